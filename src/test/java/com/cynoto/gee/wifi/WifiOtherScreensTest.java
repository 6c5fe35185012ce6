/*
 * Opens three Wi-Fi activities by starting their calling intents from the main screen, once the
 * server's call log holds a call starting with ROM. Each test waits for its page's data, acts on
 * it, and checks the change in router 200001's state through Wifi.band or Wifi.wifi. It also
 * checks the band it left alone, so a change made to both bands would fail.
 */
package com.cynoto.gee.wifi;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiChannelActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiTimerActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The Wi-Fi screens that no menu opens (WifiChannel, WifiInfo, WifiTimer): started from the main
 * screen as Android starts a declared activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiOtherScreensTest {

    /**
     * Stays null when startup throws before assigning it, and tearDown skips it then.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Polls the server's call log until any entry begins with ROM, then starts the intent from the
     * top activity and returns the screen once App.waitFor sees it.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // as a user who opens a page once the main screen has reached the router
        app.waitFor("the main screen's first router call", new App.Condition() {
            @Override
            public boolean holds() {
                for (String call : app.server.calls()) {
                    if (call.startsWith("ROM ")) {
                        return true;
                    }
                }
                return false;
            }
        });
        app.top().startActivity(intent);
        return app.waitFor(screen);
    }

    @Test
    public void wifiChannelMovesThe5gBandToAPickedChannel() {
        app = App.loginToMain();
        start(WifiChannelActivity.class, WifiChannelActivity.getCallingIntent(app.top(), null));
        app.waitForText("Wifi channel speed 2 6");
        // until the page knows the router's bands, 5G is refused and the user taps it again
        app.waitFor("the 5G channels", new App.Condition() {
            @Override
            public boolean holds() {
                // Tapping only while unchecked keeps a later poll from unchecking 5G again; the
                // wait ends when a row for channel 149 is found.
                if (!((RadioButton) app.view(R.id.rb_channel_5g)).isChecked()) {
                    app.click(R.id.rb_channel_5g);
                }
                return Wifi.row(app, R.id.lv_channel_list_view, "Wifi channel speed 3 149") != null;
            }
        });
        // 153 is not the band's current channel, so the pick asks for confirmation with the tip
        // text.
        Wifi.pickRow(app, R.id.lv_channel_list_view, "Wifi channel speed 3 153");
        app.text("Wifi channel switch channel tip 153");
        app.clickDialogButton("Confirm");
        app.waitForToast("Wifi channel switch success");
        assertEquals(153, Wifi.band(app, "5G").integer("channel", -1));
        // The 2.4G band still reads 0, which shows that only the 5G band was moved.
        assertEquals(0, Wifi.band(app, "2.4G").integer("channel", -1));
    }

    @Test
    public void wifiInfoRenamesTheMergedWifi() {
        app = App.loginToMain();
        synchronized (app.server.state()) {
            // With merge set to 1, the page shows one combined view: the 2.4G view is absent, and
            // a single rename must reach both bands.
            Wifi.wifi(app).put("merge", 1);
        }
        start(WifiInfoActivity.class, WifiInfoActivity.getCallingIntent(app.top(), null));
        Wifi.waitForDesc(app, R.id.wiv_245g_wifi_info, R.id.icv_wifi_ssid, "Home-5G");
        assertNull(app.find(R.id.wiv_24g_wifi_info));
        app.click(Wifi.cell(app, R.id.wiv_245g_wifi_info, R.id.icv_wifi_ssid));
        app.type(R.id.edit_input_text, "Family");
        app.clickDialogButton("Confirm");
        // The typed name stays on the page until Submit saves it.
        app.click(R.id.btn_submit);
        app.waitForToast("Save success");
        assertEquals("Family", Wifi.band(app, "2.4G").str("ssid"));
        assertEquals("Family", Wifi.band(app, "5G").str("ssid"));
    }

    @Test
    public void wifiTimerTurnsOnTheTimerOfThe5gBand() {
        app = App.loginToMain();
        start(WifiTimerActivity.class, WifiTimerActivity.getCallingIntent(app.top(), null));
        app.waitFor("the 5G timer", new App.Condition() {
            @Override
            public boolean holds() {
                // The 5G timer view appears only after the page has its data, so its presence is
                // polled.
                return app.find(R.id.wtv_5g_wifi_timer) != null;
            }
        });
        Wifi.toggle(app, R.id.wtv_5g_wifi_timer, R.id.icv_wifi_timer_switch);
        app.waitForToast("Set success");
        assertEquals(1, Wifi.band(app, "5G").child("sleep").integer("status", 0));
        assertEquals(0, Wifi.band(app, "2.4G").child("sleep").integer("status", 0));
    }
}
