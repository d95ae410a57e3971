/*
 * Tests the splash screen against the stub server: which reference tables it stores, which screen
 * it starts next, how it retries when the server is unreachable, and how an app-version row newer
 * than the app shows an update prompt. The screen chosen depends on the stored first_run and
 * DEFAULT_CITY_ID preferences and on the login state. Every number asserted comes from the stub
 * server's seed data, read back through the models' static lists. Tests that point the API
 * elsewhere restore the shared server's base URL in a finally block, so one failing test cannot
 * leave later tests talking to a dead port.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.CuisineModel;
import app.tortavex.tech.model.FoodModel;
import app.tortavex.tech.model.OptionModel;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

public class SplashActivityTest extends AppTest {

    /** The launch's next screen. */
    private Intent launch() {
        // Opens a fresh splash on each call, so one test can change preferences between calls and
        // see where each new launch leads.
        open(SplashActivity.class);
        return nextStarted();
    }

    @Test
    public void launchStoresTheReferenceTablesAndOpensIntroSelectCityOrMain() {
        // the launcher starts Splash, as on a phone
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Ties the test to the manifest: if another activity became the launcher, this fails
        // before the launch flow is checked.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        open(SplashActivity.class, launcher);
        Intent next = nextStarted();
        // Nothing has written first_run yet, so this first launch goes to the intro.
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, CityModel.getList().size());
        assertEquals("Isfahan", CityModel.get(2).title);
        assertEquals(6, CategoryModel.getList().size());
        assertEquals(7, FoodModel.getList().size());
        assertEquals("tortavex", OptionModel.getOption("instagram_id"));

        // With first_run false but no default city stored, the splash asks for a city, and the
        // extra tells that screen to lead on to Main.
        pref().write("first_run", false);
        next = launch();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("SELECT_CITY_TARGET"));

        pref().write("DEFAULT_CITY_ID", 1);
        next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so a false result proves the extra was sent and set to
        // false for a guest.
        assertFalse(next.getBooleanExtra("HAS_NOTIFICATION", true));
        // the tables are replaced, not added to
        assertEquals(3, CityModel.getList().size());
    }

    @Test
    public void theStoredCuisinesReadBackAsCuisinesInSortOrder() {
        launch();
        // Five cuisines come back from the stored table, with Persian first in the sort order.
        assertEquals(5, CuisineModel.getList().size());
        assertEquals("Persian", CuisineModel.getList().get(0).title);
    }

    @Test
    public void launchRefreshesTheLoggedInUserOrLogsOutAStaleSession() throws Exception {
        login("09120000001");
        UserSession session = UserSession.getInstance(app());
        // The local name is set to something else first, so the next assertion proves the launch
        // overwrote it from the server's record.
        session.editName("Old name");
        Intent next = launchAsReturningPhone(1);
        assertEquals("Sara Karimi", session.getName());
        // Sara has unread messages: Main shows the profile tab's badge
        assertTrue(next.getBooleanExtra("HAS_NOTIFICATION", false));

        // a token the server no longer knows: no user comes back and the session is cleared
        session.createLoginSession(1, "expired", "Sara Karimi", "sara", "09120000001");
        launch();
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void offlineShowsTheReloadTextAndATapRetries() throws Exception {
        // Binding port 0 lets the OS pick a free port, and closing the socket leaves nothing
        // listening on it. Requests to it are refused, yet the same port can host a stub server
        // later.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        apiAt("http://127.0.0.1:" + port + "/");
        StubServer late = null;
        try {
            SplashActivity splash = open(SplashActivity.class);
            assertEquals("Server connection error", waitForToast());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.txt_reload).getVisibility());
            assertEquals(View.GONE, splash.findViewById(R.id.loading).getVisibility());

            // Starting the late server on the same port lets the retry reach it without changing
            // the API base URL.
            late = StubServer.start(port);
            click(splash, R.id.txt_reload);
            assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            if (late != null) late.stop();
            apiAt(server.baseUrl());
        }
    }

    /**
     * Reaches into the stub server's private store and its tables map by reflection, then returns
     * the first app_versions row. Since the row object itself is returned, addProperty on it
     * changes the row the server holds.
     */
    @SuppressWarnings("unchecked")
    private JsonObject appVersion() throws Exception {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        Field tables = st.getClass().getDeclaredField("tables");
        tables.setAccessible(true);
        return ((Map<String, List<JsonObject>>) tables.get(st)).get("app_versions").get(0);
    }

    private Dialog updateDialog() {
        // Waits for whichever dialog appeared last, then checks that it is the update prompt by
        // its title and text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update", ((android.widget.TextView) dialog.findViewById(R.id.txt_idialog_title)).getText().toString());
        assertEquals("A new version of Tortavex is ready.", dialogText());
        return dialog;
    }

    @Test
    public void aNewerVersionAsksToUpdateAndLaterGoesOn() throws Exception {
        // the seed's version is the app's own (1): no prompt, the launch goes straight on (first test)
        appVersion().addProperty("version_code", 2);
        SplashActivity splash = open(SplashActivity.class);
        Dialog dialog = updateDialog();
        // No cities are stored while the prompt is open; they appear only after "later" is tapped,
        // which shows the tables wait for the prompt's answer.
        assertEquals(0, CityModel.getList().size());
        dialog.findViewById(R.id.btn_idialog_cancel).performClick();
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(3, CityModel.getList().size());

        // update opens the store page and leaves
        ShadowDialog.reset();
        splash = open(SplashActivity.class);
        updateDialog().findViewById(R.id.btn_idialog_confirm).performClick();
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=app.tortavex.tech", market.getDataString());
        assertTrue(splash.isFinishing());

        // a forcible update offers no "later"
        appVersion().addProperty("forcible_update", true);
        ShadowDialog.reset();
        open(SplashActivity.class);
        assertEquals(View.GONE, updateDialog().findViewById(R.id.btn_idialog_cancel).getVisibility());
        // With a forced update, no activity is started: the launch stops at the prompt.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anUpdatePromptThatCameInTheBackgroundIsShownOnReturn() throws Exception {
        appVersion().addProperty("version_code", 2);
        // not made visible: that moves the clock past the start delay, so init would run with the splash in front
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // the user leaves the app while the splash loads; the reply comes meanwhile
        splash.pause();
        // Advances the main looper by 300 ms while the activity is paused, so the delayed init and
        // its version reply happen in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The condition is already true, so this only runs whatever processing waitFor does before
        // it checks the condition.
        waitFor(() -> true);
        // None of the dialogs shown so far may carry the update text, which proves the prompt was
        // held back while paused.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(R.id.txt_idialog_text);
            assertFalse(message != null && message.getText().toString().equals("A new version of Tortavex is ready."));
        }

        // back in the app, the prompt is there and the launch goes on
        splash.resume();
        updateDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
