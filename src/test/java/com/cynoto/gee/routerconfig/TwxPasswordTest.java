/*
 * Router admin password flows run against router 200001 on the app's server, whose stored admin
 * password starts as "admin1234" in these tests. openChange reaches the change screen from router
 * settings, and change fills its three fields and commits. The two reset tests read the codes the
 * server recorded as sent, advance the clock past the resend countdown with Screens.passTime, and
 * for the user-sent SMS put a matching message into the server's inbox. adminPassword reads the
 * stored password under the state lock, so each test can tell whether a change reached the server.
 */
package com.cynoto.gee.routerconfig;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.ResetTwxPwdActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.ResetTwxPwdByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.RouterCongfigSetActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.TwxPwdModifyActivity;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.cynoto.gee.routerconfig.Screens.typeInto;
import static org.junit.Assert.*;

/** The router's admin password: change it, or reset it by an SMS code or by an SMS the user sends. */
@RunWith(RobolectricTestRunner.class)
public class TwxPasswordTest {

    /**
     * Set by openChange in every test; tearDown stops it when set.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Reads the password the server now holds, under the state lock that every state access in
     * these tests takes.
     */
    private String adminPassword() {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").str("admin_password");
        }
    }

    private void openChange() {
        app = Screens.routerSettings();
        app.click(R.id.lc_admain_password);
        app.waitFor(TwxPwdModifyActivity.class);
    }

    /**
     * Fills old, new and confirm in that order and commits; refusesBadEntries calls it again on
     * the same screen for each case.
     */
    private void change(String old, String pwd, String confirm) {
        typeInto(app, R.id.etl_twx_last_pwd, old);
        typeInto(app, R.id.etl_twx_new_pwd, pwd);
        typeInto(app, R.id.etl_twx_new_pwd_confirm, confirm);
        app.click(R.id.btn_commit);
    }

    @Test
    public void changesTheAdminPassword() {
        openChange();
        // On success the screen toasts and returns to router settings.
        change("admin1234", "newAdmin99", "newAdmin99");
        app.waitForToast("Modify success");
        app.waitFor(RouterCongfigSetActivity.class);
        assertEquals("newAdmin99", adminPassword());
    }

    @Test
    public void refusesBadEntries() {
        openChange();
        // These four cases are caught before any request: their toasts are read at once, while the
        // server's refusal of a wrong old password has to be waited for.
        change("", "newAdmin99", "newAdmin99");
        assertEquals("Muser input last wpd", app.lastToast());
        // "abc" is 3 characters, too short for a new admin password.
        change("admin1234", "abc", "abc");
        assertEquals("Rs new admain pwd length ill", app.lastToast());
        change("admin1234", "newAdmin99", "newAdmin98");
        assertEquals("Muser pwd not same", app.lastToast());
        // A new password equal to the old one is refused even though it matches its confirmation.
        change("admin1234", "admin1234", "admin1234");
        assertEquals("Muser new old pwd same", app.lastToast());
        change("wrongOld1", "newAdmin99", "newAdmin99");
        app.waitForToast("the old admin password is wrong#20002");
        // After the server refuses the old password, the screen stays open and the stored password
        // is still the seed's.
        assertTrue(app.isTop(TwxPwdModifyActivity.class));
        assertEquals("admin1234", adminPassword());
    }

    @Test
    public void resetsThePasswordByAnSmsCode() {
        openChange();
        app.click(R.id.tv_forgot_old_pwd);
        app.waitFor(ResetTwxPwdActivity.class);
        app.text("13800138000");
        app.click(R.id.btn_start);
        app.waitForToast("Verify code has sent");
        // The code the server recorded as sent for this request.
        String code = sentCode();

        // Picks a code that cannot match the one sent: "000000" unless the sent code is "000000",
        // in which case "111111".
        typeInto(app, R.id.ettl_verify_code, code.equals("000000") ? "111111" : "000000");
        typeInto(app, R.id.etl_new_password, "reset5678");
        typeInto(app, R.id.etl_new_password_confirm, "reset5678");
        app.click(R.id.btn_commit);
        // The server refuses the wrong code and the password stays unchanged.
        app.waitForToast("the verification code is wrong or has expired#20001");
        assertEquals("admin1234", adminPassword());

        // a new code so soon after the last one needs the picture code first
        Screens.passTime(app, 61000);
        app.click(R.id.btn_start);
        app.waitFor("the picture code dialog", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.et_dialog_checkcode_codetext) != null;
            }
        });
        String seccode;
        synchronized (app.server.state()) {
            // The picture code the server expects, stored in its state under the account's mobile
            // number.
            seccode = app.server.state().root().child("sms").child("seccodes").str("13800138000");
        }
        app.type(R.id.et_dialog_checkcode_codetext, seccode);
        app.clickDialogButton("Confirm");
        app.waitForToast("Verify code has sent");
        // A fresh code for the second request, since sentCode returns the most recent entry.
        code = sentCode();

        // Only the code is retyped; the new password fields still hold "reset5678" from the first
        // attempt.
        typeInto(app, R.id.ettl_verify_code, code);
        app.click(R.id.btn_commit);
        app.waitForToast("Reset pwd success");
        assertEquals("reset5678", adminPassword());
    }

    @Test
    public void resetsThePasswordByAnSmsTheUserSends() {
        openChange();
        // Gives the device an SMS app, so the intent that starts one resolves.
        Screens.installSmsApp(app);
        app.click(R.id.tv_forgot_old_pwd);
        app.waitFor(ResetTwxPwdActivity.class);
        app.click(R.id.btn_start);
        app.waitForToast("Verify code has sent");
        // no SMS comes: once the countdown has run out the user takes the other way
        Screens.passTime(app, 61000);
        app.click(R.id.tv_cannot_get_verify_code);
        app.waitFor(ResetTwxPwdByUpSmsActivity.class);
        app.text("13800138000");
        // the page asks the cloud for the random code the SMS carries as it opens
        app.waitFor("the random code", new App.Condition() {
            @Override
            public boolean holds() {
                // The page's presenter holds the random code once the cloud has answered; it is
                // read by reflection from the top activity.
                return ReflectionHelpers.getField(ReflectionHelpers.getField(app.top(), "presenter"), "randomCode") != null;
            }
        });
        typeInto(app, R.id.etl_new_password, "upsms5678");
        app.click(R.id.btn_commit);

        // the SMS app opens with the message to send
        app.waitFor(Screens.SmsApp.class);
        List<Intent> started = app.startedIntents();
        // The last intent the app started is the SMS one: its URI's scheme-specific part is the
        // number to send to, and its sms_body extra the text.
        Intent sms = started.get(started.size() - 1);
        String to = sms.getData().getSchemeSpecificPart();
        String body = sms.getStringExtra("sms_body");
        // The body starts with "RESETADMIN#" and ends with "#" and the new password.
        assertTrue(body, body.startsWith("RESETADMIN#") && body.endsWith("#upsms5678"));
        app.back();

        // asked before the message has arrived
        app.clickDialogButton("Confirm");
        app.waitForText("Up sms status error");
        assertEquals("admin1234", adminPassword());

        // The SMS arrives as an inbox entry from the account's number to the number the app gave,
        // with the body the app composed.
        synchronized (app.server.state()) {
            app.server.state().root().child("sms").children("inbox")
                    .add(new JsonMap().set("from", "13800138000").set("to", to).set("body", body));
        }
        // Checking again now finds the message, and the reset goes through.
        app.clickDialogButton("Check up sms");
        app.waitForToast("Reset pwd success");
        assertEquals("upsms5678", adminPassword());
    }

    /** The code the stand-in "sent" to the user's phone for the twxpwd module. */
    private String sentCode() {
        // Takes the newest sent entry and asserts it is for the twxpwd module and the account's
        // mobile before returning its code.
        synchronized (app.server.state()) {
            JsonList sent = app.server.state().root().child("sms").children("sent");
            JsonMap last = sent.map(sent.size() - 1);
            assertEquals("twxpwd", last.str("module"));
            assertEquals("13800138000", last.str("mobile"));
            return last.str("code");
        }
    }
}
