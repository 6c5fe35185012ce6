package com.cynoto.e1.rest;

import android.content.Intent;

import com.cynoto.app.receiver.EventDispatcherReceiver;
import com.cynoto.app.receiver.EventDispatcherReceiver.PushListener;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.model.message.MessageInfo;
import com.cynoto.testing.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

/**
 * E1's event receiver (declared in the manifest for its two actions): a change of the login state
 * and a push message, broadcast in the app, reach its listeners on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    private App app;
    private List<PushListener> listeners;

    @Before
    public void setUp() {
        app = App.loginToMain();
        // E1 keeps its listeners in a private list that no class of the tree fills: the test adds its own
        listeners = ReflectionHelpers.getStaticField(EventDispatcherReceiver.class, "listeners");
    }

    @After
    public void tearDown() {
        listeners.clear();
        app.stop();
    }

    @Test
    public void theLoginStateAndAPushMessageReachTheListeners() {
        final List<Object> heard = new ArrayList<Object>();
        listeners.add(new PushListener() {
            @Override
            public void onStatusChanged(Boolean status) {
                heard.add(status);
            }

            @Override
            public void onPushMessage(MessageInfo messageInfo) {
                heard.add(messageInfo);
            }
        });
        String pkg = app.application.getPackageName();
        app.top().sendBroadcast(new Intent("user_status_changed").setPackage(pkg));
        MessageInfo message = new MessageInfo(new Message().setMid("9001").setRid("200001").setType(71)
                .setContent("Office is online again"));
        app.top().sendBroadcast(new Intent("push_notification").setPackage(pkg).putExtra("message", message));
        app.waitFor("both events heard", new App.Condition() {
            @Override
            public boolean holds() {
                return heard.size() == 2;
            }
        });

        assertEquals(Boolean.TRUE, heard.get(0));
        MessageInfo pushed = (MessageInfo) heard.get(1);
        assertEquals("9001", pushed.getMid());
        assertEquals("Office is online again", pushed.getText());
    }
}
