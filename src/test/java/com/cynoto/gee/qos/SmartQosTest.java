/*
 * Robolectric tests of QoS on SmartQosActivity, SmartQosModeSelectActivity and the per-device
 * DeviceSmartQosActivity, run against router 200001 on the test server. openSmartQos can turn the
 * router's hardware NAT off before launch, since while it runs the screen will not set a
 * bandwidth. The tests set the up and down bandwidth and check the stored values. They switch
 * between smart, priority and limit modes, set a device's priority, limit and stop time, and stop
 * QoS. They also cover input edge cases: a digit typed over a selection, a value under 1 Mbps, a
 * lone decimal point and an over-cap limit.
 */
package com.cynoto.gee.qos;

import android.widget.EditText;

import com.cynoto.R;
import com.cynoto.gee.mvp.presenter.SmartQosPresenter;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.DeviceSmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosModeSelectActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** SmartQos (tools tab R6000) and SmartQosModeSelect: QoS on/off, bandwidth, mode, device priorities. */
@RunWith(RobolectricTestRunner.class)
public class SmartQosTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * hnat has to be set before the app launches, because the screen reads it on load; the wait
     * for the 20 Mbps text shows the bandwidth has been read.
     */
    private void openSmartQos(boolean hnatOff) {
        App started = App.start();
        if (hnatOff) {
            Qos.hnatOff(started);
        }
        app = Qos.openTool(started, "Sys tool smart qos");
        app.waitFor(SmartQosActivity.class);
        app.waitForText("Smart qos mbps postfix 20");
    }

    @Test
    public void setsTheBandwidthAndModeAndADevicesPriorityThenStops() {
        openSmartQos(true);
        app.text("Smart qos mbps postfix 100");
        assertEquals("智能模式", app.rightDesc(R.id.icv_smart_qos_mode_select));
        app.click("Smart qos manual set bandwidth");
        Qos.typeIn(app, R.id.dedit_input_view_1, "30");
        Qos.typeIn(app, R.id.dedit_input_view_2, "200");
        Qos.dialogClosed(app.clickDialogButton("Confirm"));
        assertEquals("Smart qos start success", app.lastToast());
        app.waitForText("Smart qos mbps postfix 30");
        // Typed Mbps are stored ×1000: 30 becomes 30000 up, and 200 becomes 200000 down.
        assertEquals(30000, Qos.home(app, "qos").integer("up", 0));
        assertEquals(200000, Qos.home(app, "qos").integer("down", 0));

        app.click(app.view(R.id.icv_smart_qos_mode_select));
        app.waitFor(SmartQosModeSelectActivity.class);
        app.pick("优先级模式");
        app.waitForText("Laptop");
        // Priority mode is stored as mode 2, and choosing 高 for Laptop is stored as priority 1.
        assertEquals(2, Qos.home(app, "qos").integer("mode", 0));
        app.pick("Laptop");
        app.pick("高").clickDialogButton("Confirm");
        app.waitFor("the laptop's priority", new App.Condition() {
            @Override
            public boolean holds() {
                return Qos.deviceQos(app, "Laptop").integer("priority", 0) == 1;
            }
        });
        app.back().waitFor(SmartQosActivity.class);
        app.waitForDesc(R.id.icv_smart_qos_mode_select, "优先级模式");

        app.toggle(R.id.icv_smart_qos_status);
        // Switching QoS off closes the screen and returns to the main screen.
        app.waitFor(MainActivity.class);
        assertEquals("Smart qos stop success", app.lastToast());
        assertEquals(0, Qos.home(app, "qos").integer("enabled", 1));
    }

    @Test
    public void aDigitTypedOverASelectionReplacesIt() {
        openSmartQos(true);
        app.click("Smart qos manual set bandwidth");
        Qos.typeIn(app, R.id.dedit_input_view_1, "80");
        // the user selects the 8 and types 4 over it
        ((EditText) app.view(R.id.dedit_input_view_1).findViewById(R.id.edit_input_text)).getText().replace(0, 1, "4");
        Qos.typeIn(app, R.id.dedit_input_view_2, "300");
        Qos.dialogClosed(app.clickDialogButton("Confirm"));
        app.waitForText("Smart qos mbps postfix 40");
        assertEquals(40000, Qos.home(app, "qos").integer("up", 0));
    }

    @Test
    public void refusesABandwidthUnderOneMbpsAndWaitsForHnatToStop() {
        openSmartQos(false);
        // With hnat left on, the test first waits for the presenter to report it running, then
        // tries the dialog.
        Qos.loaded(app, SmartQosPresenter.class, new Qos.Loaded<SmartQosPresenter>() {
            @Override
            public boolean holds(SmartQosPresenter presenter) {
                return presenter.isHnatRunning();
            }
        });
        app.click("Smart qos manual set bandwidth");
        // Asking to set the bandwidth while hnat runs shows a notice instead of the input dialog.
        app.text("Smart qos hnat running");
        app.clickDialogButton("Confirm");
        // the user turns the hardware NAT off in the router's settings, then comes back
        Qos.hnatOff(app);
        // Leaving and reopening the tool makes the screen read hnat again, and it is now off.
        app.back().waitFor(MainActivity.class);
        app.openTool("Sys tool smart qos");
        app.waitFor(SmartQosActivity.class);
        app.waitForText("Smart qos mbps postfix 20");
        app.click("Smart qos manual set bandwidth");
        Qos.typeIn(app, R.id.dedit_input_view_1, "0.5");
        app.clickDialogButton("Confirm");
        // 0.5 Mbps is refused: the dialog stays open and the router keeps 20000.
        assertEquals("Smart qos bandwidth not set", app.lastToast());
        assertTrue(app.dialogShown());
        assertEquals(20000, Qos.home(app, "qos").integer("up", 0));
    }

    @Test
    public void deviceDetailCapsTheLaptopInLimitModeThenRaisesItsPriority() {
        App started = App.start();
        Qos.hnatOff(started);
        app = started.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.tap(R.id.tab_main_conn).openDevice("Laptop");
        app.waitForDesc(R.id.icv_qos, "Qos smart title");
        app.click(app.view(R.id.icv_qos));
        app.waitFor(DeviceSmartQosActivity.class);
        app.text("Smart qos device current mode prefix 智能模式");
        app.click("Smart qos device swith mode");
        app.waitFor(SmartQosModeSelectActivity.class);
        app.pick("限速模式");
        app.waitFor(DeviceSmartQosActivity.class);
        // the laptop's cap from before: 500 KB/s down, 100 KB/s up
        app.waitForText("500KB/s");
        app.click("100KB/s");
        Qos.typeIn(app, R.id.dedit_input_view_1, "3000");
        app.clickDialogButton("Confirm");
        // The device cap uses the same 2500 KB/s limit as the guest cap, so 3000 is refused.
        assertEquals("Smart qos device limit set tip up kbps 2500", app.lastToast());
        // the user types "5." and then deletes the 5, leaving a lone point
        Qos.typeIn(app, R.id.dedit_input_view_1, "5.");
        ((EditText) app.view(R.id.dedit_input_view_1).findViewById(R.id.edit_input_text)).getText().delete(0, 1);
        app.clickDialogButton("Confirm");
        // A lone "." counts as no value and gets the title as its toast.
        assertEquals("Smart qos device limit set title", app.lastToast());
        Qos.typeIn(app, R.id.dedit_input_view_1, "50");
        Qos.typeIn(app, R.id.dedit_input_view_2, "300");
        Qos.dialogClosed(app.clickDialogButton("Confirm"));
        app.waitForText("300KB/s");
        // Per-device limits are stored ×8: 50 KB/s up gives 400 and 300 KB/s down gives 2400, and
        // limit mode is stored as mode 3.
        assertEquals(400, Qos.deviceQos(app, "Laptop").integer("limit_up", 0));
        assertEquals(2400, Qos.deviceQos(app, "Laptop").integer("limit_down", 0));
        assertEquals(3, Qos.home(app, "qos").integer("mode", 0));
        app.click("Smart qos device limit stop time no");
        app.pick("Smart qos device limit stop time 1 hour").clickDialogButton("Confirm");
        app.waitForText("Smart qos device limit stop time 1 hour");
        // A stop time of one hour is stored as 60.
        assertEquals(60, Qos.deviceQos(app, "Laptop").integer("stop_timeout", 0));

        app.click("Smart qos device swith mode");
        app.waitFor(SmartQosModeSelectActivity.class);
        app.pick("优先级模式");
        app.waitFor(DeviceSmartQosActivity.class);
        app.pick("高优先级");
        app.waitFor("the laptop's priority", new App.Condition() {
            @Override
            public boolean holds() {
                return Qos.deviceQos(app, "Laptop").integer("priority", 0) == 1;
            }
        });
        app.back().waitFor(ConnDeviceDetailActivity.class);
        // Back on the device detail, the QoS row shows the new priority 高.
        app.waitForDesc(R.id.icv_qos, "Conn qos priority prefix 高");
    }
}
