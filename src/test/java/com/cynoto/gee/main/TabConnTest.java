/*
 * Tests the devices tab against the seeded routers 200001 (Home), 200002 (Office) and 200003 (Hall
 * Star). Each test changes router data in the server state under its lock, before or after logging
 * in. It then waits for the tab's texts, list rows, masks, toasts or the screens they open.
 * shownDevices reads device names from the list's adapter, and MainScreen.switchRouter picks a
 * router through the title's popup.
 */
package com.cynoto.gee.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApUnbindActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.RouterOfflineActivity;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The devices tab: the current router's devices and traffic, the router switcher and the masks. */
@RunWith(RobolectricTestRunner.class)
public class TabConnTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    private JsonMap router(String rid) {
        // The router's record in server state; callers lock the state when they read or change it.
        return app.server.state().router(rid);
    }

    /** The names of the devices the tab's list shows. */
    private List<String> shownDevices() {
        ListView list = (ListView) app.view(R.id.lv_conn_device_list_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object device = list.getAdapter().getItem(i);
            // Rows with no item, such as list headers, are skipped.
            if (device != null) {
                shown.add(((ConnDevice) device).getName());
            }
        }
        return shown;
    }

    @Test
    public void showsTheRoutersDevicesAndItsLiveTraffic() {
        app = App.loginToMain();
        int online = 0;
        List<String> names = new ArrayList<>();
        synchronized (app.server.state()) {
            for (Object item : router("200001").children("devices")) {
                JsonMap device = (JsonMap) item;
                // Counts online devices for the header: with 2 of 3 online, the expected text ends
                // in "2/3".
                online += device.flag("online") ? 1 : 0;
                names.add(device.str("name"));
                // the router now moves 3 MB/s down, all of it for the TV
                device.put("down_speed", "TV".equals(device.str("name")) ? 3000 : 0);
            }
        }
        app.waitForText("Conn device 设备" + online + "/" + names.size());
        assertEquals("Home", app.textOf(R.id.tv_router_name));
        List<String> shown = shownDevices();
        assertTrue(shown + " " + names, shown.containsAll(names));

        // The expected text is TrafficUtil's description of 3,000,000 bytes, so it follows that
        // formatter and not a fixed string.
        final String down = TrafficUtil.getAutoTraffic(3000000, TrafficUtil.TrafficUnit.UnitB).getDataDesc();
        app.waitFor("the polled traffic", new App.Condition() {
            @Override
            public boolean holds() {
                return down.equals(app.textOf(R.id.tv_tab_conn_top_router_speed_down));
            }
        });
    }

    @Test
    public void offersTheDeviceThatAsksToJoinAndLetsItIn() {
        app = App.start();
        final String offered;
        synchronized (app.server.state()) {
            // The first waiting device gets a name, so the test can tell whether it has joined the
            // device list.
            JsonMap waiting = router("200001").children("waiting_devices").map(0);
            waiting.put("name", "Garage Mesh");
            JsonMap kind = app.server.state().root().children("fastlink_devices").find("devid", waiting.str("devid"));
            // The offer reads as the device kind's name, "_", and the MAC without colons from its
            // seventh character on: "AA:BB:CC:DD:EE:FF" gives "DDEEFF".
            offered = kind.str("name") + "_" + waiting.str("mac").replace(":", "").substring(6);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        // the tab looks for devices that ask to join about half a minute after it starts
        app.waitFor("the offer of " + offered, new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText(offered) != null;
            }
        }, 60000);
        // The offer's text and its join button share a parent row.
        View row = (View) app.text(offered).getParent();
        // While it is only offered, the device is not among the router's devices.
        assertFalse(shownDevices().contains("Garage Mesh"));

        app.click(row.findViewById(R.id.btn_set_star_online));
        app.waitForToast("Conn star or smartconn bind sucess");
        // the tab's next look at the router's devices finds it there
        app.waitFor("Garage Mesh among the devices", new App.Condition() {
            @Override
            public boolean holds() {
                return shownDevices().contains("Garage Mesh");
            }
        }, 30000);
    }

    @Test
    public void aBindRefusalThatNamesNoHolderSaysTheRouterIsBoundByAnother() {
        app = App.loginToDevices();
        Bundle result = new Bundle();
        result.putString("code", "415");
        result.putString("msg", "Router already bound");
        // A bind refusal with code 415 whose message names no holder.
        LocalBroadcast.dispatchRouterBindCallback(result);
        app.waitForToast("Binded by other");
    }

    @Test
    public void aPullWithoutDevicesOrGuestWifiStopsTheSpinner() {
        app = App.loginToDevices();
        synchronized (app.server.state()) {
            router("200001").children("devices").clear();
        }
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.view(R.id.srl_refresh_layout);
        // The spinner is set and the listener is called directly through the private mListener
        // field, since no swipe gesture is made.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        app.waitFor("the spinner to stop", new App.Condition() {
            @Override
            public boolean holds() {
                return !refresh.isRefreshing();
            }
        });
    }

    @Test
    public void addingAStarOpensItsPageWithThePushToken() {
        app = App.loginToDevices();
        app.click(R.id.rl_add_more_device_layout);
        ListView entries = (ListView) shadowOf(app.application).getLatestPopupWindow().getContentView().findViewById(R.id.lv_router_list);
        // Picks entry 2 of the add-device popup without a row view; the star page must get the
        // router id, the user token and the push token twice.
        entries.performItemClick(null, 2, 2);
        assertEquals("rid=200001&token=" + UserManager.getCurrentUserToken() + "&pushtoken=" + ClientInfo.getPushToken()
                + "&getuitoken=" + ClientInfo.getPushToken(), app.webPage().getPostData());
    }

    @Test
    public void aStarsDeviceTabListsTheDevicesItHolds() {
        app = App.loginToDevices();
        synchronized (app.server.state()) {
            // Renamed before the switch, so that name can come only from router 200003's list.
            router("200003").children("devices").map(0).put("name", "Kitchen Radio");
        }
        MainScreen.switchRouter(app, "200003");
        assertEquals("Hall Star", app.textOf(R.id.tv_router_name));
        app.waitFor("the Star's devices", new App.Condition() {
            @Override
            public boolean holds() {
                return shownDevices().contains("Kitchen Radio");
            }
        });
        // Laptop, a device of router 200001, must not show for the star.
        assertFalse(shownDevices().contains("Laptop"));
    }

    @Test
    public void switchingToTheOfflineRouterShowsItsMaskThatLeadsToTheOfflineHelp() {
        app = App.loginToDevices();
        MainScreen.switchRouter(app, "200002");
        // Picking a router closes the switcher popup.
        assertFalse(shadowOf(app.application).getLatestPopupWindow().isShowing());

        assertEquals("Office", app.textOf(R.id.tv_router_name));
        ListView list = (ListView) app.view(R.id.lv_conn_device_list_view);
        // The wrapped adapter holds no devices; only the header rows stay.
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        View mask = app.view(R.id.router_active_mask_view);
        assertEquals("Main router offline tip", ((TextView) mask.findViewById(R.id.tv_status_desc)).getText().toString());
        app.click("Diagnose network");
        app.waitFor(RouterOfflineActivity.class);
    }

    @Test
    public void anUnconfiguredRouterOnTheLanOpensItsSetupPage() {
        app = App.start();
        synchronized (app.server.state()) {
            // With the agreement not accepted, logging in opens the router setup page.
            router("200001").put("agreement_accepted", 0);
        }
        // MainScreen.login stops at the login click because the setup page, not main, comes on
        // top.
        MainScreen.login(app).waitFor(CommonWebViewActivity.class);
        app.text("Setting router title");
        app.top().finish();
        app.waitFor(MainActivity.class);
        // Back on main, the detect-new-router tip opens the setup page again.
        app.click(app.text("Detect new router tip"));
        app.waitFor(CommonWebViewActivity.class);
        app.text("Setting router title");
    }

    @Test
    public void withoutRoutersTheNullMaskShowsAndTheUnboundLanRouterAsksToBeBound() {
        app = App.start();
        synchronized (app.server.state()) {
            // With no owner on any router, the user has no bound routers.
            router("200001").put("owner", "");
            router("200002").put("owner", "");
            router("200003").put("owner", "");
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitFor("the not-bound dialog", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Detect unbind router") != null;
            }
        });
        assertEquals(View.VISIBLE, app.view(R.id.router_null_mask_view).getVisibility());
        // With no router, the title shows the unbound text instead of a router name.
        assertEquals("Main unbind device", app.textOf(R.id.tv_router_name));
        app.clickDialogButton("Bind account");
        app.waitFor(CommonWebViewActivity.class);
        app.text("绑定路由器");
    }

    @Test
    public void aForcedUpgradeMaskUpgradesTheRom() {
        app = App.start();
        synchronized (app.server.state()) {
            // A forced ROM upgrade covers the tab with the upgrade mask.
            router("200001").child("rom_upgrade").put("force", 1);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        View upgrade = app.waitForText("Upgrade");
        assertEquals("1.4.6.21100", app.textOf(R.id.tv_upgrade_rom_version));
        app.click(upgrade);
        app.waitForText("Main router upgrading tip");
        // Once the upgrade starts, the mask is gone.
        assertNull(app.find(R.id.router_force_upgrade_mask_view));
        synchronized (app.server.state()) {
            // The server now reports the version the mask offered.
            assertEquals("1.4.6.21100", router("200001").str("version"));
        }
    }

    @Test
    public void anApRouterShowsTheApMaskThatLeadsToUnbindingIt() {
        app = App.start();
        synchronized (app.server.state()) {
            // Marks Home as an AP, so the tab shows its AP mask.
            router("200001").put("is_ap", 1);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitForText("Main router ap tip");
        assertEquals(View.VISIBLE, app.view(R.id.router_active_mask_view).getVisibility());
        app.click("Main ap intro reset new");
        app.waitFor(ApUnbindActivity.class);
    }
}
