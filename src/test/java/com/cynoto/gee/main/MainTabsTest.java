/*
 * Sets sgem_show on the server, logs in, taps through the main screen's tabs, and after each tap
 * checks with MainScreen.shownTab which fragment the container shows. The sgem tab is absent on
 * this first start; after closing and relaunching it shows and opens its fragment.
 */
package com.cynoto.gee.main;

import android.view.View;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.fragment.main.TabConnFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabPluginFragmentNew;
import com.cynoto.gee.mvp.view.fragment.main.TabSgemFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabStoreFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabToolFragmentNew;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cynoto.gee.main.MainScreen.shownTab;
import static org.junit.Assert.*;

/** The main screen's tab bar: devices first, the other tabs on a tap, the sgem tab as the server says. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void tabsSwitchAndTheSgemTabShowsWhenTheServerSaysSo() {
        app = App.start();
        synchronized (app.server.state()) {
            // Set before launch, so the first start gets this answer from the server.
            app.server.state().root().put("sgem_show", 1);
        }
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        // Gives the login and the first tab a second to settle.
        app.run(1000);
        assertEquals(TabConnFragment.class, shownTab(app));
        // this start learns the server's answer; the tab shows from the next start on
        assertNull(app.find(R.id.tab_main_sgem));

        // Each tap gets half a second to swap the fragment.
        app.tap(R.id.tab_main_tool).run(500);
        assertEquals(TabToolFragmentNew.class, shownTab(app));
        app.text("Main footer item name tool");
        app.tap(R.id.tab_main_plugin).run(500);
        assertEquals(TabPluginFragmentNew.class, shownTab(app));
        app.tap(R.id.tab_main_store).run(500);
        assertEquals(TabStoreFragment.class, shownTab(app));
        app.tap(R.id.tab_main_conn).run(500);
        assertEquals(TabConnFragment.class, shownTab(app));
        assertNotNull(app.find(R.id.lv_conn_device_list_view));

        // The relaunch reaches main without logging in again, and it reads the saved sgem answer.
        app.closeAll().launch();
        app.waitFor(MainActivity.class);
        assertEquals(TabConnFragment.class, shownTab(app));
        assertEquals(View.VISIBLE, app.view(R.id.tab_main_sgem).getVisibility());
        app.tap(R.id.tab_main_sgem).run(500);
        assertEquals(TabSgemFragment.class, shownTab(app));
        assertNotNull(app.findText("Main footer item name sgem"));
    }
}
