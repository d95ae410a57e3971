/*
 * Shows one comment loaded from the server by id, with its author, linked place or post, media,
 * four rating bars and its replies, and lets the user like, reply to, delete or report it and its
 * replies. onCreate reads the intent extras, builds the API helpers and calls init, which enqueues
 * the request; a good response fills comment and question, and initView binds them to the views
 * and wires the replies adapter. showView switches the screen between loading, main and reload
 * layouts. New replies come back from the reply screen through onActivityResult, while deleting
 * the comment or pressing back with RETURN_COMMENT set hands a result to the caller.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.CommentAdapter;
import app.tortavex.tech.adapter.MediaAdapter;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseCommentView;
import app.tortavex.tech.helper.CommentApiHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.ReportApiHelper;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.listener.OnSuccessListener;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.QuestionModel;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommentViewActivity extends BaseActivity {
    /**
     * Tags the reply screen's launch so onActivityResult can tell its result apart from any other.
     */
    private static final int REPLY_COMMENT_REQUEST_CODE = 1001;
    // ui
    @BindView(R.id.lyt_main) ViewGroup lytMain;
    @BindView(R.id.lyt_reload) ViewGroup lytReload;
    @BindView(R.id.lyt_not_found) ViewGroup lytNotFound;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_comment_avatar) ImageView imgAvatar;
    @BindView(R.id.txt_comment_author) TextView txtAuthor;
    @BindView(R.id.txt_comment_time) TextView txtTime;
    @BindView(R.id.txt_comment_owner) TextView txtCommentOwner;
    @BindView(R.id.lyt_comment_place_title) ViewGroup lytPlaceTitle;
    @BindView(R.id.lyt_comment_post_title) ViewGroup lytPostTitle;
    @BindView(R.id.txt_comment_place_title) TextView txtPlaceTitle;
    @BindView(R.id.txt_comment_post_title) TextView txtPostTitle;
    @BindView(R.id.btn_toolbar_more) ImageView btnToolbarMore;
    @BindView(R.id.txt_comment_text) TextView txtCommentText;
    @BindView(R.id.btn_comment_like) LikeButtonView btnLike;
    @BindView(R.id.btn_comment_reply) ViewGroup btnReply;
    @BindView(R.id.rv_media) RecyclerView rvMedia;
    @BindView(R.id.lyt_replies) LinearLayout lytReplies;
    @BindView(R.id.lyt_comment_author) ViewGroup lytAuthor;
    @BindView(R.id.rv_replies) RecyclerView rvReplies;
    @BindView(R.id.lyt_place_rates) ViewGroup lytPlaceRates;
    @BindView(R.id.pb_q1) RoundCornerProgressBar pbQ1;
    @BindView(R.id.pb_q2) RoundCornerProgressBar pbQ2;
    @BindView(R.id.pb_q3) RoundCornerProgressBar pbQ3;
    @BindView(R.id.pb_q4) RoundCornerProgressBar pbQ4;

    // var
    private long commentId;
    /**
     * Index of this comment in the caller's list; it is never used here except to send it back
     * unchanged with the delete and back results, and it stays 0 when the extra is absent.
     */
    private int commentPosition;
    /**
     * Null until the first successful load, which is why the click handlers and the back press
     * check it before use.
     */
    private CommentModel comment;
    private List<CommentModel> replies;
    /**
     * Rating answers shown in the four progress bars; assigned only when a response carries them.
     */
    private QuestionModel question;
    // object
    private CommentApi commentApi;
    private CommentApiHelper commentApiHelper;
    private CommentAdapter repliesAdapter;
    private LikeApiHelper likeApiHelper;
    private ReportApiHelper reportApiHelper;
    // state
    private boolean goToReply, returnComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_view);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_comment_view), false);

        // A missing COMMENT_ID is thrown on purpose into the catch, which shows a toast and
        // finishes; the return stops onCreate so no helper is built and no request is sent for an
        // unknown id.
        try{
            Intent i = getIntent();
            if(!i.hasExtra("COMMENT_ID")) throw new Exception();
            commentId = i.getExtras().getLong("COMMENT_ID");
            if(i.hasExtra("COMMENT_POSITION")) commentPosition = i.getExtras().getInt("COMMENT_POSITION");
            if(i.hasExtra("GO_TO_REPLY")) goToReply = i.getExtras().getBoolean("GO_TO_REPLY");
            // getBoolean falls back to false if the key holds no boolean.
            if(i.hasExtra("RETURN_COMMENT")) returnComment = i.getExtras().getBoolean("RETURN_COMMENT", false);
        }catch (Exception e){
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
            return;
        }
        commentApi = retrofit.create(CommentApi.class);
        commentApiHelper = new CommentApiHelper(activity);
        likeApiHelper = new LikeApiHelper(activity);
        reportApiHelper = new ReportApiHelper(activity);
        // Pull-to-refresh reruns the whole load, so every view is bound again from the new
        // response.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        init();
    }

    private void init(){
        // Hides the main and reload layouts and starts the refresh spinner until the response or
        // failure switches the state.
        showView("loading");

        Call<ApiResponseCommentView> call = commentApi.view(commentId);
        ICallBack<ApiResponseCommentView> callback = new ICallBack<>(activity, false);
        callback.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseCommentView>() {
            @Override
            public void onResponse(Response<ApiResponseCommentView> response) {
                // state false means the server answered but refused; its message is shown in an
                // alert and the reload layout offers a retry.
                ApiResponseCommentView result = response.body();
                if(!result.state){
                    Idialog.alert(activity, getString(R.string.error),result.message);
                    showView("reload");
                    return;
                }
                comment = result.comment;
                // Without this check a response lacking ratings would clear the rating bars; the
                // field keeps whatever it held before.
                if(result.question != null) question = result.question;
                initView();
            }
        });
        callback.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // The failure message is not shown; the reload layout with its retry text is the
                // only feedback.
                showView("reload");
            }
        });
        call.enqueue(callback);
    }

    private void initView(){
        // A successful response may still carry no comment, which is treated like a failed load.
        if(comment == null) {
            showView("reload");
            return;
        }

        // A user author gets avatar and name; with no user but a nonzero adminId the app's own
        // avatar and name are used and the toolbar menu is hidden, since that menu needs a user.
        // With neither, the layout defaults stay.
        if(comment.user != null){
            IImage.setUserAvatar(comment.user.avatar, imgAvatar);
            txtAuthor.setText(comment.user.name);
        }else if(comment.adminId != 0){
            btnToolbarMore.setVisibility(View.GONE);
            imgAvatar.setImageResource(R.drawable.img_tortavex_avatar);
            txtAuthor.setText(activity.getString(R.string.tortavex_user_name));
        }
        // An author value of 1 hides the owner label; any other value shows the server's
        // authorLabel text.
        if(comment.author != 1) txtCommentOwner.setText(comment.authorLabel);
        else txtCommentOwner.setVisibility(View.GONE);

        // The place and post rows hide when absent; their click handlers repeat the null checks.
        if(comment.place != null) txtPlaceTitle.setText(comment.place.title);
        else lytPlaceTitle.setVisibility(View.GONE);
        if(comment.post != null) txtPostTitle.setText(comment.post.title);
        else lytPostTitle.setVisibility(View.GONE);

        txtCommentText.setText(comment.message);
        txtTime.setText(comment.createdTimeAgo);
        btnLike.setText(Utility.numberFormat(comment.likesCount));
        // Only the liked state is set here; an unliked comment keeps the button's default look.
        if(comment.getLikeState()) btnLike.setLikeState("like");

        rvMedia.setLayoutManager(Utility.getLlm(activity));
        // Tapping a media item opens the viewer with the whole media list as JSON and the tapped
        // index, so the viewer can page through all items.
        MediaAdapter mediaAdapter = new MediaAdapter(comment.media);
        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(activity, MediaShowActivity.class);
                i.putExtra("ITEMS_OBJ", Utility.toJson(comment.media));
                i.putExtra("SELECTED_ITEM_POSITION", position);
                startActivity(i);
            }
        });
        rvMedia.setAdapter(mediaAdapter);
        rvMedia.setHasFixedSize(true);

        if(question != null){
            lytPlaceRates.setVisibility(View.VISIBLE);
            pbQ1.setProgress(question.q1);
            pbQ2.setProgress(question.q2);
            pbQ3.setProgress(question.q3);
            pbQ4.setProgress(question.q4);
        }else{
            lytPlaceRates.setVisibility(View.GONE);
        }

        rvReplies.setLayoutManager(new LinearLayoutManager(activity));
        // Each listener below looks up comment.replies by the adapter position, so the two must
        // stay in the same order and length.
        repliesAdapter = new CommentAdapter(activity, comment.replies, R.layout.adapter_comment_reply);
        repliesAdapter.setOnLikeClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentModel reply = comment.replies.get(position);
                // The adapter passes the tapped like button itself, which the helper updates.
                likeApiHelper.commentLike(reply, (LikeButtonView) view);
            }
        });
        repliesAdapter.setOnBtnMoreClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentModel reply = comment.replies.get(position);
                replyPopupMenu(reply, view, position);
            }
        });
        repliesAdapter.setOnAuthorClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A reply whose user is null has no profile to open.
                CommentModel reply = comment.replies.get(position);
                // A reply without a user (one the admin wrote) has no profile to open, as in the
                // popup menu path.
                if(reply.user == null) return;
                Intent i = new Intent(activity, UserProfileActivity.class);
                i.putExtra("USER_ID", reply.user.remoteId);
                startActivity(i);
            }
        });
        rvReplies.setAdapter(repliesAdapter);
        rvReplies.setHasFixedSize(true);

        // Run before showing the main layout so an empty reply section never flashes visible.
        checkShowReplies();
        showView("main");
    }

    private void replyPopupMenu(CommentModel reply, View view, int position){
        // A reply with no user (written by the admin) gets no menu at all.
        if(reply.user == null) return;
        PopupMenu popupMenu = new PopupMenu(activity, view);
        // Matching ids give the owner a delete menu; anyone else gets report. For example, reply
        // user 42 and session user 42 picks menu_delete; session user 7 picks menu_report.
        int menuId = (reply.user.remoteId == userSession.getId()) ? R.menu.menu_delete : R.menu.menu_report;
        popupMenu.getMenuInflater().inflate(menuId, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId){
                    case R.id.popup_delete:
                        commentApiHelper.delete(reply.remoteId, new OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                // Removes by the position captured when the menu was opened, then
                                // hides the section if that was the last reply.
                                repliesAdapter.removeItem(position);
                                checkShowReplies();
                            }
                        });
                        break;
                    case R.id.popup_report:
                        reportApiHelper.report("comment", reply.remoteId);
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    private void showView(String view){
        // Each layout is visible only when its name matches, so "loading" hides both and leaves
        // only the spinner; an unknown name hides all and stops the spinner.
        lytMain.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
        lytNotFound.setVisibility(view.equals("notFound") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(view.equals("loading"));
    }

    private void checkShowReplies(){
        // A null list and an empty list both hide the replies section.
        if(comment.replies == null || comment.replies.size() <= 0)
            lytReplies.setVisibility(View.GONE);
        else
            lytReplies.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.lyt_comment_place_title)
    public void lytPlaceTitleClick() {
        // Guards taps that could arrive before a place was loaded or when the comment has none.
        if(comment.place == null) return;
        Intent i = new Intent(activity, PlaceViewActivity.class);
        i.putExtra("PLACE_ID", comment.place.remoteId);
        startActivity(i);
    }

    @OnClick(R.id.lyt_comment_post_title)
    public void lytPostTitleClick() {
        if(comment.post == null) return;
        Intent i = new Intent(activity, PostViewActivity.class);
        i.putExtra("POST_ID", comment.post.remoteId);
        startActivity(i);
    }

    @OnClick(R.id.txt_reload)
    public void txtReloadClick() {
        // The retry text reruns the full load, just like a pull-to-refresh.
        init();
    }

    @OnClick(R.id.btn_toolbar_more)
    public void btnToolbarMoreClick() {
        toolbarPopupMenu();
    }

    private void toolbarPopupMenu(){
        // Before the load, or for an admin comment with no user, there is nothing to own or
        // report, so no menu opens.
        if(comment == null || comment.user == null) return;
        PopupMenu popupMenu = new PopupMenu(activity, btnToolbarMore);
        // Same owner test as for replies: the session user's own comment offers delete, others
        // offer report.
        int menuId = (comment.user.remoteId == userSession.getId()) ? R.menu.menu_delete : R.menu.menu_report;
        popupMenu.getMenuInflater().inflate(menuId, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId){
                    case R.id.popup_delete:
                        // After the server deletes the comment, the caller is told its id and list
                        // position and this screen closes, since there is nothing left to show.
                        commentApiHelper.delete(commentId, new OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("COMMENT_DELETE_ID", commentId);
                                resultIntent.putExtra("COMMENT_DELETE_POSITION", commentPosition);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        });
                        break;
                    case R.id.popup_report:
                        // Reports use the id from the intent, which is known even before the
                        // comment has loaded.
                        reportApiHelper.report("comment", commentId);
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @OnClick(R.id.btn_comment_like)
    public void btnCommentLikeClick() {
        likeApiHelper.commentLike(comment, btnLike);
    }

    @OnClick(R.id.btn_comment_reply)
    public void btnCommentReplyClick() {
        // Replying needs a signed-in user; guests get a toast and no reply screen.
        if(!userSession.isLoggedIn()){
            Itoast.show(activity, getString(R.string.please_login));
            return;
        }
        Intent i = new Intent(activity, CommentReplyActivity.class);
        // The whole comment goes to the reply screen as JSON, and its result is read in
        // onActivityResult.
        i.putExtra("COMMENT_OBJ", Utility.toJson(comment));
        startActivityForResult(i, REPLY_COMMENT_REQUEST_CODE);
    }

    @OnClick(R.id.lyt_comment_author)
    public void commentAuthorClick() {
        if(comment == null || comment.user == null) return;
        Intent i = new Intent(activity, UserProfileActivity.class);
        i.putExtra("USER_ID", comment.user.remoteId);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REPLY_COMMENT_REQUEST_CODE && resultCode == RESULT_OK && data != null){
            // The new reply arrives as JSON under ITEM_OBJ; a null parse result is ignored.
            CommentModel reply = Utility.fromJson(data.getExtras().getString("ITEM_OBJ"), CommentModel.class);
            if(reply == null) return;
            // Before the comment has loaded (the screen was recreated while the reply screen was
            // open), there is no list to add to; the load under way brings the reply with it.
            if(comment == null) return;
            // The reply has just been made, so it is labeled with the "now" text instead of a
            // server time.
            reply.createdTimeAgo = getString(R.string.now);
            repliesAdapter.addItem(reply);
            // Shows the replies section if this was the first reply.
            checkShowReplies();
        }
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarCloseClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only when the caller asked for it and a comment has loaded; the comment is sent as JSON
        // together with its id and position.
        if(returnComment && comment != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("COMMENT_ID", commentId);
            returnIntent.putExtra("COMMENT_POSITION", commentPosition);
            returnIntent.putExtra("COMMENT_OBJ", Utility.toJson(comment));
            setResult(RESULT_OK, returnIntent);
        }
        // setResult must come before the back press finishes the screen, or the caller would not
        // get the result.
        super.onBackPressed();
    }
}
