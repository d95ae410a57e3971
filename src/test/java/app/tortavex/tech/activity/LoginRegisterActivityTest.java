/*
 * Tests the mobile-number screen: the checks on the mobile number and the terms box before any
 * request, asking for a code, the verify screen it opens, and the terms link. fill types a mobile
 * number and sets the terms checkbox. For a number the server knows, verify opens with
 * PROFILE_REGISTER false; for an unknown one it opens with true. Persian digits typed in are sent
 * as English digits.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

public class LoginRegisterActivityTest extends AppTest {

    private void fill(LoginRegisterActivity screen, String mobile, boolean terms) {
        ((EditText) screen.findViewById(R.id.edt_mobile)).setText(mobile);
        ((CheckBox) screen.findViewById(R.id.cb_accept_terms)).setChecked(terms);
    }

    @Test
    public void askingForACodeOpensVerify() {
        LoginRegisterActivity screen = open(LoginRegisterActivity.class);
        fill(screen, "09120000001", true);
        // For the known number 09120000001, the server now holds an activation code, verify gets
        // the mobile and PROFILE_REGISTER false, and this screen finishes.
        click(screen, R.id.btn_continue);

        Intent verify = nextStarted();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("09120000001", verify.getStringExtra("mobile"));
        // The default of true makes a missing extra fail this check.
        assertFalse(verify.getBooleanExtra("PROFILE_REGISTER", true));
        assertNotNull(server.activationCode("09120000001"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMobileAndTheTermsAreCheckedBeforeAnyRequest() {
        LoginRegisterActivity screen = open(LoginRegisterActivity.class);
        // An empty number, then a short one, then unchecked terms each stop with their own toast.
        // The toolbar OK button runs the same checks as continue.
        click(screen, R.id.btn_continue);
        assertEquals(app().getString(R.string.enter_mobile), toastText());

        fill(screen, "0912000", true);
        click(screen, R.id.btn_continue);
        assertEquals(app().getString(R.string.invalid_mobile), toastText());

        fill(screen, "09351234567", false);
        click(screen, R.id.btn_toolbar_ok);
        assertEquals(app().getString(R.string.please_accept_terms), toastText());
        // No activity was started by any of the refused attempts.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Persian digits are read as their English twins; a number the server does not know
        // goes on to register a profile.
        fill(screen, "۰۹۳۵۱۲۳۴۵۶۷", true);
        click(screen, R.id.btn_toolbar_ok);
        Intent verify = nextStarted();
        assertEquals("09351234567", verify.getStringExtra("mobile"));
        // Here the default is false, so only an extra set to true passes.
        assertTrue(verify.getBooleanExtra("PROFILE_REGISTER", false));
    }

    @Test
    public void theTermsLinkOpensTheTerms() {
        // Tapping the terms text opens TermsActivity.
        click(open(LoginRegisterActivity.class), R.id.txt_terms);
        assertEquals(TermsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
