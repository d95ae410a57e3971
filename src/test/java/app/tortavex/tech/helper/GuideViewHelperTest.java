/*
 * Checks that the showcase tour appears only on the first open of the main screen, the place
 * search and the off view. tour searches the window's view tree for a showcase view, records its
 * title and presses its dismiss button, and repeats until none is left. A second open of the same
 * screen must therefore give an empty list.
 */
package app.tortavex.tech.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.OffViewActivity;
import app.tortavex.tech.activity.PlaceSearchActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class GuideViewHelperTest extends AppTest {

    private MaterialShowcaseView find(View view) {
        // A depth-first search that returns the first showcase view it finds, or null.
        if (view instanceof MaterialShowcaseView) return (MaterialShowcaseView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialShowcaseView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void texts(View view, List<TextView> out) {
        // Collects TextViews in tree order, which is the order tour relies on.
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The titles of the tour's steps, dismissing each with "Got it"; empty when no tour shows. */
    private List<String> tour(Activity screen) {
        List<String> titles = new ArrayList<>();
        MaterialShowcaseView step;
        while ((step = find(screen.getWindow().getDecorView())) != null) {
            List<TextView> views = new ArrayList<>();
            texts(step, views);
            // In that order, the first text is the step's title and the third is the dismiss
            // button.
            titles.add(views.get(0).getText().toString());
            assertEquals("Got it", views.get(2).getText().toString());
            views.get(2).performClick();
            // Lets the main looper run, so the next step, if there is one, is attached before the
            // search repeats.
            waitFor(() -> true);
        }
        return titles;
    }

    @Test
    public void discoverPlaceSearchAndOffViewShowTheirTourOnce() {
        Intent main = launchAsReturningPhone(1);
        assertEquals(List.of("Tabs", "Menu", "Around me"), tour(open(MainActivity.class, main)));
        assertEquals(List.of(), tour(open(MainActivity.class, main)));

        // The category id goes in as a long, as the search screen reads it.
        Intent search = new Intent().putExtra("CATEGORY_ID", 1L);
        assertEquals(List.of("Search area"), tour(open(PlaceSearchActivity.class, search)));
        assertEquals(List.of(), tour(open(PlaceSearchActivity.class, search)));

        Intent off = new Intent().putExtra("OFF_ID", 1L);
        OffViewActivity offView = open(OffViewActivity.class, off);
        // the tour comes once the off has loaded
        waitFor(() -> find(offView.getWindow().getDecorView()) != null);
        assertEquals(List.of("Check in here"), tour(offView));
        OffViewActivity again = open(OffViewActivity.class, off);
        // Waiting for the bottom bar shows the off has loaded, so an empty tour here is not just a
        // tour that has yet to appear.
        waitFor(() -> again.findViewById(R.id.lyt_nav_bottom).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), tour(again));
    }
}
