/*
 * Exercises the family control screens against router 200001's parent_ctrl state. It covers the
 * tools-tab device list, a device's rule page with its switch and delete, and the add-rule page
 * with time and weekday pickers. It also covers an older router version that opens a web page, and
 * the limits on rules and devices. Helpers from Family read and seed the state, wait for changes
 * to it, and drive long presses and the bottom time picker. Tests that seed state call App.start,
 * change the state under its lock, and only then log in from the launcher, so the app loads the
 * seeded rules.
 */
package com.cynoto.gee.family;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.AddDeviceFamilyControlRuleActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.DeviceFamilyControlActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.DeviceFamilyControlRuleDaySelectActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.FamilyControlActivity;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cynoto.gee.family.Family.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The family control list from the tools tab, a device's rules, and a new rule with its days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FamilyControlTest {

    private App app;

    @After
    public void tearDown() {
        // A test that fails before starting the app leaves app null, so it is only stopped when
        // set.
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void toolListsTheControlledDevicesAndDeletesTheSelected() {
        app = App.loginToMain();
        openFromTools(app);
        // With no seeding the tool already lists Tablet under the device description.
        app.waitForText("Tablet");
        assertEquals("Family control device desc", app.textOf(R.id.tv_family_control_device_desc));

        // The long press switches the list to edit mode, changing the title, and selects the
        // pressed row; deleting it must empty both the maps and the rules.
        longPress(app, R.id.rv_family_control_device_list_view, "Tablet");
        assertEquals("Conn family control edit title", app.textOf(R.id.tv_title));
        app.click(R.id.rl_family_control_del);
        app.waitForText("Family control device null desc");
        assertEquals("Family control del device list success", app.lastToast());
        synchronized (app.server.state()) {
            assertTrue(ctrl(app).children("maps").isEmpty());
            assertTrue(ctrl(app).children("rules").isEmpty());
        }
    }

    @Test
    public void anOlderRomOpensTheWebPageAndTagsTheControlledDeviceFromTheCloud() {
        app = App.start();
        synchronized (app.server.state()) {
            // Version 1.3.8.20400 makes the tool open a web page; the laptop's rule is seeded
            // before login so the device list can tag it as controlled.
            app.server.state().router("200001").put("version", "1.3.8.20400");
            addRule(app, "B1", LAPTOP, 0);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitFor("the family control tag", visible(app, R.id.tv_conn_tag_family_control));
        // The server's call log must show that the app asked GetCtrledDevices.
        assertTrue(app.server.calls().contains("ST app.api_v1.parentctrl.GetCtrledDevices"));
        app.openTool(R.string.sys_tool_parent_contraol);
        WebData page = app.webPage();
        assertEquals("https://app.vendor.example/parentctrl.php?m=parentctrl&a=parentctrl", page.getUrl());
        // The page is posted with the router id first, then a token.
        assertTrue(page.getPostData().startsWith("rid=200001&token="));
    }

    @Test
    public void theWebPageKeepsItsTitleBarWhenItFailsToLoad() {
        app = App.start();
        synchronized (app.server.state()) {
            app.server.state().router("200001").put("version", "1.3.8.20400");
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.openTool(R.string.sys_tool_parent_contraol);
        // The page starts with the title bar marked hidden; after an error followed by page
        // finished, the nav bar must still be found.
        assertTrue(app.webPage().isHideTitleBar());
        // the page fails to load; the WebView then reports it finished
        WebView web = (WebView) app.view(R.id.wv_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", app.webPage().getUrl());
        client.onPageFinished(web, app.webPage().getUrl());
        // Gives the activity time to react to the finished callback.
        app.run(500);
        assertNotNull(app.find(R.id.nav));
    }

    @Test
    public void deviceRulesSwitchOffAndOnAndDelete() {
        app = App.loginToMain();
        openFromTools(app);
        app.click(app.waitForText("Tablet"));
        app.waitFor(DeviceFamilyControlActivity.class);
        // The tablet's default rule runs 22:00 to 07:00 on Monday to Friday, shown by Chinese
        // weekday names.
        app.waitForText("22:00 ～ 07:00");
        app.text("周一 周二 周三 周四 周五");

        // Each switch tap writes disabled to the first rule map, first 1 and then 0; waitForRule
        // polls the state under its lock.
        app.click(app.view(R.id.sb_item_cell_switch_btn).findViewById(R.id.switch_view));
        waitForRule(app, "disabled", 1);
        app.click(app.view(R.id.sb_item_cell_switch_btn).findViewById(R.id.switch_view));
        waitForRule(app, "disabled", 0);

        longPress(app, R.id.rv_family_control_rule_list_view, "22:00 ～ 07:00");
        app.click(R.id.rl_device_family_control_del);
        app.waitFor("the empty rule list", visible(app, R.id.ll_family_control_null));
        assertEquals("Conn family control del rule list success", app.lastToast());
        synchronized (app.server.state()) {
            assertTrue(ctrl(app).children("rules").isEmpty());
            assertTrue(ctrl(app).children("maps").isEmpty());
        }
    }

    @Test
    public void newRuleWithItsDaysFromTheDeviceDetail() {
        app = App.loginToMain();
        // Opens the laptop from the connected devices tab; it has no rule yet, so its family
        // control item reads not running.
        app.tap(R.id.tab_main_conn).run(500).openDevice("Laptop");
        app.waitForDesc(R.id.icv_family_control, "Conn family control not running");
        app.click(R.id.icv_family_control);
        app.waitFor(DeviceFamilyControlActivity.class);
        app.waitFor("the empty rule list", visible(app, R.id.ll_family_control_null));
        app.run(300); // both of the page's queries are answered
        app.click(R.id.iv_device_family_control_add);
        app.waitFor(AddDeviceFamilyControlRuleActivity.class);
        // A new rule's start time defaults to 09:00.
        assertEquals("09:00", app.rightDesc(R.id.icv_add_rule_time_start));

        app.click(R.id.icv_add_rule_time_start);
        // Hour 20 at minute index 0 gives 20:00; for the stop, hour 21 at minute index 2 shows as
        // 21:30.
        pickTime(app, 20, 0);
        app.click(R.id.icv_add_rule_time_stop);
        pickTime(app, 21, 2);
        app.click(R.id.icv_add_rule_repeat_day);
        app.waitFor(DeviceFamilyControlRuleDaySelectActivity.class);
        // Saturday is tapped before Sunday, yet both the summary and the saved weekday list Sunday
        // first.
        app.click("周六").click("周日").click(R.id.tv_right_btn);
        app.waitFor(AddDeviceFamilyControlRuleActivity.class);
        assertEquals("周日 周六", app.rightDesc(R.id.icv_add_rule_repeat_day));
        assertEquals("21:30", app.rightDesc(R.id.icv_add_rule_time_stop));

        app.click(R.id.tv_right_btn);
        app.waitFor(DeviceFamilyControlActivity.class);
        app.waitForText("20:00 ～ 21:30");
        app.text("周日 周六");
        synchronized (app.server.state()) {
            // The laptop's map points at its rule by id; the rule is checked as weekday, start and
            // stop joined by spaces.
            JsonMap map = ctrl(app).children("maps").find("mac", LAPTOP);
            JsonMap rule = ctrl(app).children("rules").find("id", map.str("rule"));
            assertEquals("Sun,Sat 20:00 21:30", rule.str("weekday") + " " + rule.str("start") + " " + rule.str("stop"));
        }
        app.back().waitFor(ConnDeviceDetailActivity.class);
        // Back on the device detail, the item now reads running.
        app.waitForDesc(R.id.icv_family_control, "Conn family control running");
    }

    @Test
    public void newRuleRefusesBadTimesAndNoDays() {
        app = App.loginToMain();
        app.tap(R.id.tab_main_conn).run(500).openDevice("Laptop");
        app.click(R.id.icv_family_control);
        app.waitFor(DeviceFamilyControlActivity.class);
        app.waitFor("the empty rule list", visible(app, R.id.ll_family_control_null));
        app.run(300); // both of the page's queries are answered
        app.click(R.id.iv_device_family_control_add);
        app.waitFor(AddDeviceFamilyControlRuleActivity.class);

        app.click(R.id.icv_add_rule_time_start);
        // A 22:00 start with the stop left as it is must be refused as a stop not after the start.
        pickTime(app, 22, 0);
        app.click(R.id.tv_right_btn);
        assertEquals("Conn family control add rule need stop time after start time", app.lastToast());
        // 00:00 ends the day: it is after any start
        app.click(R.id.icv_add_rule_time_stop);
        pickTime(app, 0, 0);
        app.click(R.id.tv_right_btn);
        // Once the times pass, the missing weekday is reported instead.
        assertEquals("Conn family control add rule need weekday", app.lastToast());

        app.click(R.id.icv_add_rule_repeat_day);
        app.waitFor(DeviceFamilyControlRuleDaySelectActivity.class);
        // Confirming the day page with nothing picked is refused, and the page stays on top.
        app.click(R.id.tv_right_btn);
        assertEquals("Conn family control add rule select weekday null", app.lastToast());
        assertTrue(app.isTop(DeviceFamilyControlRuleDaySelectActivity.class));
        synchronized (app.server.state()) {
            // The state still holds one rule, so nothing was saved.
            assertEquals(1, ctrl(app).children("rules").size());
        }
    }

    @Test
    public void limitsEmptySelectionsAndAFailedSwitchAreShown() {
        app = App.start();
        synchronized (app.server.state()) {
            // Twenty seeded rules on the tablet make its add button hit the rule limit; the nine
            // MACs ending 01 to 09 bring the controlled devices to ten.
            for (int i = 0; i < 20; i++) {
                addRule(app, "B" + i, TABLET, 0);
            }
            for (int i = 1; i < 10; i++) {
                addRule(app, "C" + i, "AA:00:00:00:00:0" + i, 0);
            }
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        openFromTools(app);
        longPress(app, R.id.rv_family_control_device_list_view, "Tablet");
        // Tapping the long-pressed row again clears its selection, so the delete reports that
        // nothing is selected.
        app.click(app.text("Tablet"));
        app.click(R.id.rl_family_control_del);
        assertEquals("Family control del device list null", app.lastToast());
        app.back();
        app.click(app.text("Tablet"));
        app.waitFor(DeviceFamilyControlActivity.class);
        app.waitForText("22:00 ～ 07:00");
        // The add button checks two lists held by the presenter, so both must be loaded before it
        // is pressed.
        waitForRuleLimits(app);
        app.click(R.id.iv_device_family_control_add);
        app.text("Conn family control check limit rule size title");
        // Closes the rule-limit dialog with its acknowledge button.
        app.clickDialogButton(app.application.getString(R.string.i_know));

        // the router no longer has the first rule: the switch goes back to what was loaded
        synchronized (app.server.state()) {
            ctrl(app).children("maps").remove(0);
        }
        app.click(app.view(R.id.sb_item_cell_switch_btn).findViewById(R.id.switch_view));
        app.run(1000);
        // The switch is still checked after the write fails.
        assertTrue(((SwitchButton) app.view(R.id.sb_item_cell_switch_btn)).isChecked());
        longPress(app, R.id.rv_family_control_rule_list_view, "22:00 ～ 07:00");
        // As with devices, tapping the long-pressed rule clears the selection, so the delete
        // reports nothing selected.
        app.click(app.text("22:00 ～ 07:00"));
        app.click(R.id.rl_device_family_control_del);
        assertEquals("Conn family control del rule list null", app.lastToast());
        app.back().back().waitFor(FamilyControlActivity.class);
        app.back();

        // ten devices have rules: an eleventh is refused, and the dialog leads to the list
        app.tap(R.id.tab_main_conn).run(500).openDevice("Laptop");
        app.click(R.id.icv_family_control);
        app.waitFor(DeviceFamilyControlActivity.class);
        waitForRuleLimits(app);
        app.click(R.id.iv_device_family_control_add);
        app.text("Conn family control check limit mac size title");
        // The dialog's go button must lead to the family control list.
        app.clickDialogButton(app.application.getString(R.string.del_go));
        app.waitFor(FamilyControlActivity.class);
    }
}
