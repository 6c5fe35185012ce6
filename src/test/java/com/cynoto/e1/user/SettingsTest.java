/*
 * Checks three parts of the settings screen. The first counts Getprofile calls in the server's
 * call log across two openings of SettingActivity, running the app 2000 ms each time so late calls
 * are counted. The second raises the server's latest version so the new-version button appears,
 * then reaches UpgradeAppActivity from the version row and, after skipping, from that button. The
 * third logs out through the confirm dialog and waits until the server has dropped the old token
 * before checking the logged-out layout.
 */
package com.cynoto.e1.user;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.model.AppConfig;
import com.cynoto.testing.App;
import com.cynoto.ui.UpgradeAppActivity;
import com.cynoto.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;

/** E1 settings: asks for the user once, finds a newer app and opens its upgrade, and logs the user out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void asksForTheUserOncePerOpening() {
        app = App.loginToMain();
        // Counting relative to the calls made before the screen opens means calls made while
        // reaching the main screen do not matter.
        int before = profileCalls();
        open(app, SettingActivity.class);
        app.run(2000);
        assertEquals(before + 1, profileCalls());
        waitClosed(app.back(), SettingActivity.class);
        open(app, SettingActivity.class);
        app.run(2000);
        assertEquals(before + 2, profileCalls());
    }

    private int profileCalls() {
        // Collections.frequency counts only entries equal to this exact string in the calls list.
        return Collections.frequency(app.server.calls(), "ST ucore.api_v1.user.Getprofile");
    }

    @Test
    public void opensTheUpgradeOfANewerApp() {
        app = App.loginToMain();
        synchronized (app.server.state()) {
            // Both fields are written under one lock; 9.9.0 is the value later read back from
            // AppConfig.
            app.server.state().root().child("app_upgrade").set("latest_ver", 99).set("version_name", "9.9.0");
        }
        open(app, SettingActivity.class);
        app.waitFor("the new version's button", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.iv_app_new) != null;
            }
        });
        assertNull(app.find(R.id.already_lasted));
        assertEquals("9.9.0", AppConfig.getInstance().getLatestVersion());
        // the version row and its button open the upgrade
        app.click(R.id.ll_version);
        app.waitFor(UpgradeAppActivity.class);
        // skipping it goes to the main screen; from there Settings again, and its button
        app.click(R.id.skip_update);
        app.waitFor(MainActivity.class);
        open(app, SettingActivity.class);
        app.click(R.id.iv_app_new);
        app.waitFor(UpgradeAppActivity.class);
    }

    @Test
    public void logsOut() {
        app = App.loginToMain();
        // Captured before logout so the condition can look up this exact token once the session is
        // gone.
        final String token = UserManager.getCurrentUserToken();
        open(app, SettingActivity.class);
        app.click(R.id.logout_btn);
        app.click(R.id.dialog_positive);
        app.waitFor("the token ended", new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    return app.server.state().root().child("tokens").map(token) == null;
                }
            }
        });
        assertFalse(UserManager.sharedInstance().hasLogin());
        assertNotNull(app.find(R.id.ll_user_unlogin));
        assertNull(app.find(R.id.logout_btn));
    }
}
