/*
 * Drives the post screen under Robolectric against the test server, opening it either from a
 * place's post list or directly with a POST_ID extra. Each test goes through openPost, which waits
 * for lyt_main to turn visible before any view is read, since the post arrives asynchronously.
 * Navigation is checked by reading the intent each click started, not by running the target
 * screen. Like tests compare the button's local state with what the server reports through
 * likedOnServer, so the immediate change and the stored result are checked separately.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.PostApi;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.view.LikeButtonView;

import org.junit.Test;

public class PostViewActivityTest extends AppTest {

    @Test
    public void aPostRowOfAPlaceOpensThePostWithItsMediaTagsPlaceAndShare() {
        // The first post row of place 4 is post 5, as the share link checked at the end of this
        // test shows.
        PlaceViewActivity place = open(PlaceViewActivity.class, new Intent().putExtra("PLACE_ID", 4L));
        RecyclerView posts = place.findViewById(R.id.rv_place_posts);
        // A RecyclerView has no rows until an adapter is attached, so the test waits for one
        // before clicking the first row.
        waitFor(() -> posts.getAdapter() != null);
        row(posts, 0).performClick();
        Intent started = nextStarted();
        assertEquals(PostViewActivity.class.getName(), started.getComponent().getClassName());
        PostViewActivity post = openPost(started);

        assertEquals("How we prepare sushi rice", text(post, R.id.txt_post_title));
        assertEquals("65", text(post, R.id.txt_post_views));
        assertEquals("Recipes", text(row(post, R.id.rv_post_tags, 0), R.id.txt_title));
        // The empty-comments layout being visible shows that post 5 has no comments.
        assertEquals(View.VISIBLE, post.findViewById(R.id.lyt_post_comments_empty).getVisibility());

        ViewPager slider = post.findViewById(R.id.vp_media_slider);
        // The slider holds two media items, and page() below picks out the one showing a play icon
        // as the video page.
        assertEquals(2, slider.getAdapter().getCount());
        // A ViewPager creates its page views only when measured and laid out, so it is given a
        // fixed size here before page() searches its children.
        slider.measure(0, 0);
        slider.layout(0, 0, 1080, 600);
        page(slider, true).performClick();
        Intent video = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The player receives an absolute URL built from the server base URL plus the media path.
        assertEquals(server.baseUrl() + "files/tour.mp4", video.getStringExtra("VIDEO"));

        click(post, R.id.btn_show_place);
        Intent placeIntent = nextStarted();
        assertEquals(PlaceViewActivity.class.getName(), placeIntent.getComponent().getClassName());
        assertEquals(4L, placeIntent.getLongExtra("PLACE_ID", 0));

        click(post, R.id.btn_toolbar_share);
        // The share button starts a chooser, and the actual share intent is wrapped inside it
        // under EXTRA_INTENT.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the post title, a newline, then the server's share link for post 5.
        assertEquals("How we prepare sushi rice\n" + server.baseUrl() + "share/post/5", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePreviewHoldsTheLastComments() {
        PostViewActivity post = openPost(new Intent().putExtra("POST_ID", 1L));
        assertEquals(2, count(post, R.id.rv_post_comments));
        // Two comments in all: the preview holds them, so "show all" stays hidden.
        assertEquals(View.GONE, post.findViewById(R.id.btn_show_all_Comments).getVisibility());
        // The empty layout stays hidden because the comment list has rows.
        assertEquals(View.GONE, post.findViewById(R.id.lyt_post_comments_empty).getVisibility());
    }

    @Test
    public void aMissingIdClosesTheScreenAndAnUnknownPostLeavesTheReloadLayout() {
        // With no POST_ID extra at all, the screen shows the retry toast and finishes itself.
        PostViewActivity noId = open(PostViewActivity.class);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertTrue(noId.isFinishing());

        // Id 999 is unknown to the server, so its "Post not found." message appears in a dialog
        // while lyt_reload replaces lyt_main.
        PostViewActivity unknown = open(PostViewActivity.class, new Intent().putExtra("POST_ID", 999L));
        waitFor(() -> unknown.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        assertEquals("Post not found.", dialogText());
        assertEquals(View.GONE, unknown.findViewById(R.id.lyt_main).getVisibility());
    }

    @Test
    public void theToolbarLikesAndUnlikesThePost() throws Exception {
        login("09120000002");
        PostViewActivity post = openPost(new Intent().putExtra("POST_ID", 1L));
        LikeButtonView like = post.findViewById(R.id.btn_toolbar_like);
        assertEquals("unLike", like.getLikeState());

        // The state flips to "like" as soon as the button is clicked, before any server reply;
        // waitForServer then polls until the server has stored it too.
        click(post, R.id.btn_toolbar_like);
        assertEquals("like", like.getLikeState());
        waitForServer(() -> likedOnServer(1));
        click(post, R.id.btn_toolbar_like);
        assertEquals("unLike", like.getLikeState());
        waitForServer(() -> !likedOnServer(1));
    }

    @Test
    public void aLikeNeedsALoginAndARefusedLikeIsRolledBack() {
        PostViewActivity post = openPost(new Intent().putExtra("POST_ID", 1L));
        LikeButtonView like = post.findViewById(R.id.btn_toolbar_like);
        // With no session, the click shows please_login and the state stays "unLike".
        click(post, R.id.btn_toolbar_like);
        assertEquals(app().getString(R.string.please_login), toastText());
        assertEquals("unLike", like.getLikeState());

        // A session the server no longer knows: the like shows at once, then goes back.
        UserSession.getInstance(app()).createLoginSession(2, "expired", "Reza", "reza", "09120000002");
        // performClick returns true only when a click listener ran, so this proves the button
        // reacted to the tap.
        assertTrue(like.performClick());
        assertEquals("like", like.getLikeState());
        waitFor(() -> "Please log in first.".equals(toastText()));
        assertEquals("unLike", like.getLikeState());
    }

    /**
     * Callers rely on this wait: lyt_main becomes visible once the post is shown, and reading
     * views earlier would find the loading state.
     */
    private PostViewActivity openPost(Intent intent) {
        PostViewActivity post = open(PostViewActivity.class, intent);
        waitFor(() -> post.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        return post;
    }

    /**
     * Reads the like state the server reports for the post through a blocking execute() call, so
     * it is used only inside waitForServer.
     */
    private boolean likedOnServer(long postId) throws Exception {
        return ApiService.build(app()).create(PostApi.class).view(postId).execute().body().post.getLikeState();
    }

    /**
     * Returns the first child whose play icon visibility matches the wanted kind: video true picks
     * a page with a visible play icon, false picks one without; it fails the test with an
     * AssertionError when no child matches, for example when the slider was never laid out.
     */
    private static View page(ViewGroup slider, boolean video) {
        for (int i = 0; i < slider.getChildCount(); i++) {
            View page = slider.getChildAt(i);
            if ((page.findViewById(R.id.img_play_icon).getVisibility() == View.VISIBLE) == video) return page;
        }
        throw new AssertionError("no such page");
    }
}
