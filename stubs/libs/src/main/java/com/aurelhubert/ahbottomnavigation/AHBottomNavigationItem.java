// Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation): one tab of the bar.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * A tab of an {@link AHBottomNavigation}: a title and an icon drawable resource.
 */
public class AHBottomNavigationItem {

    private final String mTitle;
    private final int mDrawableRes;

    public AHBottomNavigationItem(String title, @DrawableRes int resource) {
        mTitle = title;
        mDrawableRes = resource;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * A new copy of the icon (vector drawables too), safe to tint.
     */
    public Drawable getDrawable(Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, mDrawableRes);
        return drawable == null ? null : drawable.mutate();
    }
}
