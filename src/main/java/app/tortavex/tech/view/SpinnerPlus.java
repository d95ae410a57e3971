package app.tortavex.tech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner whose item-selected listener also runs when the already selected item is selected
 * again, from code or from the drop-down. A plain Spinner stays silent in that case.
 */
public class SpinnerPlus extends AppCompatSpinner {

    private AdapterView.OnItemSelectedListener evenIfUnchangedListener;

    public SpinnerPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set as the normal listener too, so a changed selection reaches it the usual way.
     */
    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        this.evenIfUnchangedListener = listener;
        setOnItemSelectedListener(listener);
    }

    @Override
    public void setSelection(int position) {
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position, false);
        if (unchanged) {
            notifyUnchangedSelection(position);
        }
    }

    private void notifyUnchangedSelection(int position) {
        // The field is still null while the super constructor runs.
        if (evenIfUnchangedListener != null && position >= 0) {
            evenIfUnchangedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
