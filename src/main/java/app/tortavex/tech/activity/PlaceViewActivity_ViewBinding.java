/*
 * Binds the views of a place-detail screen into fields of a PlaceViewActivity and routes taps on
 * its controls to that activity's click methods, using Butter Knife's helpers. One constructor
 * looks up every view by resource id under a root view, casts each one to its field's type, and
 * attaches a debouncing click listener where a method must run on tap. Each view that gets a
 * listener is also kept in a clickable field of this class, so unbind can later remove that
 * listener. The constructor must run after the activity's content view exists. unbind must run at
 * most once, after which the activity's view fields are null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.LikeButtonView;
import app.tortavex.tech.view.PriceClassView;
import app.tortavex.tech.view.TextToggleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator;

public class PlaceViewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is nulled by unbind, which also serves as the
   * "already unbound" marker.
   */
  private PlaceViewActivity target;

  /**
   * Each clickable field holds the exact view a listener was attached to. For ids bound only to a
   * method and not to a field, such as lyt_place_top_info, this is the sole reference to that
   * view, so unbind needs it to detach the listener.
   */
  private View clickableBtnToolbarMore;

  private View clickablePlacePriceClass;

  private View clickableBtnPlaceFollow;

  private View clickableLytWorkTimeState;

  private View clickableImgPlaceCityAlarmMessage;

  private View clickableBtnPlaceOrder;

  private View clickableBtnPlaceMenu;

  private View clickableLytPlaceWorkTime;

  private View clickableBtnWebsite;

  private View clickableBtnInstagram;

  private View clickableBtnTelegram;

  private View clickableBtnShowAllComments;

  private View clickableLytPlaceTopInfo;

  private View clickableMapWrapper;

  private View clickableBtnPlaceDirection;

  private View clickableBtnPlaceCall;

  private View clickableLytNavBottomRate;

  private View clickableLytNavBottomComment;

  private View clickableBtnAddComment;

  private View clickableLytNavBottomSendImage;

  private View clickableTxtPlaceReport;

  private View clickableLytNavBottomLike;

  private View clickableTxtReload;

  private View clickableBtnToolbarClose;

  private View clickableBtnToolbarShare;

  /**
   * Binds against the activity's window decor view, so every id is searched across the whole
   * window. This is only valid once setContentView has run; before that the lookups fail with an
   * IllegalStateException.
   */
  @UiThread
  public PlaceViewActivity_ViewBinding(PlaceViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the real work for both constructors. Every lookup here is "required": if an id is absent
   * under source, Butter Knife throws IllegalStateException with a message built from the
   * description string. So the constructor either binds everything or fails without returning a
   * binding.
   */
  @UiThread
  public PlaceViewActivity_ViewBinding(final PlaceViewActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener. It is
    // reassigned before every use, so a previous value never leaks into the next binding.
    View view;
    // findRequiredViewAsType combines the lookup and the cast. If the view exists but is not a
    // ViewGroup, the cast fails and the library throws IllegalStateException naming the field.
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", ViewGroup.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", ViewGroup.class);
    target.lytReload = Utils.findRequiredViewAsType(source, R.id.lyt_reload, "field 'lytReload'", ViewGroup.class);
    target.lytNavBottom = Utils.findRequiredViewAsType(source, R.id.lyt_nav_bottom, "field 'lytNavBottom'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same View object can feed the
    // field, the clickable field and the listener. The description names both the field and the
    // method, so an error message points at either one.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more, "field 'btnToolbarMore' and method 'btnToolbarMoreClick'");
    // castView checks the view already found against ImageView, and throws an
    // IllegalStateException that names the field on a mismatch.
    target.btnToolbarMore = Utils.castView(view, R.id.btn_toolbar_more, "field 'btnToolbarMore'", ImageView.class);
    // Stored before the listener is set, so the reference that unbind uses always points to the
    // view carrying that listener.
    clickableBtnToolbarMore = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still pending.
    // Its enable flag is shared by all such listeners and is reset by a post to the main thread.
    // Two quick taps, on this button or on any other button bound here, therefore run only one
    // handler until that post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnToolbarMoreClick();
      }
    });
    // Plain field bindings like this one get no listener and no clickable field, so unbind only
    // has to null them on the target.
    target.vpMediaSlider = Utils.findRequiredViewAsType(source, R.id.vp_media_slider, "field 'vpMediaSlider'", ViewPager.class);
    target.circleIndicatorMediaSlider = Utils.findRequiredViewAsType(source, R.id.circle_indicator_media_slider, "field 'circleIndicatorMediaSlider'", CircleIndicator.class);
    target.txtPlaceTitle = Utils.findRequiredViewAsType(source, R.id.txt_place_title, "field 'txtPlaceTitle'", TextView.class);
    target.lytPlaceSpecial = Utils.findRequiredViewAsType(source, R.id.lyt_place_special, "field 'lytPlaceSpecial'", ViewGroup.class);
    target.lytPlaceClosed = Utils.findRequiredViewAsType(source, R.id.lyt_place_closed, "field 'lytPlaceClosed'", ViewGroup.class);
    target.imgPlaceWorkTimeState = Utils.findRequiredViewAsType(source, R.id.img_place_work_time_state, "field 'imgPlaceWorkTimeState'", ImageView.class);
    // The view is checked against the PriceClassView type. If the layout declares a different
    // class at this id, the binding fails at construction time, not at first use.
    view = Utils.findRequiredView(source, R.id.place_price_class, "field 'placePriceClass' and method 'placePriceClassClick'");
    target.placePriceClass = Utils.castView(view, R.id.place_price_class, "field 'placePriceClass'", PriceClassView.class);
    clickablePlacePriceClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placePriceClassClick();
      }
    });
    target.txtPlaceRate = Utils.findRequiredViewAsType(source, R.id.txt_place_rate, "field 'txtPlaceRate'", TextView.class);
    target.txtPlaceRatesCount = Utils.findRequiredViewAsType(source, R.id.txt_place_rates_count, "field 'txtPlaceRatesCount'", TextView.class);
    // The follow button is bound as a FollowButtonView. Its tap is forwarded to
    // btnPlaceFollowClick through the same debounced path as the other controls.
    view = Utils.findRequiredView(source, R.id.btn_place_follow, "field 'btnPlaceFollow' and method 'btnPlaceFollowClick'");
    target.btnPlaceFollow = Utils.castView(view, R.id.btn_place_follow, "field 'btnPlaceFollow'", FollowButtonView.class);
    clickableBtnPlaceFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlaceFollowClick();
      }
    });
    // The work-time state row and the work-time row bound further down (lyt_place_work_time) are
    // separate ids, each with its own handler method.
    view = Utils.findRequiredView(source, R.id.lyt_work_time_state, "field 'lytWorkTimeState' and method 'lytWorkTimeStateClick'");
    target.lytWorkTimeState = Utils.castView(view, R.id.lyt_work_time_state, "field 'lytWorkTimeState'", ViewGroup.class);
    clickableLytWorkTimeState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lytWorkTimeStateClick();
      }
    });
    // The text inside the work-time state row is bound alone. Taps on it reach
    // lytWorkTimeStateClick only through its parent's listener, and only if the text view does not
    // consume the tap itself.
    target.txtPlaceWorkTimeState = Utils.findRequiredViewAsType(source, R.id.txt_place_work_time_state, "field 'txtPlaceWorkTimeState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_place_city_alarm_message, "field 'imgPlaceCityAlarmMessage' and method 'imgPlaceCityAlarmMessageClick'");
    target.imgPlaceCityAlarmMessage = Utils.castView(view, R.id.img_place_city_alarm_message, "field 'imgPlaceCityAlarmMessage'", ImageView.class);
    clickableImgPlaceCityAlarmMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgPlaceCityAlarmMessageClick();
      }
    });
    // The order and menu buttons are checked as Button, so a layout change to another widget type
    // fails here with the field name in the message.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btnPlaceOrder' and method 'btnPlaceOrderClick'");
    target.btnPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'btnPlaceOrder'", Button.class);
    clickableBtnPlaceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlaceOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_place_menu, "field 'btnPlaceMenu' and method 'btnPlaceMenuClick'");
    target.btnPlaceMenu = Utils.castView(view, R.id.btn_place_menu, "field 'btnPlaceMenu'", Button.class);
    clickableBtnPlaceMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlaceMenuClick();
      }
    });
    // The description is bound as the TextToggleView type; any toggling behaviour belongs to that
    // view and is not wired here.
    target.txtPlaceDescription = Utils.findRequiredViewAsType(source, R.id.txt_place_description, "field 'txtPlaceDescription'", TextToggleView.class);
    target.lytPlaceMenu = Utils.findRequiredViewAsType(source, R.id.lyt_place_menu, "field 'lytPlaceMenu'", ViewGroup.class);
    target.txtPlaceSectionMenu = Utils.findRequiredViewAsType(source, R.id.txt_place_section_menu, "field 'txtPlaceSectionMenu'", TextView.class);
    target.rvPlaceMenuImages = Utils.findRequiredViewAsType(source, R.id.rv_place_menu_images, "field 'rvPlaceMenuImages'", RecyclerView.class);
    // lyt_map_wrapper is bound as a field only. The map tap handler is attached below to the
    // different id map_wrapper, so the two ids must both exist in the layout.
    target.lytMapWrapper = Utils.findRequiredViewAsType(source, R.id.lyt_map_wrapper, "field 'lytMapWrapper'", ViewGroup.class);
    target.fragmentMap = Utils.findRequiredViewAsType(source, R.id.fragment_map, "field 'fragmentMap'", FrameLayout.class);
    target.txtPlaceAddress = Utils.findRequiredViewAsType(source, R.id.txt_place_address, "field 'txtPlaceAddress'", TextView.class);
    target.lytPlaceDistance = Utils.findRequiredViewAsType(source, R.id.lyt_place_distance, "field 'lytPlaceDistance'", ViewGroup.class);
    target.txtPlaceDistance = Utils.findRequiredViewAsType(source, R.id.txt_place_distance, "field 'txtPlaceDistance'", TextView.class);
    target.lytPlacePhone = Utils.findRequiredViewAsType(source, R.id.lyt_place_phone, "field 'lytPlacePhone'", ViewGroup.class);
    target.txtPlacePhone = Utils.findRequiredViewAsType(source, R.id.txt_place_phone, "field 'txtPlacePhone'", TextView.class);
    // Same pattern as the other clickable views: one lookup feeds the field, the clickable field
    // and a listener that calls lytPlaceWorkTimeClick.
    view = Utils.findRequiredView(source, R.id.lyt_place_work_time, "field 'lytPlaceWorkTime' and method 'lytPlaceWorkTimeClick'");
    target.lytPlaceWorkTime = Utils.castView(view, R.id.lyt_place_work_time, "field 'lytPlaceWorkTime'", ViewGroup.class);
    clickableLytPlaceWorkTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lytPlaceWorkTimeClick();
      }
    });
    target.txtPlaceWorkTime = Utils.findRequiredViewAsType(source, R.id.txt_place_work_time, "field 'txtPlaceWorkTime'", TextView.class);
    // Each section below is a title TextView paired with a RecyclerView; this class only binds
    // them and sets no adapters or layout managers.
    target.txtPlaceSectionCategory = Utils.findRequiredViewAsType(source, R.id.txt_place_section_category, "field 'txtPlaceSectionCategory'", TextView.class);
    target.rvPlaceCategory = Utils.findRequiredViewAsType(source, R.id.rv_place_category, "field 'rvPlaceCategory'", RecyclerView.class);
    target.txtPlaceSectionCuisine = Utils.findRequiredViewAsType(source, R.id.txt_place_section_cuisine, "field 'txtPlaceSectionCuisine'", TextView.class);
    target.rvPlaceCuisine = Utils.findRequiredViewAsType(source, R.id.rv_place_cuisine, "field 'rvPlaceCuisine'", RecyclerView.class);
    target.txtPlaceSectionFoods = Utils.findRequiredViewAsType(source, R.id.txt_place_section_foods, "field 'txtPlaceSectionFoods'", TextView.class);
    target.rvPlaceFoods = Utils.findRequiredViewAsType(source, R.id.rv_place_foods, "field 'rvPlaceFoods'", RecyclerView.class);
    target.txtPlaceSectionFacilities = Utils.findRequiredViewAsType(source, R.id.txt_place_section_facilities, "field 'txtPlaceSectionFacilities'", TextView.class);
    target.rvPlaceFacilities = Utils.findRequiredViewAsType(source, R.id.rv_place_facilities, "field 'rvPlaceFacilities'", RecyclerView.class);
    // The website, Instagram and Telegram buttons are ViewGroups, each with a child image and text
    // bound as separate fields. Only the group gets a listener, so taps on the children reach the
    // handler only if they do not consume the tap themselves.
    view = Utils.findRequiredView(source, R.id.btn_website, "field 'btnWebsite' and method 'btnWebsiteClick'");
    target.btnWebsite = Utils.castView(view, R.id.btn_website, "field 'btnWebsite'", ViewGroup.class);
    clickableBtnWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnWebsiteClick();
      }
    });
    target.imgBtnWebsite = Utils.findRequiredViewAsType(source, R.id.img_btn_website, "field 'imgBtnWebsite'", ImageView.class);
    target.txtBtnWebsite = Utils.findRequiredViewAsType(source, R.id.txt_btn_website, "field 'txtBtnWebsite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'btnInstagram' and method 'btnInstagramClick'");
    target.btnInstagram = Utils.castView(view, R.id.btn_instagram, "field 'btnInstagram'", ViewGroup.class);
    clickableBtnInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnInstagramClick();
      }
    });
    target.imgBtnInstagram = Utils.findRequiredViewAsType(source, R.id.img_btn_instagram, "field 'imgBtnInstagram'", ImageView.class);
    target.txtBtnInstagram = Utils.findRequiredViewAsType(source, R.id.txt_btn_instagram, "field 'txtBtnInstagram'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_telegram, "field 'btnTelegram' and method 'btnTelegramClick'");
    target.btnTelegram = Utils.castView(view, R.id.btn_telegram, "field 'btnTelegram'", ViewGroup.class);
    clickableBtnTelegram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnTelegramClick();
      }
    });
    target.imgBtnTelegram = Utils.findRequiredViewAsType(source, R.id.img_btn_telegram, "field 'imgBtnTelegram'", ImageView.class);
    target.txtBtnTelegram = Utils.findRequiredViewAsType(source, R.id.txt_btn_telegram, "field 'txtBtnTelegram'", TextView.class);
    target.txtPlaceSectionRates = Utils.findRequiredViewAsType(source, R.id.txt_place_section_rates, "field 'txtPlaceSectionRates'", TextView.class);
    target.lytPlaceRates = Utils.findRequiredViewAsType(source, R.id.lyt_place_rates, "field 'lytPlaceRates'", ViewGroup.class);
    // The four progress bars are bound as RoundCornerProgressBar from the third-party library; a
    // wrong type at any of these ids fails construction.
    target.pbQ1 = Utils.findRequiredViewAsType(source, R.id.pb_q1, "field 'pbQ1'", RoundCornerProgressBar.class);
    target.pbQ2 = Utils.findRequiredViewAsType(source, R.id.pb_q2, "field 'pbQ2'", RoundCornerProgressBar.class);
    target.pbQ3 = Utils.findRequiredViewAsType(source, R.id.pb_q3, "field 'pbQ3'", RoundCornerProgressBar.class);
    target.pbQ4 = Utils.findRequiredViewAsType(source, R.id.pb_q4, "field 'pbQ4'", RoundCornerProgressBar.class);
    target.txtPlaceSectionComments = Utils.findRequiredViewAsType(source, R.id.txt_place_section_comments, "field 'txtPlaceSectionComments'", TextView.class);
    target.rvPlaceComments = Utils.findRequiredViewAsType(source, R.id.rv_place_comments, "field 'rvPlaceComments'", RecyclerView.class);
    // The id constant is matched exactly as declared in R, mixed case included. The description
    // still uses the field name, so error messages stay readable.
    view = Utils.findRequiredView(source, R.id.btn_show_all_Comments, "field 'btnShowAllComments' and method 'btnShowAllCommentsClick'");
    target.btnShowAllComments = Utils.castView(view, R.id.btn_show_all_Comments, "field 'btnShowAllComments'", Button.class);
    clickableBtnShowAllComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShowAllCommentsClick();
      }
    });
    target.lytPlaceCommentsEmpty = Utils.findRequiredViewAsType(source, R.id.lyt_place_comments_empty, "field 'lytPlaceCommentsEmpty'", ViewGroup.class);
    target.txtPlaceSectionOffs = Utils.findRequiredViewAsType(source, R.id.txt_place_section_offs, "field 'txtPlaceSectionOffs'", TextView.class);
    target.rvPlaceOffs = Utils.findRequiredViewAsType(source, R.id.rv_place_offs, "field 'rvPlaceOffs'", RecyclerView.class);
    target.txtPlaceSectionPosts = Utils.findRequiredViewAsType(source, R.id.txt_place_section_posts, "field 'txtPlaceSectionPosts'", TextView.class);
    target.rvPlacePosts = Utils.findRequiredViewAsType(source, R.id.rv_place_posts, "field 'rvPlacePosts'", RecyclerView.class);
    target.txtPlaceSectionNear = Utils.findRequiredViewAsType(source, R.id.txt_place_section_near, "field 'txtPlaceSectionNear'", TextView.class);
    target.rvNearPlaces = Utils.findRequiredViewAsType(source, R.id.rv_near_places, "field 'rvNearPlaces'", RecyclerView.class);
    // This LikeButtonView gets no listener here; like taps are handled by the listener on
    // lyt_nav_bottom_like further down.
    target.btnNavBottomLike = Utils.findRequiredViewAsType(source, R.id.btn_nav_bottom_like, "field 'btnNavBottomLike'", LikeButtonView.class);
    // From here on each id is bound only to a method. The description mentions just the method,
    // and no field on the target is set. findRequiredView still throws if the id is missing, so
    // these views are required even though the activity never holds them.
    view = Utils.findRequiredView(source, R.id.lyt_place_top_info, "method 'placeTopInfoClick'");
    clickableLytPlaceTopInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placeTopInfoClick();
      }
    });
    // Taps on map_wrapper call imgMapClick. The method name is used as it stands, even though the
    // view is a wrapper.
    view = Utils.findRequiredView(source, R.id.map_wrapper, "method 'imgMapClick'");
    clickableMapWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgMapClick();
      }
    });
    // The direction and call buttons share the debounced listener path, so a fast double tap
    // starts at most one action.
    view = Utils.findRequiredView(source, R.id.btn_place_direction, "method 'btnPlaceDirectionClick'");
    clickableBtnPlaceDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlaceDirectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_place_call, "method 'btnPlaceCallClick'");
    clickableBtnPlaceCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlaceCallClick();
      }
    });
    // The bottom navigation actions (rate, comment, send image, like) each have their own
    // clickable layout and handler.
    view = Utils.findRequiredView(source, R.id.lyt_nav_bottom_rate, "method 'navBottomRateClick'");
    clickableLytNavBottomRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navBottomRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_nav_bottom_comment, "method 'navBottomCommentClick'");
    clickableLytNavBottomComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navBottomCommentClick();
      }
    });
    // btn_add_comment and lyt_nav_bottom_comment are separate views with separate handlers,
    // btnAddCommentClick and navBottomCommentClick.
    view = Utils.findRequiredView(source, R.id.btn_add_comment, "method 'btnAddCommentClick'");
    clickableBtnAddComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_nav_bottom_send_image, "method 'navBottomSendImageClick'");
    clickableLytNavBottomSendImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navBottomSendImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_place_report, "method 'txtPlaceReportClick'");
    clickableTxtPlaceReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtPlaceReportClick();
      }
    });
    // The click target for liking is this layout, not the LikeButtonView bound earlier. Whatever
    // the handler does to the button's state happens inside navBottomLikeClick.
    view = Utils.findRequiredView(source, R.id.lyt_nav_bottom_like, "method 'navBottomLikeClick'");
    clickableLytNavBottomLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navBottomLikeClick();
      }
    });
    // txt_reload lives in the reload layout bound as lytReload. Its handler is wired whether or
    // not that layout is currently visible.
    view = Utils.findRequiredView(source, R.id.txt_reload, "method 'txtReloadClick'");
    clickableTxtReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtReloadClick();
      }
    });
    // The close and share toolbar buttons are bound last. Any id added to the layout and bound by
    // method only needs a matching clickable field and a line in unbind.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_close, "method 'btnToolbarCloseClick'");
    clickableBtnToolbarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnToolbarCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_share, "method 'btnToolbarShareClick'");
    clickableBtnToolbarShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnToolbarShareClick();
      }
    });
  }

  /**
   * Releases the bindings; subclasses that override this must call through, as required by
   * CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlaceViewActivity target = this.target;
    // A second call, or a call on a binding whose target was already cleared, fails fast instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step threw, a repeat call would still report the bindings
    // as cleared rather than run partly again.
    this.target = null;

    // Nulls every view field that the constructor set on the activity, so the activity no longer
    // holds the view tree through these fields. Method-only ids have no field and are not listed
    // here.
    target.lytMain = null;
    target.lytLoading = null;
    target.lytReload = null;
    target.lytNavBottom = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.btnToolbarMore = null;
    target.vpMediaSlider = null;
    target.circleIndicatorMediaSlider = null;
    target.txtPlaceTitle = null;
    target.lytPlaceSpecial = null;
    target.lytPlaceClosed = null;
    target.imgPlaceWorkTimeState = null;
    target.placePriceClass = null;
    target.txtPlaceRate = null;
    target.txtPlaceRatesCount = null;
    target.btnPlaceFollow = null;
    target.lytWorkTimeState = null;
    target.txtPlaceWorkTimeState = null;
    target.imgPlaceCityAlarmMessage = null;
    target.btnPlaceOrder = null;
    target.btnPlaceMenu = null;
    target.txtPlaceDescription = null;
    target.lytPlaceMenu = null;
    target.txtPlaceSectionMenu = null;
    target.rvPlaceMenuImages = null;
    target.lytMapWrapper = null;
    target.fragmentMap = null;
    target.txtPlaceAddress = null;
    target.lytPlaceDistance = null;
    target.txtPlaceDistance = null;
    target.lytPlacePhone = null;
    target.txtPlacePhone = null;
    target.lytPlaceWorkTime = null;
    target.txtPlaceWorkTime = null;
    target.txtPlaceSectionCategory = null;
    target.rvPlaceCategory = null;
    target.txtPlaceSectionCuisine = null;
    target.rvPlaceCuisine = null;
    target.txtPlaceSectionFoods = null;
    target.rvPlaceFoods = null;
    target.txtPlaceSectionFacilities = null;
    target.rvPlaceFacilities = null;
    target.btnWebsite = null;
    target.imgBtnWebsite = null;
    target.txtBtnWebsite = null;
    target.btnInstagram = null;
    target.imgBtnInstagram = null;
    target.txtBtnInstagram = null;
    target.btnTelegram = null;
    target.imgBtnTelegram = null;
    target.txtBtnTelegram = null;
    target.txtPlaceSectionRates = null;
    target.lytPlaceRates = null;
    target.pbQ1 = null;
    target.pbQ2 = null;
    target.pbQ3 = null;
    target.pbQ4 = null;
    target.txtPlaceSectionComments = null;
    target.rvPlaceComments = null;
    target.btnShowAllComments = null;
    target.lytPlaceCommentsEmpty = null;
    target.txtPlaceSectionOffs = null;
    target.rvPlaceOffs = null;
    target.txtPlaceSectionPosts = null;
    target.rvPlacePosts = null;
    target.txtPlaceSectionNear = null;
    target.rvNearPlaces = null;
    target.btnNavBottomLike = null;

    // Detaches each listener and drops the stored view. These calls cannot hit null, because the
    // constructor either set every clickable field or threw before a binding existed.
    clickableBtnToolbarMore.setOnClickListener(null);
    clickableBtnToolbarMore = null;
    clickablePlacePriceClass.setOnClickListener(null);
    clickablePlacePriceClass = null;
    clickableBtnPlaceFollow.setOnClickListener(null);
    clickableBtnPlaceFollow = null;
    clickableLytWorkTimeState.setOnClickListener(null);
    clickableLytWorkTimeState = null;
    clickableImgPlaceCityAlarmMessage.setOnClickListener(null);
    clickableImgPlaceCityAlarmMessage = null;
    clickableBtnPlaceOrder.setOnClickListener(null);
    clickableBtnPlaceOrder = null;
    clickableBtnPlaceMenu.setOnClickListener(null);
    clickableBtnPlaceMenu = null;
    clickableLytPlaceWorkTime.setOnClickListener(null);
    clickableLytPlaceWorkTime = null;
    clickableBtnWebsite.setOnClickListener(null);
    clickableBtnWebsite = null;
    clickableBtnInstagram.setOnClickListener(null);
    clickableBtnInstagram = null;
    clickableBtnTelegram.setOnClickListener(null);
    clickableBtnTelegram = null;
    clickableBtnShowAllComments.setOnClickListener(null);
    clickableBtnShowAllComments = null;
    // Method-only views such as the top info layout are reachable here only through their
    // clickable field. Removing the listener ends the view's hold on the activity captured by the
    // anonymous listener.
    clickableLytPlaceTopInfo.setOnClickListener(null);
    clickableLytPlaceTopInfo = null;
    clickableMapWrapper.setOnClickListener(null);
    clickableMapWrapper = null;
    clickableBtnPlaceDirection.setOnClickListener(null);
    clickableBtnPlaceDirection = null;
    clickableBtnPlaceCall.setOnClickListener(null);
    clickableBtnPlaceCall = null;
    clickableLytNavBottomRate.setOnClickListener(null);
    clickableLytNavBottomRate = null;
    clickableLytNavBottomComment.setOnClickListener(null);
    clickableLytNavBottomComment = null;
    clickableBtnAddComment.setOnClickListener(null);
    clickableBtnAddComment = null;
    clickableLytNavBottomSendImage.setOnClickListener(null);
    clickableLytNavBottomSendImage = null;
    clickableTxtPlaceReport.setOnClickListener(null);
    clickableTxtPlaceReport = null;
    clickableLytNavBottomLike.setOnClickListener(null);
    clickableLytNavBottomLike = null;
    clickableTxtReload.setOnClickListener(null);
    clickableTxtReload = null;
    // After the last pair, this binding holds no views and no target. It cannot be reused; binding
    // again needs a new instance.
    clickableBtnToolbarClose.setOnClickListener(null);
    clickableBtnToolbarClose = null;
    clickableBtnToolbarShare.setOnClickListener(null);
    clickableBtnToolbarShare = null;
  }
}
