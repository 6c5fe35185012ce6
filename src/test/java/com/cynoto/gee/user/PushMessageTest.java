/*
 * Delivers push payloads through the push SDK and checks the notifications the app posts: two bad
 * payloads post nothing, and a good one posts its title and text. Sending the notification's
 * intent then goes through the main screen to the device message page, and the main screen marks
 * the message read on the server.
 */
package com.cynoto.gee.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageManageActivity;
import com.cynoto.testing.App;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message: its notification, and the tap that opens it through the receiver and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Set by the test; tearDown stops it when set.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void pushedDeviceMessageNotifiesAndOpensOnTap() throws Exception {
        app = App.loginToMain();
        NotificationManager manager = (NotificationManager) app.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // a payload without a mid is dropped
        assertTrue(PushManager.deliverTransmitMessage(app.application,
                "{\"type\":\"71\",\"rid\":\"200001\",\"push_title\":\"Device online\",\"push_content\":\"x\"}".getBytes(StandardCharsets.UTF_8)));
        // deliverTransmitMessage returns true for dropped payloads too, so the empty notification
        // list is what shows the drop.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // so is one whose type is not a number
        assertTrue(PushManager.deliverTransmitMessage(app.application, ("{\"type\":\"online\",\"mid\":\"9001\",\"rid\":\"200001\","
                + "\"push_title\":\"Device online\",\"push_content\":\"x\"}").getBytes(StandardCharsets.UTF_8)));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // A payload with a numeric type, a mid and a rid posts one notification using push_title
        // and push_content.
        assertTrue(PushManager.deliverTransmitMessage(app.application, ("{\"type\":\"71\",\"mid\":\"9001\",\"rid\":\"200001\","
                + "\"push_title\":\"Device online\",\"push_content\":\"Laptop is online on Home\"}").getBytes(StandardCharsets.UTF_8)));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Device online", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Laptop is online on Home", shadowOf(shown.get(0)).getContentText().toString());

        // Sending the notification's intent opens the message page by way of the main screen,
        // which history records with the out.notify.in action.
        shown.get(0).contentIntent.send();
        app.waitFor(MessageManageActivity.class);
        app.waitForText("Laptop");
        assertEquals("Msg manage online notify", app.textOf(R.id.tv_msg_title));
        assertTrue(app.history().contains("MainActivity:out.notify.in"));
        // the main screen marks the message read on its way
        app.waitFor("the message marked read", new App.Condition() {
            @Override
            public boolean holds() {
                // The server records the read-status update the main screen sends.
                return app.server.calls().contains("ST m.api_v1.message.UpdateMessageStatus");
            }
        });
    }
}
