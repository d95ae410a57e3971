/*
 * Binds the coupon field and the register button of UserCreditCouponFragment. The field is set on
 * the fragment, and the button's debounced click calls btnRegisterCouponClick. unbind nulls the
 * field and removes the listener, and it may run only once.
 */
package app.tortavex.tech.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserCreditCouponFragment_ViewBinding implements Unbinder {
  private UserCreditCouponFragment target;

  private View btnRegisterCouponView;

  @UiThread
  public UserCreditCouponFragment_ViewBinding(final UserCreditCouponFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if edt_coupon_code is missing or is not an EditTextView.
    target.edtCouponCode = Utils.findRequiredViewAsType(source, R.id.edt_coupon_code, "field 'edtCouponCode'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register_coupon, "method 'btnRegisterCouponClick'");
    btnRegisterCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegisterCouponClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fragment's field can still be cleared after this.target is nulled.
    UserCreditCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCouponCode = null;

    btnRegisterCouponView.setOnClickListener(null);
    btnRegisterCouponView = null;
  }
}
