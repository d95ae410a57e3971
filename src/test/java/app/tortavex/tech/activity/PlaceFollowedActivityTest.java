/*
 * Checks a logged-in user's followed places: the list loads from the server, and a row's follow
 * button flips state at once. The server's count is read back through the same PlaceApi the app
 * uses. A user with no followed places gets the not-found layout instead.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.view.FollowButtonView;

import org.junit.Test;

public class PlaceFollowedActivityTest extends AppTest {

    /**
     * Asks the server for page 1, up to 30 items, of followed places and counts them; a failed
     * call throws, and a null body ends in a NullPointerException.
     */
    private int followedPlaces() throws Exception {
        return ApiService.build(app()).create(PlaceApi.class).followedPlaces(1, 30).execute().body().items.size();
    }

    @Test
    public void listsFollowedPlacesAndUnfollowsOne() throws Exception {
        login("09120000001");
        PlaceFollowedActivity screen = open(PlaceFollowedActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv_places);
        // The list turns visible only once loading is done, so the count is read after this wait.
        waitFor(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals(2, count(rv));

        FollowButtonView follow = row(rv, 0).findViewById(R.id.btn_follow);
        assertEquals("follow", follow.getFollowState());
        follow.performClick();
        assertEquals("unFollow", follow.getFollowState());
        // The unfollow reaches the server asynchronously, so this polls until the stored count
        // drops from 2 to 1.
        waitForServer(() -> followedPlaces() == 1);
    }

    @Test
    public void noFollowedPlacesShowsNotFound() throws Exception {
        login("09120000003");
        PlaceFollowedActivity screen = open(PlaceFollowedActivity.class);
        waitFor(() -> screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
    }
}
