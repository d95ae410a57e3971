/*
 * Finds the image, title and places-count views of a CollectionAdapter row and stores them on its
 * holder; unbind() nulls them. The lookups happen once per holder, when ButterKnife.bind runs in
 * the holder's constructor, so every later onBindViewHolder call reuses these fields.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CollectionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ItemViewHolder target;

  @UiThread
  public CollectionAdapter$ItemViewHolder_ViewBinding(CollectionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // All three views are required, so every layout used with CollectionAdapter needs these ids.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtPlacesCount = Utils.findRequiredViewAsType(source, R.id.txt_places_count, "field 'txtPlacesCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the guard above rejects any later unbind.
    this.target = null;

    target.imgImage = null;
    target.txtTitle = null;
    target.txtPlacesCount = null;
  }
}
