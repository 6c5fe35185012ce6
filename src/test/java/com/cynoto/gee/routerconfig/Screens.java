package com.cynoto.gee.routerconfig;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.RouterCongfigSetActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The steps this part's tests share: the way to the router settings, rows, switches, toasts. */
final class Screens {

    private Screens() {
    }

    /** Logs in and opens the router settings from the main screen's tools tab. */
    static App routerSettings() {
        App app = App.loginToMain();
        openRouterTool(app);
        app.waitFor(RouterCongfigSetActivity.class);
        return app;
    }

    /** On the main screen: the tools tab, then its router settings tool (R1000). */
    static void openRouterTool(App app) {
        tap(app, app.view(R.id.tab_main_tool));
        app.click(app.waitForText(app.application.getString(R.string.sys_tool_router_setting)));
    }

    /** A finger's tap (the main screen's tabs answer touches, not clicks). */
    static void tap(App app, View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        app.idle();
    }

    /** The text on the right of a settings row. */
    static String rightDesc(App app, int rowId) {
        return ((ItemCellView) app.view(rowId)).getRightDesc();
    }

    /** Taps the switch of a settings row. */
    static void toggle(App app, int rowId) {
        app.click(((ItemCellView) app.view(rowId)).getSwitchBtn().findViewById(R.id.switch_view));
    }

    static boolean checked(App app, int rowId) {
        return ((ItemCellView) app.view(rowId)).getSwitchBtn().isChecked();
    }

    static void waitForToast(final App app, final String text) {
        app.waitFor("the toast \"" + text + "\"", new App.Condition() {
            @Override
            public boolean holds() {
                return text.equals(app.lastToast());
            }
        });
    }

    static void waitForRow(final App app, final int rowId, final String text) {
        app.waitFor("\"" + text + "\" on the row (" + app.application.getResources().getResourceEntryName(rowId) + ")", new App.Condition() {
            @Override
            public boolean holds() {
                View row = app.find(rowId);
                return row != null && text.equals(((ItemCellView) row).getRightDesc());
            }
        });
    }

    /** Types into the text field inside a label widget (EditTextLabel, EditTextTimerLabel). */
    static void typeInto(App app, int labelId, String text) {
        View label = app.view(labelId);
        EditText edit = (EditText) label.findViewById(R.id.cet_edit_text);
        if (edit == null) {
            edit = (EditText) label.findViewById(R.id.edit_input_text);
        }
        edit.requestFocus();
        edit.setText(text);
        app.idle();
    }

    /** Lets the app's clock run on by ms at once (its timers fire), as when the user waits. */
    static void passTime(App app, long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        app.idle();
    }

    /** Stands in for the phone's SMS app: it opens for "smsto:"; the user sends the message or not. */
    public static class SmsApp extends Activity {
    }

    static void installSmsApp(App app) {
        ComponentName sms = new ComponentName(app.application, SmsApp.class);
        shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        shadowOf(app.application.getPackageManager()).addIntentFilterForActivity(sms, filter);
    }

    /** The live state of a router of the stand-in (read it under the state's lock). */
    static JsonMap router(App app, String rid) {
        return app.server.state().router(rid);
    }
}
