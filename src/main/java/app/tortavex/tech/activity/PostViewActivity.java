/*
 * Shows one post: it reads a post id from the launching intent, fetches the post over the network,
 * then fills the media slider, tags and a short comment list. Three layouts (main, loading,
 * reload) are switched by showView, and the reload layout retries the same fetch. The loaded post
 * is held in a field that click handlers and onActivityResult share, and most of them do nothing
 * while it is still null. Screens for adding comments, listing all comments and viewing one
 * comment are opened for a result, and their replies are merged back into the comment list in
 * place.
 */
package app.tortavex.tech.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.CommentAdapter;
import app.tortavex.tech.adapter.MediaShowViewPagerAdapter;
import app.tortavex.tech.adapter.TagAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.LikeApi;
import app.tortavex.tech.api.PostApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponsePostView;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.MediaModel;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Response;

public class PostViewActivity extends BaseActivity {

    /**
     * Request codes let onActivityResult tell apart replies from the add-comment, all-comments and
     * single-comment screens, so each must stay distinct.
     */
    private static final int ADD_COMMENT_REQUEST_CODE = 1001;
    private static final int COMMENTS_REQUEST_CODE = 1002;
    private static final int COMMENT_VIEW_REQUEST_CODE = 1003;

    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.btn_toolbar_like)
    LikeButtonView btnToolbarLike;

    @BindView(R.id.vp_media_slider)
    ViewPager vpMediaSlider;
    @BindView(R.id.circle_indicator_media_slider)
    CircleIndicator circleIndicatorMediaSlider;
    @BindView(R.id.txt_post_title)
    TextView txtPostTitle;
    @BindView(R.id.txt_post_time)
    TextView txtPostTime;
    @BindView(R.id.txt_post_views)
    TextView txtPostViews;
    @BindView(R.id.txt_post_description)
    TextView txtPostDescription;
    @BindView(R.id.rv_post_tags)
    RecyclerView rvPostTags;
    @BindView(R.id.txt_post_section_comments)
    TextView txtPostSectionComments;
    @BindView(R.id.rv_post_comments)
    RecyclerView rvPostComments;
    @BindView(R.id.btn_show_all_Comments)
    Button btnShowAllComments;
    @BindView(R.id.lyt_post_comments_empty)
    ViewGroup lytPostCommentsEmpty;

    private PostApi postApi;
    private LikeApi likeApi;

    private CommentAdapter commentAdapter;

    /**
     * Set once in onCreate from the POST_ID extra and reused by every fetch, including retries
     * from the reload layout.
     */
    private long postId;
    /**
     * Null until the first successful fetch, so any handler that can run before that checks it
     * first.
     */
    private PostModel post;
    private LikeApiHelper likeApiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_view);
        ButterKnife.bind(this);
        ToolbarHelper.setToolbarTitleFading(appBarLayout, toolbar, txtToolbarTitle);

        try {
            Intent intent = getIntent();
            // A missing extra throws an Exception with no message, which drives the catch block to
            // the generic "try again" text.
            if (!intent.hasExtra("POST_ID")) throw new Exception();
            postId = intent.getExtras().getLong("POST_ID");
        } catch (Exception e) {
            String error = (e.getMessage() == null || e.getMessage().isEmpty())?
                    getString(R.string.error_please_try_again) :
                    e.getMessage();
            // The activity closes right away, and return keeps the APIs and init from running
            // without a valid id.
            Itoast.show(activity, error);
            finish();
            return;
        }

        postApi = retrofit.create(PostApi.class);
        likeApi = retrofit.create(LikeApi.class);
        likeApiHelper = new LikeApiHelper(activity);

        init();
    }

    private void init() {
        showView("loading");

        final Call call = postApi.view(postId);
        // The listeners below run when the call completes, so initView always sees the post that
        // this request delivered.
        ICallBack callBack = new ICallBack<ApiResponsePostView>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponsePostView>() {
            @Override
            public void onResponse(Response<ApiResponsePostView> response) {
                ApiResponsePostView res = response.body();

                // A reply with state false stays on screen as an alert and shows the reload
                // layout, so the user can retry through txtReloadClick.
                if (res.state) {
                    post = res.post;
                    initView();
                } else {
                    Idialog.alert(activity, res.message);
                    showView("reload");
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                Itoast.show(activity, error);
                showView("reload");
            }
        });
        call.enqueue(callBack);
    }

    private void initView() {
        // Guards against a successful reply that carried no post, falling back to the reload
        // layout.
        if (post == null) {
            showView("reload");
            return;
        }

        // Only a liked post changes the button, and an unliked post keeps the button's default
        // state.
        if (post.getLikeState()) btnToolbarLike.setLikeState("like");

        MediaShowViewPagerAdapter mediaAdapter = new MediaShowViewPagerAdapter(activity, post.media, true);
        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MediaModel mediaModel = post.media.get(position);
                // A media item with a non-empty video string opens the player, and any other item
                // opens the gallery with the whole media list as JSON plus the tapped index.
                if (mediaModel.video != null && mediaModel.video.length() > 0) {
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("VIDEO", mediaModel.video);
                    startActivity(intent);
                    return;
                } else {
                    Intent intent = new Intent(activity, MediaShowActivity.class);
                    intent.putExtra("ITEMS_OBJ", Utility.toJson(post.media));
                    intent.putExtra("SELECTED_ITEM_POSITION", position);
                    startActivity(intent);
                }
            }
        });
        vpMediaSlider.setAdapter(mediaAdapter);
        circleIndicatorMediaSlider.setViewPager(vpMediaSlider);
        txtPostTitle.setText(post.title);
        txtToolbarTitle.setText(post.title);
        txtPostTime.setText(post.createdTimeAgo);
        txtPostViews.setText(Utility.numberFormat(post.viewsCount));
        txtPostDescription.setText(post.description);
        // A null or empty tag list hides the tag row entirely instead of leaving an empty list on
        // screen.
        if (post.tags != null && post.tags.size() > 0) {
            TagAdapter tagAdapter = new TagAdapter(post.tags);
            tagAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String tagObj = Utility.toJson(post.tags.get(position));
                    Intent intent = new Intent(activity, PostsActivity.class);
                    intent.putExtra("POSTS_TYPE", "tag");
                    intent.putExtra("TAG_OBJ", tagObj);
                    startActivity(intent);
                }
            });
            rvPostTags.setLayoutManager(Utility.getLlm(activity));
            rvPostTags.setAdapter(tagAdapter);
            rvPostTags.setHasFixedSize(true);
        } else {
            rvPostTags.setVisibility(View.GONE);
        }

        if (post.comments != null && post.comments.size() > 0) {
            // The "show all" button stays visible only when the post reports more than three
            // comments in total, more than the short list here holds.
            if (post.commentsCount <= 3) btnShowAllComments.setVisibility(View.GONE);

            lytPostCommentsEmpty.setVisibility(View.GONE);
        } else {
            // An empty list replaces a missing one so the adapter and onActivityResult always have
            // a non-null list to read and change.
            post.comments = new ArrayList<>();
            rvPostComments.setVisibility(View.GONE);
            btnShowAllComments.setVisibility(View.GONE);
        }
        commentAdapter = new CommentAdapter(activity, post.comments, R.layout.adapter_comment, false);
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentModel comment = post.comments.get(position);
                Intent intent = new Intent(activity, CommentViewActivity.class);
                intent.putExtra("COMMENT_ID", comment.remoteId);
                intent.putExtra("COMMENT_POSITION", position);
                intent.putExtra("RETURN_COMMENT", true);
                // The position goes along with the id so the returned result can update or remove
                // this same row.
                startActivityForResult(intent, COMMENT_VIEW_REQUEST_CODE);
            }
        });
        commentAdapter.setOnLikeClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentModel comment = post.comments.get(position);
                likeApiHelper.commentLike(comment, (LikeButtonView) view);
            }
        });
        rvPostComments.setLayoutManager(new LinearLayoutManager(activity));
        rvPostComments.setAdapter(commentAdapter);

        showView("main");
    }

    /**
     * Exactly one of the three layouts is visible for "main", "loading" or "reload", and any other
     * string hides all three.
     */
    private void showView(String view) {
        lytMain.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(view.equals("loading") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
    }

    private void addComment() {
        if (post == null) return;
        Intent intent = new Intent(activity, CommentAddActivity.class);
        intent.putExtra("POST_OBJ", Utility.toJson(post));
        startActivityForResult(intent, ADD_COMMENT_REQUEST_CODE);
    }

    @OnClick(R.id.btn_add_comment)
    public void btnAddCommentClick() {
        addComment();
    }

    @OnClick(R.id.btn_show_all_Comments)
    public void btnShowAllCommentsClick() {
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("POST_OBJ", Utility.toJson(post));
        intent.putExtra("RETURN_LAST_COMMENTS", true);
        startActivityForResult(intent, COMMENTS_REQUEST_CODE);
    }

    @OnClick(R.id.btn_toolbar_like)
    public void btnToolbarLikeClick() {
        if (!userSession.isLoggedIn()) {
            Itoast.show(activity, getString(R.string.please_login));
            return;
        }

        if (post == null) return;

        // The button changes at once before the server answers, for example "like" gives action
        // "remove", new state "unLike" and restore state "like", and any other state gives "add",
        // "like" and "unLike".
        String action = btnToolbarLike.getLikeState().equals("like") ? "remove" : "add";
        // state to restore if the request fails
        final String failedState = btnToolbarLike.getLikeState().equals("like") ? "like" : "unLike";
        final String newState = btnToolbarLike.getLikeState().equals("like") ? "unLike" : "like";

        btnToolbarLike.setLikeState(newState);
        Call call = likeApi.post(post.remoteId, action);
        ICallBack callBack = new ICallBack<ApiResponse>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {
                ApiResponse res = response.body();

                // A reply with state false puts the button back to its state from before the click
                // and shows the server's message.
                if (!res.state) {
                    btnToolbarLike.setLikeState(failedState);
                    Itoast.show(activity, res.message);
                }
            }
        });
        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                // A failed request also restores the earlier state, so the button never stays out
                // of step with the server.
                btnToolbarLike.setLikeState(failedState);
                Itoast.show(activity, getString(R.string.error_server));
            }
        });
        call.enqueue(callBack);
    }

    @OnClick(R.id.btn_toolbar_share)
    public void btnToolbarShareClick() {
        if (post == null) return;
        Utility.shareTextUrl(activity, post.title, post.shareLink);
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        // Runs the same fetch again, with the same postId, and goes back through the loading
        // layout.
        init();
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick() {
        finish();
    }

    @OnClick(R.id.btn_show_place)
    public void btnShowPlaceClick() {
        if (post == null) return;
        Intent intent = new Intent(activity, PlaceViewActivity.class);
        intent.putExtra("PLACE_ID", post.placeId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_COMMENT_REQUEST_CODE
                && resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra("COMMENT_OBJ")) {

            // The short list holds at most three comments, so with four or more the last one is
            // removed before the new one goes in; for example four comments drop index 3 and then
            // get the new one.
            if (post.comments.size() > 3) commentAdapter.removeItem(post.comments.size()-1);

            CommentModel newComment = Utility.fromJson(data.getExtras().getString("COMMENT_OBJ"), CommentModel.class);
            if (newComment != null) {
                commentAdapter.addItem(newComment);
                lytPostCommentsEmpty.setVisibility(View.GONE);
                rvPostComments.setVisibility(View.VISIBLE);
                // Three or more comments after the add brings back the "show all" button that
                // initView may have hidden.
                if (post.comments.size() > 2) btnShowAllComments.setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == COMMENT_VIEW_REQUEST_CODE
                && resultCode == Activity.RESULT_OK && data != null) {

            if (data.hasExtra("COMMENT_OBJ")) {
                // The position is the one sent in the comment click handler, so it points into
                // this same post.comments list.
                int commentPosition = data.getExtras().getInt("COMMENT_POSITION");
                CommentModel comment = Utility.fromJson(data.getExtras().getString("COMMENT_OBJ"), CommentModel.class);
                // Only the like-related fields and the time label are copied onto the existing
                // comment object, and everything else about that row stays as it was.
                CommentModel post_comment = post.comments.get(commentPosition);
                post_comment.likes = comment.likes;
                post_comment.likeState = comment.likeState;
                post_comment.likesCount = comment.likesCount;
                post_comment.createdTimeAgo = comment.createdTimeAgo;
                commentAdapter.notifyDataSetChanged();
            }

            if (data.hasExtra("COMMENT_DELETE_POSITION")) {
                int deletePosition = data.getExtras().getInt("COMMENT_DELETE_POSITION");
                commentAdapter.removeItem(deletePosition);
                // Removing the last remaining comment brings back the empty-comments layout.
                if (post.comments.size() == 0) lytPostCommentsEmpty.setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == COMMENTS_REQUEST_CODE
                && resultCode == Activity.RESULT_OK && data != null) {

            // Returning here ends the method, and the all-comments block is the last check, so
            // nothing after it is skipped.
            if (!data.hasExtra("LAST_COMMENTS")) return;

            String commentsJson = data.getExtras().getString("LAST_COMMENTS");
            final Type type = new TypeToken<List<CommentModel>>() {}.getType();
            // A TypeToken is needed because a generic List type cannot be passed to Gson as a
            // plain class.
            List<CommentModel> comments = Utility.getGsonObject().fromJson(commentsJson, type);
            if (comments != null && comments.size() > 0) {
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter was built on this same list object; a null or empty reply keeps the
                // current comments.
                post.comments.clear();
                post.comments.addAll(comments);
                commentAdapter.notifyDataSetChanged();
            }
        }

    }
}
