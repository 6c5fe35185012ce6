/*
 * Drives the bound-smart-device screen against the app's in-process server. Two IoT entries are
 * seeded into the home router's state. One is renamed through the rename dialog and the other is
 * deleted from its row, and the server state is then checked. Last, a plug is picked on the add
 * page, which must open a web page at the vendor's add URL. Every read or write of server state
 * holds the state's lock, because the server's threads use it too.
 */
package com.cynoto.e1.smart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.smartcontrol.AddSmartDeviceActivity;
import com.cynoto.ui.smartcontrol.BindedSmartDeviceActivity;
import com.cynoto.ui.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

/** E1 smart devices: the bound ones renamed and deleted, and the kinds to add. */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceTest {

    /**
     * Assigned only inside the test, so tearDown checks for null in case loginToMain throws before
     * the assignment.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** The list row that shows the name. */
    private View row(String name) {
        // Starts from the view showing the text; the text must sit inside a list row.
        View row = app.waitForText(name);
        // Climbs until the parent is the AdapterView, so the row's own buttons can then be found
        // by id.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void boundDevicesAreRenamedAndDeletedAndAKindOpensItsAddPage() {
        app = App.loginToMain();
        // Both entries are added under the lock before the screen opens and asks the server for
        // them.
        synchronized (app.server.state()) {
            JsonList iot = app.home().children("iot");
            // the speaker on the Wi-Fi, and a plug that is offline now (the tablet's MAC)
            iot.add(new JsonMap().set("id", "3C:22:FB:00:00:06").set("mac", "3C:22:FB:00:00:06")
                    .set("name", "Smart Speaker").set("model", "0x1020"));
            iot.add(new JsonMap().set("id", "plug-9").set("mac", "F0:18:98:00:00:04")
                    .set("name", "Desk Plug").set("model", "0x1020"));
        }
        app.top().startActivity(new Intent(app.top(), BindedSmartDeviceActivity.class));
        app.waitFor(BindedSmartDeviceActivity.class);

        // The rename button is looked up inside the matched row, not across the whole screen.
        app.click(row("Speaker").findViewById(R.id.btn_smart_device_rename));
        app.type(R.id.myhiwifi_rename_et, "Living Room Speaker").click(R.id.rename_sure);
        app.waitForToast("Rename success");
        app.waitForText("Living Room Speaker");

        app.click(row("Tablet").findViewById(R.id.btn_smart_device_delete));
        // Polls until no view shows the row's text, which waits for the list to refresh after the
        // delete.
        app.waitFor("the plug deleted", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Tablet") == null;
            }
        });
        synchronized (app.server.state()) {
            // The new name is read back from the home's devices list by MAC, not from the iot
            // list. The delete, however, must drop the iot entry whose id is plug-9.
            assertEquals("Living Room Speaker", app.home().children("devices").find("mac", "3C:22:FB:00:00:06").str("name"));
            assertNull(app.home().children("iot").find("id", "plug-9"));
        }

        app.click(R.id.rl_add_new_smart_device);
        app.waitFor(AddSmartDeviceActivity.class);
        app.pick("Smart Plug");
        // webData is read from the web activity by reflection. Only the URL prefix is checked,
        // since a query string follows the '?'.
        WebData page = ReflectionHelpers.getField(app.waitFor(CommonWebViewActivity.class), "webData");
        assertTrue(page.getUrl().startsWith("http://app.vendor.example/uhome/plug/add?"));
    }
}
