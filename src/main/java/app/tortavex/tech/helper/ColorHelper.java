/*
 * Maps a place rating or a discount to a color resource for labels.
 */
package app.tortavex.tech.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.tortavex.tech.R;

public class ColorHelper {

    /**
     * Picks a color by rate band. Exactly 0 gives colorPlaceRate0. Each whole band from 3 up to
     * below 9 gives its own color, and 9 and above gives colorPlaceRate9. Anything else falls to
     * colorPlaceRate2, which covers values above 0 and below 3, negatives and NaN. For example,
     * 2.5 fails every range test and gets Rate2, while 7.99 gets Rate7.
     */
    public static int getPlaceRateColor(Context activity, float rate) {
        int color;
        if (rate == 0) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate0);
        } else if (rate >= 3 && rate < 4) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate3);
        } else if (rate >= 4 && rate < 5) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate4);
        } else if (rate >= 5 && rate < 6) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate5);
        } else if (rate >= 6 && rate < 7) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate6);
        } else if (rate >= 7 && rate < 8) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate7);
        } else if (rate >= 8 && rate < 9) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate8);
        } else if (rate >= 9) {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate9);
        } else {
            color = ContextCompat.getColor(activity, R.color.colorPlaceRate2);
        }
        return color;
    }

    /**
     * type must not be null. Type "1" picks a red shade by offValue: below 15, 15 to 25 inclusive,
     * above 25. Any other type is green whatever offValue is.
     */
    public static int getOffLabelColor(Context activity, String type, int offValue) {
        int color;
        if (type.equals("1")) {
            if (offValue < 15) {
                color = ContextCompat.getColor(activity, R.color.colorOffLabelRed1);
            } else if (offValue >= 15 && offValue <= 25) {
                color = ContextCompat.getColor(activity, R.color.colorOffLabelRed2);
            } else {
                color = ContextCompat.getColor(activity, R.color.colorOffLabelRed3);
            }
        } else {
            color = ContextCompat.getColor(activity, R.color.colorOffLabelGreen);
        }
        return color;
    }
}
