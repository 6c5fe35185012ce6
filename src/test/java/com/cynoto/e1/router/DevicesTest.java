/*
 * Exercises router device screens against the server state, using the app and the open, put,
 * string and waitForState helpers of RouterScreens. The block-list test adds a MAC to the home's
 * macfilter black list, unblocks it on screen, and checks that only that MAC left. The report test
 * renames a device in the state, finds it among the current router's online devices, opens its
 * report, and computes the expected totals from the same state entry. The last test runs time
 * forward and draws the report chart onto an offscreen bitmap.
 */
package com.cynoto.e1.router;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cynoto.R;
import com.cynoto.app.views.seek.SeekHistory;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Speed;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.ui.router.BlockListActivity;
import com.cynoto.ui.router.ConnectedHistoryActivity;
import com.cynoto.ui.router.DeviceReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1: the devices of router 200001 "Home": the block list, the connected history and a device's
 * report.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest extends RouterScreens {

    @Test
    public void unblocksTheChosenDevice() {
        synchronized (app.server.state()) {
            // Added under the state lock, before the block list opens, so the screen lists the
            // speaker.
            app.home().child("macfilter").children("black").add("3C:22:FB:00:00:06");
        }
        open(BlockListActivity.class);
        app.click(app.waitForText("Speaker"));
        app.click(R.id.recover_devices_rl);
        app.waitForToast(string(R.string.recover_block_success));
        waitForState("the speaker unblocked", new StateCondition() {
            public boolean holds(JsonMap home) {
                JsonList black = home.child("macfilter").children("black");
                // Both halves matter: the chosen MAC must be gone and F0:18:98:00:00:09 must stay,
                // so clearing the whole list fails the check.
                return !black.contains("3C:22:FB:00:00:06") && black.contains("F0:18:98:00:00:09");
            }
        });
        assertNull(app.findText("Speaker"));
    }

    @Test
    public void showsTheHistoryAndADevicesReport() {
        // Renamed in the state before the history screen opens, so seeing E1 Laptop proves the
        // screen read the state.
        put(app.home().children("devices").find("mac", "3C:22:FB:00:00:02"), "name", "E1 Laptop");
        open(ConnectedHistoryActivity.class);
        app.waitForText("E1 Laptop");
        app.waitForText(string(R.string.block_count) + "(1)");

        RouterDevice laptop = null;
        // Keeps the last online device named E1 Laptop; if none matches, laptop stays null and the
        // report opens with a null extra.
        for (RouterDevice device : RouterManager.getCurrentRouter().getBlacklistManager().getOnlineDevices()) {
            laptop = "E1 Laptop".equals(device.getName()) ? device : laptop;
        }
        open(new Intent(app.top(), DeviceReportActivity.class).putExtra("device", laptop), DeviceReportActivity.class);
        long today;
        long yesterday;
        synchronized (app.server.state()) {
            JsonMap device = app.home().children("devices").find("mac", "3C:22:FB:00:00:02");
            // Today's total is down plus up on the device entry, and yesterday's is the same sum
            // on its first history entry; with today 300 and yesterday 200, the screen must show
            // Speed texts for 500 and for 200, both in K units.
            today = device.num("down_total", 0) + device.num("up_total", 0);
            JsonMap day = device.children("history").map(0);
            yesterday = day.num("down_total", 0) + day.num("up_total", 0);
        }
        app.waitForText(new Speed(today + yesterday, Speed.TrafficUnit.UnitK).format());
        app.waitForText(new Speed(yesterday, Speed.TrafficUnit.UnitK).format());
    }

    @Test
    public void drawsTodaysReportChartWithFewerSamplesThanSlots() {
        open(ConnectedHistoryActivity.class);
        app.waitForText("Laptop");
        // Laptop was waited for above, so the online list is loaded when its first device is
        // taken.
        RouterDevice device = RouterManager.getCurrentRouter().getBlacklistManager().getOnlineDevices().get(0);
        open(new Intent(app.top(), DeviceReportActivity.class).putExtra("device", device), DeviceReportActivity.class);
        // 24 hourly samples on the chart's 288 slots: the timer's frames cap pointCount at 24
        app.run(500);
        ((SeekHistory) app.view(R.id.chart_history)).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }
}
