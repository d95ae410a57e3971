/*
 * Shows the liked collections in a vertical list that loads 30 items per page as the user scrolls,
 * and a tap opens the collection's own screen. onCreateView binds the views, creates the API
 * client and calls init. Pull-to-refresh and the reload button also call init, which replaces the
 * list and adapter, re-attaches the scroll listener and fetches the first page through loadMore.
 * loadMore appends each reply to the shared collections list. It then uses showView to switch
 * among the list, an empty-state panel, a reload panel and the refresh spinner.
 */
package app.tortavex.tech.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.CollectionViewActivity;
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

public class LikesCollectionsFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_collections)
    RecyclerView rvCollections;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    /**
     * Created in onCreateView before the first init, which needs it for loadMore.
     */
    private CollectionApi collectionApi;

    private CollectionAdapter collectionAdapter;
    /**
     * Backs collectionAdapter and is replaced on every init. loadMore compares against it to tell
     * a current reply from a stale one.
     */
    private List<CollectionModel> collections;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes_collections, container, false);
        ButterKnife.bind(this, view);

        collectionApi = retrofit.create(CollectionApi.class);

        // A pull-to-refresh starts over from the first page rather than reloading only the page
        // last fetched.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        init();

        return view;
    }

    public void init(){
        // Starts the spinner, which stays on until the first reply or a failure calls showView
        // again.
        showView("loading");

        // A fresh list and adapter on each call discard what an earlier load held, so a refresh
        // never appends onto old items.
        collections = new ArrayList<>();
        collectionAdapter = new CollectionAdapter(collections, R.layout.adapter_collection_hr);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvCollections.setLayoutManager(linearLayoutManager);
        rvCollections.setAdapter(collectionAdapter);

        collectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes collections directly, which holds because the adapter was built
                // over this same list.
                CollectionModel collectionModel = collections.get(position);

                Intent intent = new Intent(activity, CollectionViewActivity.class);
                intent.putExtra("COLLECTION_ID", collectionModel.remoteId);
                startActivity(intent);
            }
        });

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // Removing earlier listeners stops the listener from a previous init, with its own page
        // count, from also calling loadMore.
        rvCollections.clearOnScrollListeners();
        rvCollections.addOnScrollListener(scrollListener);

        // Page 0 here is sent as page 1 in the request.
        loadMore(0);
    }

    public void loadMore(int page){
        // Requests page+1 with 30 items per page; for example, loadMore(2) asks for page 3.
        Call<ApiResponseList<CollectionModel>> call = collectionApi.likedCollections(page+1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<CollectionModel> list = collections;
        ICallBack<ApiResponseList<CollectionModel>> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<CollectionModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<CollectionModel>> response) {
                if(list != collections){
                    return;
                }
                ApiResponseList<CollectionModel> apiResponse = response.body();

                // Reading the count before addAll gives the insert position. With 30 items shown
                // and 30 returned, positions 30 to 59 are announced as 30 inserted items.
                int lastSize = collectionAdapter.getItemCount();
                collections.addAll(apiResponse.items);
                collectionAdapter.notifyItemRangeInserted(lastSize, collections.size() - lastSize);

                // An empty result with nothing loaded shows the not-found panel; any reply that
                // leaves items shows the list and stops the spinner.
                if(collections.size() == 0){
                    showView("notFound");
                }else{
                    showView("main");
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if(list != collections){
                    return;
                }
                // Once items are on screen, a failed page is ignored and the list stays visible;
                // only a failure with nothing loaded shows the reload panel.
                if(collections.size() == 0){
                    showView("reload");
                }
            }
        });

        call.enqueue(callBack);
    }

    /**
     * Makes at most one of the list, reload and not-found panels visible, and runs the spinner
     * only for "loading". So "loading" hides all three panels, and an unknown name hides
     * everything and stops the spinner.
     */
    private void showView(String viewName){
        rvCollections.setVisibility(viewName.equals("main")?View.VISIBLE:View.GONE);
        lytReload.setVisibility(viewName.equals("reload")?View.VISIBLE:View.GONE);
        lytNotFound.setVisibility(viewName.equals("notFound")?View.VISIBLE:View.GONE);
        swipeRefreshLayout.setRefreshing(viewName.equals("loading"));
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick(){
        init();
    }
}
