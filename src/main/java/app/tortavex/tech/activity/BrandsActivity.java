/*
 * Shows a grid of brands fetched page by page from BrandApi and opens BrandViewActivity for a
 * tapped brand, passing the brand as JSON. init starts a fresh list, adapter, layout manager and
 * endless-scroll listener and then asks for the first page. Pull-to-refresh and the reload link
 * both call init, so a refresh is a full restart. loadMore appends each reply to the current
 * brands list, and showView switches between the grid, reload, not-found and refreshing states.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.BrandAdapter;
import app.tortavex.tech.api.BrandApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.BrandModel;
import app.tortavex.tech.view.RtlGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BrandsActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_brands)
    RecyclerView rvBrands;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    BrandApi brandApi;
    BrandAdapter brandAdapter;
    /**
     * Shared by the adapter, the click listener and the load callbacks; init replaces this
     * instance, and its identity tells a callback whether its reply is still wanted.
     */
    List<BrandModel> brands;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.section_brands_title));

        // Must be created before init runs, because loadMore calls brandApi straight away.
        brandApi = retrofit.create(BrandApi.class);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);


        // Loads the first page on start.
        init();
    }

    public void init() {
        showView("loading");
        // A new list and a new adapter each time, so a refresh shows only fresh results and does
        // not add them after the old ones.
        brands = new ArrayList<>();
        brandAdapter = new BrandAdapter(brands, R.layout.adapter_brand_grid);
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(activity, Utility.getColumns(activity));
        rvBrands.setLayoutManager(layoutManager);
        rvBrands.setAdapter(brandAdapter);


        brandAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same brands list the adapter was built on, so row and
                // model line up.
                BrandModel brand = brands.get(position);

                Intent intent = new Intent(activity, BrandViewActivity.class);
                intent.putExtra("BRAND_OBJ", Utility.toJson(brand));
                startActivity(intent);
            }
        });


        // The listener counts pages from zero and calls loadMore when scrolling nears the end of
        // the loaded rows.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // Without clearing, every refresh would stack another scroll listener, and each one would
        // request pages on its own.
        rvBrands.clearOnScrollListeners();
        rvBrands.addOnScrollListener(scrollListener);
        // Page 0 becomes API page 1 inside loadMore; for example, the listener's page 2 requests
        // page 3.
        loadMore(0);

    }

    public void loadMore(int page) {
        // 30 is passed alongside the one-based page number.
        Call<ApiResponseList<BrandModel>> apiCall = brandApi.index(page + 1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<BrandModel> list = brands;
        ICallBack<ApiResponseList<BrandModel>> iCallBack = new ICallBack<>(activity, false);

        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<BrandModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<BrandModel>> response) {
                if (list != brands) {
                    return;
                }
                ApiResponseList<BrandModel> apiResponse = response.body();

                // Read before adding, so the insert notice covers only new rows; for example, 30
                // shown plus 30 received inserts rows 30 to 59.
                int startPos = brandAdapter.getItemCount();

                brands.addAll(apiResponse.items);
                brandAdapter.notifyItemRangeInserted(startPos, apiResponse.items.size());

                // Show notFound view if number of brands is 0
                if (brands.size() == 0) {
                    showView("notFound");
                } else {
                    showView("main");
                }

            }
        });

        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if (list != brands) {
                    return;
                }
                // A failure switches to the reload view only while nothing is shown; if a later
                // page fails, the loaded brands stay visible.
                if (brands.size() == 0) {
                    showView("reload");
                }

            }
        });

        apiCall.enqueue(iCallBack);
    }

    /**
     * Exactly one of the grid, reload and not-found views is visible, and the spinner runs only
     * for "loading"; any other string hides all three and stops it.
     */
    private void showView(String param) {

        rvBrands.setVisibility(param.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(param.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(param.equals("notFound") ? View.VISIBLE : View.GONE);

        swipeRefreshLayout.setRefreshing(param.equals("loading"));

    }

    /**
     * The reload link starts over with a fresh list, the same as pull-to-refresh.
     */
    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }

}
