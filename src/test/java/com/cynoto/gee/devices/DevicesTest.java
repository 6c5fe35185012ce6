/*
 * Robolectric tests of a device's detail page, opened by name from the devices tab. Each test logs
 * in fresh, drives the page's cells and the pages they link to, and checks what the app saved in
 * the server's state. That state covers router 200001's "devices" and "macfilter" entries and user
 * 100001's brand choices. waitForDesc polls an item cell's right-hand text, since the values
 * arrive from requests after the page opens.
 */
package com.cynoto.gee.devices;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApBindActivity;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApUnbindActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ApStarConnActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceBrandActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceLinkReportActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.DeviceFamilyControlActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.DeviceSmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A device from the devices tab: its detail page, info and brand, and the pages it links to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DevicesTest {

    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void detailShowsTrafficAndRenamesTheDevice() {
        app.openDevice("TV");
        // Each cell shows a pair of traffic values; contains rather than equals lets the cell
        // carry more text.
        waitForDesc(R.id.icv_real_time_traffic, "20KB/s 2.3MB/s");
        waitForDesc(R.id.icv_link_report, "51.2MB 20.5GB");

        app.click(R.id.tv_right_btn);
        // The rename dialog is a PopupWindow, found through Robolectric's shadow of the
        // application as the latest one shown.
        PopupWindow picker = shadowOf(app.application).getLatestPopupWindow();
        ((TextView) picker.getContentView().findViewById(R.id.et_device_name)).setText("Living Room TV");
        app.click(picker.getContentView().findViewById(R.id.btn_action));
        app.waitFor("the new title", new App.Condition() {
            @Override
            public boolean holds() {
                // The title changes only after the rename round trip, so it is polled.
                return "Living Room TV".equals(app.textOf(R.id.tv_title));
            }
        });
        // The new name is stored on the device entry found by its MAC.
        assertEquals("Living Room TV", device("00:E0:4C:00:00:03").str("name"));
    }

    @Test
    public void detailSetsOnlineNotifyAndBlocksTheDevice() {
        app.openDevice("Laptop");
        // Waiting for the current setting first keeps the pick from racing the page's load.
        waitForDesc(R.id.icv_online_notify, "不提醒");
        app.click(R.id.icv_online_notify);
        app.pick("手机客户端提醒");
        app.clickDialogButton(app.application.getString(R.string.confirm));
        waitForDesc(R.id.icv_online_notify, "手机客户端提醒");
        // The chosen option is stored under notify_type as "to_app".
        assertEquals("to_app", device("3C:22:FB:00:00:02").str("notify_type"));

        // Turning off the allow-link switch blocks the device. The page then closes itself, so the
        // wait is for it to leave the top.
        app.click(app.view(R.id.icv_allow_link).findViewById(R.id.switch_view));
        app.waitFor("the block to close the page", new App.Condition() {
            @Override
            public boolean holds() {
                return !(app.top() instanceof ConnDeviceDetailActivity);
            }
        });
        assertEquals(app.application.getString(R.string.add_2_blacklist_success), app.lastToast());
        assertTrue(macfilter().list("black").contains("3C:22:FB:00:00:02"));
    }

    @Test
    public void detailLinksOpenQosFamilyControlAndLinkReport() {
        app.openDevice("Laptop");
        // Lets the page run for a second before the tap, since what the tap does depends on what
        // the page has loaded.
        app.run(1000);
        app.click(R.id.icv_qos);
        // The tap either asks for confirmation and then opens the general QoS page, or opens the
        // device's own QoS page directly; the test accepts both.
        if (app.dialogShown()) {
            app.clickDialogButton(app.application.getString(R.string.confirm));
            app.waitFor(SmartQosActivity.class);
        } else {
            app.waitFor(DeviceSmartQosActivity.class);
        }
        // back returns the same App, so the wait for the detail page chains onto it.
        app.back().waitFor(ConnDeviceDetailActivity.class);
        app.click(R.id.icv_family_control);
        app.waitFor(DeviceFamilyControlActivity.class);
        app.back().waitFor(ConnDeviceDetailActivity.class);
        app.click(R.id.icv_link_report);
        app.waitFor(ConnDeviceLinkReportActivity.class);
    }

    @Test
    public void apDetailListsItsDevicesAndOpensUnbindAndBind() {
        app.openDevice("Study AP");
        app.click(R.id.icv_ap_star_link_device);
        app.waitFor(ApStarConnActivity.class);
        app.waitForText("Speaker");
        app.back().waitFor(ConnDeviceDetailActivity.class);
        app.click(R.id.icv_ap_star_unbind);
        app.waitFor(ApUnbindActivity.class);
        // Leaves both the unbind page and the AP's detail page before the next device is opened.
        app.back().back();

        app.openDevice("Spare Router");
        // This device offers the bind cell instead of the AP cells.
        app.click(R.id.icv_ap_star_bind);
        app.waitFor(ApBindActivity.class);
    }

    @Test
    public void deviceInfoShowsAndSetsTheBrand() {
        app.openDevice("Laptop");
        app.click(R.id.icv_device_info);
        app.waitFor(ConnDeviceInfoActivity.class);
        assertEquals("3C:22:FB:00:00:02", desc(R.id.icv_mac));
        assertEquals("192.168.199.102", desc(R.id.icv_ip));
        assertEquals("Lenovo", desc(R.id.icv_brand_name));

        app.click(R.id.icv_brand_name);
        app.waitFor(ConnDeviceBrandActivity.class);
        app.click(app.waitForText("Samsung"));
        app.waitFor(ConnDeviceInfoActivity.class);
        waitForDesc(R.id.icv_brand_name, "Samsung");
        synchronized (app.server.state()) {
            // The brand is saved on the user rather than on the router. Its key is the MAC with
            // the colons removed, and its value is "5" for the brand picked.
            assertEquals("5", app.server.state().user("100001").child("device_brands").str("3C22FB000002"));
        }
    }

    private String desc(int cellId) {
        return ((ItemCellView) app.view(cellId)).getRightDescView().getText().toString();
    }

    private void waitForDesc(final int cellId, final String text) {
        // The wait's description names the cell by its resource entry name instead of its raw int
        // id.
        app.waitFor("\"" + text + "\" in " + app.application.getResources().getResourceEntryName(cellId), new App.Condition() {
            @Override
            public boolean holds() {
                return desc(cellId).contains(text);
            }
        });
    }

    private JsonMap device(String mac) {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").children("devices").find("mac", mac);
        }
    }

    private JsonMap macfilter() {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").child("macfilter");
        }
    }
}
