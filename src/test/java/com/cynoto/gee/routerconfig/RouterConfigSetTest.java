/*
 * Drives each control on the router settings screen opened by Screens.routerSettings, then checks
 * the matching field of the router state through app.home(). Tests wait for a loaded value, such
 * as the nickname or the ROM description, before acting, so a tap does not land before the screen
 * has read the router. Actions that restart, reset, unbind or upgrade the router go through a
 * confirm dialog and return to MainActivity before the state is checked. Server reads hold the
 * state's lock, and some tests also check server.calls() for the request sent.
 */
package com.cynoto.gee.routerconfig;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.RouterCongfigSetActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.gee.routerconfig.Screens.checked;
import static org.junit.Assert.*;

/** The router settings screen (tools tab, R1000) of the seed's online router "Home". */
@RunWith(RobolectricTestRunner.class)
public class RouterConfigSetTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void renamesTheRouter() {
        app = Screens.routerSettings();
        app.waitForDesc(R.id.lc_router_nickname, "Home");
        app.click(R.id.lc_router_nickname);
        // The name is typed with spaces around it; the assertions show it stored and displayed
        // trimmed, and the dialog closed.
        app.type(R.id.edit_input_text, "  Living room ");
        app.clickDialogButton("Confirm");
        app.waitForToast("Set success");
        assertEquals("Living room", app.rightDesc(R.id.lc_router_nickname));
        assertFalse(app.dialogShown());
        synchronized (app.server.state()) {
            assertEquals("Living room", app.home().str("name"));
        }
    }

    @Test
    public void switchesTheStatusLight() {
        app = Screens.routerSettings();
        app.waitForDesc(R.id.lc_roeuter_rom, "HC5861 - 1.4.5.21000");
        // The lamp starts on; one toggle sets led to 0, and the default of -1 makes a missing key
        // fail.
        assertTrue(checked(app, R.id.lc_panel_lamp));
        app.toggle(R.id.lc_panel_lamp);
        app.waitForToast("Rs light off tip");
        synchronized (app.server.state()) {
            assertEquals(0, app.home().integer("led", -1));
        }
    }

    @Test
    public void switchesRemoteDebug() {
        app = Screens.routerSettings();
        app.waitForDesc(R.id.lc_roeuter_rom, "HC5861 - 1.4.5.21000");
        // Remote debug starts off; one toggle sets it to 1.
        assertFalse(checked(app, R.id.lc_remote_debug));
        app.toggle(R.id.lc_remote_debug);
        app.waitForToast("Rs remote debug open tip");
        synchronized (app.server.state()) {
            assertEquals(1, app.home().integer("remote_debug", -1));
        }
    }

    @Test
    public void stopsAndStartsHardwareNat() {
        app = Screens.routerSettings();
        // The HNAT row shows up only after loading, so the test waits for the row itself.
        app.waitFor("the HNAT row", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.icv_hnat) != null;
            }
        });
        assertTrue(checked(app, R.id.icv_hnat));
        app.toggle(R.id.icv_hnat);
        app.waitForToast("Rs hnat stop success");
        synchronized (app.server.state()) {
            assertEquals(0, app.home().integer("hnat", -1));
        }
        // Turning HNAT back on asks for confirmation, which turning it off did not. The switch is
        // polled because its checked state updates after the toast.
        app.toggle(R.id.icv_hnat);
        app.text("Rs hnat start");
        app.clickDialogButton("Confirm");
        app.waitForToast("Rs hnat start success");
        app.waitFor("HNAT shown on", new App.Condition() {
            @Override
            public boolean holds() {
                return checked(app, R.id.icv_hnat);
            }
        });
        synchronized (app.server.state()) {
            assertEquals(1, app.home().integer("hnat", -1));
        }
    }

    @Test
    public void rebootsTheRouter() {
        app = Screens.routerSettings();
        app.click(R.id.btn_reboot);
        app.clickDialogButton("Confirm");
        app.waitFor(MainActivity.class);
        // The reboot request must appear in the call log, and uptime, which defaults to 1, must
        // have dropped to 0 or below.
        assertTrue(app.server.calls().contains("ROM system.reboot"));
        synchronized (app.server.state()) {
            assertTrue(app.home().num("uptime", 1) <= 0);
        }
    }

    @Test
    public void resetsTheRouter() {
        app = Screens.routerSettings();
        app.click(R.id.lc_reset_router);
        app.text("Router reset tip");
        app.clickDialogButton("Confirm");
        app.waitFor(MainActivity.class);
        synchronized (app.server.state()) {
            assertEquals(0, app.home().integer("setup_done", -1));
        }
    }

    @Test
    public void resetsTheRouterButItsNetwork() {
        app = Screens.routerSettings();
        app.click(R.id.lc_reset_part);
        app.text("Rs reset part router");
        app.clickDialogButton("Confirm");
        app.waitFor(MainActivity.class);
        // The partial reset keeps setup_done at 1, unlike the full reset above, and it also
        // restarts the router.
        assertTrue(app.server.calls().contains("ROM system.reset_not_all_config"));
        synchronized (app.server.state()) {
            assertEquals(1, app.home().integer("setup_done", -1));
            assertTrue(app.home().num("uptime", 1) <= 0);
        }
    }

    @Test
    public void unbindsTheRouter() {
        app = Screens.routerSettings();
        app.click(R.id.lc_unbind_router);
        app.text("Rs unbind message tip");
        app.clickDialogButton("Confirm");
        app.waitFor(MainActivity.class);
        synchronized (app.server.state()) {
            // Unbinding clears owner to the empty string.
            assertEquals("", app.home().str("owner"));
        }
    }

    @Test
    public void upgradesTheRom() {
        app = Screens.routerSettings();
        // The upgrade row names the new version, and its release notes appear in the confirm
        // dialog.
        app.click(app.waitForText("Rs rom upgrade 1.4.6.21100"));
        app.text("Faster Wi-Fi roaming");
        app.clickDialogButton("Confirm");
        app.waitFor(MainActivity.class);
        synchronized (app.server.state()) {
            assertEquals("1.4.6.21100", app.home().str("version"));
        }
    }

    @Test
    public void refusesAnEmptyNameAndRevertsAFailedSwitch() {
        app = Screens.routerSettings();
        app.waitForDesc(R.id.lc_router_nickname, "Home");
        app.click(R.id.lc_router_nickname);
        // Spaces alone trim to empty, so the rename is refused and the dialog stays open.
        app.type(R.id.edit_input_text, "   ");
        app.clickDialogButton("Confirm");
        assertEquals("Rs rename cannot null", app.lastToast());
        assertTrue(app.dialogShown());
        app.clickDialogButton("Cancel");

        // the router drops off line: the light switch goes back to what the router has
        app.waitForDesc(R.id.lc_roeuter_rom, "HC5861 - 1.4.5.21000");
        synchronized (app.server.state()) {
            // The router is marked offline before the toggle, so the switch returns to checked,
            // led stays 1 and the screen stays on top.
            app.home().put("online", 0);
        }
        app.toggle(R.id.lc_panel_lamp);
        app.waitFor("the switch back on", new App.Condition() {
            @Override
            public boolean holds() {
                return checked(app, R.id.lc_panel_lamp);
            }
        });
        assertTrue(app.isTop(RouterCongfigSetActivity.class));
        synchronized (app.server.state()) {
            assertEquals("Home", app.home().str("name"));
            assertEquals(1, app.home().integer("led", -1));
        }
    }
}
