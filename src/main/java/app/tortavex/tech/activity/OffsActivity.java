/*
 * Shows a paginated grid of offs of the type named by the OFFS_TYPE intent extra. onCreate reads
 * the extra, sets the title, creates the OffApi and calls init. init is also called by
 * pull-to-refresh and the reload text. It replaces the list and adapter and requests the first
 * page, and the endless scroll listener asks loadMore for further pages. A reply is appended only
 * if its list is still the current one, and showView switches among the loading, main, reload and
 * not-found states.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.OffAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.OffApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.OffModel;
import app.tortavex.tech.view.RtlGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OffsActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_offs)
    RecyclerView rvOffs;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    /**
     * "followedPlaceOffs" selects a separate endpoint; any other value is sent to the server as
     * the type.
     */
    private String offsType;

    /**
     * Replaced by init on every refresh; loadMore compares the list it captured against this
     * reference to drop stale replies.
     */
    List<OffModel> offs;
    OffAdapter offsAdapter;

    OffApi offApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offs);
        ButterKnife.bind(this);

        try {
            Intent intent = getIntent();
            // A missing extra shows an error toast and closes the activity before any view state
            // is set.
            if (!intent.hasExtra("OFFS_TYPE"))
                throw new Exception();

            Bundle extras = intent.getExtras();
            offsType = extras.getString("OFFS_TYPE");
        } catch (Exception ex) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
            return;
        }

        String title;
        switch (offsType) {
            case "percent":
                title = getString(R.string.section_offs_percent_title);
                break;
            case "gift":
                title = getString(R.string.section_offs_gift_title);
                break;
            case "followedPlaceOffs":
                title = getString(R.string.section_offs_followed_places_title);
                break;
            // An unknown type still loads, but with an empty toolbar title.
            default:
                title = "";
                break;
        }
        initToolbar(title);

        offApi = retrofit.create(OffApi.class);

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
     * Rebuilds the list, adapter and scroll listener from scratch, so a refresh discards every
     * page already shown.
     */
    private void init() {
        showView("loading");

        offs = new ArrayList<>();
        offsAdapter = new OffAdapter(activity, offs, R.layout.adapter_off_grid);
        // The column count comes from Utility.getColumns, computed against the current activity.
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(activity, Utility.getColumns(activity));
        rvOffs.setLayoutManager(layoutManager);
        rvOffs.setAdapter(offsAdapter);

        offsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes offs, which matches the adapter because the adapter was built
                // on this same list.
                OffModel offModel = offs.get(position);

                Intent intent = new Intent(activity, OffViewActivity.class);
                intent.putExtra("OFF_ID", offModel.remoteId);

                startActivity(intent);
            }
        });

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };

        // Old listeners are removed first; otherwise a listener tied to the old layout manager
        // would keep calling loadMore.
        rvOffs.clearOnScrollListeners();
        rvOffs.addOnScrollListener(scrollListener);

        // Page 0 becomes server page 1.
        loadMore(0);
    }

    public void loadMore(final int page) {
        // pages are 1-based on the server side
        Call<ApiResponseList<OffModel>> call;
        // Each request asks for 30 items: page 0 requests server page 1 (items 1 to 30), and page
        // 2 requests server page 3.
        if (offsType.equals("followedPlaceOffs"))
            call = offApi.followedPlaceOffs(page + 1, 30);
        else
            call = offApi.offs(offsType, defaultCityId, page + 1, 30);

        // A reply for a list that a refresh has since replaced is dropped.
        final List<OffModel> list = offs;

        ICallBack<ApiResponseList<OffModel>> iCallBack = new ICallBack<>(activity, false);
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<OffModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<OffModel>> response) {
                // Identity comparison. After init runs, offs is a new list, so replies to the old
                // list are ignored even if they are equal in content.
                if (list != offs) {
                    return;
                }
                ApiResponseList<OffModel> result = response.body();

                // Captured before addAll so the insert range starts at the old end. With 30 items
                // and 30 new ones, positions 30 to 59 are announced.
                final int offsCount = offsAdapter.getItemCount();
                offs.addAll(result.items);
                offsAdapter.notifyItemRangeInserted(offsCount, result.items.size());

                // Only an empty first page leads to notFound. An empty later page leaves offs
                // non-empty, so the grid stays.
                if (offs.size() == 0)
                    showView("notFound");
                else
                    showView("main");
            }
        });
        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if (list != offs) {
                    return;
                }
                // When pages are already shown, a failure changes nothing on screen; the reload
                // layout appears only while the list is still empty.
                if (offs.size() == 0)
                    showView("reload");
            }
        });

        call.enqueue(iCallBack);
    }

    /**
     * At most one content view is visible. "loading" hides all three and shows the refresh
     * spinner, and every other state stops the spinner.
     */
    private void showView(String state) {
        rvOffs.setVisibility(state.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(state.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(state.equals("notFound") ? View.VISIBLE : View.GONE);

        swipeRefreshLayout.setRefreshing(state.equals("loading"));
    }

    /**
     * Retrying goes through init, so it resets the list and starts again from page 0.
     */
    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }
}
