/*
 * Lists the liked places and fetches 30 more per page as the list scrolls, and a tap opens that
 * place's screen. onCreateView binds views, builds the API client and calls init. Pull-to-refresh
 * and the reload button reuse init, which rebuilds the places list and adapter, resets the scroll
 * listener and loads the first page. Each reply from loadMore is appended to the shared places
 * list, and showView picks which panel or spinner is shown.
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
import app.tortavex.tech.activity.PlaceViewActivity;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PlaceModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LikesPlacesFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_places)
    RecyclerView rvPlaces;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    /**
     * Built in onCreateView ahead of the first init, whose loadMore call needs it.
     */
    private PlaceApi placeApi;

    private PlaceAdapter placeAdapter;
    /**
     * Replaced on each init; a reply whose captured list no longer matches this field is ignored.
     */
    private List<PlaceModel> places;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes_places, container, false);
        ButterKnife.bind(this, view);

        placeApi = retrofit.create(PlaceApi.class);

        // Refreshing rebuilds everything and starts again from page 1.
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
        showView("loading");

        // New list and adapter each time, so items from an earlier load are discarded rather than
        // duplicated.
        places = new ArrayList<>();
        placeAdapter = new PlaceAdapter(activity, places, R.layout.adapter_place_hr);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvPlaces.setLayoutManager(linearLayoutManager);
        rvPlaces.setAdapter(placeAdapter);

        placeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Safe to index places by position because the adapter shows exactly this list.
                PlaceModel placeModel = places.get(position);

                Intent intent = new Intent(activity, PlaceViewActivity.class);
                intent.putExtra("PLACE_ID", placeModel.remoteId);
                startActivity(intent);
            }
        });

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // Clearing first keeps only one listener, so a single scroll cannot trigger loads from an
        // older page counter too.
        rvPlaces.clearOnScrollListeners();
        rvPlaces.addOnScrollListener(scrollListener);

        loadMore(0);
    }

    public void loadMore(int page){
        // The zero-based page is sent one higher with a size of 30; init's loadMore(0) requests
        // page 1.
        Call<ApiResponseList<PlaceModel>> call = placeApi.likedPlaces(page+1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<PlaceModel> list = places;
        ICallBack<ApiResponseList<PlaceModel>> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<PlaceModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<PlaceModel>> response) {
                if(list != places){
                    return;
                }
                ApiResponseList<PlaceModel> apiResponse = response.body();

                // The count before appending marks where the new rows start. For example, 60
                // places plus a reply of 12 notify 12 rows inserted at position 60.
                int lastSize = placeAdapter.getItemCount();
                places.addAll(apiResponse.items);
                placeAdapter.notifyItemRangeInserted(lastSize, places.size() - lastSize);

                // The not-found panel appears only when the list is still empty after a reply;
                // otherwise the list is shown and the spinner stops.
                if(places.size() == 0){
                    showView("notFound");
                }else{
                    showView("main");
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if(list != places){
                    return;
                }
                // A failed later page leaves the loaded places visible; the reload panel replaces
                // an empty list only.
                if(places.size() == 0){
                    showView("reload");
                }
            }
        });

        call.enqueue(callBack);
    }

    /**
     * Each panel is visible only for its own name, and the spinner runs only for "loading". Any
     * other string hides all three panels and stops the spinner.
     */
    private void showView(String viewName){
        rvPlaces.setVisibility(viewName.equals("main")?View.VISIBLE:View.GONE);
        lytReload.setVisibility(viewName.equals("reload")?View.VISIBLE:View.GONE);
        lytNotFound.setVisibility(viewName.equals("notFound")?View.VISIBLE:View.GONE);
        swipeRefreshLayout.setRefreshing(viewName.equals("loading"));
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick(){
        init();
    }
}
