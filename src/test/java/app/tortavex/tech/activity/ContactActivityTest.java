package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ContactActivityTest extends AppTest {

    @Test
    public void theDrawerOpensContactUsWhereALoggedInUserSendsAMessage() throws Exception {
        login("09120000002");
        MainActivity main = openMain();
        drawer(main, R.string.nm_contact);
        Intent started = nextStarted();
        assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());

        ContactActivity contact = open(ContactActivity.class, started);
        TextView text = contact.findViewById(R.id.txt_contact_text);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("Write to us about a wrong address, a missing place or an idea. We answer within two working days.",
                text.getText().toString());
        assertEquals("Reza Ahmadi", field(contact, R.id.edt_name).getText());
        assertEquals("09120000002", field(contact, R.id.edt_mobile).getText());

        field(contact, R.id.edt_message).setText("The phone number of Saffron House is wrong.");
        click(contact, R.id.btn_send);
        String sent = app().getString(R.string.send_message_successfully);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(R.id.txt_idialog_text);
            return shown != null && sent.equals(shown.getText().toString());
        });
        assertEquals("", field(contact, R.id.edt_name).getText());
        assertEquals("", field(contact, R.id.edt_mobile).getText());
        assertEquals("", field(contact, R.id.edt_message).getText());
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeSending() {
        ContactActivity contact = open(ContactActivity.class);
        assertEquals("", field(contact, R.id.edt_name).getText());
        send(contact, R.string.enter_name);
        field(contact, R.id.edt_name).setText("Ali");
        field(contact, R.id.edt_email).setText("ali@");
        send(contact, R.string.invalid_email);
        field(contact, R.id.edt_email).setText("ali@example.com");
        send(contact, R.string.enter_mobile);
        field(contact, R.id.edt_mobile).setText("0912");
        send(contact, R.string.invalid_mobile);
        field(contact, R.id.edt_mobile).setText("09121234567");
        send(contact, R.string.enter_message);
        field(contact, R.id.edt_message).setText("Hi there");
        send(contact, R.string.invalid_message);
    }

    private void send(ContactActivity contact, int toast) {
        click(contact, R.id.btn_send);
        assertEquals(app().getString(toast), toastText());
    }

    private static EditTextView field(ContactActivity contact, int id) {
        return contact.findViewById(id);
    }

    private static void drawer(MainActivity main, int title) {
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            TextView item = menu.getItem(i).getActionView().findViewById(R.id.list_item_navigationview_title_textview);
            if (item.getText().toString().equals(main.getString(title))) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
                return;
            }
        }
        throw new AssertionError("no drawer item");
    }

    /** Starts the app as a returning user in Tehran: Splash stores the cities and opens Main. */
    private MainActivity openMain() {
        app().getSharedPreferences("TORTAVEX", 0).edit().putBoolean("first_run", false).putInt("DEFAULT_CITY_ID", 1).commit();
        // The host starts the manifest's Firebase provider with the process; Robolectric does not.
        if (FirebaseApp.getApps(app()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "app.tortavex.tech.firebaseinitprovider");
        }
        open(SplashActivity.class);
        return open(MainActivity.class, nextStarted());
    }
}
