// Stand-in for IndicatorSeekBar (com.warkiz.widget): what a change of the seek bar reports.
package com.warkiz.widget;

/**
 * One change of an {@link IndicatorSeekBar}.
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    /** True when the change came from the user's touch, false from setProgress. */
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.progressFloat = progress;
        this.fromUser = fromUser;
    }
}
