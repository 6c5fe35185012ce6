/*
 * Drives the Wi-Fi screens of router 200001 and checks their effects on the server state. The name
 * and password screen saves both through one submit, and the test shows the 5G band is left as it
 * was. The channel-width screen marks the chosen width by disabling its button. The sleep screen
 * takes its times from a wheel popup and sends them once the end time is picked. The last test
 * shows that stored 5G times, loaded first by the Wi-Fi panel, let the sleep switch turn on
 * without picking times.
 */
package com.cynoto.e1.router;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.cynoto.R;
import com.cynoto.app.views.datepicker.WheelView;
import com.cynoto.model.router.RouterManager;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.router.SetSleepTimeActivity;
import com.cynoto.ui.router.ThbwSiwtchActivity;
import com.cynoto.ui.router.WIFINameAndPwdSettingActivity;
import com.cynoto.ui.smartcontrol.WifiPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1: the Wi-Fi of router 200001 "Home": its name and password, the 2.4G channel width and the
 * 2.4G sleep time.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingsTest extends RouterScreens {

    private JsonMap band24(JsonMap home) {
        // This returns the live 2.4G map. Callers read it inside waitForState conditions, which
        // hold the state's lock.
        return home.child("wifi").child("bands").child("2.4G");
    }

    @Test
    public void setsTheWifiNameAndPassword() {
        open(WIFINameAndPwdSettingActivity.class);
        app.waitForText("Home-2.4G");
        // Both names shown means the screen has loaded both bands.
        app.waitForText("Home-5G");

        // the password panel refuses an empty password
        app.click(R.id.rl_wifi_pwd_2p4g_contain);
        confirmRename("");
        app.waitForToast("请输入2.4G无线密码");
        // The refused empty password leaves the panel open, so the same panel takes the valid one.
        confirmRename("E1pass2468");
        app.click(R.id.rl_2p4g_name_contain);
        confirmRename("E1 Home");
        // Nothing is sent before this submit: the name and password go to the router together.
        app.click(R.id.btn_submit_info);
        app.waitForToast("保存成功，WiFi即将重启");
        waitForState("the new 2.4G name and password", new StateCondition() {
            public boolean holds(JsonMap home) {
                return "E1 Home".equals(band24(home).str("ssid")) && "E1pass2468".equals(band24(home).str("key"));
            }
        });
        // The lock is taken because this reads the state outside waitForState. The 5G name must be
        // untouched by a 2.4G save.
        synchronized (app.server.state()) {
            assertEquals("Home-5G", app.home().child("wifi").child("bands").child("5G").str("ssid"));
        }
    }

    @Test
    public void setsTheChannelWidth() {
        open(ThbwSiwtchActivity.class);
        // The chosen width's button is disabled, so ht40 starts as the chosen width.
        app.waitFor("ht40 shown as chosen", new App.Condition() {
            public boolean holds() {
                return !app.view(R.id.btn_th40).isEnabled();
            }
        });
        app.click(R.id.btn_th20);
        waitForState("ht20 on 2.4G", new StateCondition() {
            public boolean holds(JsonMap home) {
                return "ht20".equals(band24(home).str("htbw"));
            }
        });
        // The screen flips both buttons only after the router holds ht20.
        app.waitFor("ht20 shown as chosen", new App.Condition() {
            public boolean holds() {
                return !app.view(R.id.btn_th20).isEnabled() && app.view(R.id.btn_th40).isEnabled();
            }
        });
    }

    /** Turns the popup's wheels to the time and confirms it. */
    private void pickTime(int hour, int minute) {
        // This is the popup opened by the last click, the start or end time field.
        PopupWindow popup = shadowOf(app.application).getLatestPopupWindow();
        View picker = popup.getContentView();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.mins)).setCurrentItem(minute);
        picker.findViewById(R.id.sure_btn).performClick();
        // idle runs the looper so the confirm's handlers finish before the test goes on.
        app.idle();
    }

    @Test
    public void setsTheSleepTime() {
        open(new Intent(app.top(), SetSleepTimeActivity.class).putExtra("type", "2.4G"), SetSleepTimeActivity.class);
        // the sleep on with no times is refused
        app.click(R.id.wifi_time);
        // With no start or end picked, turning the sleep on is refused.
        app.waitForToast(string(R.string.not_equal_start_end));

        app.click(R.id.time_start);
        // Picking only the start shows 23:30 without saving. The success toast comes after the end
        // is picked.
        pickTime(23, 30);
        app.waitForText("23:30");
        app.click(R.id.time_end);
        pickTime(7, 5);
        app.waitForToast(string(R.string.set_sleeptime_ok));
        waitForState("the sleep from 23:30 to 07:05", new StateCondition() {
            public boolean holds(JsonMap home) {
                JsonMap sleep = band24(home).child("sleep");
                // The span crosses midnight: down is 23:30, up is 07:05. The default 0 makes a
                // missing key fail.
                return sleep.integer("status", 0) == 1 && sleep.integer("down_hour", 0) == 23 && sleep.integer("down_min", 0) == 30
                        && sleep.integer("up_hour", 0) == 7 && sleep.integer("up_min", 0) == 5;
            }
        });
        // the router has it before the screen hears the answer
        app.waitFor("07:05 shown as the end", new App.Condition() {
            public boolean holds() {
                // Minute 5 is shown padded as "07:05".
                return "07:05".equals(app.textOf(R.id.time_end));
            }
        });
    }

    @Test
    public void turnsTheSleepOnAtItsStoredTimes() {
        // the Wi-Fi panel reads the 5G sleep the router keeps, off, from 23:00 to 07:00
        open(WifiPanelActivity.class);
        app.waitFor("the stored 5G sleep", new App.Condition() {
            public boolean holds() {
                // The test waits until the app's current router holds the stored 5G start time, so
                // the sleep screen opens with those times already known.
                return "23:00".equals(RouterManager.getCurrentRouter().getWifi5G().getSleepSchedule().getStartTime());
            }
        });
        open(new Intent(app.top(), SetSleepTimeActivity.class).putExtra("type", "5G"), SetSleepTimeActivity.class);
        app.click(R.id.wifi_time);
        // Unlike the empty case in setsTheSleepTime, the stored times let the switch turn on at
        // once.
        app.waitForToast(string(R.string.set_sleeptime_ok));
        synchronized (app.server.state()) {
            JsonMap sleep = app.home().child("wifi").child("bands").child("5G").child("sleep");
            // Status turns to 1 while the hours stay the stored 23 and 7.
            assertEquals(1, sleep.integer("status", 0));
            assertEquals(23, sleep.integer("down_hour", 0));
            assertEquals(7, sleep.integer("up_hour", 0));
        }
    }
}
