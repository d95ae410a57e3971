/*
 * Covers the ownership claim: the place page's overflow menu hides the claim item for a place that
 * already has an owner and offers it for one that does not. The claim form is then filled one
 * field at a time. Each send shows the toast for the first field still missing or invalid, until a
 * full form is sent and the screen finishes.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.PopupMenu;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class PlaceOwnershipRequestActivityTest extends AppTest {

    /**
     * Opens the place page, taps its more button and returns the popup that tap showed, for
     * reading or clicking items.
     */
    private PopupMenu menuOf(long id) {
        PlaceViewActivity view = openPlace(id);
        click(view, R.id.btn_toolbar_more);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Sets one field, sends and returns the toast; fields set by earlier calls keep their values,
     * so each call moves the check on by one field.
     */
    private String send(PlaceOwnershipRequestActivity claim, int field, String value) {
        ((EditTextView) claim.findViewById(field)).setText(value);
        click(claim, R.id.btn_send);
        return toastText();
    }

    @Test
    public void anOwnerClaimsThePlace() {
        // A place with an owner offers no claim.
        assertFalse(menuOf(2).getMenu().findItem(R.id.popup_ownership_request).isVisible());

        // Opening place 1's menu makes it the latest popup, which popupItem below clicks in.
        menuOf(1);
        popupItem(R.id.popup_ownership_request);
        PlaceOwnershipRequestActivity claim = open(PlaceOwnershipRequestActivity.class, nextStarted());
        assertEquals(app().getString(R.string.enter_name), send(claim, R.id.edt_name, ""));
        assertEquals(app().getString(R.string.enter_mobile), send(claim, R.id.edt_name, "Leila Haddad"));
        // "12345" is refused as a mobile number, while "09121234567" passes and moves the check on
        // to the phone.
        assertEquals(app().getString(R.string.invalid_mobile), send(claim, R.id.edt_mobile, "12345"));
        assertEquals(app().getString(R.string.enter_phone), send(claim, R.id.edt_mobile, "09121234567"));
        ((EditTextView) claim.findViewById(R.id.edt_phone)).setText("021-5550101");
        click(claim, R.id.btn_send);
        waitFor(claim::isFinishing);
        assertEquals(app().getString(R.string.ownership_request_successfully), toastText());
    }
}
