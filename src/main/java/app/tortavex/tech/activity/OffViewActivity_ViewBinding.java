/*
 * Connects an OffViewActivity to the views of its layout. The constructor looks up each required
 * view in the given root, casts it, stores it in a field of the target, and attaches debounced
 * click listeners that forward to the activity's handler methods. Each view that has a click
 * handler is also kept in a private field here, so unbind can detach its listener later. unbind
 * clears the target's view fields and those listeners. A second call to unbind throws
 * IllegalStateException.
 */
package app.tortavex.tech.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import app.tortavex.tech.R;
import app.tortavex.tech.view.TextToggleView;
import app.tortavex.tech.view.TimerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class OffViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OffViewActivity target;

  /**
   * Kept only so unbind can remove this view's listener; each view with a click handler has one
   * such field.
   */
  private View lytPlaceWorkTimeView;

  private View btnOffCheckInView;

  private View mapWrapperView;

  private View btnPlaceDirectionView;

  private View btnPlaceCallView;

  private View btnShowPlaceView;

  private View txtReloadView;

  private View btnToolbarCloseView;

  private View btnToolbarShareView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public OffViewActivity_ViewBinding(OffViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffViewActivity_ViewBinding(final OffViewActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that gets a click listener.
    View view;
    // Each lookup fails at once if the id is absent from source or the view has another type; the
    // quoted text names the field in that error.
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    target.imgOffImage = Utils.findRequiredViewAsType(source, R.id.img_off_image, "field 'imgOffImage'", ImageView.class);
    target.txtOffLabel = Utils.findRequiredViewAsType(source, R.id.txt_off_label, "field 'txtOffLabel'", TextView.class);
    target.lytOffSpecial = Utils.findRequiredViewAsType(source, R.id.lyt_off_special, "field 'lytOffSpecial'", ViewGroup.class);
    target.txtOffTitle = Utils.findRequiredViewAsType(source, R.id.txt_off_title, "field 'txtOffTitle'", TextView.class);
    target.timerOffExpireDate = Utils.findRequiredViewAsType(source, R.id.timer_expire_date, "field 'timerOffExpireDate'", TimerView.class);
    target.txtOffDescription = Utils.findRequiredViewAsType(source, R.id.txt_off_description, "field 'txtOffDescription'", TextToggleView.class);
    target.txtPlaceTitle = Utils.findRequiredViewAsType(source, R.id.txt_place_title, "field 'txtPlaceTitle'", TextView.class);
    target.lytMapWrapper = Utils.findRequiredViewAsType(source, R.id.lyt_map_wrapper, "field 'lytMapWrapper'", ViewGroup.class);
    target.fragmentMap = Utils.findRequiredViewAsType(source, R.id.fragment_map, "field 'fragmentMap'", FrameLayout.class);
    target.txtPlaceAddress = Utils.findRequiredViewAsType(source, R.id.txt_place_address, "field 'txtPlaceAddress'", TextView.class);
    target.lytPlaceDistance = Utils.findRequiredViewAsType(source, R.id.lyt_place_distance, "field 'lytPlaceDistance'", ViewGroup.class);
    target.txtPlaceDistance = Utils.findRequiredViewAsType(source, R.id.txt_place_distance, "field 'txtPlaceDistance'", TextView.class);
    target.lytPlacePhone = Utils.findRequiredViewAsType(source, R.id.lyt_place_phone, "field 'lytPlacePhone'", ViewGroup.class);
    target.txtPlacePhone = Utils.findRequiredViewAsType(source, R.id.txt_place_phone, "field 'txtPlacePhone'", TextView.class);
    // This view is both a field and a click target, so it is fetched untyped first and cast
    // separately, and the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.lyt_place_work_time, "field 'lytPlaceWorkTime' and method 'lytPlaceWorkTimeClick'");
    target.lytPlaceWorkTime = Utils.castView(view, R.id.lyt_place_work_time, "field 'lytPlaceWorkTime'", ViewGroup.class);
    lytPlaceWorkTimeView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances. A second
    // tap on any debounced view is dropped until the main thread runs the re-enable message posted
    // by the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lytPlaceWorkTimeClick();
      }
    });
    target.txtPlaceWorkTime = Utils.findRequiredViewAsType(source, R.id.txt_place_work_time, "field 'txtPlaceWorkTime'", TextView.class);
    target.lytNavBottom = Utils.findRequiredViewAsType(source, R.id.lyt_nav_bottom, "field 'lytNavBottom'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_off_check_in, "field 'btnOffCheckIn' and method 'btnOffCheckInClick'");
    target.btnOffCheckIn = Utils.castView(view, R.id.btn_off_check_in, "field 'btnOffCheckIn'", Button.class);
    btnOffCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOffCheckInClick();
      }
    });
    // map_wrapper is a different id from lyt_map_wrapper and is bound only for its click, which
    // goes to imgMapClick.
    view = Utils.findRequiredView(source, R.id.map_wrapper, "method 'imgMapClick'");
    mapWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_place_direction, "method 'btnPlaceDirectionClick'");
    btnPlaceDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlaceDirectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_place_call, "method 'btnPlaceCallClick'");
    btnPlaceCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlaceCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_place, "method 'btnShowPlaceClick'");
    btnShowPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShowPlaceClick();
      }
    });
    // The reload text shows while lyt_reload is visible; its handler is expected to retry loading.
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
    view = Utils.findRequiredView(source, R.id.btn_toolbar_share, "method 'btnToolbarShareClick'");
    btnToolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToolbarShareClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Clears this.target before touching any views, so the null check above rejects every later
    // call.
    OffViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field bindings are cleared here; views that have only a click handler are handled by
    // the listener block below.
    target.lytMain = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.imgOffImage = null;
    target.txtOffLabel = null;
    target.lytOffSpecial = null;
    target.txtOffTitle = null;
    target.timerOffExpireDate = null;
    target.txtOffDescription = null;
    target.txtPlaceTitle = null;
    target.lytMapWrapper = null;
    target.fragmentMap = null;
    target.txtPlaceAddress = null;
    target.lytPlaceDistance = null;
    target.txtPlaceDistance = null;
    target.lytPlacePhone = null;
    target.txtPlacePhone = null;
    target.lytPlaceWorkTime = null;
    target.txtPlaceWorkTime = null;
    target.lytNavBottom = null;
    target.btnOffCheckIn = null;

    // Removing each listener drops the anonymous class that holds the activity, so the view tree
    // no longer references it.
    lytPlaceWorkTimeView.setOnClickListener(null);
    lytPlaceWorkTimeView = null;
    btnOffCheckInView.setOnClickListener(null);
    btnOffCheckInView = null;
    mapWrapperView.setOnClickListener(null);
    mapWrapperView = null;
    btnPlaceDirectionView.setOnClickListener(null);
    btnPlaceDirectionView = null;
    btnPlaceCallView.setOnClickListener(null);
    btnPlaceCallView = null;
    btnShowPlaceView.setOnClickListener(null);
    btnShowPlaceView = null;
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
    btnToolbarCloseView.setOnClickListener(null);
    btnToolbarCloseView = null;
    btnToolbarShareView.setOnClickListener(null);
    btnToolbarShareView = null;
  }
}
