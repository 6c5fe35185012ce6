/*
 * Checks the smart-control screens against the home router's map in the server state. Tests either
 * call open, which logs in first, or call loginToMain directly when they must edit the state
 * before any screen starts. home() returns the router's live map and holds the state's lock only
 * while fetching it. Conditions are polled with app.waitFor, and one test stops the server so its
 * request fails. The speed test waits up to 30 seconds for its run to finish.
 */
package com.cynoto.e1.smart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.State;
import com.cynoto.support.widget.datapicker.WheelView;
import com.cynoto.testing.App;
import com.cynoto.ui.web.CommonWebViewActivity;
import com.cynoto.ui.smartcontrol.GuestNetworkSettingActivity;
import com.cynoto.ui.smartcontrol.ProtectNetworkActivity;
import com.cynoto.ui.smartcontrol.RouterSpeedTestActivity;
import com.cynoto.ui.smartcontrol.SingleAddSpeedActivity;
import com.cynoto.ui.smartcontrol.SmartControlActivity;
import com.cynoto.ui.smartcontrol.WifiPanelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** E1 smart control: the overview, the Wi-Fi sleep, guest Wi-Fi, protection, speed test and speed-up screens. */
@RunWith(RobolectricTestRunner.class)
public class SmartControlTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * This logs in itself, so a test must not also call loginToMain.
     */
    private <T extends Activity> T open(Class<T> screen) {
        app = App.loginToMain();
        app.top().startActivity(new Intent(app.top(), screen));
        return app.waitFor(screen);
    }

    private JsonMap home() {
        synchronized (app.server.state()) {
            // The map itself is live, and later reads through it happen outside the lock.
            return app.home();
        }
    }

    @Test
    public void overviewShowsTheSpeedUpAndTheWeeklyReportWhichOpensRead() {
        app = App.loginToMain();
        synchronized (app.server.state()) {
            // A speed-up that starts now with stop_timeout 30 gives the overview a time left to
            // show.
            app.home().child("qos").children("speedup").add(new JsonMap().set("mac", "3C:22:FB:00:00:02")
                    .set("start", State.nowSeconds()).set("stop_timeout", 30));
        }
        app.top().startActivity(new Intent(app.top(), SmartControlActivity.class));
        app.waitFor(SmartControlActivity.class);
        app.waitForText("Signal good all week");
        app.waitFor("the speed-up time left", new App.Condition() {
            @Override
            public boolean holds() {
                return app.textOf(R.id.tv_onekey_speedup_number).startsWith("Speed time left");
            }
        });

        app.click(R.id.ll_weekly_report);
        // webData is read by field name. Its URL carries the router id 200001.
        WebData page = ReflectionHelpers.getField(app.waitFor(CommonWebViewActivity.class), "webData");
        assertEquals("http://m.vendor.example/weekly/200001", page.getUrl());
        app.waitFor("the report read", new App.Condition() {
            @Override
            public boolean holds() {
                // Opening the report sets is_read on the router's weekly_report.
                return home().child("weekly_report").integer("is_read", 0) == 1;
            }
        });
    }

    @Test
    public void wifiPanelTurnsOnTheSleepOf24gAndSetsItsCloseTime() {
        WifiPanelActivity panel = open(WifiPanelActivity.class);
        final View band = panel.findViewById(R.id.wifi_24g_container);
        // Running for a second lets the panel load before the 2.4G sleep switch is tapped.
        app.run(1000).click(band.findViewById(R.id.sb_wifisleep));
        app.waitFor("the 2.4G sleep on", new App.Condition() {
            @Override
            public boolean holds() {
                // Turning the sleep on shows the close time 23:00.
                return "23:00".equals(((TextView) band.findViewById(R.id.tv_close_time)).getText().toString());
            }
        });

        app.click(band.findViewById(R.id.ll_close_time));
        PopupWindow picker = shadowOf(app.application).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.wv_wheel_1)).setCurrentItem(22);
        ((WheelView) picker.getContentView().findViewById(R.id.wv_wheel_2)).setCurrentItem(30);
        app.click(picker.getContentView().findViewById(R.id.btn_commit));
        app.waitFor("the close time set", new App.Condition() {
            @Override
            public boolean holds() {
                // down_min is the value that changes last, so waiting on it means the whole
                // schedule has arrived.
                return home().child("wifi").child("bands").child("2.4G").child("sleep").integer("down_min", 0) == 30;
            }
        });
        JsonMap sleep = home().child("wifi").child("bands").child("2.4G").child("sleep");
        assertEquals(1, sleep.integer("status", 0));
        assertEquals(22, sleep.integer("down_hour", 0));
        // Only the close time changed, so the wake hour stays 7.
        assertEquals(7, sleep.integer("up_hour", 0));
        assertEquals("22:30", ((TextView) band.findViewById(R.id.tv_close_time)).getText().toString());
    }

    @Test
    public void wifiPanelKeepsTheSleepOffWhenTurningItOnFails() {
        final WifiPanelActivity panel = open(WifiPanelActivity.class);
        CompoundButton sleep = (CompoundButton) panel.findViewById(R.id.wifi_24g_container).findViewById(R.id.sb_wifisleep);
        app.run(1000);
        // The server stops after the panel has loaded, so only the switch's request fails.
        app.server.stop();
        app.click(sleep);
        app.waitFor("the sleep request to fail", new App.Condition() {
            @Override
            public boolean holds() {
                // The request has ended once ActivityTracker no longer lists the 2.4G sleep set as
                // pending for this panel.
                return !ActivityTracker.isPending(panel, ApiAction.OPENAPI_CLIENT_WIFI_24G_SLEEP_SET);
            }
        });
        // After the failure, both the switch and the app's router model still show the sleep as
        // off.
        assertFalse(sleep.isChecked());
        assertFalse(RouterManager.getCurrentRouter().getWifi24g().getSleepSchedule().isEnabled());
    }

    @Test
    public void guestNetworkStartsAndTakesANewName() {
        open(GuestNetworkSettingActivity.class);
        // The run lets the guest state load before the switch is tapped.
        app.run(1000).click(R.id.sb_guest);
        app.waitForToast("专享网络已开启");
        app.click(R.id.ll_ssid).type(R.id.myhiwifi_rename_et, "E1 Guest").click(R.id.rename_sure);
        app.waitForToast("设置成功");
        assertEquals("E1 Guest", app.textOf(R.id.tv_guest_ssid));
        JsonMap guest = home().child("guest");
        assertEquals(1, guest.integer("enabled", 0));
        assertEquals("E1 Guest", guest.str("ssid"));
        // The guest network is open: its encryption is "none".
        assertEquals("none", guest.str("encryption"));
    }

    @Test
    public void protectNetworkShowsTheWarningsAndTheBlockListAndTurnsItsMessagesOff() {
        final ProtectNetworkActivity page = open(ProtectNetworkActivity.class);
        app.waitForText("2 devices tried 5 times");
        app.waitFor("the block list count", new App.Condition() {
            @Override
            public boolean holds() {
                // The navigation's right button shows the block-list count, here 1.
                return "黑名单(1)".equals(((UINavigationView) page.findViewById(R.id.nav)).getRightButton().getText().toString());
            }
        });
        // This switch turns off message switch msgtype 21 and sets fcw viewed on the router.
        app.click(R.id.sb_protect_network);
        app.waitForToast("设置成功");
        synchronized (app.server.state()) {
            JsonList switches = app.server.state().user("100001").children("message_switches");
            assertEquals(0, switches.find("msgtype", "21").integer("status", 1));
            assertEquals(1, app.home().child("fcw").integer("viewed", 0));
        }
    }

    @Test
    public void speedTestMeasuresTheWanAndRecordsTheTest() {
        final RouterSpeedTestActivity page = open(RouterSpeedTestActivity.class);
        // The history size is taken before the run, so exactly one new entry can be checked.
        final int tests = home().child("speedtest").children("history").size();
        app.click(R.id.btn_start_test);
        app.waitFor("a download figure while the test measures", new App.Condition() {
            @Override
            public boolean holds() {
                // Download is measured first, so upload still shows "0" while download has a
                // figure.
                return !"0".equals(app.textOf(R.id.down_speed_size));
            }
        });
        assertEquals("测速中", app.textOf(R.id.btn_start_test));
        assertEquals("0", app.textOf(R.id.up_speed_size));
        app.waitFor("the test finished", new App.Condition() {
            @Override
            public boolean holds() {
                return "重新测速".equals(((Button) page.findViewById(R.id.btn_start_test)).getText().toString());
            }
        }, 30000);
        assertNotEquals("0", app.textOf(R.id.down_speed_size));
        assertNotEquals("0", app.textOf(R.id.up_speed_size));
        assertTrue(app.textOf(R.id.bandwidth).endsWith("M"));
        // One finished test adds one history entry.
        assertEquals(tests + 1, home().child("speedtest").children("history").size());
    }

    @Test
    public void speedUpSpeedsTheLaptopUp() {
        open(SingleAddSpeedActivity.class);
        // The Laptop row is reached through its name's parent, and its own speed-up button is
        // tapped.
        app.click(((View) app.waitForText("Laptop").getParent()).findViewById(R.id.btn_speed_up));
        app.waitFor("the laptop's time left", new App.Condition() {
            @Override
            public boolean holds() {
                View row = (View) app.text("Laptop").getParent();
                // A speed-up shows 60 minutes left on the row.
                return "60 minutes left".equals(((TextView) row.findViewById(R.id.tv_speed_time_over_desc)).getText().toString());
            }
        });
        // While a speed-up runs, the navigation's right button becomes the stop button.
        assertEquals("停止", ((UINavigationView) app.view(R.id.nav)).getRightButton().getText().toString());
        app.waitFor("the laptop sped up", new App.Condition() {
            @Override
            public boolean holds() {
                // The router keeps a speedup entry under the laptop's MAC.
                return home().child("qos").children("speedup").find("mac", "3C:22:FB:00:00:02") != null;
            }
        });
    }
}
