/*
 * Tests the likes screen: three tabs of liked places, collections and posts, a double refresh that
 * must not duplicate collection rows, and a guest being turned away. tab finds the fragment of a
 * given class that already has a view, or returns null while none does. rows returns a list's row
 * count while it is visible and -1 while it is hidden, which keeps an empty list apart from one
 * not yet shown.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.fragment.LikesCollectionsFragment;
import app.tortavex.tech.fragment.LikesPlacesFragment;
import app.tortavex.tech.fragment.LikesPostsFragment;

import org.junit.Test;

public class LikesActivityTest extends AppTest {

    private static View tab(LikesActivity screen, Class<? extends Fragment> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A page the ViewPager has not created yet has no view, so it is skipped and the
            // caller keeps waiting.
            if (kind.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private int rows(View tab, int list) {
        RecyclerView rv = tab.findViewById(list);
        return rv.getVisibility() == View.VISIBLE ? count(rv) : -1;
    }

    @Test
    public void showsLikedPlacesCollectionsAndPosts() throws Exception {
        login("09120000001");
        LikesActivity screen = open(LikesActivity.class);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on item 2 of 3. The places tab lists two items there, and the
        // collections tab shows its not-found layout.
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> rows(tab(screen, LikesPlacesFragment.class), R.id.rv_places) == 2);
        // no liked collections: the tab says so
        waitFor(() -> tab(screen, LikesCollectionsFragment.class).findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);

        // Switching to item 0 may only now create the posts tab, so the wait checks for null
        // before counting its single row.
        pager.setCurrentItem(0);
        waitFor(() -> tab(screen, LikesPostsFragment.class) != null
                && rows(tab(screen, LikesPostsFragment.class), R.id.rv_posts) == 1);
    }

    @Test
    public void aRefreshDuringARefreshListsEachLikedCollectionOnce() throws Exception {
        // Mina likes one collection
        login("09120000003");
        LikesActivity screen = open(LikesActivity.class);
        waitFor(() -> rows(tab(screen, LikesCollectionsFragment.class), R.id.rv_collections) == 1);
        LikesCollectionsFragment collections = null;
        // Takes the collections fragment instance so that init can be called on it directly.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LikesCollectionsFragment) collections = (LikesCollectionsFragment) fragment;
        }
        // a second pull comes before the first one's reply: that reply is for a list now replaced
        collections.init();
        collections.init();
        // Waits until the list is visible again after both refreshes. It must hold one row, not
        // two, even though both replies come back.
        waitFor(() -> rows(tab(screen, LikesCollectionsFragment.class), R.id.rv_collections) != -1);
        assertEquals(1, rows(tab(screen, LikesCollectionsFragment.class), R.id.rv_collections));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        // With no login, the screen shows please_login and finishes.
        LikesActivity screen = open(LikesActivity.class);
        assertEquals(app().getString(R.string.please_login), toastText());
        assertTrue(screen.isFinishing());
    }
}
