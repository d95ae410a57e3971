/*
 * Wires a CommentViewActivity's views and click handlers from a root view. The constructor looks
 * up each required view by id, casts it, stores it in the activity's matching field and attaches
 * debouncing click listeners that call the activity's handler methods. Each view that gets a
 * listener is also kept in a private field, so unbind can detach the listener later. unbind clears
 * the activity's view fields and every listener, and marks the binding as cleared; a second call
 * throws IllegalStateException.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public class CommentViewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is the flag that bindings are
   * already cleared.
   */
  private CommentViewActivity target;

  /**
   * These keep the views that received click listeners, apart from the activity fields, so unbind
   * can still reach them after nulling those fields. txtReloadView and btnToolbarCloseView have no
   * activity field at all.
   */
  private View btnToolbarMoreView;
  private View lytAuthorView;
  private View lytPostTitleView;
  private View lytPlaceTitleView;
  private View btnLikeView;
  private View btnReplyView;
  private View txtReloadView;
  private View btnToolbarCloseView;

  @UiThread
  public CommentViewActivity_ViewBinding(CommentViewActivity target) {
    // Searches ids across the whole window content, so the activity's layout must already be set;
    // findRequiredView throws when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentViewActivity_ViewBinding(final CommentViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string only names the field in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    // Views that have both a field and a handler are looked up once untyped and then cast, so the
    // same instance is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more, "field 'btnToolbarMore' and method 'btnToolbarMoreClick'");
    target.btnToolbarMore = Utils.castView(view, R.id.btn_toolbar_more, "field 'btnToolbarMore'", ImageView.class);
    btnToolbarMoreView = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap runs btnToolbarMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarMoreClick();
      }
    });
    target.lytReplies = Utils.findRequiredViewAsType(source, R.id.lyt_replies, "field 'lytReplies'", LinearLayout.class);
    target.txtCommentText = Utils.findRequiredViewAsType(source, R.id.txt_comment_text, "field 'txtCommentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_comment_author, "field 'lytAuthor' and method 'commentAuthorClick'");
    target.lytAuthor = Utils.castView(view, R.id.lyt_comment_author, "field 'lytAuthor'", ViewGroup.class);
    lytAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentAuthorClick();
      }
    });
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_comment_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_comment_author, "field 'txtAuthor'", TextView.class);
    target.txtCommentOwner = Utils.findRequiredViewAsType(source, R.id.txt_comment_owner, "field 'txtCommentOwner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_comment_post_title, "field 'lytPostTitle' and method 'lytPostTitleClick'");
    target.lytPostTitle = Utils.castView(view, R.id.lyt_comment_post_title, "field 'lytPostTitle'", ViewGroup.class);
    lytPostTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lytPostTitleClick();
      }
    });
    target.txtPostTitle = Utils.findRequiredViewAsType(source, R.id.txt_comment_post_title, "field 'txtPostTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_comment_place_title, "field 'lytPlaceTitle' and method 'lytPlaceTitleClick'");
    target.lytPlaceTitle = Utils.castView(view, R.id.lyt_comment_place_title, "field 'lytPlaceTitle'", ViewGroup.class);
    lytPlaceTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lytPlaceTitleClick();
      }
    });
    target.txtPlaceTitle = Utils.findRequiredViewAsType(source, R.id.txt_comment_place_title, "field 'txtPlaceTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_comment_time, "field 'txtTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_comment_like, "field 'btnLike' and method 'btnCommentLikeClick'");
    target.btnLike = Utils.castView(view, R.id.btn_comment_like, "field 'btnLike'", LikeButtonView.class);
    btnLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCommentLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_reply, "field 'btnReply' and method 'btnCommentReplyClick'");
    target.btnReply = Utils.castView(view, R.id.btn_comment_reply, "field 'btnReply'", ViewGroup.class);
    btnReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCommentReplyClick();
      }
    });
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.rvReplies = Utils.findRequiredViewAsType(source, R.id.rv_replies, "field 'rvReplies'", RecyclerView.class);
    target.lytPlaceRates = Utils.findRequiredViewAsType(source, R.id.lyt_place_rates, "field 'lytPlaceRates'", ViewGroup.class);
    target.pbQ1 = Utils.findRequiredViewAsType(source, R.id.pb_q1, "field 'pbQ1'", RoundCornerProgressBar.class);
    target.pbQ2 = Utils.findRequiredViewAsType(source, R.id.pb_q2, "field 'pbQ2'", RoundCornerProgressBar.class);
    target.pbQ3 = Utils.findRequiredViewAsType(source, R.id.pb_q3, "field 'pbQ3'", RoundCornerProgressBar.class);
    target.pbQ4 = Utils.findRequiredViewAsType(source, R.id.pb_q4, "field 'pbQ4'", RoundCornerProgressBar.class);
    // txt_reload and btn_toolbar_close are bound only for their handlers, so the message names
    // just the method and no activity field is set.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its views means they are no longer held after
    // unbinding.
    target.swipeRefreshLayout = null;
    target.lytMain = null;
    target.lytReload = null;
    target.lytNotFound = null;
    target.btnToolbarMore = null;
    target.lytReplies = null;
    target.txtCommentText = null;
    target.lytAuthor = null;
    target.imgAvatar = null;
    target.txtAuthor = null;
    target.txtCommentOwner = null;
    target.lytPostTitle = null;
    target.txtPostTitle = null;
    target.lytPlaceTitle = null;
    target.txtPlaceTitle = null;
    target.txtTime = null;
    target.btnLike = null;
    target.btnReply = null;
    target.rvMedia = null;
    target.rvReplies = null;
    target.lytPlaceRates = null;
    target.pbQ1 = null;
    target.pbQ2 = null;
    target.pbQ3 = null;
    target.pbQ4 = null;

    // Each anonymous listener captures the activity, so removing it cuts the link from the views
    // back to the activity.
    btnToolbarMoreView.setOnClickListener(null);
    btnToolbarMoreView = null;
    lytAuthorView.setOnClickListener(null);
    lytAuthorView = null;
    lytPostTitleView.setOnClickListener(null);
    lytPostTitleView = null;
    lytPlaceTitleView.setOnClickListener(null);
    lytPlaceTitleView = null;
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
    btnReplyView.setOnClickListener(null);
    btnReplyView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
  }
}
