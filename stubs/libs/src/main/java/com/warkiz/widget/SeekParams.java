// Stand-in for IndicatorSeekBar (com.warkiz.widget): what a change of the seek bar reports.
package com.warkiz.widget;

/**
 * One change of an {@link IndicatorSeekBar}.
 */
public class SeekParams {
}
