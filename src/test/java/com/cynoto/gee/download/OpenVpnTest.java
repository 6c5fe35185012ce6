/*
 * Robolectric tests of the VPN setting tool. A profile written to the phone's storage with
 * Downloads.putFile is picked through the file selector or opened from outside. It is then started
 * and stopped against router entries in the server's state. Each test starts its own app; all but
 * the last log in, while the last stays logged out, and tearDown stops the app. vpn reads a
 * router's "openvpn" entry while holding the state's monitor, and waitForStatus polls the status
 * label.
 */
package com.cynoto.gee.download;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileFolderActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileHomeActivity;
import com.cynoto.gee.mvp.view.activity.tool.vpn.OpenVpnActivity;
import com.cynoto.gee.mvp.view.activity.tool.vpn.OpenVpnRouterChooseActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.*;

/** OpenVPN (R9000): a profile picked on the phone is uploaded and started, stopped, its log read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OpenVpnTest {

    /**
     * The profile text written to the phone; it is later compared as a string with the config
     * stored on the router.
     */
    private static final String PROFILE = "client\ndev tun\nproto udp\nremote vpn.office.example 1194\nauth-user-pass\n";

    private App app;

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonMap vpn(String rid) {
        synchronized (app.server.state()) {
            return app.server.state().router(rid).child("openvpn");
        }
    }

    /** On the VPN page: picks the file through the phone's storage. */
    private void pick(String name) {
        app.click(R.id.btn_vpn_choose_config_file);
        app.waitFor(FileHomeActivity.class);
        // The selector's storage entry leads to the folder that holds the files putFile wrote.
        app.click("File home mm");
        app.waitFor(FileFolderActivity.class);
        app.pick(name);
    }

    private void waitForStatus(final String status) {
        app.waitFor(status, new App.Condition() {
            @Override
            public boolean holds() {
                return status.equals(app.textOf(R.id.tv_vpn_status));
            }
        });
    }

    @Test
    public void aProfileFromThePhoneIsStartedStoppedAndItsLogRead() throws Exception {
        // The file is written before the app starts, so it is already there when the selector
        // lists the folder.
        File profile = Downloads.putFile("office.ovpn", PROFILE);
        app = Downloads.openTool(App.start(), R.string.sys_tool_openvpn_setting);
        app.waitFor(OpenVpnActivity.class);
        waitForStatus("Open vpn state not run");
        pick("office.ovpn");
        app.click(R.id.tv_right_btn);
        app.waitFor(OpenVpnActivity.class);
        // The page shows the full path of the picked file.
        assertEquals(profile.getPath(), app.textOf(R.id.tv_vpn_file_path));
        app.type(R.id.edit_vpn_account, "alice").type(R.id.edit_vpn_pwd, "s3cret");
        app.click(R.id.btn_commit);
        // After commit the status turns to running, and the same button becomes the disconnect
        // action.
        waitForStatus("Open vpn state running");
        assertEquals("Open vpn disconn", app.textOf(R.id.btn_commit));
        // The router received the profile unchanged, along with the account name.
        assertEquals(PROFILE, vpn("200001").str("config"));
        assertEquals("alice", vpn("200001").str("username"));

        app.click(R.id.tv_look_log);
        app.waitForText("Initialization Sequence Completed");
        app.back();
        // The commit button now stops the VPN.
        app.click(R.id.btn_commit);
        waitForStatus("Open vpn state not run");
        assertEquals(0, vpn("200001").integer("running", 1));
    }

    @Test
    public void aMissingFileOrHalfTheAccountOrABadProfileIsRefused() throws Exception {
        // The .txt file is refused by the selector, while the short .ovpn file is accepted there
        // and fails only when started.
        Downloads.putFile("notes.txt", "remote x");
        Downloads.putFile("broken.ovpn", "client\ndev tun\n");
        app = Downloads.openTool(App.start(), R.string.sys_tool_openvpn_setting);
        app.waitFor(OpenVpnActivity.class);
        app.click(R.id.btn_commit);
        assertEquals("Open vpn choose config", app.lastToast());
        pick("notes.txt");
        // A file without the profile extension is refused with a toast, and the folder stays open
        // for the next pick.
        assertEquals("Open vpn tip config OpenVPN", app.lastToast());
        app.pick("broken.ovpn");
        app.click(R.id.tv_right_btn);
        app.waitFor(OpenVpnActivity.class);
        app.type(R.id.edit_vpn_account, "alice");
        app.click(R.id.btn_commit);
        // An account without a password is refused first, and then a password without an account.
        assertEquals("Open vpn pwd hint", app.lastToast());
        app.type(R.id.edit_vpn_account, "").type(R.id.edit_vpn_pwd, "s3cret");
        app.click(R.id.btn_commit);
        assertEquals("Open vpn account hint", app.lastToast());
        app.type(R.id.edit_vpn_pwd, "");
        app.click(R.id.btn_commit);
        // With both fields empty neither hint appears; the start goes through and fails with this
        // toast.
        app.waitForToast("Open vpn state connect fail");
        assertEquals("Open vpn state not run", app.textOf(R.id.tv_vpn_status));
        assertEquals(0, vpn("200001").integer("running", 1));
    }

    @Test
    public void aProfileOpenedFromAFileManagerIsStartedOnTheChosenGeeGo() throws Exception {
        app = App.start();
        synchronized (app.server.state()) {
            // A second online router is set up before login so that the chooser has it to offer.
            app.server.state().router("200002").set("model", "HC5611").set("online", 1);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        // The file is opened by a view intent, as a file manager would open it, with a generic
        // binary type.
        Downloads.openFromOutside(app, Downloads.putFile("office.ovpn", PROFILE), "application/octet-stream");
        app.waitFor(OpenVpnRouterChooseActivity.class);
        // The chooser names the file it received.
        assertEquals("office.ovpn", app.textOf(R.id.tv_vpn_file_name));
        app.pick("Office");
        app.waitFor(OpenVpnActivity.class);
        // the main screen bound only the current router: the page's first call binds this one
        app.waitFor("the router bound", new App.Condition() {
            @Override
            public boolean holds() {
                return RouterManager.sharedInstance().getAuthByRid("200002") != null;
            }
        });
        app.type(R.id.edit_vpn_account, "alice").type(R.id.edit_vpn_pwd, "s3cret");
        app.click(R.id.btn_commit);
        waitForStatus("Open vpn state running");
        // Only the chosen router runs the VPN; router 200001 stays off.
        assertEquals(1, vpn("200002").integer("running", 0));
        assertEquals(0, vpn("200001").integer("running", 0));
    }

    @Test
    public void cancellingTheLoginLeavesTheRouterChoice() throws Exception {
        app = App.start();
        Downloads.openFromOutside(app, Downloads.putFile("office.ovpn", PROFILE), "application/octet-stream");
        // Without a login, opening the file leads to the login screen first.
        app.waitFor(LoginActivity.class);
        app.back().run(500);
        // Backing out of login leaves no activity open; the history string is the failure message.
        assertTrue(app.history().toString(), app.activities().isEmpty());
    }
}
