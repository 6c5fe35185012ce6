/*
 * Drives the app in Robolectric through login, registration, password reset and phone binding, and
 * checks the top activity, toasts and the state app.server keeps. Tests start an App with
 * App.loginToMain or toLogin. toLogin also registers an activity for smsto: so the flows where the
 * user sends the SMS can open one. getCode and codeSent take the size of the server's sent-SMS
 * list before the tap and then read the entry at that index. The server state is locked whenever
 * it is read or changed, and tearDown stops the App after every test.
 */
package com.cynoto.gee.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.login.LoginForEmailOrAccountActivity;
import com.cynoto.gee.mvp.view.activity.login.OtherWayResetPswActivity;
import com.cynoto.gee.mvp.view.activity.login.RegisterByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.login.RegisterStep1Activity;
import com.cynoto.gee.mvp.view.activity.login.RegisterStep2Activity;
import com.cynoto.gee.mvp.view.activity.login.ResetUserPwdByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.login.ResetUserPwdStep1Activity;
import com.cynoto.gee.mvp.view.activity.login.ResetUserPwdStep2Activity;
import com.cynoto.gee.mvp.view.activity.login.UserTelBindByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.login.UserTelBindStep1Activity;
import com.cynoto.gee.mvp.view.activity.login.UserTelBindStep2Activity;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.gee.mvp.view.activity.user.UserInfoActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration, password reset and phone binding, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A phone the seeded server data has no account for: resetting with it is refused as not
     * registered, so registering and binding can use it.
     */
    private static final String NEW_PHONE = "13900139000";
    /**
     * Each test sets this itself or through toLogin; it stays null if a test fails before starting
     * an App, which tearDown allows for.
     */
    private App app;

    /**
     * Stopping the App after each test means the next test starts from a fresh App and server
     * state.
     */
    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void loginFetchesProfileRoutersAndPushTokenThenOpensMain() {
        app = App.loginToMain();
        List<String> calls = app.server.calls();
        // Only calls from UserLogin on are checked, so calls made before login do not count, and
        // containsAll ignores their order. With no UserLogin call, indexOf gives -1 and subList
        // throws instead of failing the assertion.
        assertTrue(calls.subList(calls.indexOf("ST user.api_v1.user.UserLogin"), calls.size()).containsAll(Arrays.asList(
                "ST ucore.api_v1.user.Getprofile", "ST app.api_v1.router.Getrouterbindlist",
                "ST app.api_v1.router.AddAndroidPushToken")));
        assertEquals("100001", UserManager.getCurrentUserId());
        // The token the app sent with AddAndroidPushToken is stored in user 100001's record under
        // push_token.
        assertEquals("stand-in-push-client-1", user("100001").str("push_token"));
    }

    /**
     * The empty-field checks give their toast at once, so lastToast is read straight after the
     * click. The wrong password needs a server answer, so waitForToast waits for its text with the
     * error number.
     */
    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        toLogin();
        app.click(R.id.btn_login);
        assertEquals("Username is invalid", app.lastToast());
        app.type(R.id.edit_user_account, App.PHONE).click(R.id.btn_login);
        assertEquals("Password is invalid", app.lastToast());
        app.type(R.id.edit_user_password, "wrong-one").click(R.id.btn_login);
        app.waitForToast("wrong account or password#20002");
        assertTrue(app.isTop(LoginActivity.class));
    }

    @Test
    public void registerWithTheSmsCodeAndPictureCodeThenLogIn() {
        toLogin();
        app.click(R.id.tv_register);
        app.waitFor(RegisterStep1Activity.class);
        type(R.id.edit_text_label_user_tel, NEW_PHONE);
        app.click(R.id.btn_next);
        // With the agreement box unticked, Next only toasts and the screen stays on step 1.
        assertEquals("Must agree user agreement", app.lastToast());
        app.click(R.id.cb_user_agreement).click(R.id.btn_next);
        app.waitFor(RegisterStep2Activity.class);
        // Sends the first code so that the next request within the window needs the picture code;
        // the returned code is not used.
        getCode(NEW_PHONE, "register");
        // the user comes back and asks again: a second code within the window needs the picture code
        app.back().click(R.id.btn_next);
        app.waitFor(RegisterStep2Activity.class);
        // The count must be taken before the tap: codeSent reads the entry at this index, which is
        // the code sent after the picture code is confirmed.
        int before = sentCount();
        app.click(inside(R.id.ettl_verify_code, R.id.btn_start));
        app.waitFor("the picture code", shown(R.id.iv_dialog_checkcode_pic));
        // The expected picture-code answer is read from the server's sms.seccodes, keyed by the
        // phone number.
        app.type(R.id.et_dialog_checkcode_codetext, sms().child("seccodes").str(NEW_PHONE)).clickDialogButton("Confirm");
        type(R.id.ettl_verify_code, codeSent(before, NEW_PHONE, "register"));
        type(R.id.etl_new_password, "NewPass1");
        type(R.id.etl_new_password_confirm, "NewPass1");
        app.click(R.id.btn_commit);
        // After the commit the app opens login with the new phone filled in, and the new password
        // must work there.
        logInAgain(NEW_PHONE, "NewPass1");
        assertEquals(NEW_PHONE, UserManager.getCurrentUser().getMobile());
    }

    @Test
    public void registerByTheSmsTheUserSends() {
        toRegisterStep2(NEW_PHONE);
        // Once the code's minute has run out, the "cannot get code" link opens the screen where
        // the user sends the SMS.
        cannotGetCode(NEW_PHONE, "register");
        app.waitFor(RegisterByUpSmsActivity.class);
        // Only one password field is filled here, with no confirmation.
        type(R.id.etl_new_password, "UpPass12");
        app.click(R.id.btn_commit);
        confirmTheSms(NEW_PHONE);
        logInAgain(NEW_PHONE, "UpPass12");
    }

    @Test
    public void resetThePasswordWithTheSmsCode() {
        toLogin();
        app.type(R.id.edit_user_account, App.PHONE).click(R.id.tv_reset_pwd);
        app.waitFor(ResetUserPwdStep1Activity.class);
        app.click(R.id.tv_reset_user_pwd_step_otherway);
        app.waitFor(OtherWayResetPswActivity.class);
        // Checks that the other-way screen shows its email item, then Back returns to step 1.
        app.text("Reset pwd by email item 1");
        app.back().click(R.id.btn_next);
        app.waitFor(ResetUserPwdStep2Activity.class);
        type(R.id.ettl_verify_code, getCode(App.PHONE, "findpwd"));
        type(R.id.etl_new_password, "Reset123");
        type(R.id.etl_new_password_confirm, "Reset123");
        app.click(R.id.btn_commit);
        logInAgain(App.PHONE, "Reset123");
        // The server stores the new password as typed.
        assertEquals("Reset123", user("100001").str("password"));
    }

    @Test
    public void resetThePasswordByTheSmsTheUserSends() {
        toLogin();
        app.click(R.id.tv_reset_pwd);
        app.waitFor(ResetUserPwdStep1Activity.class);
        type(R.id.edit_text_label_user_tel, NEW_PHONE);
        app.click(R.id.btn_next);
        // The unregistered number is refused with a toast and step 1 stays open, so the field can
        // be typed again.
        app.waitForToast("Register check phone not registed");
        type(R.id.edit_text_label_user_tel, App.PHONE);
        app.click(R.id.btn_next);
        app.waitFor(ResetUserPwdStep2Activity.class);
        cannotGetCode(App.PHONE, "findpwd");
        app.waitFor(ResetUserPwdByUpSmsActivity.class);
        type(R.id.etl_new_password, "UpReset1");
        app.click(R.id.btn_commit);
        confirmTheSms(App.PHONE);
        logInAgain(App.PHONE, "UpReset1");
    }

    @Test
    public void bindAPhoneAfterLoggingInWithoutOne() {
        toLogin();
        // This account has no phone, so logging in opens phone binding instead of main.
        app.type(R.id.edit_user_account, "nophone@mail.example").type(R.id.edit_user_password, App.PASSWORD);
        app.click(R.id.btn_login);
        app.waitFor(UserTelBindStep1Activity.class);
        type(R.id.edit_text_label_user_tel, App.PHONE);
        app.click(R.id.btn_next);
        // An already registered phone is refused for binding, and step 1 stays open.
        app.waitForToast("Bind tel existed");
        type(R.id.edit_text_label_user_tel, NEW_PHONE);
        app.click(R.id.btn_next);
        app.waitFor(UserTelBindStep2Activity.class);
        type(R.id.ettl_verify_code, getCode(NEW_PHONE, "bindmobile"));
        app.click(R.id.btn_commit);
        // Binding ends on login, not main, so the bound phone must log in again.
        app.waitFor(LoginActivity.class);
        assertEquals(NEW_PHONE, user("100002").str("mobile"));
        // the bound phone now logs in
        app.type(R.id.edit_user_account, NEW_PHONE).type(R.id.edit_user_password, App.PASSWORD).click(R.id.btn_login);
        app.waitFor(MainActivity.class);
        assertEquals("100002", UserManager.getCurrentUserId());
    }

    @Test
    public void bindAPhoneByTheSmsTheUserSends() {
        toLogin();
        app.type(R.id.edit_user_account, "NoPhone").type(R.id.edit_user_password, App.PASSWORD);
        app.click(R.id.btn_login);
        app.waitFor(UserTelBindStep1Activity.class);
        type(R.id.edit_text_label_user_tel, NEW_PHONE);
        app.click(R.id.btn_next);
        app.waitFor(UserTelBindStep2Activity.class);
        cannotGetCode(NEW_PHONE, "bindmobile");
        app.waitFor(UserTelBindByUpSmsActivity.class);
        // the screen asks for the code the SMS carries as it opens; the user sends once it is there
        app.waitFor("the SMS code", new App.Condition() {
            @Override
            public boolean holds() {
                // Reads the private presenter's randomCode by reflection; top() must be the up-SMS
                // screen, with fields named presenter and randomCode.
                return ReflectionHelpers.getField(ReflectionHelpers.getField(app.top(), "presenter"), "randomCode") != null;
            }
        });
        app.click(R.id.btn_commit);
        confirmTheSms(NEW_PHONE);
        app.waitFor(MainActivity.class);
        assertEquals(NEW_PHONE, user("100002").str("mobile"));
    }

    @Test
    public void changeThePhoneFromUserInfo() {
        app = App.loginToMain();
        app.click(R.id.rl_user_avatar_layout);
        app.waitFor(UserCenterActivity.class);
        app.click(R.id.rl_user_info_layout);
        app.waitFor(UserInfoActivity.class);
        app.click(R.id.icv_modify_rechangephone);
        app.waitFor(UserTelBindStep1Activity.class);
        // The change-phone notice names the user's current phone.
        app.text("Change phone num notice " + App.PHONE);
        type(R.id.edit_text_label_user_tel, NEW_PHONE);
        app.click("Next step");
        app.waitFor(UserTelBindStep2Activity.class);
        type(R.id.ettl_verify_code, getCode(NEW_PHONE, "bindmobile"));
        app.click("Submit");
        app.waitFor(UserInfoActivity.class);
        assertEquals(NEW_PHONE, user("100001").str("mobile"));
        // Both the server's record and the app's cached current user hold the new phone.
        assertEquals(NEW_PHONE, UserManager.getCurrentUser().getMobile());
    }

    @Test
    public void loginForEmailOrAccountLogsInWithTheEmail() {
        toLogin();
        Activity login = app.top();
        // Opens the email-or-account login directly from the login activity, with the
        // "action_login" action.
        login.startActivity(LoginForEmailOrAccountActivity.getCallingIntent(login, "action_login"));
        app.waitFor(LoginForEmailOrAccountActivity.class);
        app.type(R.id.eidt_account, "tester@mail.example");
        type(R.id.edit_pwd, App.PASSWORD);
        app.click(R.id.btn_commit);
        app.waitFor(MainActivity.class);
        assertEquals("100001", UserManager.getCurrentUserId());
    }

    /**
     * The local checks come in a fixed order: empty code, then a short password ("short" has 5
     * letters), then a confirmation that does not match. Only then is the server asked, and it
     * refuses a code it never sent.
     */
    @Test
    public void codesAndFieldsTheScreensRefuse() {
        toRegisterStep2(NEW_PHONE);
        app.click(R.id.btn_commit);
        assertEquals("Verify code is empty", app.lastToast());
        // A code is typed so that the password checks are reached.
        type(R.id.ettl_verify_code, "000000");
        type(R.id.etl_new_password, "short");
        app.click(R.id.btn_commit);
        assertEquals("New pwd invalid", app.lastToast());
        type(R.id.etl_new_password, "Pass1234");
        type(R.id.etl_new_password_confirm, "Pass1235");
        app.click(R.id.btn_commit);
        assertEquals("Pwd not eq confirm", app.lastToast());
        // a code that was never sent
        type(R.id.etl_new_password_confirm, "Pass1234");
        app.click(R.id.btn_commit);
        app.waitForToast("the verification code is wrong or has expired#20001");
        // a wrong picture code: the server says so and a new picture comes
        getCode(NEW_PHONE, "register");
        app.back().click(R.id.btn_next);
        app.waitFor(RegisterStep2Activity.class);
        app.click(inside(R.id.ettl_verify_code, R.id.btn_start));
        app.waitFor("the picture code", shown(R.id.iv_dialog_checkcode_pic));
        app.type(R.id.et_dialog_checkcode_codetext, "x").clickDialogButton("Confirm");
        app.waitForToast("the picture code is wrong");
        app.waitFor("a new picture", new App.Condition() {
            @Override
            public boolean holds() {
                // One GetSeccode call for the first picture and a second after the wrong answer
                // make 2, and the picture view is shown again.
                return Collections.frequency(app.server.calls(), "ST ucore.api_v1.user.GetSeccode") == 2
                        && app.find(R.id.iv_dialog_checkcode_pic) != null;
            }
        });
        // a registered phone is refused at the first step
        app.clickDialogButton("Cancel").back();
        app.waitFor(RegisterStep1Activity.class);
        type(R.id.edit_text_label_user_tel, App.PHONE);
        app.click(R.id.btn_next);
        app.waitForToast("Register check phone registed");
    }

    // ---- steps ----

    private void toLogin() {
        // Launches the app, finishes the guide once it shows and waits for login.
        app = App.start().launch();
        app.waitFor("the guide", new App.Condition() {
            @Override
            public boolean holds() {
                return app.guideShown();
            }
        });
        app.finishGuide();
        app.waitFor(LoginActivity.class);
        // the phone has an SMS app, which opens for smsto: (the app hands it the message to send)
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("smsto");
        // The SMS app is a plain Activity component, so confirmTheSms can wait for Activity.class
        // to come on top.
        ComponentName smsApp = new ComponentName("com.android.mms", Activity.class.getName());
        // The activity is added first so that the intent filter has a registered component to
        // attach to.
        shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(smsApp);
        shadowOf(app.application.getPackageManager()).addIntentFilterForActivity(smsApp, filter);
    }

    private void toRegisterStep2(String phone) {
        toLogin();
        app.click(R.id.tv_register);
        app.waitFor(RegisterStep1Activity.class);
        type(R.id.edit_text_label_user_tel, phone);
        // The agreement is ticked so that Next moves on to step 2.
        app.click(R.id.cb_user_agreement).click(R.id.btn_next);
        app.waitFor(RegisterStep2Activity.class);
    }

    /** Taps "get code"; returns the code the stand-in then sent to the phone. */
    private String getCode(String phone, String module) {
        // Counted before the tap so that codeSent looks only at codes sent by this tap.
        int before = sentCount();
        app.click(inside(R.id.ettl_verify_code, R.id.btn_start));
        return codeSent(before, phone, module);
    }

    /** Waits until the app tells of a new code; the code the stand-in sent (its state, not a fixed value). */
    private String codeSent(final int before, String phone, String module) {
        app.waitFor("the code", new App.Condition() {
            @Override
            public boolean holds() {
                // Waits for both a new sent entry and the app's toast, so the app has handled the
                // server's answer.
                return sentCount() > before && "Verify code has sent".equals(app.lastToast());
            }
        });
        synchronized (app.server.state()) {
            // Entries are in order: with before = 1, map(1) is the second entry, the first one
            // sent after the count.
            JsonMap sent = sms().children("sent").map(before);
            // Phone and module are compared as one string, so a mismatch shows both.
            assertEquals(phone + " " + module, sent.str("mobile") + " " + sent.str("module"));
            return sent.str("code");
        }
    }

    private int sentCount() {
        synchronized (app.server.state()) {
            // The number of SMS entries the server has sent so far, read under the state's lock.
            return sms().children("sent").size();
        }
    }

    /** Asks for a code, lets its minute run out and taps the link that then shows. */
    private void cannotGetCode(String phone, String module) {
        getCode(phone, module);
        // Right after a code is sent the link is not shown yet.
        assertNull(app.find(R.id.tv_cannot_get_verify_code));
        // Runs the main looper 60 seconds ahead so that the countdown ends and the link appears.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        app.click(R.id.tv_cannot_get_verify_code);
    }

    /**
     * The SMS app is open with the number and text the app composed. The server has not had it
     * yet, so a check fails; the user sends it (the stand-in receives it) and checks again.
     */
    private void confirmTheSms(String from) {
        // The SMS app registered in toLogin comes on top as a plain Activity.
        app.waitFor(Activity.class);
        Intent sms = app.top().getIntent();
        // The app addresses the SMS to the server's up_number.
        assertEquals("smsto:" + sms().str("up_number"), sms.getDataString());
        // Back returns to the app, which asks whether the SMS was sent.
        app.back();
        app.clickDialogButton("Confirm");
        // The server's inbox does not hold the message yet, so the first check reports an error.
        app.waitFor("the status dialog", text("Up sms status error"));
        synchronized (app.server.state()) {
            // Puts into the inbox the message the user would send: from the phone, to the intent's
            // number, with the body from sms_body.
            sms().children("inbox").add(new JsonMap().set("from", from)
                    .set("to", sms.getData().getSchemeSpecificPart()).set("body", sms.getStringExtra("sms_body")));
        }
        // The second check finds the message.
        app.clickDialogButton("Check up sms");
    }

    /** The app opens login with the phone filled in; the user logs in with the password. */
    private void logInAgain(final String phone, String password) {
        app.waitFor("login with the phone", new App.Condition() {
            @Override
            public boolean holds() {
                // Login must be on top and its account field must hold exactly this phone.
                return app.isTop(LoginActivity.class) && app.textOf(R.id.edit_user_account).equals(phone);
            }
        });
        app.type(R.id.edit_user_password, password).click(R.id.btn_login);
        app.waitFor(MainActivity.class);
    }

    // ---- views and state ----

    /** Types into the field inside a labelled widget (EditTextLabel, EditTextTimerLabel). */
    private void type(int labelId, String text) {
        EditText edit = firstEdit(app.view(labelId));
        // Focus first, as a user would, then the text; idle runs what the text change posts.
        edit.requestFocus();
        edit.setText(text);
        app.idle();
    }

    /**
     * Searches depth first, in child order, and returns the first EditText found, or null when
     * there is none. A view that is not a ViewGroup fails the loop test, so only the view itself
     * is checked.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Looks the child up within the widget with the given id, not across the whole screen.
     */
    private View inside(int id, int childId) {
        return app.view(id).findViewById(childId);
    }

    private App.Condition shown(final int id) {
        return new App.Condition() {
            @Override
            public boolean holds() {
                // Holds once a view with the id is found on screen.
                return app.find(id) != null;
            }
        };
    }

    private App.Condition text(final String text) {
        return new App.Condition() {
            @Override
            public boolean holds() {
                // Holds once the text is found on screen.
                return app.findText(text) != null;
            }
        };
    }

    private JsonMap sms() {
        // The server's SMS node, which holds the sent list, seccodes, inbox and up_number used
        // above.
        return app.server.state().root().child("sms");
    }

    private JsonMap user(String uid) {
        // Callers that change the returned record must do so under the state's lock.
        return app.server.state().user(uid);
    }
}
