// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview): a guide tour of
// several steps.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its {@link MaterialShowcaseView} steps one after another, each when the previous one is
 * dismissed. With {@link #singleUse(String)} the progress is kept in SharedPreferences
 * ("material_showcaseview_prefs", key "status_" + id, -1 once finished): a finished tour never
 * shows again, an interrupted one goes on from the step it stopped at.
 */
public class MaterialShowcaseSequence {

    static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final int FINISHED = -1;

    private final Activity mActivity;
    private final List<MaterialShowcaseView> mSteps = new ArrayList<>();
    private ShowcaseConfig mConfig;
    private String mSingleUseId;
    private int mPosition;

    public MaterialShowcaseSequence(Activity activity) {
        mActivity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        mConfig = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView step) {
        mSteps.add(step);
        return this;
    }

    /**
     * Shows this tour only until it has been seen to the end once under id.
     */
    public MaterialShowcaseSequence singleUse(String id) {
        mSingleUseId = id;
        return this;
    }

    /**
     * Shows the first step not yet seen; does nothing when the tour is finished or the activity
     * is finishing.
     */
    public void start() {
        if (mActivity.isFinishing())
            return;
        mPosition = mSingleUseId == null ? 0 : prefs().getInt(key(), 0);
        if (mPosition == FINISHED || mPosition >= mSteps.size()) {
            return;
        }
        showCurrent();
    }

    private void showCurrent() {
        MaterialShowcaseView step = mSteps.get(mPosition);
        if (mConfig != null)
            step.applyConfig(mConfig);
        step.show(mActivity, new Runnable() {
            @Override
            public void run() {
                mPosition++;
                boolean done = mPosition >= mSteps.size();
                if (mSingleUseId != null)
                    prefs().edit().putInt(key(), done ? FINISHED : mPosition).apply();
                if (!done && !mActivity.isFinishing())
                    showCurrent();
            }
        });
    }

    private SharedPreferences prefs() {
        return mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String key() {
        return "status_" + mSingleUseId;
    }
}
