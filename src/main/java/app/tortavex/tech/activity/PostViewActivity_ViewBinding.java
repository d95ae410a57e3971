/*
 * Connects the post screen's annotated fields and click handlers to real views, then lets them be
 * released again. The constructor looks up each view by id under a root view, casts it to the
 * field's type and stores it on the activity. It also keeps its own reference to each clickable
 * view and gives it a listener that calls the matching handler on the activity. unbind reverses
 * all of it and may run only once.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the activity being bound, plus the clickable views, so unbind can reach them later.
 */
public class PostViewActivity_ViewBinding implements Unbinder {
  private PostViewActivity target;

  /**
   * Kept apart from the activity's fields because some clickable views, such as the add-comment
   * button, have no field of their own.
   */
  private View btnToolbarLikeView;
  private View btnShowAllCommentsView;
  private View btnAddCommentView;
  private View btnToolbarShareView;
  private View txtReloadView;
  private View btnToolbarCloseView;
  private View btnShowPlaceView;

  @UiThread
  public PostViewActivity_ViewBinding(PostViewActivity target) {
    // With no root view given, the window's decor view is used, so lookups search the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostViewActivity_ViewBinding(final PostViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout has no view of that
    // id or type, so layout and field must stay in step.
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    // One lookup serves both the field and its click handler, and the description names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_like, "field 'btnToolbarLike' and method 'btnToolbarLikeClick'");
    target.btnToolbarLike = Utils.castView(view, R.id.btn_toolbar_like, "field 'btnToolbarLike'", LikeButtonView.class);
    btnToolbarLikeView = view;
    // The debouncing listener ignores quick repeat taps, so a double tap on like does not send two
    // toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarLikeClick();
      }
    });
    target.vpMediaSlider = Utils.findRequiredViewAsType(source, R.id.vp_media_slider, "field 'vpMediaSlider'", ViewPager.class);
    target.circleIndicatorMediaSlider = Utils.findRequiredViewAsType(source, R.id.circle_indicator_media_slider, "field 'circleIndicatorMediaSlider'", CircleIndicator.class);
    target.txtPostTitle = Utils.findRequiredViewAsType(source, R.id.txt_post_title, "field 'txtPostTitle'", TextView.class);
    target.txtPostTime = Utils.findRequiredViewAsType(source, R.id.txt_post_time, "field 'txtPostTime'", TextView.class);
    target.txtPostViews = Utils.findRequiredViewAsType(source, R.id.txt_post_views, "field 'txtPostViews'", TextView.class);
    target.txtPostDescription = Utils.findRequiredViewAsType(source, R.id.txt_post_description, "field 'txtPostDescription'", TextView.class);
    target.rvPostTags = Utils.findRequiredViewAsType(source, R.id.rv_post_tags, "field 'rvPostTags'", RecyclerView.class);
    target.txtPostSectionComments = Utils.findRequiredViewAsType(source, R.id.txt_post_section_comments, "field 'txtPostSectionComments'", TextView.class);
    target.rvPostComments = Utils.findRequiredViewAsType(source, R.id.rv_post_comments, "field 'rvPostComments'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_show_all_Comments, "field 'btnShowAllComments' and method 'btnShowAllCommentsClick'");
    target.btnShowAllComments = Utils.castView(view, R.id.btn_show_all_Comments, "field 'btnShowAllComments'", Button.class);
    btnShowAllCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShowAllCommentsClick();
      }
    });
    target.lytPostCommentsEmpty = Utils.findRequiredViewAsType(source, R.id.lyt_post_comments_empty, "field 'lytPostCommentsEmpty'", ViewGroup.class);
    // This button only has a click handler and no field, so only the local reference is kept.
    view = Utils.findRequiredView(source, R.id.btn_add_comment, "method 'btnAddCommentClick'");
    btnAddCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_share, "method 'btnToolbarShareClick'");
    btnToolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarShareClick();
      }
    });
    // The reload text re-runs the post fetch through the activity's txtReloadClick.
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    txtReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtReloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'btnToolbarCloseClick'");
    btnToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarCloseClick();
      }
    });
    // Opens the place screen through the activity, which does nothing until the post is loaded.
    view = Utils.findRequiredView(source, R.id.btn_show_place, "method 'btnShowPlaceClick'");
    btnShowPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShowPlaceClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PostViewActivity target = this.target;
    // A second call fails instead of passing silently, because the target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields releases the views from the activity once the bindings are no
    // longer wanted.
    target.lytMain = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.btnToolbarLike = null;
    target.vpMediaSlider = null;
    target.circleIndicatorMediaSlider = null;
    target.txtPostTitle = null;
    target.txtPostTime = null;
    target.txtPostViews = null;
    target.txtPostDescription = null;
    target.rvPostTags = null;
    target.txtPostSectionComments = null;
    target.rvPostComments = null;
    target.btnShowAllComments = null;
    target.lytPostCommentsEmpty = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach a
    // released activity.
    btnToolbarLikeView.setOnClickListener(null);
    btnToolbarLikeView = null;
    btnShowAllCommentsView.setOnClickListener(null);
    btnShowAllCommentsView = null;
    btnAddCommentView.setOnClickListener(null);
    btnAddCommentView = null;
    btnToolbarShareView.setOnClickListener(null);
    btnToolbarShareView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
    btnShowPlaceView.setOnClickListener(null);
    btnShowPlaceView = null;
  }
}
