/*
 * Checks that the terms screen shows its text from the stub server and, with the API pointed at a
 * closed port, shows the reload layout and keeps the text hidden.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

public class TermsActivityTest extends AppTest {

    @Test
    public void theTermsAreShown() {
        TermsActivity screen = open(TermsActivity.class);
        TextView text = screen.findViewById(R.id.txt_text);
        waitFor(() -> text.getVisibility() == View.VISIBLE);
        assertTrue(text.getText().toString().startsWith("By using Tortavex you agree"));
    }

    @Test
    public void offlineShowsTheReloadView() throws Exception {
        // The app's shared Retrofit is rebuilt against a closed port while the screen opens.
        apiAt("http://127.0.0.1:1/");
        TermsActivity screen;
        try {
            screen = open(TermsActivity.class);
            View reload = screen.findViewById(R.id.lyt_reload);
            waitFor(() -> reload.getVisibility() == View.VISIBLE);
        } finally {
            // The restore sits in finally, so a timed-out wait cannot leave later tests on the
            // closed port.
            apiAt(server.baseUrl());
        }
        // This check runs after the restore, since the failed load had already set the visibility.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_text).getVisibility());
    }
}
