package app.tortavex.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.activity.CropImageActivity;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.PlaceViewActivity;
import app.tortavex.tech.activity.SplashActivity;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.MagApiService;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponseUserLogin;
import app.tortavex.tech.helper.IPref;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.model.CityModel;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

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
        // As in a fresh phone process, Firebase belongs to this test's application: drop an earlier
        // test's (FirebaseInstanceId keeps its store, made with the old app's context, until cleared).
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        // The host starts the manifest's content providers with the app; Firebase starts from its own.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app().getPackageName() + ".firebaseinitprovider");
        // FileProvider keeps the files folder of the first test that used it; each test has its own.
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's "TORTAVEX" preferences. */
    protected IPref pref() {
        return new IPref(app(), "TORTAVEX");
    }

    /** Points the app at another API address: sets it and drops the shared Retrofit built for the old one. */
    protected void apiAt(String url) throws Exception {
        System.setProperty(Constants.API_URL_PROPERTY, url);
        Field retrofit = ApiService.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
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

    /** Like waitFor, for a condition that asks the server (a call that may throw). */
    protected void waitForServer(Callable<Boolean> condition) {
        waitFor(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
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

    /** Starts the app as a returning phone on the city (Splash stores the reference tables); returns what Splash starts. */
    protected Intent launchAsReturningPhone(int cityId) {
        pref().write("first_run", false);
        pref().write("DEFAULT_CITY_ID", cityId);
        open(SplashActivity.class);
        return nextStarted();
    }

    /** Launches the app as a returning phone on the city and opens the MainActivity Splash starts. */
    protected MainActivity openMain(int cityId) {
        return open(MainActivity.class, launchAsReturningPhone(cityId));
    }

    /** Opens the place page on a place and waits until it has loaded. */
    protected PlaceViewActivity openPlace(long id) {
        PlaceViewActivity view = open(PlaceViewActivity.class, new Intent().putExtra("PLACE_ID", id));
        waitFor(() -> view.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        return view;
    }

    /** The item of Main's drawer with that title. */
    protected MenuItem drawerItem(MainActivity main, String title) {
        NavigationView nav = main.findViewById(R.id.navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            TextView text = item.getActionView().findViewById(R.id.list_item_navigationview_title_textview);
            if (text.getText().toString().equals(title)) return item;
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** Taps the item of Main's drawer with that title and returns the intent it starts. */
    protected Intent tapDrawer(MainActivity main, String title) {
        NavigationView nav = main.findViewById(R.id.navigation);
        ((MenuBuilder) nav.getMenu()).performItemAction(drawerItem(main, title), 0);
        return nextStarted();
    }

    /** Lays the list out on a 1080x1920 screen and returns the view of the row at position. */
    protected View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at position of the screen's list. */
    protected View row(Activity screen, int list, int position) {
        return row((RecyclerView) screen.findViewById(list), position);
    }

    /** The number of items in the list's adapter. */
    protected int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The number of items of the screen's list. */
    protected int count(Activity screen, int list) {
        return count((RecyclerView) screen.findViewById(list));
    }

    /** The text of a TextView in view. */
    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of the screen. */
    protected String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Picks an item of the last PopupMenu shown, as a tap on it does. */
    protected void popupItem(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Opens the screen's toolbar "more" menu and picks an item. */
    protected void toolbarMenu(Activity screen, int item) {
        click(screen, R.id.btn_toolbar_more);
        popupItem(item);
    }

    /**
     * Plays the gallery and the crop screen for the image dialog shown: taps its gallery button,
     * hands back a small JPEG, crops it and hands the crop back. Returns the crop screen's intent.
     */
    protected Intent pickPhoto(Activity screen) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File jpeg = File.createTempFile("photo", ".jpg", app().getCacheDir());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent toCrop = nextStarted();
        CropImageActivity crop = open(CropImageActivity.class, toCrop);
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        waitFor(() -> cropView.getCroppedImage() != null);
        click(crop, R.id.btn_toolbar_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(screen).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return toCrop;
    }

    /**
     * Plays the camera app for a form whose camera button was just tapped: the system destroys the
     * form while the camera app is open, then photoBack hands the photo back to the recreated form.
     * Returns the crop screen's intent, checked to carry the camera's file.
     */
    protected Intent cameraPhotoAfterRecreation(ActivityController<? extends Activity> form, Runnable photoBack) {
        nextStarted();
        File photo = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        form.recreate();
        photoBack.run();
        Intent crop = nextStarted();
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra("IMAGE_URI"));
        return crop;
    }

    /** The place forms' add tile, then the gallery: the crop screen's result goes back to the form. */
    protected void addPhoto(Activity screen) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row(screen, R.id.rv_place_images, 0).performClick();
        pickPhoto(screen);
    }

    /** Saves the cities that the profile forms' city spinner lists. */
    protected void saveCities() {
        String[] cities = {"Tehran", "Isfahan", "Shiraz"};
        for (int i = 0; i < cities.length; i++) {
            CityModel city = new CityModel();
            city.remoteId = i + 1;
            city.title = cities[i];
            city.sort = i + 1;
            city.save();
        }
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
        login(server, mobile);
    }

    /** Logs a seed user in on that server, the one the app is pointed at. */
    protected void login(StubServer on, String mobile) throws Exception {
        UserApi userApi = ApiService.build(app()).create(UserApi.class);
        userApi.register(mobile).execute();
        ApiResponseUserLogin reply = userApi.login(mobile, on.activationCode(mobile), "test", "android", "").execute().body();
        UserSession.getInstance(app()).createLoginSession(reply.user.remoteId, reply.token, reply.user.name,
                reply.user.username, reply.user.mobile);
    }
}
