/*
 * Walks the backup screen through restore, back up and delete, against router state seeded with a
 * backup. The backup holds the wan and wifi subtrees, and then the live 2.4G SSID is renamed, so a
 * restore shows as the SSID returning to Home-2.4G. Each step waits for either the server or the
 * screen to change before the next one.
 */
package com.cynoto.gee.routerconfig;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.BackupSettingsActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.server.Json;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The deprecated backup screen: nothing in the app opens it, so the test opens it the one way the
 * code has (Navigator.backupRouterInfo) from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupSettingsTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void restoresBacksUpAndRemovesTheSettings() {
        app = App.loginToMain();
        // the router keeps a backup of its settings from an earlier day
        synchronized (app.server.state()) {
            // The seeded backup time of 1700000000 is the value the new backup's time must exceed
            // further down.
            app.home().put("backup", new JsonMap().set("time", 1700000000L).set("config", new JsonMap()
                    .set("wan", Json.copy(app.home().child("wan"))).set("wifi", Json.copy(app.home().child("wifi")))));
            app.home().child("wifi").child("bands").child("2.4G").put("ssid", "Changed");
        }
        Navigator.backupRouterInfo(app.top(), null);
        app.waitFor(BackupSettingsActivity.class);
        app.click(app.waitForText("Restore backup"));
        app.waitFor("the Wi-Fi name restored", new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    return "Home-2.4G".equals(app.home().child("wifi").child("bands").child("2.4G").str("ssid"));
                }
            }
        });

        // The shown time is captured before the tap so that the wait can tell when the label
        // changes.
        final String before = app.textOf(R.id.last_backup_settings_time);
        app.click("Backup now");
        // the screen shows the new backup's time once the router has answered
        app.waitFor("the new backup shown", new App.Condition() {
            @Override
            public boolean holds() {
                return !before.equals(app.textOf(R.id.last_backup_settings_time));
            }
        });
        synchronized (app.server.state()) {
            // The default of 0 also makes a missing time fail the check.
            assertTrue(app.home().child("backup").num("time", 0) > 1700000000L);
        }

        app.click("Delete backup");
        // Both the restore row and the delete row must disappear before the backup's config is
        // checked as gone.
        app.waitFor("the backup rows gone", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.settings_item_restore) == null && app.find(R.id.settings_delete_backup) == null;
            }
        });
        synchronized (app.server.state()) {
            assertNull(app.home().child("backup").map("config"));
        }
    }
}
