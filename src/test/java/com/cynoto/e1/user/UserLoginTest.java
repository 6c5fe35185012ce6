package com.cynoto.e1.user;

import com.cynoto.R;
import com.cynoto.app.views.CancelableEditText;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.server.JsonList;
import com.cynoto.testing.App;
import com.cynoto.ui.user.UserLogin;
import com.cynoto.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;

/** E1: logs in with the account and its password, from a logged-out start. */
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
    public void logsInFromALoggedOutStartToMain() {
        startLoggedOut();
        open(app, UserLoginActivity.class);
        app.type(R.id.login_et_user, App.PHONE);
        ((CancelableEditText) app.view(R.id.login_et_password)).setText(App.PASSWORD);
        app.click(R.id.login_btn);
        // the router list is asked for and holds routers: the screen goes on to the main screen
        app.waitFor(MainActivity.class);
        waitClosed(app, UserLoginActivity.class);
        String token = UserManager.getCurrentUserToken();
        Set<String> rids = new TreeSet<>();
        synchronized (app.server.state()) {
            assertEquals("100001", app.server.state().root().child("tokens").map(token).str("uid"));
            JsonList routers = app.server.state().routers();
            for (int i = 0; i < routers.size(); i++) {
                if ("100001".equals(routers.map(i).str("owner"))) {
                    rids.add(routers.map(i).str("rid"));
                }
            }
        }
        Set<String> shown = new TreeSet<>();
        for (Router router : RouterManager.getInstance().getRouters()) {
            shown.add(router.getRid());
        }
        assertEquals(3, rids.size());
        assertEquals(rids, shown);
    }

    @Test
    public void routerBoundByAnotherAccountIsConfirmedAndTheLoginScreenCloses() {
        startLoggedOut();
        // the phone's router belongs to the other account of the seed
        put(app, app.home(), "owner", "100002");
        open(app, UserLogin.class);
        // logged out: the login tip is set
        assertEquals("您好，请登录后继续操作", app.textOf(R.id.tip_guide_user_login));
        app.type(R.id.login_et_user, App.PHONE);
        ((CancelableEditText) app.view(R.id.login_et_password)).setText(App.PASSWORD);
        app.click(R.id.login_btn_login);
        app.waitForText("Binded by other message");
        app.clickDialogButton("确定");
        // the user's two other routers are known: the screen closes
        waitClosed(app, UserLogin.class);
    }

    /** Starts the app logged out and goes past the guide to the login screen. */
    private void startLoggedOut() {
        app = App.start().launch();
        app.waitFor("the login screen or the guide", new App.Condition() {
            @Override
            public boolean holds() {
                return app.isTop(LoginActivity.class) || app.guideShown();
            }
        });
        if (app.guideShown()) {
            app.finishGuide();
        }
        app.waitFor(LoginActivity.class);
    }
}
