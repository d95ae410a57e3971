/*
 * Tests OffsActivity, which lists offs chosen by the OFFS_TYPE extra. The tests read the
 * activity's offs field directly and call loadMore to fetch a further page. openOffs waits until
 * the grid is visible before returning.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

public class OffsActivityTest extends AppTest {

    private OffsActivity openOffs(String type) {
        Intent intent = new Intent();
        intent.putExtra("OFFS_TYPE", type);
        OffsActivity screen = open(OffsActivity.class, intent);
        waitFor(() -> screen.findViewById(R.id.rv_offs).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void followedPlacesOffsListPageByPageAndOpenTheOff() throws Exception {
        // Sara follows Saffron House and Blue Cup Cafe, the places of offs 1 and 2.
        login("09120000001");
        OffsActivity screen = openOffs("followedPlaceOffs");
        // Both followed places' offs arrive on the first page.
        assertEquals(2, screen.offs.size());
        assertEquals(app().getString(R.string.section_offs_followed_places_title), text(screen, R.id.txt_toolbar_title));
        RecyclerView grid = screen.findViewById(R.id.rv_offs);
        row(grid, 1).performClick();
        // Tapping row 1 opens the off whose remoteId is at index 1 of the loaded list.
        assertEquals(screen.offs.get(1).remoteId, nextStarted().getLongExtra("OFF_ID", 0));

        // The scroll listener's page 1 is the server's page 2, empty here: the grid stays.
        boolean[] answered = new boolean[1];
        // The wait relies on the adapter reporting an insert once the page is answered, even when
        // the page adds nothing.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                answered[0] = true;
            }
        });
        screen.loadMore(1);
        waitFor(() -> answered[0]);
        // An empty page leaves the two offs in place and keeps the grid visible.
        assertEquals(2, screen.offs.size());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void aTypeListsTheCitysOffsOfThatTypeAndNoTypeCloses() {
        // City 1 becomes the default city, so the typed list is filtered to it.
        pref().write("DEFAULT_CITY_ID", 1);
        OffsActivity gifts = openOffs("gift");
        // Tehran's only unexpired gift: the free drink at Napoli Slice.
        assertEquals(1, gifts.offs.size());
        assertEquals(3L, gifts.offs.get(0).remoteId);

        // With no OFFS_TYPE the activity shows the retry toast and finishes.
        OffsActivity none = open(OffsActivity.class);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertTrue(none.isFinishing());
    }
}
