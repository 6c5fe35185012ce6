package com.cynoto.model.router;

import android.content.Context;

import com.cynoto.app.DataChangeListener;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.net.ApiClient.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一键加速的一项：a device online on the router (no AP), which the router can speed up for
 * SPEED_UP_MINUTES, one device at a time. The list answer (device.sta.list, app_data {list:
 * [{mac, name, online, type ...}]}) fills getItems(); requestStatus then asks the router which
 * device is sped up now (app_data {mac, time_running (s)}), marks it and tells the listener.
 */
public class SpeedUpItem extends RouterDevice implements ApiCallback {

    /** How long a speed-up lasts (the router's stop_timeout). */
    public static final int SPEED_UP_MINUTES = 60;

    private static final ArrayList<SpeedUpItem> items = new ArrayList<SpeedUpItem>();

    /** When the speed-up ends (System.currentTimeMillis()); 0 when the device is not sped up. */
    private long speedUpEnd;
    private transient DataChangeListener listener;

    public SpeedUpItem(Router router) {
        super(router);
    }

    /** The devices of the last list answer. */
    public static ArrayList<SpeedUpItem> getItems() {
        return items;
    }

    /** The list answer: its online devices, but APs, become the items. */
    @Override
    public void parse(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        items.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            SpeedUpItem item = new SpeedUpItem(getRouter());
            item.read(list.optJSONObject(i) != null ? list.optJSONObject(i) : new JSONObject());
            if (item.isOnline() && !item.isAp()) {
                items.add(item);
            }
        }
    }

    /** Asks the router which device is sped up; the listener hears onDataLoaded once it is marked. */
    public void requestStatus(Context context, DataChangeListener listener) {
        this.listener = listener;
        ApiClient.send(context, this, new ApiRequest(ApiAction.OPENAPI_CLINET_SPEEDUP_STATUS_GET, getRouter()));
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        if (!response.isSuccess() || data == null) {
            return;
        }
        long left = SPEED_UP_MINUTES * 60L - data.optLong("time_running");
        for (SpeedUpItem item : items) {
            item.speedUpEnd = sameMac(item.getMac(), data.optString("mac")) && left > 0
                    ? System.currentTimeMillis() + left * 1000 : 0;
        }
        if (listener != null) {
            listener.onDataLoaded();
        }
    }

    public boolean isSpeedingUp() {
        return speedUpEnd > System.currentTimeMillis();
    }

    /** Minutes left of the speed-up (a started minute counts whole); 0 when it is not sped up. */
    public int getMinutesLeft() {
        long left = speedUpEnd - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 59999) / 60000) : 0;
    }

    /** Marks the device sped up from now on; the router does the same for one device at a time. */
    public void startSpeedUp() {
        for (SpeedUpItem item : items) {
            item.speedUpEnd = 0;
        }
        speedUpEnd = System.currentTimeMillis() + SPEED_UP_MINUTES * 60000L;
    }

    public void stopSpeedUp() {
        speedUpEnd = 0;
    }
}
