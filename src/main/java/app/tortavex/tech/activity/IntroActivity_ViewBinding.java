/*
 * Binds IntroActivity's pager, indicator and the two button text fields from a root view. It also
 * attaches debouncing click listeners that call the next, previous and enter handlers. unbind
 * clears the fields and detaches the listeners.
 */
package app.tortavex.tech.activity;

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

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View view7f0902c3;
  private View view7f0902e5;
  /**
   * The three stored views are the ones given click listeners, kept so unbind can detach them.
   * btn_enter has a handler in the activity but no field.
   */
  private View view7f09004e;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Searches the activity's decor view, so the layout must be set before binding or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.vpIntroSlider = Utils.findRequiredViewAsType(source, R.id.vp_intro, "field 'vpIntroSlider'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
    // txt_next is both a field and a click source, so the view is found once, cast to TextView for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'txtNextClick'");
    target.txtNext = Utils.castView(view, R.id.txt_next, "field 'txtNext'", TextView.class);
    view7f0902c3 = view;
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
    // btn_enter has only a handler bound, so the view is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'btnEnterClick'");
    view7f09004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEnterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpIntroSlider = null;
    target.circleIndicator = null;
    target.txtNext = null;
    target.txtPrev = null;

    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
  }
}
