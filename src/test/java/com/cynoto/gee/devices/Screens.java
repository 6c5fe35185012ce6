package com.cynoto.gee.devices;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.testing.App;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on part 08's way in: the devices tab's list, the tools tab, list dialogs. */
class Screens {

    /** Scrolls the devices tab's list to the device and taps its row. */
    static void openDevice(final App app, final String name) {
        final ListView list = (ListView) app.view(R.id.lv_conn_device_list_view);
        app.waitFor("the device " + name + " in the list", new App.Condition() {
            @Override
            public boolean holds() {
                return position(list, name) >= 0;
            }
        });
        int position = position(list, name);
        list.setSelection(position);
        app.idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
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

    /** On a traffic history header: taps the left arrow once it is active (the day index came). */
    static void previousDay(final App app) {
        app.waitFor("the previous day's arrow", new App.Condition() {
            @Override
            public boolean holds() {
                ImageView arrow = (ImageView) app.view(R.id.iv_left_arrow_icon);
                return shadowOf(arrow.getDrawable()).getCreatedFromResId() == R.drawable.ic_arrow_left_active;
            }
        });
        app.click(R.id.iv_left_arrow_icon);
    }

    /** Opens a tool of the tools tab by its name. */
    static void openTool(App app, int nameId) {
        tap(app, app.view(R.id.tab_main_tool));
        app.click(app.waitForText(app.application.getString(nameId)));
    }

    /** A finger's tap (the main screen's tabs react to touches, not clicks). */
    static void tap(App app, View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        app.idle();
    }

    /** Picks an item of the list dialog shown over the screen. */
    static void pick(App app, String item) {
        View row = app.waitForText(item);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.idle();
    }
}
