/*
 * Tests the profile edit form against the test server: loading the stored profile into the fields,
 * saving edits, removing the avatar, checking the form, and a camera photo surviving recreation of
 * the screen. Each test logs in through loginWithAvatar, opens the screen, and waits for lyt_main
 * through openLoaded. Results are checked in two places, the UserSession the screen updates and
 * the server copy read back through serverUser. Cities are saved before every test so the city
 * spinner has a list to select from.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;


import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseUserLogin;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditActivityTest extends AppTest {

    @Before
    public void cities() {
        // Runs before every test so the city spinner's selection can be checked and changed by id.
        saveCities();
    }

    /** Logs in as VerifyActivity does, so the session keeps the avatar and the city too. */
    private void loginWithAvatar(String mobile) throws Exception {
        UserApi userApi = ApiService.build(app()).create(UserApi.class);
        // Registration comes first so that server.activationCode has a code for this mobile to
        // hand to login.
        userApi.register(mobile).execute();
        ApiResponseUserLogin reply = userApi.login(mobile, server.activationCode(mobile), "test", "android", "").execute().body();
        UserModel user = reply.user;
        UserSession.getInstance(app()).createLoginSession(user.remoteId, reply.token, user.name, user.username, user.mobile,
                user.avatar, user.cityId);
    }

    private UserModel serverUser() throws Exception {
        // Reads the profile back from the server with a blocking call, so assertions see what was
        // stored rather than what the form shows.
        return ApiService.build(app()).create(UserApi.class).profileEditData().execute().body().user;
    }

    private ProfileEditActivity openLoaded() {
        ProfileEditActivity screen = open(ProfileEditActivity.class);
        View main = screen.findViewById(R.id.lyt_main);
        waitFor(() -> main.getVisibility() == View.VISIBLE);
        return screen;
    }

    private EditText field(Activity screen, int id) {
        // Each form row is a compound view holding its EditText under edt_input, so the lookup
        // goes through the row id first.
        return screen.findViewById(id).findViewById(R.id.edt_input);
    }

    private Dialog chooseImage(Activity screen) {
        // The permission is granted before the click so the chooser dialog opens; without it the
        // screen asks for the permission instead, as ProfileRegisterActivityTest shows.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, R.id.btn_change_avatar);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theProfileIsLoadedEditedAndSaved() throws Exception {
        loginWithAvatar("09120000001");
        ProfileEditActivity screen = openLoaded();
        assertEquals("Sara Karimi", field(screen, R.id.edt_name).getText().toString());
        assertEquals("sara.k", field(screen, R.id.edt_instagram_id).getText().toString());
        assertFalse(field(screen, R.id.edt_mobile).isEnabled());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_female)).isChecked());
        Spinner city = screen.findViewById(R.id.spn_city).findViewById(R.id.spn_input);
        // The seeded profile for this mobile is female with city 1 selected.
        assertEquals(1, city.getSelectedItemId());

        chooseImage(screen);
        // pickPhoto finishes the image pick started from the chooser dialog.
        pickPhoto(screen);
        field(screen, R.id.edt_name).setText("Sara K");
        field(screen, R.id.edt_bio).setText("Tea now.");
        field(screen, R.id.edt_instagram_id).setText("sara.tea");
        field(screen, R.id.edt_affiliate_username).setText("reza");
        ((RadioButton) screen.findViewById(R.id.rb_male)).setChecked(true);
        // Spinner position 2 holds city id 2, which the session check below confirms.
        city.setSelection(2);
        click(screen, R.id.btn_save);
        assertEquals(app().getString(R.string.profile_edit_successfully), waitForToast());

        UserSession session = UserSession.getInstance(app());
        assertEquals("Sara K", session.getName());
        assertEquals(2, session.getCityId());
        // After uploading, the avatar no longer points at the seeded image file.
        assertFalse(session.getAvatar().endsWith("/files/pink.png"));
        // Once an affiliate username is saved, the field is locked.
        assertFalse(field(screen, R.id.edt_affiliate_username).isEnabled());
        UserModel saved = serverUser();
        assertEquals("Tea now.", saved.bio);
        assertEquals("sara.tea", saved.instagramId);
        // Checking the male button saves gender as "1".
        assertEquals("1", saved.gender);
        // The session keeps exactly the avatar path the server stored.
        assertEquals(session.getAvatar(), saved.avatar);
    }

    @Test
    public void theAvatarCanBeRemoved() throws Exception {
        loginWithAvatar("09120000001");
        ProfileEditActivity screen = openLoaded();
        chooseImage(screen).findViewById(R.id.btn_delete).performClick();
        // The toolbar ok button saves the form just like btn_save, and the deleted avatar is
        // stored as an empty string in both places.
        click(screen, R.id.btn_toolbar_ok);
        waitForToast();
        assertEquals("", UserSession.getInstance(app()).getAvatar());
        assertEquals("", serverUser().avatar);
    }

    @Test
    public void anAffiliateIsLockedAndTheFormIsChecked() throws Exception {
        // This mobile's seeded profile already has the affiliate "sara" and no avatar.
        loginWithAvatar("09120000002");
        ProfileEditActivity screen = openLoaded();
        assertEquals("sara", field(screen, R.id.edt_affiliate_username).getText().toString());
        assertFalse(field(screen, R.id.edt_affiliate_username).isEnabled());
        // Without an avatar there is nothing to remove.
        assertEquals(View.GONE, chooseImage(screen).findViewById(R.id.btn_delete).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        // "re" fails the form's own username check, so invalid_username is shown.
        field(screen, R.id.edt_username).setText("re");
        click(screen, R.id.btn_save);
        assertEquals(app().getString(R.string.invalid_username), toastText());
        field(screen, R.id.edt_username).setText("mina");
        click(screen, R.id.btn_save);
        // Waits until the please_wait dialog text is replaced by the server's answer.
        waitFor(() -> !dialogText().equals(app().getString(R.string.please_wait)));
        assertEquals("The username mina is taken.", dialogText());
        // A refused username leaves both the session and the server copy unchanged.
        assertEquals("reza", UserSession.getInstance(app()).getUsername());
        assertNotEquals("mina", serverUser().username);
    }

    @Test
    public void aCameraPhotoGoesToTheCropAfterTheScreenWasRecreated() throws Exception {
        loginWithAvatar("09120000001");
        // Built through a controller rather than open(), so cameraPhotoAfterRecreation can
        // recreate the screen.
        ActivityController<ProfileEditActivity> form = Robolectric.buildActivity(ProfileEditActivity.class).setup();
        chooseImage(form.get()).findViewById(R.id.btn_camera).performClick();
        // form.get() is called inside the lambda, so the result reaches the instance that exists
        // after recreation, not the one that started the camera.
        cameraPhotoAfterRecreation(form, () -> form.get().onActivityResult(1001, Activity.RESULT_OK, null));
    }

    @Test
    public void anUnsetGenderLeftUncheckedStaysUnset() throws Exception {
        // The seed's 09120000005 has no gender yet.
        loginWithAvatar("09120000005");
        ProfileEditActivity screen = openLoaded();
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_male)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_female)).isChecked());
        field(screen, R.id.edt_name).setText("Nima Azadi");
        field(screen, R.id.edt_username).setText("nima");
        click(screen, R.id.btn_save);
        assertEquals(app().getString(R.string.profile_edit_successfully), waitForToast());
        // Leaving both gender buttons unchecked saves gender as an empty string, not a default
        // value.
        assertEquals("", serverUser().gender);
    }
}
