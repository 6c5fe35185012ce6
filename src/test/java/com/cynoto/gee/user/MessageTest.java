/*
 * Message center flows reached from the user center: a web message, a device message's page with
 * its follow button, and the message settings. Each screen action is checked in the server state:
 * messages through message(), router devices through device() and switches through user(app).
 */
package com.cynoto.gee.user;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.gee.mvp.view.activity.message.MessageCenterActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageManageActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageSettingActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.gee.user.UserScreens.*;
import static org.junit.Assert.*;

/** Message center, a device message's page and the message settings, from the user center. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Set by each test; tearDown stops it when set.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void messageListOpensWebAndDeviceMessages() {
        app = openUserCenter();
        app.click(R.id.icv_message_center);
        app.waitFor(MessageCenterActivity.class);
        app.waitForText("ROM upgrade");
        app.pick("ROM upgrade");
        // The ROM message opens a web page whose post data ends with the router and message ids.
        WebData page = app.webPage();
        assertEquals("http://m.vendor.example/msg/9002", page.getUrl());
        assertTrue(page.getPostData().endsWith("&rid=200001&mid=9002"));

        app.back();
        app.waitFor(MessageCenterActivity.class);
        app.pick("Device online");
        app.waitFor(MessageManageActivity.class);
        app.waitForText("Laptop");
        // Opening the device message marks it read on the server; the default 0 makes a missing
        // field fail.
        assertEquals(1, message(app, "9001").integer("is_read", 0));
    }

    @Test
    public void deviceMessageFollowsAndOpensTheDevice() {
        app = openUserCenter();
        app.click(R.id.icv_message_center);
        app.waitFor(MessageCenterActivity.class);
        app.waitForText("Device online");
        app.pick("Device online");
        app.waitFor(MessageManageActivity.class);
        app.waitForText("Msg manage confirm follow");
        assertEquals("Laptop", app.textOf(R.id.tv_device_name));
        assertEquals("Msg center mac address 3C:22:FB:00:00:02", app.textOf(R.id.tv_device_mac));
        assertEquals("Msg center come from Home", app.textOf(R.id.tv_device_fr));
        assertEquals("Msg manage online notify", app.textOf(R.id.tv_msg_title));
        assertTrue(app.textOf(R.id.tv_msg_contant).contains("Laptop"));

        // Following the device switches the button to cancel and sets the device's notify_type to
        // "to_app" on the server.
        app.click(R.id.btn_notify);
        app.waitForText("Msg manage cancel follow");
        assertEquals("to_app", device(app, "3C:22:FB:00:00:02").str("notify_type"));

        // The action opens the device's detail screen.
        app.click(R.id.action_device_detail);
        app.waitFor(ConnDeviceDetailActivity.class);
    }

    @Test
    public void settingsSwitchPushAndNotifyReadAndDeleteAll() {
        app = openUserCenter();
        app.click(R.id.icv_message_setting);
        app.waitFor(MessageSettingActivity.class);
        // The device-online switch turns off the server switch with msgtype "71"; the -1 default
        // makes a missing entry fail.
        app.toggle(R.id.icv_msg_device_up_notify);
        app.waitFor("online notify off on the server", new App.Condition() {
            @Override
            public boolean holds() {
                return user(app).children("message_switches").find("msgtype", "71").integer("status", -1) == 0;
            }
        });

        // Turning notifications off stops push in the SDK and in ClientInfo and hides the per-type
        // switch; turning it back on restarts push.
        app.toggle(R.id.icv_msg_notify);
        assertFalse(PushManager.getInstance().isPushTurnedOn(app.application));
        assertFalse(ClientInfo.isAllowReceivePushMsg());
        assertNull(app.find(R.id.icv_msg_device_up_notify));
        app.toggle(R.id.icv_msg_notify);
        assertTrue(PushManager.getInstance().isPushTurnedOn(app.application));

        // Read-all marks message 9001 read on the server.
        app.click(R.id.icv_set_read_all);
        app.clickDialogButton("Confirm");
        app.waitForToast("Set success");
        assertEquals(1, message(app, "9001").integer("is_read", 0));

        // Delete-all empties the server's messages, and the message center then shows its empty
        // text.
        app.click(R.id.icv_set_delete_all);
        app.clickDialogButton("Confirm");
        app.waitFor("the messages deleted", new App.Condition() {
            @Override
            public boolean holds() {
                return user(app).children("messages").isEmpty();
            }
        });
        app.back();
        app.waitFor(UserCenterActivity.class);
        app.click(R.id.icv_message_center);
        app.waitFor(MessageCenterActivity.class);
        app.waitForText("No message");
    }

    /**
     * Finds a message in the user's messages by its mid.
     */
    static JsonMap message(App app, String mid) {
        return user(app).children("messages").find("mid", mid);
    }

    /**
     * Finds a device on router 200001 by MAC, under the state lock.
     */
    static JsonMap device(App app, String mac) {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").children("devices").find("mac", mac);
        }
    }
}
