package com.cynoto.gee.plugins;

import android.os.Build;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.tool.iot.IotAddActivity;
import com.cynoto.gee.mvp.view.activity.tool.iot.UsbCameraActivity;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.Json;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import static com.cynoto.gee.plugins.Web.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Smart home: adding a device (IotAdd and its web page), a device's page, and the USB camera of the devices tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowPictureSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IotTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    private JsonMap device(String name) {
        synchronized (app.server.state()) {
            JsonMap device = app.server.state().router("200001").children("iot").find("name", name);
            return device == null ? null : (JsonMap) Json.copy(device);
        }
    }

    @Test
    public void addsADeviceOfTheCloudsListThroughItsPage() {
        app = App.loginToDevices();
        app.click(R.id.rl_add_more_device_layout);
        ListView entries = (ListView) shadowOf(app.application).getLatestPopupWindow().getContentView().findViewById(R.id.lv_router_list);
        entries.performItemClick(null, 1, 1);
        app.waitFor(IotAddActivity.class);
        app.waitForText("Smart Plug");
        assertNotNull(app.findText("Door Sensor"));
        assertNotNull(app.findText("Plug Co"));
        assertNull(app.findText("USB Camera"));

        app.click("Smart Plug");
        WebData page = app.webPage();
        assertEquals("http://app.vendor.example/uhome/plug/add?android_client_ver=1", page.getUrl());
        assertEquals("rid=200001&token=" + UserManager.getCurrentUserToken() + "&deviceType=0x1020", page.getPostData());
        assertEquals("Smart home buy", app.textOf(R.id.tv_right_btn));

        // the page starts binding: the back key asks first
        assertTrue(navigate(app, "app://callback?action=startAddIOT"));
        app.back();
        app.text("Smart device binding");
        app.clickDialogButton("Cancel");
        assertTrue(app.isTop(CommonWebViewActivity.class));

        // the page adds the plug on the router through the app, then reports it added
        bridge(app).callDefaultRouterIotOpenApi("{\"api_url\":\"https://client.openapi.vendor.example/v1/call\","
                + "\"api_method\":\"apps.uhome.callapi\",\"callback\":\"onAdded\",\"request_params\":"
                + "{\"operation\":\"add\",\"device_type\":\"0x1020\",\"name\":\"Desk Plug\",\"mac\":\"50:02:91:00:00:61\"}}");
        String js = waitForJs(app, "javascript:onAdded(");
        assertTrue(js, js.contains("\"code\":\"0\"") && js.contains("\"device_id\":\"1\""));
        assertEquals("0x1020", device("Desk Plug").str("model"));
        navigate(app, "app://callback?action=addIOTComplete&code=0&msg=Plug%20added");
        app.waitFor(IotAddActivity.class);
        assertEquals("Plug added", app.lastToast());
    }

    @Test
    public void usbCameraShowsTheRoutersPictureAndIsRenamed() {
        app = App.start();
        // a USB camera is plugged into the home router
        synchronized (app.server.state()) {
            app.server.state().router("200001").children("iot").add(Json.parseMap("{\"id\": \"5\", \"mac\": \"00:0C:43:00:00:50\","
                    + " \"name\": \"USB Camera\", \"model\": \"0x2001\", \"vendor\": \"usb-webcam\", \"scene\": \"#3366CC\","
                    + " \"state\": {\"switch\": \"off\"}}"));
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitForText("USB Camera");
        tapCameraOnAnOldPhone();
        app.waitFor(UsbCameraActivity.class);
        assertEquals("USB Camera", app.textOf(R.id.tv_title));

        app.waitFor("the camera's picture", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.tv_loading_mask) == null;
            }
        });
        assertEquals("on", device("USB Camera").child("state").str("switch"));
        assertEquals(0xff3366cc, ShadowPictureSurface.picture.getPixel(10, 10));

        app.click(R.id.tv_right_btn);
        PopupWindow picker = shadowOf(app.application).getLatestPopupWindow();
        ((TextView) picker.getContentView().findViewById(R.id.et_device_name)).setText("Door Cam");
        app.click(picker.getContentView().findViewById(R.id.btn_action));
        app.waitFor("the new title", new App.Condition() {
            @Override
            public boolean holds() {
                return "Door Cam".equals(app.textOf(R.id.tv_title));
            }
        });
        assertEquals("Rename success", app.lastToast());
        assertNotNull(device("Door Cam"));

        // the camera is switched off on the router: the screen shows that it can not connect
        synchronized (app.server.state()) {
            app.server.state().router("200001").children("iot").find("id", "5").child("state").put("switch", "off");
        }
        app.waitForText("Usb camera connect fail");
    }

    @Test
    @Config(shadows = ShadowPostingWebView.class)
    public void aKindWithNoLocalPageOpensItsOnlinePage() {
        app = App.start();
        tapFrontDoor();
        assertTrue(app.webPage().isLocalIot());
        assertEquals("http://app.vendor.example/uhome/door", posted());

        // a newer local page whose download fails: the user is told, and the online page opens
        synchronized (app.server.state()) {
            app.server.state().root().child("iot_local_files").put("0x3001", Json.parseMap("{\"version\": \"1.0.1\","
                    + " \"download_url\": \"http://static.example/iot/door_1.0.1.zip\", \"md5_file\": \"\"}"));
        }
        app.back();
        tap("Front Door", Build.VERSION.SDK_INT);
        assertEquals("http://app.vendor.example/uhome/door", posted());
        assertEquals("Web load error", app.lastToast());
    }

    @Test
    public void aKindWithANewerLocalPackageLoadsItsLocalPage() throws Exception {
        app = App.start();
        // (its version differs from the other tests': the app's unpacked pages outlive a test)
        offerDoorPackage("1.1.0", false);
        tapFrontDoor();
        // the web screen loads a file (Web's wait for what it loaded last, here an address)
        String loaded = waitForJs(app, "file://");
        String index = loaded.substring("file://".length(), loaded.indexOf('?'));
        assertTrue(index, index.endsWith("/0x3001_1.1.0/index.html"));
        assertTrue(new File(index).exists());
    }

    @Test
    @Config(shadows = ShadowPostingWebView.class)
    public void aLocalPackageCutShortOpensTheOnlinePage() throws Exception {
        app = App.start();
        // the package ends inside its page, so the page cannot be unpacked whole
        offerDoorPackage("1.2.0", true);
        tapFrontDoor();
        assertEquals("http://app.vendor.example/uhome/door", posted());
        assertEquals("Web load error", app.lastToast());
    }

    /** The cloud offers a newer local page for door sensors on the picture host: a zip of one index.html, whole or cut short. */
    private void offerDoorPackage(String version, boolean cutShort) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<html><body>Door</body></html>".getBytes(StandardCharsets.UTF_8));
        out.close();
        byte[] bytes = cutShort ? Arrays.copyOf(zip.toByteArray(), 50) : zip.toByteArray();
        synchronized (app.server.state()) {
            app.server.state().root().child("iot_local_files").put("0x3001", Json.parseMap("{\"version\": \"" + version + "\","
                    + " \"download_url\": \"http://static.example/iot/0x3001-" + version + ".zip\", \"md5_file\": \"\"}"));
            app.server.state().root().child("files").put("/iot/0x3001-" + version + ".zip",
                    new JsonMap().set("bytes", Base64.getEncoder().encodeToString(bytes)));
        }
    }

    /** The cloud offers local pages for door sensors, one is on the home Wi-Fi: the user logs in and taps it. */
    private void tapFrontDoor() {
        synchronized (app.server.state()) {
            app.server.state().root().children("uhome").find("id", "0x3001").put("is_support_local", "1");
            JsonList stations = app.server.state().router("200001").children("devices");
            stations.add(((JsonMap) Json.copy(stations.find("name", "Speaker"))).set("mac", "50:02:91:00:00:66").set("ip", "192.168.199.166"));
            app.server.state().router("200001").children("iot").add(Json.parseMap("{\"id\": \"6\", \"mac\": \"50:02:91:00:00:66\","
                    + " \"name\": \"Front Door\", \"model\": \"0x3001\", \"vendor\": \"\", \"state\": {}}"));
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitForText("Front Door");
        tap("Front Door", Build.VERSION.SDK_INT);
    }

    /** Waits until the web screen has posted to an address, and returns it. */
    private String posted() {
        final ShadowPostingWebView web = Shadow.extract(webView(app));
        app.waitFor("a posted page", new App.Condition() {
            @Override
            public boolean holds() {
                return web.postedUrl != null;
            }
        });
        return web.postedUrl;
    }

    /** The camera screen is for Android before 4.4 (later ones get its web page): such a phone taps it. */
    private void tapCameraOnAnOldPhone() {
        tap("USB Camera", 18);
    }

    /** Taps the device's row on the devices tab, on a phone of this Android version. */
    private void tap(String name, int version) {
        ListView list = (ListView) app.view(R.id.lv_conn_device_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ConnDevice && name.equals(((ConnDevice) item).getName())) {
                int sdk = Build.VERSION.SDK_INT;
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", version);
                try {
                    list.performItemClick(null, i, 0);
                } finally {
                    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
                }
                return;
            }
        }
        fail("no " + name + " in the list");
    }
}
