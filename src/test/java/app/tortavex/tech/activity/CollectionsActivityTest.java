/*
 * Exercises the collections list for a chosen city and the page of a single collection. The
 * default city is written to preferences before the list opens. City 1 then lists three
 * collections and city 3 shows the not-found layout. On a collection's page the test checks the
 * header, the place list, the sort spinner, the like button and the share action, and it confirms
 * the like on the server through CollectionApi. Another test starts two refreshes in a row to
 * check that a reply to the replaced request does not duplicate rows.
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
import app.tortavex.tech.api.CollectionApi;
import app.tortavex.tech.view.LikeButtonView;
import app.tortavex.tech.view.SpinnerPlus;

import org.junit.Test;

public class CollectionsActivityTest extends AppTest {

    /**
     * The city must be stored under DEFAULT_CITY_ID before the screen opens, since the list is
     * expected for that city; the wait accepts either the list or the not-found layout, so cities
     * without collections return as well.
     */
    private CollectionsActivity collections(int cityId) {
        pref().write("DEFAULT_CITY_ID", cityId);
        CollectionsActivity screen = open(CollectionsActivity.class);
        waitFor(() -> screen.findViewById(R.id.rv_collections).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Opens the first collection of Tehran from the collections list. */
    private CollectionViewActivity firstCollection() {
        RecyclerView rv = collections(1).findViewById(R.id.rv_collections);
        assertEquals(3, count(rv));
        assertEquals("Best kebab in Tehran", text(row(rv, 0), R.id.txt_title));
        row(rv, 0).performClick();
        Intent intent = nextStarted();
        // The row passes the collection's id as a long extra; id 1 is the Tehran kebab collection
        // checked just above.
        assertEquals(1L, intent.getLongExtra("COLLECTION_ID", 0));
        CollectionViewActivity screen = open(CollectionViewActivity.class, intent);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void browsesTheCitysCollectionsAndOpensOne() {
        CollectionViewActivity screen = firstCollection();
        View page = screen.getWindow().getDecorView();
        assertEquals("Best kebab in Tehran", text(page, R.id.txt_toolbar_title_bottom));
        // The header counts the three places of this collection.
        assertEquals("3 places", text(page, R.id.txt_place_count));
        assertEquals("Where to go for a proper kebab.", text(page, R.id.txt_description));
        assertEquals("Saffron House", text(row(screen.findViewById(R.id.rv_places), 0), R.id.txt_title));
    }

    @Test
    public void sortsLikesAndSharesACollection() throws Exception {
        login("09120000001");
        CollectionViewActivity screen = firstCollection();
        RecyclerView rv = screen.findViewById(R.id.rv_places);

        ((SpinnerPlus) screen.findViewById(R.id.spn_place_sort)).setSelection(1);
        // Choosing the second sort option reloads the places in a new order, which shows when a
        // different place takes the first row; the reload is not instant, hence the wait.
        waitFor(() -> "Garden Grill".equals(text(row(rv, 0), R.id.txt_title)));

        click(screen, R.id.btn_toolbar_like);
        // The button shows the liked state as soon as it is tapped, before the server has
        // answered.
        assertEquals("like", ((LikeButtonView) screen.findViewById(R.id.btn_toolbar_like)).getLikeState());
        CollectionApi api = ApiService.build(app()).create(CollectionApi.class);
        // The user's liked-collections list on the server must come to hold exactly this one
        // collection once the like has been stored.
        waitForServer(() -> api.likedCollections(1, 30).execute().body().items.size() == 1);

        click(screen, R.id.btn_toolbar_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the collection title on its own line and ends with the share
        // path for collection 1; the message argument prints the whole text if the check fails.
        assertTrue(shared, shared.startsWith("Best kebab in Tehran\n") && shared.endsWith("share/collection/1"));
    }

    @Test
    public void aRefreshDuringARefreshListsEachCollectionOnce() {
        CollectionsActivity screen = collections(1);
        // a second pull comes before the first one's reply: that reply is for a list now replaced
        screen.init();
        screen.init();
        RecyclerView rv = screen.findViewById(R.id.rv_collections);
        waitFor(() -> rv.getVisibility() == View.VISIBLE);
        // Each of the three collections appears once, even though two fetches were started.
        assertEquals(3, count(rv));
    }

    @Test
    public void aCityWithoutCollectionsShowsNotFound() {
        CollectionsActivity screen = collections(3);
        // City 3 has no collections, so the not-found layout is shown instead of the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_not_found).getVisibility());
    }
}
