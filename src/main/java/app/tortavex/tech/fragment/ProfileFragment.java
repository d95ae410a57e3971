/*
 * For the logged-in user's profile tab, onCreateView binds the views and wires pull-to-refresh, a
 * bottom-of-scroll pager and the filter chips. init then fetches the profile header, and once it
 * succeeds, initActivityStreams starts the activity stream at page 1. Each page request remembers
 * the list object that was current when it was sent, so a reply arriving after a filter change or
 * refresh is dropped. The page, loading and endItems fields are shared by the scroll listener and
 * the request callbacks, and they decide whether another page may be requested. Closing the
 * settings or edit screen can rebuild the tabs or reload the header.
 */
package app.tortavex.tech.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.CommentsActivity;
import app.tortavex.tech.activity.FindFriendsActivity;
import app.tortavex.tech.activity.FollowsActivity;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.MessagesActivity;
import app.tortavex.tech.activity.ProfileEditActivity;
import app.tortavex.tech.activity.ProfileSettingsActivity;
import app.tortavex.tech.adapter.ActivityStreamAdapter;
import app.tortavex.tech.adapter.FilterItemAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseProfileActivityStreams;
import app.tortavex.tech.api.response.ApiResponseProfileIndex;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.ActivityStreamModel;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.UserModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Profile tab of a logged-in user: avatar, name, mobile and counts from Users/profile, then the
 * user's activity stream page by page, filtered by the chip row. The toolbar opens settings,
 * messages (with the unread badge) and find friends.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Request codes that onActivityResult uses to tell the settings screen from the edit screen,
     * so the two must differ.
     */
    private final int SETTINGS_REQUEST_CODE = 1001;
    private final int PROFILE_EDIT_REQUEST_CODE = 1002;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_no_activity)
    ViewGroup lytNoActivity;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_settings)
    ImageView imgSettings;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.txt_name)
    TextView txtUserName;
    @BindView(R.id.txt_mobile)
    TextView txtMobile;
    @BindView(R.id.toolbar_messages)
    ViewGroup btnToolbarMessages;
    @BindView(R.id.txt_unread_messages)
    TextView txtToolbarUnreadMessages;
    @BindView(R.id.txt_follows_count)
    TextView txtFollowsCount;
    @BindView(R.id.txt_followers_count)
    TextView txtFollowersCount;
    @BindView(R.id.txt_comments_count)
    TextView txtCommentsCount;
    @BindView(R.id.rv_activity_streams_filter)
    MultiSnapRecyclerView rvActivityStreamsFilter;
    @BindView(R.id.rv_activity_streams)
    RecyclerView rvActivityStreams;

    /**
     * Created from the inherited retrofit in onCreateView, so init and the stream calls must not
     * run before that.
     */
    private UserApi userApi;

    /**
     * Filter chips in display order; a chip's index in this list is the position FilterItemAdapter
     * reports on click.
     */
    private List<ItemModel> filterItems;
    /**
     * Read by every stream request, later pages included, so it should change only together with a
     * stream restart, as the chip listener does.
     */
    private ItemModel selectedFilter;

    /**
     * Replaced by a new list on each restart; its identity, not its contents, is what lets
     * callbacks spot a stale reply.
     */
    private List<ActivityStreamModel> activityStreams;
    private ActivityStreamAdapter activityStreamAdapter;
    /**
     * page is the last page requested, loading blocks a second request while one is out, and
     * endItems stops paging once an empty page arrives.
     */
    private int page;
    private boolean loading, endItems;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding comes first, because every setup call below uses the bound views.
        ButterKnife.bind(this, view);
        ToolbarHelper.setToolbarFading(appBarLayout, toolbar);

        userApi = retrofit.create(UserApi.class);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the header too, which then restarts the stream with the current
                // filter.
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        rvActivityStreams.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is off, so the list scrolls with the outer scroll view instead of on
        // its own.
        rvActivityStreams.setNestedScrollingEnabled(false);

        // The stream sits inside the scroll view, so the next page is requested when the scroll
        // view reaches its bottom.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView == null || scrollView.getChildCount() == 0) {
                    return;
                }
                View content = scrollView.getChildAt(scrollView.getChildCount() - 1);
                // The distance from the visible bottom to the content bottom; for example, content
                // bottom 2400, view height 1600 and scrollY 800 give 0, which means fully
                // scrolled.
                int diff = content.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                // activityStreams stays null until the header has loaded once, so no page is
                // requested before initActivityStreams runs.
                if (diff == 0 && !loading && !endItems && activityStreams != null) {
                    // page moves ahead before the call, and a failed load moves it back.
                    page++;
                    loadActivityStreams(page);
                }
            }
        });

        initFilters();
        init();

        return view;
    }

    /**
     * Each filter keeps the "actions" value it sends in its key; "all" sends none.
     */
    private void initFilters() {
        filterItems = new ArrayList<>();
        filterItems.add(new ItemModel(1, getString(R.string.profile_filter_all), null));
        filterItems.add(new ItemModel(2, getString(R.string.profile_filter_comments), "comment"));
        filterItems.add(new ItemModel(3, getString(R.string.profile_filter_likes), "like"));
        filterItems.add(new ItemModel(4, getString(R.string.profile_filter_follows), "follow"));
        // Starts on "all", and FilterItemAdapter receives it as the initially selected chip.
        selectedFilter = filterItems.get(0);

        final FilterItemAdapter filterItemAdapter = new FilterItemAdapter(activity, filterItems, selectedFilter);
        rvActivityStreamsFilter.setLayoutManager(Utility.getLlm(activity));
        rvActivityStreamsFilter.setAdapter(filterItemAdapter);
        filterItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Restarts the stream without reloading the header; any page still loading for the
                // old filter is ignored when it returns.
                selectedFilter = filterItems.get(position);
                initActivityStreams();
            }
        });
    }

    /**
     * Loads the profile header, then the first page of the activity stream.
     */
    private void init() {
        // The spinner runs and both layouts stay hidden until the profile reply chooses between
        // main and reload.
        showView("loading");

        Call<ApiResponseProfileIndex> call = userApi.profile();
        ICallBack<ApiResponseProfileIndex> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseProfileIndex>() {
            @Override
            public void onResponse(Response<ApiResponseProfileIndex> response) {
                // This reply has no state; a missing user is handled as a failed load.
                ApiResponseProfileIndex apiResponse = response.body();
                // On the first load this leaves activityStreams null, which keeps the scroll
                // listener from paging.
                if (apiResponse.user == null) {
                    showView("reload");
                    return;
                }
                // The header is filled before the stream starts, and the stream restarts on every
                // successful load, for example after a refresh or on return from the edit screen.
                showUser(apiResponse.user);
                showView("main");
                initActivityStreams();
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                showView("reload");
            }
        });
        call.enqueue(callBack);
    }

    private void showUser(UserModel user) {
        IImage.setUserAvatar(user.avatar, imgAvatar);
        txtUserName.setText(user.name);
        txtMobile.setText(user.mobile);
        txtFollowsCount.setText(Utility.numberFormat(user.followsCount));
        txtFollowersCount.setText(Utility.numberFormat(user.followersCount));
        txtCommentsCount.setText(Utility.numberFormat(user.commentsCount));
    }

    /**
     * Starts the stream over for the selected filter: a new list and adapter, page 1.
     */
    private void initActivityStreams() {
        activityStreams = new ArrayList<>();
        activityStreamAdapter = new ActivityStreamAdapter(activity, activityStreams);
        // A new adapter rather than a notify call, because the old adapter still points at the old
        // list.
        rvActivityStreams.setAdapter(activityStreamAdapter);
        activityStreamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityStreamModel stream = activityStreams.get(position);
                // doTarget throws on a null target, so a row without one does nothing.
                if (stream.target != null) {
                    Utility.doTarget(activity, stream.target);
                }
            }
        });
        lytNoActivity.setVisibility(View.GONE);

        // The paging flags are reset, so the scroll listener may request page 2 once page 1 has
        // arrived.
        page = 1;
        endItems = false;
        // Cleared here in case an older request is still out; that request's reply is dropped
        // anyway by the list check.
        loading = false;
        loadActivityStreams(page);
    }

    private void loadActivityStreams(int nextPage) {
        // Set before the request, so scroll events during it do not ask for the same page again.
        loading = true;
        // The list this request fills; a newer filter choice replaces it and drops this reply.
        final List<ActivityStreamModel> requestList = activityStreams;

        // Requests nextPage with 30 rows per page, under the selected filter's key.
        Call<ApiResponseProfileActivityStreams> call = userApi.profileActivityStreams(selectedFilter.key, null, nextPage, 30);
        ICallBack<ApiResponseProfileActivityStreams> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseProfileActivityStreams>() {
            @Override
            public void onResponse(Response<ApiResponseProfileActivityStreams> response) {
                // A reply for a list that a filter change or refresh has replaced is dropped, and
                // the newer request's loading flag is left alone.
                if (requestList != activityStreams) {
                    return;
                }
                ApiResponseProfileActivityStreams apiResponse = response.body();
                loading = false;

                // Every page reply also refreshes the toolbar's unread badge.
                setUnreadMessages(apiResponse.unreadMessages);

                // An empty or null page ends the list.
                if (apiResponse.activityStreams == null || apiResponse.activityStreams.size() == 0) {
                    // endItems stays set until initActivityStreams runs, so the scroll listener
                    // asks for no more pages under this filter.
                    endItems = true;
                }
                // The count before appending: with 30 rows held and 12 received, it notifies 12
                // inserts starting at 30, and an empty page notifies a range of 0.
                int lastSize = activityStreamAdapter.getItemCount();
                if (apiResponse.activityStreams != null) {
                    activityStreams.addAll(apiResponse.activityStreams);
                }
                activityStreamAdapter.notifyItemRangeInserted(lastSize, activityStreams.size() - lastSize);

                // Since later pages only append, this shows only when nothing at all has loaded
                // for this filter.
                lytNoActivity.setVisibility(activityStreams.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if (requestList != activityStreams) {
                    return;
                }
                // Cleared so that a later scroll or refresh can send a request again.
                loading = false;
                // Nothing loaded yet: the page offers reload. Otherwise the next scroll to the
                // bottom tries the same page again.
                if (activityStreams.size() == 0) {
                    showView("reload");
                } else {
                    // This undoes the scroll listener's increment; for example, a failed page 3
                    // leaves page at 2, so the next bottom scroll asks for page 3 again.
                    page--;
                }
            }
        });
        call.enqueue(callBack);
    }

    private void setUnreadMessages(int count) {
        // A count of zero or less hides the badge.
        if (count > 0) {
            txtToolbarUnreadMessages.setText(String.valueOf(count));
            txtToolbarUnreadMessages.setVisibility(View.VISIBLE);
        } else {
            txtToolbarUnreadMessages.setVisibility(View.GONE);
        }
    }

    /**
     * "main" and "reload" each show one layout; "loading" hides both and runs the refresh spinner.
     */
    private void showView(String status) {
        lytMain.setVisibility(status.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(status.equals("reload") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(status.equals("loading"));
    }

    @OnClick(R.id.toolbar_settings)
    void toolbarSettingsClick() {
        // Started for a result, so a log-out in settings can be detected in onActivityResult.
        startActivityForResult(new Intent(activity, ProfileSettingsActivity.class), SETTINGS_REQUEST_CODE);
    }

    /**
     * Opening the messages counts as reading them, so the badge and the tab notification go.
     */
    @OnClick(R.id.toolbar_messages)
    void toolbarMessagesClick() {
        startActivity(new Intent(activity, MessagesActivity.class));
        txtToolbarUnreadMessages.setVisibility(View.GONE);
        ((MainActivity) activity).removeProfileTabNotification();
    }

    /**
     * The cast requires the host to be MainActivity.
     */
    @OnClick(R.id.toolbar_nav_menu)
    void toolbarMenuClick() {
        ((MainActivity) getActivity()).navigationMenuToggle();
    }

    @OnClick(R.id.lyt_avatar)
    void lytAvatarClick() {
        // Started for a result so the header reloads when the edit screen closes.
        startActivityForResult(new Intent(activity, ProfileEditActivity.class), PROFILE_EDIT_REQUEST_CODE);
    }

    @OnClick(R.id.toolbar_find_friends)
    void toolbarFindFriendsClick() {
        startActivity(new Intent(activity, FindFriendsActivity.class));
    }

    @OnClick(R.id.lyt_follows_count)
    void lytFollowsCountClick() {
        Intent intent = new Intent(activity, FollowsActivity.class);
        // The count screens receive the session user's id, not an id read from the loaded profile.
        intent.putExtra("USER_ID", userSession.getId());
        intent.putExtra("FOLLOW_TYPE", "following");
        startActivity(intent);
    }

    @OnClick(R.id.lyt_followers_count)
    void lytFollowersCountClick() {
        Intent intent = new Intent(activity, FollowsActivity.class);
        intent.putExtra("USER_ID", userSession.getId());
        intent.putExtra("FOLLOW_TYPE", "follower");
        startActivity(intent);
    }

    @OnClick(R.id.lyt_comments_count)
    void lytCommentsCountClick() {
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("USER_ID", userSession.getId());
        intent.putExtra("TITLE", getString(R.string.activity_comments));
        startActivity(intent);
    }

    @OnClick(R.id.txt_reload)
    void reloadClick() {
        // Reload repeats the whole sequence: the header first, then the stream.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Logging out in settings rebuilds the tabs, which then show the logged-out profile tab.
        if (requestCode == SETTINGS_REQUEST_CODE && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra("LOG_OUT", false)) {
            ((MainActivity) activity).refreshFragment();
        }

        // The header is reloaded whenever the edit screen closes, saved or not.
        if (requestCode == PROFILE_EDIT_REQUEST_CODE) {
            init();
        }
    }
}
