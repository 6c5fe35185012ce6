package com.cynoto.gee.family;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.FamilyControlActivity;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.support.widget.datapicker.WheelView;
import com.cynoto.testing.App;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the family control screens, and the home router's family control state. */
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
        app.openTool(R.string.sys_tool_parent_contraol).waitFor(FamilyControlActivity.class);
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

    /** In the time picker shown at the bottom: turns the hour and minute (index) wheels, then commits. */
    static void pickTime(App app, int hour, int minuteIndex) {
        PopupWindow popup = shadowOf(app.application).getLatestPopupWindow();
        View picker = popup.getContentView();
        ((WheelView) picker.findViewById(R.id.wv_wheel_1)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.wv_wheel_2)).setCurrentItem(minuteIndex);
        app.click(picker.findViewById(R.id.btn_commit));
    }
}
