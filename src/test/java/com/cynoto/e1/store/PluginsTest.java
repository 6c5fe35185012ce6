/*
 * Goes through the plugin screens against the in-process server: the recommended list, a lab
 * plugin's detail page, and its install after the authorize screen. It then checks the installed
 * and custom lists. The install is checked twice, by the detail page's button turning to Open and
 * by the server's plugin entry with sid 104 carrying installed = 1. Each list screen is started
 * over the current top activity instead of being navigated to.
 */
package com.cynoto.e1.store;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.testing.App;
import com.cynoto.ui.plugin.Authorize2InstallPluginActivity;
import com.cynoto.ui.plugin.BetaPluginActivity;
import com.cynoto.ui.plugin.CloudPluginActivity;
import com.cynoto.ui.plugin.InstalledPluginActivity;
import com.cynoto.ui.plugin.PerfectPluginActivity;
import com.cynoto.ui.plugin.PluginInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1 plugins: the recommended list with the lab and custom entries; a lab plugin's detail, and its
 * install once the user authorizes it, after which the installed list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsDetailAndInstall() {
        app.top().startActivity(new Intent(app.top(), CloudPluginActivity.class));
        app.waitFor(CloudPluginActivity.class);
        app.waitForText("Ad Filter");
        assertNotNull(app.findText("Net Booster"));
        // The recommended list must omit Disk Share. The next wait also makes sure the redirect
        // entries have loaded.
        assertNull(app.findText("Disk Share"));
        app.waitForText("Redirect perfect");

        app.click(R.id.redirect_lab);
        app.waitFor(BetaPluginActivity.class);
        app.pick("Speed Lab");
        app.waitFor(PluginInfoActivity.class);
        app.waitForText("Line Labs");
        assertEquals("0.3", app.textOf(R.id.plugin_version));
        // Before the install the operate label reads Install; after authorizing, it must turn to
        // Open, which is polled below.
        assertEquals("Install", app.textOf(R.id.operate_plugin));

        app.click(R.id.info_operate);
        app.waitFor(Authorize2InstallPluginActivity.class);
        app.click(R.id.ll_authorize_2_install);
        app.waitFor(PluginInfoActivity.class);
        app.waitFor("the plugin installed", new App.Condition() {
            @Override
            public boolean holds() {
                return "Open".equals(app.textOf(R.id.operate_plugin));
            }
        });
        synchronized (app.server.state()) {
            // 0 is passed as the default to integer, so a missing flag fails the comparison
            // instead of passing.
            assertEquals(1, app.home().children("plugins").find("sid", "104").integer("installed", 0));
        }

        app.top().startActivity(new Intent(app.top(), InstalledPluginActivity.class));
        app.waitFor(InstalledPluginActivity.class);
        app.waitForText("Speed Lab");
        // The plugin listed earlier must still be there next to the newly installed one.
        assertNotNull(app.findText("Net Booster"));

        app.top().startActivity(new Intent(app.top(), PerfectPluginActivity.class));
        app.waitFor(PerfectPluginActivity.class);
        app.waitForText("Family Album");
        // The custom list must not pick up the lab plugin that was just installed.
        assertNull(app.findText("Speed Lab"));
    }
}
