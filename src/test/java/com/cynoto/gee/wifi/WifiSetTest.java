/*
 * Runs WifiSet against three router shapes: the seed's two bands, three bands after
 * Wifi.addThirdBand, and one band after 5G is removed from the state. Each test waits for the page
 * to show text from the state, then toggles switches through their dialogs. It checks what the
 * server state now holds and which views the page shows or drops. waitForShown polls until a view
 * with a given id is present or absent.
 */
package com.cynoto.gee.wifi;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** WifiSet (tools tab, R2100) with the band fragment that fits the router: bands on/off and merge. */
@RunWith(RobolectricTestRunner.class)
public class WifiSetTest {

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
    public void dualBandTurnsA5gBandOffAndMergesTheBands() {
        app = App.loginToMain();
        app.openTool("Sys tool wifi setting");
        app.waitFor(WifiSetActivity.class);
        // Both channel rows are waited for, so the toggles act on a loaded page.
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_24g, R.id.icv_wifi_channel, "Wifi setting auto");
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_5g, R.id.icv_wifi_channel, "Wifi setting channel prefix 149");

        // After the confirmed toggle, the 5G channel cell stays in the layout but is hidden, so
        // its isShown is polled.
        Wifi.toggle(app, R.id.wscv_dual_band_wifi_5g, R.id.icv_wifi_state_switch);
        app.clickDialogButton("Confirm");
        app.waitFor("5G off", new App.Condition() {
            @Override
            public boolean holds() {
                return !Wifi.cell(app, R.id.wscv_dual_band_wifi_5g, R.id.icv_wifi_channel).isShown();
            }
        });
        assertEquals(1, Wifi.band(app, "5G").integer("disabled", 0));

        // in is 0 because the merge switch lies outside the band views. After the merge, 5G takes
        // the 2.4G SSID and its own state switch is hidden.
        Wifi.toggle(app, 0, R.id.icv_dual_band_wifi_merge_switch);
        app.clickDialogButton("Confirm");
        waitForShown(R.id.icv_dual_band_merged_wifi_set_ssid_pwd, true);
        assertEquals(1, Wifi.wifi(app).integer("merge", 0));
        assertEquals("Home-2.4G", Wifi.band(app, "5G").str("ssid"));
        assertFalse(Wifi.cell(app, R.id.wscv_dual_band_wifi_5g, R.id.icv_wifi_state_switch).isShown());
    }

    @Test
    public void tripleBandMergesAndTurnsTheMergedWifiOff() {
        app = App.loginToMain();
        Wifi.addThirdBand(app);
        app.openTool("Sys tool wifi setting");
        app.waitFor(WifiSetActivity.class);
        Wifi.waitForDesc(app, R.id.wscv_triple_band_wifi_5g1, R.id.icv_wifi_channel, "Wifi setting channel prefix 44");

        Wifi.toggle(app, 0, R.id.icv_triple_band_wifi_merge_switch);
        app.clickDialogButton("Confirm");
        waitForShown(R.id.icv_triple_band_merged_wifi_set_ssid_pwd, true);
        assertEquals(1, Wifi.wifi(app).integer("merge", 0));
        assertEquals("Home-2.4G", Wifi.band(app, "5G1").str("ssid"));

        // Turning the merged Wi-Fi off disables all three bands and drops the 5G1 view and the
        // merged SSID row.
        Wifi.toggle(app, 0, R.id.icv_triple_band_merged_wifi_state_switch);
        app.clickDialogButton("Confirm");
        waitForShown(R.id.icv_triple_band_merged_wifi_set_ssid_pwd, false);
        for (String band : new String[]{"2.4G", "5G", "5G1"}) {
            assertEquals(band, 1, Wifi.band(app, band).integer("disabled", 0));
        }
        assertNull(app.find(R.id.wscv_triple_band_wifi_5g1));
    }

    @Test
    public void singleBandTurnsItsWifiOffAfterConfirmingAndOnAgain() {
        app = App.loginToMain();
        // The band is removed before the tool opens, so the page sees one band and uses the
        // single-band view.
        Wifi.wifi(app).child("bands").remove("5G");
        app.openTool("Sys tool wifi setting");
        app.waitFor(WifiSetActivity.class);
        Wifi.waitForDesc(app, R.id.wscv_single_band_wifi_24g, R.id.icv_wifi_htbw, "Wifi setting ht 40");

        Wifi.toggle(app, R.id.wscv_single_band_wifi_24g, R.id.icv_wifi_state_switch);
        // Cancel must leave the band enabled; the next toggle is confirmed.
        app.clickDialogButton("Cancel");
        assertEquals(0, Wifi.band(app, "2.4G").integer("disabled", 0));
        Wifi.toggle(app, R.id.wscv_single_band_wifi_24g, R.id.icv_wifi_state_switch);
        app.clickDialogButton("Confirm");
        waitForShown(R.id.icv_wifi_htbw, false);
        assertEquals(1, Wifi.band(app, "2.4G").integer("disabled", 0));

        // Turning the band back on needs no dialog, unlike turning it off.
        Wifi.toggle(app, R.id.wscv_single_band_wifi_24g, R.id.icv_wifi_state_switch);
        waitForShown(R.id.icv_wifi_htbw, true);
        assertEquals(0, Wifi.band(app, "2.4G").integer("disabled", 0));
    }

    private void waitForShown(final int id, final boolean shown) {
        // The wait is labelled shown or gone plus the id, and it holds once the view's presence
        // equals shown.
        app.waitFor((shown ? "shown " : "gone ") + id, new App.Condition() {
            @Override
            public boolean holds() {
                return (app.find(id) != null) == shown;
            }
        });
    }
}
