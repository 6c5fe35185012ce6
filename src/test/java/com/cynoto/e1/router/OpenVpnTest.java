/*
 * Runs the OpenVPN import flow under Robolectric. A profile reaches OpenVPNFileWakeup as a file
 * URI or a content URI. The user picks router "Home" in OpenVPNRouterChooseActivity, confirms, and
 * fills in the account and password on OpenVPNConfigActivity. Success is judged on the home
 * router's openvpn map through waitForState, which reads it under the state's lock. The last test
 * logs out first, then checks that backing out of the login screen it is sent to leaves no
 * activity open.
 */
package com.cynoto.e1.router;

import android.content.Intent;
import android.net.Uri;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.SharedDocuments;
import com.cynoto.ui.router.vpn.OpenVPNConfigActivity;
import com.cynoto.ui.router.vpn.OpenVPNFileWakeup;
import com.cynoto.ui.router.vpn.OpenVPNRouterChooseActivity;
import com.cynoto.ui.user.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * E1: an OpenVPN profile opened on the phone: the router it is for, then the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVpnTest extends RouterScreens {

    @Test
    public void connectsTheRouterWithAProfile() throws IOException {
        // The profile goes into the app's own files directory, so Uri.fromFile gives a file URI
        // the wakeup screen can read.
        File profile = new File(app.application.getFilesDir(), "office.ovpn");
        FileWriter writer = new FileWriter(profile);
        // The remote host written here is what the final condition looks for in the router's
        // config. This shows that the file's content reached the router, not just its name.
        writer.write("client\nremote vpn.office.example 1194\nauth-user-pass\n");
        writer.close();
        app.top().startActivity(new Intent(app.top(), OpenVPNFileWakeup.class).setData(Uri.fromFile(profile)));
        app.waitFor(OpenVPNRouterChooseActivity.class);
        // The chooser names the profile by its file name.
        app.waitForText("office.ovpn");
        app.pick("Home");
        app.clickDialogButton("确认");
        app.waitFor(OpenVPNConfigActivity.class);
        // The config screen shows where the profile lives, which is its absolute path.
        app.waitForText(profile.getAbsolutePath());

        // a password without its account is refused
        app.type(R.id.et_vpn_parssword, "vpnpass").click(R.id.btn_connect_vpn);
        // The password typed above stays in its field, so only the account has to be added before
        // the second tap.
        app.waitForToast("账号不能为空");
        app.type(R.id.et_user_vpn_name, "e1user").click(R.id.btn_connect_vpn);
        waitForState("the client running", new StateCondition() {
            public boolean holds(JsonMap home) {
                JsonMap vpn = home.child("openvpn");
                // All three parts must hold: the client is running, it uses the typed account, and
                // its config came from this profile.
                return vpn.flag("running") && "e1user".equals(vpn.str("username")) && vpn.str("config").contains("vpn.office.example");
            }
        });
        // This checks the screen as well as the router.
        app.waitForText("运行状态：运行中");
    }

    @Test
    public void connectsTheRouterWithAProfileSharedByAnotherApp() {
        // a file app shares its document 7 by a content URI, not by a file path
        Uri uri = Uri.parse("content://ovpn.example/document/7");
        // The URI ends in "7", so the chooser can only show "work.ovpn" if it reads the name
        // registered here with the shared bytes.
        SharedDocuments.share(app.application, uri, "work.ovpn", "client\nremote vpn.work.example 1194\n".getBytes());
        app.top().startActivity(new Intent(app.top(), OpenVPNFileWakeup.class).setData(uri));
        app.waitFor(OpenVPNRouterChooseActivity.class);
        app.waitForText("work.ovpn");
        app.pick("Home");
        app.clickDialogButton("确认");
        app.waitFor(OpenVPNConfigActivity.class);
        app.type(R.id.et_user_vpn_name, "e1worker").type(R.id.et_vpn_parssword, "workpass").click(R.id.btn_connect_vpn);
        waitForState("the client running", new StateCondition() {
            public boolean holds(JsonMap home) {
                JsonMap vpn = home.child("openvpn");
                // The work host in the config proves the bytes were read through the content URI.
                return vpn.flag("running") && "e1worker".equals(vpn.str("username")) && vpn.str("config").contains("vpn.work.example");
            }
        });
    }

    @Test
    public void cancellingTheLoginLeavesTheRouterChoice() {
        // Everything is closed and the user logged out, so the chooser starts alone and without a
        // session.
        app.closeAll();
        UserManager.sharedInstance().logoutCurrentUser();
        // It is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK. The file
        // URI is never read, because the login screen comes first.
        app.application.startActivity(new Intent(app.application, OpenVPNRouterChooseActivity.class)
                .setData(Uri.parse("file:///sdcard/home.ovpn")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitFor(UserLoginActivity.class);
        app.back().run(500);
        // An empty list means the chooser closed along with the login screen. The history is given
        // as the failure message.
        assertTrue(app.history().toString(), app.activities().isEmpty());
    }
}
