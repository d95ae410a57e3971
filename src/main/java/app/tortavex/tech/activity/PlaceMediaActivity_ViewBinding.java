/*
 * Connects PlaceMediaActivity to its list view: construction looks up the RecyclerView by id in a
 * view tree and stores it in rvPlaceMedia, and unbind clears that field again.
 */
package app.tortavex.tech.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaceMediaActivity_ViewBinding implements Unbinder {
  private PlaceMediaActivity target;

  @UiThread
  public PlaceMediaActivity_ViewBinding(PlaceMediaActivity target) {
    // Without a root view, lookups search the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceMediaActivity_ViewBinding(PlaceMediaActivity target, View source) {
    this.target = target;

    target.rvPlaceMedia = Utils.findRequiredViewAsType(source, R.id.rv_place_media, "field 'rvPlaceMedia'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceMediaActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlaceMedia = null;
  }
}
