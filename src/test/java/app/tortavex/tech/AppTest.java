package app.tortavex.tech;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.MagApiService;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseUserLogin;
import app.tortavex.tech.helper.UserSession;

import butterknife.internal.DebouncingOnClickListener;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import stub.server.StubServer;

/**
 * Base of the app's tests: the app runs under Robolectric (its host here) against the stub API
 * server, started in-process once and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        // Retrofit picks its platform by java.vm.name: as on a phone, its callbacks come on the
        // main thread.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        System.setProperty(Constants.API_URL_PROPERTY, server.baseUrl());
        // UserSession keeps the context of the first test's application: start each test afresh.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife ignores clicks until its posted re-enable runs; a test that ended before it ran
        // must not leave the next one's clicks ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The host starts the manifest's content providers with the app; Firebase starts from its own.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app().getPackageName() + ".firebaseinitprovider");
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds and no API call is on its way, as the
     * server's replies come in.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            boolean quiet = callsOnTheirWay() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && callsOnTheirWay() == 0 && condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private int callsOnTheirWay() {
        int calls = 0;
        for (Retrofit retrofit : new Retrofit[] {ApiService.build(app()), MagApiService.build(app())}) {
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            calls += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        }
        return calls;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(app(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the next screen the app starts and returns its intent. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the app's last toast (Itoast shows its text in a custom view). */
    protected String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.txt_itoast_message)).getText().toString();
    }

    /** Waits for a toast and returns its text. */
    protected String waitForToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return toastText();
    }

    /** The text of the last Idialog shown (title or text). */
    protected String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView text = dialog.findViewById(R.id.txt_idialog_text);
        return text.getText().toString();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a seed user in as the app does: Users/register, the code from the server's log, Users/login. */
    protected void login(String mobile) throws Exception {
        UserApi userApi = ApiService.build(app()).create(UserApi.class);
        userApi.register(mobile).execute();
        ApiResponseUserLogin reply = userApi.login(mobile, server.activationCode(mobile), "test", "android", "").execute().body();
        UserSession.getInstance(app()).createLoginSession(reply.user.remoteId, reply.token, reply.user.name,
                reply.user.username, reply.user.mobile);
    }
}
