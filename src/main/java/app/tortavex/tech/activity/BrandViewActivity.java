/*
 * Lists a brand's places page by page, with pull-to-refresh. onCreate parses the brand from the
 * intent and sets up the toolbar and swipe listener. init() then builds a fresh list, adapter and
 * paging listener and requests the first page. The scroll listener hands later page numbers to
 * loadMore, and each response appends to the shared places list that the adapter shows. When a
 * request ends, showView picks the list, reload or not-found view depending on whether places is
 * still empty.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.api.BrandApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.BrandModel;
import app.tortavex.tech.model.PlaceModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the places (branches) of the brand passed as JSON in "BRAND_OBJ", page by page. The
 * toolbar's branch button shows the brand's branch description when it has one.
 */
public class BrandViewActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_places)
    RecyclerView rvPlaces;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;
    @BindView(R.id.txt_toolbar_branch)
    TextView txtToolbarBranch;

    BrandApi brandApi;
    BrandModel brand;
    PlaceAdapter placeAdapter;
    List<PlaceModel> places;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_view);
        ButterKnife.bind(this);

        // The brand must be parsed first, because the toolbar title, the branch button, its dialog
        // and every loadMore request read it.
        brand = Utility.fromJson(getIntent().getStringExtra("BRAND_OBJ"), BrandModel.class);

        initToolbar(brand.title);

        // The branch button stays hidden when the description is null or empty, so its dialog only
        // ever opens with text to show.
        boolean hasBranchDescription = brand.branchDescription != null && !brand.branchDescription.isEmpty();
        txtToolbarBranch.setVisibility(hasBranchDescription ? View.VISIBLE : View.GONE);

        brandApi = retrofit.create(BrandApi.class);

        // A pull to refresh goes through init, so all loaded pages are dropped and paging starts
        // again from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        init();
    }

    /**
     * Starts over with a new list, adapter and scroll listener, then loads the first page.
     */
    public void init() {
        showView("loading");
        // places is shared by the adapter, the item click listener and loadMore. Replacing it
        // together with the adapter keeps adapter positions and list indexes in step.
        places = new ArrayList<>();
        placeAdapter = new PlaceAdapter(activity, places, R.layout.adapter_place_hr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvPlaces.setLayoutManager(layoutManager);
        rvPlaces.setAdapter(placeAdapter);

        placeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same list the adapter draws, so it maps straight to the
                // tapped place.
                PlaceModel place = places.get(position);
                Intent intent = new Intent(activity, PlaceViewActivity.class);
                intent.putExtra("PLACE_ID", place.remoteId);
                startActivity(intent);
            }
        });

        // The listener's page number is passed unchanged to loadMore, which turns it into the API
        // page.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // Only one listener may drive paging, so the one from an earlier init is removed.
        rvPlaces.clearOnScrollListeners();
        rvPlaces.addOnScrollListener(scrollListener);
        // No scroll has happened yet, so the first page is requested directly.
        loadMore(0);
    }

    public void loadMore(int page) {
        // Listener pages start at 0 and API pages at 1. Each page holds 30 places.
        Call<ApiResponseList<PlaceModel>> apiCall = brandApi.places(brand.remoteId, page + 1, 30);
        ICallBack<ApiResponseList<PlaceModel>> iCallBack = new ICallBack<>(activity, false);

        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<PlaceModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<PlaceModel>> response) {
                ApiResponseList<PlaceModel> apiResponse = response.body();

                // startPos is read before the items are added. For example, with 30 places held
                // and a page of 12 arriving, startPos is 30 and the inserted range is 30 to 41
                // (count 12), so only the new rows are bound.
                int startPos = placeAdapter.getItemCount();
                places.addAll(apiResponse.items);
                placeAdapter.notifyItemRangeInserted(startPos, places.size() - startPos);

                // The list can only be empty here if the first page had no places. Once any page
                // has loaded, a later empty page keeps the list view.
                if (places.size() == 0) {
                    showView("notFound");
                } else {
                    showView("main");
                }
            }
        });

        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // Places already on screen stay; reload only replaces an empty list.
                if (places.size() == 0) {
                    showView("reload");
                } else {
                    showView("main");
                }
            }
        });

        apiCall.enqueue(iCallBack);
    }

    /**
     * "main", "reload" and "notFound" each show one view; "loading" hides them and runs the
     * refresh spinner.
     */
    private void showView(String param) {
        rvPlaces.setVisibility(param.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(param.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(param.equals("notFound") ? View.VISIBLE : View.GONE);

        // Loading has no layout of its own; it is the swipe spinner, so every other state stops
        // the spinner.
        swipeRefreshLayout.setRefreshing(param.equals("loading"));
    }

    @OnClick(R.id.txt_toolbar_branch)
    void txtToolbarBranchClick() {
        // The dialog is titled with the brand name, and its body is the branch description.
        Idialog.alert(activity, brand.title, brand.branchDescription);
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }
}
