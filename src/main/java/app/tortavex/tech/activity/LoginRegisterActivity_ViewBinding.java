/*
 * Connects LoginRegisterActivity to its layout. The constructor takes a root view and stores the
 * mobile field and the terms checkbox in the activity's fields. It also gives three views
 * debounced listeners that call the activity's handlers. unbind() clears the two fields and the
 * listeners and can run only once, since a second call finds target null.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds LoginRegisterActivity's mobile field and terms checkbox, and routes taps on btn_continue,
 * btn_toolbar_ok and txt_terms to their handlers.
 */
public class LoginRegisterActivity_ViewBinding implements Unbinder {
  private LoginRegisterActivity target;

  private View btnContinueView;

  private View btnToolbarOkView;

  private View txtTermsView;

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    // The window's decor view holds the activity's whole content, so the layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an EditText or CheckBox, throws an IllegalStateException
    // naming the field, and binding stops there.
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    target.cbAcceptTerms = Utils.findRequiredViewAsType(source, R.id.cb_accept_terms, "field 'cbAcceptTerms'", CheckBox.class);
    // The three click targets have no fields in the activity. Their views are kept here only so
    // unbind() can detach the listeners.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'btnContinueClick'");
    btnContinueView = view;
    // Debouncing drops a tap that arrives before the main thread has moved past the previous
    // debounced tap, so a double tap on continue sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_ok, "method 'btnToolbarOkClick'");
    btnToolbarOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_terms, "method 'onTxtTermsClick'");
    txtTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtTermsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, edtMobile and cbAcceptTerms are null in the activity. The listeners are cleared
    // below so that no later tap can reach a handler that reads them.
    target.edtMobile = null;
    target.cbAcceptTerms = null;

    // Detaching the listeners drops the views' references to the activity.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnToolbarOkView.setOnClickListener(null);
    btnToolbarOkView = null;
    txtTermsView.setOnClickListener(null);
    txtTermsView = null;
  }
}
