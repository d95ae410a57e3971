/*
 * Tests the credit transactions list: reaching it from the credit screen's toolbar button, the
 * seed rows' order and amounts, paging, an overlapping refresh, and the empty and guest cases. The
 * tests read the activity's transactions field and the RecyclerView's row count directly.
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

public class TransactionsActivityTest extends AppTest {

    @Test
    public void transactionsListTheUsersCreditNewestFirstPageByPage() throws Exception {
        login("09120000001");
        UserCreditActivity credit = open(UserCreditActivity.class);
        // The toolbar's list button starts the intent that is then opened here by hand, so the
        // screen sees the same extras the button sent.
        click(credit, R.id.btn_toolbar_list);
        Intent started = nextStarted();
        TransactionsActivity screen = open(TransactionsActivity.class, started);
        RecyclerView list = screen.findViewById(R.id.rv_transactions);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Sara's two seed transactions: the club (-50,000) after the gift (150,000).
        assertEquals(2, screen.transactions.size());
        assertEquals("Club membership for 30 days", screen.transactions.get(0).description);
        assertEquals(-50000, screen.transactions.get(0).amount);

        // The scroll listener's page 1 is the server's page 2, empty here: the rows shown stay.
        boolean[] answered = new boolean[1];
        // Flags the first insert notice from the adapter. The wait below relies on a notice
        // arriving after the load-more reply, even when that page is empty.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                answered[0] = true;
            }
        });
        screen.loadMore(1);
        waitFor(() -> answered[0]);
        assertEquals(2, screen.transactions.size());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aRefreshDuringARefreshListsEachTransactionOnce() throws Exception {
        login("09120000001");
        TransactionsActivity screen = open(TransactionsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_transactions);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // a second pull comes before the first one's reply: that reply is for a list now replaced
        screen.init();
        screen.init();
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, count(list));
    }

    @Test
    public void noTransactionsShowsNotFoundAndLoggedOutIsAskedToLogIn() throws Exception {
        // Opened with no one logged in, the screen shows the login toast and closes itself.
        TransactionsActivity out = open(TransactionsActivity.class);
        assertEquals(app().getString(R.string.please_login), toastText());
        assertTrue(out.isFinishing());

        // Ali has no transactions.
        login("09120000004");
        TransactionsActivity screen = open(TransactionsActivity.class);
        waitFor(() -> screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
    }
}
