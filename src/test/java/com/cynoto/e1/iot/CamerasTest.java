/*
 * Drives three camera screens under Robolectric against the server state reached through
 * app.server. setUp logs in to the devices tab and tearDown stops the app, so each test gets its
 * own App. Tests seed or read the home router's iot entries through iot(), and lock
 * app.server.state() around every such access. The rename-and-unbind test depends on order: the
 * camera must be in the state before its live screen opens, and the rename must finish before the
 * unbind popup is used.
 */
package com.cynoto.e1.iot;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.cms.iermu.SetupDevActivity;
import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.server.Json;
import com.cynoto.server.JsonList;
import com.cynoto.testing.App;
import com.cynoto.ui.iot.AiermuDeviceliveShowActivity;
import com.cynoto.ui.iot.AiermuListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1 cameras: the camera cloud's list (the cloud's stand-in holds no camera), a camera of the home
 * router renamed and unbound from its live screen, and the webcam setup, which finds no camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasTest {

    /**
     * Created before each test and stopped after it; every helper and test reaches the app through
     * this field.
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
     * Reads the navigation bar's title text; the view with id nav is cast to UINavigationView, so
     * a screen with another view type there fails with a ClassCastException.
     */
    private String title() {
        return ((UINavigationView) app.view(R.id.nav)).getTitleView().getText().toString();
    }

    /**
     * The home router's live iot list; a rename on screen shows up here, so callers lock
     * app.server.state() around it.
     */
    private JsonList iot() {
        return app.home().children("iot");
    }

    @Test
    public void theCameraListShowsTheCloudAccountsCameras() {
        // the token that the webcam setup's login keeps
        app.application.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).edit()
                .putString("access_token", "camera-cloud-token").commit();
        // commit() above writes synchronously, so the token is in place before the list screen is
        // started.
        app.top().startActivity(new Intent(app.top(), AiermuListActivity.class));
        app.waitFor(AiermuListActivity.class);
        final ListView list = (ListView) app.view(R.id.lv_aiermu_camera_list);
        // The test waits on a non-null adapter, not on a row count: an account with no cameras
        // gives zero rows, which a wait on the count could not tell apart from a list still
        // loading.
        app.waitFor("the account's cameras", new App.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("爱耳目摄像机", title());
    }

    @Test
    public void aCameraIsRenamedAndUnbound() {
        // Camera id 9 must be in the state before the live screen opens; the AIERMU_DEVICE_ID
        // extra below names the same id.
        synchronized (app.server.state()) {
            iot().add(Json.parseMap("{\"id\": \"9\", \"mac\": \"00:0C:43:00:00:90\", \"name\": \"Hall Cam\","
                    + " \"model\": \"0x2001\", \"vendor\": \"\", \"state\": {}}"));
        }
        app.top().startActivity(new Intent(app.top(), AiermuDeviceliveShowActivity.class)
                .putExtra("AIERMU_DEVICE_ID", "9").putExtra("AIERMU_DEVICE_NAME", "Hall Cam"));
        app.waitFor(AiermuDeviceliveShowActivity.class);
        assertEquals("Hall Cam", title());

        // The right nav button opens a popup, and its item is found through Robolectric's latest
        // popup window, so that popup must still be the latest one when the item is clicked.
        app.click(R.id.nav_right);
        app.click(shadowOf(app.application).getLatestPopupWindow().getContentView().findViewById(R.id.popup_rename));
        app.type(R.id.myhiwifi_rename_et, "Porch Cam");
        app.click(R.id.rename_sure);
        // The toast is waited for first, then the rename is checked twice: the title shows the
        // screen updated, and the state lookup shows the new name reached the server.
        app.waitForToast("改名成功");
        assertEquals("Porch Cam", title());
        synchronized (app.server.state()) {
            assertEquals("Porch Cam", iot().find("id", "9").str("name"));
        }

        app.click(R.id.nav_right);
        app.click(shadowOf(app.application).getLatestPopupWindow().getContentView().findViewById(R.id.popup_unbind));
        // No toast is waited for after unbinding, so the test waits until no entry with id 9 is
        // left in the state.
        app.waitFor("the camera unbound", new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    return iot().find("id", "9") == null;
                }
            }
        });
    }

    @Test
    public void theWebcamSetupFindsNoCamera() {
        // No camera is seeded, so the scan has nothing to find; the final check confirms the iot
        // list is still empty.
        app.top().startActivity(new Intent(app.top(), SetupDevActivity.class));
        app.waitFor(SetupDevActivity.class);
        app.waitForText("Tip ipc no on");
        assertEquals("Dev wait scanning", app.textOf(R.id.textTipScan));
        synchronized (app.server.state()) {
            assertTrue(iot().isEmpty());
        }
    }
}
