// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview): shared settings of a
// guide tour's steps.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

/**
 * Settings that a {@link MaterialShowcaseSequence} applies to each of its steps.
 */
public class ShowcaseConfig {

    private int mContentTextColor = Color.WHITE;

    public ShowcaseConfig() {
    }

    public void setContentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
    }

    public void setRenderOverNavigationBar(boolean renderOverNavigationBar) {
    }

    int getContentTextColor() {
        return mContentTextColor;
    }
}
