/*
 * Shows transactions from TransactionApi as a list that grows page by page as the user scrolls,
 * with pull-to-refresh and a reload link. onCreate leaves at once with a toast if no user is
 * logged in; otherwise it builds the API and calls init. init resets the list, adapter and scroll
 * listener and fetches the first page. loadMore appends each reply to the shared transactions
 * list, and showView switches between the loading, main, reload and not-found states.
 */
package app.tortavex.tech.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.TransactionAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.TransactionApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.model.TransactionModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionsActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_transactions) RecyclerView rvTransactions;

    // state views
    @BindView(R.id.lyt_reload) ViewGroup lytReload;
    @BindView(R.id.lyt_not_found) ViewGroup lytNotFound;

    TransactionApi transactionApi;
    /**
     * Replaced by a new list on every init; loadMore's callbacks compare their captured reference
     * against this field to tell whether their reply is still current.
     */
    List<TransactionModel> transactions;
    TransactionAdapter transactionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_transactions));

        // check user login
        try {
            // A missing login is turned into an exception so the catch below can show one message,
            // falling back to a generic one if the message is null or empty, and finish the
            // activity; the return keeps the rest of setup from running on a closing activity.
            if (!userSession.isLoggedIn()) {
                throw new Exception(getString(R.string.please_login));
            }
        } catch (Exception e) {
            String message = e.getMessage() == null || e.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : e.getMessage();
            Itoast.show(activity, message);
            finish();
            return;
        }

        transactionApi = retrofit.create(TransactionApi.class);

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts over from the first page instead of appending, because init
                // discards the old list.
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        init();
    }

    public void init() {

        // Turns on the refresh spinner and hides the list and both other state layouts until a
        // reply arrives.
        showView("loading");

        // A fresh list and adapter are made each time, so a refresh or reload drops the rows shown
        // before.
        transactions = new ArrayList<TransactionModel>();
        transactionAdapter = new TransactionAdapter(activity, transactions);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvTransactions.setLayoutManager(layoutManager);
        rvTransactions.setAdapter(transactionAdapter);
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // Without clearing, every init would stack another scroll listener, and each of them would
        // call loadMore for the same page.
        rvTransactions.clearOnScrollListeners();
        rvTransactions.addOnScrollListener(endlessRecyclerViewScrollListener);

        loadMore(0);
    }

    public void loadMore(final int page) {

        // The API page is one-based with 30 items each: page 0 from init requests page 1, and page
        // 2 from the scroll listener requests page 3.
        Call<ApiResponseList<TransactionModel>> call = transactionApi.index(page + 1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<TransactionModel> list = transactions;
        ICallBack<ApiResponseList<TransactionModel>> callBack = new ICallBack<ApiResponseList<TransactionModel>>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<TransactionModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<TransactionModel>> response) {
                if (list != transactions) {
                    return;
                }

                ApiResponseList<TransactionModel> transactionResponse = response.body();
                // New rows are announced as a range: with 30 rows shown and 30 more received,
                // start is 30 and end is 60, so 30 rows are inserted at position 30.
                final int start = transactionAdapter.getItemCount();
                transactions.addAll(transactionResponse.items);
                final int end = transactions.size();
                transactionAdapter.notifyItemRangeInserted(start, end - start);

                // An empty list after the reply shows not-found; otherwise the list is shown,
                // which also stops the spinner.
                if (transactions.size() == 0) {
                    showView("notFound");
                } else {
                    showView("main");
                }

            }

        });

        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if (list != transactions) {
                    return;
                }
                // A failure with rows already on screen leaves them there; only an empty list
                // switches to the reload state.
                if (transactions.size() == 0)
                    showView("reload");
            }
        });

        call.enqueue(callBack);

    }

    /**
     * The reload link reruns init, starting again from an empty list and the first page.
     */
    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }

    /**
     * Exactly one state is visible: the list for "main", the matching layout for "reload" or
     * "notFound", and the swipe spinner only for "loading"; any other string hides all three views
     * and stops the spinner.
     */
    private void showView(String view) {
        rvTransactions.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(view.equals("notFound") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(view.equals("loading"));
    }

}
