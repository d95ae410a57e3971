/*
 * Drives the phone verification screen against the stub server. Each test asks for a code on the
 * login screen, takes the intent that screen starts and opens the verify screen with it. The tests
 * then type a code or press a button and check the shared user session, the next started intent,
 * toasts or dialogs. Typing a full five-character code submits it with no button press. An
 * existing mobile signs in, while an unknown one is handed on to profile registration.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.UserModel;

import org.junit.Test;

import java.time.Duration;

public class VerifyActivityTest extends AppTest {

    /** Asks for a code on the login screen and opens the verify screen it starts. */
    private VerifyActivity verifyFor(String mobile) {
        // The mobile must be filled and the terms box checked, so that continue sends the request
        // and starts the verify screen. nextStarted yields that intent with its extras.
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.cb_accept_terms)).setChecked(true);
        click(login, R.id.btn_continue);
        return open(VerifyActivity.class, nextStarted());
    }

    private void type(VerifyActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.edt_verify_code)).setText(code);
        // Idling the main looper runs any work the text change posted, so a submission started by
        // typing is under way when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodeLogsAnExistingUserIn() {
        VerifyActivity screen = verifyFor("09120000001");
        type(screen, server.activationCode("09120000001"));
        // The reply comes asynchronously, and the screen finishing marks that the session has been
        // written.
        waitFor(screen::isFinishing);

        UserSession session = UserSession.getInstance(app());
        assertTrue(session.isLoggedIn());
        assertEquals(1, session.getId());
        assertEquals("Sara Karimi", session.getName());
        assertEquals(1, session.getCityId());
        // Only the suffix is compared, so whatever address comes before the file path does not
        // matter.
        assertTrue(session.getAvatar().endsWith("/files/pink.png"));
    }

    @Test
    public void aNewUserGoesOnToRegisterAProfile() {
        VerifyActivity screen = verifyFor("09120000005");
        type(screen, server.activationCode("09120000005"));

        // For an unknown mobile, the user and the token travel as extras to the registration
        // screen instead of being stored in the session.
        Intent next = nextStarted();
        assertEquals(ProfileRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, Utility.fromJson(next.getStringExtra("USER_OBJ"), UserModel.class).remoteId);
        assertNotNull(next.getStringExtra("USER_LOGGED_IN_TOKEN"));
        assertTrue(screen.isFinishing());
        assertFalse(UserSession.getInstance(app()).isLoggedIn());
    }

    @Test
    public void aWrongOrShortCodeIsRefused() {
        VerifyActivity screen = verifyFor("09120000001");
        // An empty code is refused with a toast before any request is made.
        click(screen, R.id.btn_verify);
        assertEquals(app().getString(R.string.enter_verify_code), toastText());
        type(screen, "123");
        click(screen, R.id.btn_toolbar_ok);
        assertEquals(app().getString(R.string.invalid_verify_code), toastText());

        // Picks a five-digit code that is sure to differ from the real one: if the server's code
        // is 11111 it types 22222, otherwise it types 11111.
        type(screen, server.activationCode("09120000001").equals("11111") ? "22222" : "11111");
        // The please-wait dialog is replaced by the server's error text once the reply arrives.
        waitFor(() -> !dialogText().equals(app().getString(R.string.please_wait)));
        assertEquals("The activation code is not correct.", dialogText());
        assertFalse(screen.isFinishing());
        assertFalse(UserSession.getInstance(app()).isLoggedIn());

        // Without its extras the screen closes.
        assertTrue(open(VerifyActivity.class).isFinishing());
    }

    @Test
    public void theCodeCanBeResentAfterTheTimerAndTheMobileEdited() {
        VerifyActivity screen = verifyFor("09120000001");
        TextView timer = screen.findViewById(R.id.txt_timer);
        View resend = screen.findViewById(R.id.txt_resend_activation_code);
        assertEquals(View.GONE, resend.getVisibility());

        // Runs the countdown in virtual time. After 60 seconds a minute still shows, so another 61
        // seconds (121 in all) passes its end and swaps the timer for the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("01:00", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, timer.getVisibility());

        // Resending restarts the countdown, which hides the link again.
        click(screen, R.id.txt_resend_activation_code);
        assertEquals(app().getString(R.string.activation_code_sent), waitForToast());
        assertEquals(View.GONE, resend.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());

        // A fresh verify screen for a second mobile checks that editing the mobile returns to
        // login with the number filled in and closes the verify screen.
        VerifyActivity again = verifyFor("09120000002");
        click(again, R.id.txt_edit_mobile);
        LoginRegisterActivity login = open(LoginRegisterActivity.class, nextStarted());
        assertEquals("09120000002", ((EditText) login.findViewById(R.id.edt_mobile)).getText().toString());
        assertTrue(again.isFinishing());
    }
}
