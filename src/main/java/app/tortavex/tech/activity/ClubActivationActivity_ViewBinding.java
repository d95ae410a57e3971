/*
 * Wires ClubActivationActivity's view fields and click handlers to an inflated layout. The
 * constructor fills eleven fields from a root view by id. It keeps the three clickable views in
 * its own fields, so unbind() can still reach them after the activity's fields are nulled. Lookups
 * run in the order written, and the first missing or mistyped id stops binding with an exception.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ClubActivationActivity's state layouts, texts and the two buttons, and routes taps on
 * btn_activation, btn_credit and txt_cancel to their handlers. unbind() reverses both, once.
 */
public class ClubActivationActivity_ViewBinding implements Unbinder {
  private ClubActivationActivity target;

  private View btnActivationView;

  private View btnCreditView;

  private View txtCancelView;

  @UiThread
  public ClubActivationActivity_ViewBinding(ClubActivationActivity target) {
    // The decor view is the root of the activity's whole window, so any id set by setContentView
    // is in reach; the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubActivationActivity_ViewBinding(final ClubActivationActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call checks both that the id exists under source and that the
    // view has the given class. The quoted text names the field in the error.
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytClubActivated = Utils.findRequiredViewAsType(source, R.id.lyt_club_activated, "field 'lytClubActivated'", ViewGroup.class);
    target.lytClubActivation = Utils.findRequiredViewAsType(source, R.id.lyt_club_activation, "field 'lytClubActivation'", ViewGroup.class);
    target.txtClubExpireDate = Utils.findRequiredViewAsType(source, R.id.txt_club_expire_date, "field 'txtClubExpireDate'", TextView.class);
    target.txtClubDesc = Utils.findRequiredViewAsType(source, R.id.txt_club_desc, "field 'txtClubDesc'", TextView.class);
    target.txtClubCost = Utils.findRequiredViewAsType(source, R.id.txt_club_cost, "field 'txtClubCost'", TextView.class);
    // btn_activation and btn_credit are both fields and click targets. Each is looked up once and
    // cast, so the layout must keep them Buttons.
    view = Utils.findRequiredView(source, R.id.btn_activation, "field 'btnActivation' and method 'btnActivationClick'");
    target.btnActivation = Utils.castView(view, R.id.btn_activation, "field 'btnActivation'", Button.class);
    btnActivationView = view;
    // The debouncing listener drops a tap that arrives before the main thread has moved past the
    // previous debounced tap, so a fast double tap calls btnActivationClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnActivationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_credit, "field 'btnCredit' and method 'btnCreditClick'");
    target.btnCredit = Utils.castView(view, R.id.btn_credit, "field 'btnCredit'", Button.class);
    btnCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCreditClick();
      }
    });
    // txt_credit_error is looked up after the buttons. The order only decides which missing view
    // is reported first.
    target.txtCreditError = Utils.findRequiredViewAsType(source, R.id.txt_credit_error, "field 'txtCreditError'", TextView.class);
    // txt_cancel has no field in the activity. Only its click is bound, and the view is kept for
    // unbind().
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'txtCancelClick'");
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubActivationActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind() throw
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so none of its code may use them once
    // unbind() has run.
    target.lytLoading = null;
    target.lytReload = null;
    target.lytMain = null;
    target.lytClubActivated = null;
    target.lytClubActivation = null;
    target.txtClubExpireDate = null;
    target.txtClubDesc = null;
    target.txtClubCost = null;
    target.btnActivation = null;
    target.btnCredit = null;
    target.txtCreditError = null;

    // Detaching the listeners drops the views' references to the activity.
    btnActivationView.setOnClickListener(null);
    btnActivationView = null;
    btnCreditView.setOnClickListener(null);
    btnCreditView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
