/*
 * Tests MessagesActivity for a user with messages and for one without, waiting on layout
 * visibility because the list loads asynchronously.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

public class MessagesActivityTest extends AppTest {

    @Test
    public void listsTheUsersMessagesNewestFirst() throws Exception {
        login("09120000001");
        MessagesActivity screen = open(MessagesActivity.class);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        RecyclerView rv = screen.findViewById(R.id.rv_messages);
        // Three messages, with the newest in row 0.
        assertEquals(3, count(rv));
        assertEquals("Saffron House has a new off: 20% off lunch.", text(row(rv, 0), R.id.txt_message));
    }

    @Test
    public void noMessagesShowsNotFound() throws Exception {
        login("09120000003");
        MessagesActivity screen = open(MessagesActivity.class);
        // A user with no messages gets the not-found layout; reaching it is the whole check.
        waitFor(() -> screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
    }
}
