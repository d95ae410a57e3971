/*
 * Connects the views of the profile layout to a ProfileFragment, routes clicks on nine views to
 * its handler methods, and undoes both on unbind. The constructor looks up each id in the source
 * view. It assigns typed references straight into the fragment's fields and keeps each clickable
 * view in a private field of its own, so that unbind can later detach its listener. Every lookup
 * is required, so a missing id or a view of the wrong type throws during construction instead of
 * leaving a null field. unbind may run once; a second call throws IllegalStateException because
 * target has already been cleared.
 */
package app.tortavex.tech.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ProfileFragment target;

  /**
   * Each clickable view is held here so unbind can remove its listener. This includes imgSettings
   * and btnToolbarMessages, which are also fragment fields, because unbind nulls the fragment's
   * copies before it detaches listeners.
   */
  private View toolbarSettingsView;
  private View toolbarMessagesView;
  private View toolbarNavMenuView;
  private View lytAvatarView;
  private View toolbarFindFriendsView;
  private View lytFollowsCountView;
  private View lytFollowersCountView;
  private View lytCommentsCountView;
  private View txtReloadView;

  /**
   * Must run on the main thread after source has been inflated with every id used below. The local
   * view is reused for each clickable lookup, so every pair of find and setOnClickListener has to
   * stay together.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNoActivity = Utils.findRequiredViewAsType(source, R.id.lyt_no_activity, "field 'lytNoActivity'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the imgSettings field and the click handler, so the description names
    // both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_settings, "field 'imgSettings' and method 'toolbarSettingsClick'");
    // castView checks that the found view is an ImageView and fails with the field name if the
    // layout uses another type.
    target.imgSettings = Utils.castView(view, R.id.toolbar_settings, "field 'imgSettings'", ImageView.class);
    toolbarSettingsView = view;
    // The debouncing listener ignores clicks that follow another too closely, so a quick double
    // tap calls toolbarSettingsClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarSettingsClick();
      }
    });
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtUserName'", TextView.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_messages, "field 'btnToolbarMessages' and method 'toolbarMessagesClick'");
    target.btnToolbarMessages = Utils.castView(view, R.id.toolbar_messages, "field 'btnToolbarMessages'", ViewGroup.class);
    toolbarMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarMessagesClick();
      }
    });
    target.txtToolbarUnreadMessages = Utils.findRequiredViewAsType(source, R.id.txt_unread_messages, "field 'txtToolbarUnreadMessages'", TextView.class);
    target.txtFollowsCount = Utils.findRequiredViewAsType(source, R.id.txt_follows_count, "field 'txtFollowsCount'", TextView.class);
    target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txt_followers_count, "field 'txtFollowersCount'", TextView.class);
    target.txtCommentsCount = Utils.findRequiredViewAsType(source, R.id.txt_comments_count, "field 'txtCommentsCount'", TextView.class);
    target.rvActivityStreamsFilter = Utils.findRequiredViewAsType(source, R.id.rv_activity_streams_filter, "field 'rvActivityStreamsFilter'", MultiSnapRecyclerView.class);
    target.rvActivityStreams = Utils.findRequiredViewAsType(source, R.id.rv_activity_streams, "field 'rvActivityStreams'", RecyclerView.class);
    // From here on the views have click handlers but no fragment field, so the fragment reaches
    // them only through these listeners.
    view = Utils.findRequiredView(source, R.id.toolbar_nav_menu, "method 'toolbarMenuClick'");
    toolbarNavMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_avatar, "method 'lytAvatarClick'");
    lytAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lytAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_find_friends, "method 'toolbarFindFriendsClick'");
    toolbarFindFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarFindFriendsClick();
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
    view = Utils.findRequiredView(source, R.id.lyt_comments_count, "method 'lytCommentsCountClick'");
    lytCommentsCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lytCommentsCountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'reloadClick'");
    txtReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadClick();
      }
    });
  }

  /**
   * Clears the fragment's view fields first and then detaches every listener, so that no view
   * keeps a listener capturing the fragment after the hierarchy is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the field clears below still reach the
    // fragment.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.lytMain = null;
    target.lytReload = null;
    target.lytNoActivity = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.imgSettings = null;
    target.imgAvatar = null;
    target.txtUserName = null;
    target.txtMobile = null;
    target.btnToolbarMessages = null;
    target.txtToolbarUnreadMessages = null;
    target.txtFollowsCount = null;
    target.txtFollowersCount = null;
    target.txtCommentsCount = null;
    target.rvActivityStreamsFilter = null;
    target.rvActivityStreams = null;

    // These fields are non-null here because a constructor that returned set every one of them.
    toolbarSettingsView.setOnClickListener(null);
    toolbarSettingsView = null;
    toolbarMessagesView.setOnClickListener(null);
    toolbarMessagesView = null;
    toolbarNavMenuView.setOnClickListener(null);
    toolbarNavMenuView = null;
    lytAvatarView.setOnClickListener(null);
    lytAvatarView = null;
    toolbarFindFriendsView.setOnClickListener(null);
    toolbarFindFriendsView = null;
    lytFollowsCountView.setOnClickListener(null);
    lytFollowsCountView = null;
    lytFollowersCountView.setOnClickListener(null);
    lytFollowersCountView = null;
    lytCommentsCountView.setOnClickListener(null);
    lytCommentsCountView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
