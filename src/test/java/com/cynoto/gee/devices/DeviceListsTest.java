/*
 * Robolectric tests of the intrusion protection tool and its black and white lists. Each test logs
 * in fresh and drives the screens through App. It then reads router 200001's "macfilter" and "fcw"
 * entries from the server's state to confirm what the app sent. The white list tests call
 * openWhiteList first, because it switches the mode and leaves the list screen open for
 * addByTypedMac.
 */
package com.cynoto.gee.devices;

import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.AddMore2BlackWhiteListActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.AddMore2WhiteListByEditSelfActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.BlackWhiteListActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.BlacklistActivity;
import com.cynoto.gee.mvp.view.activity.tool.fcw.FcwActivity;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.*;

/** Intrusion protection (tools tab) and the router's black and white lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeviceListsTest {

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
    public void fcwShowsModeAndCountsAndSetsTheNotifySwitch() {
        openFcw();
        app.waitForText(app.application.getString(R.string.fcw_mode_black_list_running));
        // The counts arrive after the screen opens, so the first cell is polled; once it holds,
        // the other two cells are read directly.
        app.waitFor("the intercept counts", new App.Condition() {
            @Override
            public boolean holds() {
                return desc(R.id.fcw_ivc_stranger).endsWith("有2台");
            }
        });
        assertTrue(desc(R.id.fcw_ivc_unknown_join_waring).endsWith("有1台，3次"));
        assertTrue(desc(R.id.fcw_ivc_fcw_twx_password_waring).endsWith("发现1次"));

        // the switch shows the router's setting (on) once it arrived; the user turns it off
        app.waitFor("the notify switch on", new App.Condition() {
            @Override
            public boolean holds() {
                return ((SwitchButton) app.view(R.id.icv_fcw_notify_switch).findViewById(R.id.sb_item_cell_switch_btn)).isChecked();
            }
        });
        // The tap goes to the cell's switch_view rather than to the SwitchButton that reports the
        // checked state.
        app.click(app.view(R.id.icv_fcw_notify_switch).findViewById(R.id.switch_view));
        waitForToast(R.string.fcw_notify_switch_closed);
        // Turning the notify switch off is stored on the router as quiet = 1.
        assertEquals(1, fcw().integer("quiet", 0));
    }

    @Test
    public void blackListAddsPickedDevicesAndRemovesSelectedOnes() {
        openFcw();
        app.click(R.id.icv_fcw_mode);
        app.waitFor(BlackWhiteListActivity.class);
        app.waitForText("F0:18:98:00:00:09");

        app.click(R.id.rl_add_more_layout);
        app.waitFor(AddMore2BlackWhiteListActivity.class);
        // waitForText returns the view it found, so the device row is tapped in the same step.
        app.click(app.waitForText("Laptop"));
        app.click(R.id.tv_right_btn);
        app.waitFor(BlackWhiteListActivity.class);
        app.waitForText("3C:22:FB:00:00:02");
        // The entry that was already there stays first, and the picked laptop's MAC is appended
        // after it.
        assertEquals(Arrays.asList("F0:18:98:00:00:09", "3C:22:FB:00:00:02"), list("black"));

        // Tapping the MAC selects that row, and the delete button then removes only the selected
        // entries, leaving the laptop.
        app.click("F0:18:98:00:00:09");
        app.click(R.id.rl_del_macs_layout);
        waitForToast(R.string.black_white_list_del_macs_success);
        assertEquals(Arrays.asList("3C:22:FB:00:00:02"), list("black"));
    }

    @Test
    public void whiteListModeKeepsOnlineDevicesAndAddsATypedMac() {
        openWhiteList();
        // Switching to white list mode fills the list with these four devices, in this order.
        assertEquals(Arrays.asList("AC:BC:32:00:00:01", "3C:22:FB:00:00:02", "3C:22:FB:00:00:06", "D4:EE:07:20:00:31"), list("white"));

        addByTypedMac("aa:bb:cc:dd:ee:ff");
        app.waitFor(BlackWhiteListActivity.class);
        // The MAC was typed in lower case but is shown and stored in upper case.
        app.waitForText("AA:BB:CC:DD:EE:FF");
        assertTrue(list("white").contains("AA:BB:CC:DD:EE:FF"));
    }

    @Test
    public void typedMacMustBeThereAndWellFormed() {
        openWhiteList();
        addByTypedMac("");
        // An empty field is refused with a toast.
        assertEquals(app.application.getString(R.string.black_white_list_add_more_by_edit_self_text_null_error), app.lastToast());
        app.type(R.id.edit_add_mac_2_white_list, "AA:BB:CC:DD:EE");
        app.click(R.id.tv_right_btn);
        // Five groups instead of six fail the format check with a different toast.
        assertEquals(app.application.getString(R.string.black_white_list_add_more_by_edit_self_text_default_error), app.lastToast());
        // Neither refused MAC reached the router: the list still holds the four entries from the
        // mode switch.
        assertEquals(4, list("white").size());
    }

    @Test
    public void blacklistScreenRemovesTheSelectedDevices() {
        // nothing in the app opens this older screen; Android starts it by its declared name
        app.top().startActivity(BlacklistActivity.getCallingIntent(app.top(), null));
        app.waitFor(BlacklistActivity.class);
        app.waitForText("F0:18:98:00:00:09");
        app.click(R.id.tv_right_btn);
        app.click(R.id.btn_commit);
        waitForToast(R.string.recover_black_success);
        // The black list begins with that single MAC, as the add test's expected list shows, so
        // removing the selection empties it.
        assertTrue(list("black").isEmpty());
    }

    private String desc(int cellId) {
        return ((TextView) app.view(cellId).findViewById(R.id.tv_item_cell_desc)).getText().toString();
    }

    private void waitForToast(int stringId) {
        app.waitForToast(app.application.getString(stringId));
    }

    private void openFcw() {
        app.openTool(R.string.sys_tool_intenet_protect);
        app.waitFor(FcwActivity.class);
    }

    /** Switches the protection to white list mode on the black/white list screen. */
    private void openWhiteList() {
        openFcw();
        app.click(R.id.icv_fcw_mode);
        app.waitFor(BlackWhiteListActivity.class);
        // The screen starts in black mode. Waiting for that label means the router's mode has
        // loaded before the right button opens the mode picker.
        app.waitForText(app.application.getString(R.string.black_white_list_mode_black));
        app.click(R.id.tv_right_btn);
        app.pick(app.application.getString(R.string.black_white_list_mode_white_select));
        app.clickDialogButton(app.application.getString(R.string.confirm));
        app.waitForText(app.application.getString(R.string.black_white_list_mode_white));
        // The router's stored mode confirms the switch, not only the label on screen.
        assertEquals("white", app.server.state().router("200001").child("macfilter").str("mode"));
    }

    private void addByTypedMac(String mac) {
        app.click(R.id.rl_add_more_layout);
        // In white list mode the add button opens a menu, and this picks its typing entry.
        app.pick(app.application.getString(R.string.black_white_list_add_more_by_edit_self));
        app.waitFor(AddMore2WhiteListByEditSelfActivity.class);
        app.type(R.id.edit_add_mac_2_white_list, mac);
        app.click(R.id.tv_right_btn);
    }

    private JsonList list(String name) {
        // The read holds the state object's monitor; the caller then checks the returned list.
        synchronized (app.server.state()) {
            return app.server.state().router("200001").child("macfilter").children(name);
        }
    }

    private JsonMap fcw() {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").child("fcw");
        }
    }
}
