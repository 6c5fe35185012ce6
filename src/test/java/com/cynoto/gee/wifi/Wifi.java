package com.cynoto.gee.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
