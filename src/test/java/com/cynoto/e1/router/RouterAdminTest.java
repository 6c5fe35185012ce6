/*
 * Exercises the admin screens of router 200001 against the server state. Each test opens its
 * screen with RouterScreens.open, acts through the UI, then waits for a toast and for the home
 * router's map through waitForState. Direct edits to that map go through put, which takes the same
 * lock the server's threads use.
 */
package com.cynoto.e1.router;

import com.cynoto.R;
import com.cynoto.server.JsonMap;
import com.cynoto.ui.router.BackupAndRestoreActivity;
import com.cynoto.ui.router.ResetAdminPasswordActivity;
import com.cynoto.ui.router.RouterHardwareInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1: the admin side of router 200001 "Home": its admin password, the backup and restore of its
 * configuration, and its hardware.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterAdminTest extends RouterScreens {

    @Test
    public void changesTheAdminPassword() {
        open(ResetAdminPasswordActivity.class);
        // "abc" has three characters, below the limit the toast names, so the first submit is
        // refused. The old password stays typed for the second try.
        app.type(R.id.et_user_old_password, "admin1234").type(R.id.et_user_new_password, "abc")
                .type(R.id.et_user_password_confirm, "abc").click(R.id.btn_reset_pwd);
        app.waitForToast("新密码需5-20个字符");
        app.type(R.id.et_user_new_password, "E1admin99").type(R.id.et_user_password_confirm, "E1admin99")
                .click(R.id.btn_reset_pwd);
        app.waitForToast("修改成功");
        waitForState("the new admin password", new StateCondition() {
            public boolean holds(JsonMap home) {
                return "E1admin99".equals(home.str("admin_password"));
            }
        });
        // The screen closes itself once the change succeeds.
        assertFalse(app.isTop(ResetAdminPasswordActivity.class));
    }

    @Test
    public void backsUpRestoresAndDeletesTheConfiguration() {
        open(BackupAndRestoreActivity.class);
        app.click(R.id.item_backup);
        app.waitForToast("备份成功");
        // The last-backup label shows only once a backup exists.
        app.waitForText(string(R.string.last_backup));
        waitForState("a backup", new StateCondition() {
            public boolean holds(JsonMap home) {
                return home.child("backup").containsKey("config");
            }
        });

        // The 2.4G name is changed after the backup so the restore can be seen: the next condition
        // waits for the backed-up "Home-2.4G" to return.
        put(app.home().child("wifi").child("bands").child("2.4G"), "ssid", "Changed since");
        app.click(R.id.item_restore);
        app.waitForToast("还原成功");
        waitForState("the Wi-Fi of the backup", new StateCondition() {
            public boolean holds(JsonMap home) {
                return "Home-2.4G".equals(home.child("wifi").child("bands").child("2.4G").str("ssid"));
            }
        });

        app.click(R.id.delete_backup);
        app.waitForToast("删除成功");
        waitForState("no backup", new StateCondition() {
            public boolean holds(JsonMap home) {
                return !home.child("backup").containsKey("config");
            }
        });
        // The delete entry is gone from the layout once no backup is left.
        assertNull(app.find(R.id.delete_backup));
    }

    @Test
    public void showsTheHardware() {
        // Clockspeed is set before the screen opens, so its first load shows it. Model and memory
        // come from values the state already holds.
        put(app.home().child("hardware"), "clockspeed", "E1 880MHz");
        open(RouterHardwareInfoActivity.class);
        app.waitForText("E1 880MHz");
        assertEquals("HC5861", app.textOf(R.id.router_model));
        assertEquals("128MB", app.textOf(R.id.router_memory));
    }
}
