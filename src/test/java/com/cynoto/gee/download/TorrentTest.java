/*
 * Drives the app through opening a .torrent from outside, both logged in and logged out, then
 * checks what the test server's state holds: an uploaded file record under qiniu and a download
 * task on router 200001. Each test logs in, either through App.loginToMain or the login screen. It
 * waits until RouterManager holds an auth for the router, because a tap before that only binds the
 * router. It then walks the router chooser, the add-task page and the offline download list.
 * Server state is read only inside synchronized blocks on app.server.state().
 */
package com.cynoto.gee.download;

import android.content.Intent;
import android.net.Uri;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.AddDownloadTaskWithUrlActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.DownloadOfflineActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.TorrentRouterChooseActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.testing.SharedDocuments;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/** A .torrent opened from another app: the router is chosen, the file goes up to Qiniu, the router downloads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TorrentTest {

    /**
     * Bencoded torrent text naming Sintel.mkv with length 4096; the first test writes it to a file
     * and compares that file's length with the size the server records.
     */
    private static final String TORRENT = "d8:announce30:http://tracker.example/announce4:infod4:name10:Sintel.mkv6:lengthi4096eee";

    /**
     * Started by each test as its first step; tearDown stops it.
     */
    private App app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Polls through App.waitFor until RouterManager has an auth entry for rid, so the test knows
     * whether the next router pick only binds the router or goes on to the add page.
     */
    private void waitForBound(final String rid) {
        app.waitFor("router " + rid + " bound", new App.Condition() {
            @Override
            public boolean holds() {
                return RouterManager.sharedInstance().getAuthByRid(rid) != null;
            }
        });
    }

    @Test
    public void aTorrentIsUploadedAndDownloadedByTheChosenRouter() throws Exception {
        app = App.loginToMain();
        // the main screen binds the current router: a tap before that only binds it
        waitForBound("200001");
        // Writes the torrent to a file and sends it to the app as an outside request of type
        // application/x-bittorrent, which brings up the router chooser showing the file name.
        File torrent = Downloads.putFile("sintel.torrent", TORRENT);
        Downloads.openFromOutside(app, torrent, "application/x-bittorrent");
        app.waitFor(TorrentRouterChooseActivity.class);
        assertEquals("sintel.torrent", app.textOf(R.id.tv_torrent_file_name));
        // Picking Office leaves the chooser on top, and only Home leads on to the add-task page.
        app.pick("Office");
        assertTrue(app.isTop(TorrentRouterChooseActivity.class));
        app.pick("Home");
        app.waitFor(AddDownloadTaskWithUrlActivity.class);
        // Before the upload, the add-task page shows the torrent's local path as its URL.
        assertEquals(torrent.getPath(), app.textOf(R.id.tv_download_url));
        app.click(R.id.btn_add_task);
        app.waitFor(DownloadOfflineActivity.class);
        app.waitForText("sintel.torrent");
        // The state is read under its lock; the task's url must be the bucket host plus the key
        // the uploaded file got, which ties the download to that upload.
        synchronized (app.server.state()) {
            JsonMap file = app.server.state().root().child("qiniu").children("files").map(0);
            assertEquals("sintel.torrent", file.str("name"));
            assertEquals(torrent.length(), file.num("size", 0));
            JsonMap task = app.server.state().router("200001").children("downloads").find("name", "sintel.torrent");
            assertEquals("http://qiniu-bucket.example/" + file.str("key"), task.str("url"));
        }
    }

    @Test
    public void aTorrentSharedAsContentIsUploadedUnderItsName() throws Exception {
        app = App.loginToMain();
        waitForBound("200001");
        // a file app shares its document 42 by a content URI, not by a file path
        byte[] torrent = "d8:announce30:http://tracker.example/announce4:infod4:name9:Tears.mkv6:lengthi2048eee".getBytes(StandardCharsets.UTF_8);
        // A content URI carries no file path, so the name shown and uploaded must come from the
        // document registered with SharedDocuments, tears.torrent.
        Uri uri = Uri.parse("content://files.example/document/42");
        SharedDocuments.share(app.application, uri, "tears.torrent", torrent);
        app.application.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/x-bittorrent")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Runs the pending work of the started activity before waiting for the chooser.
        app.idle();
        app.waitFor(TorrentRouterChooseActivity.class);
        assertEquals("tears.torrent", app.textOf(R.id.tv_torrent_file_name));
        app.pick("Home");
        app.waitFor(AddDownloadTaskWithUrlActivity.class);
        app.click(R.id.btn_add_task);
        app.waitFor(DownloadOfflineActivity.class);
        synchronized (app.server.state()) {
            JsonMap file = app.server.state().root().child("qiniu").children("files").map(0);
            assertEquals("tears.torrent", file.str("name"));
            // The recorded size must equal the byte array's length, the UTF-8 bytes of the torrent
            // text.
            assertEquals(torrent.length, file.num("size", 0));
        }
    }

    @Test
    public void aTorrentOpenedLoggedOutWaitsForTheLoginAndARefusedUploadAddsNothing() throws Exception {
        // The app starts logged out, so the opened torrent first brings up the login screen, and
        // after login the chooser still shows the same file.
        app = App.start();
        Downloads.openFromOutside(app, Downloads.putFile("sintel.torrent", TORRENT), "application/x-bittorrent");
        app.waitFor(LoginActivity.class);
        app.type(R.id.edit_user_account, App.PHONE).type(R.id.edit_user_password, App.PASSWORD).click(R.id.btn_login);
        app.waitFor(TorrentRouterChooseActivity.class);
        assertEquals("sintel.torrent", app.textOf(R.id.tv_torrent_file_name));

        synchronized (app.server.state()) {
            // A negative token lifetime is set before the upload so that it is refused; the test
            // then expects the expired token toast.
            app.server.state().root().child("qiniu").put("token_lifetime", -1);
        }
        // no main screen came up to bind the router: the first tap binds it, the second goes on
        app.pick("Home");
        waitForBound("200001");
        app.pick("Home");
        app.waitFor(AddDownloadTaskWithUrlActivity.class);
        app.click(R.id.btn_add_task);
        app.waitForToast("expired token");
        // After the refused upload the add-task page stays on top.
        assertTrue(app.isTop(AddDownloadTaskWithUrlActivity.class));
        synchronized (app.server.state()) {
            // Router 200001 still holds only two downloads, so the refused upload added no task.
            assertEquals(2, app.server.state().router("200001").children("downloads").size());
        }
    }
}
