/*
 * Drives the user center in Robolectric from a logged-in main screen, using the UserScreens
 * helpers to open it, type into fields and read the seed user back from the server state the App
 * holds. Each test stores its App in the shared field so tearDown can stop it. The tests then
 * check screen text, toasts, the orders page's request and stored user fields. The password test
 * ends by logging in with the new password, so the server must really have kept it.
 */
package com.cynoto.gee.user;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.gee.mvp.view.activity.user.UserInfoActivity;
import com.cynoto.gee.mvp.view.activity.user.UserPwdModifyActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.gee.user.UserScreens.*;
import static org.junit.Assert.*;

/** User center jobs from the app's start: the user and the orders, logout, name and gender, password. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Stays null when a test's startup throws before assigning it, because JUnit builds a new
     * instance for each test.
     */
    private App app;

    /**
     * Runs after every test, failed ones too, so each test's App is stopped before the next test
     * starts its own.
     */
    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void showsTheUserAndOpensTheOrdersPage() {
        app = openUserCenter();
        // The wait ends only once the order cell's right-hand text reads 2, and the name and phone
        // are checked after that.
        app.waitForDesc(R.id.icv_my_order, "2");
        assertEquals("Tester", app.textOf(R.id.tv_user_name));
        assertEquals("13800138000", app.textOf(R.id.tv_user_tel));

        app.click(R.id.icv_my_order);
        WebData page = app.webPage();
        assertEquals("https://app.vendor.example/app.php?m=app&a=pluginspage", page.getUrl());
        // The orders page is opened with a POST body holding the logged-in user's token, which is
        // read from UserManager when the assert runs.
        assertEquals("token=" + UserManager.getCurrentUserToken(), page.getPostData());
    }

    @Test
    public void logoutReturnsToLogin() {
        app = openUserCenter();
        app.click(R.id.tv_logout);
        app.clickDialogButton("Confirm");
        // Reaching LoginActivity proves the screen flow, and the two asserts below check that the
        // local session was cleared as well.
        app.waitFor(LoginActivity.class);
        // the server's logout is sent on the way and dropped when the screen closes first
        assertNull(UserManager.getCurrentUserToken());
        assertFalse(UserManager.sharedInstance().hasLogin());
    }

    @Test
    public void changesNameAndGender() {
        app = openUserCenter();
        app.click(R.id.rl_user_info_layout);
        app.waitFor(UserInfoActivity.class);
        app.waitForDesc(R.id.icv_modify_user_name, "Tester");

        app.click(R.id.icv_modify_user_name);
        // An input of blanks only is refused with a toast. The next input has blanks around the
        // name, and the expected cell text shows they are trimmed.
        typeIn(app, R.id.dialog_text_input_view, "   ");
        app.clickDialogButton("Confirm");
        assertEquals("Muser user name length ill", app.lastToast());
        typeIn(app, R.id.dialog_text_input_view, "  Home Admin ");
        app.clickDialogButton("Confirm");
        app.waitForDesc(R.id.icv_modify_user_name, "Home Admin");

        app.click(R.id.icv_modify_gender);
        app.pick("Female");
        app.clickDialogButton("Confirm");
        // The change reaches the server after Confirm, so the stored user is polled until sex
        // reads 2, the value for Female, instead of being asserted at once.
        app.waitFor("the gender stored", new App.Condition() {
            @Override
            public boolean holds() {
                return user(app).integer("sex", 0) == 2;
            }
        });
        assertEquals("Home Admin", user(app).str("username"));
        assertEquals("Female", app.rightDesc(R.id.icv_modify_gender));

        // On return, the user center must show the changed name and not the one it had when it
        // first opened.
        app.back();
        app.waitFor(UserCenterActivity.class);
        assertEquals("Home Admin", app.textOf(R.id.tv_user_name));
    }

    @Test
    public void changesThePasswordThatThenLogsIn() {
        app = openUserCenter();
        app.click(R.id.rl_user_info_layout);
        app.waitFor(UserInfoActivity.class);
        app.click(R.id.icv_modify_password);
        app.waitFor(UserPwdModifyActivity.class);

        typeIn(app, R.id.etl_last_password, App.PASSWORD);
        typeIn(app, R.id.etl_new_password, "NewPass1");
        typeIn(app, R.id.etl_new_password_confirm, "NewPass2");
        app.click(R.id.btn_commit);
        assertEquals("Muser pwd not same", app.lastToast());
        // The confirm field is retyped before the new one, so the second commit has matching
        // fields and fails only because new equals old.
        typeIn(app, R.id.etl_new_password_confirm, App.PASSWORD);
        typeIn(app, R.id.etl_new_password, App.PASSWORD);
        app.click(R.id.btn_commit);
        assertEquals("Muser new old pwd same", app.lastToast());

        typeIn(app, R.id.etl_last_password, "Wrong0ld");
        typeIn(app, R.id.etl_new_password, "NewPass1");
        typeIn(app, R.id.etl_new_password_confirm, "NewPass1");
        app.click(R.id.btn_commit);
        // A wrong old password passes the local checks and is refused by the server, so the stored
        // password stays App.PASSWORD.
        app.waitForToast("the old password is wrong#20002");
        assertEquals(App.PASSWORD, user(app).str("password"));

        // Only the old password is retyped; the new and confirm fields still hold NewPass1.
        typeIn(app, R.id.etl_last_password, App.PASSWORD);
        app.click(R.id.btn_commit);
        app.waitFor(UserInfoActivity.class);
        assertEquals("NewPass1", user(app).str("password"));

        app.back();
        app.waitFor(UserCenterActivity.class);
        app.click(R.id.tv_logout);
        app.clickDialogButton("Confirm");
        app.waitFor(LoginActivity.class);
        // A login with NewPass1 that reaches MainActivity proves the server kept the new password,
        // not just that the page closed.
        app.type(R.id.edit_user_account, App.PHONE).type(R.id.edit_user_password, "NewPass1").click(R.id.btn_login);
        app.waitFor(MainActivity.class);
    }
}
