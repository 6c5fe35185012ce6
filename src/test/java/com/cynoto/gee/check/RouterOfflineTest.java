/*
 * Drives the offline help for a router the account owns but which is not online, using App, the
 * test helper that runs the app against its simulated server. The single test logs in to the
 * devices tab and switches the title's router list to the router named "Office". It opens the
 * offline page and checks the model and MAC rows. It then follows one offline reason out to the
 * operator's phone page and to feedback, and finally unbinds the router and checks the server's
 * owner field. tearDown stops the app after the test so every test starts from a fresh server.
 */
package com.cynoto.gee.check;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.RouterOfflineActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.RouterOfflineReasonActivity;
import com.cynoto.gee.mvp.view.activity.user.FeedbackActivity;
import com.cynoto.gee.mvp.view.activity.user.OperatorTelActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The offline help, from the devices tab's mask of the offline router. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class RouterOfflineTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void offlineHelpShowsTheRouterAndLeadsToTheOperatorAndFeedback() {
        app = App.loginToDevices();
        // switch to the seed's offline router in the title's router list
        app.click(R.id.rl_title_layout);
        PopupWindow popup = shadowOf(app.application).getLatestPopupWindow();
        ListView routers = (ListView) popup.getContentView().findViewById(R.id.lv_router_list);
        // Walks the popup's adapter until the item's alias is "Office", so the click below hits
        // that router whatever order the list has.
        int office = 0;
        while (!"Office".equals(((Router) routers.getItemAtPosition(office)).getAliasName())) {
            office++;
        }
        // Clicks the child view at the same index as the adapter position, so the matching row has
        // to be laid out as a visible child of the list.
        routers.performItemClick(routers.getChildAt(office), office, routers.getItemIdAtPosition(office));
        app.waitForText("Diagnose network");
        app.click("Diagnose network");
        app.waitFor(RouterOfflineActivity.class);
        app.text("Router offline postfix Office");
        assertEquals("HC5661 - 1.3.8.20400", rightDesc(R.id.icv_router_model));
        assertEquals("D4:EE:07:20:00:11", rightDesc(R.id.icv_router_mac));
        // the user scrolls down to the reasons
        View reasons = app.view(R.id.icv_offline_reason_1);
        ((ScrollView) reasons.getParent().getParent()).scrollTo(0, reasons.getTop());
        app.idle();
        assertNull(app.findText("The router is out of range"));
        app.click("The broadband is down");
        app.waitFor(RouterOfflineReasonActivity.class);
        TextView reason = (TextView) app.view(R.id.tv_router_offline_reason);
        // The reason text carries clickable spans, and the first one is the link that opens the
        // operator's phone page.
        ClickableSpan[] call = ((Spanned) reason.getText()).getSpans(0, reason.length(), ClickableSpan.class);
        call[0].onClick(reason);
        app.waitFor(OperatorTelActivity.class).finish();
        app.waitFor(RouterOfflineReasonActivity.class);
        app.click(R.id.btn_feedback);
        app.waitFor(FeedbackActivity.class).finish();
        app.waitFor(RouterOfflineReasonActivity.class);
        // solved: the reason and the offline help both close
        app.click(R.id.btn_solution);
        app.waitFor(MainActivity.class);

        app.click("Diagnose network");
        app.waitFor(RouterOfflineActivity.class);
        // the phone is on the other router's Wi-Fi: the offline router cannot be set from here
        app.click("Set the internet connection");
        app.waitForToast("Offline link the router");
        app.click("Unbind the router");
        app.clickDialogButton("Confirm");
        app.waitFor(MainActivity.class);
        // The simulated server's state is read under its own lock; unbinding leaves the router's
        // owner as an empty string.
        synchronized (app.server.state()) {
            assertEquals("", app.server.state().router("200002").str("owner"));
        }
    }

    private String rightDesc(int row) {
        return ((ItemCellView) app.view(row)).getRightDescView().getText().toString();
    }
}
