/*
 * Drives two password flows through the app's screens and checks the outcome in the test server's
 * state. Each test starts the app with App.loginToMain and keeps it in the app field for tearDown
 * to stop. Every step waits for the next activity before it types or clicks. Reads of the server's
 * state are made while holding a lock on that state object.
 */
package com.cynoto.e1.user;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.testing.App;
import com.cynoto.ui.user.ResetPasswordActivity;
import com.cynoto.ui.user.UserLoginActivity;
import com.cynoto.ui.user.UserPhoneGetActivity;
import com.cynoto.ui.user.VeryPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;

/** E1: resets a forgotten password with a verify code, and changes the password of the user. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private App app;

    @After
    public void tearDown() {
        // A test that failed before assigning app leaves it null, so stop is only called on an app
        // that was started.
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void resetsAForgottenPassword() {
        app = App.loginToMain();
        open(app, UserLoginActivity.class);
        app.click(R.id.forget_password);
        app.waitFor(UserPhoneGetActivity.class);
        app.type(R.id.phone_edit, App.PHONE).click(R.id.btn_nextstep);
        app.waitFor(VeryPhoneActivity.class);
        // sentCode reads the code the server issued for this phone and the "findpwd" purpose, so
        // the test needs no fixed code.
        app.type(R.id.et_verycode, sentCode(app, App.PHONE, "findpwd"));
        app.type(R.id.new_pwd_et, "Reset0ne").type(R.id.new_pwd_refirm_et, "Reset0ne").click(R.id.btn_nextstep);
        app.waitFor(UserLoginActivity.class);
        assertEquals("Reset0ne", userByPhone(app, App.PHONE).str("password"));
        // a reset logs the user out
        assertFalse(UserManager.sharedInstance().hasLogin());
    }

    @Test
    public void changesThePassword() {
        app = App.loginToMain();
        String before = UserManager.getCurrentUserToken();
        open(app, ResetPasswordActivity.class);
        app.type(R.id.et_user_old_password, App.PASSWORD).type(R.id.et_user_new_password, "Chang3d1")
                .type(R.id.et_user_password_confirm, "Chang3d1").click(R.id.btn_user_save);
        waitClosed(app, ResetPasswordActivity.class);
        assertEquals("Chang3d1", userByPhone(app, App.PHONE).str("password"));
        // the change gave the user a new token
        assertNotEquals(before, UserManager.getCurrentUserToken());
        // The lock on the state object keeps this read from racing with the server's own threads,
        // which change the same state.
        synchronized (app.server.state()) {
            assertEquals("100001", app.server.state().root().child("tokens").map(UserManager.getCurrentUserToken()).str("uid"));
        }
    }
}
