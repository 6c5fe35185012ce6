/*
 * Checks the message center against user 100001's messages and message_switches lists in the
 * server state. Opening one message marks it read. The settings screen turns one switch off, marks
 * all messages read and then deletes them all. Each check that reads the state does so while
 * holding the state's lock.
 */
package com.cynoto.e1.smart;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.message.MessageManageActivity;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.message.MessageCenterSettingActivity;
import com.cynoto.ui.message.MessageExpandCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** E1 message center: the list with a message's detail, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    private JsonList messages() {
        // The lock is held only while the list is fetched.
        synchronized (app.server.state()) {
            return app.server.state().user("100001").children("messages");
        }
    }

    @Test
    public void aMessageOpensItsDetailAndIsRead() {
        app = App.loginToMain();
        app.top().startActivity(new Intent(app.top(), MessageExpandCenterActivity.class));
        app.waitFor(MessageExpandCenterActivity.class);
        // The list has loaded once "ROM upgrade" shows, so "Device online" can be picked.
        app.waitForText("ROM upgrade");
        app.pick("Device online");
        app.waitFor(MessageManageActivity.class);
        app.waitFor("the message read", new App.Condition() {
            @Override
            public boolean holds() {
                // Opening the detail sets is_read on message 9001. The default 0 counts a missing
                // key as unread.
                return messages().find("mid", "9001").integer("is_read", 0) == 1;
            }
        });
    }

    @Test
    public void settingsTurnASwitchOffMarkAllReadAndDeleteAll() {
        app = App.loginToMain();
        app.top().startActivity(new Intent(app.top(), MessageCenterSettingActivity.class));
        app.waitFor(MessageCenterSettingActivity.class);
        // Running for a second lets the switches load before this one is tapped. The test then
        // expects msgtype 61 to be off.
        app.run(1000).click(R.id.download_complete_check);
        app.waitForToast("Operate success");
        synchronized (app.server.state()) {
            JsonMap off = app.server.state().user("100001").children("message_switches").find("msgtype", "61");
            // The default 1 makes a missing entry fail.
            assertEquals(0, off.integer("status", 1));
        }

        // Marking all read asks for confirmation first.
        app.click(R.id.set_msg_read).clickDialogButton("Confirm");
        app.waitFor("all read", new App.Condition() {
            @Override
            public boolean holds() {
                return messages().find("mid", "9001").integer("is_read", 0) == 1;
            }
        });
        app.click(R.id.delete_all_msg).clickDialogButton("Confirm");
        // the answer to mark-read may come after this one, and toast after it
        app.waitForToastShown("删除成功");
        // Deleting all leaves user 100001 with no messages.
        assertTrue(messages().isEmpty());
    }
}
