/*
 * Robolectric UI tests that log in to the main screen through App and open either the device
 * screen (SingleDeviceActivity) or the detail screen (DeviceConnectDetailActivity) with a
 * RouterDevice in the intent. Each test acts on views by id, then checks both the screen and the
 * server's records. Screens are started from whatever activity is on top. Every step that depends
 * on a server reply waits on an App.Condition instead of asserting at once. Server records are
 * seeded and read only while holding the lock of app.server.state(), including inside
 * waitForState. The two screens take the device under different extra keys, device and
 * PARAM_DEVICE.
 */
package com.cynoto.e1.devices;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.CancelableEditText;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.deviceconnect.DeviceConnectDetailActivity;
import com.cynoto.ui.router.QosManagerActivity;
import com.cynoto.ui.router.SetDeviceIconActivity;
import com.cynoto.ui.router.SetPositionActivity;
import com.cynoto.ui.router.SingleDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1: a device's page (the device screen and the device detail screen) on router 200001 "Home":
 * its name, block, icon, place, online notices and speed limit, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePageTest {

    private static final String LAPTOP = "3C:22:FB:00:00:02";
    private static final String STUDY_AP = "D4:EE:07:30:00:05";

    /**
     * Created fresh per test by App.loginToMain and stopped in tearDown.
     */
    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The device as a device list hands it to its page. */
    private static RouterDevice device(String mac, String name) {
        // The device is online by default; tests that need an offline or blocked device change the
        // returned object before sending it.
        RouterDevice device = new RouterDevice();
        device.setMac(mac);
        device.setName(name);
        device.setOnline(true);
        return device;
    }

    /**
     * Starts the screen from the current top activity and returns it once App reports it open.
     */
    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        app.top().startActivity(intent);
        return app.waitFor(screen);
    }

    private SingleDeviceActivity openLaptop() {
        SingleDeviceActivity page = open(new Intent(app.top(), SingleDeviceActivity.class)
                .putExtra("device", device(LAPTOP, "Laptop")), SingleDeviceActivity.class);
        // the router's answers are in: the limit it keeps for the laptop (kbit/s in the stand-in)
        waitForText(R.id.tv_qos_limit_traffic, "下行:500KB/s | 上行:100KB/s");
        return page;
    }

    /**
     * From the device's detail page, opens its limit page and waits for the router's answer: the
     * page may show the limit of the device it was handed at once, and the answer (under the
     * loading dialog) writes the boxes again, so a user types after it.
     */
    private void openLimitPage(String mac, String name, final String up) {
        // The detail screen takes its device under PARAM_DEVICE, unlike the device extra used by
        // SingleDeviceActivity.
        open(new Intent(app.top(), DeviceConnectDetailActivity.class)
                .putExtra("PARAM_DEVICE", device(mac, name)), DeviceConnectDetailActivity.class);
        app.click(R.id.ll_set_qos_limit);
        app.waitFor(QosManagerActivity.class);
        app.waitFor(name + "'s limit", new App.Condition() {
            @Override
            public boolean holds() {
                // For the laptop, up is 100, the upload limit in KB/s that openLaptop's label
                // shows.
                return up.equals(((CancelableEditText) app.view(R.id.up_edit)).getText().toString()) && !app.dialogShown();
            }
        });
    }

    private JsonMap homeDevice(String mac) {
        // Looks up a record by MAC in the Home router's devices list; the result is dereferenced
        // directly, so this is used for devices that are on record.
        return app.home().children("devices").find("mac", mac);
    }

    private String title() {
        return ((UINavigationView) app.view(R.id.nav)).getTitleView().getText().toString();
    }

    private void waitForText(final int id, final String text) {
        app.waitFor("\"" + text + "\"", new App.Condition() {
            @Override
            public boolean holds() {
                // Checks find first, because the view may not exist yet; textOf is reached only
                // once it does.
                return app.find(id) != null && text.equals(app.textOf(id));
            }
        });
    }

    private void waitForState(String what, final App.Condition condition) {
        app.waitFor(what, new App.Condition() {
            @Override
            public boolean holds() {
                // Takes the state lock around each evaluation, the same lock the tests hold while
                // seeding or reading the server's records.
                synchronized (app.server.state()) {
                    return condition.holds();
                }
            }
        });
    }

    /**
     * Depth-first search from view that returns the first TextView whose text equals text, or null
     * if there is none. For a view that is not a ViewGroup, the loop ends at once.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the icon of this name on its page. The pager does not scroll under the test runner, so
     * the page may lie beside the screen.
     */
    private void tapIcon(final String name) {
        app.waitFor("the icon " + name, new App.Condition() {
            @Override
            public boolean holds() {
                return textView(app.top().getWindow().getDecorView(), name) != null;
            }
        });
        TextView cell = textView(app.top().getWindow().getDecorView(), name);
        // The cell's parent must be the GridView of icons. performItemClick with the cell's
        // position and item id reaches the grid's item listener, and idle lets the resulting work
        // run.
        GridView grid = (GridView) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        app.idle();
    }

    @Test
    public void theDeviceIsRenamed() {
        openLaptop();
        // The title bar's right button starts the rename; the new name must reach both the screen
        // title and the server's record.
        app.click(R.id.nav_right);
        app.type(R.id.myhiwifi_rename_et, "Study Laptop");
        app.click(R.id.rename_sure);
        app.waitFor("the new title", new App.Condition() {
            @Override
            public boolean holds() {
                return "Study Laptop".equals(title());
            }
        });
        synchronized (app.server.state()) {
            assertEquals("Study Laptop", homeDevice(LAPTOP).str("name"));
        }
    }

    @Test
    public void theDeviceIsBlocked() {
        openLaptop();
        // Unchecking the switch asks for confirmation, which is given with the dialog button
        // carrying the single_addto_block text.
        app.click(R.id.sb_allow_connect_internet);
        app.clickDialogButton(app.application.getString(R.string.single_addto_block));
        waitForState("the laptop on the black list", new App.Condition() {
            @Override
            public boolean holds() {
                return app.home().child("macfilter").children("black").contains(LAPTOP);
            }
        });
        // Checked only after the server lists the laptop, so the switch reflects the finished
        // block.
        assertFalse(((CompoundButton) app.view(R.id.sb_allow_connect_internet)).isChecked());
    }

    @Test
    public void anUnblockedDeviceIsCachedAsUnblocked() {
        synchronized (app.server.state()) {
            // Seeds the server's block list to match the blocked flag set on the handed device
            // below.
            app.home().child("macfilter").children("black").add(LAPTOP);
        }
        RouterDevice blocked = device(LAPTOP, "Laptop");
        blocked.setBlocked(true);
        open(new Intent(app.top(), DeviceConnectDetailActivity.class).putExtra("PARAM_DEVICE", blocked),
                DeviceConnectDetailActivity.class);
        app.click(R.id.sb_allow_connect_internet);
        app.waitForToast(app.application.getString(R.string.recover_block_success));
        // The unblock must also update the device in the current router's cache, not only on the
        // server.
        assertFalse(RouterManager.getCurrentRouter().getDeviceCache().getDeviceByMac(LAPTOP).isBlocked());
    }

    @Test
    public void aDeviceOfAnotherRouterIsUnblockedOnItsOwnRouter() {
        final String printer = "3C:22:FB:00:00:21";
        synchronized (app.server.state()) {
            // Router 200002 is made online, with its MAC filter in black-list mode and the printer
            // on that list.
            JsonMap filter = app.server.state().router("200002").set("online", 1).child("macfilter").set("mode", "black");
            filter.children("black").add(printer);
        }
        // the phone is on Home and bound to the Office too
        Router office = RouterManager.getInstance().getRouter(200002);
        // Binding obtains the Office's client secret. The wait below names the domain
        // RouterManager in full, because the imported RouterManager is the model one.
        office.bind(app.top(), new Router.OnBindFinishListener() {
        }, false);
        app.waitFor("the Office's client secret", new App.Condition() {
            @Override
            public boolean holds() {
                return com.cynoto.domain.model.manager.RouterManager.sharedInstance().getAuthByRid("200002") != null;
            }
        });
        // RouterDevice(office) ties the printer to the Office, so the unblock has to reach router
        // 200002 rather than Home.
        RouterDevice blocked = new RouterDevice(office);
        blocked.setMac(printer);
        blocked.setName("Printer");
        blocked.setBlocked(true);
        open(new Intent(app.top(), DeviceConnectDetailActivity.class).putExtra("PARAM_DEVICE", blocked),
                DeviceConnectDetailActivity.class);
        app.click(R.id.sb_allow_connect_internet);
        waitForState("the printer off the Office's black list", new App.Condition() {
            @Override
            public boolean holds() {
                return !app.server.state().router("200002").child("macfilter").children("black").contains(printer);
            }
        });
        app.waitForToast(app.application.getString(R.string.recover_block_success));
        // The printer must not enter Home's device cache, since it belongs to the other router.
        assertNull(RouterManager.getCurrentRouter().getDeviceCache().getDeviceByMac(printer));
    }

    @Test
    public void theDeviceGetsAnIcon() {
        openLaptop();
        app.click(R.id.rl_device_icon);
        app.waitFor(SetDeviceIconActivity.class);
        // the saved icon (the laptop's brand icon) comes back first, and would undo an earlier pick
        app.waitFor("the saved icon", new App.Condition() {
            @Override
            public boolean holds() {
                return ((CompoundButton) app.view(R.id.rb_brand)).isChecked();
            }
        });
        // a kind of device of the custom icons instead of the laptop's brand icon
        tapIcon("TV");
        app.click("Save");
        app.waitForToast("修改成功");
        // Saving returns to the device screen, and the server's record is read only after that.
        app.waitFor(SingleDeviceActivity.class);
        synchronized (app.server.state()) {
            assertEquals(4, homeDevice(LAPTOP).integer("icon_id", -1));
        }
    }

    @Test
    public void anApIsPlaced() {
        open(new Intent(app.top(), SingleDeviceActivity.class).putExtra("from", "AP").putExtra("fromView", "DEVICELIST")
                .putExtra("device", device(STUDY_AP, "Study AP")), SingleDeviceActivity.class);
        // Place names come from PlaceFormatter by index; the AP starts at index 0 and is moved to
        // index 20.
        final String hall = PlaceFormatter.getInstance().getPlaceName(0);
        final String study = PlaceFormatter.getInstance().getPlaceName(20);
        waitForText(R.id.current_place, hall);
        app.click(R.id.rl_ap_position);
        app.waitFor(SetPositionActivity.class);
        app.pick(study);
        app.waitForToast("操作成功");
        app.waitFor(SingleDeviceActivity.class);
        waitForText(R.id.current_place, study);
        synchronized (app.server.state()) {
            // The server keeps the index as the string "20", not the name shown on screen.
            assertEquals("20", homeDevice(STUDY_AP).str("place"));
        }
    }

    @Test
    public void anApWithoutARecordOpensByItsMac() {
        // With no device extra, the screen works from devMac and devName alone; a MAC with no
        // record must still show the given name as the title.
        open(new Intent(app.top(), SingleDeviceActivity.class).putExtra("from", "AP")
                .putExtra("devMac", "D4:EE:07:30:00:99").putExtra("devName", "Attic AP"), SingleDeviceActivity.class);
        assertEquals("Attic AP", title());
    }

    @Test
    public void onlineNoticesGoToWechat() {
        open(new Intent(app.top(), DeviceConnectDetailActivity.class)
                .putExtra("PARAM_DEVICE", device(LAPTOP, "Laptop")), DeviceConnectDetailActivity.class);
        // The notice row offers a choice of channels, and the WeChat option is picked by its text.
        app.click(R.id.ll_online_notify);
        app.click(app.application.getString(R.string.single_notifyType_wechat));
        waitForText(R.id.tv_online_notify, NotifyType.TYPE_WECHAT.getDesc());
        synchronized (app.server.state()) {
            assertEquals("to_wechat", homeDevice(LAPTOP).str("notify_type"));
        }
    }

    @Test
    public void aDeviceFoundOnlineLosesYesterdaysMarks() {
        RouterDevice tv = device("00:E0:4C:00:00:03", "TV");
        // Handed over as offline, so an online header can only come from the router's answer.
        tv.setOnline(false);
        open(new Intent(app.top(), DeviceConnectDetailActivity.class).putExtra("PARAM_DEVICE", tv),
                DeviceConnectDetailActivity.class);
        // the router answers that the TV is online, so the header shows today's times
        app.waitFor("the TV online", new App.Condition() {
            @Override
            public boolean holds() {
                return app.textOf(R.id.tv_time_2_desc).startsWith("已在线");
            }
        });
        // Once the device is online, neither yesterday label is in the layout and the second
        // status arrow has no image.
        assertNull(app.find(R.id.tv_is_yesterday_online));
        assertNull(app.find(R.id.tv_is_yesterday_offline));
        assertNull(((ImageView) app.view(R.id.iv_status_arrow_2)).getDrawable());
    }

    @Test
    public void theDeviceSpeedIsLimited() {
        openLimitPage(LAPTOP, "Laptop", "100");
        ((CancelableEditText) app.view(R.id.up_edit)).getEditText().setText("200");
        ((CancelableEditText) app.view(R.id.down_edit)).getEditText().setText("1000");
        // The boxes take KB/s. Submitting 200 up and 1000 down must show in the detail label and
        // reach the server as 1600 and 8000, eight times the typed values.
        app.click(R.id.submlit_btn);
        app.waitForToast(app.application.getString(R.string.limit_success));
        app.waitFor(DeviceConnectDetailActivity.class);
        assertEquals("下行:1000KB/s | 上行:200KB/s", ((TextView) app.view(R.id.tv_qos_limit_traffic)).getText().toString());
        synchronized (app.server.state()) {
            JsonMap qos = homeDevice(LAPTOP).child("qos");
            assertEquals(1600, qos.num("limit_up", 0));
            assertEquals(8000, qos.num("limit_down", 0));
        }
    }

    @Test
    public void aLimitInWholeKbIsSubmittedAgainUnchanged() {
        String phone = "AC:BC:32:00:00:01";
        synchronized (app.server.state()) {
            // 1500 KB/s up and 2048 KB/s down (kbit/s in the stand-in)
            homeDevice(phone).child("qos").set("limit_up", 12000).set("limit_down", 16384);
        }
        // 12000 / 8 = 1500 and 16384 / 8 = 2048, so both boxes show whole numbers. Submitting them
        // unchanged must send back exactly 12000 and 16384.
        openLimitPage(phone, "My Phone", "1500");
        assertEquals("2048", ((CancelableEditText) app.view(R.id.down_edit)).getText().toString());
        app.click(R.id.submlit_btn);
        app.waitForToast(app.application.getString(R.string.limit_success));
        synchronized (app.server.state()) {
            JsonMap qos = homeDevice(phone).child("qos");
            assertEquals(12000, qos.num("limit_up", 0));
            assertEquals(16384, qos.num("limit_down", 0));
        }
    }

    @Test
    public void aLimitLastsForTheChosenTime() {
        String tablet = "F0:18:98:00:00:04";
        synchronized (app.server.state()) {
            // 300 KB/s up and 600 KB/s down (kbit/s in the stand-in)
            homeDevice(tablet).child("qos").set("limit_up", 2400).set("limit_down", 4800);
        }
        openLimitPage(tablet, "Tablet", "300");
        app.click(R.id.ll_time_setting);
        // The one-hour option must be stored on the server as stop_timeout 60.
        app.click("1小时");
        app.click(R.id.submlit_btn);
        app.waitForToast(app.application.getString(R.string.limit_success));
        synchronized (app.server.state()) {
            assertEquals(60, homeDevice(tablet).child("qos").num("stop_timeout", -1));
        }
    }
}
