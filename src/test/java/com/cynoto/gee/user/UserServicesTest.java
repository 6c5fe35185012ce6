/*
 * Taps the user center's service rows in Robolectric and checks started intents, the clipboard,
 * toasts and what the server state stored. Before tapping, it hands OutsideApp the intents that
 * leave the app, the dialer's and the installer's. The upgrade test changes the server's upgrade
 * data partway through, runs the download service by hand and waits for the downloaded file. It
 * then taps the row again, and this time the dialog sends the file to the installer.
 */
package com.cynoto.gee.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cynoto.R;
import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.gee.mvp.view.activity.user.AboutActivity;
import com.cynoto.gee.mvp.view.activity.user.CustomServiceActivity;
import com.cynoto.gee.mvp.view.activity.user.FeedbackActivity;
import com.cynoto.gee.mvp.view.activity.user.OperatorTelActivity;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static com.cynoto.gee.user.UserScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The user center's service rows: ISP phone book, customer service, feedback, about and the app upgrade. */
@RunWith(RobolectricTestRunner.class)
public class UserServicesTest {

    /**
     * Stays null when startup throws before assigning it, and tearDown skips it then.
     */
    private App app;

    /**
     * Runs after every test, failed ones too, so each test's App is stopped.
     */
    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void operatorPhoneBookDialsAndCustomServiceCopiesTheAccount() {
        app = openUserCenter();
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10010"));
        // The dial intent is given to OutsideApp before the row is tapped. After the tap, the
        // newest started intent must carry tel:10010 and the phone book must stay open.
        OutsideApp.install(app, dial, Activity.RESULT_CANCELED, null);
        app.click(R.id.icv_operator_tel);
        app.waitFor(OperatorTelActivity.class);
        // The operator rows fill in after the screen opens, so the test waits for the row's text
        // before tapping it.
        app.waitForText("China Unicom");
        app.click("China Unicom");
        List<Intent> started = app.startedIntents();
        // Only the last started intent is checked, because the list also holds earlier intents.
        assertEquals(Uri.parse("tel:10010"), started.get(started.size() - 1).getData());
        app.waitFor(OperatorTelActivity.class);

        app.back();
        app.waitFor(UserCenterActivity.class);
        app.click(R.id.icv_custom_service);
        app.waitFor(CustomServiceActivity.class);
        // The tap copies the account name to the clipboard, and the test reads item 0 of the
        // primary clip and the toast that follows.
        app.click(R.id.tv_open_wechat_service);
        ClipboardManager clipboard = (ClipboardManager) app.application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Cynoto wechat official account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy success", app.lastToast());
    }

    @Test
    public void feedbackIsSentAndStored() {
        app = openUserCenter();
        app.click(R.id.icv_feedback);
        app.waitFor(FeedbackActivity.class);
        // Feedback of blanks only is refused with a toast, and the page stays open.
        app.type(R.id.edt_feedback_content, "   ");
        app.click(R.id.btn_commit);
        assertEquals("About input suggestion", app.lastToast());

        app.type(R.id.edt_feedback_content, "The guest Wi-Fi drops at night");
        app.type(R.id.edt_feedback_contact, "tester@mail.example");
        app.click(R.id.btn_commit);
        // A sent feedback closes the page back to the user center. The stored record is then read
        // while holding the state's lock, as the other state reads here do.
        app.waitFor(UserCenterActivity.class);
        assertEquals("Uc feedback success", app.lastToast());
        synchronized (app.server.state()) {
            JsonMap stored = app.server.state().root().children("feedback").map(0);
            assertEquals("The guest Wi-Fi drops at night", stored.str("desc"));
            assertEquals("tester@mail.example", stored.str("contact"));
            // rid is the seed router's id, and the title is set by the app, not typed.
            assertEquals("200001", stored.str("rid"));
            assertEquals("android app feedback1", stored.str("title"));
        }
    }

    @Test
    public void aboutChecksForAnUpgradeAndDownloadsIt() throws Exception {
        app = openUserCenter();
        app.click(R.id.icv_about);
        app.waitFor(AboutActivity.class);
        assertEquals("About app version name 1.0.0", app.textOf(R.id.tv_app_version));
        // With the server's first upgrade data, the row says the version is the latest and a tap
        // shows the same text as a toast.
        app.waitForDesc(R.id.icv_app_upgrade, "App version is last");
        app.click(R.id.icv_app_upgrade);
        app.waitForToast("App version is last");

        // the vendor publishes version 2 (1.1.0)
        synchronized (app.server.state()) {
            // The upgrade entry gets version 2 and a download URL, and the files map gets the body
            // served for that path. Both are set in one block that holds the state's lock.
            JsonMap root = app.server.state().root();
            root.child("app_upgrade").set("latest_ver", 2).set("version_name", "1.1.0")
                    .set("download_url", "http://app.vendor.example/download/cynoto_1.1.0.apk");
            root.child("files").set("/download/cynoto_1.1.0.apk", new JsonMap().set("text", "stand-in APK of 1.1.0"));
        }
        // The about screen is reopened so it reads the upgrade data again and shows 1.1.0.
        app.back();
        app.waitFor(UserCenterActivity.class);
        app.click(R.id.icv_about);
        app.waitFor(AboutActivity.class);
        app.waitForDesc(R.id.icv_app_upgrade, "1.1.0");
        app.click(R.id.icv_app_upgrade);
        app.waitForText("Upgrade app tip1.1.0");
        app.clickDialogButton("Update app");
        // Choosing Update starts the download service and shows the checking toast; nothing is
        // downloaded until the service runs.
        assertEquals("Uc checking apk file", app.lastToast());

        // Android runs the service the presenter started
        Intent service = shadowOf(app.application).getNextStartedService();
        assertEquals(UpgradeAppService.class.getName(), service.getComponent().getClassName());
        // create and then startCommand, with flags 0 and start id 1, run the service with the
        // intent the presenter sent.
        Robolectric.buildService(UpgradeAppService.class, service).create().startCommand(0, 1);
        // The test expects the file in the app's external Download directory, named after the
        // URL's last segment.
        final File apk = new File(app.application.getExternalFilesDir("Download"), "cynoto_1.1.0.apk");
        // Polled by length first; the full content is compared once the length matches.
        app.waitFor("the APK downloaded", new App.Condition() {
            @Override
            public boolean holds() {
                return apk.length() == "stand-in APK of 1.1.0".length();
            }
        });
        assertEquals("stand-in APK of 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The call log shows the file came from the server by a GET on that path.
        assertTrue(app.server.calls().contains("GET app.vendor.example/download/cynoto_1.1.0.apk"));

        // tapped again, the downloaded file goes to the installer
        Intent installer = new Intent(Intent.ACTION_VIEW);
        installer.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        OutsideApp.install(app, installer, Activity.RESULT_CANCELED, null);
        // The app is run for a while before the second tap, which must find the downloaded file
        // and offer it to the installer instead of downloading again.
        app.run(500);
        app.click(R.id.icv_app_upgrade);
        app.clickDialogButton("Update app");
        List<Intent> started = app.startedIntents();
        assertEquals(Uri.fromFile(apk), started.get(started.size() - 1).getData());
    }
}
