/*
 * Exercises the screens around app start. The guide test moves the ViewPager to its last page and
 * taps the final image to reach MainActivity. The upgrade test seeds a newer version and a file at
 * its download path, relaunches, and checks the upgrade text. It then creates UpgradeAppService
 * from the intent Robolectric recorded and waits until the file on disk has the served length. The
 * ad test seeds an ad URL, relaunches, and reads the URL from the web page's private webData
 * field.
 */
package com.cynoto.e1.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cynoto.R;
import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.ExtensionActivity;
import com.cynoto.ui.GuidActivity;
import com.cynoto.ui.UpgradeAppActivity;
import com.cynoto.ui.web.CommonWebViewActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** E1's start screens: the guide, the upgrade offer and the start-up ad (extension). */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void guideEndsOnTheMainScreen() {
        app = App.loginToMain();
        open(app, GuidActivity.class);
        ViewPager pager = (ViewPager) app.view(R.id.welcome_vp);
        // Count minus one is the last page index: with four pages, the pager is set to item 3.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Running the app 500 ms lets the page change settle before the click.
        app.run(500);
        app.click(R.id.iv_study_text_fouth);
        app.waitFor(MainActivity.class);
    }

    @Test
    public void upgradeDownloadsTheNewVersion() {
        app = App.loginToMain();
        synchronized (app.server.state()) {
            JsonMap root = app.server.state().root();
            root.child("app_upgrade").set("latest_ver", 2).set("version_name", "1.2.0").set("upgrade_info", "E1 fixes")
                    .set("download_url", "http://app.vendor.example/download/cynoto_1.2.0.apk");
            // Keyed by the path part of download_url; the wait below expects the downloaded file
            // to have exactly this text's length.
            root.child("files").set("/download/cynoto_1.2.0.apk", new JsonMap().set("text", "stand-in APK of 1.2.0"));
        }
        // the next start of the app checks for a newer version
        app.launch();
        app.waitFor(MainActivity.class);
        open(app, UpgradeAppActivity.class);
        assertTrue(app.textOf(R.id.version_name_tv).endsWith(" -> 1.2.0"));
        assertEquals("新版特性:\nE1 fixes", app.textOf(R.id.tv_app_change_log));
        app.click(R.id.start_update);
        // Android runs the service the screen started
        Intent service = shadowOf(app.application).getNextStartedService();
        assertEquals(UpgradeAppService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services instead of running them, so the test builds the
        // service from that intent and calls create and startCommand itself.
        Robolectric.buildService(UpgradeAppService.class, service).create().startCommand(0, 1);
        final File apk = new File(app.application.getExternalFilesDir("Download"), "cynoto_1.2.0.apk");
        app.waitFor("the APK downloaded", new App.Condition() {
            @Override
            public boolean holds() {
                // Only lengths are compared: a missing file (length 0) or a partly written one
                // keeps the wait going.
                return apk.length() == "stand-in APK of 1.2.0".length();
            }
        });
        assertTrue(app.server.calls().contains("GET app.vendor.example/download/cynoto_1.2.0.apk"));
    }

    @Test
    public void extensionOpensTheAd() {
        app = App.loginToMain();
        put(app, app.server.state().root().child("ad"), "url", "http://m.vendor.example/ad/e1");
        // the next start of the app fetches today's ad and keeps it (an ad shows from its second sight on)
        app.launch();
        app.waitFor(MainActivity.class);
        open(app, ExtensionActivity.class);
        app.click(R.id.ad_image);
        CommonWebViewActivity page = app.waitFor(CommonWebViewActivity.class);
        // webData is private, so ReflectionHelpers reads it by name.
        WebData data = ReflectionHelpers.getField(page, "webData");
        assertEquals("http://m.vendor.example/ad/e1", data.getUrl());
    }
}
