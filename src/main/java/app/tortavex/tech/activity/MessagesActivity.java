/*
 * Lists the user's messages with pull-to-refresh and endless scrolling. init starts over with an
 * empty list, a new adapter and a fresh scroll listener, then loads the first page. The scroll
 * listener calls loadMore for each further page as the user nears the end of the list. Each reply
 * appends to the shared messages list and switches between the main, not-found and reload views,
 * and a reply for a list that init has since replaced is ignored. Swipe refresh and the reload
 * text both go through init.
 */
package app.tortavex.tech.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.MessageAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.model.MessageModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessagesActivity extends BaseActivity {

    private UserApi userApi;
    private MessageAdapter messageAdapter;
    /**
     * Replaced by a new list on every init; the list reference itself tells a reply which load it
     * belongs to.
     */
    private List<MessageModel> messages;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    @BindView(R.id.rv_messages)
    RecyclerView rvMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messages);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_messages));

        userApi = retrofit.create(UserApi.class);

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
        // Turns on the refresh spinner and hides all three layouts until a reply arrives.
        showView("loading");

        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(activity, messages);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        rvMessages.setLayoutManager(mLayoutManager);
        rvMessages.setAdapter(messageAdapter);

        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        endlessRecyclerViewScrollListener.resetState();
        // Removing earlier listeners stops the scroll listener of a previous init from still
        // requesting pages into the new list.
        rvMessages.clearOnScrollListeners();
        rvMessages.addOnScrollListener(endlessRecyclerViewScrollListener);
        loadMore(0);
    }

    public void loadMore(int page) {
        // The request numbers pages from 1 and asks for 30 per page, so page 0 asks for page 1.
        Call<ApiResponseList<MessageModel>> call = userApi.messages(page + 1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<MessageModel> list = messages;

        ICallBack<ApiResponseList<MessageModel>> callback = new ICallBack<>(activity, false);
        callback.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<MessageModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<MessageModel>> response) {
                if (list != messages) {
                    return;
                }
                ApiResponseList<MessageModel> data = response.body();
                // Inserted rows start at the old count: with 30 shown and 30 received, rows 30 to
                // 59 are announced.
                int position = messageAdapter.getItemCount();
                messages.addAll(data.items);
                messageAdapter.notifyItemRangeInserted(position, messages.size() - position);
                // An empty first page leaves size 0 and shows the not-found layout; an empty later
                // page keeps the main layout.
                if (messages.size() == 0)
                    showView("notFound");
                else
                    showView("main");
            }
        });
        callback.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                if (list != messages) {
                    return;
                }
                // A failed later page keeps the loaded messages on screen; only a failure with
                // nothing loaded shows the reload layout.
                if (messages.size() == 0)
                    showView("reload");
            }
        });
        call.enqueue(callback);
    }

    private void showView(String name) {
        lytMain.setVisibility(name.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(name.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(name.equals("notFound") ? View.VISIBLE : View.GONE);
        // Any name other than loading also stops the spinner, including one started by a swipe
        // refresh.
        swipeRefreshLayout.setRefreshing(name.equals("loading"));
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }
}
