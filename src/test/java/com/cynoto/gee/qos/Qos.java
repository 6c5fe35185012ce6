package com.cynoto.gee.qos;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** What the guest Wi-Fi, WPS and QoS tests do on the screens and read from the stand-in. */
final class Qos {

    private Qos() {
    }

    /** Launches the app and logs in, then opens the tool from the main screen's tools tab. */
    static App openTool(final App app, final String name) {
        app.launch();
        app.loginFromLauncher(App.PHONE, App.PASSWORD);
        tapTab(app, R.id.tab_main_tool);
        app.waitFor(name, new App.Condition() {
            @Override
            public boolean holds() {
                RecyclerView tools = (RecyclerView) app.find(R.id.rv_tool_system_list_view);
                for (int i = 0; tools != null && i < tools.getChildCount(); i++) {
                    View tool = tools.getChildAt(i);
                    ArrayList<View> found = new ArrayList<View>();
                    tool.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                    if (!found.isEmpty()) {
                        // the user scrolls the page down to the tool
                        tool.requestRectangleOnScreen(new Rect(0, 0, tool.getWidth(), tool.getHeight()), true);
                    }
                }
                return app.findText(name) != null;
            }
        });
        return app.click(app.text(name));
    }

    /** A finger taps the main screen's tab. */
    static App tapTab(App app, int tabId) {
        View tab = app.view(tabId);
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        return app.idle();
    }

    /** On the main screen's devices tab: scrolls to the device and taps it. */
    static App openDevice(final App app, final String name) {
        tapTab(app, R.id.tab_main_conn);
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
        return app.idle();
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

    static ItemCellView cell(App app, int id) {
        return (ItemCellView) app.view(id);
    }

    /** Taps the switch of the cell. */
    static App toggle(App app, int id) {
        return app.click(cell(app, id).getSwitchBtn().findViewById(R.id.switch_view));
    }

    /** Runs until the shown cell has this right-hand text. */
    static App waitForDesc(final App app, final int id, final String text) {
        return app.waitFor(text, new App.Condition() {
            @Override
            public boolean holds() {
                View cell = app.find(id);
                return cell instanceof ItemCellView && text.equals(((ItemCellView) cell).getRightDesc());
            }
        });
    }

    /** Taps the cell and types the text into its dialog, then confirms. */
    static App typeInDialog(App app, int cellId, String text) {
        app.click(app.view(cellId));
        app.type(R.id.edit_input_text, text);
        return app.clickDialogButton("Confirm");
    }

    /** Types into the input of the DeleteEditView with this id (in a dialog), as a user does. */
    static App typeIn(App app, int editViewId, String text) {
        EditText edit = (EditText) app.view(editViewId).findViewById(R.id.edit_input_text);
        edit.requestFocus();
        edit.setText(text);
        return app.idle();
    }

    /** Taps the row of a list (a screen's or a list dialog's) that shows this text. */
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

    /** Runs until the top screen has read what it shows from the router (its presenter holds it). */
    static <P> App loaded(final App app, final Class<P> presenter, final Loaded<P> check) {
        return app.waitFor("the screen to load", new App.Condition() {
            @Override
            public boolean holds() {
                Object held = ReflectionHelpers.getField(app.top(), "presenter");
                return presenter.isInstance(held) && check.holds(presenter.cast(held));
            }
        });
    }

    interface Loaded<P> {
        boolean holds(P presenter);
    }

    /** Runs until no dialog is shown over the screen. */
    static App dialogClosed(final App app) {
        return app.waitFor("the dialog to close", new App.Condition() {
            @Override
            public boolean holds() {
                return !app.dialogShown();
            }
        });
    }

    /** The guest Wi-Fi of the seed's router runs (with no end) before the app starts. */
    static void guestWifiOn(App app) {
        home(app, "guest").set("enabled", 1).set("stop_timeout", 0);
    }

    /** The router's hardware NAT is off (it keeps QoS and speed-up from running). */
    static void hnatOff(App app) {
        synchronized (app.server.state()) {
            app.server.state().router("200001").put("hnat", 0);
        }
    }

    /** The live QoS settings of the seed router's device with this name. */
    static JsonMap deviceQos(App app, String name) {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").children("devices").find("name", name).child("qos");
        }
    }

    /** The live state of the seed's router 200001 under key. */
    static JsonMap home(App app, String key) {
        synchronized (app.server.state()) {
            return app.server.state().router("200001").child(key);
        }
    }
}
