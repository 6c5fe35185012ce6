/*
 * Runs the WAN speed test from the tools tab against the simulated router. The first test waits
 * for the report, then reads the newest history entry and the WAN bandwidth while holding the
 * server-state lock. It checks the result against the report band and against the top labels,
 * which are formatted through TrafficUtil, and then against the history list. The second test
 * takes the WAN down first and expects an error toast, with no run recorded on the server.
 */
package com.cynoto.gee.check;

import android.support.v7.widget.RecyclerView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.exam.SpeedTestActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.SpeedTestHistoryActivity;
import com.cynoto.server.JsonMap;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/** The WAN speed test from the tools tab, and its history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SpeedTestTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** Logs in and opens the speed test from the tools tab's grid. */
    private void openSpeedTest() {
        app = App.loginToDevices();
        app.openTool("Sys tool speed test");
        app.waitFor(SpeedTestActivity.class);
    }

    @Test
    public void runsOnTheRouterAndJoinsTheHistory() {
        openSpeedTest();
        app.click(R.id.btn_speed_test_submit);
        app.waitFor("the speed test report", new App.Condition() {
            @Override
            public boolean holds() {
                return app.find(R.id.speed_test_report_view) != null;
            }
        });
        JsonMap result;
        long bandwidth;
        synchronized (app.server.state()) {
            // History entry 0 is taken as the run just made; its "down" and "up" values are in
            // KB/s.
            result = app.home().child("speedtest").children("history").map(0);
            bandwidth = app.home().child("wan").num("down_bw", 0);
        }
        // the WAN bandwidth less what the devices use now, in KB/s
        long down = result.num("down", 0);
        assertTrue(down > 0 && down < bandwidth);
        // above 150 Mbit/s: the report's top band
        assertTrue(down / 1024.0 * 8 > 150);
        app.text("Speed test bandwidth ability 150 more");
        app.text("Telecom");
        app.click(R.id.v_cancel);
        assertEquals(speed(down), app.textOf(R.id.tv_speed_test_top_down_speed));
        assertEquals(speed(result.num("up", 0)), app.textOf(R.id.tv_speed_test_top_up_speed));
        assertEquals("Speed test restart", app.textOf(R.id.btn_speed_test_submit));

        app.click(R.id.tv_right_btn);
        app.waitFor(SpeedTestHistoryActivity.class);
        // The history row shows the create time's date and time on two lines, so the single space
        // is turned into a newline before matching.
        app.waitForText(result.str("create_time").replace(" ", "\n"));
        RecyclerView list = (RecyclerView) app.view(R.id.rv_speed_test_history_list_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // The third visible text of the first history row is the download figure converted from KB
        // to MB.
        assertEquals(TrafficUtil.getTargetTraffic(down, TrafficUtil.TrafficUnit.UnitKB, TrafficUtil.TrafficUnit.UnitMB).getDataDesc(),
                App.visibleTexts(list.getChildAt(0)).get(2).getText().toString());
    }

    @Test
    public void aRouterWithoutInternetCannotTest() {
        openSpeedTest();
        synchronized (app.server.state()) {
            app.home().child("wan").put("up", 0);
        }
        app.click(R.id.btn_speed_test_submit);
        // The button's label turning back to "restart" marks the end of the failed attempt, after
        // which the toast is read.
        app.waitForText("Speed test restart");
        assertEquals("Speed test error", app.lastToast());
        synchronized (app.server.state()) {
            assertNull(app.home().child("speedtest").get("running"));
        }
    }

    /**
     * TrafficUtil picks the unit for the KB value; the value and the speed unit are joined by one
     * space, the same form as the top speed labels.
     */
    private static String speed(long kb) {
        TrafficUtil.Traffic traffic = TrafficUtil.getAutoTraffic(kb, TrafficUtil.TrafficUnit.UnitKB);
        return traffic.getDataDesc() + " " + traffic.getSpeedUnitDesc();
    }
}
