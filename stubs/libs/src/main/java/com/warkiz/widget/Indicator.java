// Stand-in for IndicatorSeekBar (com.warkiz.widget): the label shown above the thumb.
package com.warkiz.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The indicator of an {@link IndicatorSeekBar}: a caller's view shown above the thumb that moves
 * with it.
 */
public class Indicator {

    private final IndicatorSeekBar mSeekBar;
    private final FrameLayout mHolder;
    private View mTopContentView;

    Indicator(IndicatorSeekBar seekBar, FrameLayout holder) {
        mSeekBar = seekBar;
        mHolder = holder;
    }

    /**
     * Shows view above the thumb, in place of any earlier one.
     */
    public void setTopContentView(View view) {
        mHolder.removeAllViews();
        mTopContentView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup)
                ((ViewGroup) view.getParent()).removeView(view);
            mHolder.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.LEFT | android.view.Gravity.TOP));
            mSeekBar.moveIndicator();
        }
    }

    public View getTopContentView() {
        return mTopContentView;
    }
}
