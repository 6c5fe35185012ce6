/*
 * Walks the cloud PPPoE backup screens from the user center: the list, the auto-backup switch, one
 * account's details with copy to clipboard, and its delete. Each step is checked on screen and
 * then in the user's pppoe record on the server, read through user(app).
 */
package com.cynoto.gee.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.user.BroadbandAccountActivity;
import com.cynoto.gee.mvp.view.activity.user.BroadbandAccountInfoActivity;
import com.cynoto.gee.mvp.view.widget.ItemPppoeInfoView;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.gee.user.UserScreens.*;
import static org.junit.Assert.*;

/** The cloud's PPPoE backups: the list, the auto-backup switch, one account, its delete. */
@RunWith(RobolectricTestRunner.class)
public class BroadbandAccountTest {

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
    public void listsSwitchesShowsAndDeletesBackups() {
        app = openUserCenter();
        app.click(R.id.icv_broadband_account);
        app.waitFor(BroadbandAccountActivity.class);
        // Final so the wait conditions can read it; the same list view is checked again after the
        // delete returns to this screen.
        final RecyclerView list = (RecyclerView) app.view(R.id.rv_broadband_account_list_view);
        app.waitFor("the backups listed", new App.Condition() {
            @Override
            public boolean holds() {
                // The seed holds one backup, so one row means the list has loaded.
                return list.getChildCount() == 1;
            }
        });
        assertTrue(textsIn(list).startsWith("Home|2023-"));
        assertTrue(textsIn(list).endsWith("|Telecom|"));
        app.text("Pppoe tip open auto backup pppoe");

        // Switching auto backup off changes the hint text and sets auto_backup to 0 on the server;
        // the -1 default makes a missing field fail the wait.
        app.toggle(R.id.icv_auto_backup);
        app.waitForText("Pppoe tip close auto backup pppoe");
        app.waitFor("auto backup off on the server", new App.Condition() {
            @Override
            public boolean holds() {
                return user(app).child("pppoe").integer("auto_backup", -1) == 0;
            }
        });

        // Tapping the row opens that backup's details.
        app.click(list.getChildAt(0));
        app.waitFor(BroadbandAccountInfoActivity.class);
        assertEquals("07551234567", value(R.id.pppoe_account));
        assertEquals("net12345", value(R.id.pppoe_account_pwd));
        assertEquals("Telecom", value(R.id.pppoe_account_operator));
        assertEquals("D4:EE:07:20:00:01", value(R.id.pppoe_account_mac));
        // Tapping the account row copies the account to the clipboard.
        app.click(R.id.pppoe_account);
        ClipboardManager clipboard = (ClipboardManager) app.application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("07551234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting from the details asks to confirm and returns to the list, which then shows the
        // empty view with no rows.
        app.click("Delete");
        app.clickDialogButton("Confirm");
        app.waitFor(BroadbandAccountActivity.class);
        app.waitFor("the list empty", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.tv_no_account) != null && list.getChildCount() == 0;
            }
        });
        assertTrue(user(app).child("pppoe").children("accounts").isEmpty());
    }

    /**
     * Reads the value part of a detail row.
     */
    private String value(int id) {
        return ((ItemPppoeInfoView) app.view(id)).getValue();
    }
}
