/*
 * Checks the web sniffer reached from the offline download tool. A page loads in the crawler's
 * WebView, and tapping a page link makes the app report found sources. An ad link is refused with
 * a toast and leaves the count as it was. A source picked from the bottom popup list goes through
 * the add-task page to a new download on router 200001. Downloads helpers load pages and tap
 * links; the popup and its list are reached through Robolectric's shadow of the application.
 */
package com.cynoto.gee.download;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.gee.mvp.view.activity.tool.download.AddDownloadTaskWithUrlActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.WebCrawlerActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web sniffer: links found on the pages a user browses are added as downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WebCrawlerTest {

    private App app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void linksSniffedFromAPageAreAddedAndAdLinksAreKeptOff() throws Exception {
        // Opens the offline download tool and waits until its list shows movie.mkv before opening
        // the sniffer.
        app = Downloads.openTool(App.start(), R.string.sys_tool_download_offline);
        app.waitForText("movie.mkv");
        app.click("Find source");
        app.waitFor(WebCrawlerActivity.class);
        WebView web = (WebView) app.view(R.id.wv_web_view);
        Downloads.load(app, web);
        // The summary reads 1 0 before any link is followed and 1 3 once the movie page's links
        // are sniffed.
        app.text("Download source desc finded 1 0");
        Downloads.tapLink(app, web, "http://www.dytt8.net/html/gndy/sintel.html");
        app.text("Download source desc finded 1 3");

        Downloads.tapLink(app, web, "http://ads.example/win");
        assertEquals("Download web intercept ad", app.lastToast());
        // The ad link adds nothing: the count stays at 3.
        app.text("Download source desc finded 1 3");

        app.click(R.id.wds_bottom_source_header);
        PopupWindow popup = shadowOf(app.application).getLatestPopupWindow();
        ListView sources = (ListView) popup.getContentView().findViewById(R.id.lv_download_source_list);
        List<String> urls = new ArrayList<>();
        // Reads each DownloadTask's URL from the adapter so that the order of the three sniffed
        // sources can be checked.
        for (int i = 0; i < sources.getCount(); i++) {
            urls.add(((DownloadTask) sources.getItemAtPosition(i)).getdUrl());
        }
        assertEquals(Arrays.asList("magnet:?xt=urn:btih:08ada5a7a6183aae1e09d831df6748d566095a10",
                "ftp://files.example/pub/Sintel.mkv", "ftp://files.example/pub/Big Buck Bunny.mp4"), urls);
        // Picks the second entry, the ftp Sintel.mkv link, whose URL the add page must then show.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        app.waitFor(AddDownloadTaskWithUrlActivity.class);
        assertEquals("ftp://files.example/pub/Sintel.mkv", app.textOf(R.id.tv_download_url));
        app.click(R.id.btn_add_task);
        app.waitFor(WebCrawlerActivity.class);
        assertEquals("Download task add success can find", app.lastToast());
        synchronized (app.server.state()) {
            // The new task has id 3, and its name matches the last path segment of the picked URL.
            JsonMap task = app.server.state().router("200001").children("downloads").find("id", "3");
            assertEquals("Sintel.mkv", task.str("name"));
            assertEquals("ftp://files.example/pub/Sintel.mkv", task.str("url"));
        }
    }
}
