// Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation): a bottom tab bar built in
// code.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs in the order they are added, each an icon over a title, with an optional badge.
 * The current tab shows in the accent colour and the active title size. A tap on a tab, or
 * {@link #setCurrentItem(int)}, asks the {@link OnTabSelectedListener} first; for a new tab a
 * false answer keeps the old one.
 */
public class AHBottomNavigation extends FrameLayout {

    /**
     * When titles are shown: always.
     */
    public enum TitleState {
        ALWAYS_SHOW
    }

    public interface OnTabSelectedListener {
        /**
         * @param position    the tab tapped or set
         * @param wasSelected true when it already was the current tab
         * @return false to keep the current tab (ignored when wasSelected)
         */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private static final int DEFAULT_ACCENT_COLOR = Color.parseColor("#3F51B5");
    private static final int INACTIVE_COLOR = Color.parseColor("#747474");
    private static final int BADGE_COLOR = Color.parseColor("#F63D2B");

    private final LinearLayout mRow;
    private final List<AHBottomNavigationItem> mItems = new ArrayList<>();
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    private final List<TextView> mBadges = new ArrayList<>();
    private final float mDensity;

    private OnTabSelectedListener mListener;
    private int mCurrentItem = 0;
    private int mAccentColor = DEFAULT_ACCENT_COLOR;
    private float mActiveTitleSize = 14;
    private float mInactiveTitleSize = 12;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(Math.round(56 * mDensity));
        setUseElevation(true);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds a tab at the end.
     */
    public void addItem(AHBottomNavigationItem item) {
        final int position = mItems.size();
        mItems.add(item);
        Context context = getContext();
        int pad = Math.round(6 * mDensity);

        FrameLayout tab = new FrameLayout(context);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(item.getDrawable(context));
        int iconSize = Math.round(24 * mDensity);
        column.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setGravity(Gravity.CENTER);
        int badgeSize = Math.round(16 * mDensity);
        badge.setMinWidth(badgeSize);
        badge.setMinHeight(badgeSize);
        badge.setPadding(pad / 2, 0, pad / 2, 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(BADGE_COLOR);
        badgeBackground.setCornerRadius(badgeSize / 2f);
        badge.setBackground(badgeBackground);
        badge.setVisibility(View.GONE);
        // Top centre, shifted toward the icon's end corner.
        LayoutParams badgeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.topMargin = pad / 2;
        badgeParams.leftMargin = iconSize * 3 / 4;
        tab.addView(badge, badgeParams);

        mIcons.add(icon);
        mTitles.add(title);
        mBadges.add(badge);
        mRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        refresh();
    }

    public void setTitleState(TitleState titleState) {
    }

    /**
     * Makes position the current tab, asking the listener first when one is set. An index with no
     * tab is ignored.
     */
    public void setCurrentItem(int position) {
        select(position);
    }

    /**
     * A shadow under the bar (8dp of elevation), or none.
     */
    public void setUseElevation(boolean useElevation) {
        setElevation(useElevation ? 8 * mDensity : 0);
    }

    /**
     * Title sizes in sp for the current tab and for the others.
     */
    public void setTitleTextSizeInSp(float activeSize, float inactiveSize) {
        mActiveTitleSize = activeSize;
        mInactiveTitleSize = inactiveSize;
        refresh();
    }

    /**
     * The colour of the current tab's icon and title.
     */
    public void setAccentColor(int accentColor) {
        mAccentColor = accentColor;
        refresh();
    }

    /**
     * Shows title as a badge on the tab at position; an empty or null title hides it (a space
     * shows a plain dot).
     */
    public void setNotification(String title, int position) {
        if (position < 0 || position >= mBadges.size())
            return;
        TextView badge = mBadges.get(position);
        boolean show = title != null && !title.isEmpty();
        badge.setText(show ? title.trim() : "");
        badge.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        if (position < 0 || position >= mItems.size())
            return;
        boolean wasSelected = position == mCurrentItem;
        if (mListener != null) {
            boolean allowed = mListener.onTabSelected(position, wasSelected);
            if (!allowed && !wasSelected)
                return;
        }
        if (wasSelected)
            return;
        mCurrentItem = position;
        refresh();
    }

    /**
     * Applies colours and title sizes to every tab.
     */
    private void refresh() {
        for (int i = 0; i < mItems.size(); i++) {
            boolean active = i == mCurrentItem;
            int color = active ? mAccentColor : INACTIVE_COLOR;
            TextView title = mTitles.get(i);
            title.setTextColor(color);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, active ? mActiveTitleSize : mInactiveTitleSize);
            Drawable icon = mIcons.get(i).getDrawable();
            if (icon != null) {
                Drawable tinted = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(tinted, color);
                mIcons.get(i).setImageDrawable(tinted);
            }
        }
    }
}
