/*
 * Wires the fields of a PlaceAdapter row holder to the views found by id in the inflated row, and
 * clears them again in unbind. The constructor runs once per holder before any field is read. A
 * required lookup throws when its id is missing from the row layout. An optional lookup leaves the
 * field null, which is why PlaceAdapter null-checks lytOff, btnFollow, txtDistance and priceClass.
 */
package app.tortavex.tech.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.PriceClassView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private PlaceAdapter.ItemViewHolder target;

  @UiThread
  public PlaceAdapter$ItemViewHolder_ViewBinding(PlaceAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Required lookups: any layout handed to PlaceAdapter must contain these six ids, or binding
    // throws while the holder is being created.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtCategories = Utils.findRequiredViewAsType(source, R.id.txt_categories, "field 'txtCategories'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txt_rate, "field 'txtRate'", TextView.class);
    target.lytSpecial = Utils.findRequiredViewAsType(source, R.id.lyt_special, "field 'lytSpecial'", ViewGroup.class);
    // Optional lookups: a layout may leave out these four ids, and the matching field then stays
    // null.
    target.lytOff = Utils.findOptionalViewAsType(source, R.id.lyt_off, "field 'lytOff'", ViewGroup.class);
    target.btnFollow = Utils.findOptionalViewAsType(source, R.id.btn_follow, "field 'btnFollow'", FollowButtonView.class);
    target.txtDistance = Utils.findOptionalViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.priceClass = Utils.findOptionalViewAsType(source, R.id.price_class, "field 'priceClass'", PriceClassView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceAdapter.ItemViewHolder target = this.target;
    // A second unbind call lands here and throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the holder no longer keeps the row's views alive.
    target.imgImage = null;
    target.txtTitle = null;
    target.txtCategories = null;
    target.txtAddress = null;
    target.txtRate = null;
    target.lytSpecial = null;
    target.lytOff = null;
    target.btnFollow = null;
    target.txtDistance = null;
    target.priceClass = null;
  }
}
