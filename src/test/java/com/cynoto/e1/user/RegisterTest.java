/*
 * Registers a phone number and checks the result in the test server's state. The test walks from
 * the login screen through the phone and code screens and types the code the server issued for the
 * "register" purpose. It then checks that the server stored the password and that the app's
 * current user id is the new user's uid.
 */
package com.cynoto.e1.user;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.user.UserLoginActivity;
import com.cynoto.ui.user.UserPhoneGetActivity;
import com.cynoto.ui.user.VeryPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;

/** E1: gets a verify code for a new phone and registers with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Differs from App.PHONE; the same value is typed, read back from phone_num_tv and used to
     * look the user up on the server.
     */
    private static final String NEW_PHONE = "13900139001";
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void registersWithAVerifyCode() {
        app = App.loginToMain();
        open(app, UserLoginActivity.class);
        app.click(R.id.reg_btn);
        app.waitFor(UserPhoneGetActivity.class);
        app.type(R.id.phone_edit, NEW_PHONE).click(R.id.btn_nextstep);
        app.waitFor(VeryPhoneActivity.class);
        // The code screen must show the number that was typed on the previous screen.
        assertEquals(NEW_PHONE, app.textOf(R.id.phone_num_tv));

        app.type(R.id.et_verycode, sentCode(app, NEW_PHONE, "register")).type(R.id.new_pwd_et, "E1Passw0rd");
        app.click(R.id.btn_nextstep);
        app.waitFor(UserLoginActivity.class);
        JsonMap user = userByPhone(app, NEW_PHONE);
        assertEquals("E1Passw0rd", user.str("password"));
        // the registration logged the new user in
        assertEquals(user.str("uid"), UserManager.getCurrentUserId());
    }
}
