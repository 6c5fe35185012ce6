package com.cynoto.e1.router;

import android.widget.CompoundButton;

import com.cynoto.R;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.router.OneConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1: one-key configuration of the current router (200001 "Home"): its name, its Wi-Fi switches,
 * the merge of the bands, the LED, a reboot and a reset, each against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneConfigureTest extends RouterScreens {

    @Test
    public void configuresTheRouter() {
        open(OneConfigureActivity.class);
        app.waitForText("Home");
        // the router's status: its uptime and clients, its switches
        app.waitForText("已稳定运行约");
        assertTrue(((CompoundButton) app.view(R.id.router_led_checkbox)).isChecked());

        // a name the screen refuses, then the new name
        app.click(R.id.nick_name_rl);
        confirmRename("A router name much longer than twenty");
        app.waitForToast("您输入的设备名称超过20个字符");
        confirmRename("Den");
        waitForState("the new name", new StateCondition() {
            public boolean holds(JsonMap home) {
                return "Den".equals(home.str("name"));
            }
        });
        // the router has it before the screen hears the answer
        app.waitFor("Den shown as the name", new App.Condition() {
            public boolean holds() {
                return "Den".equals(app.textOf(R.id.current_nick_name));
            }
        });

        // the 5G Wi-Fi off, after the confirmation
        app.click(R.id.wifi_5g_switch);
        app.clickDialogButton(string(R.string.confirm));
        waitForState("5G off", new StateCondition() {
            public boolean holds(JsonMap home) {
                return home.child("wifi").child("bands").child("5G").integer("disabled", 0) == 1;
            }
        });

        // the LED off, at once
        app.click(R.id.router_led_checkbox);
        waitForState("the LED off", new StateCondition() {
            public boolean holds(JsonMap home) {
                return home.integer("led", 1) == 0;
            }
        });

        // one name for both bands
        app.click(R.id.merge_2p4g_5g_switch);
        app.clickDialogButton("立即开启");
        waitForState("the bands merged", new StateCondition() {
            public boolean holds(JsonMap home) {
                return home.child("wifi").integer("merge", 0) == 1;
            }
        });
        app.waitForText("WiFi开关(2.4G和5G)");

        // a reboot, after the confirmation
        synchronized (app.server.state()) {
            app.home().put("uptime", 500000L);
        }
        app.click(R.id.reboot_router);
        app.clickDialogButton(string(R.string.button_ok));
        waitForState("the router restarted", new StateCondition() {
            public boolean holds(JsonMap home) {
                return home.num("uptime", 0) < 0;
            }
        });

        // a reset with the admin password closes the screen
        app.click(R.id.restore_factory_setting);
        confirmRename("admin1234");
        waitForState("the router reset", new StateCondition() {
            public boolean holds(JsonMap home) {
                return home.integer("setup_done", 1) == 0;
            }
        });
        app.waitForToast(string(R.string.reset_router_success));
        assertFalse(app.isTop(OneConfigureActivity.class));
    }
}
