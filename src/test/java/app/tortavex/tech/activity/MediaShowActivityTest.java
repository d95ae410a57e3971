/*
 * Tests the media viewer reached from a post. PostViewActivity's slider passes its items and the
 * tapped position to MediaShowActivity, whose pager hides prev or next at the ends, and a video
 * page starts VideoPlayerActivity. Other tests open the viewer directly with ITEMS_OBJ JSON and
 * check that missing or unparsable items close it. Pagers are measured and laid out by hand so
 * that page() has laid-out child pages to search, telling them apart by the play icon's
 * visibility.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class MediaShowActivityTest extends AppTest {

    @Test
    public void aPostImageOpensTheViewerWhoseVideoPageOpensThePlayer() {
        // Post 5's media, as the assertions show, are an image at position 0 and a video at
        // position 1.
        PostViewActivity post = open(PostViewActivity.class, new Intent().putExtra("POST_ID", 5L));
        ViewPager slider = post.findViewById(R.id.vp_media_slider);
        waitFor(() -> slider.getAdapter() != null);
        slider.measure(0, 0);
        slider.layout(0, 0, 1080, 600);
        page(slider, false).performClick();

        Intent shown = nextStarted();
        // Tapping the image passes its own index as the starting position.
        assertEquals(0, shown.getIntExtra("SELECTED_ITEM_POSITION", -1));
        MediaShowActivity viewer = open(MediaShowActivity.class, shown);
        ViewPager pager = viewer.findViewById(R.id.vp_media_show);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // On the first item prev is GONE; after moving to the last item, next is GONE and prev is
        // shown.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_prev).getVisibility());
        click(viewer, R.id.btn_next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_prev).getVisibility());
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        page(pager, true).performClick();
        Intent started = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());

        VideoPlayerActivity player = open(VideoPlayerActivity.class, started);
        ShadowVideoView video = shadowOf(videoView(player));
        // The video URI is the test server's base URL plus the file path.
        assertEquals(server.baseUrl() + "files/tour.mp4", video.getVideoURIString());
        // The player cannot decode here: play the media player's part in reporting an error.
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        // An error shows a toast but leaves the player open; only the close button finishes it.
        assertFalse(player.isFinishing());
        click(player, R.id.img_close);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theViewerOpensOnTheGivenItemAndAnImageTapDoesNothing() {
        // Three images and no video, so no page shows a play icon.
        String items = "[{\"image\":\"a.png\"},{\"image\":\"b.png\"},{\"image\":\"c.png\"}]";
        MediaShowActivity viewer = open(MediaShowActivity.class, new Intent().putExtra("ITEMS_OBJ", items)
                .putExtra("SELECTED_ITEM_POSITION", 1));
        ViewPager pager = viewer.findViewById(R.id.vp_media_show);
        // The viewer starts on the given position 1; as that is neither the first nor the last,
        // both buttons are shown.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_prev).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_next).getVisibility());
        click(viewer, R.id.btn_prev);
        assertEquals(0, pager.getCurrentItem());
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        page(pager, false).performClick();
        // Tapping an image page starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void missingOrBadItemsCloseTheViewer() {
        // With no extras the viewer finishes with the retry toast; text that is not JSON also
        // makes it finish.
        assertTrue(open(MediaShowActivity.class).isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertTrue(open(MediaShowActivity.class, new Intent().putExtra("ITEMS_OBJ", "not json")).isFinishing());
    }

    /**
     * Returns the first child whose play-icon visibility matches the wanted kind and throws
     * AssertionError when none does; every page must contain img_play_icon.
     */
    private static View page(ViewGroup pager, boolean video) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((page.findViewById(R.id.img_play_icon).getVisibility() == View.VISIBLE) == video) return page;
        }
        throw new AssertionError("no such page");
    }

    private static VideoView videoView(VideoPlayerActivity player) {
        // The VideoView is taken as the first child of the player's container view.
        return (VideoView) ((ViewGroup) player.findViewById(R.id.andExoPlayerView)).getChildAt(0);
    }
}
