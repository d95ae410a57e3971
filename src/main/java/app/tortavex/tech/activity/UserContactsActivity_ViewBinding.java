/*
 * Connects UserContactsActivity's seven bound fields and two click handlers to views under a root
 * view, and reverses the links in unbind. The one-argument constructor takes the window's decor
 * view as root, and every lookup throws if the view is missing or not of the expected type. Both
 * clicked views are kept in fields so unbind can remove their listeners.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserContactsActivity_ViewBinding implements Unbinder {
  private UserContactsActivity target;

  private View view7f090047;

  private View view7f0902e7;

  @UiThread
  public UserContactsActivity_ViewBinding(UserContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserContactsActivity_ViewBinding(final UserContactsActivity target, View source) {
    this.target = target;

    View view;
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytContactsPermission = Utils.findRequiredViewAsType(source, R.id.lyt_contacts_permission, "field 'lytContactsPermission'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_contacts_permission, "method 'btnContactsPermissionClick'");
    view7f090047 = view;
    // The debounced listener ignores a click that arrives right after one it has just passed on,
    // so a quick double tap sends one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContactsPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    view7f0902e7 = view;
    // The reload link restarts initContacts, and the same debounce keeps a double tap from
    // starting it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtReloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserContactsActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null, so any use of them in the activity would
    // throw NullPointerException.
    target.lytMain = null;
    target.lytContactsPermission = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.lytNotFound = null;
    target.edtSearch = null;
    target.rvContacts = null;

    view7f090047.setOnClickListener(null);
    view7f090047 = null;
    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
  }
}
