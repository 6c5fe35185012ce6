package com.cynoto.gee.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

/** The user center's path from the app's start, and the part's views that hold a row or field of their own. */
class UserScreens {

    /** Starts the app, logs the seed user in and opens the user center from the main screen's avatar. */
    static App openUserCenter() {
        App app = App.loginToMain();
        app.click(R.id.rl_user_avatar_layout);
        app.waitFor(UserCenterActivity.class);
        return app;
    }

    /** Types into the edit field inside the view with this id (an EditTextLabel or a dialog's input). */
    static void typeIn(App app, int parentId, String text) {
        EditText edit = find(app.view(parentId), EditText.class);
        edit.requestFocus();
        edit.setText(text);
        app.idle();
    }

    /** The texts of a view and its children, shown on screen or scrolled away. */
    static String textsIn(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(textsIn(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The seed user as the stand-in holds it now. */
    static JsonMap user(App app) {
        synchronized (app.server.state()) {
            return app.server.state().user("100001");
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
