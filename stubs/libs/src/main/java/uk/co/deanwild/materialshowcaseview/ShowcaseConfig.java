// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview): shared settings of a
// guide tour's steps.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

/**
 * Settings that a {@link MaterialShowcaseSequence} applies to each of its steps.
 */
public class ShowcaseConfig {

    private int mContentTextColor = Color.WHITE;
    private boolean mRenderOverNavigationBar;

    public ShowcaseConfig() {
    }

    public void setContentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
    }

    /**
     * True covers the whole window; false covers only the activity's content area.
     */
    public void setRenderOverNavigationBar(boolean renderOverNavigationBar) {
        mRenderOverNavigationBar = renderOverNavigationBar;
    }

    int getContentTextColor() {
        return mContentTextColor;
    }

    boolean getRenderOverNavigationBar() {
        return mRenderOverNavigationBar;
    }
}
