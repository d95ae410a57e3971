/*
 * Lists comments for one source chosen by the launching intent: a user id, a place or a post
 * passed as extras. onCreate reads that source, then init builds a fresh list and adapter, and
 * loadMore fetches pages of 30 from CommentApi, appending to the list whenever the endless scroll
 * listener asks for more. Pull-to-refresh and the reload text both rerun init. Row actions open
 * the comment view or the reply screen, like, delete or report. Likes, deletes and deletions
 * reported back by the comment view set activityChangeState, which onBackPressed hands to the
 * caller, along with the first three loaded comments when asked.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.CommentAdapter;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseList;
import app.tortavex.tech.helper.CommentApiHelper;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.ReportApiHelper;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.EndlessRecyclerViewScrollListener;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.listener.OnSuccessListener;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommentsActivity extends BaseActivity {

  @BindView(R.id.txt_toolbar_title)
  TextView txtToolbarTitle;
  @BindView(R.id.txt_toolbar_description)
  TextView txtToolbarDescription;
  @BindView(R.id.lyt_reload)
  ViewGroup lytReload;
  @BindView(R.id.lyt_not_found)
  ViewGroup lytNotFound;
  @BindView(R.id.rv_comments)
  RecyclerView rvComments;
  @BindView(R.id.btn_add_comment)
  FloatingActionButton btnAddComment;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  private PlaceModel place;
  private PostModel post;
  private CommentApi commentApi;
  private CommentApiHelper commentApiHelper;
  private LikeApiHelper likeApiHelper;
  private ReportApiHelper reportApiHelper;
  /**
   * Replaced by a new list on every init; loadMore callbacks compare against it to drop replies
   * for a list that has since been discarded.
   */
  private List<CommentModel> comments;
  private CommentAdapter commentAdapter;
  /**
   * Zero means no user source; loadMore checks it before place and post.
   */
  private long userId;
  private String activityTitle;
  /**
   * Set by a successful like or delete; onBackPressed turns it into an UPDATE result for the
   * caller.
   */
  private boolean activityChangeState = false;
  /**
   * When true, onBackPressed returns up to three comments as LAST_COMMENTS.
   */
  private boolean returnLastComments = false;
  /**
   * The two request codes tell the comment-add and comment-view results apart in onActivityResult.
   */
  private final int COMMENT_ADD_REQUEST_CODE = 1001;
  private final int COMMENT_VIEW_REQUEST_CODE = 1002;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comments);
    ButterKnife.bind(this);
    initToolbar(getString(R.string.activity_comments), false);

    //get data from bundle
    try {
      Intent intent = getIntent();
      // Extras are checked in order, so USER_ID wins over PLACE_OBJ, which wins over POST_OBJ. In
      // user mode the add button is hidden, because btnAddCommentClick only builds an intent for a
      // place or a post.
      if (intent.hasExtra("USER_ID")) {
        userId = getIntent().getExtras().getLong("USER_ID");
        activityTitle = getIntent().getExtras().getString("TITLE", "");
        txtToolbarDescription.setText(activityTitle);
        btnAddComment.hide();
      } else if (intent.hasExtra("PLACE_OBJ")) {
        // If parsing yields null, reading place.title throws, and the catch below handles it like
        // any other bad extra.
        place = Utility.fromJson(getIntent().getExtras().getString("PLACE_OBJ"), PlaceModel.class);
        txtToolbarDescription.setText(Utility.subStr(place.title, 100));
      } else if (intent.hasExtra("POST_OBJ")) {
        post = Utility.fromJson(getIntent().getExtras().getString("POST_OBJ"), PostModel.class);
        txtToolbarDescription.setText(Utility.subStr(post.title, 100));
      } else {
        // No known source extra: thrown only to reach the same toast-and-finish path.
        throw new Exception();
      }

      if (intent.hasExtra("RETURN_LAST_COMMENTS")) {
        returnLastComments = getIntent().getExtras().getBoolean("RETURN_LAST_COMMENTS", false);
      }
    } catch (Exception e) {
      Itoast.show(activity, getString(R.string.error_please_try_again));
      // The return keeps the API helpers and init from running on a finishing activity.
      finish();
      return;
    }

    commentApi = retrofit.create(CommentApi.class);
    commentApiHelper = new CommentApiHelper(activity);
    likeApiHelper = new LikeApiHelper(activity);
    reportApiHelper = new ReportApiHelper(activity);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh reruns init, which discards every loaded comment and starts again at the first
        // page.
        init();
      }
    });
    SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

    //init layout
    init();
  }

  private void init() {
    // The "loading" state hides the list, reload and not-found panels and shows the refresh
    // spinner.
    showView("loading");

    // A new list object per init is what lets earlier loads see list != comments and drop out.
    comments = new ArrayList<>();
    // The last argument is true only in user mode, when neither a place nor a post is set.
    commentAdapter = new CommentAdapter(activity, comments, R.layout.adapter_comment, (place == null && post == null));
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    rvComments.setLayoutManager(layoutManager);
    rvComments.setAdapter(commentAdapter);

    //on item click listener
    commentAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        CommentModel comment = comments.get(position);
        Intent intent = new Intent(activity, CommentViewActivity.class);
        intent.putExtra("COMMENT_ID", comment.remoteId);
        // The position is an index into comments; the comment view can send it back as
        // COMMENT_DELETE_POSITION to remove this row.
        intent.putExtra("COMMENT_POSITION", position);
        startActivityForResult(intent, COMMENT_VIEW_REQUEST_CODE);
      }
    });

    //on like button click listener
    commentAdapter.setOnLikeClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        CommentModel comment = comments.get(position);
        OnSuccessListener onSuccessListener = new OnSuccessListener() {
          @Override
          public void onSuccess() {
            activityChangeState = true;
          }
        };
        // Only a successful like marks the screen as changed for the caller.
        likeApiHelper.commentLike(comment, (LikeButtonView) view, onSuccessListener, null);
      }
    });

    //on reply button click listener
    commentAdapter.setOnReplyClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        CommentModel comment = comments.get(position);
        Intent intent = new Intent(activity, CommentReplyActivity.class);
        intent.putExtra("COMMENT_OBJ", Utility.toJson(comment));
        startActivity(intent);
      }
    });

    //on btn more click listener
    commentAdapter.setOnBtnMoreClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        CommentModel comment = comments.get(position);
        commentPopupMenu(comment, view, position);
      }
    });

    //endless recyclerview listener
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        loadMore(page);
      }
    };
    // Without clearing, the listener from an earlier init, with its old page count, would also
    // trigger loads on the new list.
    rvComments.clearOnScrollListeners();
    rvComments.addOnScrollListener(endlessRecyclerViewScrollListener);

    //load more
    loadMore(0);
  }

  private void loadMore(int page) {
    // Converts the scroll listener's page to the API's page: the first call loadMore(0) requests
    // page 1.
    page += 1;
    Call call;
    if (userId != 0) {
      call = commentApi.user(userId, page, 30);
    } else if (place != null) {
      call = commentApi.place(place.remoteId, page, 30);
    } else if (post != null) {
      call = commentApi.post(post.remoteId, page, 30);
    } else {
      Itoast.show(activity, getString(R.string.error_please_try_again));
      finish();
      return;
    }
    // Captures the list this request belongs to, for the staleness checks in both callbacks.
    final List<CommentModel> list = comments;
    ICallBack iCallBack = new ICallBack(activity, false);
    iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseList<CommentModel>>() {
      @Override
      public void onResponse(Response<ApiResponseList<CommentModel>> response) {
        // A reply for a list that a refresh has since replaced is dropped.
        if (list != comments) {
          return;
        }
        ApiResponseList<CommentModel> apiResponse = response.body();
        // Counted before addAll, so the inserted range starts at the old end: with 30 rows and 30
        // new items, rows 30 to 59 are inserted.
        int oldCount = commentAdapter.getItemCount();
        comments.addAll(apiResponse.items);
        commentAdapter.notifyItemRangeInserted(oldCount, apiResponse.items.size());
        // "notFound" shows only when the list is still empty after appending; any loaded row
        // switches to the main list.
        if (comments.size() == 0) {
          showView("notFound");
        } else {
          showView("main");
        }
      }
    });
    iCallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
      @Override
      public void onFailure(String error) {
        // A failure for a list that a refresh has since replaced is dropped.
        if (list != comments) {
          return;
        }
        // A failed page after rows are loaded keeps the list on screen; only an empty list falls
        // back to the reload panel.
        if (comments.size() == 0) {
          showView("reload");
        }
      }
    });
    call.enqueue(iCallBack);
  }

  private void commentPopupMenu(final CommentModel comment, View view, final int position) {
    PopupMenu popup = new PopupMenu(activity, view);
    // The user's own comment gets the delete menu; anyone else's gets the report menu, judged by
    // comparing remote user ids.
    int menuId = (comment.user.remoteId == userSession.getId()) ? R.menu.menu_delete : R.menu.menu_report;
    popup.getMenuInflater().inflate(menuId, popup.getMenu());

    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.popup_delete:
            commentApiHelper.delete(comment.remoteId, new OnSuccessListener() {
              @Override
              public void onSuccess() {
                // Removes by the position captured when the menu was opened.
                commentAdapter.removeItem(position);
                activityChangeState = true;
              }
            });
            break;
          case R.id.popup_report:
            reportApiHelper.report("comment", comment.remoteId);
            break;
        }
        return false;
      }
    });

    popup.show();
  }

  /**
   * "main", "reload" and "notFound" each show exactly one panel; "loading" hides all three and
   * runs the spinner, while every other state stops it.
   */
  private void showView(String state) {
    rvComments.setVisibility(state.equals("main") ? View.VISIBLE : View.GONE);
    lytReload.setVisibility(state.equals("reload") ? View.VISIBLE : View.GONE);
    lytNotFound.setVisibility(state.equals("notFound") ? View.VISIBLE : View.GONE);
    swipeRefreshLayout.setRefreshing(state.equals("loading"));
  }

  @OnClick(R.id.txt_reload)
  void txtReloadClick() {
    // Reload rebuilds the list and adapter from scratch, as a refresh does.
    init();
  }

  @OnClick(R.id.btn_add_comment)
  void btnAddCommentClick() {
    Intent intent = new Intent(activity, CommentAddActivity.class);
    // The button is hidden in user mode, so here place or post is the source; a place takes
    // priority.
    if (place != null) {
      intent.putExtra("PLACE_OBJ", Utility.toJson(place));
    } else {
      intent.putExtra("POST_OBJ", Utility.toJson(post));
    }

    startActivityForResult(intent, COMMENT_ADD_REQUEST_CODE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
    super.onActivityResult(requestCode, resultCode, returnedIntent);
    // check that it is the CommentViewActivity with an OK result
    if (requestCode == COMMENT_VIEW_REQUEST_CODE && resultCode == RESULT_OK && returnedIntent != null) {
      if (returnedIntent.hasExtra("COMMENT_DELETE_POSITION")) {
        int commentDeletePosition = returnedIntent.getExtras().getInt("COMMENT_DELETE_POSITION");
        // A row not loaded yet (the screen was recreated while the comment was open) is left to
        // the load under way, which no longer has the comment.
        if (commentDeletePosition < comments.size()) commentAdapter.removeItem(commentDeletePosition);
        // The change flag is set even when the row was not removed here, since the comment was
        // still deleted.
        activityChangeState = true;
      }
    }
    if (requestCode == COMMENT_ADD_REQUEST_CODE && resultCode == RESULT_OK && returnedIntent != null) {
      if (returnedIntent.hasExtra("COMMENT_OBJ")) {
        CommentModel newComment = Utility.fromJson(returnedIntent.getExtras().getString("COMMENT_OBJ"), CommentModel.class);
        if (newComment != null) {
          // A new comment from the add screen is passed to the adapter directly, without reloading
          // the list.
          commentAdapter.addItem(newComment);
        }
      }
    }
  }

  @OnClick(R.id.btn_toolbar_close)
  void btnToolbarCloseClick() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    //set response data
    Intent returnIntent = new Intent();
    // Both branches put their extras on the same intent, so when both apply the caller gets UPDATE
    // and LAST_COMMENTS together.
    if (activityChangeState) {
      returnIntent.putExtra("UPDATE", true);
      setResult(RESULT_OK, returnIntent);
    }

    if (returnLastComments && comments != null) {
      // subList returns the first three rows, indexes 0 to 2: 10 comments give 3 rows, and 2
      // comments are returned whole.
      List<CommentModel> lastComments = (comments.size() > 3) ? comments.subList(0, 3) : comments;
      returnIntent.putExtra("LAST_COMMENTS", Utility.toJson(lastComments));
      setResult(RESULT_OK, returnIntent);
    }

    // The result is set before super.onBackPressed so the caller receives it when this screen
    // closes.
    super.onBackPressed();
    finish();
  }

}
