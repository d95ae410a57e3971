// Stand-in for IndicatorSeekBar (com.warkiz.widget): the seek bar's listener.
package com.warkiz.widget;

/**
 * Hears an {@link IndicatorSeekBar}: each change of its value, and the start and end of a touch.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
