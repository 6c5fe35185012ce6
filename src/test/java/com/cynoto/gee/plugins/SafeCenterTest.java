/*
 * Robolectric tests of the URL check switch on SafeCenterActivity, run against router 200001 in
 * the test server's state. Each test logs in, opens tool E0003 from the tools tab and flips the
 * switch found by its cell id. It then checks the toast, the switch and the url_check state the
 * server holds. One test turns the switch on, leaves and reopens the screen to see it come back
 * on, then turns it off; the other removes url_check first, so the router refuses and the switch
 * falls back.
 */
package com.cynoto.gee.plugins;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.safe.SafeCenterActivity;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cynoto.gee.plugins.Web.openTool;
import static org.junit.Assert.*;

/** The safe center (E0003 on the tools tab): the router's URL check firewall, on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SafeCenterTest {

    /**
     * Each test sets this, so tearDown stops only an app that was actually started.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    private void openSafeCenter() {
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        app.waitForText("Conn device 设备");
        openTool(app, "E0003");
        app.waitFor(SafeCenterActivity.class);
        app.run(500);
    }

    private SwitchButton firewall() {
        return (SwitchButton) app.view(R.id.sb_item_cell_switch_btn);
    }

    private void toggle() {
        // The click goes to the inner switch_view rather than the SwitchButton itself; run(500)
        // then lets the request and its answer reach the screen before a test reads it.
        app.click(firewall().findViewById(R.id.switch_view));
        app.run(500);
    }

    private int state() {
        synchronized (app.server.state()) {
            // Reads url_check's state under the state object's lock, as every access to it in
            // these tests does; -1 comes back when the key is missing, so a missing key never
            // passes for 0 or 1.
            return app.server.state().router("200001").child("url_check").integer("state", -1);
        }
    }

    @Test
    public void firewallShowsTheRoutersStateAndSwitchesOnAndOff() {
        app = App.start();
        openSafeCenter();
        assertFalse(firewall().isChecked());

        toggle();
        assertEquals("Safe center firewall opened", app.lastToast());
        assertEquals(1, state());
        assertTrue(firewall().isChecked());

        // Leaving and reopening gives a new screen, which must read "on" back from the router
        // instead of keeping the old switch position.
        app.back().waitFor(MainActivity.class);
        openTool(app, "E0003");
        app.waitFor(SafeCenterActivity.class);
        app.run(500);
        assertTrue(firewall().isChecked());
        toggle();
        assertEquals("Safe center firewall closed", app.lastToast());
        assertEquals(0, state());
        assertFalse(firewall().isChecked());
    }

    @Test
    public void aRouterWithoutUrlCheckRefusesAndTheSwitchGoesBack() {
        app = App.start();
        synchronized (app.server.state()) {
            app.server.state().router("200001").remove("url_check");
        }
        openSafeCenter();
        // With url_check gone, loading the screen already fails and shows the router's error as a
        // toast.
        assertEquals("this router has no URL check#20003", app.lastToast());
        toggle();
        assertFalse(firewall().isChecked());
        // The start call did reach the server, so the switch went back because of the router's
        // answer and not because nothing was sent.
        assertTrue(app.server.calls().contains("ROM wan.url_check_start"));
    }
}
