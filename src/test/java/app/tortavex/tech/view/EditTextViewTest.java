package app.tortavex.tech.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EditTextViewTest extends AppTest {

    @Test
    public void theLayoutsTextIsShownAndAReEnabledFieldTakesFocusOnTouch() {
        EditTextView view = new EditTextView(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "Ali")
                .build());
        assertEquals("Ali", view.getText());

        view.setEnabled(false);
        view.setEnabled(true);
        EditText input = view.findViewById(R.id.edt_input);
        assertTrue(input.isFocusable());
        assertTrue(input.isFocusableInTouchMode());
    }
}
