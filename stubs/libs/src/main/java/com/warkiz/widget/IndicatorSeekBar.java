// Stand-in for IndicatorSeekBar (com.warkiz.widget): a seek bar with a label above its thumb.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * An integer seek bar from 0 to max (default 100) over android.widget.SeekBar, with an
 * {@link Indicator} row above it whose view follows the thumb. Layouts may set isb_max with no
 * namespace; it is read by name, so no resources are needed.
 */
public class IndicatorSeekBar extends LinearLayout {

    private final SeekBar mSeekBar;
    private final FrameLayout mIndicatorHolder;
    private final Indicator mIndicator;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int max = readInt(attrs, "isb_max", 100);

        mIndicatorHolder = new FrameLayout(context);
        addView(mIndicatorHolder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIndicator = new Indicator(this, mIndicatorHolder);

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(max);
        addView(mSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                moveIndicator();
                if (mListener != null)
                    mListener.onSeeking(new SeekParams());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null)
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null)
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    /**
     * Moves to progress, rounded and kept within 0..max. The listener's onSeeking hears it
     * (fromUser false) only when the value changes.
     */
    public void setProgress(float progress) {
        int value = Math.round(progress);
        mSeekBar.setProgress(value);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        moveIndicator();
    }

    /**
     * Centres the indicator's view over the thumb, kept inside the bar's width.
     */
    void moveIndicator() {
        android.view.View top = mIndicator.getTopContentView();
        if (top == null || mSeekBar.getWidth() == 0)
            return;
        Drawable thumb = mSeekBar.getThumb();
        float x = mSeekBar.getLeft() + mSeekBar.getPaddingLeft() - mSeekBar.getThumbOffset()
                + thumb.getBounds().exactCenterX();
        float left = x - top.getWidth() / 2f;
        left = Math.max(0, Math.min(mIndicatorHolder.getWidth() - top.getWidth(), left));
        top.setTranslationX(left);
    }

    private static int readInt(AttributeSet attrs, String name, int defaultValue) {
        String value = attrs.getAttributeValue(null, name);
        if (value != null)
            return Math.round(Float.parseFloat(value));
        return defaultValue;
    }
}
