// Stand-in for a phone: starts the stub API server and opens the app from its manifest's launcher
// activity under Robolectric (the app's host here), follows the screens the app opens by itself,
// and prints each screen it reaches with the texts it shows. Run by the README's start command.
package stub.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // As on a phone, Retrofit calls back on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        StubServer server = StubServer.start(Integer.getInteger("tortavex.stub.port", 0));
        System.setProperty("tortavex.api.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The phone starts the manifest's content providers with the app; Firebase starts from its own.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");

        // -Dcity=ID: a phone on which the intro was seen and that city chosen before.
        String city = System.getProperty("city");
        if (city != null) {
            app.getSharedPreferences("TORTAVEX", Context.MODE_PRIVATE).edit()
                    .putBoolean("first_run", false).putInt("DEFAULT_CITY_ID", Integer.parseInt(city)).commit();
        }

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = null;
            // Lets the app talk to the server until it opens another screen or stays (3 s quiet).
            for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(20);
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + screen.getSimpleName() + texts);
        }
        server.stop();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
