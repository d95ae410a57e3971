/*
 * Tests the profile form a new user reaches after verifying a mobile number. registerScreen plays
 * the login and verify screens and opens the form with the intent they started, so each test
 * begins where a real sign-up would. Tests cover saving with an avatar, each form check in turn,
 * leaving without saving, the storage permission, and a camera result delivered after recreation.
 * The session is checked to be logged in only once a save succeeds, and to stay logged out after a
 * refused save or leaving.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;


import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.helper.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileRegisterActivityTest extends AppTest {

    @Before
    public void cities() {
        saveCities();
    }

    /** A new user asks for a code, types it, and lands on the profile form. */
    private ProfileRegisterActivity registerScreen() {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        ((EditText) login.findViewById(R.id.edt_mobile)).setText("09120000005");
        ((CheckBox) login.findViewById(R.id.cb_accept_terms)).setChecked(true);
        // Continue starts the verify screen, whose intent is then opened directly.
        click(login, R.id.btn_continue);
        VerifyActivity verify = open(VerifyActivity.class, nextStarted());
        ((EditText) verify.findViewById(R.id.edt_verify_code)).setText(server.activationCode("09120000005"));
        return open(ProfileRegisterActivity.class, nextStarted());
    }

    /** Plays the gallery and the crop screen for the avatar; the crop is square. */
    private void pickAvatar(Activity screen) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, R.id.btn_change_avatar);
        // pickPhoto returns the crop screen's intent, which carries the square flag.
        assertTrue(pickPhoto(screen).getBooleanExtra("ASPECT_SQUARE", false));
    }

    private void fill(Activity screen, String name, String username) {
        ((EditText) screen.findViewById(R.id.edt_name).findViewById(R.id.edt_input)).setText(name);
        ((EditText) screen.findViewById(R.id.edt_username).findViewById(R.id.edt_input)).setText(username);
    }

    @Test
    public void aNewProfileIsRegisteredWithAnAvatar() throws Exception {
        ProfileRegisterActivity screen = registerScreen();
        pickAvatar(screen);
        fill(screen, "Nima Azadi", "nima");
        ((Spinner) screen.findViewById(R.id.spn_city).findViewById(R.id.spn_input)).setSelection(2);
        click(screen, R.id.btn_save);
        // The screen finishes only after a successful save, so the session is read after that.
        waitFor(screen::isFinishing);

        UserSession session = UserSession.getInstance(app());
        assertTrue(session.isLoggedIn());
        // Id 5 is the id the server gave this mobile's user.
        assertEquals(5, session.getId());
        assertEquals("Nima Azadi", session.getName());
        assertEquals("nima", session.getUsername());
        assertEquals("09120000005", session.getMobile());
        assertEquals(2, session.getCityId());
        assertNotEquals("", session.getAvatar());
    }

    @Test
    public void theFormIsCheckedButNotTheCity() {
        ProfileRegisterActivity screen = registerScreen();
        // The checks run in order: an empty name, then an empty username, then a username
        // containing a space.
        fill(screen, "", "");
        click(screen, R.id.btn_save);
        assertEquals(app().getString(R.string.enter_name), toastText());
        fill(screen, "Nima", "");
        click(screen, R.id.btn_save);
        assertEquals(app().getString(R.string.enter_username), toastText());
        fill(screen, "Nima", "ni ma");
        click(screen, R.id.btn_save);
        assertEquals(app().getString(R.string.invalid_username), toastText());

        fill(screen, "Nima", "sara");
        click(screen, R.id.btn_save);
        // Waits until the please_wait dialog text is replaced by the server's answer.
        waitFor(() -> !dialogText().equals(app().getString(R.string.please_wait)));
        assertEquals("The username sara is taken.", dialogText());
        // A username the server refuses leaves the user logged out.
        assertFalse(UserSession.getInstance(app()).isLoggedIn());

        // The city is not checked: the profile is saved with none.
        fill(screen, "Nima", "nima");
        click(screen, R.id.btn_save);
        waitFor(screen::isFinishing);
        // With no city and no avatar chosen, the session holds city 0 and an empty avatar.
        assertEquals(0, UserSession.getInstance(app()).getCityId());
        assertEquals("", UserSession.getInstance(app()).getAvatar());
    }

    @Test
    public void leavingAsksFirstAndLeavesNoSession() {
        ProfileRegisterActivity screen = registerScreen();
        screen.onBackPressed();
        assertEquals(app().getString(R.string.not_login_are_you_sure), dialogText());
        // Confirming the dialog finishes the screen; since no profile was saved, the user is still
        // not logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_confirm).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(UserSession.getInstance(app()).isLoggedIn());
    }

    @Test
    public void theAvatarNeedsTheStoragePermission() {
        ProfileRegisterActivity screen = registerScreen();
        click(screen, R.id.btn_change_avatar);
        // The request code is read from the shadow, so the test answers exactly the request the
        // screen made.
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denied answer only shows the permission toast.
        screen.onRequestPermissionsResult(code, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.required_permission_for_image_select), toastText());

        // The permission is granted in the shadow app as well as in the result array, so both
        // agree.
        shadowOf(app()).grantPermissions(permission);
        screen.onRequestPermissionsResult(code, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        // The gallery button starts an ACTION_PICK intent.
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
    }

    @Test
    public void aCameraPhotoGoesToTheCropAfterTheScreenWasRecreated() throws Exception {
        // Reuses the intent the sign-up flow produced, and builds the form through a controller so
        // it can be recreated.
        ActivityController<ProfileRegisterActivity> form = Robolectric.buildActivity(ProfileRegisterActivity.class, registerScreen().getIntent()).setup();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form.get(), R.id.btn_change_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Intent crop = cameraPhotoAfterRecreation(form, () -> form.get().onActivityResult(1001, Activity.RESULT_OK, null));
        // The crop reached after the camera asks for a square image, as with the gallery.
        assertTrue(crop.getBooleanExtra("ASPECT_SQUARE", false));
    }
}
