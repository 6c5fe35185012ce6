/*
 * Exercises the router network status, line feedback and offline router screens against the server
 * state, using the helpers of RouterScreens. The first test sets the WAN IP in the state, checks
 * it is shown, opens feedback from the Telecom entry, submits once empty and then with text and
 * phone, and finds the feedback in the state's root list. The other two tests unbind from the two
 * offline screens: one succeeds and clears owner, and one starts with owner already empty, after
 * which the screen must stay on top.
 */
package com.cynoto.e1.router;

import com.cynoto.R;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.router.NetworkStatusActivity;
import com.cynoto.ui.router.NpFeedBackActivity;
import com.cynoto.ui.router.OfflineRouterActivity;
import com.cynoto.ui.router.RouterOfflineConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1: the network of router 200001 "Home" and the feedback about its line; the offline router's
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest extends RouterScreens {

    @Test
    public void showsTheNetworkAndSendsFeedback() {
        // Set before the screen opens, so the shown address must come from the state.
        put(app.home().child("wan"), "ip", "100.64.10.77");
        open(NetworkStatusActivity.class);
        app.waitForText("100.64.10.77");
        app.waitForText("202.96.134.133");
        app.click(app.waitForText("Telecom"));
        app.waitFor(NpFeedBackActivity.class);

        // An empty submit must be refused with the np_error_4 toast.
        app.click(R.id.submit);
        app.waitForToast(string(R.string.np_error_4));
        // type and click return the app, so the steps chain.
        app.type(R.id.my_feedback_info, "E1 slow in the evening").type(R.id.my_tel, App.PHONE).click(R.id.submit);
        app.waitForToast(string(R.string.np_success));
        // The feedback is matched by its description and then by contact equal to App.PHONE, so
        // both fields must reach the server.
        app.waitFor("the feedback", new App.Condition() {
            public boolean holds() {
                synchronized (app.server.state()) {
                    JsonMap feedback = app.server.state().root().children("feedback").find("desc", "E1 slow in the evening");
                    return feedback != null && App.PHONE.equals(feedback.str("contact"));
                }
            }
        });
    }

    @Test
    public void unbindsTheOfflineRouter() {
        open(RouterOfflineConfigureActivity.class);
        app.waitForText("Home[离线]");
        app.click(R.id.unbind_router);
        app.clickDialogButton("解除绑定");
        // the main screen, back on top, may toast its own requests' errors for the router that is
        // no longer the user's right after this toast
        app.waitForToastShown(string(R.string.unbind_success));
        // An empty owner in the state marks the unbind as done.
        waitForState("the router unbound", new StateCondition() {
            public boolean holds(JsonMap home) {
                return home.str("owner").isEmpty();
            }
        });
        // After a successful unbind the offline screen must have closed.
        assertFalse(app.isTop(RouterOfflineConfigureActivity.class));
    }

    @Test
    public void aFailedUnbindLeavesTheOfflineRouterScreenUsable() {
        // Owner is cleared before the screen opens, so the unbind below is made to fail.
        put(app.home(), "owner", "");
        open(OfflineRouterActivity.class);
        app.click(R.id.ll_remove_router);
        app.clickDialogButton("解除绑定");
        // No toast is waited for on failure, so the test waits for the dialog to close before
        // checking which screen is on top.
        app.waitFor("the unbinding dialog gone", new App.Condition() {
            public boolean holds() {
                return !app.dialogShown();
            }
        });
        assertTrue(app.isTop(OfflineRouterActivity.class));
    }
}
