package com.cynoto.gee.wifi;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.server.Json;
import com.cynoto.server.JsonMap;
import com.cynoto.support.widget.datapicker.WheelView;
import com.cynoto.testing.App;

import static org.robolectric.Shadows.shadowOf;

/** What the Wi-Fi tests do on the screens and read from the stand-in. */
final class Wifi {

    private Wifi() {
    }

    /** From the main screen: the tools tab (a touch, as the tab takes no click), then the tool. */
    static App openTool(final App app, final String name) {
        View tab = app.view(R.id.tab_main_tool);
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        app.waitFor(name, new App.Condition() {
            @Override
            public boolean holds() {
                TextView tool = find(app.top().getWindow().getDecorView(), name);
                if (tool != null && app.findText(name) == null) {
                    // the user scrolls the tool grid until the tool shows
                    tool.requestRectangleOnScreen(new Rect(0, 0, tool.getWidth(), tool.getHeight()), true);
                }
                return app.findText(name) != null;
            }
        });
        return app.click(app.text(name));
    }

    /** The TextView under the view that has this text, shown on screen or not. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item cell with this id inside the shown view with the id in (0: the screen), or null. */
    static ItemCellView cell(App app, int in, int id) {
        View root = in == 0 ? app.top().getWindow().getDecorView() : app.find(in);
        return root == null ? null : (ItemCellView) root.findViewById(id);
    }

    /** In the time picker shown at the bottom: turns the hour and minute wheels, then commits. */
    static App pickTime(App app, int hour, int minute) {
        PopupWindow popup = shadowOf(app.application).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no time picker shown");
        }
        View picker = popup.getContentView();
        ((WheelView) picker.findViewById(R.id.wv_wheel_1)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.wv_wheel_2)).setCurrentItem(minute);
        return app.click(picker.findViewById(R.id.btn_commit));
    }

    /** Scrolls the list with this id to the row that shows the text and taps it. */
    static App pickRow(App app, int listId, String text) {
        View row = row(app, listId, text);
        if (row == null) {
            throw new AssertionError("no row \"" + text + "\"");
        }
        ListView list = (ListView) app.view(listId);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return app.idle();
    }

    /** Scrolls the list (ListView or RecyclerView) with this id until a row shows the text; null if none does. */
    static View row(App app, int listId, String text) {
        View list = app.view(listId);
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getCount();
        for (int position = 0; position < count; position++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
            } else {
                ((ListView) list).setSelection(position);
            }
            app.idle();
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View row = ((ViewGroup) list).getChildAt(i);
                if (shows(row, text)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean shows(View row, String text) {
        for (TextView view : App.visibleTexts(row)) {
            if (text.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row of a list (as in a list dialog) that shows this text. */
    static App pick(App app, String text) {
        View row = app.text(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return app.idle();
    }

    /** Taps the switch of the cell. */
    static App toggle(App app, int in, int id) {
        return app.click(cell(app, in, id).getSwitchBtn().findViewById(R.id.switch_view));
    }

    /** Runs until the cell shows this right-hand text. */
    static App waitForDesc(final App app, final int in, final int id, final String text) {
        return app.waitFor(text, new App.Condition() {
            @Override
            public boolean holds() {
                ItemCellView cell = cell(app, in, id);
                return cell != null && text.equals(cell.getRightDesc());
            }
        });
    }

    /** The live state of a band of the seed's router 200001 ("2.4G", "5G", "5G1"). */
    static JsonMap band(App app, String name) {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").child("wifi").child("bands").map(name);
        }
    }

    /** Router 200001 gets a third band, 5G1 on radio2 (masterac2), as a triple-band router has. */
    static void addThirdBand(App app) {
        synchronized (app.server.state()) {
            JsonMap band = Json.parseMap("{\"device\": \"radio2\", \"ifname\": \"masterac2\", \"ssid\": \"Home-5G1\","
                    + " \"key\": \"12345678\", \"encryption\": \"mixed-psk\", \"channel\": 44, \"channel_autoreal\": 44,"
                    + " \"htbw\": \"ht80\", \"txpwr\": \"max\", \"hidden\": 0, \"disabled\": 0,"
                    + " \"chlist\": [{\"channel\": 36, \"quality\": 300}, {\"channel\": 44, \"quality\": 100}],"
                    + " \"sleep\": {\"status\": 1, \"up_hour\": 6, \"up_min\": 30, \"down_hour\": 22, \"down_min\": 0}}");
            wifi(app).child("bands").put("5G1", band);
        }
    }

    static JsonMap wifi(App app) {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").child("wifi");
        }
    }
}
