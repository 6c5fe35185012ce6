package com.cynoto.e1.router;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.server.JsonMap;
import com.cynoto.ui.router.vpn.OpenVPNConfigActivity;
import com.cynoto.ui.router.vpn.OpenVPNFileWakeup;
import com.cynoto.ui.router.vpn.OpenVPNRouterChooseActivity;
import com.cynoto.ui.user.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1: an OpenVPN profile opened on the phone: the router it is for, then the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVpnTest extends RouterScreens {

    @Test
    public void connectsTheRouterWithAProfile() throws IOException {
        File profile = new File(app.application.getFilesDir(), "office.ovpn");
        FileWriter writer = new FileWriter(profile);
        writer.write("client\nremote vpn.office.example 1194\nauth-user-pass\n");
        writer.close();
        app.top().startActivity(new Intent(app.top(), OpenVPNFileWakeup.class).setData(Uri.fromFile(profile)));
        app.waitFor(OpenVPNRouterChooseActivity.class);
        app.waitForText("office.ovpn");
        app.pick("Home");
        app.clickDialogButton("确认");
        app.waitFor(OpenVPNConfigActivity.class);
        app.waitForText(profile.getAbsolutePath());

        // a password without its account is refused
        app.type(R.id.et_vpn_parssword, "vpnpass").click(R.id.btn_connect_vpn);
        app.waitForToast("账号不能为空");
        app.type(R.id.et_user_vpn_name, "e1user").click(R.id.btn_connect_vpn);
        waitForState("the client running", new StateCondition() {
            public boolean holds(JsonMap home) {
                JsonMap vpn = home.child("openvpn");
                return vpn.flag("running") && "e1user".equals(vpn.str("username")) && vpn.str("config").contains("vpn.office.example");
            }
        });
        app.waitForText("运行状态：运行中");
    }

    @Test
    public void connectsTheRouterWithAProfileSharedByAnotherApp() {
        // a file app shares its document 7 by a content URI, not by a file path
        Uri uri = Uri.parse("content://ovpn.example/document/7");
        Robolectric.setupContentProvider(NamedProfiles.class, "ovpn.example");
        shadowOf(app.application.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("client\nremote vpn.work.example 1194\n".getBytes()));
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
                return vpn.flag("running") && "e1worker".equals(vpn.str("username")) && vpn.str("config").contains("vpn.work.example");
            }
        });
    }

    @Test
    public void cancellingTheLoginLeavesTheRouterChoice() {
        app.closeAll();
        UserManager.sharedInstance().logoutCurrentUser();
        app.application.startActivity(new Intent(app.application, OpenVPNRouterChooseActivity.class)
                .setData(Uri.parse("file:///sdcard/home.ovpn")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitFor(UserLoginActivity.class);
        app.back().run(500);
        assertTrue(app.history().toString(), app.activities().isEmpty());
    }

    /** The file app's provider: its documents are named "work.ovpn". */
    public static class NamedProfiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"work.ovpn"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/x-openvpn-profile";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
