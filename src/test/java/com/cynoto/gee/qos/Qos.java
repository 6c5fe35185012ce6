package com.cynoto.gee.qos;

import android.widget.EditText;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import org.robolectric.util.ReflectionHelpers;

/** What the guest Wi-Fi, WPS and QoS tests do on the screens and read from the stand-in. */
final class Qos {

    private Qos() {
    }

    /** Launches the app and logs in, then opens the tool from the main screen's tools tab. */
    static App openTool(App app, String name) {
        app.launch();
        app.loginFromLauncher(App.PHONE, App.PASSWORD);
        return app.openTool(name);
    }

    static ItemCellView cell(App app, int id) {
        return (ItemCellView) app.view(id);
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
