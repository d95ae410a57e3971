/*
 * Binds the views of an OffsFragment's inflated layout to the fragment's fields and attaches click
 * handlers to the navigation-menu button and the reload text, then undoes all of it in unbind. The
 * constructor needs the inflated layout, since every lookup goes through source. unbind must run
 * once when the view is torn down, after which the fragment's view fields are null and both
 * listeners are detached. Each click listener reaches the fragment through the target parameter
 * captured in the constructor, not through the field.
 */
package app.tortavex.tech.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.view.SectionTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements Unbinder so the owning fragment can keep the returned object and release all of its
 * views with one call.
 */
public class OffsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as proof that it has
   * already run.
   */
  private OffsFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment has no field of its own for
   * this view.
   */
  private View viewToolbarNavMenu;

  private View viewTxtReload;

  /**
   * Every lookup below is required: a missing id, or a view of another class, throws during
   * construction with the quoted field or method description in the message, so a layout change
   * shows up at once rather than as a later null.
   */
  @UiThread
  public OffsFragment_ViewBinding(final OffsFragment target, View source) {
    this.target = target;

    target.lytSlider = Utils.findRequiredViewAsType(source, R.id.lyt_slider, "field 'lytSlider'", ViewGroup.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytDisable = Utils.findRequiredViewAsType(source, R.id.lyt_disable, "field 'lytDisable'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpOffSlider = Utils.findRequiredViewAsType(source, R.id.vp_off_slider, "field 'vpOffSlider'", ViewPager.class);
    target.circleIndicatorOffSlider = Utils.findRequiredViewAsType(source, R.id.circle_indicator_off_slider, "field 'circleIndicatorOffSlider'", CircleIndicator.class);
    target.rvNears = Utils.findRequiredViewAsType(source, R.id.rv_nears, "field 'rvNears'", RecyclerView.class);
    target.rvPopulars = Utils.findRequiredViewAsType(source, R.id.rv_populars, "field 'rvPopulars'", RecyclerView.class);
    target.rvFollowedPlaceOffs = Utils.findRequiredViewAsType(source, R.id.rv_followed_place_offs, "field 'rvFollowedPlaceOffs'", RecyclerView.class);
    target.rvPercents = Utils.findRequiredViewAsType(source, R.id.rv_percents, "field 'rvPercents'", RecyclerView.class);
    target.rvGifts = Utils.findRequiredViewAsType(source, R.id.rv_gifts, "field 'rvGifts'", RecyclerView.class);
    target.rvtAds = Utils.findRequiredViewAsType(source, R.id.rv_ads, "field 'rvtAds'", RecyclerView.class);
    target.lytOffCategories = Utils.findRequiredViewAsType(source, R.id.lyt_off_categories, "field 'lytOffCategories'", LinearLayout.class);
    target.sectionTitleNears = Utils.findRequiredViewAsType(source, R.id.section_title_nears, "field 'sectionTitleNears'", SectionTitleView.class);
    target.sectionTitlePopulars = Utils.findRequiredViewAsType(source, R.id.section_title_populars, "field 'sectionTitlePopulars'", SectionTitleView.class);
    target.sectionTitleFollowedPlaceOffs = Utils.findRequiredViewAsType(source, R.id.section_title_followed_place_offs, "field 'sectionTitleFollowedPlaceOffs'", SectionTitleView.class);
    target.sectionTitlePercents = Utils.findRequiredViewAsType(source, R.id.section_title_percents, "field 'sectionTitlePercents'", SectionTitleView.class);
    target.sectionTitleGifts = Utils.findRequiredViewAsType(source, R.id.section_title_gifts, "field 'sectionTitleGifts'", SectionTitleView.class);
    // Looked up without a type because only its click is used; the description names the fragment
    // method that the click calls.
    viewToolbarNavMenu = Utils.findRequiredView(source, R.id.toolbar_nav_menu, "method 'toolbarMenu'");
    // DebouncingOnClickListener drops further clicks that arrive before the main thread re-enables
    // clicking after this one, so a quick double tap calls toolbarMenu once.
    viewToolbarNavMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarMenu();
      }
    });
    viewTxtReload = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    viewTxtReload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtReloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OffsFragment target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above stops any later call.
    this.target = null;

    target.lytSlider = null;
    target.swipeRefreshLayout = null;
    target.lytMain = null;
    target.lytReload = null;
    target.lytDisable = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.vpOffSlider = null;
    target.circleIndicatorOffSlider = null;
    target.rvNears = null;
    target.rvPopulars = null;
    target.rvFollowedPlaceOffs = null;
    target.rvPercents = null;
    target.rvGifts = null;
    target.rvtAds = null;
    target.lytOffCategories = null;
    target.sectionTitleNears = null;
    target.sectionTitlePopulars = null;
    target.sectionTitleFollowedPlaceOffs = null;
    target.sectionTitlePercents = null;
    target.sectionTitleGifts = null;

    // Removing the listeners releases the anonymous classes that hold the captured fragment, so
    // these views no longer keep the fragment reachable.
    viewToolbarNavMenu.setOnClickListener(null);
    viewToolbarNavMenu = null;
    viewTxtReload.setOnClickListener(null);
    viewTxtReload = null;
  }
}
