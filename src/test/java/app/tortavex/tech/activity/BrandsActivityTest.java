package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BrandsActivityTest extends AppTest {

    private BrandsActivity brands() {
        BrandsActivity screen = open(BrandsActivity.class);
        waitFor(() -> screen.findViewById(R.id.rv_brands).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.lyt_reload).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static View layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void opensABrandAndPagesThroughItsBranches() {
        RecyclerView rv = brands().findViewById(R.id.rv_brands);
        assertEquals(3, rv.getAdapter().getItemCount());
        layout(rv);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = nextStarted();
        assertTrue(intent.hasExtra("BRAND_OBJ"));

        BrandViewActivity screen = open(BrandViewActivity.class, intent);
        assertEquals("Corner Cafe", ((TextView) screen.findViewById(R.id.txt_toolbar_title)).getText().toString());
        RecyclerView places = screen.findViewById(R.id.rv_places);
        waitFor(() -> places.getVisibility() == View.VISIBLE);
        assertEquals(30, places.getAdapter().getItemCount());
        // scrolling near the end asks for the next page
        places.scrollToPosition(29);
        layout(places);
        waitFor(() -> places.getAdapter().getItemCount() == 40);

        click(screen, R.id.txt_toolbar_branch);
        assertEquals("40 branches across Tehran.", dialogText());
    }

    @Test
    public void aLaterPageAnnouncesOnlyItsOwnBrands() {
        BrandsActivity screen = brands();
        RecyclerView rv = screen.findViewById(R.id.rv_brands);
        List<Integer> inserted = new ArrayList<>();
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
        assertEquals(List.of(3, 0), inserted);
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void aBrandViewWithoutABrandCloses() {
        BrandViewActivity screen = open(BrandViewActivity.class);
        assertEquals(app().getString(R.string.error_please_try_again), toastText());
        assertTrue(screen.isFinishing());
    }
}
