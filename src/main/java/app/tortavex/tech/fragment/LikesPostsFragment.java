/*
 * Shows the user's liked posts as an endlessly paged list with pull-to-refresh, a reload pane and
 * an empty pane. onCreateView binds the views, creates the post API and calls init. init, the
 * swipe refresh and the reload link all rebuild the list from scratch and request the first page,
 * and the scroll listener asks loadMore for later pages. Each reply is appended to the posts list
 * and the adapter is told which range was inserted. showView then picks the visible pane from the
 * total count.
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
import app.tortavex.tech.activity.PostViewActivity;
import app.tortavex.tech.adapter.PostAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PostApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PostModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LikesPostsFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_posts)
    RecyclerView rvPosts;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.lyt_not_found)
    ViewGroup lytNotFound;

    private List<PostModel> posts;
    private PostAdapter postAdapter;
    private PostApi postApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes_posts, container, false);
        ButterKnife.bind(this, view);
        postApi = retrofit.create(PostApi.class);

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

    public void init() {
        showView("loading");

        // A new list object, not a cleared one, is what lets loadMore tell replies meant for an
        // earlier list from current ones.
        posts = new ArrayList<>();
        postAdapter = new PostAdapter(posts, R.layout.adapter_post_lg);
        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        rvPosts.setLayoutManager(llm);
        rvPosts.setAdapter(postAdapter);

        postAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PostModel post = posts.get(position);

                Intent intLikesPost = new Intent(activity, PostViewActivity.class);
                intLikesPost.putExtra("POST_ID", post.remoteId);
                startActivity(intLikesPost);
            }
        });

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // init runs again on every refresh or reload; removing the old listener keeps its stale
        // page count from triggering extra loads against the new list.
        rvPosts.clearOnScrollListeners();
        rvPosts.addOnScrollListener(scrollListener);

        loadMore(0);
    }

    public void loadMore(int page) {
        // Pages are zero-based on this side and one-based on the server, 30 posts each:
        // loadMore(0) asks for page 1 and loadMore(2) for page 3.
        final Call<ApiResponseList<PostModel>> call = postApi.likedPosts(page + 1, 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<PostModel> list = posts;

        ICallBack<ApiResponseList<PostModel>> iCallBack = new ICallBack<>(activity, false);
        iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<PostModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<PostModel>> response) {
                if (list != posts) {
                    return;
                }
                ApiResponseList apiResponseList = response.body();

                // Items are appended after the current count, so with 30 shown and 30 more
                // received, the adapter is told of 30 inserts starting at position 30.
                int lastSize = postAdapter.getItemCount();
                posts.addAll(apiResponseList.items);
                postAdapter.notifyItemRangeInserted(lastSize, apiResponseList.items.size());

                // The empty pane appears only if nothing at all has been loaded, since later pages
                // only add to a non-empty list.
                if (posts.size() != 0) {
                    showView("main");
                } else {
                    showView("notFound");
                }
            }
        });

        iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if (list != posts) {
                    return;
                }
                // A failed later page leaves the posts already loaded on screen; only a failure
                // with nothing loaded switches to the reload pane.
                if (posts.size() == 0) {
                    showView("reload");
                }
            }
        });

        call.enqueue(iCallBack);
    }

    /**
     * Exactly one of the list, reload and empty panes is visible for "main", "reload" and
     * "notFound". "loading" hides all three and shows only the refresh spinner, and any other
     * action stops the spinner.
     */
    private void showView(String action) {
        rvPosts.setVisibility(action.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(action.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(action.equals("notFound") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(action.equals("loading"));
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }
}
