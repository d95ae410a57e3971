/*
 * Looks up five VerifyActivity fields under a root view and wires four clickable views to the
 * activity's handlers. unbind nulls those fields and detaches the listeners, and it can run only
 * once.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  /**
   * Kept so unbind can detach the listeners. The toolbar OK and edit-mobile views have no activity
   * field, so this is their only reference.
   */
  private View btnVerifyView;
  private View txtResendActivationCodeView;
  private View btnToolbarOkView;
  private View txtEditMobileView;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // Binds against the window's decor view, under which every id in the activity's content layout
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    // The verify button gets both a typed field and a click listener, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'btnVerifyClick'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerifyClick();
      }
    });
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_resend_activation_code, "field 'txtResendActivationCode' and method 'txtResendActivationCodeClick'");
    target.txtResendActivationCode = Utils.castView(view, R.id.txt_resend_activation_code, "field 'txtResendActivationCode'", TextView.class);
    txtResendActivationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtResendActivationCodeClick();
      }
    });
    // The toolbar OK view calls btnToolbarClick, which runs the same verify path as the verify
    // button.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "method 'btnToolbarClick'");
    btnToolbarOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_edit_mobile, "method 'txtEditMobileClick'");
    txtEditMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtEditMobileClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    // target is nulled before cleanup, so a second call throws instead of repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtVerifyCode = null;
    target.txtDescription = null;
    target.btnVerify = null;
    target.txtTimer = null;
    target.txtResendActivationCode = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    txtResendActivationCodeView.setOnClickListener(null);
    txtResendActivationCodeView = null;
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
    txtEditMobileView.setOnClickListener(null);
    txtEditMobileView = null;
  }
}
