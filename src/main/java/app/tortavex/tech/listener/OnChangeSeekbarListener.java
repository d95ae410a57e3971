/*
 * Callback interface that hands over a seek bar together with its new integer value.
 */
package app.tortavex.tech.listener;

import com.warkiz.widget.IndicatorSeekBar;

public interface OnChangeSeekbarListener {
    void onChange(IndicatorSeekBar seekBar, int changedValue);
}
