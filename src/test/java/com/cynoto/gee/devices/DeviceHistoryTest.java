/*
 * Robolectric tests of the connection history tool and a device's link report. Before each test
 * the app logs in to the main screen, and after each test it is stopped. The screens are checked
 * against the server's days of data, and Screens.previousDay steps back one day. MyDateUtil's
 * online-minute count is also called directly.
 */
package com.cynoto.gee.devices;

import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnTimeDuration;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceLinkReportActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnHistoryActivity;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** The per-day connection history (tools tab) and a device's online-time report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeviceHistoryTest {

    private App app;

    @Before
    public void setUp() {
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void connHistoryShowsEachDaysDevices() {
        app.openTool(R.string.sys_tool_history_traffic);
        app.waitFor(ConnHistoryActivity.class);
        app.waitForText("7/8");
        app.waitForText("Laptop");
        // On both days the row count equals the second number in the header text: 8 rows under
        // "7/8" and 2 rows under "0/2".
        assertEquals(8, ((ListView) app.view(R.id.list_view)).getAdapter().getCount());

        Screens.previousDay(app);
        app.waitForText("0/2");
        assertEquals(2, ((ListView) app.view(R.id.list_view)).getAdapter().getCount());
        app.text("Tablet");
        // The earlier day lists only its own devices, so a device seen today must be absent.
        assertNull(app.findText("TV"));
    }

    @Test
    public void linkReportShowsTheDaysOnlineTimeAndTraffic() {
        app.openDevice("Laptop");
        app.click(R.id.icv_link_report);
        app.waitFor(ConnDeviceLinkReportActivity.class);
        app.waitForText("409.6MB 5.1GB");

        // yesterday: sessions 01:00-02:30 and 10:00-12:00, 210 minutes (the app counts one more)
        Screens.previousDay(app);
        app.waitForText("204.8MB 3.1GB");
        // The 211 minutes are shown as hours and minutes, 211 = 3 × 60 + 31, so "3" and "31"
        // surround the localized unit strings.
        app.waitForText("3" + app.application.getString(R.string.date_hour) + "31"
                + app.application.getString(R.string.date_minute));
        assertEquals(2, ((ListView) app.view(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void aDayWithAOneDigitMonthCountsOnlyItsSessions() {
        // 5 March: one session 01:00-02:30, 90 minutes (the app counts one more)
        long midnight = DateUtil.getTheDayTimeStampStart("20260305");
        // The offsets are in seconds, the same unit as the day start, so this session lasts 5400
        // s.
        List<ConnTimeDuration> sessions = Collections.singletonList(
                new ConnTimeDuration().setOnlineTime(midnight + 3600).setOfflineTime(midnight + 9000));
        assertEquals(91, MyDateUtil.getDeviceOnlineTimeLengthFromTimeDuration(app.application, "20260305", sessions));
    }
}
