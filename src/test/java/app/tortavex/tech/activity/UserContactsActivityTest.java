/*
 * Tests the screen that matches the phone's contacts against app users. phoneContacts fakes the
 * contacts provider, then each test grants or withholds READ_CONTACTS, logs in, and opens the
 * screen. Matched users are listed first with follow buttons, and other mobile numbers follow as
 * invite rows. The search box filters the list, and contacts without mobile numbers, a denied
 * permission and a guest each get their own layout or toast.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.FollowApi;
import app.tortavex.tech.view.FollowButtonView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

public class UserContactsActivityTest extends AppTest {

    /** Plays the phone's contacts provider: one phone row per name and number. */
    private static void phoneContacts(String... nameAndNumber) {
        // Arguments are read in pairs, so their count must be even; an odd count makes
        // nameAndNumber[i + 1] run past the array's end.
        MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        for (int i = 0; i < nameAndNumber.length; i += 2) {
            rows.addRow(new Object[]{nameAndNumber[i], nameAndNumber[i + 1]});
        }
        // Every query on the contacts authority gets this one cursor, whatever URI, projection,
        // selection or order it asks for.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows;
            }

            // The remaining operations are required by ContentProvider, and the screen only reads,
            // so they return null or zero.
            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @Test
    public void listsUsersWithFollowThenContactsWithInvite() throws Exception {
        // The permission is granted before the screen opens, so it loads at once without a
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Two mobile numbers, written in different formats, belong to users and come back under
        // their full user names. Bob's mobile number has no user and becomes an invite row, and
        // the landline is left out: three rows in all.
        phoneContacts("Mina", "+98 912 000 0003", "Bob Smith", "09351112233", "Office", "021-5550101", "Hamid N", "0912 000 0006");
        login("09120000001");
        click(open(FindFriendsActivity.class), R.id.btn_user_contacts);
        UserContactsActivity screen = open(UserContactsActivity.class, nextStarted());
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);

        RecyclerView rv = screen.findViewById(R.id.rv_contacts);
        assertEquals(3, count(rv));
        assertEquals("Mina Rahimi", text(row(rv, 0), R.id.txt_name));
        assertEquals("Hamid Nouri", text(row(rv, 1), R.id.txt_name));
        assertEquals("Bob Smith", text(row(rv, 2), R.id.txt_name));
        assertEquals("09351112233", text(row(rv, 2), R.id.txt_username));
        // Rows for people who are not users get no follow button.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.btn_follow).getVisibility());

        FollowButtonView follow = row(rv, 0).findViewById(R.id.btn_follow);
        follow.performClick();
        // The button turns to "follow" at once, before the server answers; the wait below checks
        // that the follow reached user 3.
        assertEquals("follow", follow.getFollowState());
        FollowApi followApi = ApiService.build(app()).create(FollowApi.class);
        waitForServer(() -> followApi.getUsers(3, "follower", 1, 30).execute().body().items.size() == 1);

        row(rv, 2).findViewById(R.id.btn_invite).performClick();
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner intent.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me on Tortavex: https://app.example/dl\nhttps://app.example", share.getStringExtra(Intent.EXTRA_TEXT));

        ((EditText) screen.findViewById(R.id.edt_search)).setText("Bob");
        // The filter applies as the text is set, leaving only Bob's row.
        assertEquals(1, count(rv));
        assertEquals("Bob Smith", text(row(rv, 0), R.id.txt_name));
    }

    @Test
    public void aDeniedPermissionShowsItsLayoutAndAGrantLoads() throws Exception {
        phoneContacts("Mina", "09120000003");
        login("09120000001");
        UserContactsActivity screen = open(UserContactsActivity.class);
        // The shadow records the permission request, and its code is reused below to answer it as
        // the system would.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.READ_CONTACTS, asked[0]);

        // Answering the callback directly with DENIED plays a user who refuses.
        screen.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_contacts_permission).getVisibility());

        // The shadow grant comes first, so a permission check made while handling the granted
        // result agrees with it.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        assertEquals(1, count(screen, R.id.rv_contacts));
    }

    @Test
    public void noMobileNumbersThenNoUsersAmongThem() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        phoneContacts("Office", "021-5550101");
        login("09120000001");
        UserContactsActivity screen = open(UserContactsActivity.class);
        // With no mobile number among the contacts, the screen shows a dialog and offers reload.
        assertEquals(app().getString(R.string.contacts_not_found), dialogText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_reload).getVisibility());

        // The contacts are replaced before the reload taps, so the retry reads a mobile number.
        // That number has no user, so the not-found layout shows.
        phoneContacts("Bob Smith", "09351112233");
        click(screen, R.id.txt_reload);
        waitFor(() -> screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        // A guest gets the login toast and the screen closes itself.
        UserContactsActivity screen = open(UserContactsActivity.class);
        assertEquals(app().getString(R.string.please_login), toastText());
        assertTrue(screen.isFinishing());
    }
}
