/*
 * Drives the speed-up and game speed-up tool pages through the App helper, then checks both the
 * screen and the router's "qos" subtree, which it reads with Qos.home. Each test starts an App,
 * opens a tool from the main screen and acts on rows and switches. It then waits for text, toasts
 * or conditions before asserting, because the page and the server answer later. Changes to the
 * server state are made inside a block synchronized on that state object, and before the page that
 * reads them is opened. tearDown stops whatever App the test has stored in the field.
 */
package com.cynoto.gee.qos;

import android.view.View;

import com.cynoto.R;
import com.cynoto.gee.mvp.presenter.SpeedUpPresenter;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.GameSpeedUpActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SpeedUpActivity;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** SpeedUp (tools tab R5000): speed a device up; GameSpeedUp (R6001): game acceleration on/off. */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpTest {

    /**
     * Null until a test assigns it, and tearDown only stops it when it is set.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** Taps the speed-up button in the list row of the device. */
    private void speedUp(String name) {
        // waitForText returns the view that shows the device name, but the button sits in an
        // enclosing row, so the loop climbs parent by parent until an ancestor contains
        // R.id.btn_speed_up.
        View row = app.waitForText(name);
        while (row.findViewById(R.id.btn_speed_up) == null) {
            row = (View) row.getParent();
        }
        app.click(row.findViewById(R.id.btn_speed_up));
    }

    @Test
    public void speedsTheLaptopUpThenStops() {
        App started = App.start();
        // HNAT is turned off before the page opens; the next test shows that with HNAT on, the tap
        // leads to an HNAT prompt instead of a speed-up.
        Qos.hnatOff(started);
        app = Qos.openTool(started, "Sys tool speed up");
        app.waitFor(SpeedUpActivity.class);
        speedUp("Laptop");
        app.waitForText("Speed up stop");
        assertEquals("Set success", app.lastToast());
        app.text("Speed up time over prefix");
        // The first entry of the router's speedup list carries the laptop's MAC, which shows that
        // the request reached the server.
        assertEquals("3C:22:FB:00:00:02", Qos.home(app, "qos").children("speedup").map(0).str("mac"));
        app.click("Speed up stop");
        // Stopping finishes later, so the test polls until the countdown label is gone before it
        // checks the toast and the emptied speedup list.
        app.waitFor("the speed-up to stop", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Speed up time over prefix") == null;
            }
        });
        assertEquals("Speed up stop tip", app.lastToast());
        assertTrue(Qos.home(app, "qos").children("speedup").isEmpty());
    }

    @Test
    public void speedUpWaitsForHnatToStopAndNeedsTheBandwidth() {
        App started = App.start();
        // The upstream bandwidth is set to 0 under the state's lock before the tool opens, so the
        // page loads the zero value.
        synchronized (started.server.state()) {
            started.server.state().router("200001").child("qos").put("up", 0);
        }
        app = Qos.openTool(started, "Sys tool speed up");
        app.waitFor(SpeedUpActivity.class);
        // Waits until the presenter reports HNAT running, so that the tap below meets the HNAT
        // prompt rather than racing the page's load.
        Qos.loaded(app, SpeedUpPresenter.class, new Qos.Loaded<SpeedUpPresenter>() {
            @Override
            public boolean holds(SpeedUpPresenter presenter) {
                return presenter.isHnatRunning();
            }
        });
        speedUp("Laptop");
        app.text("Speed up hnat running");
        app.clickDialogButton("Confirm");
        // HNAT goes off, then the page is left and reopened so that it reloads the router's state.
        Qos.hnatOff(app);
        app.back().waitFor(MainActivity.class);
        app.openTool("Sys tool speed up");
        app.waitFor(SpeedUpActivity.class);
        speedUp("Laptop");
        // With HNAT off, the remaining block is the zero upstream bandwidth, and no speedup entry
        // is written.
        app.waitForText("Smart qos bandwidth not set tip for speed up");
        assertTrue(Qos.home(app, "qos").children("speedup").isEmpty());
    }

    @Test
    public void gameSpeedUpStartsOnceQosStopsAndItsBandwidthIsSet() {
        app = Qos.openTool(App.start(), "Sys tool game speed up");
        app.waitFor(GameSpeedUpActivity.class);
        // smart QoS runs: the page asks to stop it first, once it has read the game settings too
        // (leaving the page drops a reading still on its way)
        app.waitFor("the game settings", new App.Condition() {
            @Override
            public boolean holds() {
                return "Not setted".equals(((TextViewLabel) app.view(R.id.tvl_limit_up)).getText());
            }
        });
        // The mask's text is the two tip strings joined; tapping it leads to the smart QoS page.
        app.click(app.waitForText("Smart qos running tip 1Smart qos running tip 2"));
        app.waitFor(SmartQosActivity.class);
        app.waitForText("Smart qos mbps postfix 20");
        // Switching smart QoS off sends the app back to the game page.
        app.toggle(R.id.icv_smart_qos_status);
        app.waitFor(GameSpeedUpActivity.class);
        // the mask goes; no bandwidth is set for games yet
        app.waitFor("the page without the mask", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Smart qos running tip 1Smart qos running tip 2") == null
                        && "Not setted".equals(((TextViewLabel) app.view(R.id.tvl_limit_up)).getText());
            }
        });
        // Without a bandwidth the switch only shows a tip; the default of 1 in integer(...) makes
        // a missing "enabled" key fail the check as well as a value of 1.
        app.toggle(R.id.icv_game_speed_up_status_switch);
        app.text("Smart qos bandwidth not set tip");
        app.clickDialogButton("Confirm");
        assertEquals(0, Qos.home(app, "qos").child("game_accelerate").integer("enabled", 1));

        app.click("Smart qos manual set bandwidth");
        // The first field takes the upstream value: 10 is stored as "up" 10000, while 50 from the
        // second field is what the label shows.
        Qos.typeIn(app, R.id.dedit_input_view_1, "10");
        Qos.typeIn(app, R.id.dedit_input_view_2, "50");
        Qos.dialogClosed(app.clickDialogButton("Confirm"));
        app.waitForText("Smart qos mbps postfix 50");
        assertTrue(Qos.cell(app, R.id.icv_game_speed_up_status_switch).getSwitchBtn().isChecked());
        assertEquals(1, Qos.home(app, "qos").child("game_accelerate").integer("enabled", 0));
        assertEquals(10000, Qos.home(app, "qos").child("game_accelerate").integer("up", 0));

        // Switching game acceleration off leaves the page for the main screen, and "enabled"
        // returns to 0.
        app.toggle(R.id.icv_game_speed_up_status_switch);
        app.waitFor(MainActivity.class);
        assertEquals("Smart qos game speed up stop success", app.lastToast());
        assertEquals(0, Qos.home(app, "qos").child("game_accelerate").integer("enabled", 1));
    }
}
