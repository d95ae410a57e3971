/*
 * Connects a CollectionViewActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debounced click listeners that forward taps
 * on the like, close, share and reload views to the activity's handlers. The four clicked views
 * are also kept here so unbind can detach their listeners. unbind must run once after the views
 * are no longer used; it nulls the activity's view fields and this binding's own references, and a
 * second call throws.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.view.LikeButtonView;
import app.tortavex.tech.view.SpinnerPlus;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class CollectionViewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private CollectionViewActivity target;

  /**
   * Kept only so unbind can remove the click listener; the like button is also stored in the
   * activity as a typed field.
   */
  private View btnToolbarLikeView;

  private View btnToolbarCloseView;

  private View btnToolbarShareView;

  private View txtReloadView;

  @UiThread
  public CollectionViewActivity_ViewBinding(CollectionViewActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionViewActivity_ViewBinding(final CollectionViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field or method in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    // Looked up once as a plain View so the same view can be cast into the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_like, "field 'btnToolbarLike' and method 'btnToolbarLikeClick'");
    target.btnToolbarLike = Utils.castView(view, R.id.btn_toolbar_like, "field 'btnToolbarLike'", LikeButtonView.class);
    btnToolbarLikeView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive right after one it has
    // handled, so a quick double tap reaches btnToolbarLikeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarLikeClick();
      }
    });
    target.imgCollectionImage = Utils.findRequiredViewAsType(source, R.id.img_collection_image, "field 'imgCollectionImage'", ImageView.class);
    target.txtToolbarTitleBottom = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title_bottom, "field 'txtToolbarTitleBottom'", TextView.class);
    target.txtPlaceCount = Utils.findRequiredViewAsType(source, R.id.txt_place_count, "field 'txtPlaceCount'", TextView.class);
    target.spnPlaceSort = Utils.findRequiredViewAsType(source, R.id.spn_place_sort, "field 'spnPlaceSort'", SpinnerPlus.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytDescription = Utils.findRequiredViewAsType(source, R.id.lyt_description, "field 'lytDescription'", ViewGroup.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.rvPlaces = Utils.findRequiredViewAsType(source, R.id.rv_places, "field 'rvPlaces'", RecyclerView.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytPlacesLoading = Utils.findRequiredViewAsType(source, R.id.lyt_places_loading, "field 'lytPlacesLoading'", ViewGroup.class);
    // The close, share and reload views are bound only for clicks; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'btnToolbarCloseClick'");
    btnToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarCloseClick();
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
    CollectionViewActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-null view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.btnToolbarLike = null;
    target.imgCollectionImage = null;
    target.txtToolbarTitleBottom = null;
    target.txtPlaceCount = null;
    target.spnPlaceSort = null;
    target.lytMain = null;
    target.lytDescription = null;
    target.txtDescription = null;
    target.rvPlaces = null;
    target.lytReload = null;
    target.lytLoading = null;
    target.lytPlacesLoading = null;

    // Each anonymous listener holds the activity, so a view that outlives the binding would keep
    // the activity reachable unless its listener is removed.
    btnToolbarLikeView.setOnClickListener(null);
    btnToolbarLikeView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
    btnToolbarShareView.setOnClickListener(null);
    btnToolbarShareView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
  }
}
