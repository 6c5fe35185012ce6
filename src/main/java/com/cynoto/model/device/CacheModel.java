package com.cynoto.model.device;

import android.content.Context;
import android.os.Handler;

import com.cynoto.domain.mapper.app.v1.SmartHomeDeviceMapper;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.DeviceApi;
import com.cynoto.net.ApiClient.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart devices bound to the user's router, kept between screens; logging out clears them.
 */
public class CacheModel {

    /**
     * What requestUpdate sends its handler once the bound list has been fetched again.
     */
    public static final int MSG_BOUND_DEVICES_UPDATED = 1;

    private static CacheModel instance;

    private List<SmartDevice> boundDevices = new ArrayList<SmartDevice>();

    public static synchronized CacheModel getInstance() {
        if (instance == null) {
            instance = new CacheModel();
        }
        return instance;
    }

    /**
     * The kinds of device: data [{id, name, logo_url}]. Null when the answer holds no list. They are
     * also kept where the main version keeps them, as a kind's add and control pages are opened
     * from there (Navigator).
     */
    public List<SmartDevice> parseDeviceList(ApiResponse response) {
        new SmartHomeDeviceMapper().transform(response.json);
        return parse(response.json.optJSONArray("data"));
    }

    /**
     * The bound devices, the router's answer: app_data {list: [{id, name, display_name, model,
     * type, icon, online}]}; they replace the cached ones. Null when the answer holds no list.
     */
    public List<SmartDevice> parseBindList(ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        List<SmartDevice> list = parse(data == null ? null : data.optJSONArray("list"));
        if (list != null) {
            boundDevices = list;
        }
        return list;
    }

    private static List<SmartDevice> parse(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<SmartDevice> list = new ArrayList<SmartDevice>();
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(new SmartDevice(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public List<SmartDevice> getSmartDevices() {
        return boundDevices;
    }

    public List<SmartDevice> getBoundDevices() {
        return boundDevices;
    }

    public void clearBoundDevices() {
        boundDevices = new ArrayList<SmartDevice>();
    }

    public void clear() {
        clearBoundDevices();
    }

    /**
     * Fetches the bound list again into the cache, then sends MSG_BOUND_DEVICES_UPDATED to the
     * handler, whatever the answer.
     */
    public void requestUpdate(Context context, final Handler handler) {
        DeviceApi.loadBindList(context, new ApiCallback() {
            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                if (response.isSuccess()) {
                    parseBindList(response);
                }
                handler.sendEmptyMessage(MSG_BOUND_DEVICES_UPDATED);
            }
        });
    }
}
