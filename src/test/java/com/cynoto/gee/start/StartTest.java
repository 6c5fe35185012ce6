/*
 * Checks which screens each kind of start passes through, using app.history(), which lists each
 * opened activity with the action it was opened with. A test starts a fresh app;
 * closeAll().launch() starts it again from the launcher, and since(before) cuts history down to
 * what that restart added.
 */
package com.cynoto.gee.start;

import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.splash.LauncherActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The start chain from the launcher: guide on a first start, login when logged out, main when logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set by each test; tearDown stops it when set.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() {
        app = App.start().launch();
        app.waitFor(LauncherActivity.class);
        assertTrue(app.guideShown());
        app.finishGuide();
        app.waitFor(LoginActivity.class);
        // A first start opens the splash, then the launcher with the guide action, then login with
        // the login action.
        assertEquals(Arrays.asList("SplashActivity", "LauncherActivity:action_guide", "LoginActivity:action_login"),
                app.history());
    }

    @Test
    public void loggedOutStartShowsLogin() {
        app = App.start().launch();
        app.waitFor(LauncherActivity.class);
        app.finishGuide();
        app.waitFor(LoginActivity.class);

        // History length before the restart, so since() returns only the entries the restart adds.
        int before = app.history().size();
        app.closeAll().launch();
        app.waitFor(LoginActivity.class);
        // Once the guide is done, a logged-out restart goes from the splash straight to login.
        assertEquals(Arrays.asList("SplashActivity", "LoginActivity:action_login"), since(before));
    }

    @Test
    public void loggedInStartShowsMainThenTheAdOnceItIsCached() {
        app = App.loginToMain();

        int before = app.history().size();
        app.closeAll().launch();
        app.waitFor(MainActivity.class);
        // the first logged-in start caches the seed's ad; the next one shows it
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), since(before));

        before = app.history().size();
        app.closeAll().launch();
        app.waitFor(MainActivity.class);
        // The second restart shows the ad cached by the first, between the splash and the main
        // screen.
        assertEquals(Arrays.asList("SplashActivity", "LauncherActivity:action_splash_ad", "MainActivity"), since(before));
        // the splash's requests: LAN probe, upgrade check, push token, ad
        assertTrue(app.server.calls().containsAll(Arrays.asList("ST router_info", "ST m.api_v1.upgrade.CheckClientUpgrade",
                "ST app.api_v1.router.AddAndroidPushToken", "ST m.api_v1.ad.IndexAd")));
    }

    /**
     * A subList view of history from index to its end.
     */
    private List<String> since(int index) {
        return app.history().subList(index, app.history().size());
    }
}
