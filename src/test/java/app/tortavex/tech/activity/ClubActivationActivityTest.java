/*
 * Tests the club activation screen for a user whose credit covers the club price and for one whose
 * credit falls short. A successful activation debits the price, closes the screen with a toast,
 * and shows the club as active when the screen is reopened. With too little credit, the activate
 * button is hidden, the missing amount is shown and the credit button leads to UserCreditActivity.
 * Balances are checked by asking the server directly through UserApi.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.UserApi;

import org.junit.Test;

public class ClubActivationActivityTest extends AppTest {

    /** Launches the app on city 1 (Splash, then Main) and taps the drawer's club item. */
    private Intent clubFromTheDrawer() {
        return tapDrawer(openMain(1), app().getString(R.string.nm_tortavex_club));
    }

    /**
     * Opens the screen and waits for its main layout, which the tests take as the sign that the
     * user's club state and credit have loaded.
     */
    private ClubActivationActivity openClub(Intent intent) {
        ClubActivationActivity screen = open(ClubActivationActivity.class, intent);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Calls the server synchronously on the test thread for the logged-in user's credit, so the
     * assertions check the stored balance rather than what the screen displays.
     */
    private long credit() throws Exception {
        return ApiService.build(app()).create(UserApi.class).userCredit().execute().body().userCredit;
    }

    @Test
    public void activationFromTheDrawerDebitsTheCredit() throws Exception {
        // Reza: no club, 60,000 toman of credit; the club costs 50,000.
        login("09120000002");
        Intent started = clubFromTheDrawer();
        assertEquals(ClubActivationActivity.class.getName(), started.getComponent().getClassName());
        ClubActivationActivity screen = openClub(started);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_activation).getVisibility());
        click(screen, R.id.btn_activation);
        waitFor(screen::isFinishing);
        assertEquals(app().getString(R.string.club_activate_successfully), toastText());
        // 60,000 of credit less the 50,000 price leaves 10,000.
        assertEquals(10000, credit());

        ClubActivationActivity again = openClub(new Intent());
        // Reopening for a user who is already activated shows the activated layout and a toast
        // saying so, instead of the activate button.
        assertEquals(View.VISIBLE, again.findViewById(R.id.lyt_club_activated).getVisibility());
        assertEquals(app().getString(R.string.club_is_activated), toastText());
    }

    @Test
    public void notEnoughCreditShowsTheShortfallAndTheCreditButtonOpensCredit() throws Exception {
        // Mina: 10,000 toman of credit.
        login("09120000003");
        ClubActivationActivity screen = openClub(new Intent());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_activation).getVisibility());
        // The shortfall is the 50,000 price less 10,000 of credit, which gives 40,000; it is
        // passed to the format string with a thousands separator.
        assertEquals(app().getString(R.string.club_activation_credit_error, "40,000"), text(screen, R.id.txt_credit_error));
        click(screen, R.id.btn_credit);
        Intent credit = nextStarted();
        assertEquals(UserCreditActivity.class.getName(), credit.getComponent().getClassName());
    }
}
