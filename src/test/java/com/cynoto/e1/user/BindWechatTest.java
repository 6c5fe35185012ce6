/*
 * Checks the screen that lists the user's devices for WeChat binding, using E1User's helpers to
 * set server state and open screens. One test names the home router, expects that device and a
 * second one in the list, and expects picking it to leave the screen on top. The other stops the
 * server first and expects the failed request to leave no dialog showing.
 */
package com.cynoto.e1.user;

import com.cynoto.model.api.ActivityTracker;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.testing.App;
import com.cynoto.ui.setting.BindDeviceToWechatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;

/** E1: lists the user's devices that WeChat can bind, and asks WeChat to bind one. */
@RunWith(RobolectricTestRunner.class)
public class BindWechatTest {

    /**
     * Stays null until loginToMain returns, which tearDown allows for.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void listsTheDevicesToBind() {
        app = App.loginToMain();
        // Renamed under the state lock, so the list must show this exact name.
        put(app, app.home(), "name", "E1 Home");
        open(app, BindDeviceToWechatActivity.class);
        app.waitForText("E1 Home");
        app.waitForText("Office");
        // the WeChat stand-in takes no request: the screen stays
        app.pick("E1 Home");
        assertTrue(app.isTop(BindDeviceToWechatActivity.class));
    }

    @Test
    public void aListThatFailsToLoadTakesTheLoadingAway() {
        app = App.loginToMain();
        // With the server down, the screen's list request fails.
        app.server.stop();
        final BindDeviceToWechatActivity screen = open(app, BindDeviceToWechatActivity.class);
        app.waitFor("the device list request to fail", new App.Condition() {
            @Override
            public boolean holds() {
                // Polls the pending state of GET_WECHAT_QRTICKET, the action named for the device
                // list request.
                return !ActivityTracker.isPending(screen, ApiAction.GET_WECHAT_QRTICKET);
            }
        });
        // No loading dialog may remain once that request has failed.
        assertFalse(app.dialogShown());
    }
}
