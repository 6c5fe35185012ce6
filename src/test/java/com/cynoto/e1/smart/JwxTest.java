/*
 * Checks the Jwx repeater screens. The config page turns the star LED off, and the server's led
 * key follows. The list screen returns a scanned network to its caller, and the manual screen
 * returns a typed one. Each test logs in itself, and tearDown stops the app only if a login
 * happened.
 */
package com.cynoto.e1.smart;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cynoto.R;
import com.cynoto.model.router.AccessPoint;
import com.cynoto.testing.App;
import com.cynoto.ui.jwx.JwxConfigActivity;
import com.cynoto.ui.jwx.JwxWifiListActivity;
import com.cynoto.ui.jwx.UserDefinedWifiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** E1 Jwx (repeater): its settings page, and choosing or typing in the Wi-Fi it extends. */
@RunWith(RobolectricTestRunner.class)
public class JwxTest {

    private App app;

    @After
    public void tearDown() {
        // app stays null if loginToMain fails, so stop is skipped.
        if (app != null) {
            app.stop();
        }
    }

    private <T extends Activity> T open(Class<T> screen) {
        app.top().startActivity(new Intent(app.top(), screen));
        return app.waitFor(screen);
    }

    @Test
    public void settingsTurnTheLedOff() {
        app = App.loginToMain();
        final JwxConfigActivity page = open(JwxConfigActivity.class);
        app.waitForText("Home");
        final CompoundButton led = (CompoundButton) page.findViewById(R.id.star_led_checkbox);
        // Running for a second lets the page load the LED state before its checkbox is read.
        app.run(1000);
        assertTrue(led.isChecked());
        app.click(led);
        app.waitForToast("关灯了，感谢你对环保做出贡献");
        assertFalse(led.isChecked());
        synchronized (app.server.state()) {
            // The default 1 makes a missing key fail as well.
            assertEquals(0, app.home().integer("led", 1));
        }
    }

    @Test
    public void theWifiToExtendIsChosenFromTheScanOrTypedIn() {
        app = App.loginToMain();
        synchronized (app.server.state()) {
            // Router 200002 is set online under the lock because server threads read the same
            // state.
            app.server.state().router("200002").put("online", 1);
        }
        JwxWifiListActivity list = open(JwxWifiListActivity.class);
        // The manual-entry row shows once the list has loaded.
        app.waitForText("手动输入");
        app.click("Office");
        // Tapping a network finishes the list with RESULT_OK and puts the AccessPoint under the
        // "data" extra.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AccessPoint chosen = shadowOf(list).getResultIntent().getParcelableExtra("data");
        assertEquals("Office", chosen.getSsid());
        // The server's call log proves the list came from a wireless.get_aplist scan.
        assertTrue(app.server.calls().contains("ROM wireless.get_aplist"));

        UserDefinedWifiActivity typed = open(UserDefinedWifiActivity.class);
        app.type(R.id.tv_ac_name, "Old Router").type(R.id.et_my_password, "oldpass12");
        // the eye shows the password, and a second tap masks it again
        EditText password = (EditText) typed.findViewById(R.id.et_my_password);
        app.click(R.id.iv_pwd_eye);
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits. For example,
        // TYPE_CLASS_TEXT with the visible-password variation masks down to
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        app.click(R.id.iv_pwd_eye);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        app.click(R.id.btn_submit);
        AccessPoint entered = shadowOf(typed).getResultIntent().getParcelableExtra("data");
        assertEquals("Old Router", entered.getSsid());
        // The password is read by field name through ReflectionHelpers.
        assertEquals("oldpass12", ReflectionHelpers.getField(entered, "password"));
        // A typed network comes back marked as selected.
        assertTrue(entered.isSelected());
    }
}
