/*
 * Tests the settings screen: the notification switch storing its value in shared preferences, and
 * logging out back to MainActivity. Logout is reached from the profile tab's settings icon,
 * through the confirm dialog and a result intent carrying LOG_OUT. MainActivity must then swap the
 * profile fragment for the login fragment.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.helper.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileSettingsActivityTest extends AppTest {

    @Test
    public void pushNotificationsCanBeMuted() throws Exception {
        login("09120000001");
        Switch receive = open(ProfileSettingsActivity.class).findViewById(R.id.switch_receive_notification);
        assertTrue(receive.isChecked());
        receive.performClick();
        // The stored value is read with a default of true, so false proves the click wrote it.
        assertFalse(app().getSharedPreferences("TORTAVEX", Context.MODE_PRIVATE).getBoolean("PREF_RECEIVE_NOTIFICATION", true));
        // A second open reads the stored value back into the switch.
        Switch again = open(ProfileSettingsActivity.class).findViewById(R.id.switch_receive_notification);
        assertFalse(again.isChecked());
    }

    @Test
    public void loggingOutClearsTheSessionAndMainShowsTheLoginTab() throws Exception {
        login("09120000001");
        MainActivity main = open(MainActivity.class);
        main.bottomNavigation.setCurrentItem(0);
        // Idling the main looper commits the fragment transaction before the profile fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PROFILE");
        profile.getView().findViewById(R.id.toolbar_settings).performClick();
        Intent settingsIntent = nextStarted();
        ProfileSettingsActivity settings = open(ProfileSettingsActivity.class, settingsIntent);

        // Cancelling keeps the user logged in.
        click(settings, R.id.txt_logout);
        assertEquals(app().getString(R.string.are_you_sure_for_logout), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        assertTrue(UserSession.getInstance(app()).isLoggedIn());

        click(settings, R.id.txt_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_confirm).performClick();
        waitFor(settings::isFinishing);
        assertFalse(UserSession.getInstance(app()).isLoggedIn());
        // The screen returns RESULT_OK with LOG_OUT set, which MainActivity receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra("LOG_OUT", false));

        // Hands the settings result back to main, then idles so the tab can be rebuilt before it
        // is selected again.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        main.bottomNavigation.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment login = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PROFILE_LOGIN");
        assertTrue(login.isVisible());
        // After logout the profile fragment is removed, not just hidden.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PROFILE"));
    }
}
