/*
 * Robolectric tests of the offline download tool. Each test starts the app itself, usually through
 * Downloads.openTool, and the shared tearDown stops it. Actions are checked both on screen,
 * through text and toasts, and in router 200001's "downloads" entries in the server's state. There
 * task "1" is movie.mkv and task "2" is album.zip, and waitForState polls a task's "state" until
 * the app's request has changed it.
 */
package com.cynoto.gee.download;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.download.AddDownloadTaskWithUrlActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.DownloadOfflineActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.StorageManageActivity;
import com.cynoto.gee.mvp.view.widget.SwipeListView;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.*;

/** Offline downloads (R8000): the router's unfinished and finished tasks, pause, resume, delete, add. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DownloadOfflineTest {

    private App app;

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonMap task(String gid) {
        // Looks a task up by its "id" while holding the state's monitor; the delete test expects
        // null once the task is gone.
        synchronized (app.server.state()) {
            return app.server.state().router("200001").children("downloads").find("id", gid);
        }
    }

    private void waitForState(final String gid, final String state) {
        app.waitFor("task " + gid + " " + state, new App.Condition() {
            @Override
            public boolean holds() {
                return state.equals(task(gid).str("state"));
            }
        });
    }

    @Test
    public void tasksArePausedResumedAndDeleted() {
        app = Downloads.openTool(App.start(), R.string.sys_tool_download_offline);
        app.waitFor(DownloadOfflineActivity.class);
        app.waitForText("Download status active");
        // Picking the active task's row pauses it, and picking it again resumes it.
        app.pick("movie.mkv");
        app.waitForText("Download status paused");
        assertEquals("Download task pause success", app.lastToast());
        // The server's state is checked as well as the label.
        waitForState("1", "paused");
        app.pick("movie.mkv");
        app.waitForText("Download status active");
        waitForState("1", "downloading");

        // showTab runs the pager's frames so that the finished tab's page is in place before its
        // text is read.
        Downloads.showTab(app, "Download offline type complete", R.id.vp_download_offline_view_pager);
        app.waitForText("album.zip");
        app.text("Download status complete");
        app.click("Task can delete");
        // Deleting with the source also removes the file, and the server records its name in
        // "removed_files".
        app.pick("Download task dialog delete task with source");
        app.waitFor("the finished task to go", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("album.zip") == null;
            }
        });
        assertEquals("Download task delete success", app.lastToast());
        assertNull(task("2"));
        synchronized (app.server.state()) {
            assertEquals(Collections.singletonList("album.zip"), app.server.state().router("200001").children("removed_files"));
        }
    }

    @Test
    public void editModePausesAndResumesTheSelectedTasksAndRefusesWhatItCannot() {
        app = Downloads.openTool(App.start(), R.string.sys_tool_download_offline);
        app.waitForText("movie.mkv");
        // Tapping the edit text once the list has loaded enters edit mode.
        app.click(app.waitForText("Download offline right edit text"));
        app.click("Task 2 pause");
        // With nothing selected, pausing is refused with a toast.
        assertEquals("Download offline operate task null", app.lastToast());
        Downloads.showTab(app, "Download offline type complete", R.id.vp_download_offline_view_pager);
        // While editing, the tab switch is refused: the toast says so, and the unfinished task is
        // still shown.
        assertEquals("Download offline is editing", app.lastToast());
        app.text("movie.mkv");

        // Selecting the task first lets the same pause button act on it, and the run button then
        // resumes it.
        app.pick("movie.mkv");
        app.click("Task 2 pause");
        app.waitForText("Download status paused");
        waitForState("1", "paused");
        app.pick("movie.mkv");
        app.click("Task 2 run");
        app.waitForText("Download status active");
        waitForState("1", "downloading");
        app.click("Download offline right complete text");
        // Ending edit mode brings the add entry back.
        app.text("Add task");
    }

    @Test
    public void aLinkIsAddedToTheChosenPartitionAndABadOneIsRefused() {
        app = Downloads.openTool(App.start(), R.string.sys_tool_download_offline);
        app.waitForText("movie.mkv");
        app.click("Add task");
        app.waitFor(AddDownloadTaskWithUrlActivity.class);
        app.click(R.id.btn_add_task);
        // An empty link field is refused with a toast.
        assertEquals("Download task add url null", app.lastToast());
        app.type(R.id.edit_download_url, "www.example.com/a.iso");
        app.click(R.id.btn_add_task);
        // A link without a scheme is refused, and the toast quotes the link.
        app.waitForToast("unsupported link: www.example.com/a.iso");

        app.click("sda1（USB disk）");
        // The partition is changed through a picker dialog that has to be confirmed.
        app.pick("sda1（USB disk）");
        app.clickDialogButton("Confirm");
        app.type(R.id.edit_download_url, "http://mirror.example/iso/debian-12.iso");
        app.click(R.id.btn_add_task);
        app.waitFor(DownloadOfflineActivity.class);
        assertEquals("Download task add success", app.lastToast());
        app.waitForText("debian-12.iso");
        // The new task takes the next id, 3, after the two tasks already there, and keeps the link
        // and partition it was sent with.
        JsonMap added = task("3");
        assertEquals("http://mirror.example/iso/debian-12.iso", added.str("url"));
        assertEquals("sda1", added.str("partition"));
    }

    @Test
    public void withoutAMountedDiskTheDiskManagerIsOffered() {
        app = App.start();
        synchronized (app.server.state()) {
            // Disk 0 is set to unmounted before login, so the tool opens on the message that
            // offers the disk manager.
            app.server.state().router("200001").children("disks").map(0).put("status", "umounted");
        }
        Downloads.openTool(app, R.string.sys_tool_download_offline);
        app.click(app.waitForText("Jump 2 disk manage"));
        app.waitFor(StorageManageActivity.class);
    }

    @Test
    public void aSwipeBelowTheLastTaskOpensNoRow() {
        app = Downloads.openTool(App.start(), R.string.sys_tool_download_offline);
        View parent = app.waitForText("movie.mkv");
        // Climbs from the task's text view up through its parents to the list that holds it.
        while (!(parent instanceof SwipeListView)) {
            parent = (View) parent.getParent();
        }
        SwipeListView list = (SwipeListView) parent;
        // The swipe will start below this last row.
        View row = list.getChildAt(list.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // the finger rests on the task's row, then swipes left in the empty space below it
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 100, row.getTop() + 5, 0));
        // The swipe starts 10 px from the right edge and 40 px below the last row; pointToPosition
        // returning -1 confirms that no row is there.
        float x = list.getWidth() - 10, y = row.getBottom() + 40;
        assertEquals(-1, list.pointToPosition((int) x, (int) y));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Each of the five moves shifts the finger x/6 further left: i = 1 puts it at 5x/6 and
            // i = 5 at x/6, where it lifts, for a total travel of 5x/6.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 + 20 * i, MotionEvent.ACTION_MOVE, x - i * x / 6, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x / 6, y, 0));
        app.run(500);
        assertFalse(list.isShown());
        // After the swipe the list is no longer shown, and the last row's scroll stays at 0, so no
        // row slid open.
        assertEquals(0, row.getScrollX());
    }
}
