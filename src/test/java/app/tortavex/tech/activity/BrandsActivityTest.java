/*
 * Exercises the brands list and a brand's own page. Opening a brand passes it in the intent, and
 * its branch list grows by one page as the user scrolls near the end. The toolbar's branch label
 * opens a dialog with the total. A second test checks that an empty later page is announced to the
 * adapter as zero items inserted at the old end, so earlier rows are not announced again.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BrandsActivityTest extends AppTest {

    /**
     * Opens BrandsActivity and waits until either the list or the reload layout shows, so callers
     * get a settled screen whether the fetch succeeded or failed.
     */
    private BrandsActivity brands() {
        BrandsActivity screen = open(BrandsActivity.class);
        waitFor(() -> screen.findViewById(R.id.rv_brands).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void opensABrandAndPagesThroughItsBranches() {
        RecyclerView rv = brands().findViewById(R.id.rv_brands);
        assertEquals(3, count(rv));
        row(rv, 2).performClick();
        Intent intent = nextStarted();
        // The brand travels as an extra under BRAND_OBJ; the toolbar title checked next comes from
        // that brand.
        assertTrue(intent.hasExtra("BRAND_OBJ"));

        BrandViewActivity screen = open(BrandViewActivity.class, intent);
        assertEquals("Corner Cafe", text(screen, R.id.txt_toolbar_title));
        RecyclerView places = screen.findViewById(R.id.rv_places);
        waitFor(() -> places.getVisibility() == View.VISIBLE);
        // The first page holds 30 branches. Laying out row 29 near the end brings in the next page
        // of 10, for 40 in all.
        assertEquals(30, count(places));
        // scrolling near the end asks for the next page
        places.scrollToPosition(29);
        row(places, 29);
        waitFor(() -> count(places) == 40);

        click(screen, R.id.txt_toolbar_branch);
        // The dialog states the same total of 40 that the fully paged list now holds.
        assertEquals("40 branches across Tehran.", dialogText());
    }

    @Test
    public void aLaterPageAnnouncesOnlyItsOwnBrands() {
        BrandsActivity screen = brands();
        RecyclerView rv = screen.findViewById(R.id.rv_brands);
        List<Integer> inserted = new ArrayList<>();
        // Each insertion is recorded as the pair positionStart, itemCount, so the assertion below
        // can check exactly what the adapter announced.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });
        // page 2, as the scroll listener asks for it: empty
        screen.loadMore(1);
        waitFor(() -> !inserted.isEmpty());
        // The empty page is announced as 0 items at position 3, directly after the three existing
        // brands, and the row count stays at 3.
        assertEquals(List.of(3, 0), inserted);
        assertEquals(3, count(rv));
    }
}
