/*
 * Hosts the main screen: a right-side navigation drawer, plus a three-tab bottom bar that switches
 * between the discover, offers and profile fragments in one container. onCreate reads the
 * notification extras, builds the drawer and the bottom bar, subscribes to a messaging topic, asks
 * for location permission and syncs the push token with the server. The drawer is rebuilt on every
 * onResume from the login state and preferences, so it reflects changes made in other screens. A
 * city choice or a login comes back through onActivityResult, which removes all fragments and
 * starts again from discover. Back presses pass through a drawer check, a periodic rate prompt and
 * a press-twice-to-exit guard.
 */
package app.tortavex.tech.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tortavex.tech.R;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.fragment.DiscoverFragment;
import app.tortavex.tech.fragment.OffsFragment;
import app.tortavex.tech.fragment.ProfileFragment;
import app.tortavex.tech.fragment.ProfileLoginFragment;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.NavigationViewItemModel;
import app.tortavex.tech.model.OptionModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Synced in initNavigation and again in onPostCreate; configuration changes are forwarded to
     * it.
     */
    ActionBarDrawerToggle actionBarDrawerToggle;
    @BindView(R.id.bottom_navigation)
    public AHBottomNavigation bottomNavigation;
    @BindView(R.id.navigation)
    NavigationView navigationView;
    /**
     * Set once in onCreate; every fragment transaction in this class goes through it.
     */
    FragmentManager fragmentManager;
    /**
     * Refreshed by tag on each pushFragments call, so each holds whatever fragment was committed
     * before that call, or null.
     */
    Fragment fragmentDiscover, fragmentOffs, fragmentProfile, fragmentProfileLogin, fragmentPosts;
    /**
     * Created in onCreate from the inherited retrofit instance; here it is used only to send the
     * push token.
     */
    private UserApi userApi;


    /**
     * Fragment tags; pushFragments compares its tag argument to these with ==, so callers pass
     * these constants themselves.
     */
    private static final String TAG_FRAGMENT_DISCOVER = "TAG_FRAGMENT_DISCOVER";

    private static final String TAG_FRAGMENT_OFFS = "TAG_FRAGMENT_OFFS";

    private static final String TAG_FRAGMENT_PROFILE = "TAG_FRAGMENT_PROFILE";

    private static final String TAG_FRAGMENT_PROFILE_LOGIN = "TAG_FRAGMENT_PROFILE_LOGIN";

    private static final String TAG_FRAGMENT_POSTS = "TAG_FRAGMENT_POSTS";

    /**
     * Request codes tell apart the results that come back to onRequestPermissionsResult and
     * onActivityResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    private static final int SELECT_CITY_REQUEST_CODE = 1002;
    public static final int LOG_IN_REQUEST_CODE = 1003;

    /**
     * True for three seconds after a first back press at the root; a second press within that
     * window leaves the screen.
     */
    private boolean exit;

    /**
     * Read from the launching intent and decides whether the profile tab shows a badge; cleared by
     * removeProfileTabNotification.
     */
    private boolean hasNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // When the screen is opened from a push notification, its TARGET extra is handed to
        // Utility.doTarget before the screen is set up.
        if (intent.hasExtra("PUSH_NOTIFICATION")) {
            Utility.doTarget(activity, intent.getExtras().getString("TARGET"));
        }

        if (intent.hasExtra("HAS_NOTIFICATION")) {
            hasNotification = intent.getExtras().getBoolean("HAS_NOTIFICATION");
        }


        exit = false;

        fragmentManager = getSupportFragmentManager();

        userApi = retrofit.create(UserApi.class);

        // hasNotification must be read before initBottomNavigation runs, because that step decides
        // the profile tab badge.
        initNavigation();
        initBottomNavigation();
        initFireBase();
        getLocationPermission();
        updateFireBasePushToken();
    }


    public void initNavigation() {
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // The header is the drawer's first header view; its avatar, title and button are set to
        // match the login state.
        ViewGroup viewGroup = (ViewGroup) navigationView.getHeaderView(0);
        ImageView headerImageView = viewGroup.findViewById(R.id.img_nm_avatar);
        TextView headerTextView = viewGroup.findViewById(R.id.txt_nm_title);
        final Button headerActionButton = navigationView.getHeaderView(0).findViewById(R.id.btn_nm_action);

        if (userSession.isLoggedIn()) {

            IImage.setUserAvatar(userSession.getAvatar(), headerImageView);

            headerActionButton.setText(getString(R.string.btn_profile));
            headerTextView.setVisibility(View.VISIBLE);
            // Falls back to the mobile number when the stored name is empty.
            headerTextView.setText(userSession.getName().isEmpty() ? userSession.getMobile() : userSession.getName());

            headerActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ProfileEditActivity.class);
                    startActivity(intent);
                }
            });
        } else {

            headerImageView.setImageResource(R.drawable.img_avatar);
            headerTextView.setVisibility(View.GONE);

            headerActionButton.setText(getString(R.string.login_or_register));
            headerActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LoginRegisterActivity.class);
                    // The result returns to onActivityResult under LOG_IN_REQUEST_CODE, which
                    // refreshes the fragments if the login took place.
                    startActivityForResult(intent, LOG_IN_REQUEST_CODE);
                }
            });
        }


        //NavigationView
        Menu menu = navigationView.getMenu();
        // Cleared first because initNavigation runs again on each onResume; without this the items
        // would be added twice.
        menu.clear();

        //add menu items to list array
        final List<NavigationViewItemModel> navigationViewItems = new ArrayList<>();

        String changeCityTitle = getString(R.string.nm_change_city);
        // A stored ID of 0 means no city was chosen; otherwise the city title is appended in
        // parentheses after the label, if CityModel finds that ID.
        int cityId = pref.read("DEFAULT_CITY_ID", 0);
        if (cityId != 0) {
            CityModel cityModel = CityModel.get(cityId);
            if (cityModel != null)
                changeCityTitle += " (" + cityModel.title + ")";

        }
        // The numeric IDs only decide the badges below; the menu order follows the order in which
        // items are added to this list.
        navigationViewItems.add(new NavigationViewItemModel(1L, changeCityTitle, R.drawable.ic_place_holder_line, new NavigationViewItemModel.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(activity, SelectCityActivity.class);
                // Passes the current selection to the city screen; the chosen city comes back
                // under SELECT_CITY_REQUEST_CODE.
                intent.putExtra("SELECTED_ITEM_ID", defaultCityId);
                startActivityForResult(intent, SELECT_CITY_REQUEST_CODE);
            }
        }));



        // The club, likes, followed places and find-friends entries appear only for a logged-in
        // user.
        if (userSession.isLoggedIn()) {
            navigationViewItems.add(new NavigationViewItemModel(4L, getString(R.string.nm_tortavex_club), R.drawable.ic_user_vip, new NavigationViewItemModel.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    startActivity(new Intent(activity, ClubActivationActivity.class));
                }
            }));
        }

        if (userSession.isLoggedIn()) {

            navigationViewItems.add(new NavigationViewItemModel(3L, getString(R.string.nm_likes), R.drawable.ic_like_line, new NavigationViewItemModel.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    startActivity(new Intent(activity, LikesActivity.class));
                }
            }));

            navigationViewItems.add(new NavigationViewItemModel(7L, getString(R.string.section_profile_places_follows), R.drawable.ic_map_marker, new NavigationViewItemModel.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    startActivity(new Intent(activity, PlaceFollowedActivity.class));
                }
            }));

            navigationViewItems.add(new NavigationViewItemModel(5L, getString(R.string.nm_find_friends), R.drawable.ic_find_friends, new NavigationViewItemModel.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    startActivity(new Intent(activity, FindFriendsActivity.class));

                    // Writing this flag hides the item's badge the next time the menu is built,
                    // which happens on onResume.
                    pref.write("PREF_NM_FIND_FRINDS_CLICK", true);
                }
            }));
        }

        navigationViewItems.add(new NavigationViewItemModel(2L, getString(R.string.nm_add_place), R.drawable.ic_add_circle, new NavigationViewItemModel.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                startActivity(new Intent(activity, PlaceAddActivity.class));
            }
        }));


        navigationViewItems.add(new NavigationViewItemModel(8L, getString(R.string.nm_ads), R.drawable.ic_ads, new NavigationViewItemModel.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                startActivity(new Intent(activity, AdsActivity.class));
            }
        }));

        navigationViewItems.add(new NavigationViewItemModel(6L, getString(R.string.nm_contact), R.drawable.ic_email, new NavigationViewItemModel.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                startActivity(new Intent(activity, ContactActivity.class));
            }
        }));



        navigationViewItems.add(new NavigationViewItemModel(10L, getString(R.string.nm_instagram), R.drawable.ic_instagram, new NavigationViewItemModel.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                // Reads the account ID from the stored options, opens it, then sets the flag that
                // hides this item's badge.
                String instagramId = OptionModel.getOption("instagram_id");
                Utility.openInstagram(activity, instagramId);
                pref.write("PREF_NM_INSTAGRAM_CLICK", true);
            }
        }));

        navigationViewItems.add(new NavigationViewItemModel(11L, getString(R.string.nm_share), R.drawable.ic_share, new NavigationViewItemModel.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {

                // Shares a fixed text message and link as plain text through an app that handles
                // ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\u0645\u0646 \u0627\u0632 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0648 \u0648\u0628\u0633\u0627\u06cc\u062a \u0646\u0645\u0648\u0646\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u06a9\u0646\u0645\u060c \u0628\u0647 \u062a\u0648 \u0647\u0645 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0645\u06cc\u06a9\u0646\u0645 :" + "\n" + "https://app.example");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        }));



        //add list items to navigation view menu
        for (int i = 0; i < navigationViewItems.size(); i++) {
            final NavigationViewItemModel navigationViewItem = navigationViewItems.get(i);
            // Added with no title; the visible text, icon and badge come from the custom action
            // view set on the next line.
            MenuItem menuItem = menu.add(null);
            menuItem.setActionView(R.layout.list_item_navigationview);

            //set text in item navigation menu
            ((TextView) menuItem.getActionView().findViewById(R.id.list_item_navigationview_title_textview))
                    .setText(navigationViewItem.title);

            //set icon in item navigation menu
            ((ImageView) menuItem.getActionView().findViewById(R.id.list_item_navigationview_icon_imageview))
                    .setImageResource(navigationViewItem.icon);

            //set badge visibility
            TextView badgeTextView = menuItem.getActionView().findViewById(R.id.list_item_navigationview_title_badge);

            // Each badge stays visible until its matching click flag is stored; for example, item
            // 5 shows one until PREF_NM_FIND_FRINDS_CLICK is true.
            if (
                    navigationViewItem.id == 5 && !pref.read("PREF_NM_FIND_FRINDS_CLICK", false) ||
                            navigationViewItem.id == 9 && !pref.read("PREF_NM_RATE_CLICK", false) ||
                            navigationViewItem.id == 10 && !pref.read("PREF_NM_INSTAGRAM_CLICK", false)) {
                badgeTextView.setVisibility(View.VISIBLE);
            } else {
                badgeTextView.setVisibility(View.GONE);
            }


            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Runs the item's own action, then closes the drawer if it is open; returning
                    // false leaves the menu's default handling in place.
                    navigationViewItem.menuItemClickListener.onMenuItemClick(item);

                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }

                    return false;
                }
            });
        }


    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The drawer is anchored to the right edge, so every open, close and check in this class uses
     * Gravity.RIGHT.
     */
    public void navigationMenuToggle() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }


    @Override
    public void onBackPressed() {

        //close navigation menu
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }

        // PREF_EXIT_COUNT starts at 1 and grows by one for each completed exit while the rated
        // flag is unset. Trace: the first exit stores 2 and the second stores 3; in the next
        // session the first back press sees 3 > 2, shows the dialog and resets the count to 1.
        // Once the user confirms, the rated flag stops both the prompt and the counting.
        boolean rated = pref.read("PREF_EXIT_TORTAVEX_RATE", false);
        int exitCount = pref.read("PREF_EXIT_COUNT", 1);
        if (!rated && exitCount > 2) {

            Idialog rateDialog = new Idialog(activity, R.layout.idialog_rate);
            rateDialog.setMessage(getString(R.string.exit_tortavex_rate_dialog_message));

            rateDialog.setBtnConfirmListner(new Idialog.IdialogListener() {
                @Override
                public void onClick(Dialog dialog) {

                    Utility.rateToTortavex(activity);

                    // Confirming dismisses the dialog without finishing, so the user stays on this
                    // screen; cancelling finishes it.
                    dialog.dismiss();


                    pref.write("PREF_EXIT_TORTAVEX_RATE", true);
                }
            });

            rateDialog.setBtnCancelListner(new Idialog.IdialogListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    finish();

                }
            });

            rateDialog.show();

            // Reset when the prompt is shown, so the next prompt needs two more completed exits.
            pref.write("PREF_EXIT_COUNT", 1);
            return;
        }

        // The double-press guard applies only when the fragment back stack is empty; otherwise
        // back pops the stack as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (exit) {


                if (!rated) {
                    pref.write("PREF_EXIT_COUNT", exitCount + 1);

                }

                super.onBackPressed();
            } else {
                Itoast.show(this, getString(R.string.for_exit_press_back_button_again));
                exit = true;
                // Clears the flag after 3 * 1000 ms, so the second press must come within three
                // seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);

            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Items are added as profile, offers, discover, so positions 0, 1 and 2 map to them in that
     * order, and the listener's switch below relies on this.
     */
    private void initBottomNavigation() {
        AHBottomNavigationItem bottomNavigationItemDiscover = new AHBottomNavigationItem(getString(R.string.bm_discover), R.drawable.ic_discover);
        AHBottomNavigationItem bottomNavigationItemOffs = new AHBottomNavigationItem(getString(R.string.bm_offs), R.drawable.ic_offs);
        AHBottomNavigationItem bottomNavigationItemProfile = new AHBottomNavigationItem(getString(R.string.bm_profile), R.drawable.ic_profile);

        bottomNavigation.addItem(bottomNavigationItemProfile);
        bottomNavigation.addItem(bottomNavigationItemOffs);
        bottomNavigation.addItem(bottomNavigationItemDiscover);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Position 2 is discover, matching the fragment pushed at the end of this method.
        bottomNavigation.setCurrentItem(2);
        bottomNavigation.setUseElevation(false);
        bottomNavigation.setTitleTextSizeInSp(13, 12);
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.colorPrimary));

        if (hasNotification) {
            // Puts a badge with blank text on position 0, the profile tab;
            // removeProfileTabNotification clears it.
            bottomNavigation.setNotification(" ", 0);
        }

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                switch (position) {
                    case 0:
                        // The profile tab shows a different fragment depending on the login state
                        // at the moment the tab is chosen.
                        if (userSession.isLoggedIn()) {
                            pushFragments(TAG_FRAGMENT_PROFILE, new ProfileFragment());
                        } else {
                            pushFragments(TAG_FRAGMENT_PROFILE_LOGIN, new ProfileLoginFragment());
                        }

                        break;
                    case 1:
                        pushFragments(TAG_FRAGMENT_OFFS, new OffsFragment());
                        break;

                    // Any position other than 0 or 1, which here is 2, shows discover.
                    default:
                        pushFragments(TAG_FRAGMENT_DISCOVER, new DiscoverFragment());
                        break;
                }
                return true;
            }
        });

        // Pushes discover directly so that a fragment shows at start, since setCurrentItem above
        // was called before the listener was attached.
        pushFragments(TAG_FRAGMENT_DISCOVER, new DiscoverFragment());
    }

    /**
     * Shows the fragment for tag and hides the other three in one transaction. The fragment
     * argument is added only if no fragment with that tag exists; otherwise it is discarded and
     * the existing one is reused.
     */
    public void pushFragments(String tag, Fragment fragment) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // findFragmentByTag sees only committed fragments, so the lookups below cannot see this
        // add. Worked case: on the first discover push, all lookups return null, so nothing is
        // hidden or shown, and the new fragment is visible because it was just added.
        if (fragmentManager.findFragmentByTag(tag) == null)
            fragmentTransaction.add(R.id.fragment_container, fragment, tag);

        fragmentDiscover = fragmentManager.findFragmentByTag(TAG_FRAGMENT_DISCOVER);
        fragmentOffs = fragmentManager.findFragmentByTag(TAG_FRAGMENT_OFFS);
        fragmentProfile = fragmentManager.findFragmentByTag(TAG_FRAGMENT_PROFILE);
        fragmentProfileLogin = fragmentManager.findFragmentByTag(TAG_FRAGMENT_PROFILE_LOGIN);

        if (fragmentDiscover != null)
            fragmentTransaction.hide(fragmentDiscover);

        if (fragmentOffs != null)
            fragmentTransaction.hide(fragmentOffs);


        if (fragmentProfile != null)
            fragmentTransaction.hide(fragmentProfile);

        if (fragmentProfileLogin != null)
            fragmentTransaction.hide(fragmentProfileLogin);


        if (tag == TAG_FRAGMENT_DISCOVER && fragmentDiscover != null)
            fragmentTransaction.show(fragmentDiscover);

        if (tag == TAG_FRAGMENT_OFFS && fragmentOffs != null)
            fragmentTransaction.show(fragmentOffs);

        if (tag == TAG_FRAGMENT_PROFILE && fragmentProfile != null)
            fragmentTransaction.show(fragmentProfile);

        if (tag == TAG_FRAGMENT_PROFILE_LOGIN && fragmentProfileLogin != null)
            fragmentTransaction.show(fragmentProfileLogin);

        // State loss is allowed, so tab switches still commit after the activity's state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Removes every fragment, selects the discover tab and adds a fresh discover fragment, so
     * screens built on the old city or login state are recreated; the other tabs are created again
     * when next selected.
     */
    public void refreshFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        List<Fragment> framents = fragmentManager.getFragments();
        for (Fragment fragment : framents) {
            fragmentTransaction.remove(fragment);
        }

        // The removal is committed before the new discover fragment is added in a second
        // transaction.
        fragmentTransaction.commitAllowingStateLoss();

        bottomNavigation.setCurrentItem(2);

        FragmentTransaction fragmentTransactionShow = fragmentManager.beginTransaction();
        fragmentTransactionShow.add(R.id.fragment_container, new DiscoverFragment(), TAG_FRAGMENT_DISCOVER);
        fragmentTransactionShow.commit();
    }

    /**
     * Clears the profile tab badge by setting empty text on position 0.
     */
    public void removeProfileTabNotification() {
        hasNotification = false;
        bottomNavigation.setNotification("", 0);
    }


    /**
     * Subscribes to a global topic so that the device receives broadcast messages.
     */
    private void initFireBase() {
        FirebaseMessaging.getInstance().subscribeToTopic("tortavex_global");
    }

    /**
     * Shows nothing if fine location is already granted. Otherwise an explanation dialog comes
     * first, and only its confirm button triggers the system request for fine and coarse location;
     * the answer reaches onRequestPermissionsResult, which only passes it to the superclass.
     */
    private void getLocationPermission() {
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Idialog.confirm(activity,
                getString(R.string.location_permission),
                getString(R.string.tortavex_for_find_you_needed_location), new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION},
                                LOCATION_PERMISSION_REQUEST_CODE);
                        dialog.dismiss();
                    }
                }, new Idialog.IdialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, R.layout.idialog_permission);
    }

    /**
     * Runs only for a logged-in user: it fetches the current instance token and sends it to the
     * server only when it differs from the one stored in the session. For example, a stored "a"
     * and a new "b" trigger the call, while equal values return early.
     */
    private void updateFireBasePushToken() {

        if (!userSession.isLoggedIn())
            return;

        final String userPushToken = userSession.getPushToken();
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {

                // A failed token fetch stops here; the next onCreate tries again.
                if (!task.isSuccessful()) {

                    return;
                }

                final String newPushToken = task.getResult().getToken();

                if (userPushToken.equals(newPushToken)) {

                    return;
                }

                userApi.setPushToken(newPushToken).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                        // The stored token changes only when the server accepts it, so an error
                        // status, a refusal or a network failure leaves the old value and the next
                        // launch retries.
                        if (response.isSuccessful() && response.body() != null && response.body().state)
                            userSession.setPushToken(newPushToken);

                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {

                    }
                });
            }
        });


    }

    /**
     * Rebuilds the drawer header and menu, so login, city and badge changes made elsewhere show on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNavigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A city result is applied only with RESULT_OK and a CITY_ID extra. The ID is kept in the
        // inherited field and in preferences, where initNavigation reads it, and then the
        // fragments are rebuilt.
        if (requestCode == SELECT_CITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("CITY_ID")) {
                    defaultCityId = data.getIntExtra("CITY_ID", 0);
                    pref.write("DEFAULT_CITY_ID", defaultCityId);
                    refreshFragment();
                }
            }
        }


        // The result code is not checked; the login state decides, so a cancelled login changes
        // nothing here.
        if (requestCode == LOG_IN_REQUEST_CODE) {

            if (userSession.isLoggedIn()) {


                refreshFragment();
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
