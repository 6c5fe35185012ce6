/*
 * Covers PPPoE account retrieval. A backed-up account is shown, deleted and removed from the
 * user's pppoe accounts. Another router's account is found through the home router's lan_peer
 * entry. An operator is dialled through a dialer activity registered with Robolectric's package
 * manager. One test wraps the ROUTER_INFO method group to record what each probe sends. Another
 * test swaps lan_peer out and back to answer a LAN check that the screen started.
 */
package com.cynoto.e1.smart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.cynoto.R;
import com.cynoto.model.api.RouterApi;
import com.cynoto.server.ApiError;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;
import com.cynoto.server.StApiEndpoint;
import com.cynoto.testing.App;
import com.cynoto.ui.pppoe.OperatorContactInfoActiviy;
import com.cynoto.ui.pppoe.RecordDetailsActivity;
import com.cynoto.ui.pppoe.RecordRetrieveActivity;
import com.cynoto.ui.pppoe.RetrieveFromOtherRouterActivity;
import com.cynoto.ui.pppoe.RetrievePPPoEAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** E1 PPPoE account retrieval: the backups and their details, another router's account, the operators. */
@RunWith(RobolectricTestRunner.class)
public class PppoeTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    private void open(Class<? extends Activity> screen) {
        app.top().startActivity(new Intent(app.top(), screen));
        app.waitFor(screen);
    }

    @Test
    public void aBackupIsShownInDetailAndDeleted() {
        app = App.loginToMain();
        open(RetrievePPPoEAccountActivity.class);
        app.click("Retrieve pppoe by cynoto");
        app.waitFor(RecordRetrieveActivity.class);
        app.pick("Home");
        app.waitFor(RecordDetailsActivity.class);
        // The detail shows the backed-up account and its password.
        app.waitForText("07551234567");
        app.waitForText("net12345");

        // Deleting asks for confirmation and then returns to the record list.
        app.click("删除").click(R.id.dialog_positive);
        app.waitFor(RecordRetrieveActivity.class);
        app.waitForText("Unfind record");
        synchronized (app.server.state()) {
            // The server's accounts list for user 100001 must be empty as well.
            assertTrue(app.server.state().user("100001").child("pppoe").children("accounts").isEmpty());
        }
    }

    @Test
    public void theAccountOfAnOldRouterOnTheLanPortIsFound() {
        app = App.loginToMain();
        synchronized (app.server.state()) {
            // lan_peer carries the old router's PPPoE account, which the search should end up
            // showing.
            app.home().put("lan_peer", new JsonMap().set("pppoe",
                    new JsonMap().set("username", "02088886666").set("password", "oldpass1")));
        }
        // what each router_info probe carries, answered as before
        final MethodGroup probe = app.server.registry().stGroup(StApiEndpoint.ROUTER_INFO);
        // Server threads add to this list while the test thread iterates it, so it is a
        // CopyOnWriteArrayList.
        final List<JsonMap> sent = new CopyOnWriteArrayList<>();
        // register is empty because the group goes straight into stMethods under ROUTER_INFO. Each
        // call records its params before delegating.
        app.server.registry().stMethods().put(StApiEndpoint.ROUTER_INFO, new MethodGroup() {
            @Override
            public void register(Registry registry) {
            }

            @Override
            public Object st(StCall call) throws ApiError {
                sent.add(call.params);
                return probe.st(call);
            }
        });
        open(RetrieveFromOtherRouterActivity.class);
        app.waitForText("Pppoe connect success");
        // the probe goes to the router the phone is on, without the user's token
        assertFalse(sent.isEmpty());
        // No probe may carry the user's token.
        for (JsonMap params : sent) {
            assertFalse(params.containsKey("token"));
        }
        app.click(R.id.btn_submit);
        app.waitForText("02088886666");
        // The password shows in its own field after the account appears.
        assertEquals("oldpass1", app.textOf(R.id.tv_account_password));
        synchronized (app.server.state()) {
            // The search leaves a pppoe_search map on the home router.
            assertNotNull(app.home().map("pppoe_search"));
        }
    }

    @Test
    public void theSearchGoesOnWhenALanCheckFromBeforeItSaysTheCableWasOut() {
        app = App.loginToMain();
        // peer is kept in a local so it can be removed and then put back.
        JsonMap peer = new JsonMap().set("pppoe", new JsonMap().set("username", "02077775555").set("password", "oldpass2"));
        synchronized (app.server.state()) {
            app.home().put("lan_peer", peer);
        }
        open(RetrieveFromOtherRouterActivity.class);
        app.waitForText("Pppoe connect success");
        app.click(R.id.btn_submit);
        RetrieveFromOtherRouterActivity screen = app.waitFor(RetrieveFromOtherRouterActivity.class);
        app.waitForText("\u6b63\u5728\u627e\u56de\uff0c\u8bf7\u7a0d\u540e..");
        // the router poll's last LAN check answers once the search runs, from a moment the cable was out
        synchronized (app.server.state()) {
            // Without lan_peer, a LAN check answered now reports the cable as out.
            app.home().remove("lan_peer");
        }
        // The screen itself receives this LAN check's answer while its search runs.
        RouterApi.checkLanStatus(screen, screen);
        // The run lets that answer reach the screen before lan_peer returns.
        app.run(1000);
        synchronized (app.server.state()) {
            // Once the peer is back, the search must still end with its account shown.
            app.home().put("lan_peer", peer);
        }
        app.waitForText("02077775555");
    }

    /** The phone's dialer: it takes the call and closes. */
    public static class Dialer extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            finish();
        }
    }

    @Test
    public void anOperatorIsCalled() {
        app = App.loginToMain();
        synchronized (app.server.state()) {
            // The operator is added to the root list before the screen loads it.
            app.server.state().root().children("operators").add(new JsonMap().set("name", "E1 Broadband").set("tel", "10099"));
        }
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10099"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = app.application.getPackageName();
        dialer.activityInfo.name = Dialer.class.getName();
        shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(new ComponentName(app.application, Dialer.class));
        // The component and the resolve info together make ACTION_DIAL for tel:10099 resolve to
        // Dialer.
        shadowOf(app.application.getPackageManager()).addResolveInfoForIntent(call, dialer);

        open(OperatorContactInfoActiviy.class);
        app.click(app.waitForText("E1 Broadband"));
        List<Intent> started = app.startedIntents();
        // The last started intent carries the operator's number.
        assertEquals(Uri.parse("tel:10099"), started.get(started.size() - 1).getData());
        app.waitFor(OperatorContactInfoActiviy.class);
    }
}
