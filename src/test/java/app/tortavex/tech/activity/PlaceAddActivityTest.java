/*
 * Tests PlaceAddActivity's form from empty to sent. Each submit checks the title, then the
 * location, then the category, showing a toast for the first one missing. Location, category and
 * city come from child screens whose result intents are handed back with receiveResult together
 * with the original request intent. A photo is added, back press asks for confirmation, and a full
 * submit finishes the screen with a success toast.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SelectItemView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// Native graphics: the photo tile draws the picked JPEG from its Uri.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceAddActivityTest extends AppTest {

    /** Submits the form and returns the toast it gives. */
    private String submit(PlaceAddActivity add) {
        // The toast is read straight after the click, so a validation message is expected to show
        // without waiting.
        click(add, R.id.btn_add);
        return toastText();
    }

    @Test
    public void aNewPlaceIsSentWithItsPointCityCategoryAndPhoto() throws Exception {
        launchAsReturningPhone(1);

        PlaceAddActivity add = open(PlaceAddActivity.class);
        // The city picker starts filled with the default city.
        assertEquals("Tehran", ((SelectItemView) add.findViewById(R.id.select_city)).getText());
        assertEquals(app().getString(R.string.enter_place_title), submit(add));
        ((EditTextView) add.findViewById(R.id.edt_title)).setText("Pomegranate Kitchen");
        assertEquals(app().getString(R.string.please_select_location), submit(add));

        click(add, R.id.map_wrapper);
        Intent toMap = nextStarted();
        // No point has been picked yet, so no LAT extra is sent to the map.
        assertFalse(toMap.hasExtra("LAT"));
        SelectLocationMapActivity map = open(SelectLocationMapActivity.class, toMap);
        click(map, R.id.btn_confirm_selected_location);
        // The map's result intent is delivered against the request intent that started it.
        shadowOf(add).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(app().getString(R.string.please_select_category), submit(add));

        click(add, R.id.select_category);
        Intent toItems = nextStarted();
        SelectItemActivity items = open(SelectItemActivity.class, toItems);
        // Row 1 of the item list is the category shown as Cafe.
        row(items, R.id.rv_items, 1).performClick();
        click(items, R.id.btn_toolbar_ok);
        shadowOf(add).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        assertEquals("Cafe", ((SelectItemView) add.findViewById(R.id.select_category)).getText());

        click(add, R.id.select_city);
        Intent toCity = nextStarted();
        SelectCityActivity cities = open(SelectCityActivity.class, toCity);
        row(cities, R.id.rv_cities, 1).performClick();
        shadowOf(add).receiveResult(toCity, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // Picking row 1 of the city list stores city id 2.
        assertEquals(2L, ((SelectItemView) add.findViewById(R.id.select_city)).getValue());

        addPhoto(add);
        // Leaving asks first.
        add.onBackPressed();
        assertEquals(app().getString(R.string.did_you_give_up), dialogText());
        // Cancelling the give-up dialog keeps the form open with its data.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();

        click(add, R.id.btn_add);
        // Sending is asynchronous, so the test waits for the screen to finish before reading the
        // success toast.
        waitFor(add::isFinishing);
        assertEquals(app().getString(R.string.place_add_successfully), toastText());
    }
}
