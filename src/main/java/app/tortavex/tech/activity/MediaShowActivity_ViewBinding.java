/*
 * Connects MediaShowActivity to its layout. The constructor looks up the pager and the two arrow
 * buttons by id and stores them in the activity's fields. It also wires the next, previous and
 * toolbar close views to the activity's click methods. unbind reverses this once, clearing the
 * fields and the listeners.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MediaShowActivity_ViewBinding implements Unbinder {
  private MediaShowActivity target;

  private View btnNextView;
  private View btnPrevView;
  private View btnToolbarCloseView;

  @UiThread
  public MediaShowActivity_ViewBinding(MediaShowActivity target) {
    // Uses the window's decor view as the root of the search, so every id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaShowActivity_ViewBinding(final MediaShowActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing or has
    // another type, so binding fails at once rather than leaving a null field.
    target.vpMediaShow = Utils.findRequiredViewAsType(source, R.id.vp_media_show, "field 'vpMediaShow'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // fast double tap moves one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'btnPrevClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", Button.class);
    btnPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'btnToolbarClose'");
    // This view is kept only so unbind can detach its listener; the activity has no field for the
    // close button.
    btnToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaShowActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMediaShow = null;
    target.btnNext = null;
    target.btnPrev = null;

    // Detaching each listener drops the views' hold on the activity captured by the click
    // handlers.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPrevView.setOnClickListener(null);
    btnPrevView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
  }
}
