/*
 * Checks the push message service and the target routing it depends on. push builds the bundle
 * Firebase would deliver and hands it to a new service. The tests then read the notifications in
 * the shadow notification manager, fire the last one's pending intent and follow the result
 * through the splash and main screens to the target screen. Another test calls doTarget directly
 * for each kind of target. Two more tests check that a new or stored device token reaches the
 * user's row on the stub server, read by reflection from the server's store.
 */
package app.tortavex.tech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.activity.AdsActivity;
import app.tortavex.tech.activity.CollectionViewActivity;
import app.tortavex.tech.activity.CommentViewActivity;
import app.tortavex.tech.activity.ContactActivity;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.OffViewActivity;
import app.tortavex.tech.activity.PlaceViewActivity;
import app.tortavex.tech.activity.PostViewActivity;
import app.tortavex.tech.activity.SplashActivity;
import app.tortavex.tech.activity.UserProfileActivity;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.helper.Utility;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

public class TortavexFirebaseMessagingServiceTest extends AppTest {

    /** Hands the service a push as Firebase would: key, value pairs (gcm.n.* is the notification payload). */
    private TortavexFirebaseMessagingService push(String... pairs) {
        Bundle bundle = new Bundle();
        // Pairs are read two at a time, so an odd count throws at the last key.
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        // A new service is set up for each push, while the notifications build up in the shared
        // notification manager.
        TortavexFirebaseMessagingService service = Robolectric.setupService(TortavexFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(bundle));
        return service;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the last notification and returns what it started. */
    private Intent tap() throws Exception {
        List<Notification> shown = notifications();
        // Sending the pending intent starts its activity, which nextStarted then takes.
        shown.get(shown.size() - 1).contentIntent.send();
        return nextStarted();
    }

    /** Follows a tap through Splash and Main to the screen the target opens. */
    private Intent follow(Intent tap) {
        // Splash hands the tap on to main, which opens the target, so each step's intent is opened
        // in turn.
        open(SplashActivity.class, tap);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        open(MainActivity.class, main);
        return nextStarted();
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensItsTargetThroughSplashAndMain() throws Exception {
        // Both preferences are set so that the splash screen goes on to main, which follow
        // asserts.
        pref().write("first_run", false);
        pref().write("DEFAULT_CITY_ID", 1);
        // A target is a kind and an id joined by an underscore, so place_1 opens place 1.
        push("title", "New off", "message", "20% off lunch", "target", "place_1");
        assertEquals(1, notifications().size());
        assertEquals("New off", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = tap();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Intent place = follow(tap);
        assertEquals(PlaceViewActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(1L, place.getLongExtra("PLACE_ID", 0));

        // a second push before the first is tapped: the tap opens the second's target
        push("title", "Place", "message", "A place", "target", "place_4");
        push("title", "Post", "message", "A post", "target", "post_5");
        Intent post = follow(tap());
        assertEquals(PostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(5L, post.getLongExtra("POST_ID", 0));
    }

    @Test
    public void aLinkTargetKeepsTheUnderscoresOfItsAddress() throws Exception {
        pref().write("first_run", false);
        pref().write("DEFAULT_CITY_ID", 1);
        // Only the first underscore separates the kind from the rest, so the address keeps its own
        // underscores.
        push("title", "Menu", "message", "New menu", "target", "link_https://app.example/new_menu_2024");
        Intent link = follow(tap());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.example/new_menu_2024", link.getDataString());
    }

    @Test
    public void mutedPushesShowOnlyWhenForcedAndLinksOpenTheBrowser() throws Exception {
        // Notifications are turned off in the preferences.
        pref().write("PREF_RECEIVE_NOTIFICATION", false);
        push("title", "Hi", "message", "muted");
        assertEquals(0, notifications().size());
        // the notification payload, forced through
        push("gcm.n.e", "1", "gcm.n.title", "Forced", "gcm.n.body", "shown anyway", "force", "1", "target", "url_https://app.example/news_1");
        assertEquals("Forced", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent link = tap();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.example/news_1", link.getDataString());
        // a link that is not http(s) posts nothing; no target taps open Splash alone
        pref().write("PREF_RECEIVE_NOTIFICATION", true);
        push("title", "Bad", "message", "link", "target", "url_ftp://x");
        assertEquals("Forced", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        push("title", "Plain", "message", "no target");
        // A tap on a push without a target carries no push extra.
        assertFalse(tap().hasExtra("PUSH_NOTIFICATION"));
    }

    @Test
    public void doTargetOpensEachKindOfTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case gives the target, the expected screen and the id extra to check, or null for
        // kinds that have no id.
        Object[][] cases = {{"off_1", OffViewActivity.class, "OFF_ID"}, {"post_1", PostViewActivity.class, "POST_ID"},
                {"collection_2", CollectionViewActivity.class, "COLLECTION_ID"}, {"user_2", UserProfileActivity.class, "USER_ID"},
                {"comment_3", CommentViewActivity.class, "COMMENT_ID"}, {"ads", AdsActivity.class, null},
                {"contact", ContactActivity.class, null}};
        for (Object[] c : cases) {
            Utility.doTarget(activity, (String) c[0]);
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            // The expected id is the part after the underscore: comment_3 gives 3.
            if (c[2] != null) assertEquals(Long.parseLong(((String) c[0]).split("_")[1]), next.getLongExtra((String) c[2], 0));
        }
        Utility.doTarget(activity, "link_https://app.example/page");
        assertEquals("https://app.example/page", shadowOf(app()).getNextStartedActivity().getDataString());
        // unknown kinds and non-web links open nothing
        Utility.doTarget(activity, "link_app.example");
        Utility.doTarget(activity, "unknown");
        Utility.doTarget(activity, "");
        // getNextStartedActivity removes each intent it returns, so null here shows that none of
        // the three calls started anything.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private JsonObject user(long id) throws Exception {
        // The server's private store and its tables map are read by reflection, to see the users
        // rows directly.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        Field tables = st.getClass().getDeclaredField("tables");
        tables.setAccessible(true);
        for (JsonObject u : ((Map<String, List<JsonObject>>) tables.get(st)).get("users")) {
            if (u.get("id").getAsLong() == id) return u;
        }
        throw new AssertionError("no user " + id);
    }

    private String serverToken() throws Exception {
        // Returns an empty string when the row has no token yet, so the wait can keep polling
        // without failing.
        return user(1).has("push_token") ? user(1).get("push_token").getAsString() : "";
    }

    @Test
    public void aNewTokenGoesToTheServerWhenLoggedIn() throws Exception {
        login("09120000001");
        Robolectric.setupService(TortavexFirebaseMessagingService.class).onNewToken("token-2");
        // The token is sent asynchronously, so the server row is polled until it matches.
        waitForServer(() -> serverToken().equals("token-2"));
    }

    @Test
    public void mainSendsTheDevicesTokenWhenLoggedIn() throws Exception {
        // the device's token, as Firebase keeps it for this app (the sender id of google_services.xml)
        FirebaseInstanceId.getInstance();
        // Seeds the token cache the messaging library reads before login, so that main finds a
        // token to send.
        app().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|100000000000|*",
                "{\"token\":\"device-token\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        login("09120000001");
        UserSession session = UserSession.getInstance(app());
        openMain(1);
        // The session records the token once main has fetched it, and the server row is checked
        // after that.
        waitFor(() -> "device-token".equals(session.getPushToken()));
        assertEquals("device-token", serverToken());
    }
}
