package com.cynoto.gee.check;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.InitRouterCheckingActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.InternetSpeedTestActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.OCCheckingActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.WeakConnectDevActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.SpeedTestActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SpeedUpActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSettingActivity;
import com.cynoto.gee.mvp.view.widget.OCCheckingItem;
import com.cynoto.gee.mvp.view.widget.OCCheckingTitle;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/** The router check: the summary from the devices tab, then the one-key check with its fixes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CheckTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Logs in and, once the router's devices show, starts the app again, as on any later day (the
     * devices tab offers the check when the router answers its WAN query, which it does not yet
     * right after the first login), then taps the check on the devices tab.
     */
    private void openCheckSummary() {
        if (app == null) {
            app = App.start();
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitForText("Conn device 设备");
        app.closeAll().launch();
        app.waitFor(MainActivity.class);
        app.waitFor("the router check button", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.btn_router_diagnose) != null;
            }
        });
        app.click(R.id.btn_router_diagnose);
        app.waitFor(InitRouterCheckingActivity.class);
    }

    /** From the summary: runs the one-key check until its three groups are done. */
    private void runCheck() {
        app.click(R.id.bt_router_checking_nomal_toptitle_submit);
        app.waitFor(OCCheckingActivity.class);
        app.waitFor("the check to finish", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.tv_occhecking_activity_checking_checkfinish) != null;
            }
        });
    }

    /** The user scrolls the check's list down. */
    private void scrollDown() {
        ((RecyclerView) app.view(R.id.rv_occhecking_activity_contrainer)).scrollBy(0, 2000);
        app.idle();
    }

    @Test
    public void summaryShowsTheWifiAndDevicesAndClosesTheGuestWifi() {
        app = App.start();
        int online = 0;
        synchronized (app.server.state()) {
            app.home().child("guest").put("enabled", 1);
            // the devices online, on the router's network and on the guest Wi-Fi
            JsonList devices = new JsonList();
            devices.addAll(app.home().children("devices"));
            devices.addAll(app.home().child("guest").children("devices"));
            for (Object device : devices) {
                online += ((JsonMap) device).flag("online") ? 1 : 0;
            }
        }
        openCheckSummary();
        app.waitForText("Home-5G");
        app.text("Home-2.4G");
        // both bands are encrypted: each row shows its lock
        app.view(R.id.iv_router_checking_nomal_toptitle_wireless24glockedicon);
        app.view(R.id.iv_router_checking_nomal_toptitle_wireless5glockedicon);
        app.waitForText("Guest Wi-Fi is on");
        ((ScrollView) app.view(R.id.rcnt_normal_view).getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        app.waitForText("Router one key checking normal item guestnetwork totaldevs " + online);
        app.click(app.view(R.id.occi_router_checking_nomal_bottom_guestnetwork).findViewById(R.id.bt_occhecking_item_right_button));
        app.run(500);
        synchronized (app.server.state()) {
            assertEquals(0, app.home().child("guest").integer("enabled", 1));
        }
    }

    @Test
    public void summaryShowsTheWanFaultItFinds() {
        app = App.start();
        synchronized (app.server.state()) {
            app.home().child("wan").put("dns", new JsonList());
        }
        openCheckSummary();
        // no DNS server: the DNS fault, whose button opens the router's network settings
        app.view(R.id.rcet_error_view);
        assertNull(app.find(R.id.bt_router_checking_error_bottom_pppoeset));
        app.click(R.id.bt_router_checking_error_bottom_dnsset);
        app.waitFor(CommonWebViewActivity.class).finish();
        app.waitFor(InitRouterCheckingActivity.class).finish();

        synchronized (app.server.state()) {
            app.home().child("wan").put("gateway", "");
        }
        app.waitFor(MainActivity.class);
        app.click(R.id.btn_router_diagnose);
        app.waitFor(InitRouterCheckingActivity.class);
        // no default route: a fault the app has no fix for
        app.view(R.id.ll_router_checking_error_bottom_unknownerror);
        assertNull(app.find(R.id.bt_router_checking_error_bottom_dnsset));
        assertNull(app.find(R.id.rcnt_normal_view));
    }

    @Test
    public void checkShowsTheWanAndSettingsAndClosesHnat() {
        openCheckSummary();
        runCheck();
        // the devices on the router's own Wi-Fi, by band (the speaker hangs off the AP; the laptop
        // and the Star are on 2.4G)
        assertEquals("2", rowValue("2.4G devices"));
        assertEquals("1", rowValue("5G devices"));
        // the router's HNAT is on: the settings group offers to close it
        app.text("HNAT");
        scrollDown();
        synchronized (app.server.state()) {
            JsonMap wan = app.home().child("wan");
            assertEquals(wan.str("ip"), rowValue("IP address"));
            assertEquals(wan.str("gateway"), rowValue("Gateway"));
            assertEquals(wan.children("dns").get(1), rowValue("DNS 2"));
        }
        assertEquals("1", rowValue("Blacklist"));
        app.click(row("HNAT").findViewById(R.id.bt_occhecking_item_right_button));
        app.run(500);
        assertNull(app.findText("HNAT"));
        synchronized (app.server.state()) {
            assertEquals(0, app.home().integer("hnat", 1));
        }
    }

    @Test
    public void wirelessGroupIsShownWhenTheDeviceHistoryFails() {
        openCheckSummary();
        // the device history (the check's per-band device counts) fails: its whole request gets a
        // server error
        app.server.registry().romMethods().put("device.sta.list", new MethodGroup() {
            @Override
            public void register(Registry registry) {
            }

            @Override
            public Object rom(RomCall call) {
                throw new IllegalStateException("device history not available");
            }
        });
        runCheck();
        assertEquals("0", rowValue("2.4G devices"));
    }

    @Test
    public void wirelessFixMovesTheBusyAutoChannelToTheFreestOne() {
        app = App.start();
        synchronized (app.server.state()) {
            // a neighbour's network now crowds the 2.4G band's channel 6
            band24g().children("chlist").find("channel", "6").put("quality", 800);
        }
        openCheckSummary();
        runCheck();
        assertEquals("Wifi channel state congetion", rowValue("2.4G channel"));
        View wireless = app.text("Wireless");
        while (!(wireless instanceof OCCheckingTitle)) {
            wireless = (View) wireless.getParent();
        }
        app.click(wireless.findViewById(R.id.bt_occhecking_subttilte_right_button));
        app.clickDialogButton("Router one key checking checking resolve title doimprove");
        app.waitForText("Router one key checking checking resolve title improving");
        synchronized (app.server.state()) {
            assertEquals(12, band24g().integer("channel_autoreal", 0));
        }
        // after the router's restart of the band, the check reads the Wi-Fi again
        app.waitFor("the channel read again", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("2.4G channel") != null && "Wifi channel state good".equals(rowValue("2.4G channel"));
            }
        }, 30000);
    }

    @Test
    public void weakSignalRowListsTheWeakDevices() {
        app = App.start();
        synchronized (app.server.state()) {
            // the laptop has moved to the far end of the flat
            app.home().children("devices").find("name", "Laptop").put("rssi", -85);
        }
        openCheckSummary();
        runCheck();
        app.click(row("Weak signal devices").findViewById(R.id.bt_occhecking_item_right_button));
        app.waitFor(WeakConnectDevActivity.class);
        app.waitForText("Laptop");
        String signal = app.textOf(R.id.tv_item_weak_connect_signal);
        assertTrue(signal, signal.endsWith("%") && Integer.parseInt(signal.replace("%", "")) < 60);
        assertEquals("2.4G", app.textOf(R.id.tv_item_weak_connect_245g));
        assertNull(app.findText("My Phone"));
    }

    @Test
    public void signalQosAndSpeedUpRowsOpenTheirPages() {
        app = App.start();
        synchronized (app.server.state()) {
            app.home().put("hnat", 0);
        }
        openCheckSummary();
        runCheck();
        app.click(row("Signal strength").findViewById(R.id.bt_occhecking_item_right_button));
        app.waitFor(WifiSettingActivity.class).finish();
        app.waitFor(OCCheckingActivity.class);
        // QoS runs and no device is sped up: the settings group shows QoS
        app.click(row("Smart QoS").findViewById(R.id.bt_occhecking_item_right_button));
        app.waitFor(SmartQosActivity.class).finish();
        app.waitFor(OCCheckingActivity.class).finish();
        app.waitFor(InitRouterCheckingActivity.class);

        synchronized (app.server.state()) {
            app.home().child("qos").children("speedup").add("3C:22:FB:00:00:02");
        }
        runCheck();
        assertNull(app.findText("Smart QoS"));
        app.click(row("Speed up").findViewById(R.id.bt_occhecking_item_right_button));
        app.waitFor(SpeedUpActivity.class);
    }

    @Test
    public void speedGroupShowsTheTopDevicesAndTheMeasuredBandwidth() {
        app = App.start();
        synchronized (app.server.state()) {
            app.home().put("hnat", 0);
        }
        openCheckSummary();
        runCheck();
        View speed = app.text("Speed test");
        while (!(speed instanceof OCCheckingTitle)) {
            speed = (View) speed.getParent();
        }
        app.click(speed.findViewById(R.id.bt_occhecking_subttilte_right_button));
        app.waitFor(InternetSpeedTestActivity.class);
        // the busiest devices first, with their traffic
        app.waitForText("TV");
        RecyclerView top = (RecyclerView) app.view(R.id.lv_activity_internet_speed_test_devices);
        assertEquals(5, top.getAdapter().getItemCount());
        assertEquals("TV", App.visibleTexts(top.getChildAt(0)).get(0).getText().toString());
        app.text("Router one key checking speed checking hasused ");

        app.click("Router one key checking speed checking testspeed");
        app.waitFor(SpeedTestActivity.class);
        app.click(R.id.btn_speed_test_submit);
        app.waitFor("the speed test report", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.speed_test_report_view) != null;
            }
        });
        app.click(R.id.v_cancel);
        app.waitFor(InternetSpeedTestActivity.class);
        long down;
        synchronized (app.server.state()) {
            down = app.home().child("speedtest").children("history").map(0).num("down", 0);
        }
        // KB/s to whole Mbps, rounded up
        app.text((long) Math.ceil(down * 8 / 1000.0) + "Mbps");
    }

    private JsonMap band24g() {
        return app.home().child("wifi").child("bands").child("2.4G");
    }

    /** The check's row (an item) whose title is this text. */
    private View row(String title) {
        View view = app.text(title);
        while (!(view instanceof OCCheckingItem)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private String rowValue(String title) {
        return ((TextView) row(title).findViewById(R.id.tv_occhecking_item_right_value)).getText().toString();
    }
}
