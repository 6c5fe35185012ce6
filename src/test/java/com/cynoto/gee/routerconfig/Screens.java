package com.cynoto.gee.routerconfig;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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

/** The steps this part's tests share: the way to the router settings, switches, text fields, time. */
final class Screens {

    private Screens() {
    }

    /** Logs in and opens the router settings from the main screen's tools tab. */
    static App routerSettings() {
        App app = App.loginToMain();
        app.openTool(R.string.sys_tool_router_setting);
        app.waitFor(RouterCongfigSetActivity.class);
        return app;
    }

    static boolean checked(App app, int rowId) {
        return ((ItemCellView) app.view(rowId)).getSwitchBtn().isChecked();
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
