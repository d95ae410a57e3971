/*
 * Tests the intro slides reached from the splash screen: the prev and next links across the
 * slides, and where the enter button leads depending on whether a default city is stored.
 * openIntro opens SplashActivity and then opens the intent it started.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

public class IntroActivityTest extends AppTest {

    private IntroActivity openIntro() {
        open(SplashActivity.class);
        return open(IntroActivity.class, nextStarted());
    }

    @Test
    public void slidesGoBackAndForthAndEnterOpensSelectCity() {
        IntroActivity intro = openIntro();
        ViewPager pager = intro.findViewById(R.id.vp_intro);
        View prev = intro.findViewById(R.id.txt_prev);
        View next = intro.findViewById(R.id.txt_next);
        assertEquals(View.GONE, prev.getVisibility());
        // Four taps on next move the pager from slide 0 to slide 4, so there are five slides. The
        // prev link is hidden only on the first.
        for (int i = 1; i <= 4; i++) {
            click(intro, R.id.txt_next);
            assertEquals(i, pager.getCurrentItem());
        }
        // the last slide has no next link
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        click(intro, R.id.txt_prev);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());

        // With no default city stored, enter opens SelectCityActivity with the target "main", sets
        // first_run to false and finishes the intro.
        click(intro, R.id.btn_enter);
        Intent selectCity = nextStarted();
        assertEquals(SelectCityActivity.class.getName(), selectCity.getComponent().getClassName());
        assertEquals("main", selectCity.getStringExtra("SELECT_CITY_TARGET"));
        assertFalse(pref().read("first_run", true));
        assertEquals(true, intro.isFinishing());
    }

    @Test
    public void enterWithACityChosenOpensMain() {
        // Storing DEFAULT_CITY_ID first makes enter go straight to MainActivity.
        pref().write("DEFAULT_CITY_ID", 2);
        IntroActivity intro = openIntro();
        click(intro, R.id.btn_enter);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
