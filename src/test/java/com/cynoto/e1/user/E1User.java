package com.cynoto.e1.user;

import android.app.Activity;
import android.content.Intent;

import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import static org.junit.Assert.assertEquals;

/** The user group's steps: a screen started by its intent, the stand-in's state and its SMS codes. */
class E1User {

    /** Starts the screen over the top one, as another screen of the app starts it. */
    static <T extends Activity> T open(App app, Class<T> screen) {
        return open(app, new Intent(app.top(), screen), screen);
    }

    static <T extends Activity> T open(App app, Intent intent, Class<T> screen) {
        app.top().startActivity(intent);
        return app.waitFor(screen);
    }

    /** Runs until the screen is no longer on top. */
    static void waitClosed(App app, final Class<? extends Activity> screen) {
        app.waitFor(screen.getSimpleName() + " closed", new App.Condition() {
            @Override
            public boolean holds() {
                return !app.isTop(screen);
            }
        });
    }

    /** Changes the stand-in's state as the server's own threads see it. */
    static void put(App app, JsonMap map, String key, Object value) {
        synchronized (app.server.state()) {
            map.put(key, value);
        }
    }

    /** The user the stand-in holds with this phone, or null. */
    static JsonMap userByPhone(App app, String phone) {
        synchronized (app.server.state()) {
            return app.server.state().users().find("mobile", phone);
        }
    }

    /** The last code the stand-in "sent" by SMS, checked to be for this phone and purpose. */
    static String sentCode(App app, String phone, String module) {
        synchronized (app.server.state()) {
            JsonList sent = app.server.state().root().child("sms").children("sent");
            JsonMap last = sent.map(sent.size() - 1);
            assertEquals(phone + " " + module, last.str("mobile") + " " + last.str("module"));
            return last.str("code");
        }
    }
}
