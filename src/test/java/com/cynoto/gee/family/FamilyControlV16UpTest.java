/*
 * Starts the V16Up family control screens straight from MainActivity through Navigator and their
 * getCallingIntent methods, then checks their effect on router 200001's parent_ctrl state. The
 * first test covers a device's rule page (switch, add, delete) and the device list (open, delete).
 * The second covers the new-rule page's checks, a saved rule, the day-select page's result and the
 * init page's title. Both use Family's helpers and read the state under its lock.
 */
package com.cynoto.gee.family;

import android.app.Activity;
import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.AddDeviceFamilyControlRuleActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.DeviceFamilyControlActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.DeviceFamilyControlRuleDaySelectActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.AddDeviceFamilyControlRuleV16UpActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.DeviceFamilyControlRuleDaySelectV16UpActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.DeviceFamilyControlV16UpActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.FamilyControlConfigInitPageActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.FamilyControlV16UpActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.cynoto.gee.family.Family.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The family control V16Up screens, which no menu opens: started the way their own code starts them, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FamilyControlV16UpTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void devicePageAndDeviceListWork() {
        app = App.start();
        synchronized (app.server.state()) {
            // The laptop gets a rule before login so that the V16Up device list has it to show.
            addRule(app, "B1", LAPTOP, 0);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        MainActivity main = app.top(MainActivity.class);
        // Opens the tablet's V16Up rule page, which lists the default 22:00 to 07:00 rule.
        Navigator.jump2DeviceFamilyControlNewVersion(main, null, "200001", new ConnDevice().setMac(TABLET).setName("Tablet"), false, 1);
        app.waitFor(DeviceFamilyControlV16UpActivity.class);
        app.waitForText("22:00 ～ 07:00");
        app.click(app.view(R.id.sb_item_cell_switch_btn_v16_up).findViewById(R.id.switch_view));
        waitForRule(app, "disabled", 1);
        // Gives the page time after the write, so the switch must then show unchecked, matching
        // disabled 1.
        app.run(500);
        assertFalse(((SwitchButton) app.view(R.id.sb_item_cell_switch_btn_v16_up)).isChecked());
        app.click(R.id.iv_device_family_control_add_v16_up);
        // This page's add button opens AddDeviceFamilyControlRuleActivity.
        app.waitFor(AddDeviceFamilyControlRuleActivity.class);
        app.back().waitFor(DeviceFamilyControlV16UpActivity.class);

        longPress(app, R.id.rv_family_control_rule_list_view_v16_up, "22:00 ～ 07:00");
        app.click(R.id.rl_device_family_control_del_v16_up);
        app.waitFor("the empty rule list", visible(app, R.id.ll_family_control_null_v16_up));
        // The emptied rule page was started from MainActivity, so back returns there.
        app.back().waitFor(MainActivity.class);

        main.startActivity(FamilyControlV16UpActivity.getCallingIntent(main, null, "200001"));
        app.waitFor(FamilyControlV16UpActivity.class);
        // The laptop is listed because of its seeded rule; tapping it opens
        // DeviceFamilyControlActivity.
        app.click(app.waitForText("Laptop"));
        app.waitFor(DeviceFamilyControlActivity.class);
        app.back().waitFor(FamilyControlV16UpActivity.class);
        longPress(app, R.id.rv_family_control_device_list_view_v16_up, "Laptop");
        app.click(R.id.rl_family_control_del_v16_up);
        // The tablet's rule was deleted above, so removing the laptop must leave no maps at all.
        app.waitForText("Family control device null desc");
        synchronized (app.server.state()) {
            assertTrue(ctrl(app).children("maps").isEmpty());
        }
    }

    @Test
    public void newRulePageDaySelectAndInitPageWork() {
        // the router answers (the app has its client secret) once its devices show
        app = App.loginToDevices();
        MainActivity main = app.top(MainActivity.class);
        main.startActivity(AddDeviceFamilyControlRuleV16UpActivity.getCallingIntent(main, null, "200001", LAPTOP));
        app.waitFor(AddDeviceFamilyControlRuleV16UpActivity.class);
        app.click(R.id.tv_right_btn);
        // With nothing set, saving reports the missing weekday.
        assertEquals("Conn family control add rule need weekday", app.lastToast());
        // 00:00 ends the day: it is after any start
        app.click(R.id.icv_add_rule_time_stop_v16_up);
        pickTime(app, 0, 0);
        app.click(R.id.tv_right_btn);
        // The message stays the same, so it is the weekday check that refuses.
        assertEquals("Conn family control add rule need weekday", app.lastToast());
        app.click(R.id.icv_add_rule_time_stop_v16_up);
        // A 10:00 stop with the default 09:00 start gives the saved Mon 09:00 10:00.
        pickTime(app, 10, 0);
        app.click(R.id.icv_add_rule_repeat_day_v16_up);
        // This page's day button opens DeviceFamilyControlRuleDaySelectActivity.
        app.waitFor(DeviceFamilyControlRuleDaySelectActivity.class);
        app.click("周一").click(R.id.tv_right_btn);
        app.waitFor(AddDeviceFamilyControlRuleV16UpActivity.class);
        assertEquals("周一", app.rightDesc(R.id.icv_add_rule_repeat_day_v16_up));
        app.click(R.id.tv_right_btn);
        app.waitFor(MainActivity.class);
        synchronized (app.server.state()) {
            JsonMap rule = ctrl(app).children("rules").find("id", ctrl(app).children("maps").find("mac", LAPTOP).str("rule"));
            assertEquals("Mon 09:00 10:00", rule.str("weekday") + " " + rule.str("start") + " " + rule.str("stop"));
        }

        // Started for a result with a rule holding Monday under the extra RULE; ticking Tuesday
        // and confirming must return RESULT_OK and a rule listing Mon then Tue.
        FamilyControlRule monday = new FamilyControlRule().setWeekdayEnumList(Arrays.asList(FamilyControlRule.WeekdayEnum.Mon));
        main.startActivityForResult(DeviceFamilyControlRuleDaySelectV16UpActivity.getCallingIntent(main, null, monday, "RULE"), 1);
        Activity days = app.waitFor(DeviceFamilyControlRuleDaySelectV16UpActivity.class);
        // Looks up the selection mark view, which the page must show.
        app.view(R.id.iv_is_select_v16_up);
        app.click("周二").click(R.id.tv_right_btn);
        app.waitFor(MainActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
        Intent result = shadowOf(days).getResultIntent();
        assertEquals(Arrays.asList(FamilyControlRule.WeekdayEnum.Mon, FamilyControlRule.WeekdayEnum.Tue),
                ((FamilyControlRule) result.getSerializableExtra("RULE")).getWeekdayEnumList());

        main.startActivity(FamilyControlConfigInitPageActivity.getCallingIntent(main, null));
        app.waitFor(FamilyControlConfigInitPageActivity.class);
        // Only the init page's title is checked.
        assertEquals("Conn family control add rule time initpage title", app.textOf(R.id.tv_title));
    }
}
