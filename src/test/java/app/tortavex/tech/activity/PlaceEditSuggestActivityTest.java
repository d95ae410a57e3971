/*
 * Drives the edit-suggestion form end to end: a place page's toolbar menu starts the form, which
 * is opened from the started intent and checked against the place's current title, city and
 * category. Each picker (map, city list, item list) is opened from the intent the form starts and
 * used there. Its result is then handed back through receiveResult on that same intent, so the
 * form treats it as a real activity result. The test ends by cancelling the give-up dialog and
 * sending, then waits for the form to finish.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SelectItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlaceEditSuggestActivityTest extends AppTest {

    /**
     * Returns the shown text of the SelectItemView with this id; the cast throws if the id names
     * another kind of view.
     */
    private static String value(Activity screen, int id) {
        return ((SelectItemView) screen.findViewById(id)).getText();
    }

    @Test
    public void anEditIsSuggestedWithANewPointCityAndCategory() {
        // Splash stores the cities and categories the form offers.
        launchAsReturningPhone(1);
        PlaceViewActivity view = openPlace(1L);
        toolbarMenu(view, R.id.popup_edit_suggest);
        PlaceEditSuggestActivity edit = open(PlaceEditSuggestActivity.class, nextStarted());
        EditTextView title = edit.findViewById(R.id.edt_title);
        assertEquals("Saffron House", title.getText());
        assertEquals("Tehran", value(edit, R.id.select_city));
        assertEquals("Restaurant", value(edit, R.id.select_category));
        // An emptied title makes the send show the title toast, so the title is checked before
        // anything is sent.
        title.setText("");
        click(edit, R.id.btn_add);
        assertEquals(app().getString(R.string.enter_place_title), toastText());
        title.setText("Saffron House Garden");

        // The picker opens on the place's point and returns it.
        click(edit, R.id.map_wrapper);
        Intent toMap = nextStarted();
        // The picker's start intent carries the place's stored latitude, compared within 1e-9.
        assertEquals(35.716, toMap.getDoubleExtra("LAT", 0), 1e-9);
        SelectLocationMapActivity map = open(SelectLocationMapActivity.class, toMap);
        click(map, R.id.btn_confirm_selected_location);
        assertEquals(51.405, shadowOf(map).getResultIntent().getDoubleExtra("LNG", 0), 1e-9);
        // Passing toMap, the intent that started the picker, lets the form match this result to
        // its map request.
        shadowOf(edit).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        click(edit, R.id.select_city);
        Intent toCity = nextStarted();
        // 1 is the place's current city id, passed so the list can mark it as selected.
        assertEquals(1L, toCity.getLongExtra("SELECTED_ITEM_ID", 0));
        SelectCityActivity cities = open(SelectCityActivity.class, toCity);
        // Row 2 of the city list is picked; the assertion below shows it is Shiraz.
        row(cities, R.id.rv_cities, 2).performClick();
        shadowOf(edit).receiveResult(toCity, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("Shiraz", value(edit, R.id.select_city));

        // Restaurant off, Cafe on.
        click(edit, R.id.select_category);
        Intent toItems = nextStarted();
        SelectItemActivity items = open(SelectItemActivity.class, toItems);
        // The rows toggle, so these two clicks leave a single selected category for the OK button
        // to return.
        row(items, R.id.rv_items, 0).performClick();
        row(items, R.id.rv_items, 1).performClick();
        click(items, R.id.btn_toolbar_ok);
        shadowOf(edit).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        assertEquals("Cafe", value(edit, R.id.select_category));

        edit.onBackPressed();
        assertEquals(app().getString(R.string.did_you_give_up), dialogText());
        // Cancelling keeps the form open, so the send below still runs on a live activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        click(edit, R.id.btn_add);
        // The send is asynchronous and the form finishes only after it, so the success toast is
        // read after the wait.
        waitFor(edit::isFinishing);
        assertEquals(app().getString(R.string.edit_suggest_successfully), toastText());
    }
}
