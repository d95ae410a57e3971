package app.tortavex.tech.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class FollowButtonViewTest extends AppTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void theLayoutsTextSizeIsShownAsGiven() {
        FollowButtonView view = new FollowButtonView(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textSize, "14sp")
                .build());
        // 14sp on a 2x screen is 28 pixels.
        assertEquals(28f, ((TextView) view.findViewById(R.id.btn)).getTextSize(), 0.01);
    }
}
