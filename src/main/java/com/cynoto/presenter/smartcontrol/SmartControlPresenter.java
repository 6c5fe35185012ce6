/*
 * Holds the smart control list as nine items in a fixed order and fills in their descriptions from
 * the router's overview. The constructor builds the list once. The screen draws the same list it
 * gets from getItems; onResponse rewrites the descriptions and then asks the view to draw again
 * through initLayout. refresh sends the request only when there is a current router.
 * saveSpeedResult writes onto an item by its place in the list, so the constructor's order is also
 * the order of the indexes.
 */
package com.cynoto.presenter.smartcontrol;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.app.compat.TimeUtil;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayConfigActivity.JwxRelayConfigActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSignalModeActivity;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Speed;
import com.cynoto.model.smartcontrol.SmartControlItem;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.Presenter;
import com.cynoto.ui.smartcontrol.ProtectNetworkActivity;
import com.cynoto.ui.smartcontrol.RouterSpeedTestActivity;
import com.cynoto.ui.smartcontrol.SingleAddSpeedActivity;
import com.cynoto.ui.smartcontrol.WifiPanelActivity;
import com.cynoto.ui.tools.WiFiChannelActivity;
import com.cynoto.ui.tools.exam.RouterExamActivity;
import com.cynoto.ui.tools.guestnet.GuestNetworkActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The smart control list: its items, and their states from the router's smart control overview
 * (app_data {wifi_24g {sleep_info {status}}, wifi_5g {..}, guest_status {work},
 * speedup_time_over (s), speedtest {up, down} (KB/s)}), which refresh() asks for.
 */
public class SmartControlPresenter implements Presenter, ApiCallback {

    /** The request code the speed test answers the list with. */
    public static final int SPEED_TEST_REQUEST = 0x111;

    private final Context context;
    /**
     * getItems hands out this list itself, so descriptions set here show up as soon as the view
     * draws again.
     */
    private final ArrayList<SmartControlItem> items = new ArrayList<SmartControlItem>();
    private SmartControlView view;

    public SmartControlPresenter(Context context) {
        this.context = context;
        items.add(new SmartControlItem("wifi_sleep", R.string.smart_item_wifi_sleep, WifiPanelActivity.class, 0));
        items.add(new SmartControlItem("signal_mode", R.string.smart_item_signal_mode, WifiSignalModeActivity.class, 0));
        items.add(new SmartControlItem("guest_network", R.string.smart_item_guest_network, GuestNetworkActivity.class, 0));
        items.add(new SmartControlItem("protect_network", R.string.smart_item_protect_network, ProtectNetworkActivity.class, 0));
        items.add(new SmartControlItem("signal_extend", R.string.smart_item_signal_extend, JwxRelayConfigActivity.class, 0));
        items.add(new SmartControlItem("wifi_channel", R.string.smart_item_wifi_channel, WiFiChannelActivity.class, 0));
        // The only item given a request code other than 0.
        items.add(new SmartControlItem("speed_test", R.string.smart_item_speed_test, RouterSpeedTestActivity.class, SPEED_TEST_REQUEST));
        items.add(new SmartControlItem("exam_router", R.string.smart_item_exam_router, RouterExamActivity.class, 0));
        items.add(new SmartControlItem("speed_up", R.string.smart_item_speed_up, SingleAddSpeedActivity.class, 0));
    }

    public void attachView(SmartControlView view) {
        this.view = view;
    }

    public ArrayList<SmartControlItem> getItems() {
        return items;
    }

    /** Asks the current router for its overview; the items' states follow the answer. */
    public void refresh() {
        // Without a current router nothing is sent and every item keeps its description.
        if (RouterManager.getCurrentRouter() != null) {
            RouterApi.requestSmartControlOverview(context, this);
        }
    }

    /** Shows a speed test's result on the item at the index. */
    public void saveSpeedResult(int index, String message) {
        // The index follows the constructor's order, so speed_test is 6; an index outside 0 to 8
        // throws IndexOutOfBoundsException.
        items.get(index).setDescription(message);
    }

    /**
     * Linear search by key; it returns null when no item has the key, which cannot happen for the
     * four keys onResponse looks up.
     */
    private SmartControlItem item(String key) {
        for (SmartControlItem item : items) {
            if (item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    private String onOff(boolean on) {
        return context.getString(on ? R.string.smart_state_on : R.string.smart_state_off);
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        // A failed answer, or one without app_data, changes no item and does not redraw the view.
        if (!response.isSuccess() || data == null) {
            return;
        }
        boolean sleep = false;
        // Sleep is on if either band reports status 1; a missing band or sleep_info counts as off,
        // so 2.4 GHz at 0 and 5 GHz at 1 shows on.
        for (String band : new String[]{"wifi_24g", "wifi_5g"}) {
            JSONObject wifi = data.optJSONObject(band);
            JSONObject sleepInfo = wifi == null ? null : wifi.optJSONObject("sleep_info");
            sleep |= sleepInfo != null && sleepInfo.optInt("status") == 1;
        }
        item("wifi_sleep").setDescription(onOff(sleep));
        JSONObject guest = data.optJSONObject("guest_status");
        item("guest_network").setDescription(onOff(guest != null && guest.optInt("work") == 1));
        // optInt gives 0 when the field is missing, which clears the description just as a used-up
        // speed-up does.
        int speedUpLeft = data.optInt("speedup_time_over");
        item("speed_up").setDescription(speedUpLeft > 0
                ? context.getString(R.string.speed_time_left, TimeUtil.formatDuration(speedUpLeft)) : "");
        JSONObject test = data.optJSONObject("speedtest");
        // With both values at 0, or no speedtest at all, the description is left as it was, such
        // as a result written by saveSpeedResult.
        if (test != null && (test.optInt("up") > 0 || test.optInt("down") > 0)) {
            item("speed_test").setDescription(context.getString(R.string.speed_result,
                    new Speed(test.optInt("down"), Speed.TrafficUnit.UnitK).format(),
                    new Speed(test.optInt("up"), Speed.TrafficUnit.UnitK).format()));
        }
        // The items are updated even when no view is attached.
        if (view != null) {
            view.initLayout();
        }
    }
}
