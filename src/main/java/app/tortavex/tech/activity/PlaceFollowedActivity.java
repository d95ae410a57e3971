/*
 * Shows the user's followed places in a paged grid with pull-to-refresh. init builds a fresh list,
 * adapter and endless-scroll listener, then loads page 0. loadMore requests followedPlaces from
 * PlaceApi 30 at a time and appends the results, while showView switches between the loading,
 * list, empty and reload states. Tapping a place opens PlaceViewActivity by its remote id, and the
 * follow button goes through FollowApiHelper. Refresh and the reload link both rerun init, which
 * starts again from page 0.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.FollowApiHelper;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.RtlGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceFollowedActivity extends BaseActivity {
    @BindView(R.id.rv_places)
    RecyclerView rvPlaces;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    PlaceApi placeApi;
    FollowApiHelper followApiHelper;

    /**
     * Backing list shared with the adapter. init replaces it with a new instance, and that change
     * of identity is how replies for an old list are recognised.
     */
    List<PlaceModel> places;
    PlaceAdapter placeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followed_places);

        ButterKnife.bind(this);

        initToolbar(getString(R.string.section_profile_places_follows));

        placeApi = retrofit.create(PlaceApi.class);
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
        // The loading state hides the list, reload and not-found views and turns the refresh
        // spinner on until a reply arrives.
        showView("loading");

        this.places = new ArrayList<>();
        // The adapter holds this same list instance, so addAll in loadMore followed by a notify
        // shows the new rows.
        this.placeAdapter = new PlaceAdapter(activity, places, R.layout.adapter_place_grid_with_follow);
        RtlGridLayoutManager slm = new RtlGridLayoutManager(activity, Utility.getColumns(activity));
        rvPlaces.setLayoutManager(slm);
        rvPlaces.setAdapter(placeAdapter);

        placeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes places directly, which works because the adapter shows that
                // same list.
                PlaceModel place = places.get(position);
                Intent intent = new Intent(activity, PlaceViewActivity.class);
                intent.putExtra("PLACE_ID", place.remoteId);
                startActivity(intent);
            }
        });


        placeAdapter.setOnFollowButtonClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final PlaceModel place = places.get(position);
                // The clicked view is cast to FollowButtonView for the helper.
                followApiHelper.placeFollow(place, (FollowButtonView) view);
            }
        });

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(slm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };

        // Removes the previous scroll listener so that after a refresh only one listener pages
        // into the new list.
        rvPlaces.clearOnScrollListeners();
        rvPlaces.addOnScrollListener(scrollListener);

        // Pages are counted from 0 here, but loadMore sends page + 1, so the first request asks
        // the server for page 1.
        loadMore(0);
    }

    public void loadMore(int page) {
        // Example: page 2 from the scroll listener requests server page 3, with 30 items per page.
        Call<ApiResponseList<PlaceModel>> call = placeApi.followedPlaces(page + 1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<PlaceModel> list = places;
        ICallBack callBack = new ICallBack(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<PlaceModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<PlaceModel>> response) {
                if (list != places) {
                    return;
                }
                ApiResponseList<PlaceModel> data = response.body();
                // Counted before adding, so the insert notice covers only the new rows; with 30
                // rows shown and 30 arriving, it reports 30 rows inserted at position 30.
                int lastCount = placeAdapter.getItemCount();
                places.addAll(data.items);
                placeAdapter.notifyItemRangeInserted(lastCount, data.items.size());

                // An empty first page shows the not-found layout; any reply that leaves items in
                // the list shows the grid.
                if (places.size() == 0) {
                    showView("notFound");
                } else {
                    showView("main");
                }
            }

        });

        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                if (list != places) {
                    return;
                }
                // A failure after items are on screen keeps them showing; only an empty list
                // switches to the reload layout.
                if (places.size() == 0) {
                    showView("reload");
                }
            }
        });
        call.enqueue(callBack);
    }


    /**
     * Shows at most one of the three views. The loading state hides all three and turns on the
     * spinner; any other string hides all three and turns the spinner off.
     */
    private void showView(String state) {
        rvPlaces.setVisibility(state.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(state.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(state.equals("notFound") ? View.VISIBLE : View.GONE);

        swipeRefreshLayout.setRefreshing(state.equals("loading"));
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }
}
