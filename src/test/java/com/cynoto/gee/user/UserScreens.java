package com.cynoto.gee.user;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.robolectric.util.ReflectionHelpers;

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

    /** Clicks the on/off switch of an item cell. */
    static void toggle(App app, int cellId) {
        app.click(app.view(cellId).findViewById(R.id.switch_view));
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

    /** Taps the row with this text in the list shown (a list dialog's choice). */
    static void clickListItem(App app, String text) {
        View row = app.text(text);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.idle();
    }

    /** The right-hand text of an item cell. */
    static String rightDesc(App app, int cellId) {
        return ((TextView) app.view(cellId).findViewById(R.id.tv_item_cell_right_desc)).getText().toString();
    }

    /** Runs until the item cell's right-hand text is this text. */
    static void waitForDesc(final App app, final int cellId, final String text) {
        app.waitFor("\"" + text + "\" in the row", new App.Condition() {
            @Override
            public boolean holds() {
                return text.equals(rightDesc(app, cellId));
            }
        });
    }

    /** The page the web screen on top was asked to open (its URL and post data; no real web here). */
    static WebData webPage(App app) {
        app.waitFor(CommonWebViewActivity.class);
        return ReflectionHelpers.getField(app.top(), "webData");
    }

    /** Holds once this text is the last toast shown. */
    static App.Condition toast(final App app, final String text) {
        return new App.Condition() {
            @Override
            public boolean holds() {
                return text.equals(app.lastToast());
            }
        };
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
