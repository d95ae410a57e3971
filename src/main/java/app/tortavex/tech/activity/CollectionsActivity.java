/*
 * Shows a paged, pull-to-refresh list of collections and opens CollectionViewActivity for a tapped
 * item. init rebuilds the list, adapter and scroll listener and requests the first page; the
 * endless scroll listener then asks loadMore for further pages. Each response appends to the list
 * and picks which of the list, empty, reload or loading views is shown. A refresh or reload tap
 * runs init again while older requests may still be in flight, so every callback checks that the
 * list it was started for is still current.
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
import app.tortavex.tech.adapter.CollectionAdapter;
import app.tortavex.tech.api.CollectionApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CollectionModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollectionsActivity extends BaseActivity {
    CollectionApi collectionApi;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_collections)
    RecyclerView rvCollections;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;
    List<CollectionModel> collections;
    CollectionAdapter collectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set, and must come before any use of the annotated fields.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_collections));
        // Created before the first init call because loadMore uses it.
        collectionApi = retrofit.create(CollectionApi.class);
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
     * Runs on create, on pull-to-refresh and on the reload tap; each run swaps in a fresh list and
     * adapter instead of clearing the old ones, so list identity marks which requests are stale.
     */
    public void init() {
        showView("loading");
        this.collections = new ArrayList<>();
        this.collectionAdapter = new CollectionAdapter(this.collections, R.layout.adapter_collection_hr);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvCollections.setLayoutManager(layoutManager);
        rvCollections.setAdapter(this.collectionAdapter);
        this.collectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter was built on, so it maps directly
                // to the tapped item.
                CollectionModel collectionModel = collections.get(position);
                Intent intent = new Intent(activity, CollectionViewActivity.class);
                intent.putExtra("COLLECTION_ID", collectionModel.remoteId);
                startActivity(intent);
            }
        });
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // The listener from an earlier init would otherwise keep calling loadMore alongside the
        // new one.
        rvCollections.clearOnScrollListeners();
        rvCollections.addOnScrollListener(scrollListener);
        // Page 0 here becomes page 1 in the request, with 30 items per page.
        loadMore(0);
    }

    public void loadMore(int page) {
        // the API pages are 1-based
        Call<ApiResponseList<CollectionModel>> call = collectionApi.index(defaultCityId, page + 1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<CollectionModel> list = collections;
        ICallBack<ApiResponseList<CollectionModel>> callback = new ICallBack<>(activity, false);
        callback.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<CollectionModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<CollectionModel>> response) {
                if (list != collections) {
                    return;
                }
                ApiResponseList<CollectionModel> collectionsResult = response.body();
                // The old count marks where new rows begin: with 30 items shown and 30 more
                // arriving, rows 30 to 59 are announced as inserted.
                int positionStart = collectionAdapter.getItemCount();
                collections.addAll(collectionsResult.items);
                collectionAdapter.notifyItemRangeInserted(positionStart, collections.size() - positionStart);
                // The list can only be empty here if the first page came back with no items.
                if (collections.size() == 0) {
                    showView("notFound");
                    return;
                }
                showView("main");
            }
        });
        callback.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage) {
                if (list != collections) {
                    return;
                }
                // A failed later page leaves the loaded items on screen; only an empty list
                // switches to the reload panel.
                if (collections.size() == 0) {
                    showView("reload");
                }
            }
        });
        call.enqueue(callback);
    }

    /**
     * For main, reload and notFound, exactly one of the list, the reload panel and the not-found
     * panel is visible. Loading hides all three and turns on the refresh spinner, which every
     * other name turns off.
     */
    private void showView(String viewName) {
        rvCollections.setVisibility(viewName.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(viewName.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(viewName.equals("notFound") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(viewName.equals("loading"));
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }
}
