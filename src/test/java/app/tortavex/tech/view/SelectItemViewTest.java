package app.tortavex.tech.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectItemViewTest extends AppTest {

    @Test
    public void theLayoutsTextAndHintAreShown() {
        SelectItemView view = new SelectItemView(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "Tehran")
                .addAttribute(R.attr.hint, "Pick a city")
                .build());
        TextView input = view.findViewById(R.id.txt_input);
        assertEquals("Tehran", input.getText().toString());
        assertEquals("Pick a city", input.getHint().toString());
    }
}
