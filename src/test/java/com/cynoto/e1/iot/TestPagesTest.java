/*
 * Checks the app's test pages from the logged-in main screen: the loading page's bar reaching 100,
 * the URL test page sending a router rename that the server state takes, and the download page's
 * handling of cursors and listeners. ShadowKeptCursors is used only by the test that names it in
 * @Config; it records each cursor that DownloadManager.query returns, so the test can check
 * afterwards that every one was closed. The listener test starts a download twice, leaves the
 * page, and checks that no content observer or completion receiver remains.
 */
package com.cynoto.e1.iot;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ProgressBar;

import com.cynoto.R;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.testing.App;
import com.cynoto.thirdparty.downloadproviders.downloads.Downloads;
import com.cynoto.ui.test.DownloadDemoActivity;
import com.cynoto.ui.test.ProgressLoadingTestActivity;
import com.cynoto.ui.test.TestPageActivity;
import com.cynoto.ui.test.UrlTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1 test pages: the test page opens the loading test, which runs its bar to the end, and the URL
 * test page sends the call it was opened for (renaming the router) and shows the answer. The
 * download page reads a download's state as it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPagesTest {

    /**
     * Created before each test and stopped after it.
     */
    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theTestPagesRunTheirCalls() {
        app.top().startActivity(new Intent(app.top(), TestPageActivity.class));
        app.waitFor(TestPageActivity.class);
        app.click("Loading");
        app.waitFor(ProgressLoadingTestActivity.class);
        final ProgressBar bar = (ProgressBar) app.view(R.id.pgb_loading);
        // The condition holds only when progress equals exactly 100.
        app.waitFor("the bar at its end", new App.Condition() {
            @Override
            public boolean holds() {
                return bar.getProgress() == 100;
            }
        });
        // Leaves the loading page; the URL test page is then started from whichever activity is on
        // top.
        app.back();

        // The tag extra selects which API call the page sends, here the router-name call.
        app.top().startActivity(new Intent(app.top(), UrlTestActivity.class)
                .putExtra("title", "Router name").putExtra("tag", ApiAction.URL_ROUTER_NAME_SET));
        app.waitFor(UrlTestActivity.class);
        app.click(R.id.btn_test);
        app.waitForToast("请求结束");
        // The result text is also the assertion message, so a failure prints the whole answer.
        assertTrue(app.textOf(R.id.tv_result), app.textOf(R.id.tv_result).contains("\"code\":0"));
        synchronized (app.server.state()) {
            assertEquals("测试名字", app.home().str("name"));
        }
    }

    /**
     * The platform's download manager, keeping the cursors it hands out. It titles each download,
     * as Robolectric's cursor cannot read a missing title.
     */
    @Implements(DownloadManager.class)
    public static class ShadowKeptCursors extends ShadowDownloadManager {
        /**
         * Static, so the test can read it through the class after the page has finished its
         * queries.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // setTitle returns the same request, so super.enqueue receives the titled request.
            return super.enqueue(request.setTitle("app"));
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Each cursor is recorded before it is returned, so the list covers every query the
            // page makes.
            Cursor cursor = super.query(query);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    @Config(shadows = ShadowKeptCursors.class)
    public void theDownloadPageClosesWhatItRead() {
        app.top().startActivity(new Intent(app.top(), DownloadDemoActivity.class));
        app.waitFor(DownloadDemoActivity.class);
        app.click(R.id.btn_start_download);
        // The completion broadcast is sent by hand, and app.idle() lets the page handle it before
        // the cursors are checked.
        app.application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        app.idle();
        // Checked non-empty first, so the loop below cannot pass just because no cursor was made.
        assertFalse(ShadowKeptCursors.cursors.isEmpty());
        for (Cursor cursor : ShadowKeptCursors.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void theDownloadPageStopsListeningWhenLeft() {
        app.top().startActivity(new Intent(app.top(), DownloadDemoActivity.class));
        app.waitFor(DownloadDemoActivity.class);
        app.click(R.id.btn_start_download);
        // A second start, so a page that registers again on each start would leave an extra
        // observer or receiver behind.
        app.click(R.id.btn_start_download);
        app.back();
        // After back, both the observer on the downloads URI and the receiver for the completion
        // broadcast must be gone.
        assertTrue(shadowOf(app.application.getContentResolver()).getContentObservers(Downloads.CONTENT_URI).isEmpty());
        assertTrue(shadowOf(app.application).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }
}
