/*
 * Hooks the direction button to btnDirectionClick through a debounced click listener. The button
 * is not stored on the activity, and unbind removes the listener exactly once.
 */
package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowMapActivity_ViewBinding implements Unbinder {
  private ShowMapActivity target;

  private View btnDirectionView;

  @UiThread
  public ShowMapActivity_ViewBinding(ShowMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowMapActivity_ViewBinding(final ShowMapActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_direction, "method 'btnDirectionClick'");
    btnDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDirectionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of target is needed, because no activity fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnDirectionView.setOnClickListener(null);
    btnDirectionView = null;
  }
}
