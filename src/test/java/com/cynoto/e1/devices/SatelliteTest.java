/*
 * Robolectric UI tests of the satellite with MAC STAR, which appears both as a device in Home's
 * record and as router 200003. Most tests first load Home's device list through RouterApi into the
 * current Router and wait until its ApRouterStore holds STAR, before opening a satellite screen
 * with only that MAC. StatelliteConfigrueActivity is used for name, place and an optional upgrade.
 * SatelliteConfigrueActivity is used for a forced upgrade and for unbinding and binding. Each test
 * checks the server's records while holding the lock of app.server.state().
 */
package com.cynoto.e1.devices;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.server.Json;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.router.SatalliteConnectedListActivity;
import com.cynoto.ui.router.SatalliteDetailActivity;
import com.cynoto.ui.router.SatelliteConfigrueActivity;
import com.cynoto.ui.router.SetPositionActivity;
import com.cynoto.ui.router.StatelliteConfigrueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1: the satellite (Star) "Hall Star" of router 200001 "Home", which is also the user's router
 * 200003: its devices, its name and place, its firmware, and its binding, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SatelliteTest {

    private static final String STAR = "D4:EE:07:20:00:31";

    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        app.top().startActivity(intent);
        return app.waitFor(screen);
    }

    private JsonMap homeDevice(String mac) {
        return app.home().children("devices").find("mac", mac);
    }

    /** The home router's devices, with its satellites, as the E1 device list loads them. */
    private void loadHomeDevices() {
        final Router home = RouterManager.getCurrentRouter();
        // Each reply is parsed into the current router, which fills its ApRouterStore; the wait
        // below ends when the Star appears there.
        RouterApi.getDeviceList(app.top(), new ApiCallback() {
            @Override
            public void onApiResponse(ApiRequest request, ApiResponse response) {
                home.parse(request, response);
            }
        });
        app.waitFor("the home router's satellite", new App.Condition() {
            @Override
            public boolean holds() {
                return home.getApRouterStore().findByMac(STAR) != null;
            }
        });
    }

    private void waitForText(final int id, final String text) {
        app.waitFor("\"" + text + "\"", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(id) != null && text.equals(app.textOf(id));
            }
        });
    }

    private void waitForState(String what, final App.Condition condition) {
        app.waitFor(what, new App.Condition() {
            @Override
            public boolean holds() {
                // Evaluated under the same lock the tests hold while seeding or reading the
                // server's records.
                synchronized (app.server.state()) {
                    return condition.holds();
                }
            }
        });
    }

    /** The Star's router offers a newer firmware. */
    private void offerUpgrade(boolean force) {
        synchronized (app.server.state()) {
            // Offers 1.2.9.20400 to router 200003; the other tests expect the Star to be on
            // 1.2.8.20300 until an upgrade runs. force is stored as 1 or 0.
            app.server.state().router("200003").child("rom_upgrade").set("version", "1.2.9.20400").set("force", force ? 1 : 0);
        }
    }

    private Intent satellite(Class<? extends Activity> screen) {
        // Only the MAC is set on the node, and the same MAC is passed as PARAM_RPT_MAC.
        RouterDevice node = new RouterDevice();
        node.setMac(STAR);
        return new Intent(app.top(), screen).putExtra("node", node).putExtra("PARAM_RPT_MAC", STAR);
    }

    @Test
    public void theStarsDevicesAreListedAndShown() {
        final Router star = RouterManager.getInstance().getRouter(200003);
        // The list is opened only after the wait below confirms the Star has become the current
        // router.
        star.bind(app.top(), new Router.OnBindFinishListener() {
        }, true);
        app.waitFor("the Star as the current router", new App.Condition() {
            @Override
            public boolean holds() {
                return RouterManager.getCurrentRouter() == star;
            }
        });
        open(new Intent(app.top(), SatalliteConnectedListActivity.class), SatalliteConnectedListActivity.class);
        app.pick("Reading Tablet");
        app.waitFor(SatalliteDetailActivity.class);
        assertEquals("58:44:98:00:00:41", app.textOf(R.id.hardware_address_tv));
        assertEquals("192.168.199.121", app.textOf(R.id.ipaddress_tv));
        app.back();
        // the Star's online devices only, counted in the list's header
        ListView list = (ListView) ((PullToRefreshListView) app.view(R.id.pull_refresh_list)).getRefreshableView();
        // The count sits in the list's first child, its header. 1 means only the Star's online
        // device is counted, and Old Phone must not be listed.
        TextView count = (TextView) list.getChildAt(0).findViewById(R.id.device_connect_count_tv);
        assertEquals("1", count.getText().toString());
        assertNull(app.findText("Old Phone"));
    }

    @Test
    public void theSatelliteIsRenamedAndPlaced() {
        loadHomeDevices();
        open(satellite(StatelliteConfigrueActivity.class), StatelliteConfigrueActivity.class);
        waitForText(R.id.device_name_tv, "Hall Star");
        app.click(R.id.rl_devicename_tv);
        app.type(R.id.myhiwifi_rename_et, "Porch Star");
        app.click(R.id.rename_sure);
        waitForText(R.id.device_name_tv, "Porch Star");

        // Index 30 of PlaceFormatter; the server keeps it as the string "30".
        String porch = PlaceFormatter.getInstance().getPlaceName(30);
        app.click(R.id.rl_location_tv);
        app.waitFor(SetPositionActivity.class);
        app.pick(porch);
        app.waitFor(StatelliteConfigrueActivity.class);
        waitForText(R.id.location_tv, porch);
        synchronized (app.server.state()) {
            assertEquals("Porch Star", homeDevice(STAR).str("name"));
            assertEquals("30", homeDevice(STAR).str("place"));
        }
    }

    @Test
    public void anOptionalUpgradeIsIgnored() {
        offerUpgrade(false);
        loadHomeDevices();
        open(satellite(StatelliteConfigrueActivity.class), StatelliteConfigrueActivity.class);
        // Looks up the upgrade mark before the version row is tapped. After the dialog's positive
        // button, the mark must be gone while router 200003 keeps 1.2.8.20300, so ignoring the
        // offer installs nothing.
        app.view(R.id.have_upgrade);
        app.click(R.id.rom_version_item);
        app.click(R.id.dialog_positive);
        assertNull(app.find(R.id.have_upgrade));
        synchronized (app.server.state()) {
            assertEquals("1.2.8.20300", app.server.state().router("200003").str("version"));
        }
    }

    @Test
    public void theSatelliteIsUpgraded() {
        offerUpgrade(true);
        loadHomeDevices();
        final SatelliteConfigrueActivity screen = open(satellite(SatelliteConfigrueActivity.class), SatelliteConfigrueActivity.class);
        app.click(R.id.rl_rpt_rom_upgrade);
        app.click(R.id.dialog_positive);
        // Confirming the forced upgrade must change router 200003's version on the server; the
        // screen's closing is checked only after that.
        waitForState("the Star on the new firmware", new App.Condition() {
            @Override
            public boolean holds() {
                return "1.2.9.20400".equals(app.server.state().router("200003").str("version"));
            }
        });
        // the Star has it before the screen hears the answer and closes
        app.waitFor("the screen to close", new App.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void theSatelliteIsUnboundAndBoundAgain() {
        loadHomeDevices();
        final JsonMap record;
        synchronized (app.server.state()) {
            // A Json.copy of the Star's record, taken before unbinding removes it, so it can be
            // offered again as a waiting device.
            record = (JsonMap) Json.copy(homeDevice(STAR));
        }
        open(satellite(SatelliteConfigrueActivity.class), SatelliteConfigrueActivity.class);
        app.click(R.id.rl_unbind_rpt);
        app.click(R.id.dialog_positive);
        waitForState("the Star unbound", new App.Condition() {
            @Override
            public boolean holds() {
                return homeDevice(STAR) == null;
            }
        });
        app.waitForToast("极卫星解绑成功，一分钟后会重新找到它");

        // the Star asks the router to let it join again
        synchronized (app.server.state()) {
            app.home().children("waiting_devices").add(record);
        }
        // Reopened so the screen reads the Star's new state; the bind row must be present and the
        // unbind row gone before the tap.
        open(satellite(SatelliteConfigrueActivity.class), SatelliteConfigrueActivity.class);
        app.waitFor("the bind row", new App.Condition() {
            @Override
            public boolean holds() {
                View bind = app.find(R.id.ll_bind_rpt);
                return bind != null && app.find(R.id.rl_unbind_rpt) == null;
            }
        });
        app.click(R.id.ll_bind_rpt);
        app.click(R.id.dialog_positive);
        app.waitForToast("绑定成功");
        synchronized (app.server.state()) {
            // Binding must move the record from waiting_devices back into devices.
            assertNotNull(homeDevice(STAR));
            assertNull(app.home().children("waiting_devices").find("mac", STAR));
        }
    }
}
