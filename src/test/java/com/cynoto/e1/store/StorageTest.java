/*
 * Exercises the storage screens against the in-process server, whose home router holds a disk with
 * a flat list of file entries keyed by path on its first partition. Helpers add files under the
 * state lock, open a folder through the storage, disk and folder screens, load further pages by
 * pull-up, and flip the disk's status so the router refuses listings. Other tests register a PDF
 * viewer and complete a DownloadManager request to check a single view intent. The rest cover the
 * photo viewer's URLs and decoded bitmap, deletes that succeed or fail, the download count label,
 * and a disk removed mid-format.
 */
package com.cynoto.e1.store;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.file.FileInfo;
import com.cynoto.model.storage.DiskList;
import com.cynoto.net.ApiClient;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.thirdparty.downloadproviders.downloads.Downloads;
import com.cynoto.ui.storage.DiskFolderActivity;
import com.cynoto.ui.storage.FileListActivity;
import com.cynoto.ui.storage.PhotoScanActivity;
import com.cynoto.ui.storage.StorageActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1 storage: the home router's disks, a disk's folders, a folder's files; a picture opens in the
 * photo viewer, and a file picked in edit mode is deleted on the router.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The files on the home router's first disk. */
    private JsonList files() {
        // Walks disks[0] → partitions[0] → files. Any caller that changes the returned list must
        // hold the state lock, because the server's threads read it.
        return app.home().children("disks").map(0).children("partitions").map(0).children("files");
    }

    private JsonMap file(String path) {
        // Returns null when no entry has that path; the delete test relies on this to prove a file
        // is gone.
        return files().find("path", path);
    }

    /** Opens the home router's folder from the storage screen, once it lists the file. */
    private FileListActivity openFolder(String folder, String name) {
        // Always starts from a fresh StorageActivity over the top screen, then picks partition
        // sda1 and the folder by their shown text.
        app.top().startActivity(new Intent(app.top(), StorageActivity.class));
        app.waitFor(StorageActivity.class);
        app.pick("sda1");
        app.waitFor(DiskFolderActivity.class);
        app.pick(folder);
        FileListActivity list = app.waitFor(FileListActivity.class);
        // Waiting for the name makes sure the listing itself has arrived, not just the screen.
        app.waitForText(name);
        return list;
    }

    /** Another app that shows a PDF; the user reads it and comes back. */
    public static class PdfViewer extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            finish();
        }
    }

    /** Adds the PDF to the home router's Documents and the device a PDF viewer; opens the folder. */
    private void openDocumentsWith(String name) throws Exception {
        synchronized (app.server.state()) {
            files().add(new JsonMap()
                    .set("path", "/Documents/" + name).set("size", 2).set("mtime", 1699770000));
        }
        // Registers PdfViewer with an ACTION_VIEW filter for http and file URIs of type
        // application/pdf. A PDF view intent with either scheme then resolves to it.
        ComponentName viewer = new ComponentName(app.application, PdfViewer.class);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataScheme("http");
        pdf.addDataScheme("file");
        pdf.addDataType("application/pdf");
        shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.application.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        openFolder("Documents", name);
    }

    /** The phone's download of the last file asked for ends well, as the download provider tells it. */
    private void finishLastDownload() {
        DownloadManager downloads = (DownloadManager) app.application.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers the downloads from 0
        long id = shadowOf(downloads).getRequestCount() - 1;
        // Marks that request successful, then signals both channels the app may listen on:
        // observers of the download provider's URI, and receivers of ACTION_DOWNLOAD_COMPLETE
        // carrying the id.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.application.getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
        app.application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        app.idle();
    }

    private List<Intent> pdfsViewed() {
        // Keeps only the view intents for application/pdf out of everything the app started. The
        // test expects exactly one, so a second open of the file would show up here.
        List<Intent> intents = new ArrayList<>();
        for (Intent intent : app.startedIntents()) {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && "application/pdf".equals(intent.getType())) {
                intents.add(intent);
            }
        }
        return intents;
    }

    @Test
    public void aDownloadedDocumentOpensOnceFromItsOwnFile() throws Exception {
        openDocumentsWith("notes 2.pdf");
        app.click("notes 2.pdf");
        finishLastDownload();
        app.waitFor(FileListActivity.class);
        // Runs 500 ms more so that a late second open would still be counted.
        app.run(500);
        assertEquals(1, pdfsViewed().size());
        // The viewed file is the local copy under /cynoto/downloads, with the space in its name
        // kept.
        assertTrue(pdfsViewed().get(0).getData().getPath().endsWith("/cynoto/downloads/notes 2.pdf"));
    }

    /** Fills the home router's Videos with 60 more clips (61 files, two pages) and opens it at its first page. */
    private FileListActivity openSixtyClips(String prefix) {
        synchronized (app.server.state()) {
            // %02d pads to two digits: i = 7 with prefix take gives /Videos/take07.mp4, and the
            // first clip is prefix01.mp4.
            for (int i = 1; i <= 60; i++) {
                files().add(new JsonMap()
                        .set("path", String.format("/Videos/%s%02d.mp4", prefix, i)).set("size", 1).set("mtime", 1699780000));
            }
        }
        return openFolder("Videos", prefix + "01.mp4");
    }

    /** The disk is taken off the router, or put back: the router lists none of its files while it is off. */
    private void diskReady(boolean ready) {
        synchronized (app.server.state()) {
            // A plain string on disks[0]; only "ready" and "unmounted" are used here.
            app.home().children("disks").map(0).set("status", ready ? "ready" : "unmounted");
        }
    }

    /** The user pulls the list up for its next page, and the answer is shown. */
    private void pullUp(final FileListActivity list) {
        // Calls the activity's pull-up handler directly instead of dragging the list. It then
        // polls until no file-list request is pending for this activity, so the answer, good or
        // failed, has been handled.
        list.onPullUpToRefresh((PullToRefreshListView) app.view(R.id.lv_audio));
        app.waitFor("the page answered", new App.Condition() {
            @Override
            public boolean holds() {
                return !ActivityTracker.isPending(list, ApiClient.ApiAction.OPENAPI_CLIENT_PARTITION_FILE_GET);
            }
        });
    }

    private List<String> listed() {
        // Unwraps the pull-to-refresh wrapper to its ListView and counts only FileInfo items,
        // skipping rows of any other type.
        ListAdapter adapter = ((ListView) ((PullToRefreshListView) app.view(R.id.lv_audio)).getRefreshableView()).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FileInfo) {
                names.add(((FileInfo) adapter.getItem(i)).getName());
            }
        }
        return names;
    }

    @Test
    public void aPageTheRouterRefusesListsNothingTwice() {
        FileListActivity list = openSixtyClips("take");
        diskReady(false);
        pullUp(list);
        // The first page shows 50 of the 61 files. The refused second page must add nothing, so
        // the count stays at 50 with nothing repeated.
        assertEquals(50, listed().size());
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextPull() {
        FileListActivity list = openSixtyClips("scene");
        diskReady(false);
        pullUp(list);
        diskReady(true);
        pullUp(list);
        // After the failed pull, the next one loads page two: 50 + 11 = 61, including the last
        // clip, scene60.mp4.
        assertEquals(61, listed().size());
        assertTrue(listed().contains("scene60.mp4"));
    }

    /**
     * Gives the home router's disk root as many entries as cached (its 4 folders and files), opens
     * the disk, which lists them all, adds 10 more files, then opens the root with the scan button
     * at its first page.
     */
    private FileListActivity openDiskRootOf(int cached) {
        synchronized (app.server.state()) {
            // The root already holds 4 entries, so cached − 4 more files bring it to cached; for
            // 100 that is root001 to root096.
            for (int i = 1; i <= cached - 4; i++) {
                files().add(new JsonMap().set("path", String.format("/root%03d.mp4", i)).set("size", 1).set("mtime", 1699780000));
            }
        }
        app.top().startActivity(new Intent(app.top(), StorageActivity.class));
        app.waitFor(StorageActivity.class);
        app.pick("sda1");
        final DiskFolderActivity disk = app.waitFor(DiskFolderActivity.class);
        // Waits for the disk screen's own listing, so the files added next come after that listing
        // and are not part of it.
        app.waitFor("the disk's entries listed", new App.Condition() {
            @Override
            public boolean holds() {
                return !ActivityTracker.isPending(disk, ApiClient.ApiAction.OPENAPI_CLIENT_PARTITION_FILE_GET);
            }
        });
        synchronized (app.server.state()) {
            // Adds ten more, numbered from cached − 3: for 100 that is root097 to root106, so the
            // server now holds 110.
            for (int i = cached - 3; i <= cached + 6; i++) {
                files().add(new JsonMap().set("path", String.format("/root%03d.mp4", i)).set("size", 1).set("mtime", 1699780000));
            }
        }
        app.click(R.id.nav_right);
        final FileListActivity list = app.waitFor(FileListActivity.class);
        app.waitFor("the first page answered", new App.Condition() {
            @Override
            public boolean holds() {
                return !ActivityTracker.isPending(list, ApiClient.ApiAction.OPENAPI_CLIENT_PARTITION_FILE_GET);
            }
        });
        // The first page must show exactly cached entries, even though the server already holds
        // cached + 10.
        assertEquals(cached, listed().size());
        return list;
    }

    @Test
    public void aDiskRootOfTwoFullPagesPullsUpOnlyNewFiles() {
        // 100 makes two full pages of 50. The pull must bring only the 10 new files, and the set
        // size proves no name repeats.
        pullUp(openDiskRootOf(100));
        assertEquals(110, listed().size());
        assertEquals(110, new HashSet<>(listed()).size());
    }

    @Test
    public void aDiskRootEndingInAPartPagePullsUpOnlyNewFiles() {
        // 120 makes two full pages plus a part page of 20; the pull must still add only the 10 new
        // files, with no repeats.
        pullUp(openDiskRootOf(120));
        assertEquals(130, listed().size());
        assertEquals(130, new HashSet<>(listed()).size());
    }

    @Test
    public void aFileTheRouterDoesNotDeleteStaysListed() {
        synchronized (app.server.state()) {
            files().add(new JsonMap()
                    .set("path", "/Music/demo take.mp3").set("size", 3).set("mtime", 1699790000));
        }
        final FileListActivity list = openFolder("Music", "demo take.mp3");

        // Enters edit mode, selects the file and asks to delete it. The disk is unmounted before
        // the confirm, so the router does not delete the file and it must stay listed.
        app.click(R.id.nav_right);
        app.click("demo take.mp3");
        app.click(R.id.iv_del);
        diskReady(false);
        app.clickDialogButton("Delete file ok");
        app.waitFor("the delete answered", new App.Condition() {
            @Override
            public boolean holds() {
                return !ActivityTracker.isPending(list, ApiClient.ApiAction.OPENAPI_STORAGE_DEL_FILES);
            }
        });
        assertTrue(listed().contains("demo take.mp3"));
    }

    @Test
    public void theDownloadCountIsTheRoutersUnfinishedTasks() {
        int unfinished = 0;
        synchronized (app.server.state()) {
            for (Object task : app.home().children("downloads")) {
                // Every task not in state finished counts, so two unfinished tasks should give
                // "Download count 2".
                unfinished += "finished".equals(((JsonMap) task).str("state")) ? 0 : 1;
            }
        }
        app.top().startActivity(new Intent(app.top(), StorageActivity.class));
        app.waitFor(StorageActivity.class);
        app.waitForText("Disk size 20GB free of 30GB");
        assertEquals("Download count " + unfinished, app.textOf(R.id.nav_right));
    }

    @Test
    public void foldersFilesPhotosAndDelete() {
        app.top().startActivity(new Intent(app.top(), StorageActivity.class));
        app.waitFor(StorageActivity.class);
        app.waitForText("Disk size 20GB free of 30GB");
        app.pick("sda1");
        app.waitFor(DiskFolderActivity.class);
        app.pick("Pictures");
        app.waitFor(FileListActivity.class);
        app.waitForText("garden.png");

        app.click("garden.png");
        PhotoScanActivity photos = app.waitFor(PhotoScanActivity.class);
        // garden.png is the second of three pictures, so the indicator reads 2/3 and index 1 of
        // image_urls holds its router URL.
        assertEquals("2/3", app.textOf(R.id.indicator));
        assertEquals("http://192.168.199.1/storage/sda1/Pictures/garden.png",
                photos.getIntent().getStringArrayExtra("image_urls")[1]);
        app.back().waitFor(FileListActivity.class);

        // nav_right enters edit mode here. After old.jpg is picked and the delete confirmed, both
        // the list and the server must drop it while beach.jpg stays.
        app.click(R.id.nav_right);
        app.click("old.jpg");
        app.click(R.id.iv_del);
        app.clickDialogButton("Delete file ok");
        app.waitFor("old.jpg off the list", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("old.jpg") == null;
            }
        });
        assertNotNull(app.findText("beach.jpg"));
        synchronized (app.server.state()) {
            assertNull(file("/Pictures/old.jpg"));
            assertNotNull(file("/Pictures/beach.jpg"));
        }
    }

    @Test
    public void theScanButtonOpensTheRootOfADiskWithoutAPath() throws JSONException {
        DiskList disks = new DiskList();
        // Builds a DiskList from a hand-written response whose only partition has a label and a
        // status but no path. That disk is passed to the screen as an intent extra.
        disks.update(null, new ApiResponse(new JSONObject("{\"app_data\": {\"disks\": [{\"dev_type\": \"usb\", "
                + "\"status\": \"ready\", \"partitions\": [{\"label\": \"E1 Disk\", \"status\": \"mounted\"}]}]}}"), true));
        app.top().startActivity(new Intent(app.top(), DiskFolderActivity.class).putExtra("disk", disks.getDisks().get(0)));
        app.waitFor(DiskFolderActivity.class);
        // The scan button must still open the file list for a partition without a path.
        app.click(R.id.nav_right);
        app.waitFor(FileListActivity.class);
    }

    @Test
    public void aPictureOnTheDiskShowsInThePhotoViewer() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 48×36 PNG so the viewer's decoded bitmap can be checked by size. The
        // bytes are stored base64-encoded on the file entry.
        ImageIO.write(new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB), "png", png);
        synchronized (app.server.state()) {
            files().add(new JsonMap()
                    .set("path", "/Pictures/mine.png").set("size", 1).set("mtime", 1699760000)
                    .set("bytes", Base64.getEncoder().encodeToString(png.toByteArray())));
        }
        openFolder("Pictures", "mine.png");

        app.click("mine.png");
        final PhotoScanActivity photos = app.waitFor(PhotoScanActivity.class);
        app.waitFor("the picture shown", new App.Condition() {
            @Override
            public boolean holds() {
                // Looks for the page whose url argument ends in /mine.png and whose ImageView
                // already holds a BitmapDrawable. The condition holds only when that bitmap is
                // 48×36.
                for (Fragment page : photos.getSupportFragmentManager().getFragments()) {
                    ImageView image = (ImageView) page.getView();
                    if (image != null && image.getDrawable() instanceof BitmapDrawable && page.getArguments().getString("url").endsWith("/mine.png")) {
                        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                        return bitmap.getWidth() == 48 && bitmap.getHeight() == 36;
                    }
                }
                return false;
            }
        });
        // The picture must also have been fetched by HTTP GET from the router's storage path.
        assertTrue(app.server.calls().contains("GET 192.168.199.1/storage/sda1/Pictures/mine.png"));
    }

    @Test
    public void aDiskPulledOutWhileFormattingEndsTheWait() {
        synchronized (app.server.state()) {
            // Adds a second disk with no partitions; picking it leads straight to the format
            // confirmation.
            app.home().children("disks").add(new JsonMap().set("id", "sdc").set("name", "Raw Disk").set("type", "usb")
                    .set("total", 1048576).set("used", 0));
        }
        app.top().startActivity(new Intent(app.top(), StorageActivity.class));
        app.waitFor(StorageActivity.class);
        app.pick("sdc");
        app.clickDialogButton("Confirm format ok");
        app.waitFor("the format sent", new App.Condition() {
            @Override
            public boolean holds() {
                // Waits until the server has logged the format call, so the disk is removed only
                // while the app is waiting for the format to end.
                return app.server.calls().contains("ROM service.storaged.format");
            }
        });
        synchronized (app.server.state()) {
            app.home().children("disks").remove(app.home().children("disks").find("id", "sdc"));
        }
        // Removing the disk must end the wait with the finish toast that names sdc.
        app.waitForToast("Format finish sdc");
    }
}
