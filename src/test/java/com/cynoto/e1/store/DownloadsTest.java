/*
 * Walks the download screen against the in-process server. The router's seeded tasks are listed,
 * and one finished task counts as unread until the finished tab is shown. A link is then added
 * twice through the new-task screen, and the second add has to pass a re-download dialog. tasksOf
 * counts server tasks by URL under the state lock, and showTab steps the ViewPager's scroll by
 * hand so the chosen page settles. The newest task's partition is checked at the end.
 */
package com.cynoto.e1.store;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynoto.R;
import com.cynoto.model.router.RouterManager;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.storage.DownLoadActivity;
import com.cynoto.ui.storage.NewDownloadTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * E1 downloads: the home router's tasks, a finished one unread until its tab is opened; a link
 * added to the disk, and added again once the user confirms downloading it twice.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * The space in the name is kept, and the list is later waited on for "holiday photos.zip"
     * exactly as written.
     */
    private static final String LINK = "http://files.example/holiday photos.zip";

    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Counts server tasks whose url equals the given one exactly; this is 0 when none match. Each
     * duplicate adds one, which is how the second add is detected.
     */
    private int tasksOf(String url) {
        int count = 0;
        synchronized (app.server.state()) {
            for (Object task : app.home().children("downloads")) {
                count += url.equals(((JsonMap) task).str("url")) ? 1 : 0;
            }
        }
        return count;
    }

    /** Opens a tab; its page slides in as frames are drawn, which Robolectric does not do, so they are run here. */
    private void showTab(int tabId) {
        app.click(tabId);
        ViewPager pager = (ViewPager) app.view(R.id.vp_download);
        // Stops once scrollX reaches currentItem × width (for example item 1 on a 480-wide pager
        // settles at 480) or after 50 steps. Each step advances the clock by 16 ms.
        for (int i = 0; i < 50 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            pager.computeScroll();
            app.run(16);
        }
    }

    @Test
    public void tasksAreListedAndALinkIsAdded() {
        app.top().startActivity(new Intent(app.top(), DownLoadActivity.class));
        app.waitFor(DownLoadActivity.class);
        app.waitForText("movie.mkv");
        app.waitFor("one unread finished task", new App.Condition() {
            @Override
            public boolean holds() {
                // The badge view may not exist before the list loads, so it is null-checked before
                // its text is read.
                return app.find(R.id.tv_unread_num) != null && "1".equals(app.textOf(R.id.tv_unread_num));
            }
        });
        showTab(R.id.fl_download_btn);
        app.waitForText("album.zip");
        // Once the finished tab has been shown, the task counts as read and the badge is hidden
        // rather than removed.
        assertEquals(View.INVISIBLE, app.top().findViewById(R.id.tv_unread_num).getVisibility());

        app.click(R.id.iv_add_download_task);
        app.waitFor(NewDownloadTaskActivity.class);
        // The start step needs a target disk, so the test waits until the current router's disk
        // list has been fetched.
        app.waitFor("the router's disks", new App.Condition() {
            @Override
            public boolean holds() {
                return !RouterManager.currentRouter().getDiskList().getDisks().isEmpty();
            }
        });
        app.type(R.id.et_download_url, LINK);
        app.click(R.id.btn_start_download);
        app.waitFor(DownLoadActivity.class);
        showTab(R.id.fl_downloading_btn);
        app.waitForText("holiday photos.zip");
        assertEquals(1, tasksOf(LINK));

        app.click(R.id.iv_add_download_task);
        app.waitFor(NewDownloadTaskActivity.class);
        app.type(R.id.et_download_url, LINK);
        app.click(R.id.btn_start_download);
        // The same URL is entered again, so the app asks for confirmation first; choosing OK must
        // queue a second task.
        app.waitForText("Confirm to re download");
        app.clickDialogButton("OK");
        app.waitFor(DownLoadActivity.class);
        assertEquals(2, tasksOf(LINK));
        synchronized (app.server.state()) {
            JsonList downloads = app.home().children("downloads");
            // The newest task is last in the server's list, and it must target partition sda1.
            assertEquals("sda1", ((JsonMap) downloads.get(downloads.size() - 1)).str("partition"));
        }
    }
}
