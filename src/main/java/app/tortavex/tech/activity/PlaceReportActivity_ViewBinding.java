/*
 * Binds PlaceReportActivity's type spinner and message field and routes the add button to
 * btnAddClick; unbind clears both fields and removes the button listener.
 */
package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SpinnerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaceReportActivity_ViewBinding implements Unbinder {
  private PlaceReportActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnAddView;

  @UiThread
  public PlaceReportActivity_ViewBinding(PlaceReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceReportActivity_ViewBinding(final PlaceReportActivity target, View source) {
    this.target = target;

    target.spnReportType = Utils.findRequiredViewAsType(source, R.id.spn_report_type, "field 'spnReportType'", SpinnerView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", EditTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btnAddClick'");
    btnAddView = view;
    // Debouncing ignores further clicks until it re-enables on the main thread, which keeps a
    // quick double tap from sending the report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceReportActivity target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnReportType = null;
    target.edtMessage = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
