/*
 * Connects FindFriendsActivity's three state layouts, its two section titles and its two recycler
 * views to their fields by ID. Clicks on the user contacts button, the toolbar info button and the
 * reload text go to the matching activity methods through debouncing listeners. Those three views
 * are kept here so that unbind, which may run only once, can remove their listeners and clear
 * every field.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.view.SectionTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindFriendsActivity_ViewBinding implements Unbinder {
  private FindFriendsActivity target;

  private View btnUserContactsView;
  private View btnToolbarInfoView;
  private View txtReloadView;

  @UiThread
  public FindFriendsActivity_ViewBinding(FindFriendsActivity target) {
    // The lookup root is the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFriendsActivity_ViewBinding(final FindFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and type-checked, so a missing view or one of another class fails
    // here rather than leaving a null field for the activity.
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.sectionTitleActiveUsers = Utils.findRequiredViewAsType(source, R.id.section_title_active_users, "field 'sectionTitleActiveUsers'", SectionTitleView.class);
    target.rvActiveUsers = Utils.findRequiredViewAsType(source, R.id.rv_active_users, "field 'rvActiveUsers'", RecyclerView.class);
    target.sectionTitleCityActiveUsers = Utils.findRequiredViewAsType(source, R.id.section_title_city_active_users, "field 'sectionTitleCityActiveUsers'", SectionTitleView.class);
    target.rvCityActiveUsers = Utils.findRequiredViewAsType(source, R.id.rv_city_active_users, "field 'rvCityActiveUsers'", RecyclerView.class);
    // These three views are bound only to methods: no activity field is set, and each is kept here
    // only for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_user_contacts, "method 'btnUserContactsClick'");
    btnUserContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUserContactsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_info, "method 'btnToolbarInfoClick'");
    btnToolbarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    txtReloadView = view;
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
    FindFriendsActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null drops its references once the binding is
    // released.
    target.lytMain = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.sectionTitleActiveUsers = null;
    target.rvActiveUsers = null;
    target.sectionTitleCityActiveUsers = null;
    target.rvCityActiveUsers = null;

    // Each listener is removed before its view reference is dropped, so no click reaches the
    // activity after unbinding.
    btnUserContactsView.setOnClickListener(null);
    btnUserContactsView = null;
    btnToolbarInfoView.setOnClickListener(null);
    btnToolbarInfoView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
