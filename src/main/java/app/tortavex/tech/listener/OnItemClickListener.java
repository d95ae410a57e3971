/*
 * Callback interface that receives the clicked view and its integer position.
 */
package app.tortavex.tech.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
