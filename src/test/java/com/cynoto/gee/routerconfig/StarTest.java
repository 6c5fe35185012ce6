/*
 * Star repeater flows run in Robolectric against the app's server, whose state the tests change
 * and read while holding its lock. For an unbound Star, joinNewStar adds the seed's first spare
 * router to the router list, points the LAN at rid 200021 and broadcasts a Wi-Fi connect so the
 * app offers relay setup; the relay tests then fill StarRelayConfigActivity and read the router
 * record back through star(). For a bound Star, openBoundStar edits router 200001 before the app
 * launches and opens its settings screen. Each test assigns app, which tearDown stops.
 */
package com.cynoto.gee.routerconfig;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.star.StarQAActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.StarConfigActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayCheckActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayConfigActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayQaActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayWifiActivity;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.server.Json;
import com.cynoto.server.JsonMap;
import com.cynoto.server.State;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.cynoto.gee.routerconfig.Screens.typeInto;
import static org.junit.Assert.*;

/**
 * Star repeaters: a new Star on the phone's Wi-Fi is set to relay a network (StarRelayConfig), and
 * a Star bound to the account has its own settings screen (StarConfig).
 */
@RunWith(RobolectricTestRunner.class)
public class StarTest {

    /**
     * The running app for the current test; it stays null until a test starts one, so tearDown has
     * nothing to stop when setup fails first.
     */
    private App app;

    /**
     * Runs after every test, passed or failed, so one test's app does not carry over into the
     * next.
     */
    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** The phone joins the Wi-Fi of the seed's spare Star, which no account has bound yet. */
    private void joinNewStar() {
        // first the main screen is done with the home router's network (it asks if it is bound)
        app.waitFor("the main screen's look at the home router", new App.Condition() {
            @Override
            public boolean holds() {
                // The server lists each call it has handled by name; this call shows the main
                // screen has already asked about the first network, so the state is not switched
                // under it.
                return app.server.calls().contains("ST app.api_v1.user.GetUserByMac");
            }
        });
        // Both edits are made inside one hold of the state's lock, the same lock every read in
        // these tests takes.
        synchronized (app.server.state()) {
            State state = app.server.state();
            // The spare entry joins the routers list, and the LAN's rid is then set to 200021, the
            // id star() looks up, so the network the phone is on answers as that Star.
            state.routers().add(Json.copy(state.root().children("spare_routers").map(0)));
            state.root().child("lan").put("rid", "200021");
        }
        // A connected Wi-Fi network-state broadcast makes the app look at the network again, and
        // it now finds the unbound Star.
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.application.sendBroadcast(changed);
        // The init-star prompt is answered with its config button, which leads to the relay config
        // screen.
        app.waitForText("Detect init star");
        app.clickDialogButton("Config now");
        app.waitFor(StarRelayConfigActivity.class);
    }

    /**
     * Reads the live record for rid 200021; callers take the state lock around it when they read
     * fields.
     */
    private JsonMap star() {
        return app.server.state().router("200021");
    }

    /**
     * Opens the list of networks to relay, taps the entry showing the given SSID and waits to be
     * back on the config screen with it chosen.
     */
    private void pick(String ssid) {
        app.click(R.id.tvl_expand_wifi_ssid);
        app.waitFor(StarRelayWifiActivity.class);
        app.click(app.waitForText(ssid));
        app.waitFor(StarRelayConfigActivity.class);
    }

    @Test
    public void setsANewStarToRelayTheHomeWifi() {
        app = App.loginToMain();
        joinNewStar();
        // Before any edit, the Star's own Wi-Fi name is prefilled as a name ending in its rid.
        assertEquals("CynoTo_STAR_200021", ((EditTextLabel) app.view(R.id.etl_star_wifi_ssid)).getText());
        pick("Home-2.4G");
        assertEquals("Home-2.4G", ((TextViewLabel) app.view(R.id.tvl_expand_wifi_ssid)).getText());
        typeInto(app, R.id.etl_expand_wifi_pwd, "12345678");
        typeInto(app, R.id.etl_star_wifi_ssid, "Star-Hall");
        typeInto(app, R.id.etl_star_wifi_pwd, "starpass1");
        // With the relay network, its password and the Star's own name and password set, the
        // commit passes the checks and goes to the check screen.
        app.click(R.id.btn_commit);

        app.waitFor(StarRelayCheckActivity.class);
        assertEquals("Star-Hall", app.textOf(R.id.tv_star_ssid));
        app.click(R.id.btn_finish);
        app.waitFor(MainActivity.class);
        // After finish, the server's record shows the Star bound to account 100001 with
        // bridge_status 1, the relay band on the home network, and the 2.4G band carrying the
        // Star's new name and key.
        synchronized (app.server.state()) {
            assertEquals("100001", star().str("owner"));
            assertEquals(1, star().integer("bridge_status", 0));
            JsonMap bands = star().child("wifi").child("bands");
            assertEquals("Home-2.4G", bands.child("relay").str("ssid"));
            assertEquals("Star-Hall", bands.child("2.4G").str("ssid"));
            assertEquals("starpass1", bands.child("2.4G").str("key"));
        }
    }

    @Test
    public void refusesIncompleteOrWrongRelaySettings() {
        app = App.loginToMain();
        joinNewStar();
        // Each commit stops at the first check that fails and shows its toast: no relay network is
        // chosen yet, then the relay password is missing, then the Star password is too short.
        app.click(R.id.btn_commit);
        assertEquals("Star tip choose expand ssid", app.lastToast());
        pick("Home-2.4G");
        app.click(R.id.btn_commit);
        assertEquals("Star tip input pwd Home-2.4G", app.lastToast());
        typeInto(app, R.id.etl_expand_wifi_pwd, "wrongpass");
        // "short" has 5 characters and fails the Star password length check; the toast names the
        // Star's current SSID.
        typeInto(app, R.id.etl_star_wifi_pwd, "short");
        app.click(R.id.btn_commit);
        assertEquals("Star tip pwd length CynoTo_STAR_200021", app.lastToast());
        // An empty Star password passes the screen's checks, so this commit reaches the server,
        // which refuses the relay password.
        typeInto(app, R.id.etl_star_wifi_pwd, "");
        app.click(R.id.btn_commit);
        app.waitForToast("wrong password for Home-2.4G#20002");
        assertTrue(app.isTop(StarRelayConfigActivity.class));
        // The refused commit leaves the Star unbound on the server: owner empty and bridge_status
        // 0, where -1 would mean the field is missing.
        synchronized (app.server.state()) {
            assertEquals("", star().str("owner"));
            assertEquals(0, star().integer("bridge_status", -1));
        }
        // The title bar's right button opens the relay help page.
        app.click(R.id.tv_right_btn);
        app.waitFor(StarRelayQaActivity.class);
        app.text("Star q 1");
    }

    /** Logs in with the account's "Home" as a Star relaying the office's Wi-Fi, and opens its settings. */
    private void openBoundStar() {
        // The app is started but not launched, so the seed can be edited before the app reads
        // anything from the server.
        app = App.start();
        synchronized (app.server.state()) {
            JsonMap home = app.server.state().router("200001");
            // Router 200001 is turned into a bound Star: it gets repeater fields, a model, and a
            // relay band on the "slave" interface whose SSID the settings screen shows.
            home.put("rpt", 1);
            home.put("bridge_status", 1);
            home.put("model", "HC6341");
            home.child("wifi").child("bands").put("relay", new JsonMap().set("device", "radio0")
                    .set("ifname", "slave").set("ssid", "Office"));
        }
        app.launch();
        app.loginFromLauncher(App.PHONE, App.PASSWORD);
        app.openTool(R.string.sys_tool_router_setting);
        app.waitFor(StarConfigActivity.class);
    }

    @Test
    public void showsAndSetsABoundStar() {
        openBoundStar();
        // The Star's Wi-Fi name comes from the router's 2.4G band in the seed.
        app.waitForDesc(R.id.star_wifi_name, "Home-2.4G");
        // The ROM row joins the model set in openBoundStar with the router's version, separated by
        // " - ".
        assertEquals("HC6341 - 1.4.5.21000", app.rightDesc(R.id.lc_star_rom));

        // Switching the panel lamp off is stored on the server as led 0.
        app.toggle(R.id.lc_star_panel_lamp);
        app.waitForToast("Rs light off tip");
        // The nickname dialog saves the name to the server and shows it on the row.
        app.click(R.id.lc_star_nickname);
        app.type(R.id.edit_input_text, "Hall star");
        app.clickDialogButton("Confirm");
        app.waitForToast("Set success");
        assertEquals("Hall star", app.rightDesc(R.id.lc_star_nickname));
        synchronized (app.server.state()) {
            assertEquals(0, app.server.state().router("200001").integer("led", -1));
            assertEquals("Hall star", app.server.state().router("200001").str("name"));
        }

        // the network the Star relays (its "slave" interface)
        app.waitForDesc(R.id.star_top_router_wifi_name, "Office");

        // The right button here opens the Star help page.
        app.click(R.id.tv_right_btn);
        app.waitFor(StarQAActivity.class);
        app.text("Star q 1");
    }

    @Test
    public void rebootsABoundStar() {
        openBoundStar();
        app.click(R.id.rl_reboot_layout);
        app.clickDialogButton("Confirm");
        // The reboot counts as done once the router's uptime on the server is zero or less; a
        // missing uptime reads as 0 and also passes.
        app.waitFor("the Star's reboot", new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    return app.server.state().router("200001").integer("uptime", 0) <= 0;
                }
            }
        });
    }
}
