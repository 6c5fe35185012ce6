/*
 * Opens a band's radio pages, either from the tools tab or from WifiSet's rows, and checks each
 * change against router 200001's band state. The channel tests scroll a list until a row shows a
 * given text. The width test taps an option. The power test drags the slider with touch events in
 * slide so the page reacts as it would to a finger. One test sets an older router version before
 * login and expects the 5G channels to list the same way.
 */
package com.cynoto.gee.wifi;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiHtbwActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetChannelActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSignalModeActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** A band's radio: channel (WifiSetChannel), channel width (WifiHtbw) and transmit power (WifiSignalMode). */
@RunWith(RobolectricTestRunner.class)
public class WifiRadioTest {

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

    @Test
    public void channelToolTurnsAutoOffThenMovesTheBandToAPickedChannel() {
        app = App.loginToMain();
        app.openTool("Sys tool wifi chanel");
        app.waitFor(WifiSetChannelActivity.class);
        app.waitForText("Wifi channel wifi type prefix 2.4G");
        app.waitForText("Wifi channel speed 2 6");
        // an automatic channel takes no pick
        Wifi.pickRow(app, R.id.lv_channel_list_view, "Wifi channel speed 2 11");
        // With auto on, the pick gives a toast and no dialog.
        assertEquals("Wifi channel not support set when auto", app.lastToast());
        assertFalse(app.dialogShown());

        // The auto switch's tap target is the switch_view child. Turning auto off leaves the band
        // on channel 6.
        app.click(app.view(R.id.sb_channel_auto_change_btn).findViewById(R.id.switch_view));
        app.waitForToast("Wifi channel switch auto close");
        assertEquals(6, Wifi.band(app, "2.4G").integer("channel", -1));

        // The pick waits until the refresh layout stops refreshing, so it taps the reloaded list.
        app.waitFor("the channels again", new App.Condition() {
            @Override
            public boolean holds() {
                return !((SwipeRefreshLayout) app.view(R.id.refresh_layout)).isRefreshing();
            }
        });
        Wifi.pickRow(app, R.id.lv_channel_list_view, "Wifi channel speed 2 11");
        // Channel 11 shows the congestion tip, and only Confirm applies it.
        app.text("Wifi channel switch more congestion channel tip 11");
        app.clickDialogButton("Confirm");
        app.waitForToast("Wifi channel switch success");
        assertEquals(11, Wifi.band(app, "2.4G").integer("channel", -1));

        // the title's switch moves the page to the other band
        app.click(R.id.tv_right_btn);
        app.click(R.id.tv_wifi_5g_name);
        app.waitForText("Wifi channel wifi type prefix 5G");
        // The 149 row exists only once the 5G channels have loaded, so the list is scanned again
        // on each poll.
        app.waitFor("the 5G channels", new App.Condition() {
            @Override
            public boolean holds() {
                return Wifi.row(app, R.id.lv_channel_list_view, "Wifi channel speed 3 149") != null;
            }
        });
    }

    @Test
    public void anOlderRomListsThe5gChannelsOnThe5gPage() {
        // Starting without logging in lets the router's version be set before the app first reads
        // it; the login then runs from the launcher.
        app = App.start();
        synchronized (app.server.state()) {
            app.server.state().router("200001").put("version", "1.2.9.20400");
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.openTool("Sys tool wifi chanel");
        app.waitFor(WifiSetChannelActivity.class);
        app.waitForText("Wifi channel wifi type prefix 2.4G");
        app.click(R.id.tv_right_btn);
        app.click(R.id.tv_wifi_5g_name);
        app.waitForText("Wifi channel wifi type prefix 5G");
        app.waitFor("the 5G channels", new App.Condition() {
            @Override
            public boolean holds() {
                return Wifi.row(app, R.id.lv_channel_list_view, "Wifi channel speed 3 149") != null;
            }
        });
    }

    /** From WifiSet, a band's row opens its page. */
    private void openRow(int band, int row) {
        app = App.loginToMain();
        app.openTool("Sys tool wifi setting");
        app.waitFor(WifiSetActivity.class);
        // Waiting for the 5G channel row to read 149 makes sure the rows are filled before one is
        // tapped.
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_5g, R.id.icv_wifi_channel, "Wifi setting channel prefix 149");
        app.click(Wifi.cell(app, band, row));
    }

    @Test
    public void htbwSetsAutoWidthOnThe5gBand() {
        openRow(R.id.wscv_dual_band_wifi_5g, R.id.icv_wifi_htbw);
        app.waitFor(WifiHtbwActivity.class);
        app.waitForText("Wifi set htbw title 5 g");
        // Choosing auto saves at once; the page then shows HT80 in its auto text, and the band's
        // htbw becomes auto.
        app.click(R.id.imsv_wifi_htbw_auto);
        app.waitForText("Wifi setting htauto desc prefix HT80");
        assertEquals("Set success", app.lastToast());
        assertEquals("auto", Wifi.band(app, "5G").str("htbw"));

        app.back();
        // Back on WifiSet, the 5G row must show the auto width.
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_5g, R.id.icv_wifi_htbw, "Wifi setting htauto");
    }

    @Test
    public void signalModeSetsThePowerThatTheSliderPoints() {
        openRow(R.id.wscv_dual_band_wifi_24g, R.id.icv_wifi_pwr);
        app.waitFor(WifiSignalModeActivity.class);
        app.waitForText("Wifi setting power active 2");
        SeekBar bar = (SeekBar) app.view(R.id.sb_seek_bar);
        // After the drag, the test expects progress 625 and level 3, and the band stores txpwr
        // 140.
        slide(bar, 0.65f);
        app.waitForText("Wifi setting power active 3");
        assertEquals(625, bar.getProgress());
        assertEquals("140", Wifi.band(app, "2.4G").str("txpwr"));

        app.back();
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_24g, R.id.icv_wifi_pwr, "Wifi setting pwr unit postfix 3");
    }

    /** A finger down on the bar's thumb and moved to the fraction of its width, then up. */
    private void slide(SeekBar bar, float fraction) {
        // The down lands on the thumb: left padding plus the progress share of the track between
        // both paddings. The move and the up land at the fraction. Example: width 300, paddings
        // 10, progress 250 of 1000 give from = 10 + 280 × 0.25 = 80, and 0.65 gives to = 10 + 280
        // × 0.65 = 192.
        float y = bar.getHeight() / 2f;
        float from = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long t = SystemClock.uptimeMillis();
        // The three events share down time t and are 0, 100 and 200 apart, so the bar reads them
        // as one gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
        app.idle();
    }
}
