package com.cynoto.gee.family;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.FamilyControlActivity;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.support.widget.datapicker.WheelView;
import com.cynoto.testing.App;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on part 09's screens, and the home router's family control state. */
class Family {

    static final String TABLET = "F0:18:98:00:00:04";
    static final String LAPTOP = "3C:22:FB:00:00:02";

    /** The home router's "parent_ctrl" (read it inside synchronized (app.server.state())). */
    static JsonMap ctrl(App app) {
        return app.server.state().router("200001").child("parent_ctrl");
    }

    /** Puts a rule 08:00-09:00 on Monday for the MAC into the stand-in's state. */
    static void addRule(App app, String id, String mac, int disabled) {
        ctrl(app).children("rules").add(new JsonMap().set("id", id).set("weekday", "Mon").set("start", "08:00").set("stop", "09:00"));
        ctrl(app).children("maps").add(new JsonMap().set("mac", mac).set("rule", id).set("disabled", disabled));
    }

    /** Waits until the home router's first rule map has this value under key. */
    static void waitForRule(final App app, final String key, final int value) {
        app.waitFor("the rule's " + key + " " + value, new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    JsonList maps = ctrl(app).children("maps");
                    return !maps.isEmpty() && maps.map(0).integer(key, -1) == value;
                }
            }
        });
    }

    /** The tools tab's family control tool. */
    static void openFromTools(App app) {
        tap(app, app.view(R.id.tab_main_tool));
        app.click(app.waitForText(app.application.getString(R.string.sys_tool_parent_contraol)));
        app.waitFor(FamilyControlActivity.class);
    }

    /** The devices tab's row of the device, which opens its detail. */
    static void openDevice(final App app, final String name) {
        tap(app, app.view(R.id.tab_main_conn));
        final ListView list = (ListView) app.view(R.id.lv_conn_device_list_view);
        app.waitFor("the device " + name, new App.Condition() {
            @Override
            public boolean holds() {
                return position(list, name) >= 0;
            }
        });
        int position = position(list, name);
        list.setSelection(position);
        app.idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        app.waitFor(ConnDeviceDetailActivity.class);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ConnDevice && name.equals(((ConnDevice) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** A finger's tap (the main screen's tabs react to touches). */
    static void tap(App app, View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        app.run(500);
    }

    /** Presses the row of the list that shows the text for long. */
    static void longPress(App app, int listId, String text) {
        View row = app.waitForText(text);
        while (row.getParent() != app.view(listId)) {
            row = (View) row.getParent();
        }
        ((RecyclerView) app.view(listId)).getChildViewHolder(row).itemView.performLongClick();
        app.run(500);
    }

    static App.Condition visible(final App app, final int id) {
        return new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(id) != null;
            }
        };
    }

    /** Waits until the device's rule page holds both lists that its add button checks. */
    static void waitForRuleLimits(final App app) {
        app.waitFor("the rule and device lists", new App.Condition() {
            @Override
            public boolean holds() {
                Object presenter = ReflectionHelpers.getField(app.top(), "presenter");
                return ReflectionHelpers.getField(presenter, "ruleListData") != null
                        && ReflectionHelpers.getField(presenter, "familyControlDeviceMacList") != null;
            }
        });
    }

    /** The right text of the item cell. */
    static String desc(App app, int cellId) {
        return ((TextView) app.view(cellId).findViewById(R.id.tv_item_cell_right_desc)).getText().toString();
    }

    static void waitForDesc(final App app, final int cellId, final String text) {
        app.waitFor("\"" + text + "\" in the cell", new App.Condition() {
            @Override
            public boolean holds() {
                return text.equals(desc(app, cellId));
            }
        });
    }

    /** In the time picker shown at the bottom: turns the hour and minute (index) wheels, then commits. */
    static void pickTime(App app, int hour, int minuteIndex) {
        PopupWindow popup = shadowOf(app.application).getLatestPopupWindow();
        View picker = popup.getContentView();
        ((WheelView) picker.findViewById(R.id.wv_wheel_1)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.wv_wheel_2)).setCurrentItem(minuteIndex);
        app.click(picker.findViewById(R.id.btn_commit));
    }
}
