package com.cynoto.gee.wifi;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetTimerActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** WifiSetTimer (tools tab, R2300): the sleep schedule of each band. */
@RunWith(RobolectricTestRunner.class)
public class WifiSleepTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Leaves WifiSetTimer on top with the 2.4G timer on, its sleep time shown as 23:00 and its
     * status 1 on the server.
     */
    private void openWith24gTimerOn() {
        app = App.loginToMain();
        app.openTool("Sys tool wifi sleep time");
        app.waitFor(WifiSetTimerActivity.class);
        // the timers are loaded once the merged row gives way to the bands' rows
        app.waitFor("the band timers", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.wscv_dual_band_wifi_timer_merged) == null && app.find(R.id.wscv_dual_band_wifi_timer_5g) != null;
            }
        });
        Wifi.toggle(app, R.id.wscv_dual_band_wifi_timer_24g, R.id.icv_wifi_timer_state_switch);
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_timer_24g, R.id.icv_wifi_timer_stop, "23:00");
        assertEquals(1, Wifi.band(app, "2.4G").child("sleep").integer("status", 0));
    }

    @Test
    public void setsTheWakeTimeAndWeekdaysOfThe24gTimer() {
        openWith24gTimerOn();
        app.click(Wifi.cell(app, R.id.wscv_dual_band_wifi_timer_24g, R.id.icv_wifi_timer_start));
        Wifi.pickTime(app, 6, 30);
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_timer_24g, R.id.icv_wifi_timer_start, "06:30");

        app.click(Wifi.cell(app, R.id.wscv_dual_band_wifi_timer_24g, R.id.icv_wifi_timer_limit));
        app.pick("Wifi timer weekly work").clickDialogButton("Confirm");
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_timer_24g, R.id.icv_wifi_timer_limit, "Wifi set timer limit only weekday");

        JsonMap sleep = Wifi.band(app, "2.4G").child("sleep");
        // The -1 fallbacks make a missing key fail. 23 is the sleep hour the setup left, and 5G
        // stays at 0 because only the 2.4G timer was switched on.
        assertEquals(6, sleep.integer("up_hour", -1));
        assertEquals(30, sleep.integer("up_min", -1));
        assertEquals(23, sleep.integer("down_hour", -1));
        assertEquals(1, sleep.integer("weekday_active", -1));
        assertEquals(0, Wifi.band(app, "5G").child("sleep").integer("status", -1));
    }

    @Test
    public void refusesASleepTimeEqualToTheWakeTime() {
        openWith24gTimerOn();
        // Counting the calls first lets the check below look only at requests made after the
        // click.
        int before = app.server.calls().size();
        app.click(Wifi.cell(app, R.id.wscv_dual_band_wifi_timer_24g, R.id.icv_wifi_timer_stop));
        // 07:00 matches the timer's wake time, so the picker is refused with a toast. Running 500
        // ms then gives a request time to reach the server, had one been sent.
        Wifi.pickTime(app, 7, 0);
        assertEquals("Wifi timer disallow open close same", app.lastToast());
        app.run(500);
        assertFalse(app.server.calls().subList(before, app.server.calls().size()).contains("ROM wireless.set_24g_sleep"));
        assertEquals(23, Wifi.band(app, "2.4G").child("sleep").integer("down_hour", -1));
    }
}
