/*
 * Attaches a QuestionsActivity's view fields and click handlers, and later detaches them. The
 * constructor looks up each required view under a root view and assigns it to the matching
 * activity field. It wires the next, previous and add-rate views to txtNextClick, txtPrevClick and
 * txtAddRateClick, and keeps those three views in fields. unbind uses those fields to remove the
 * listeners and null every reference, and it may run only once.
 */
package app.tortavex.tech.api.response;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class QuestionsActivity_ViewBinding implements Unbinder {
    private QuestionsActivity target;

    /**
     * The three clickable views are kept here only so unbind can clear their listeners.
     */
    private View view7f0902c3;
    private View view7f0902e5;
    private View view7f09028c;

    @UiThread
    public QuestionsActivity_ViewBinding(QuestionsActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionsActivity_ViewBinding(final QuestionsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes the lookup fail; the text names the field
        // in the error.
        target.vpQuestions = Utils.findRequiredViewAsType(source, R.id.vp_questions, "field 'vpQuestions'", ViewPager.class);
        target.indicators = Utils.findRequiredViewAsType(source, R.id.ci_indicators, "field 'indicators'", CircleIndicator.class);
        target.txtPlaceTitle = Utils.findRequiredViewAsType(source, R.id.txt_place_title, "field 'txtPlaceTitle'", TextView.class);
        // Each clickable view is fetched as a plain View first, because the same instance is both
        // cast into the field and given a listener.
        view = Utils.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'txtNextClick'");
        target.txtNext = Utils.castView(view, R.id.txt_next, "field 'txtNext'", TextView.class);
        view7f0902c3 = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_prev, "field 'txtPrev' and method 'txtPrevClick'");
        target.txtPrev = Utils.castView(view, R.id.txt_prev, "field 'txtPrev'", TextView.class);
        view7f0902e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtPrevClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_add_rate, "field 'txtAddRate' and method 'txtAddRateClick'");
        target.txtAddRate = Utils.castView(view, R.id.txt_add_rate, "field 'txtAddRate'", TextView.class);
        view7f09028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtAddRateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpQuestions = null;
        target.indicators = null;
        target.txtPlaceTitle = null;
        target.txtNext = null;
        target.txtPrev = null;
        target.txtAddRate = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        view7f0902c3.setOnClickListener(null);
        view7f0902c3 = null;
        view7f0902e5.setOnClickListener(null);
        view7f0902e5 = null;
        view7f09028c.setOnClickListener(null);
        view7f09028c = null;
    }
}
