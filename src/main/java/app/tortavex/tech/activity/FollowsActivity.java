/*
 * Shows a paged list of users linked to one user by a follow relation, either the users that user
 * follows or the users following them, chosen by the FOLLOW_TYPE extra. onCreate reads the extras,
 * sets up the API objects and the refresh gesture, then calls init. init builds a fresh list and
 * adapter and fetches the first page, and scrolling near the end fetches more through loadMore,
 * which appends to the shared follows list. Swipe-to-refresh and the reload text both run init
 * again and replace follows, so replies meant for the earlier list are ignored. showView switches
 * between the loading, list, empty and reload states.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.UserFollowsAdapter;
import app.tortavex.tech.api.FollowApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.FollowApiHelper;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.FollowModel;
import app.tortavex.tech.model.UserModel;
import app.tortavex.tech.view.FollowButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FollowsActivity extends BaseActivity {

    /**
     * Id of the user whose follows are listed; loadMore sends it to the server. init hides it
     * behind a local holding the signed-in viewer's id.
     */
    private long userId;
    /**
     * "following" picks the users this user follows, both for the title and for which side of each
     * FollowModel is opened; any other value picks followers. The value is sent to the server
     * unchanged.
     */
    private String followType;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_users)
    RecyclerView rvUsers;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    /**
     * Backing list shared with the adapter. init swaps in a new list on every load, and that swap
     * is what lets loadMore's callbacks detect replies for an older list.
     */
    List<FollowModel> follows;
    UserFollowsAdapter userFollowsAdapter;

    FollowApi followApi;
    FollowApiHelper followApiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follows);
        ButterKnife.bind(this);

        try {
            Intent intent = getIntent();
            // Both extras are required, and a missing one jumps to the catch block, which toasts
            // and closes the screen. The return there matters because finish() does not stop the
            // rest of onCreate, which would go on to use a null followType.
            if (!intent.hasExtra("FOLLOW_TYPE") || !intent.hasExtra("USER_ID")) {
                throw new Exception();
            }

            userId = intent.getExtras().getLong("USER_ID");
            followType = intent.getExtras().getString("FOLLOW_TYPE");
        } catch (Exception e) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
            return;
        }

        initToolbar(followType.equals("following") ? getString(R.string.activity_follows_users) : getString(R.string.activity_followers_users));

        followApi = retrofit.create(FollowApi.class);
        followApiHelper = new FollowApiHelper(activity);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });

        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        init();
    }

    public void init() {
        showView("loading");

        follows = new ArrayList<>();
        // Viewer's id, or 0 when nobody is signed in, handed to the adapter. It is separate from
        // the userId field that loadMore uses for the request.
        long userId = userSession.isLoggedIn() ? userSession.getId() : 0;

        userFollowsAdapter = new UserFollowsAdapter(follows, followType, userId, R.layout.adapter_user_follows_hr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        rvUsers.setLayoutManager(layoutManager);
        rvUsers.setAdapter(userFollowsAdapter);

        userFollowsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FollowModel follow = follows.get(position);
                // The same side is chosen as for the title: followingUser for "following",
                // otherwise followerUser.
                UserModel user = followType.equals("following") ? follow.followingUser : follow.followerUser;

                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("USER_ID", user.remoteId);
                startActivity(intent);
            }
        });

        userFollowsAdapter.setOnFollowButtonClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FollowModel follow = follows.get(position);
                UserModel user = followType.equals("following") ? follow.followingUser : follow.followerUser;
                // The adapter must pass the clicked FollowButtonView as the view, because it is
                // cast here.
                followApiHelper.userFollow(user, (FollowButtonView) view);
            }
        });

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };

        // init runs again on each refresh and reload. Clearing first keeps a single listener;
        // without it, every scroll would call loadMore once for each listener added earlier.
        rvUsers.clearOnScrollListeners();
        rvUsers.addOnScrollListener(scrollListener);

        loadMore(0);
    }

    public void loadMore(int page) {
        // The server counts pages from 1, so page n is sent as n + 1 with 30 items per page;
        // init's loadMore(0) asks for page 1.
        Call<ApiResponseList<FollowModel>> call = followApi.getUsers(userId, followType, page + 1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<FollowModel> list = follows;
        ICallBack<ApiResponseList<FollowModel>> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<FollowModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<FollowModel>> response) {
                if (list != follows) {
                    return;
                }
                ApiResponseList<FollowModel> apiResponse = response.body();
                // The count is taken before addAll, so it marks where the new rows start: with 30
                // rows shown and 30 arriving, positions 30 to 59 are announced as inserted.
                int positionStart = userFollowsAdapter.getItemCount();
                follows.addAll(apiResponse.items);

                userFollowsAdapter.notifyItemRangeInserted(positionStart, apiResponse.items.size());

                // An empty first page shows the not-found layout. An empty later page leaves the
                // list visible, because follows already holds rows.
                if (follows.size() == 0) {
                    showView("notFound");
                } else {
                    showView("main");
                }
            }
        });

        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                if (list != follows) {
                    return;
                }
                // A failed first page shows the reload layout. A failed later page keeps the rows
                // already shown and does not change the view.
                if (follows.size() == 0) {
                    showView("reload");
                }
            }
        });

        call.enqueue(callBack);
    }

    /**
     * "main", "reload" and "notFound" each make exactly one of the three views visible. "loading"
     * hides all three and starts the refresh spinner, and every other state stops the spinner.
     */
    private void showView(String show) {
        rvUsers.setVisibility(show.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(show.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(show.equals("notFound") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(show.equals("loading"));
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }
}
