/*
 * Connects CommentsActivity's view fields and click handlers to a layout tree, and detaches them
 * again on unbind. The constructor looks up each required view by ID and assigns it to the
 * activity's field. It then installs debouncing click listeners that forward to the activity's
 * handler methods. The three clickable views are also kept here so that unbind can remove their
 * listeners. unbind works once only: it clears the target first, and a second call throws.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  private View btnAddCommentView;
  private View txtReloadView;
  private View btnToolbarCloseView;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set; otherwise the required lookups cannot find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.txtToolbarDescription = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_description, "field 'txtToolbarDescription'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNotFound = Utils.findRequiredViewAsType(source, R.id.lyt_not_found, "field 'lytNotFound'", ViewGroup.class);
    // The add-comment button is both a field and a click target, so it is looked up once as a
    // plain View, cast for the field, and kept in btnAddCommentView for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_add_comment, "field 'btnAddComment' and method 'btnAddCommentClick'");
    target.btnAddComment = Utils.castView(view, R.id.btn_add_comment, "field 'btnAddComment'", FloatingActionButton.class);
    btnAddCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddCommentClick();
      }
    });
    // The reload text and the close button are bound only to methods: no activity field is set,
    // and the view is kept here only so its listener can be removed later.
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
    CommentsActivity target = this.target;
    // Reading and clearing target before any other step makes a repeated unbind fail at once,
    // before anything is set to null a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToolbarTitle = null;
    target.txtToolbarDescription = null;
    target.swipeRefreshLayout = null;
    target.rvComments = null;
    target.lytReload = null;
    target.lytNotFound = null;
    target.btnAddComment = null;

    // Removing the listeners stops the views from calling into the activity after the binding is
    // released.
    btnAddCommentView.setOnClickListener(null);
    btnAddCommentView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
  }
}
