/*
 * Looks up every view the user profile screen needs under a root view, stores them in the
 * activity's fields, and routes clicks on seven views to the activity's handler methods. All
 * lookups happen once, in the constructor. Utils.findRequiredView and findRequiredViewAsType throw
 * if an id is absent or has the wrong type, so a layout that drops or retypes a view fails at bind
 * time rather than later. Views that get a listener are also kept in this object's own fields, so
 * unbind can detach their listeners. unbind clears the activity's references and those listeners,
 * and it can run only once.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.view.FollowButtonView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private UserProfileActivity target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove it. Four of
   * them (close, follows count, followers count, reload) have no field on the activity, so this is
   * the only reference to them.
   */
  private View btnToolbarSettingsView;
  private View btnInstagramView;
  private View btnFollowView;
  private View btnToolbarCloseView;
  private View lytFollowsCountView;
  private View lytFollowersCountView;
  private View txtReloadView;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Binds against the window's decor view, which is the root that every id in the activity's
    // content layout sits under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs both a field on the activity and a click
    // listener here.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    // The description names both the field and the method, and it only shows up in the exception
    // thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_settings, "field 'btnToolbarSettings' and method 'btnToolbarSettingsClick'");
    // Lookup and type check are separate steps, so the same view instance goes into the typed
    // field and gets the listener below.
    target.btnToolbarSettings = Utils.castView(view, R.id.btn_toolbar_settings, "field 'btnToolbarSettings'", ImageView.class);
    btnToolbarSettingsView = view;
    // The debouncing listener calls doClick, which ignores the clicked view and calls the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarSettingsClick();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.lytVipBadge = Utils.findRequiredViewAsType(source, R.id.lyt_vip, "field 'lytVipBadge'", ViewGroup.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtBio = Utils.findRequiredViewAsType(source, R.id.txt_bio, "field 'txtBio'", TextView.class);
    // The field lytInstagram is bound to the btn_instagram id and typed as a ViewGroup, so the
    // layout must declare a ViewGroup there or the cast throws.
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'lytInstagram' and method 'btnInstagramClick'");
    target.lytInstagram = Utils.castView(view, R.id.btn_instagram, "field 'lytInstagram'", ViewGroup.class);
    btnInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInstagramClick();
      }
    });
    target.txtInstagram = Utils.findRequiredViewAsType(source, R.id.txt_btn_instagram, "field 'txtInstagram'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'btnFollowClick'");
    // The cast fails unless the layout declares this id as FollowButtonView.
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", FollowButtonView.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFollowClick();
      }
    });
    target.txtCommentsCount = Utils.findRequiredViewAsType(source, R.id.txt_comments_count, "field 'txtCommentsCount'", TextView.class);
    target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txt_followers_count, "field 'txtFollowersCount'", TextView.class);
    target.txtFollowsCount = Utils.findRequiredViewAsType(source, R.id.txt_follows_count, "field 'txtFollowsCount'", TextView.class);
    target.lytComments = Utils.findRequiredViewAsType(source, R.id.lyt_comments, "field 'lytComments'", ViewGroup.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.lytReloadComments = Utils.findRequiredViewAsType(source, R.id.lyt_reload_comments, "field 'lytReloadComments'", ViewGroup.class);
    target.lytEmptyComments = Utils.findRequiredViewAsType(source, R.id.lyt_empty_comments, "field 'lytEmptyComments'", ViewGroup.class);
    target.lytLoadingComments = Utils.findRequiredViewAsType(source, R.id.lyt_loading_comments, "field 'lytLoadingComments'", ViewGroup.class);
    // This view and the next three get only a listener. Their descriptions name only the method,
    // because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'btnToolbarCloseClick'");
    btnToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_follows_count, "method 'lytFollowsCountClick'");
    lytFollowsCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lytFollowsCountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_followers_count, "method 'lytFollowersCountClick'");
    lytFollowersCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lytFollowersCountClick();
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
    // The target is copied to a local and the field is nulled before any cleanup, so a repeated
    // call throws IllegalStateException instead of running the cleanup twice.
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not held after unbinding.
    target.scrollView = null;
    target.lytMain = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.btnToolbarSettings = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.imgAvatar = null;
    target.lytVipBadge = null;
    target.txtName = null;
    target.txtBio = null;
    target.lytInstagram = null;
    target.txtInstagram = null;
    target.btnFollow = null;
    target.txtCommentsCount = null;
    target.txtFollowersCount = null;
    target.txtFollowsCount = null;
    target.lytComments = null;
    target.rvComments = null;
    target.lytReloadComments = null;
    target.lytEmptyComments = null;
    target.lytLoadingComments = null;

    // Each listener captures the activity, so removing it breaks the link from the view back to
    // the activity before the view reference itself is dropped.
    btnToolbarSettingsView.setOnClickListener(null);
    btnToolbarSettingsView = null;
    btnInstagramView.setOnClickListener(null);
    btnInstagramView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
    lytFollowsCountView.setOnClickListener(null);
    lytFollowsCountView = null;
    lytFollowersCountView.setOnClickListener(null);
    lytFollowersCountView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
