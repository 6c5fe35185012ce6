/*
 * Exercises binding and unbinding access points on router 200001 through the device page and the
 * AP pages. Each test checks the "ap" map of the device with the given MAC, which ap(mac) returns
 * and callers read under the state's lock. The unbind tests step through the form's length checks,
 * or through the app fetching a client secret, before the router records the change. The class
 * runs with a 360x1600 dp screen.
 */
package com.cynoto.gee.routerconfig;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApBindActivity;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApUnbindActivity;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/**
 * APs of the seed's "Home": its wired "Spare Router" is bound as an AP, its AP "Study AP" is
 * unbound; and a router in AP mode unbinds itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ApTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    private JsonMap ap(String mac) {
        return app.server.state().router("200001").children("devices").find("mac", mac).map("ap");
    }

    @Test
    public void bindsARouterAsAnAp() {
        app = App.loginToMain();
        app.openDevice("Spare Router");
        // The AP row appears only after the device page has loaded, so the click waits for it; the
        // view lookup on what waitFor returns then yields the row.
        app.click(app.waitFor("the AP row", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.icv_ap_star_bind) != null;
            }
        }).view(R.id.icv_ap_star_bind));
        app.waitFor(ApBindActivity.class);
        app.click(R.id.btn_commit);
        app.waitForToast("Conn ap start binding");
        app.waitFor(MainActivity.class);
        synchronized (app.server.state()) {
            // The default of 0 for is_bind makes a missing flag fail, and device_type must turn to
            // "ap".
            assertEquals(1, ap("D4:EE:07:40:00:07").integer("is_bind", 0));
            assertEquals("ap", ap("D4:EE:07:40:00:07").str("device_type"));
        }
    }

    @Test
    public void unbindsAnApWithTheSettingsItTakes() {
        app = App.loginToMain();
        app.openDevice("Study AP");
        app.click(app.waitFor("the unbind row", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.icv_ap_star_unbind) != null;
            }
        }).view(R.id.icv_ap_star_unbind));
        app.waitFor(ApUnbindActivity.class);
        assertEquals("CynoTo_300005", app.textOf(R.id.edit_ap_wifi_ssid));

        // Each field is made invalid in turn: an empty SSID, the 5-character Wi-Fi key "short" and
        // the 3-character admin password "abc". Each tap shows the matching length toast, and the
        // AP stays bound, as checked below.
        app.type(R.id.edit_ap_wifi_ssid, "");
        app.click(R.id.btn_ap_unbind);
        assertEquals("Wifi info ssid invalid length", app.lastToast());
        app.type(R.id.edit_ap_wifi_ssid, "Study");
        app.type(R.id.edit_ap_wifi_pwd, "short");
        app.click(R.id.btn_ap_unbind);
        assertEquals("Wifi info key invalid length", app.lastToast());
        app.type(R.id.edit_ap_wifi_pwd, "studywifi1");
        app.type(R.id.edit_ap_twx_pwd, "abc");
        app.click(R.id.btn_ap_unbind);
        assertEquals("Wifi info twxkey invalid length", app.lastToast());
        synchronized (app.server.state()) {
            assertEquals(1, ap("D4:EE:07:30:00:05").integer("is_bind", 0));
        }

        app.type(R.id.edit_ap_twx_pwd, "studyadmin");
        app.click(R.id.btn_ap_unbind);
        app.waitForToast("Conn ap start unbinding");
        app.waitFor(MainActivity.class);
        synchronized (app.server.state()) {
            // The default of 1 makes a missing flag fail, and recovery_configs must hold the three
            // values typed in the form.
            assertEquals(0, ap("D4:EE:07:30:00:05").integer("is_bind", 1));
            JsonMap recovery = ap("D4:EE:07:30:00:05").child("recovery_configs");
            assertEquals("Study", recovery.str("ssid"));
            assertEquals("studywifi1", recovery.str("wifi_key"));
            assertEquals("studyadmin", recovery.str("router_passwd"));
        }
    }

    @Test
    public void anApUnbindsItself() {
        app = App.start();
        synchronized (app.server.state()) {
            // is_ap is set before login, so the main screen offers the AP reset intro instead of
            // its usual view.
            app.server.state().router("200001").put("is_ap", 1);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        // The button text is taken from the app's string resources rather than written as a
        // literal.
        app.click(app.waitForText(app.application.getString(R.string.main_ap_intro_reset_new)));
        app.waitFor(ApUnbindActivity.class);
        assertEquals("CynoTo_200001", app.textOf(R.id.edit_ap_wifi_ssid));
        app.type(R.id.edit_ap_wifi_pwd, "homewifi1");
        // nothing on the main screen calls a router in AP mode, so the app has no client secret
        // for it yet: the first try fails and fetches one, and the user tries again
        app.click(R.id.btn_ap_unbind);
        app.waitForToast("Disconnect ap from router error tip");
        // Polls until the app's stored client secret for 200001 equals the one the server holds
        // for client 100001; the server read happens under the lock, the RouterManager read
        // outside it.
        app.waitFor("the router's client secret", new App.Condition() {
            @Override
            public boolean holds() {
                RouterAuth auth = RouterManager.sharedInstance().getAuthByRid("200001");
                synchronized (app.server.state()) {
                    JsonMap client = app.server.state().router("200001").child("clients").map("100001");
                    return auth != null && client != null && client.str("secret").equals(auth.getClientSecret());
                }
            }
        });
        app.click(R.id.btn_ap_unbind);
        app.waitForToast("Conn ap start unbinding");
        // After the second try the router leaves AP mode, and its 2.4G band carries the SSID from
        // the form and the typed key.
        synchronized (app.server.state()) {
            JsonMap home = app.server.state().router("200001");
            assertEquals(0, home.integer("is_ap", 1));
            assertEquals("CynoTo_200001", home.child("wifi").child("bands").child("2.4G").str("ssid"));
            assertEquals("homewifi1", home.child("wifi").child("bands").child("2.4G").str("key"));
        }
    }
}
