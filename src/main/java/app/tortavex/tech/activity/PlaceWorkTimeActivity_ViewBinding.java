/*
 * Fills the ten view fields of PlaceWorkTimeActivity (the two layout groups, the whole-week text
 * and the seven day texts) from its layout, and clears them again in unbind. No click listeners
 * are attached, so unbind only needs to null the fields.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.tortavex.tech.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaceWorkTimeActivity_ViewBinding implements Unbinder {
  private PlaceWorkTimeActivity target;

  @UiThread
  public PlaceWorkTimeActivity_ViewBinding(PlaceWorkTimeActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceWorkTimeActivity_ViewBinding(PlaceWorkTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, and the
    // error message names the affected field.
    target.lytWorkTimeType1 = Utils.findRequiredViewAsType(source, R.id.lyt_work_time_type_1, "field 'lytWorkTimeType1'", ViewGroup.class);
    target.txtSatToFri = Utils.findRequiredViewAsType(source, R.id.txt_sat_to_fri, "field 'txtSatToFri'", TextView.class);
    target.lytWorkTimeType2 = Utils.findRequiredViewAsType(source, R.id.lyt_work_time_type_2, "field 'lytWorkTimeType2'", ViewGroup.class);
    target.txtSat = Utils.findRequiredViewAsType(source, R.id.txt_sat, "field 'txtSat'", TextView.class);
    target.txtSun = Utils.findRequiredViewAsType(source, R.id.txt_sun, "field 'txtSun'", TextView.class);
    target.txtMon = Utils.findRequiredViewAsType(source, R.id.txt_mon, "field 'txtMon'", TextView.class);
    target.txttue = Utils.findRequiredViewAsType(source, R.id.txt_tue, "field 'txttue'", TextView.class);
    target.txtWed = Utils.findRequiredViewAsType(source, R.id.txt_wed, "field 'txtWed'", TextView.class);
    target.txtThu = Utils.findRequiredViewAsType(source, R.id.txt_thu, "field 'txtThu'", TextView.class);
    target.txtFri = Utils.findRequiredViewAsType(source, R.id.txt_fri, "field 'txtFri'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceWorkTimeActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytWorkTimeType1 = null;
    target.txtSatToFri = null;
    target.lytWorkTimeType2 = null;
    target.txtSat = null;
    target.txtSun = null;
    target.txtMon = null;
    target.txttue = null;
    target.txtWed = null;
    target.txtThu = null;
    target.txtFri = null;
  }
}
