package com.cynoto.gee.wifi;

import android.view.View;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.InitRouterCheckingActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.OCCheckingActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSettingActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** WifiSetting, opened from the router check's signal strength row: band switches and merge. */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingTest {

    /**
     * Stays null when loginToMain throws before the assignment, which is why tearDown checks it
     * before stopping.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void routerCheckOpensItAndItTurnsThe5gBandOffAndMerges() {
        app = App.loginToMain();
        // the devices tab offers the router check from a later start on (its WAN query is not
        // answered yet right after the first login)
        app.waitForText("Conn device 设备");
        app.closeAll().launch();
        app.waitFor(MainActivity.class);
        app.waitFor("the diagnose button", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.btn_router_diagnose) != null;
            }
        });
        app.click(R.id.btn_router_diagnose);
        app.waitFor(InitRouterCheckingActivity.class);
        app.click(R.id.bt_router_checking_nomal_toptitle_submit);
        app.waitFor(OCCheckingActivity.class);
        // the row's button opens WifiSetting once the check has finished
        app.waitFor("WifiSetting from the signal strength row", new App.Condition() {
            @Override
            public boolean holds() {
                // The row stays null until the check lists it. Clicking only while
                // OCCheckingActivity is on top keeps a later poll from pressing the button again
                // under WifiSetting. The wait allows 40 s, twice App's default, so the check
                // itself has time to run.
                View row = Wifi.row(app, R.id.rv_occhecking_activity_contrainer, "Signal strength");
                if (row != null && app.isTop(OCCheckingActivity.class)) {
                    app.click(row.findViewById(R.id.bt_occhecking_item_right_button));
                }
                return app.isTop(WifiSettingActivity.class);
            }
        }, 40000);
        // The 5G channel showing its 149 text means the band settings have loaded, so the 2.4G
        // channel is read only after that.
        Wifi.waitForDesc(app, 0, R.id.icv_wifi_5g_channel, "Wifi setting channel prefix 149");
        assertEquals("Wifi setting auto", Wifi.cell(app, 0, R.id.icv_wifi_24g_channel).getRightDesc());

        Wifi.toggle(app, 0, R.id.icv_wifi_5g_switch);
        // The switch opens a confirmation dialog. The wait below polls the server state until
        // disabled becomes 1; 0 is the fallback when the key is absent.
        app.clickDialogButton("Confirm");
        app.waitFor("5G off", new App.Condition() {
            @Override
            public boolean holds() {
                return Wifi.band(app, "5G").integer("disabled", 0) == 1;
            }
        });

        Wifi.toggle(app, 0, R.id.icv_wifi_merge_245g_switch);
        app.clickDialogButton("Confirm");
        app.waitFor("the merged switch", new App.Condition() {
            @Override
            public boolean holds() {
                // Merging replaces the two band switches with one: the merged switch appears and
                // the 5G switch is no longer shown.
                return app.find(R.id.icv_wifi_245g_switch) != null && app.find(R.id.icv_wifi_5g_switch) == null;
            }
        });
        assertEquals(1, Wifi.wifi(app).integer("merge", 0));
    }
}
