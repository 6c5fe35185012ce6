/*
 * Robolectric tests of the guest Wi-Fi tool, driving GuestWifiActivity and the screens it opens
 * against router 200001's state on the test server. The helpers open the tool with the network
 * either already on (Qos.guestWifiOn before launch) or off; when it is off, they wait until the
 * presenter holds the network it read. The tests start the network, rename it, set its password
 * and mode, refuse a short password and stop it. They also list and block guest devices, set the
 * speed cap against the QoS bandwidth, and find the guest devices on the main devices tab. Each
 * change is checked both on screen and through Qos.home.
 */
package com.cynoto.gee.qos;

import com.cynoto.R;
import com.cynoto.gee.mvp.presenter.GuestWifiPresenter;
import com.cynoto.gee.mvp.presenter.GuestWifiSmartQosPresenter;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.GuestWifiConnActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.TabConnGuestConnActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.GuestWifiSmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.GuestWifiActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.GuestWifiModeActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** GuestWifi (tools tab R2400): on/off, name, password, mode; its devices; its speed cap. */
@RunWith(RobolectricTestRunner.class)
public class GuestWifiTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * The guest network is switched on in the server's state before the app launches, so the
     * screen reads it as running from the start; app is replaced by the App that openTool returns.
     */
    private void openGuestWifi() {
        app = App.start();
        Qos.guestWifiOn(app);
        app = Qos.openTool(app, "Sys tool guest net");
        app.waitFor(GuestWifiActivity.class);
    }

    /** Opens the guest Wi-Fi page (the network is off) and waits for it to read the network. */
    private void openStoppedGuestWifi() {
        app = Qos.openTool(App.start(), "Sys tool guest net");
        app.waitFor(GuestWifiActivity.class);
        // Waits on the presenter rather than on a view, because a stopped network shows no rows to
        // wait for.
        Qos.loaded(app, GuestWifiPresenter.class, new Qos.Loaded<GuestWifiPresenter>() {
            @Override
            public boolean holds(GuestWifiPresenter presenter) {
                return presenter.getGuestWifi() != null;
            }
        });
    }

    @Test
    public void startsTheGuestWifiRenamesItSetsItsPasswordAndMode() {
        openStoppedGuestWifi();
        // While the network is off, the name row is not shown at all.
        assertNull(app.find(R.id.icv_guest_wifi_name));
        app.toggle(R.id.icv_guest_status);
        app.waitForDesc(R.id.icv_guest_wifi_name, "Home-Guest");
        assertEquals("Guest net start success", app.lastToast());
        assertEquals("Guest net no password", app.rightDesc(R.id.icv_guest_wifi_pwd));
        assertEquals("Guest wifi close after n hours 24", app.rightDesc(R.id.icv_guest_wifi_mode));
        app.waitForDesc(R.id.icv_guest_conn_num, "Guest online count 2");
        // The default given to integer() is the wrong answer, so a missing key fails instead of
        // passing.
        assertEquals(1, Qos.home(app, "guest").integer("enabled", 0));

        Qos.dialogClosed(Qos.typeInDialog(app, R.id.icv_guest_wifi_name, "Visitors"));
        assertEquals("Visitors", Qos.home(app, "guest").str("ssid"));

        app.click(app.view(R.id.icv_guest_wifi_mode));
        app.waitFor(GuestWifiModeActivity.class);
        // Choosing "Run all the time" later stores stop_timeout 0, replacing the 24-hour timeout
        // shown after start.
        app.click("Run all the time");
        app.waitFor(GuestWifiActivity.class);
        // the screen reads the guest Wi-Fi again
        app.waitForDesc(R.id.icv_guest_wifi_mode, "Guest wifi open all time");

        // Setting a password also stores mixed-psk encryption and keeps the earlier name Visitors.
        Qos.dialogClosed(Qos.typeInDialog(app, R.id.icv_guest_wifi_pwd, "welcome99"));
        app.waitForDesc(R.id.icv_guest_wifi_pwd, "welcome99");
        assertEquals("Visitors", Qos.home(app, "guest").str("ssid"));
        assertEquals("welcome99", Qos.home(app, "guest").str("key"));
        assertEquals("mixed-psk", Qos.home(app, "guest").str("encryption"));
        assertEquals(0, Qos.home(app, "guest").integer("stop_timeout", -1));
    }

    @Test
    public void refusesAShortPasswordAndStopsTheGuestWifi() {
        openGuestWifi();
        app.waitForDesc(R.id.icv_guest_wifi_name, "Home-Guest");
        // A 7-character password is refused with a tip and the dialog stays open, so Cancel closes
        // it; encryption stays none.
        Qos.typeInDialog(app, R.id.icv_guest_wifi_pwd, "1234567");
        assertEquals("Guest net password tip", app.lastToast());
        app.clickDialogButton("Cancel");
        assertEquals("none", Qos.home(app, "guest").str("encryption"));
        app.toggle(R.id.icv_guest_status);
        // Stopping the network hides its rows, which is what this wait checks.
        app.waitFor("the rows to hide", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.icv_guest_wifi_name) == null;
            }
        });
        assertEquals("Guest wifi closed", app.lastToast());
        assertEquals(0, Qos.home(app, "guest").integer("enabled", 1));
    }

    @Test
    public void listsTheGuestDevicesAndBlocksOne() {
        openGuestWifi();
        app.waitForDesc(R.id.icv_guest_conn_num, "Guest online count 2");
        app.click(app.view(R.id.icv_guest_conn_num));
        app.waitFor(GuestWifiConnActivity.class);
        app.waitForText("Visitor Phone");
        // Only the guest network's devices are listed: MAC 58:44:98:00:00:32 shows, Visitor Watch
        // does not.
        app.text("58:44:98:00:00:32");
        assertNull(app.findText("Visitor Watch"));
        app.click("Visitor Phone");
        app.text("Guest remove device tip");
        app.clickDialogButton("Confirm");
        app.waitFor("the phone to leave the list", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Visitor Phone") == null;
            }
        });
        app.text("Visitor Tablet");
        // Blocking puts 58:44:98:00:00:31 into macfilter's black list, and the online count then
        // drops from 2 to 1.
        assertTrue(Qos.home(app, "macfilter").children("black").contains("58:44:98:00:00:31"));
        app.back().waitFor(GuestWifiActivity.class);
        app.waitForDesc(R.id.icv_guest_conn_num, "Guest online count 1");
    }

    @Test
    public void setsTheGuestSpeedCapWithinTheBandwidth() {
        openGuestWifi();
        app.waitForDesc(R.id.icv_guest_qos_limit, "Not setted");
        app.click(app.view(R.id.icv_guest_qos_limit));
        app.waitFor(GuestWifiSmartQosActivity.class);
        Qos.loaded(app, GuestWifiSmartQosPresenter.class, new Qos.Loaded<GuestWifiSmartQosPresenter>() {
            @Override
            public boolean holds(GuestWifiSmartQosPresenter presenter) {
                return presenter.getSmartQos() != null;
            }
        });
        // Turning the cap on opens the dialog for the up and down values.
        app.toggle(R.id.icv_limit_status);
        // QoS shares 20 Mb/s up: 2500 KB/s at most
        Qos.typeIn(app, R.id.dedit_input_view_1, "3000");
        Qos.typeIn(app, R.id.dedit_input_view_2, "500");
        app.clickDialogButton("Confirm");
        // 3000 KB/s up is over the 2500 cap, so the toast names the limit and the dialog stays
        // open for a new value, keeping down at 500.
        assertEquals("Smart qos device limit set tip up kbps 2500", app.lastToast());
        Qos.typeIn(app, R.id.dedit_input_view_1, "200");
        app.clickDialogButton("Confirm");
        Qos.dialogClosed(app);
        assertEquals("Smart qos device limit open success", app.lastToast());
        // The router stores kbit/s: 200 KB/s × 8 gives 1600 up, and 500 × 8 gives 4000 down.
        assertEquals(1600, Qos.home(app, "guest").integer("up_limit", 0));
        assertEquals(4000, Qos.home(app, "guest").integer("down_limit", 0));
        app.back().waitFor(GuestWifiActivity.class);
        app.waitForDesc(R.id.icv_guest_qos_limit, "Device smart qos prefix 200KB/s 500KB/s");
    }

    @Test
    public void devicesTabListsTheGuestDevicesOnceTheGuestWifiRuns() {
        openStoppedGuestWifi();
        app.toggle(R.id.icv_guest_status);
        app.waitForDesc(R.id.icv_guest_wifi_name, "Home-Guest");
        app.back().waitFor(MainActivity.class);
        app.tap(R.id.tab_main_conn);
        app.click(app.waitForText("Main guest conn title"));
        app.waitFor(TabConnGuestConnActivity.class);
        // Once the guest network runs, the devices tab lists its devices but not the home
        // network's Laptop.
        app.waitForText("Conn device guest 设备2/3");
        app.text("Visitor Phone");
        assertNull(app.findText("Laptop"));
    }
}
