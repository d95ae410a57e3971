package app.tortavex.tech.view;

import static org.junit.Assert.assertEquals;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PriceClassViewTest extends AppTest {

    @Test
    public void aLowerValueAfterAHigherOneLightsFewerCoins() {
        PriceClassView view = new PriceClassView(app(), Robolectric.buildAttributeSet().build());
        view.setValue(9);
        view.setValue(3);
        // Two coins lit, as for 3 alone.
        int[] coins = {R.id.img_coin_1, R.id.img_coin_2, R.id.img_coin_3, R.id.img_coin_4};
        for (int i = 0; i < coins.length; i++) {
            int color = app().getColor(i < 2 ? R.color.colorSilverDark : R.color.colorSilver);
            assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) view.findViewById(coins[i])).getColorFilter());
        }
    }
}
