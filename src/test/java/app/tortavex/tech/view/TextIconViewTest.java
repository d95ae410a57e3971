package app.tortavex.tech.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class TextIconViewTest extends AppTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void theLayoutsTextSizeIsShownAsGiven() {
        TextIconView view = new TextIconView(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "8 km")
                .addAttribute(R.attr.textSize, "14sp")
                .build());
        // 14sp on a 2x screen is 28 pixels.
        assertEquals(28f, ((TextView) view.findViewById(R.id.txt_text_left)).getTextSize(), 0.01);
    }
}
