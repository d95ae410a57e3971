/*
 * Collects guide steps for an activity into one MaterialShowcaseSequence. The steps share a config
 * with white content text drawn over the navigation bar. Callers add views with addGuideView in
 * the order they should appear, then call display once. display starts the sequence in single-use
 * mode under the given id, so the library does not show a sequence with that id again once it has
 * been shown.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.view.View;

import app.tortavex.tech.R;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class GuideViewHelper {

	private Activity activity;
	private MaterialShowcaseSequence sequence;
	private ShowcaseConfig config;
	
	public GuideViewHelper(Activity activity) {
	    this.activity = activity;

	    if (config == null) {
	        config = new ShowcaseConfig();
	        config.setContentTextColor(activity.getResources().getColor(R.color.colorWhite));
	        config.setRenderOverNavigationBar(true);
	    }

        sequence = new MaterialShowcaseSequence(activity);
        sequence.setConfig(config);
	}
	
	/**
	*
	* @param view target view
	* @param title view title
	* @param content view content
	* @param  shape rectangle, oval, circle
	*/
    public void addGuideView(View view, String title, String content, String shape) {
        // Each step is dismissed by touching anywhere, target included, or by its OK text, and
        // uses the guide background color as its mask.
        MaterialShowcaseView.Builder guideView = new MaterialShowcaseView.Builder(activity)
                .setTarget(view)
                .setContentText(content)
                .setDismissText(activity.getString(R.string.guide_view_ok))
                .setDismissOnTargetTouch(true)
                .setDismissOnTouch(true)
                .setTitleText(title)
                .setMaskColour(activity.getResources().getColor(R.color.colorGuideViewBG));

        // Only "rectangle", "oval" and "circle" set a shape. Any other string, including the empty
        // one from the three-argument overload, keeps the library's default shape.
        switch (shape) {
            case "rectangle":
                guideView.withRectangleShape();
                break;
            case "oval":
                guideView.withOvalShape();
                break;
            case "circle":
                guideView.withCircleShape();
                break;
        }

        // Steps are appended, so they are shown in the order addGuideView was called.
        sequence.addSequenceItem(guideView.build());
    }
    
    public void addGuideView(View view, String title, String content) {
        addGuideView(view, title, content, "");
    }

    public void display(String usageId) {
        sequence.singleUse(usageId).start();
    }

}
