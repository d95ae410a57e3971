package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.model.CityModel;

import org.junit.Test;

public class LaunchTest extends AppTest {
    @Test
    public void firstLaunchStoresTheCitiesAndOpensTheIntro() {
        open(SplashActivity.class);
        Intent next = nextStarted();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, CityModel.getList().size());
    }
}
