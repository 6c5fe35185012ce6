/*
 * Drives the screens for adding and managing smart devices against the server state. Each test
 * logs in to the devices tab in setUp and stops the app in tearDown. The add test checks that
 * every kind in the state's root uhome list is shown, then follows one kind into the web page it
 * opens. The bound-devices test seeds two iot entries, renames one and unbinds the other from
 * their rows, and checks both results in the server state under its lock.
 */
package com.cynoto.e1.iot;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.Json;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.iot.AddIntelligentDeviceActivity;
import com.cynoto.ui.iot.BindedIntelligentDeviceActivity;
import com.cynoto.ui.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

/**
 * E1 smart home: the kinds of device to add (each opens its add page), and the devices bound to
 * the home router, renamed and unbound from their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDevicesTest {

    /**
     * Created before each test and stopped after it.
     */
    private App app;

    @Before
    public void setUp() {
        // the devices tab has the home router's answer: the router's client secret is there
        app = App.loginToDevices();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The home router's live iot list; callers lock app.server.state() around it.
     */
    private JsonList iot() {
        return app.home().children("iot");
    }

    @Test
    public void addingListsTheCloudsKindsAndOpensAKindsPage() {
        app.top().startActivity(new Intent(app.top(), AddIntelligentDeviceActivity.class));
        app.waitFor(AddIntelligentDeviceActivity.class);
        app.waitForText("Door Sensor");
        synchronized (app.server.state()) {
            // Every uhome entry is checked, not only the one waited for, so a kind missing from
            // the screen fails even when Door Sensor shows.
            for (Object kind : app.server.state().root().children("uhome")) {
                assertNotNull(app.findText(((JsonMap) kind).str("name")));
            }
        }

        app.pick("Door Sensor");
        // waitFor returns the started web activity, and its private webData field is read by
        // reflection to get the URL it was opened with.
        WebData page = ReflectionHelpers.getField(app.waitFor(CommonWebViewActivity.class), "webData");
        // The expected URL carries the step and client version query parameters, so a change to
        // either one fails this check.
        assertEquals("http://app.vendor.example/uhome/door/add?step=1&android_client_ver=1", page.getUrl());
    }

    @Test
    public void boundDevicesAreRenamedAndTheOfflineOneUnbound() {
        synchronized (app.server.state()) {
            iot().add(Json.parseMap("{\"id\": \"7\", \"mac\": \"50:02:91:00:00:71\", \"name\": \"Desk Plug\","
                    + " \"model\": \"0x1020\", \"vendor\": \"\", \"state\": {}}"));
            // Entry 8 sets online to 0, while entry 7 has no online key; the offline one is the
            // one unbound below.
            iot().add(Json.parseMap("{\"id\": \"8\", \"mac\": \"50:02:91:00:00:81\", \"name\": \"Back Door\","
                    + " \"model\": \"0x3001\", \"vendor\": \"\", \"online\": 0, \"state\": {}}"));
        }
        app.top().startActivity(new Intent(app.top(), BindedIntelligentDeviceActivity.class));
        app.waitFor(BindedIntelligentDeviceActivity.class);
        // Waiting for the second seeded name means both rows are on screen before their buttons
        // are used.
        app.waitForText("Back Door");

        app.click(row("Desk Plug").findViewById(R.id.btn_smart_device_rename));
        app.type(R.id.myhiwifi_rename_et, "Lamp Plug");
        app.click(R.id.rename_sure);
        app.waitForText("Lamp Plug");

        app.click(row("Back Door").findViewById(R.id.btn_smart_device_delete));
        // The row must be gone from the screen before the state is read, and the block below then
        // checks the rename and the unbind on the server.
        app.waitFor("the unbound device off the list", new App.Condition() {
            @Override
            public boolean holds() {
                return app.findText("Back Door") == null;
            }
        });
        synchronized (app.server.state()) {
            assertEquals("Lamp Plug", iot().find("id", "7").str("name"));
            assertNull(iot().find("id", "8"));
        }
    }

    /** The list row that shows this device. */
    private View row(String name) {
        // Walks up from the text view until its parent is the ListView, so the result is the whole
        // row, whose buttons can be found by id; the loop has no other stop, so the text must lie
        // inside a ListView.
        View view = app.text(name);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
