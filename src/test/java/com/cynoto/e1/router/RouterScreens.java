package com.cynoto.e1.router;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cynoto.R;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Before;

/**
 * The E1 router screens' tests: each starts its screen by its intent after the driver's login,
 * on the stand-in's router 200001 "Home".
 */
abstract class RouterScreens {

    interface StateCondition {
        boolean holds(JsonMap home);
    }

    App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(app.top(), screen), screen);
    }

    <T extends Activity> T open(Intent intent, Class<T> screen) {
        app.top().startActivity(intent);
        return app.waitFor(screen);
    }

    /** Changes the stand-in's state as the server's own threads see it. */
    void put(JsonMap map, String key, Object value) {
        synchronized (app.server.state()) {
            map.put(key, value);
        }
    }

    /** Runs until the condition holds on the stand-in's router 200001. */
    void waitForState(String what, final StateCondition condition) {
        app.waitFor(what, new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    return condition.holds(app.home());
                }
            }
        });
    }

    /** Confirms the shown rename panel (ChangeNameView) with this text. */
    void confirmRename(String text) {
        ((EditText) app.view(R.id.myhiwifi_rename_et)).setText(text);
        app.click(R.id.rename_sure);
    }

    String string(int id) {
        return app.application.getString(id);
    }
}
