package com.cynoto.e1.user;

import com.cynoto.R;
import com.cynoto.app.views.CancelableEditText;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.testing.App;
import com.cynoto.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;

/** E1: logs in with the account and its password. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void logsInWithTheAccount() {
        app = App.loginToMain();
        String before = UserManager.getCurrentUserToken();
        open(app, UserLoginActivity.class);
        app.type(R.id.login_et_user, App.PHONE);
        ((CancelableEditText) app.view(R.id.login_et_password)).setText(App.PASSWORD);
        app.click(R.id.login_btn);
        // logged in, with routers: the screen closes onto the main screen
        waitClosed(app, UserLoginActivity.class);
        assertTrue(app.isTop(MainActivity.class));
        String token = UserManager.getCurrentUserToken();
        assertNotEquals(before, token);
        synchronized (app.server.state()) {
            assertEquals("100001", app.server.state().root().child("tokens").map(token).str("uid"));
        }
    }
}
