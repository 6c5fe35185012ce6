package com.cynoto.model.router;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A router's device lists as the device screens show them: the devices seen today (online ones
 * first), the same devices by traffic, and the devices blocked from the internet.
 */
public class BlacklistManager {

    private final ArrayList<RouterDevice> onlineDevices = new ArrayList<RouterDevice>();
    private final ArrayList<RouterDevice> trafficDevices = new ArrayList<RouterDevice>();
    private final ArrayList<RouterDevice> blockedDevices = new ArrayList<RouterDevice>();

    /**
     * The blocked devices of the current router; empty without one.
     */
    public static ArrayList<RouterDevice> getBlockedDevices() {
        Router router = RouterManager.getInstance().getCurrentRouter();
        return router == null ? new ArrayList<RouterDevice>() : router.getBlacklistManager().blockedDevices;
    }

    ArrayList<RouterDevice> blocked() {
        return blockedDevices;
    }

    public ArrayList<RouterDevice> getOnlineDevices() {
        return onlineDevices;
    }

    public ArrayList<RouterDevice> getTrafficDevices() {
        return trafficDevices;
    }

    public int getOnlineCount() {
        int count = 0;
        for (RouterDevice device : onlineDevices) {
            if (device.isOnline()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The devices of the traffic list that move data now.
     */
    public int getTrafficCount() {
        int count = 0;
        for (RouterDevice device : trafficDevices) {
            if (device.getUpSpeed() + device.getDownSpeed() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops the blocked devices and puts the online ones first.
     */
    public void refreshOnlineDevices() {
        dropBlocked(onlineDevices);
        Collections.sort(onlineDevices, new Comparator<RouterDevice>() {
            @Override
            public int compare(RouterDevice a, RouterDevice b) {
                return (b.isOnline() ? 1 : 0) - (a.isOnline() ? 1 : 0);
            }
        });
    }

    /**
     * Drops the blocked devices and orders the rest by today's traffic, most first.
     */
    public void refreshTrafficDevices() {
        dropBlocked(trafficDevices);
        Collections.sort(trafficDevices, new Comparator<RouterDevice>() {
            @Override
            public int compare(RouterDevice a, RouterDevice b) {
                return Long.compare(b.getTraffic(), a.getTraffic());
            }
        });
    }

    private void dropBlocked(List<RouterDevice> list) {
        for (RouterDevice device : blockedDevices) {
            RouterDevice found = RouterDevice.findByMac(list, device.getMac());
            if (found != null) {
                list.remove(found);
            }
        }
    }

    /**
     * The given devices are no longer blocked.
     */
    public void removeDevices(List<RouterDevice> devices) {
        for (RouterDevice device : devices) {
            RouterDevice found = RouterDevice.findByMac(blockedDevices, device.getMac());
            if (found != null) {
                blockedDevices.remove(found);
            }
        }
    }

    /**
     * A device of the traffic list or of the online list.
     */
    public RouterDevice findByMac(String mac, boolean traffic) {
        return RouterDevice.findByMac(traffic ? trafficDevices : onlineDevices, mac);
    }

    /**
     * This router's copy of the given device, from either list.
     */
    public ClientBase find(ClientBase device) {
        RouterDevice found = RouterDevice.findByMac(onlineDevices, device.getMac());
        return found != null ? found : RouterDevice.findByMac(trafficDevices, device.getMac());
    }

    /**
     * The blocked list: app_data {blocked_devices: [device]}.
     */
    public void parseResponse(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        JSONArray array = data == null ? null : data.optJSONArray("blocked_devices");
        if (array == null) {
            return;
        }
        blockedDevices.clear();
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                RouterDevice device = new RouterDevice();
                device.read(array.optJSONObject(i));
                device.setBlocked(true);
                blockedDevices.add(device);
            }
        }
    }

    /**
     * The device lists drop the devices that are blocked now.
     */
    public void update() {
        refreshOnlineDevices();
        refreshTrafficDevices();
    }
}
