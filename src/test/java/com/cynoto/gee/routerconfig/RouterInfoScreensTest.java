/*
 * Checks the storage, hardware and network info screens reached from the router settings,
 * comparing the rows shown with router 200001's state. Storage is driven through a format and an
 * eject, and through a failed format when the disk list is emptied after the page has loaded. The
 * hardware and network tests only read each row's right-hand description. disk() returns index 0
 * of the router's disks list and is read under the state's lock.
 */
package com.cynoto.gee.routerconfig;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.DeviceHardwareInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.NetWorkingInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.StorageManageActivity;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The screens the router settings open: storage, hardware info, network info. */
@RunWith(RobolectricTestRunner.class)
public class RouterInfoScreensTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void formatsAndEjectsTheDisk() {
        app = Screens.routerSettings();
        app.click(R.id.lc_mange_storage);
        app.waitFor(StorageManageActivity.class);
        app.waitForText("USB disk");
        // The first figure moves from 20.5GB to 30.7GB, which matches the total, once formatting
        // sets the disk's used to 0.
        app.text("Disk size info 20.5GB 30.7GB");
        app.click("Format disk");
        app.text("Rs format device tip");
        app.clickDialogButton("Confirm");
        app.waitForToast("Rs format success");
        app.waitForText("Disk size info 30.7GB 30.7GB");
        synchronized (app.server.state()) {
            assertEquals(0, disk().integer("used", -1));
        }

        // Ejecting leaves the disk entry with status "umounted", and the page shows No storage.
        app.click("Remove disk");
        app.clickDialogButton("Confirm");
        app.waitForToast("Rs remove success");
        app.waitForText("No storage");
        synchronized (app.server.state()) {
            assertEquals("umounted", disk().str("status"));
        }
    }

    @Test
    public void showsTheHardware() {
        app = Screens.routerSettings();
        app.click(R.id.lc_roeuter_rom);
        app.waitFor(DeviceHardwareInfoActivity.class);
        app.waitForDesc(R.id.icv_product_name, "HC5861 Router");
        assertEquals("HC5861", app.rightDesc(R.id.icv_board));
        assertEquals("1.4.5.21000", app.rightDesc(R.id.icv_rom_version));
        // The MAC is shown without separators.
        assertEquals("D4EE07200001", app.rightDesc(R.id.icv_router_mac));
        assertEquals("580MHz", app.rightDesc(R.id.icv_clock_speed));
        assertEquals("128MB", app.rightDesc(R.id.icv_memory));
        assertEquals("16MB", app.rightDesc(R.id.icv_flash_memory));
        assertEquals("DDR2", app.rightDesc(R.id.icv_memory_type));
    }

    @Test
    public void showsTheWanAndTheOperator() {
        app = Screens.routerSettings();
        app.waitForDesc(R.id.lc_set_network, "Wan type pppoe");
        // The settings row joins the operator and the WAN IP.
        app.waitForDesc(R.id.lc_roeuter_net_info, "Telecom - 100.64.10.20");
        app.click(R.id.lc_roeuter_net_info);
        app.waitFor(NetWorkingInfoActivity.class);
        app.waitForDesc(R.id.lcv_wan_ip, "100.64.10.20");
        assertEquals("Net linked", app.rightDesc(R.id.lcv_conn_status));
        assertEquals("Telecom", app.rightDesc(R.id.lcv_net_opetator));
        assertEquals("255.255.255.0", app.rightDesc(R.id.lcv_subnet_mask));
        assertEquals("100.64.10.1", app.rightDesc(R.id.lcv_gateway));
        assertEquals("202.96.128.86", app.rightDesc(R.id.lcv_net_dns_service_two));
        assertEquals("202.96.134.133", app.rightDesc(R.id.lcv_net_dns_service));
    }

    @Test
    public void reportsAFailedFormatAndNoStorage() {
        app = Screens.routerSettings();
        app.click(R.id.lc_mange_storage);
        app.waitForText("USB disk");
        // the disk is pulled out before the user confirms
        synchronized (app.server.state()) {
            // The disks list is emptied after the page has shown the disk, so Format targets a
            // disk the router no longer lists and the failure arrives as a toast.
            app.server.state().router("200001").put("disks", new JsonList());
        }
        app.click("Format disk");
        app.clickDialogButton("Confirm");
        app.waitForToast("no disk /dev/sda#20003");
        // Reopening the storage page reloads it, and it now shows No storage.
        app.back();
        app.click(R.id.lc_mange_storage);
        app.waitFor(StorageManageActivity.class);
        app.waitForText("No storage");
    }

    /**
     * Reads index 0 of the disks list; callers hold the state's lock.
     */
    private JsonMap disk() {
        return app.server.state().router("200001").children("disks").map(0);
    }
}
