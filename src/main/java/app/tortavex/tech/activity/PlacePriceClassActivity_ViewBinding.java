/*
 * Binds the title, price class view and description of PlacePriceClassActivity by id, from the
 * decor view or a given root, and unbind nulls those three fields.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;
import app.tortavex.tech.view.PriceClassView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlacePriceClassActivity_ViewBinding implements Unbinder {
  private PlacePriceClassActivity target;

  @UiThread
  public PlacePriceClassActivity_ViewBinding(PlacePriceClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlacePriceClassActivity_ViewBinding(PlacePriceClassActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field name in its
    // message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.placePriceClass = Utils.findRequiredViewAsType(source, R.id.place_price_class, "field 'placePriceClass'", PriceClassView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacePriceClassActivity target = this.target;
    // A repeated unbind is rejected because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.placePriceClass = null;
    target.txtDescription = null;
  }
}
