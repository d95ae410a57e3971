/*
 * Tests the check-in flow started from an off's page. Its button starts OffCheckInActivity for a
 * club member, ClubActivationActivity for a user without a club, and a login dialog when logged
 * out. checkInAt grants location permissions, opens the check-in screen, delivers a fix by calling
 * onLocationChanged directly, and waits for the result text. The result image is compared by the
 * resource id it was created from. Which outcome a test gets depends on the seeded user and on how
 * far the fix is from the place.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OffCheckInActivityTest extends AppTest {

    /** Opens an off's page and taps its check-in button; returns the screen it starts. */
    private Intent checkInFromOffView(long offId) {
        // OFF_ID is put as a long value.
        Intent intent = new Intent();
        intent.putExtra("OFF_ID", offId);
        OffViewActivity offView = open(OffViewActivity.class, intent);
        waitFor(() -> offView.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        click(offView, R.id.btn_off_check_in);
        // The started intent is returned unchanged so it can be opened as the next screen.
        return nextStarted();
    }

    /** The device's location fix, as Google Play location hands it to the screen. */
    private static Location at(double lat, double lng) {
        // The provider name only labels the fix.
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private OffCheckInActivity checkInAt(Intent started, double lat, double lng) {
        // Permissions are granted before the screen opens, so it does not take the
        // permission-denied path; granting them again on a later call changes nothing.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OffCheckInActivity screen = open(OffCheckInActivity.class, started);
        screen.onLocationChanged(at(lat, lng));
        // While the check-in is on its way, the screen shows loading, not the empty result.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_loading).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_main).getVisibility());
        // The wait needs both conditions: the main layout shown and a non-empty check-in text.
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE
                && ((TextView) screen.findViewById(R.id.txt_check_in)).getText().length() > 0);
        return screen;
    }

    private int image(OffCheckInActivity screen) {
        // getCreatedFromResId gives the drawable's source resource, so it can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) screen.findViewById(R.id.img_check_in)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clubMemberChecksInAtThePlace() throws Exception {
        login("09120000001");
        Intent started = checkInFromOffView(1);
        assertEquals(OffCheckInActivity.class.getName(), started.getComponent().getClassName());
        // Saffron House, the place of off 1, in the seed.
        OffCheckInActivity screen = checkInAt(started, 35.716, 51.405);
        // Success shows the club-member image, the off's title, a date and the off's descriptions.
        assertEquals(R.drawable.img_vip_user, image(screen));
        assertEquals("20% off lunch", ((TextView) screen.findViewById(R.id.txt_check_in)).getText().toString());
        assertFalse(((TextView) screen.findViewById(R.id.txt_check_in_date)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_off_descriptions).getVisibility());
    }

    @Test
    public void withoutAClubCheckInGoesThroughActivation() throws Exception {
        // Reza has no club and 60,000 toman of credit.
        login("09120000002");
        Intent club = checkInFromOffView(1);
        assertEquals(ClubActivationActivity.class.getName(), club.getComponent().getClassName());
        ClubActivationActivity activation = open(ClubActivationActivity.class, club);
        waitFor(() -> activation.findViewById(R.id.btn_activation).isShown());
        // After activation, the button goes straight on to the check-in screen.
        click(activation, R.id.btn_activation);
        Intent started = nextStarted();
        assertEquals(OffCheckInActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.drawable.img_vip_user, image(checkInAt(started, 35.716, 51.405)));
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        login("09120000001");
        Intent started = checkInFromOffView(1);
        // A kilometre and more away from Saffron House.
        OffCheckInActivity far = checkInAt(started, 35.73, 51.39);
        // A refusal shows the error icon, the server's text and no descriptions.
        assertEquals(R.drawable.ic_error, image(far));
        assertTrue(((TextView) far.findViewById(R.id.txt_check_in)).getText().toString().endsWith("from Saffron House. Check in at the place."));
        assertEquals(View.GONE, far.findViewById(R.id.lyt_off_descriptions).getVisibility());
        // Sara has already used off 2 at Blue Cup Cafe (seed).
        OffCheckInActivity used = checkInAt(checkInFromOffView(2), 35.72, 51.41);
        assertEquals("You have already used this off.", ((TextView) used.findViewById(R.id.txt_check_in)).getText().toString());
    }

    @Test
    public void loggedOutIsAskedToLogInAndADeniedPermissionIsShown() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("OFF_ID", 1L);
        OffViewActivity offView = open(OffViewActivity.class, intent);
        waitFor(() -> offView.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        click(offView, R.id.btn_off_check_in);
        // Confirming the login dialog opens LoginRegisterActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_confirm).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("09120000001");
        OffCheckInActivity screen = open(OffCheckInActivity.class, checkInFromOffView(1));
        // The system's permission dialog answers "deny".
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.location_permission_required),
                ((TextView) screen.findViewById(R.id.txt_location_error)).getText().toString());
    }
}
