/*
 * Shows one user's profile and a paged list of that user's comments, for the user id passed in the
 * launching intent. onCreate reads the id and builds the API clients. It then calls init, which
 * fetches the profile and fills the header; only a successful profile reply goes on to
 * initComments. initComments builds a fresh comment list and adapter and loads page 1 through
 * loadMoreComments, and a scroll listener asks for each later page. The fields comments, page,
 * loading and endItems carry the paging state between these steps. Screens started for a result
 * report back through onActivityResult, which either reloads the profile or removes one comment
 * row.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.CommentAdapter;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.api.response.ApiResponseUserProfile;
import app.tortavex.tech.helper.CommentApiHelper;
import app.tortavex.tech.helper.FollowApiHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.ReportApiHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.listener.OnSuccessListener;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.UserModel;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserProfileActivity extends BaseActivity {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_toolbar_settings)
    ImageView btnToolbarSettings;

    @BindView(R.id.lyt_loading)
    ViewGroup lytLoading;

    @BindView(R.id.lyt_main)
    ViewGroup lytMain;

    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;

    @BindView(R.id.lyt_loading_comments)
    ViewGroup lytLoadingComments;

    @BindView(R.id.lyt_comments)
    ViewGroup lytComments;

    @BindView(R.id.lyt_reload_comments)
    ViewGroup lytReloadComments;

    @BindView(R.id.lyt_empty_comments)
    ViewGroup lytEmptyComments;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.lyt_vip)
    ViewGroup lytVipBadge;

    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_bio)
    TextView txtBio;

    @BindView(R.id.btn_instagram)
    ViewGroup lytInstagram;

    @BindView(R.id.txt_btn_instagram)
    TextView txtInstagram;

    @BindView(R.id.txt_follows_count)
    TextView txtFollowsCount;

    @BindView(R.id.txt_followers_count)
    TextView txtFollowersCount;

    @BindView(R.id.txt_comments_count)
    TextView txtCommentsCount;

    @BindView(R.id.btn_follow)
    FollowButtonView btnFollow;

    @BindView(R.id.rv_comments)
    RecyclerView rvComments;

    private UserApi userApi;
    private CommentApi commentApi;
    private FollowApiHelper followApiHelper;
    private LikeApiHelper likeApiHelper;
    private CommentApiHelper commentApiHelper;
    private ReportApiHelper reportApiHelper;

    /**
     * Set once in onCreate from the USER_ID extra; every profile, comments and follows request
     * uses it.
     */
    private long userId;
    /**
     * Stays null until a profile reply with state true arrives, which is why the Instagram and
     * follow click handlers check it first.
     */
    private UserModel user;

    private List<CommentModel> comments;
    private CommentAdapter commentAdapter;

    /**
     * page is the last page number requested; loading blocks a second request while one is in
     * flight; endItems stops paging after an empty page.
     */
    private int page;
    private boolean loading, endItems;
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;

    /**
     * These request codes let onActivityResult tell a returning profile editor apart from a
     * returning comment view.
     */
    private final int PROFILE_REQUEST_CODE = 1001;
    private final int COMMENT_VIEW_REQUEST_CODE = 1002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);

        ToolbarHelper.setToolbarTitleFading(appBarLayout , toolbar , txtToolbarTitle);

        // A missing USER_ID extra throws an Exception with no message, so the generic retry string
        // is shown before the activity finishes.
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("USER_ID")){
                userId = intent.getExtras().getLong("USER_ID");
            }else {
                throw new Exception();
            }
        } catch (Exception e) {
            String msg = (e.getMessage() == null || e.getMessage().isEmpty()) ? getString(R.string.error_please_try_again) : e.getMessage();
            Itoast.show(activity , msg);
            finish();
            // Returning here keeps the API clients from being built and init from running without
            // a user id.
            return;
        }

        userApi = retrofit.create(UserApi.class);
        commentApi = retrofit.create(CommentApi.class);
        followApiHelper = new FollowApiHelper(activity);
        likeApiHelper = new LikeApiHelper(activity);
        commentApiHelper = new CommentApiHelper(activity);
        reportApiHelper = new ReportApiHelper(activity);

        init();


    }

    //initialize
    private void init(){

        showView("loading");

        // Settings appear only when a logged-in user views their own profile, and the follow
        // button only when they view someone else's.
        btnToolbarSettings.setVisibility(userSession.isLoggedIn() && userSession.getId() == userId ? View.VISIBLE : View.GONE);
        btnFollow.setVisibility(userSession.isLoggedIn() && userSession.getId() != userId ? View.VISIBLE : View.GONE);

        Call<ApiResponseUserProfile> call = userApi.userProfile(userId);
        ICallBack<ApiResponseUserProfile> callBack = new ICallBack<>(activity , false);

        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserProfile>() {
            @Override
            public void onResponse(Response<ApiResponseUserProfile> response) {

                ApiResponseUserProfile result = response.body();

                // A reply with state false shows the server message and the reload layout, so user
                // stays as it was and no comments are loaded.
                if (!result.state) {
                    Idialog.alert(activity , result.message);
                    showView("reload");
                    return;
                }


                user = result.user;

                //set user avatar
                IImage.setUserAvatar(user.avatar  , imgAvatar);


                //hide or show vip badge
                lytVipBadge.setVisibility(user.clubState ? View.VISIBLE : View.GONE);

                //set user name
                txtName.setText(user.name);

                //set user name on toolbar
                txtToolbarTitle.setText(user.name);

                //set user bio
                if (user.bio.length() > 0){
                    txtBio.setText(user.bio);
                    txtBio.setVisibility(View.VISIBLE);
                }else {
                    txtBio.setVisibility(View.GONE);
                }

                //hide or display instagram btn
                if (user.instagramId != null && user.instagramId.length() > 0){
                    lytInstagram.setVisibility(View.VISIBLE);
                    txtInstagram.setText(user.instagramId);
                }else {
                    lytInstagram.setVisibility(View.GONE);
                }


                txtFollowsCount.setText(Utility.numberFormat(user.followsCount));
                txtFollowersCount.setText(Utility.numberFormat(user.followersCount));
                txtCommentsCount.setText(Utility.numberFormat(user.commentsCount));

                // The follow state is set only when getFollowerState is true; otherwise the button
                // is left as it is.
                if (user.getFollowerState()){
                    btnFollow.setFollowState("follow");
                }

                // Comments load only after the profile has succeeded, so the comment area sits
                // inside a visible main layout.
                showView("main");
                initComments();

            }
        });


        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage) {
                Itoast.show(activity , errorMessage);
                showView("reload");
            }
        });

        call.enqueue(callBack);

    }

    //initialize comments
    private void initComments(){

        // A new list and adapter are built on every call, so a reload starts from empty;
        // loadMoreComments uses the new list to spot replies for an old one.
        showCommentView("loading");

        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(activity , comments , R.layout.adapter_comment_user);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);

        rvComments.setLayoutManager(layoutManager);
        rvComments.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentModel comment = comments.get(position);

                Intent i = new Intent(activity , CommentViewActivity.class);
                // A reply opens its parent thread; a top-level comment has parentId 0 and opens
                // itself. The position is sent so a deletion can be mapped back to this row.
                i.putExtra("COMMENT_ID" , comment.parentId != 0 ? comment.parentId : comment.remoteId);
                i.putExtra("COMMENT_POSITION" , position);
                startActivityForResult(i , COMMENT_VIEW_REQUEST_CODE);

            }
        });

        commentAdapter.setOnLikeClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                CommentModel comment = comments.get(position);
                likeApiHelper.commentLike(comment , (LikeButtonView) view);

            }
        });

        commentAdapter.setOnReplyClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                CommentModel comment = comments.get(position);

                Intent intent = new Intent(activity, CommentReplyActivity.class);
                // The whole comment is passed to the reply screen as JSON rather than by id.
                intent.putExtra("COMMENT_OBJ", Utility.toJson(comment));
                startActivity(intent);

            }
        });


        commentAdapter.setOnBtnMoreClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                CommentModel comment = comments.get(position);

                commentPopupMenu(comment , view , position);

            }
        });



        // The listener of an earlier load is removed, so one listener, with this load's page
        // count, asks for pages.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child of the scroll view holds the whole content, so its bottom is the
                // full content height.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

                // diff is how far the content bottom lies below the visible bottom. For example, a
                // bottom of 2400 with height 800 and scrollY 1600 gives 0.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView .getScrollY()));

                // Only an exact 0 counts as reaching the end. The loading check keeps repeated
                // scroll events from asking for the same page twice.
                if (diff == 0 && !loading && !endItems) {
                    // page is advanced before the request, and the failure handler steps it back.
                    page++;
                    loadMoreComments(page);
                }
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);



        //load first page items
        page = 1;
        endItems = false;
        loading = false;
        loadMoreComments(page);

    }

    private void loadMoreComments(int nextPage){

        loading = true;

        // Each request asks for 30 comments of this user on page nextPage.
        Call<ApiResponseList<CommentModel>> call = commentApi.userProfile(userId , nextPage , 30);
        // A reply for a list that a refresh has since replaced is dropped.
        final List<CommentModel> list = comments;
        ICallBack<ApiResponseList<CommentModel>> callBack = new ICallBack<>(activity , false);

        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<CommentModel>>() {
            @Override
            public void onResponse(Response<ApiResponseList<CommentModel>> response) {
                if (list != comments){
                    return;
                }

                ApiResponseList<CommentModel> result = response.body();

                loading = false;
                // Only a null or empty page ends paging; a page shorter than 30 does not, so one
                // more request is made later and returns empty.
                if (result.items == null || result.items.size() == 0 ){
                    endItems = true;
                }

                // lastSize is read before the new items are appended. With 30 rows and a page of
                // 12, rows 30 to 41 are inserted; an empty page inserts 0.
                int lastSize = commentAdapter.getItemCount();

                if (result.items != null){
                    comments.addAll(result.items);
                }
                commentAdapter.notifyItemRangeInserted(lastSize , comments.size() - lastSize);

                // The empty state is shown only when nothing has loaded at all; otherwise the list
                // stays visible after the last page.
                if (comments.size() == 0){
                    showCommentView("empty");
                }else {
                    showCommentView("comments");
                }



            }
        });

        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage) {
                if (list != comments){
                    return;
                }

                // The failed page is asked for again on the next scroll to the end.
                loading = false;
                page--;

                // A failed later page leaves the rows already loaded in place; only a failure with
                // no rows shows the reload layout.
                if (comments.size() == 0){
                    showCommentView("reload");
                }

            }
        });

        call.enqueue(callBack);

    }


    //show comment popup menu
    private void commentPopupMenu(CommentModel comment, View view , int position) {
        PopupMenu popupMenu = new PopupMenu(activity, view);

        // The comment's author id is compared with the session id: the author gets the delete menu
        // and everyone else the report menu.
        int menuId = (comment.user.remoteId == userSession.getId()) ? R.menu.menu_delete : R.menu.menu_report;

        popupMenu.getMenuInflater().inflate(menuId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.popup_report:
                        // Reports are sent under the type "comment" with the comment's remote id.
                        reportApiHelper.report("comment", comment.remoteId);
                        break;

                    case R.id.popup_delete:
                        commentApiHelper.delete(comment.remoteId, new OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                // The row removed is the position captured when the menu was
                                // opened, and only after the delete call reports success.
                                commentAdapter.removeItem(position);
                            }
                        });
                        break;
                }
                return false;
            }
        });
        popupMenu.show();

    }

    //show or hide view
    private void showView(String viewName){
        // Exactly one layout is visible for the names main, reload and loading; any other name
        // hides all three.
        lytMain.setVisibility(viewName.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(viewName.equals("reload") ? View.VISIBLE : View.GONE);
        lytLoading.setVisibility(viewName.equals("loading") ? View.VISIBLE : View.GONE);
    }

    //show or hide comment view
    private void showCommentView(String viewName){
        // Same pattern for the comment area with comments, loading, reload and empty; one is shown
        // and the other three are hidden.
        lytComments.setVisibility(viewName.equals("comments") ? View.VISIBLE : View.GONE);
        lytLoadingComments.setVisibility(viewName.equals("loading") ? View.VISIBLE : View.GONE);
        lytReloadComments.setVisibility(viewName.equals("reload") ? View.VISIBLE : View.GONE);
        lytEmptyComments.setVisibility(viewName.equals("empty") ? View.VISIBLE : View.GONE);
    }


    @OnClick(R.id.btn_toolbar_settings)
    public void btnToolbarSettingsClick(){
        Intent intent = new Intent(activity, ProfileEditActivity.class);
        // Started for a result so that returning with RESULT_OK from the editor reloads this
        // profile in onActivityResult.
        startActivityForResult(intent , PROFILE_REQUEST_CODE);
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick(){
        finish();
    }

    @OnClick(R.id.btn_instagram)
    public void btnInstagramClick(){

        // The button can be tapped before the profile loads or when no Instagram id is set, so
        // both cases are skipped here.
        if (user != null && user.instagramId != null && user.instagramId.length() != 0 ){
            Utility.openInstagram(activity, user.instagramId);
        }

    }

    @OnClick(R.id.btn_follow)
    public void btnFollowClick(){

        // Following needs the loaded UserModel; a tap before the profile reply arrives does
        // nothing.
        if (user == null){
            return;
        }

        followApiHelper.userFollow(user , btnFollow);
    }

    @OnClick(R.id.lyt_follows_count)
    public void lytFollowsCountClick(){
        Intent intent = new Intent(activity , FollowsActivity.class);
        // Follows and followers open the same activity; FOLLOW_TYPE is "following" here and
        // "follower" below to pick the list.
        intent.putExtra("USER_ID" , userId);
        intent.putExtra("FOLLOW_TYPE" , "following");
        startActivity(intent);
    }

    @OnClick(R.id.lyt_followers_count)
    public void lytFollowersCountClick(){
        Intent intent = new Intent(activity , FollowsActivity.class);
        intent.putExtra("USER_ID" , userId);
        intent.putExtra("FOLLOW_TYPE" , "follower");
        startActivity(intent);
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick(){

        // Reloading reruns the whole sequence: profile first, then a fresh first page of comments
        // when the profile succeeds.
        init();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The profile is reloaded only when the user edited their own profile and the editor
        // returned RESULT_OK.
        if (userSession.isLoggedIn()
                && userSession.getId() == userId
                && requestCode == PROFILE_REQUEST_CODE
                && resultCode == RESULT_OK){
            init();
        }

        if (requestCode == COMMENT_VIEW_REQUEST_CODE){

            if (resultCode == RESULT_OK && data != null){
                if (data.hasExtra("COMMENT_DELETE_POSITION")){

                    // This is the position sent as COMMENT_POSITION when the comment view was
                    // opened, so the same row is removed here.
                    int position = data.getExtras().getInt("COMMENT_DELETE_POSITION");

                    commentAdapter.removeItem(position);

                }
            }

        }



    }
}
