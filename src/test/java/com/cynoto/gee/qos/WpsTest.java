/*
 * Checks the WPS tool page against the router's "wps" subtree and device list. It starts and
 * cancels WPS, then lets a device with a pending button press join when WPS starts. A second test
 * disables the 2.4G band so that the page refuses to start WPS. Changes to the server state are
 * made only while holding the state's lock.
 */
package com.cynoto.gee.qos;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WpsActivity;
import com.cynoto.server.Json;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Wps (tools tab R2500): WPS runs on the router until a device joins or the user stops it. */
@RunWith(RobolectricTestRunner.class)
public class WpsTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void wpsRunsUntilTheUserStopsItOrADeviceJoins() {
        app = Qos.openTool(App.start(), "Sys tool wps connect");
        app.waitFor(WpsActivity.class);
        app.click("Wps open");
        app.waitForText("Wps cancel");
        // The pattern accepts a count from 110 to 129; the first argument shows the actual timer
        // text when the match fails.
        assertTrue(app.textOf(R.id.tv_wps_timer), app.textOf(R.id.tv_wps_timer).matches("Wps timer comment arg 1[12]\\d"));
        assertEquals("open", Qos.home(app, "wps").str("status"));
        app.click("Wps cancel");
        app.waitForText("Wps open");
        assertEquals("close", Qos.home(app, "wps").str("status"));

        // the printer's WPS button is pressed, then the user starts WPS
        synchronized (app.server.state()) {
            // The pressed entry is queued before WPS starts, so the next open makes the printer
            // join and names it in the toast.
            Qos.home(app, "wps").children("pressed").add(Json.parseMap("{\"mac\": \"30:05:5C:00:00:41\", \"name\": \"Printer\"}"));
        }
        app.click("Wps open");
        app.waitForToast("Wps link success arg Printer");
        app.waitForText("Wps open");
        synchronized (app.server.state()) {
            // The printer then counts as online on router 200001; the default of 0 makes a missing
            // flag fail.
            assertEquals(1, app.server.state().router("200001").children("devices").find("name", "Printer").integer("online", 0));
        }
    }

    @Test
    public void wpsNeedsTheVisible24gWifi() {
        App started = App.start();
        synchronized (started.server.state()) {
            started.server.state().router("200001").child("wifi").child("bands").child("2.4G").put("disabled", 1);
        }
        app = Qos.openTool(started, "Sys tool wps connect");
        app.waitFor(WpsActivity.class);
        // With the band disabled, the page shows the warning and keeps the submit button disabled.
        app.waitForText("Wps wifi not work");
        assertFalse(app.view(R.id.btn_wps_submit).isEnabled());
    }
}
