package com.cynoto.gee.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageManageActivity;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.List;

import static com.cynoto.gee.main.MainScreen.takeStartedIntent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** How the main screen is reached and left: app upgrade, push message, cynoto:// link, back. */
@RunWith(RobolectricTestRunner.class)
public class MainEntryTest {

    /**
     * Set by each test and stopped in tearDown when it was started.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** The push service hands the payload to the app, and the user taps the notification it shows. */
    private Notification tapPushMessage(String payload) {
        // The push payload reaches the app as bytes of the JSON text.
        PushManager.deliverTransmitMessage(app.application, payload.getBytes());
        List<Notification> shown = shadowOf((NotificationManager) app.application.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The newest notification is taken as the one this payload made.
        Notification notification = shown.get(shown.size() - 1);
        try {
            notification.contentIntent.send();
        } catch (Exception e) {
            // send() can throw a checked exception; wrapping it in AssertionError makes the test
            // fail with that cause.
            throw new AssertionError(e);
        }
        return notification;
    }

    @Test
    public void aDownloadedUpgradeIsOfferedAndOpensTheApk() {
        app = App.start();
        synchronized (app.server.state()) {
            // A latest version far above the app's own makes the server report an upgrade.
            app.server.state().root().child("app_upgrade").put("latest_ver", 99999);
        }
        // main reads the cached upgrade as it starts; a download done before that read is answered
        // would offer the upgrade twice, and a real download is far too slow for that
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD).waitForRouterBound();
        // Android runs the download service that the splash started
        Intent download = shadowOf(app.application).getNextStartedService();
        assertEquals(UpgradeAppService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run started services itself, so the service is created and handed
        // the intent with flags 0 and start id 1.
        Robolectric.buildService(UpgradeAppService.class, download).create().startCommand(0, 1);
        app.waitForText("Upgrade app tip1.0.0");
        app.text("Bug fixes");

        View update = app.text("Update app");
        // Climbs from the label to its first clickable ancestor, which is the view that takes the
        // tap.
        while (!update.isClickable()) {
            update = (View) update.getParent();
        }
        update.performClick();
        // The download link is meant for another app, so the intent is taken off the queue instead
        // of being started.
        Intent view = takeStartedIntent(app);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.vendor.example/download/cynoto_1.0.0.apk", view.getDataString());
        // started from the application, not from an activity: Android needs a new task for it
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        app.idle();
        // Tapping Update dismisses the dialog.
        assertFalse(app.dialogShown());
    }

    @Test
    public void aTappedPushMessageOpensItsPageAndIsRead() {
        app = App.loginToMain();
        Notification notification = tapPushMessage("{\"type\": 71, \"mid\": \"9001\", \"rid\": \"200001\", "
                + "\"push_title\": \"Device online\", \"push_content\": \"Laptop is online on Home\", \"ignore_offline\": 0}");
        assertEquals("Device online", shadowOf(notification).getContentTitle());
        app.waitFor(MessageManageActivity.class);
        // The root activity, index 0, received the notification's action, so the tap went through
        // main first.
        assertEquals("out.notify.in", app.activities().get(0).getIntent().getAction());
        app.waitFor("the message read", new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    JsonMap user = app.server.state().user("100001");
                    // A message without is_read counts as 0, so this waits until the app marks
                    // message 9001 read.
                    return user.children("messages").find("mid", "9001").integer("is_read", 0) == 1;
                }
            }
        });
    }

    @Test
    public void aPushForAnOfflineRouterIsRefused() {
        app = App.loginToMain();
        tapPushMessage("{\"type\": 71, \"mid\": \"9001\", \"rid\": \"200002\", "
                + "\"push_title\": \"Device online\", \"push_content\": \"Printer is online\", \"ignore_offline\": 0}");
        // Runs 1 second so that main can handle the push for router 200002.
        app.run(1000);
        // main got the message (its pause hides the refusal's toast), opened nothing and left it unread
        assertEquals("out.notify.in", app.top().getIntent().getAction());
        assertTrue(app.isTop(MainActivity.class));
        // No status update reached the server, so the message stays unread.
        assertFalse(app.server.calls().contains("ST m.api_v1.message.UpdateMessageStatus"));
    }

    @Test
    public void aCynotoLinkOpensItsWebPage() {
        app = App.loginToMain();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cynoto://openweb?url=http%3A%2F%2Fm.vendor.example%2Fevent"));
        // Started from the application context, which needs a new task.
        link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.application.startActivity(link);
        CommonWebViewActivity page = app.waitFor(CommonWebViewActivity.class);
        WebData data = ReflectionHelpers.getField(page, "webData");
        assertEquals("http://m.vendor.example/event", data.getUrl());
        // Main stays underneath, at index 0, under the web page.
        assertEquals(MainActivity.class, app.activities().get(0).getClass());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        app = App.loginToMain();
        app.back();
        assertEquals("On back pressed 2 exit app", app.lastToast());
        // The first back only warns and does not finish main.
        assertFalse(app.top().isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that carries its status, so the JVM running
                // the tests keeps running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            app.top().onBackPressed();
            fail("the second back within 2 s exits");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exit path finishes main before it calls exit.
        assertTrue(app.top().isFinishing());
    }
}
