/*
 * Robolectric tests of the tools tab that drive the app through the App harness and its fake
 * server. Each test either logs in through openTools or starts the app, edits server state and
 * then logs in. It then taps quick tools, grid tiles or the quick tool setting screen and checks
 * dialogs, toasts, the shown tab and what the server recorded. Server state is read only inside a
 * block synchronized on app.server.state(), so reads do not interleave with the server's own
 * changes.
 */
package com.cynoto.gee.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.quicktool.QuickToolSettingActivity;
import com.cynoto.gee.mvp.view.adapter.QuickToolManagerAdapter;
import com.cynoto.gee.mvp.view.adapter.TabToolSystemAdapter;
import com.cynoto.gee.mvp.view.fragment.main.TabConnFragment;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.cynoto.gee.main.MainScreen.shownTab;
import static org.junit.Assert.*;

/** The tools tab: the quick tools with their confirm dialogs, the tool grid and the quick tool setting. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    /**
     * Null until a test starts the app; a test that fails before that leaves it null.
     */
    private App app;

    @After
    public void tearDown() {
        // The null check keeps tearDown from hiding the real failure behind a
        // NullPointerException.
        if (app != null) {
            app.stop();
        }
    }

    private void openTools() {
        app = App.loginToDevices();
        // The tab switch is followed by a run of the app so the tools fragment can load before the
        // wait below.
        app.tap(R.id.tab_main_tool).run(500);
        // The close-led quick tool's label appearing is taken as the sign that the quick tools
        // have been loaded.
        app.waitForText("Sys quicktool close led");
    }

    @Test
    public void rebootAsksFirstThenTheRouterRestarts() {
        openTools();
        app.click("Sys quicktool reboot router");
        app.text("Router reboot tip");
        // Cancelling must leave the router untouched, so no reboot call may reach the server.
        app.clickDialogButton("Cancel");
        assertFalse(app.server.calls().contains("ROM system.reboot"));

        app.click("Sys quicktool reboot router");
        app.clickDialogButton("Confirm");
        app.waitForText("Main router rebooting tip");
        // A confirmed reboot sends the main screen back to the connections tab.
        assertEquals(TabConnFragment.class, shownTab(app));
        assertTrue(app.server.calls().contains("ROM system.reboot"));
    }

    @Test
    public void ledAndWifiSwitchOffAndOn() {
        openTools();
        app.click("Sys quicktool close led");
        app.waitForText("Sys quicktool open led");
        assertEquals("Rs light off tip", app.lastToast());
        synchronized (app.server.state()) {
            // The default of 1 makes a missing led key fail the assertion instead of passing it.
            assertEquals(0, app.home().integer("led", 1));
        }

        app.click("Sys quicktool close wifi");
        app.clickDialogButton("Confirm");
        app.waitForText("Sys quicktool open wifi");
        assertEquals("Wifi closed", app.lastToast());
        synchronized (app.server.state()) {
            // Only the 2.4G band is checked; the default of 0 again makes a missing key fail.
            assertEquals(1, app.home().child("wifi").child("bands").child("2.4G").integer("disabled", 0));
        }
        // switching on asks nothing
        app.click("Sys quicktool open wifi");
        app.waitForText("Sys quicktool close wifi");
        assertEquals("Wifi opened", app.lastToast());
    }

    @Test
    public void quickToolsChosenAreSavedAndShownAndTheResetToolResetsTheRouter() {
        openTools();
        app.click("Quick tool edit");
        app.waitFor(QuickToolSettingActivity.class);
        // Each click toggles a tool: the exam tool is deselected and the reset tool selected.
        app.click("Sys quicktool router exam");
        app.click("Sys quicktool router reset");
        app.click("Quick tool setting sync");
        app.click("Quick tool setting submit");
        app.waitFor(MainActivity.class);
        app.waitForText("Sys quicktool router reset");
        assertNull(app.findText("Sys quicktool router exam"));
        synchronized (app.server.state()) {
            // The saved list keeps this order on the home router.
            assertEquals(Arrays.<Object>asList("R1017", "R2108", "R1014", "R1010", "R1009"), app.home().list("quick_tools"));
            // After a sync, router 200002 gets the same list as the home router.
            assertEquals(app.home().list("quick_tools"), app.server.state().router("200002").list("quick_tools"));
        }

        app.click("Sys quicktool router reset");
        app.text("Router reset tip");
        app.clickDialogButton("Confirm");
        app.waitForText("Main router reseting tip");
        assertEquals(TabConnFragment.class, shownTab(app));
        synchronized (app.server.state()) {
            // Confirming the reset clears setup_done; the default of 1 makes an absent key fail.
            assertEquals(0, app.home().integer("setup_done", 1));
        }
    }

    @Test
    public void eachToolOfTheGridOpensItsPage() {
        // Maps a tool's mark id to the simple class name of the page it opens; any tool not listed
        // must leave MainActivity on top.
        Map<String, String> pages = new HashMap<>();
        pages.put("R1000", "RouterCongfigSetActivity");
        pages.put("R2100", "WifiSetActivity");
        pages.put("R9000", "OpenVpnActivity");
        pages.put("D4000", "ConnHistoryActivity");
        pages.put("R4000", "SpeedTestActivity");
        pages.put("E0002", "FcwActivity");
        pages.put("R2200", "WifiSetChannelActivity");
        pages.put("R2400", "GuestWifiActivity");
        pages.put("R2500", "WpsActivity");
        pages.put("R6001", "GameSpeedUpActivity");
        pages.put("R6000", "SmartQosActivity");
        pages.put("R2300", "WifiSetTimerActivity");
        pages.put("R5000", "SpeedUpActivity");
        pages.put("R8000", "DownloadOfflineActivity");
        pages.put("E0004", "FamilyControlActivity");
        pages.put("E0003", "SafeCenterActivity");
        // the weekly report opens as a web page (its unread report is marked in the grid)
        pages.put("E0001", "CommonWebViewActivity");
        openTools();
        RecyclerView grid = (RecyclerView) app.view(R.id.rv_tool_system_list_view);
        TabToolSystemAdapter adapter = (TabToolSystemAdapter) grid.getAdapter();
        // Every mapped tool is expected in the grid, which may also hold tools that open no page.
        assertTrue(adapter.getItemCount() >= pages.size());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RouterTool tool = adapter.getItem(i);
            if ("E0001".equals(tool.getMarkId())) {
                assertEquals("Sys tool state report", tool.getStatusMsg());
            }
            // The final copies let the anonymous condition below capture the loop position and the
            // grid.
            final int position = i;
            final RecyclerView shown = grid;
            // The view holder is null until that row is laid out, so clicking without this wait
            // would fail; the counts in the description help when the wait times out.
            app.waitFor("the tool laid out " + i + " of " + adapter.getItemCount() + " " + grid.getChildCount() + " " + grid.getHeight(), new App.Condition() {
                @Override
                public boolean holds() {
                    return shown.findViewHolderForAdapterPosition(position) != null;
                }
            });
            app.click(grid.findViewHolderForAdapterPosition(i).itemView);
            app.run(300);
            Activity page = app.top();
            // The mark id is the failure message, so a mismatch names the tool that opened the
            // wrong page.
            assertEquals(tool.getMarkId(), pages.containsKey(tool.getMarkId()) ? pages.get(tool.getMarkId()) : "MainActivity",
                    page.getClass().getSimpleName());
            if (page instanceof CommonWebViewActivity) {
                app.text("Signal weekly report");
            }
            // The page is closed and the main screen awaited, so the next pass clicks the grid
            // again.
            if (!(page instanceof MainActivity)) {
                page.finish();
                app.waitFor(MainActivity.class);
            }
        }
    }

    @Test
    public void toolsRefuseWithoutAReportWithoutAQuickToolAndForAnOfflineRouter() {
        // The app is started without logging in so server state can be changed before the first
        // load.
        app = App.start();
        synchronized (app.server.state()) {
            // Without weekly_report, the report tile must refuse with a toast and open nothing.
            app.home().remove("weekly_report");
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitForText("Conn device 设备");
        app.tap(R.id.tab_main_tool).run(500);
        RecyclerView grid = (RecyclerView) app.view(R.id.rv_tool_system_list_view);
        TabToolSystemAdapter adapter = (TabToolSystemAdapter) grid.getAdapter();
        int report = 0;
        // Finds the position of the report tile, whatever the grid's order.
        while (!"E0001".equals(adapter.getItem(report).getMarkId())) {
            report++;
        }
        app.click(grid.findViewHolderForAdapterPosition(report).itemView);
        app.waitForToast("No weekly signal report");
        assertTrue(app.isTop(MainActivity.class));

        app.click("Quick tool edit");
        RecyclerView tools = (RecyclerView) app.waitFor(QuickToolSettingActivity.class).findViewById(R.id.rv_quick_tool_setting_tools);
        QuickToolManagerAdapter chosen = (QuickToolManagerAdapter) tools.getAdapter();
        // Deselects every chosen quick tool, one click each.
        for (int i = 0; i < chosen.getItemCount(); i++) {
            if (chosen.getItem(i).isSelected()) {
                app.click(tools.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        assertEquals(0, chosen.countSlected());
        // With no tool chosen, the submit button is disabled, so an empty choice cannot be saved.
        assertFalse(app.view(R.id.bt_quick_tool_setting_submit).isEnabled());
        app.top().finish();
        app.waitFor(MainActivity.class);

        app.tap(R.id.tab_main_conn).run(500);
        // Router 200002 is the one the test expects offline: the tools tab then refuses with a
        // toast and the connections tab stays shown.
        MainScreen.switchRouter(app, "200002");
        app.tap(R.id.tab_main_tool).run(500);
        assertEquals("Main router offline waite", app.lastToast());
        assertEquals(TabConnFragment.class, shownTab(app));
    }
}
