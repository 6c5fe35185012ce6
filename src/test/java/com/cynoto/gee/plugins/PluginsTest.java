/*
 * Robolectric tests of the plugins tab, the plugin manager and a plugin's web page, driven through
 * the App harness and the helpers of Web (openPluginsTab, showTab, pick, navigate, bridge,
 * lastLoaded). The post and version helpers build the expected POST body and query parameter from
 * the current user token and the app's version code. Because the token is read at call time, they
 * are used only after login. Install and uninstall are simulated by changing the fake server's
 * plugin state and then calling the page bridge, as a real page would.
 */
package com.cynoto.gee.plugins;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.plugin.AllPluginsActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cynoto.gee.plugins.Web.*;
import static org.junit.Assert.*;

/** The plugins tab (installed, hot, sold), the plugin manager, and a plugin's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PluginsTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Builds the expected POST body for plugin sid on router 200001, e.g. sid "102" gives
     * "rid=200001&sid=102&token=" followed by the token.
     */
    private String post(String sid) {
        return "rid=200001&sid=" + sid + "&token=" + UserManager.getCurrentUserToken();
    }

    private String version() {
        return "android_client_ver=" + GeeApplication.getInstance().getAppVersionCode();
    }

    @Test
    public void tabsListInstalledHotAndSoldPluginsAndOpenTheirPages() {
        app = openPluginsTab();
        app.waitForText("Net Booster");
        // The installed list opened first holds Net Booster but not Ad Filter.
        assertNull(app.findText("Ad Filter"));

        showTab(app, "Plugin manager frag hotpay v 1");
        app.waitForText("Ad Filter");
        assertNotNull(app.findText("Net Booster"));

        showTab(app, "Plugin manager frag item coastplugin");
        // The sold list replaces what was shown, so the test waits until both names match.
        app.waitFor("the sold list", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Ad Filter") != null && app.findText("Net Booster") == null;
            }
        });
        app.click("Plugin install");
        WebData page = app.webPage();
        // The install button opens the plugin's page with action=install ahead of the version
        // parameter.
        assertEquals("http://app.vendor.example/plugin/102?action=install&" + version(), page.getUrl());
        assertEquals(post("102"), page.getPostData());
        app.back().waitFor(MainActivity.class);

        app.pick("Ad Filter");
        assertEquals("http://app.vendor.example/plugin/102?" + version(), app.webPage().getUrl());
        // A plugin that is not installed gets no uninstall button on its page.
        assertNull(app.findText("Plugin uninstall"));
        app.back().waitFor(MainActivity.class);

        showTab(app, "Plugin manager frag item installedplugin v 1");
        app.pick("Net Booster");
        assertEquals(post("101"), app.webPage().getPostData());
        app.click(R.id.tv_right_btn);
        // The uninstall button only asks the page to run its uninstallApp function.
        assertEquals("javascript:uninstallApp()", lastLoaded(app));
        // the page removes the plugin, then tells the app: the page closes and the list follows
        synchronized (app.server.state()) {
            // The server is updated before the bridge call, so the list refreshed after the page
            // closes no longer holds the plugin.
            app.server.state().router("200001").children("plugins").find("sid", "101").put("installed", 0);
        }
        bridge(app).pluginUninstallSuccess();
        app.waitFor(MainActivity.class);
        app.waitFor("the plugin gone", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Net Booster") == null;
            }
        });
    }

    @Test
    public void managerSearchesAllPluginsByName() {
        app = openPluginsTab();
        app.click(app.waitForText("Plugin manager frag right title"));
        app.waitFor(AllPluginsActivity.class);
        app.waitForText("Disk Share");
        assertNotNull(app.findText("Net Booster"));
        assertNotNull(app.findText("Ad Filter"));

        // Typing filters the list by name; clearing it brings the full list back.
        app.type(R.id.serchv_all_plugins_activity_search, "Filter");
        assertNotNull(app.findText("Ad Filter"));
        assertNull(app.findText("Disk Share"));
        app.type(R.id.serchv_all_plugins_activity_search, "");
        // the empty field draws its centred hint (the layout gives it none of its own)
        app.view(R.id.serchv_all_plugins_activity_search).draw(new Canvas(Bitmap.createBitmap(360, 100, Bitmap.Config.ARGB_8888)));
        app.click("Disk Share");
        assertEquals("http://app.vendor.example/plugin/103?" + version(), app.webPage().getUrl());
        assertEquals(post("103"), app.webPage().getPostData());
    }

    @Test
    public void aPageInstallsAnotherPluginAndTellsTheApp() {
        app = openPluginsTab();
        app.pick("Net Booster");
        app.webPage();
        // the page offers another plugin: the app asks the cloud for its page and opens it to install
        assertTrue(navigate(app, "hwf://pluginInstall?pluginID=102&pluginName=Ad%20Filter"));
        app.waitFor("the install page", new App.Condition() {
            @Override
            public boolean holds() {
                // Three activities means the main screen, the first plugin's page and the install
                // page opened on top of it.
                return app.activities().size() == 3;
            }
        });
        assertEquals("http://app.vendor.example/plugin/102?action=install&" + version(), app.webPage().getUrl());
        assertEquals(post("102"), app.webPage().getPostData());
        assertNull(app.findText("Plugin uninstall"));

        // the page installs the plugin on the vendor's side, then tells the app through its bridge
        synchronized (app.server.state()) {
            // The server state changes before the bridge call, as with the uninstall in the first
            // test.
            app.server.state().router("200001").children("plugins").find("sid", "102").put("installed", 1);
        }
        bridge(app).pluginInstallSuccess();
        app.idle();
        // Once the install succeeds, the right button turns into the uninstall button.
        assertEquals("Plugin uninstall", app.textOf(R.id.tv_right_btn));

        // Two backs close the install page and then the first plugin's page.
        app.back();
        app.back().waitFor(MainActivity.class);
        app.waitForText("Ad Filter");
        assertNotNull(app.findText("Net Booster"));
    }
}
