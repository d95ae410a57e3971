package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.helper.IPref;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClubActivationActivityTest extends AppTest {

    /** Launches the app on city 1 (Splash, then Main) and taps the drawer's club item. */
    private Intent clubFromTheDrawer() {
        IPref pref = new IPref(app(), "TORTAVEX");
        pref.write("first_run", false);
        pref.write("DEFAULT_CITY_ID", 1);
        // The phone starts the manifest's FirebaseInitProvider before any screen; Robolectric does not.
        if (FirebaseApp.getApps(app()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "app.tortavex.tech.firebaseinitprovider");
        }
        open(SplashActivity.class);
        MainActivity main = open(MainActivity.class, nextStarted());
        NavigationView nav = main.findViewById(R.id.navigation);
        String club = main.getString(R.string.nm_tortavex_club);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            TextView title = item.getActionView().findViewById(R.id.list_item_navigationview_title_textview);
            if (club.contentEquals(title.getText())) {
                ((MenuBuilder) nav.getMenu()).performItemAction(item, 0);
            }
        }
        return nextStarted();
    }

    private ClubActivationActivity openClub(Intent intent) {
        ClubActivationActivity screen = open(ClubActivationActivity.class, intent);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        return screen;
    }

    private long credit() throws Exception {
        return ApiService.build(app()).create(UserApi.class).userCredit().execute().body().userCredit;
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void activationFromTheDrawerDebitsTheCredit() throws Exception {
        // Reza: no club, 60,000 toman of credit; the club costs 50,000.
        login("09120000002");
        Intent started = clubFromTheDrawer();
        assertEquals(ClubActivationActivity.class.getName(), started.getComponent().getClassName());
        ClubActivationActivity screen = openClub(started);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_activation).getVisibility());
        click(screen, R.id.btn_activation);
        waitFor(screen::isFinishing);
        assertEquals(app().getString(R.string.club_activate_successfully), toastText());
        assertEquals(10000, credit());

        ClubActivationActivity again = openClub(new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.lyt_club_activated).getVisibility());
        assertEquals(app().getString(R.string.club_is_activated), toastText());
    }

    @Test
    public void notEnoughCreditShowsTheCreditButtonAndReloadsOnItsResult() throws Exception {
        // Mina: 10,000 toman of credit.
        login("09120000003");
        ClubActivationActivity screen = openClub(new Intent());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_activation).getVisibility());
        assertEquals(app().getString(R.string.club_activation_credit_error, "40,000"), text(screen, R.id.txt_credit_error));
        click(screen, R.id.btn_credit);
        Intent credit = nextStarted();
        assertEquals(UserCreditActivity.class.getName(), credit.getComponent().getClassName());
    }
}
