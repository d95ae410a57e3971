/*
 * Tests the credit screen: registering a coupon from the club activation screen, a second use of
 * the same code being refused, and the checks on an online payment amount. The credit is read back
 * from the server rather than from the screen, so each check proves what really changed.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.view.EditTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserCreditActivityTest extends AppTest {

    private long credit() throws Exception {
        // Asks the server for the logged-in user's credit through UserApi.
        return ApiService.build(app()).create(UserApi.class).userCredit().execute().body().userCredit;
    }

    /** Types into a field and taps a button, then returns the toast it gives, if any. */
    private String enter(Activity screen, int field, String value, int button) {
        // Clearing toasts first keeps a toast from an earlier step from being returned as this
        // one's.
        ShadowToast.reset();
        ((EditTextView) screen.findViewById(field)).setText(value);
        click(screen, button);
        return toastText();
    }

    @Test
    public void aCouponAddsCreditOnceAndTheClubScreenReloads() throws Exception {
        // Mina has 10,000 toman, too little for the club (50,000).
        login("09120000003");
        ClubActivationActivity club = open(ClubActivationActivity.class);
        waitFor(() -> club.findViewById(R.id.btn_credit).isShown());
        click(club, R.id.btn_credit);
        Intent started = nextStarted();
        UserCreditActivity screen = open(UserCreditActivity.class, started);
        // An empty code is refused with a toast, with no request sent.
        assertEquals(app().getString(R.string.enter_coupon_code), enter(screen, R.id.edt_coupon_code, "", R.id.btn_register_coupon));
        enter(screen, R.id.edt_coupon_code, "WELCOME50", R.id.btn_register_coupon);
        waitFor(screen::isFinishing);
        assertEquals(app().getString(R.string.register_coupon_successfully), toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // 10,000 before plus the coupon gives 60,000, so the coupon adds 50,000, enough for the
        // club.
        assertEquals(60000, credit());

        // Passes the credit screen's result back to the club screen as if the user returned to it;
        // with 60,000 it now shows the activation button.
        shadowOf(club).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> club.findViewById(R.id.btn_activation).isShown());

        UserCreditActivity again = open(UserCreditActivity.class);
        enter(again, R.id.edt_coupon_code, "WELCOME50", R.id.btn_register_coupon);
        // The second use of the code is refused with a dialog, and the credit stays at 60,000.
        waitFor(() -> dialogText().startsWith("You have already used"));
        assertEquals(60000, credit());
    }

    @Test
    public void onlinePaymentOpensThePaymentPageAndAddsNoCredit() throws Exception {
        // Sara has 100,000 toman.
        login("09120000001");
        UserCreditActivity screen = open(UserCreditActivity.class);
        TextView shown = screen.findViewById(R.id.txt_user_credit);
        waitFor(() -> shown.getText().toString().startsWith("100,000"));
        // A blank amount counts as empty.
        assertEquals(app().getString(R.string.enter_amount_toman), enter(screen, R.id.edt_amount, " ", R.id.btn_online_payment));
        // A non-numeric amount shows the NumberFormatException message as the toast.
        assertEquals("For input string: \"abc\"", enter(screen, R.id.edt_amount, "abc", R.id.btn_online_payment));
        // 99 is refused as an invalid amount before any request.
        assertEquals(app().getString(R.string.invalid_amount), enter(screen, R.id.edt_amount, "99", R.id.btn_online_payment));

        enter(screen, R.id.edt_amount, "50000", R.id.btn_online_payment);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The payment page is opened on the stub server's OnlinePayments/pay/ path. The credit
        // stays at 100,000 because opening the page pays nothing.
        assertTrue(page.getDataString().startsWith(server.baseUrl() + "OnlinePayments/pay/"));
        assertTrue(screen.isFinishing());
        assertEquals(100000, credit());
    }
}
