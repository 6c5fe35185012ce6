package com.cynoto.gee.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cynoto.R;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.testing.App;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What the main screen's tests do on it: log in, switch the router, see which tab shows. */
class MainScreen {

    /** Launches the app and logs the seed user in, up to the login's click (main need not come on top). */
    static App login(final App app) {
        app.launch().waitFor("the guide", new App.Condition() {
            @Override
            public boolean holds() {
                return app.guideShown();
            }
        });
        app.finishGuide().waitFor(LoginActivity.class);
        app.type(R.id.edit_user_account, App.PHONE).type(R.id.edit_user_password, App.PASSWORD).click(R.id.btn_login);
        return app;
    }

    /** Opens the router switcher from the title and picks the router. */
    static void switchRouter(App app, String rid) {
        app.click(R.id.rl_title_layout);
        PopupWindow popup = shadowOf(app.application).getLatestPopupWindow();
        ListView routers = (ListView) popup.getContentView().findViewById(R.id.lv_router_list);
        int index = 0;
        while (!rid.equals(((Router) routers.getItemAtPosition(index)).getRid())) {
            index++;
        }
        routers.performItemClick(routers.getChildAt(index), index, routers.getItemIdAtPosition(index));
        app.run(1000);
    }

    /** The tab fragment that is shown in the main screen's container. */
    static Class<?> shownTab(App app) {
        for (Fragment fragment : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible() && fragment.getId() == R.id.rl_main_fragment_container) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /**
     * Takes the activity the app just asked for before the driver starts it (for pages of other
     * apps, such as the browser, that the driver can not start).
     */
    static Intent takeStartedIntent(App app) {
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        Intent intent = shadowOf(app.application).getNextStartedActivity();
        ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        return intent;
    }
}
