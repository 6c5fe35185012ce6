package com.cynoto.gee.wifi;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetSsidPwdActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** WifiSetSsidPwd, from a band of WifiSet: name, password, encryption, hidden. */
@RunWith(RobolectricTestRunner.class)
public class WifiSsidPwdTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** From the tools tab to the 2.4G band's name and password screen, its rows filled. */
    private void open24gSsidPwd() {
        app = App.loginToMain();
        app.openTool("Sys tool wifi setting");
        app.waitFor(WifiSetActivity.class);
        // The 2.4G channel text shows once the bands have loaded, and the name row is opened only
        // after that.
        Wifi.waitForDesc(app, R.id.wscv_dual_band_wifi_24g, R.id.icv_wifi_channel, "Wifi setting auto");
        app.click(Wifi.cell(app, R.id.wscv_dual_band_wifi_24g, R.id.icv_wifi_ssid_pwd));
        app.waitFor(WifiSetSsidPwdActivity.class);
        Wifi.waitForDesc(app, 0, R.id.icv_wifi_ssid, "Home-2.4G");
    }

    /**
     * Opens the row's input dialog, replaces its text and confirms. A refused value leaves the
     * dialog open.
     */
    private void typeInDialog(int row, String text) {
        app.click(Wifi.cell(app, 0, row));
        app.type(R.id.edit_input_text, text);
        app.clickDialogButton("Confirm");
    }

    @Test
    public void savesTheNameThePasswordAndHiding() {
        open24gSsidPwd();
        assertEquals("12345678", Wifi.cell(app, 0, R.id.icv_wifi_pwd).getRightDesc());
        typeInDialog(R.id.icv_wifi_ssid, "Attic");
        // The surrounding spaces are trimmed before saving, so the server gets newpass99.
        typeInDialog(R.id.icv_wifi_pwd, "  newpass99 ");
        app.click(Wifi.cell(app, 0, R.id.icv_wifi_hidden));
        app.pick("Wifi set wifi is hidden").clickDialogButton("Confirm");
        assertEquals("Wifi set wifi is hidden", Wifi.cell(app, 0, R.id.icv_wifi_hidden).getRightDesc());

        app.click(R.id.tv_right_btn);
        app.waitFor(WifiSetActivity.class);
        assertEquals("Save success", app.lastToast());
        assertEquals("Attic", Wifi.band(app, "2.4G").str("ssid"));
        assertEquals("newpass99", Wifi.band(app, "2.4G").str("key"));
        assertEquals(1, Wifi.band(app, "2.4G").integer("hidden", 0));
    }

    @Test
    public void refusesAShortOrEmptyPasswordAndClearsItWithoutEncryption() {
        open24gSsidPwd();
        // Seven characters is refused with a length toast and the dialog stays open. An empty
        // entry is kept out the same way, and Cancel leaves the old password.
        typeInDialog(R.id.icv_wifi_pwd, "1234567");
        assertEquals("Wifi info key invalid length", app.lastToast());
        assertTrue(app.dialogShown());
        app.type(R.id.edit_input_text, "");
        app.clickDialogButton("Confirm");
        assertTrue(app.dialogShown());
        app.clickDialogButton("Cancel");
        assertEquals("12345678", Wifi.cell(app, 0, R.id.icv_wifi_pwd).getRightDesc());

        app.click(Wifi.cell(app, 0, R.id.icv_wifi_encryption));
        app.pick("Wifi set wifi not encryption").clickDialogButton("Confirm");
        // With no encryption the password row is hidden, and saving stores encryption none with an
        // empty key.
        assertFalse(Wifi.cell(app, 0, R.id.icv_wifi_pwd).isShown());
        app.click(R.id.tv_right_btn);
        app.waitFor(WifiSetActivity.class);
        assertEquals("none", Wifi.band(app, "2.4G").str("encryption"));
        assertEquals("", Wifi.band(app, "2.4G").str("key"));
    }
}
