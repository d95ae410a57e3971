/*
 * Tests the tag post list, opened either from a post's tag row or directly with POSTS_TYPE "tag"
 * and a TAG_OBJ JSON extra. openTag waits for rv_posts to become visible before any row is read.
 * Row likes are checked both on screen, through the like state and count text, and on the server,
 * and a refused like is checked for restoring the count it started from.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.PostApi;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.view.LikeButtonView;

import org.junit.Test;

public class PostsActivityTest extends AppTest {

    @Test
    public void aTagOfAPostListsItsPostsPageByPage() {
        // Post 101's first tag is the one titled "Weekly picks", whose list has post 101 as its
        // first row.
        PostViewActivity post = open(PostViewActivity.class, new Intent().putExtra("POST_ID", 101L));
        RecyclerView tags = post.findViewById(R.id.rv_post_tags);
        waitFor(() -> tags.getAdapter() != null);
        row(tags, 0).performClick();
        Intent started = nextStarted();
        assertEquals(PostsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tag", started.getStringExtra("POSTS_TYPE"));

        // The started intent is opened unchanged, so the list screen loads the tag data the tag
        // row put into it.
        PostsActivity posts = open(PostsActivity.class, started);
        RecyclerView list = posts.findViewById(R.id.rv_posts);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("Weekly picks", text(posts, R.id.txt_toolbar_title));
        // The tag has 20 posts: all on page 1, newest first.
        assertEquals(20, count(list));
        assertEquals("Weekly pick 1", text(row(list, 0), R.id.txt_title));

        row(list, 0).performClick();
        Intent postIntent = nextStarted();
        assertEquals(PostViewActivity.class.getName(), postIntent.getComponent().getClassName());
        assertEquals(101L, postIntent.getLongExtra("POST_ID", 0));

        // Scrolling to the end asks for page 2, which is empty: nothing is shown twice.
        list.scrollToPosition(19);
        // Scrolling far past the last row brings the end of the list into view, which is what asks
        // for page 2.
        list.scrollBy(0, 10000);
        // Waits until the dispatcher of the client ApiService.build returns reports no running
        // calls, so the page-2 request has finished before the rows are counted.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiService.build(app()).callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        // An always-true condition is passed so that waitFor makes one pass, letting the reply to
        // the page-2 request reach the list before the count.
        waitFor(() -> true);
        assertEquals(20, count(list));
    }

    @Test
    public void aRowLikeGoesThroughTheLikeHelper() throws Exception {
        login("09120000002");
        // The first row of tag 3 is post 2, which starts with no likes, so a like makes its count
        // text "1".
        PostsActivity posts = openTag("{\"id\":3,\"title\":\"Recipes\"}");
        RecyclerView list = posts.findViewById(R.id.rv_posts);
        LikeButtonView like = row(list, 0).findViewById(R.id.btn_like);
        assertEquals("unLike", like.getLikeState());
        like.performClick();
        assertEquals("like", like.getLikeState());
        assertEquals("1", like.getText());
        // Polls the server's record for post 2 until it shows the like.
        waitForServer(() -> ApiService.build(app()).create(PostApi.class).view(2).execute().body().post.getLikeState());
    }

    @Test
    public void aRefusedRowLikeLeavesThePostsCountAsItWas() {
        // A session the server no longer knows: the like is refused.
        UserSession.getInstance(app()).createLoginSession(2, "expired", "Reza", "reza", "09120000002");
        PostsActivity posts = openTag("{\"id\":3,\"title\":\"Recipes\"}");
        LikeButtonView like = row(posts, R.id.rv_posts, 0).findViewById(R.id.btn_like);
        // The like shows at once, then the refused reply sets the state and the count back.
        like.performClick();
        waitFor(() -> "Please log in first.".equals(toastText()));
        assertEquals("unLike", like.getLikeState());
        assertEquals("0", like.getText());
        // the next tap counts from the same number (checked before the main looper runs the reply)
        like.performClick();
        // The count goes from 0 to 1, so a rollback that had left the count at 1 would show "2"
        // here.
        assertEquals("1", like.getText());
    }

    @Test
    public void aMissingTypeOrTagClosesTheScreenAndAnEmptyTagShowsNotFound() {
        // With no POSTS_TYPE the screen shows the retry toast and finishes.
        assertTrue(open(PostsActivity.class).isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        // A tag type with no TAG_OBJ extra also finishes the screen.
        assertTrue(open(PostsActivity.class, new Intent().putExtra("POSTS_TYPE", "tag")).isFinishing());

        PostsActivity posts = open(PostsActivity.class, new Intent().putExtra("POSTS_TYPE", "tag")
                .putExtra("TAG_OBJ", "{\"id\":99,\"title\":\"Old tag\"}"));
        // Tag 99 has no posts, so lyt_not_found shows in place of the list.
        waitFor(() -> posts.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
    }

    /**
     * Builds the same extras a tag row puts into its intent and waits until the list is visible,
     * so callers can read rows at once.
     */
    private PostsActivity openTag(String tagJson) {
        PostsActivity posts = open(PostsActivity.class, new Intent().putExtra("POSTS_TYPE", "tag").putExtra("TAG_OBJ", tagJson));
        waitFor(() -> posts.findViewById(R.id.rv_posts).getVisibility() == View.VISIBLE);
        return posts;
    }
}
