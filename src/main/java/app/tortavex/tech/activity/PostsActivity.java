/*
 * Shows a paged, pull-to-refresh list of posts of one kind: posts for one tag, posts from followed
 * places, or the latest posts. The kind comes from the launching Intent, and it picks both the
 * toolbar title and the endpoint. init() builds a fresh list and adapter and requests the first
 * page. An endless-scroll listener then calls loadMore() for each later page, and every reply is
 * appended to the shared posts list. Taps on a row, its comments or its like button are routed
 * through the adapter's listeners to PostViewActivity or to LikeApiHelper.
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
import app.tortavex.tech.adapter.PostAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PostApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.model.TagModel;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PostsActivity extends BaseActivity {

    @BindView(R.id.rv_posts) RecyclerView rvPosts;
    @BindView(R.id.lyt_reload) ViewGroup lytReload;
    @BindView(R.id.lyt_not_found) ViewGroup lytNotFound;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    PostApi postApi;
    /**
     * Either "tag", "followedPlacePosts", or any other value, which loadMore and onCreate both
     * treat as the latest-posts list.
     */
    String postsType;
    /**
     * Set only when postsType is "tag"; loadMore reads its remoteId for that kind alone.
     */
    TagModel tag;
    /**
     * The same list object the adapter displays. init replaces it, and loadMore compares against
     * it by identity to spot replies that arrived after a refresh.
     */
    List<PostModel> posts;
    PostAdapter postAdapter;
    LikeApiHelper likeApiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        ButterKnife.bind(this);

        Intent intent = null;
        try {
            intent = getIntent();
            // Throwing here only steers a missing extra into the catch block below, which closes
            // the screen.
            if (!intent.hasExtra("POSTS_TYPE")) {
                throw new Exception();
            } else {
                postsType = intent.getExtras().getString("POSTS_TYPE");
                if(postsType.equals("tag")) {
                    if (!intent.hasExtra("TAG_OBJ")) {
                        throw new Exception();
                    } else {
                        // TAG_OBJ carries the tag as JSON. A parse failure or a missing title also
                        // lands in the catch block.
                        tag = Utility.fromJson(intent.getExtras().getString("TAG_OBJ"), TagModel.class);
                        initToolbar(tag.title);
                    }
                } else if(postsType.equals("followedPlacePosts")) {
                    initToolbar(getString(R.string.section_posts_followed_places_posts));
                } else{
                    initToolbar(getString(R.string.section_posts_last_posts));
                }
            }
        } catch (Exception e) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
            // Returning stops setup, so postApi, the refresh listener and init never run for a
            // rejected Intent.
            return;
        }

        postApi = retrofit.create(PostApi.class);

        likeApiHelper = new LikeApiHelper(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh rebuilds everything from page one instead of reloading the
                // current pages.
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        init();
    }

    public void init() {
        showView("loading");

        // A new list object per init is what makes replies for the old list fail the identity
        // check in loadMore.
        posts = new ArrayList<>();
        postAdapter = new PostAdapter(posts, R.layout.adapter_post_lg);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPosts.setLayoutManager(layoutManager);
        rvPosts.setAdapter(postAdapter);

        // Item Click Listener
        postAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes posts directly, which holds because the adapter was built
                // on this same list.
                PostModel post = posts.get(position);
                Intent intent = new Intent(activity, PostViewActivity.class);
                intent.putExtra("POST_ID", post.remoteId);
                startActivity(intent);
            }
        });

        // Comments Click Listener
        postAdapter.setOnCommentsClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PostModel post = posts.get(position);
                Intent intent = new Intent(activity, PostViewActivity.class);
                intent.putExtra("POST_ID", post.remoteId);
                intent.putExtra("GO_TO_COMMENTS", true);
                startActivity(intent);
            }
        });

        // Like Click Listener
        postAdapter.setOnLikeClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PostModel post = posts.get(position);
                // The clicked view is cast to LikeButtonView, so the adapter must report the like
                // button itself as the view.
                likeApiHelper.postLike(post, (LikeButtonView)view);
            }
        });

        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore(page);
            }
        };
        // Removing the previous init's scroll listener keeps its page counter from requesting
        // pages for the new list.
        rvPosts.clearOnScrollListeners();
        rvPosts.addOnScrollListener(endlessRecyclerViewScrollListener);

        // Offset 0 becomes page 1 inside loadMore.
        loadMore(0);
    }

    public void loadMore(int offset) {
        // Pages are requested as offset plus one with 30 items each; for example, offset 2 asks
        // for page 3, the items 61 to 90.
        int pageNumber = offset + 1;
        Call<ApiResponseList<PostModel>> call;
        if (postsType.equals("tag")) {
            call = postApi.tagPosts(tag.remoteId, pageNumber, 30);
        } else if (postsType.equals("followedPlacePosts")) {
            call = postApi.followedPlacePosts(pageNumber, 30);
        } else {
            call = postApi.lastPosts(pageNumber, 30);
        }
        // A reply for a list that a refresh has since replaced is dropped.
        final List<PostModel> list = posts;
        ICallBack callBack = new ICallBack<ApiResponseList<PostModel>>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<PostModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<PostModel>> response) {
                if (list != posts) {
                    return;
                }
                ApiResponseList<PostModel> apiResponse = response.body();
                // The count is taken before addAll so the insert range starts at the old end. With
                // 30 items shown and 30 more arriving, items 30 to 59 are announced.
                int lastIndex = postAdapter.getItemCount();
                posts.addAll(apiResponse.items);
                postAdapter.notifyItemRangeInserted(lastIndex, apiResponse.items.size());
                // Only an empty first reply can leave the list empty, so "notFound" means this
                // kind has no posts at all.
                if (posts.size() == 0) {
                    showView("notFound");
                } else {
                    showView("main");
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                if (list != posts) {
                    return;
                }
                // A failed later page leaves the loaded items visible. The reload layout appears
                // only when nothing has loaded yet.
                if (posts.size() == 0) {
                    showView("reload");
                }
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }

    /**
     * Exactly one of the list, reload and not-found layouts is shown, and "loading" hides all
     * three while turning on the refresh spinner. Any other name hides everything and stops the
     * spinner.
     */
    private void showView(String view) {
        rvPosts.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(view.equals("notFound") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(view.equals("loading"));
    }
}
