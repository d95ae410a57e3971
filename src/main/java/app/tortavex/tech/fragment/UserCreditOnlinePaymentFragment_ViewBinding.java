/*
 * Binds three views of the online-payment credit fragment from a root view into the fragment's
 * fields, and sends clicks on the payment button to btnOnlinePaymentClick through a debouncing
 * listener. The constructor must run before the fragment reads those fields. unbind reverses it:
 * it nulls the fields and detaches the click listener. A second unbind throws, because the first
 * one leaves target null.
 */
package app.tortavex.tech.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserCreditOnlinePaymentFragment_ViewBinding implements Unbinder {
  private UserCreditOnlinePaymentFragment target;

  /**
   * Holds the payment button after binding, so unbind can remove its click listener without
   * looking the view up again.
   */
  private View view7f090064;

  @UiThread
  public UserCreditOnlinePaymentFragment_ViewBinding(
          final UserCreditOnlinePaymentFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtUserCredit = Utils.findRequiredViewAsType(source, R.id.txt_user_credit, "field 'txtUserCredit'", TextView.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_online_payment, "method 'btnOnlinePaymentClick'");
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnlinePaymentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCreditOnlinePaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.txtUserCredit = null;
    target.edtAmount = null;

    // The listener is removed as well as the fields being cleared, so a late click cannot call
    // into a fragment whose bound views are already null.
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}
