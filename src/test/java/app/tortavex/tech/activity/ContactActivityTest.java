/*
 * Tests the contact-us screen: reaching it from the main drawer, the server-supplied text, the
 * name and mobile filled in for a logged-in user, a successful send that clears the form, and the
 * order of the form checks. send taps the send button and compares the latest toast with a string
 * resource. field fetches a form field as an EditTextView.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactActivityTest extends AppTest {

    @Test
    public void theDrawerOpensContactUsWhereALoggedInUserSendsAMessage() throws Exception {
        login("09120000002");
        MainActivity main = openMain(1);
        // tapDrawer returns the intent started by tapping the drawer item titled with nm_contact,
        // checked here to target ContactActivity.
        Intent started = tapDrawer(main, main.getString(R.string.nm_contact));
        assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());

        ContactActivity contact = open(ContactActivity.class, started);
        TextView text = contact.findViewById(R.id.txt_contact_text);
        // The contact text arrives from the server asynchronously, so the test waits until the
        // view has any text.
        waitFor(() -> text.getText().length() > 0);
        assertEquals("Write to us about a wrong address, a missing place or an idea. We answer within two working days.",
                text.getText().toString());
        // Name and mobile come from the session of the logged-in user 09120000002.
        assertEquals("Reza Ahmadi", field(contact, R.id.edt_name).getText());
        assertEquals("09120000002", field(contact, R.id.edt_mobile).getText());

        field(contact, R.id.edt_message).setText("The phone number of Saffron House is wrong.");
        click(contact, R.id.btn_send);
        String sent = app().getString(R.string.send_message_successfully);
        // Success is shown in a dialog, not a toast. The test polls the latest dialog until its
        // txt_idialog_text matches, and the null checks cover polls made before any dialog is
        // open.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(R.id.txt_idialog_text);
            return shown != null && sent.equals(shown.getText().toString());
        });
        // After a successful send, all three fields are emptied.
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

    @Test
    public void theEmailFieldTakesTextWithTheEmailKeyboard() {
        ContactActivity contact = open(ContactActivity.class);
        // The email field's inner EditText (edt_input) must combine the text class with the
        // email-address variation.
        EditText email = field(contact, R.id.edt_email).findViewById(R.id.edt_input);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.getInputType());
    }

    private void send(ContactActivity contact, int toast) {
        click(contact, R.id.btn_send);
        assertEquals(app().getString(toast), toastText());
    }

    private static EditTextView field(ContactActivity contact, int id) {
        return contact.findViewById(id);
    }
}
