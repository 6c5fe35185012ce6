package com.cynoto.model.router;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.m.v1.SingleRouterAuthMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.inter.IGeeDeviceModel;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.ConnType;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.model.ApRouterStore;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.model.storage.DiskList;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A router of the user. Its name, address, model, ROM version and online state are the domain's
 * router of the same rid (so the main version and E1 see one router); the rest is what E1's
 * screens read from the router's answers: Wi-Fi, devices, history, storage and so on.
 * <p>
 * The parsers read the keys present in a router answer's app_data (or a cloud answer's data);
 * absent keys keep their value, so one parser serves every answer that carries them.
 */
public class Router implements com.cynoto.model.router.RouterInfo {

    /**
     * A bound router of the user.
     */
    public static final int MODE_BOUND = 0;
    /**
     * The router the phone is connected to, not bound to the user.
     */
    public static final int MODE_LOCAL = -1;
    /**
     * A stand-in while the user has no router, so screens can read an empty router.
     */
    public static final int MODE_NONE = -2;

    public enum RouterType {
        HWFROUTERTYPE_1(IGeeDeviceModel.TYPE_R_1),
        HWFROUTERTYPE_1S(IGeeDeviceModel.TYPE_R_1S),
        HWFROUTERTYPE_1SA(IGeeDeviceModel.TYPE_R_1SA),
        HWFROUTERTYPE_1SWITHDISK(IGeeDeviceModel.TYPE_R_1S_DISK),
        HWFROUTERTYPE_2(IGeeDeviceModel.TYPE_R_2),
        HWFROUTERTYPE_2A(IGeeDeviceModel.TYPE_R_2A),
        HWFROUTERTYPE_3(IGeeDeviceModel.TYPE_R_3),
        HWFROUTERTYPE_RPT(IGeeDeviceModel.TYPE_RPT),
        HWFROUTERTYPE_RPTS(IGeeDeviceModel.TYPE_RPTS),
        HWFROUTERTYPE_RPT2(IGeeDeviceModel.TYPE_RPT2),
        /**
         * No model of the domain's list is a cube, so fromModel never gives it.
         */
        HWFROUTERTYPE_CUBE(null);

        private final String model;

        RouterType(String model) {
            this.model = model;
        }

        /**
         * The type of a model, e.g. "HC5661" is 1S; an unknown or empty model counts as 1S.
         */
        public static RouterType fromModel(String model) {
            for (RouterType type : values()) {
                if (type.model != null && type.model.equalsIgnoreCase(model)) {
                    return type;
                }
            }
            return HWFROUTERTYPE_1S;
        }

        public boolean isSatellite() {
            return this == HWFROUTERTYPE_RPT || this == HWFROUTERTYPE_RPTS || this == HWFROUTERTYPE_RPT2;
        }
    }

    /**
     * Bind, authorization and switch results.
     */
    public interface OnBindFinishListener {
        default void onBindResult(Router router, boolean success, String message) {
        }

        default void onRouterSwitched(Router router, boolean success, String message) {
        }
    }

    /**
     * Everything a screen may hear about its routers.
     */
    public interface RouterListener extends OnBindFinishListener {
        default void onRomUpgradeStarted(Router router, boolean start, String message) {
        }

        default void onRomUpgraded(Router router, boolean success, String message) {
        }
    }

    /**
     * Results of the router checks a satellite screen starts.
     */
    public interface RouterExamListener {
        default void onRouterRemoved(Router router, boolean success, String message) {
        }

        default void onRomUpgradeResult(Router router, boolean success, String message) {
        }
    }

    /**
     * The ROM upgrade a router is offered: {version, force, changelog}.
     */
    public static class RouterInfo {
        public String version = "";
        public String description = "";
        private boolean force;
        private String current;

        void parse(JSONObject json, String currentVersion) {
            current = currentVersion;
            if (json != null) {
                version = json.optString("version", version);
                description = json.optString("changelog", description);
                force = json.optInt("force", force ? 1 : 0) == 1;
            }
        }

        /**
         * An upgrade exists when the offered version differs from the running one.
         */
        public boolean hasUpgrade() {
            return !TextUtils.isEmpty(version) && !version.equals(current);
        }

        public boolean hasUpdate() {
            return hasUpgrade();
        }

        public boolean hasNewVersion() {
            return hasUpgrade();
        }

        /**
         * The router must be upgraded before it can be used further.
         */
        public boolean needsUpgrade() {
            return force && hasUpgrade();
        }
    }

    /**
     * A list of a router's devices, under the names its screens use.
     */
    public class DeviceList {
        private final ArrayList<RouterDevice> items = new ArrayList<RouterDevice>();

        public ArrayList<RouterDevice> getItems() {
            return items;
        }

        public ArrayList<RouterDevice> getDevices() {
            return items;
        }

        public ArrayList<RouterDevice> getList() {
            return items;
        }

        public RouterDevice getDeviceByMac(String mac) {
            return RouterDevice.findByMac(items, mac);
        }

        /**
         * Replaces the entries of the same MAC with the given devices; new ones are added.
         */
        public void update(List<RouterDevice> devices) {
            for (RouterDevice device : devices) {
                RouterDevice old = getDeviceByMac(device.getMac());
                if (old != null) {
                    items.set(items.indexOf(old), device);
                } else {
                    items.add(device);
                }
            }
        }

        /**
         * app_data {devices: [device]}, the whole list.
         */
        public void handleResponse(Request request, ApiResponse response) {
            fill(items, response.json.optJSONObject("app_data"), "devices");
        }

        public void clear() {
            items.clear();
        }

        public void release() {
            items.clear();
        }
    }

    /**
     * A count shown for the router, e.g. of online devices.
     */
    public static class Counter {
        private int count;

        public int getCount() {
            return count;
        }

        public void setOnlineCount(int count) {
            this.count = count;
        }

        public void setConnectedCount(int count) {
            this.count = count;
        }
    }

    /**
     * A picture the user chose for the router, kept at a local path.
     */
    public static class CustomIcon {
        private final String path;

        CustomIcon(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public boolean isDownloaded() {
            return !TextUtils.isEmpty(path) && new java.io.File(path).exists();
        }
    }

    /**
     * The line's operator as the internet view shows it: {name, logo}.
     */
    public static class CcInfo {
        private String name = "";
        private String logoUrl = "";

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }

    /**
     * The Wi-Fi a satellite relays: {ssid, signal (0-100)}.
     */
    public static class UpperRouter {
        private String ssid = "";
        private int signal;

        public String getSsid() {
            return ssid;
        }

        public boolean isSignalStable() {
            return signal >= 60;
        }

        public boolean isSignalWeak() {
            return signal < 30;
        }
    }

    /**
     * The storage the router reports: {supported, ready, message, partitions: [name]}.
     */
    public static class Storage {
        private boolean supported;
        private boolean ready;
        private String message = "";
        private final List<String> partitions = new ArrayList<String>();

        /**
         * app_data {storage: {supported, ready, message, partitions}}, or the storage list
         * {disks: [{partitions: [{dev_path, status}]}]}, whose mounted partitions are read.
         */
        public void parse(Request request, ApiResponse response) {
            JSONObject data = response.json.optJSONObject("app_data");
            read(data == null ? null : data.optJSONObject("storage"));
            JSONArray disks = data == null ? null : data.optJSONArray("disks");
            if (disks != null) {
                supported = true;
                partitions.clear();
                for (int i = 0; i < disks.length(); i++) {
                    JSONArray parts = disks.optJSONObject(i).optJSONArray("partitions");
                    for (int j = 0; parts != null && j < parts.length(); j++) {
                        if ("mounted".equals(parts.optJSONObject(j).optString("status"))) {
                            partitions.add(parts.optJSONObject(j).optString("dev_path"));
                        }
                    }
                }
                ready = !partitions.isEmpty();
            }
        }

        void read(JSONObject json) {
            if (json == null) {
                return;
            }
            supported = json.optInt("supported", supported ? 1 : 0) == 1;
            ready = json.optInt("ready", ready ? 1 : 0) == 1;
            message = json.optString("message", message);
            JSONArray array = json.optJSONArray("partitions");
            if (array != null) {
                partitions.clear();
                for (int i = 0; i < array.length(); i++) {
                    partitions.add(array.optString(i));
                }
            }
        }

        public boolean isSupported() {
            return supported;
        }

        public boolean isReady() {
            return ready;
        }

        public boolean isAvailable() {
            return supported && ready;
        }

        public boolean hasStorage() {
            return !partitions.isEmpty();
        }

        /**
         * Why the storage cannot be opened now.
         */
        public String getMessage() {
            return message;
        }

        public List<String> getPartitions() {
            return partitions;
        }
    }

    /**
     * Whether the router is doing something that must not be interrupted.
     */
    public class Status {
        public boolean isBusy() {
            return isRebooting() || isResetting() || isUpgrading();
        }
    }

    /**
     * The names of the user's smart devices, kept with the bound devices.
     */
    public static class DeviceNames {
        /**
         * The router took the new name for the device of this id.
         */
        public void rename(String deviceId, String name) {
            for (SmartDevice device : CacheModel.getInstance().getBoundDevices()) {
                if (device.getDeviceId().equals(deviceId)) {
                    device.setDisplayName(name);
                }
            }
        }
    }

    /**
     * The anti-leech (protect Wi-Fi) state: app_data {new_msg} or data {new_msg}.
     */
    public static class ProtectWifi {
        private boolean newMessage;

        public void handleResponse(Request request, ApiResponse response) {
            JSONObject data = response.json.optJSONObject("data");
            if (data == null) {
                data = response.json.optJSONObject("app_data");
            }
            if (data != null) {
                newMessage = data.optInt("new_msg", newMessage ? 1 : 0) == 1;
            }
        }

        public boolean hasNewMessage() {
            return newMessage;
        }
    }

    private final com.cynoto.domain.model.router.Router base;
    private final int mode;

    private String romName = "";
    private long uptime;
    private boolean ledOn = true;
    private boolean remoteDebug;
    private int clientCount;
    private String networkStatus = "";
    private String htbw = "";
    private String place = "";
    private String npName = "";
    private boolean warning;
    private boolean restricted;
    private int uploadSpeed;
    private int downloadSpeed;
    private int slotCount = 24;
    // null until the router has told its history: the chart then draws none
    private float[] upHistory;
    private float[] downHistory;
    private final Set<Integer> features = new HashSet<Integer>();
    private final RouterInfo romUpgrade = new RouterInfo();
    private final RouterConstants wifi24g = new RouterConstants(RouterConstants.WifiType.WIFI_TYPE_2dot4G);
    private final RouterConstants wifi5g = new RouterConstants(RouterConstants.WifiType.WIFI_TYPE_5G);
    private final DeviceList devices = new DeviceList();
    private final DeviceList satelliteClients = new DeviceList();
    private final BlacklistManager blacklist = new BlacklistManager();
    private final ApRouterStore apList = new ApRouterStore(this);
    private final Counter deviceCounter = new Counter();
    private final Counter satelliteStatus = new Counter();
    private final Counter statistics = new Counter();
    private final Storage storage = new Storage();
    private final Status status = new Status();
    private final BrandInfo brandInfo = new BrandInfo();
    private final CcInfo ccInfo = new CcInfo();
    private final ProtectWifi protectWifi = new ProtectWifi();
    private final WanInfo wanInfo = new WanInfo();
    private final PluginInfo appPlugin = new PluginInfo();
    private final ArrayList<PluginInfo> installedPlugins = new ArrayList<PluginInfo>();
    private final DiskList diskList = new DiskList();
    private final DownloadMonitor downloadMonitor = new DownloadMonitor(this);
    private final GuestNetworkModel guestNetwork = new GuestNetworkModel();
    private HardwareInfo hardwareInfo;
    private int blockedCount;
    private String lastBackupTime = "";
    private UpperRouter upperRouter;
    private final SpeedTestTask speedTestTask = new SpeedTestTask(this);
    private final RouterStatus2 protectNetworkStatus = new RouterStatus2(this);

    /**
     * A router with no domain router behind it, e.g. Router(MODE_NONE) while the user has none.
     */
    public Router(int mode) {
        this(new com.cynoto.domain.model.router.Router(), mode);
    }

    Router(com.cynoto.domain.model.router.Router base, int mode) {
        this.base = base;
        this.mode = mode;
    }

    /**
     * The domain's router this one shows.
     */
    com.cynoto.domain.model.router.Router getBase() {
        return base;
    }

    /**
     * Fills the device list under key from json[key]; the old list is replaced.
     */
    private void fill(List<RouterDevice> list, JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return;
        }
        list.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                RouterDevice device = new RouterDevice(this);
                device.read(item);
                list.add(device);
            }
        }
    }

    private static float[] floats(JSONArray array, float[] old) {
        if (array == null) {
            return old;
        }
        float[] values = new float[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) array.optDouble(i);
        }
        return values;
    }

    /**
     * Reads a router answer. The keys it knows, all optional: the domain router's {name, ip,
     * model, version, online}; {rom_name, uptime (s), led, remote_debug, client_count,
     * network_status, htbw, place, warning, restricted, features: [int], rom_upgrade
     * {version, force, changelog}, wifi_24g {..}, wifi_5g {..}, storage {..}, app_plugin {sid,
     * name, installed}, cc {name, logo},
     * upper {ssid, signal}, speed {up, down} (KB/s), devices, traffic_devices, blocked_devices,
     * backup_time, history {slots, up: [..], down: [..]}}.
     */
    void read(JSONObject data) {
        if (data == null) {
            return;
        }
        if (data.has("name")) {
            base.setAliasName(data.optString("name"));
        }
        base.setIp(data.optString("ip", base.getIp()));
        base.setDeviceModel(data.optString("model", base.getDeviceModel()));
        base.setRomVersion(data.optString("version", base.getRomVersion()));
        if (data.has("online")) {
            base.setOnline(data.optInt("online") == 1);
        }
        romName = data.optString("rom_name", romName);
        uptime = data.optLong("uptime", uptime);
        ledOn = data.optInt("led", ledOn ? 1 : 0) == 1;
        remoteDebug = data.optInt("remote_debug", remoteDebug ? 1 : 0) == 1;
        clientCount = data.optInt("client_count", clientCount);
        networkStatus = data.optString("network_status", networkStatus);
        htbw = data.optString("htbw", htbw);
        place = data.optString("place", place);
        warning = data.optInt("warning", warning ? 1 : 0) == 1;
        restricted = data.optInt("restricted", restricted ? 1 : 0) == 1;
        JSONArray codes = data.optJSONArray("features");
        if (codes != null) {
            features.clear();
            for (int i = 0; i < codes.length(); i++) {
                features.add(codes.optInt(i));
            }
        }
        romUpgrade.parse(data.optJSONObject("rom_upgrade"), base.getRomVersion());
        wifi24g.parse(data.optJSONObject("wifi_24g"));
        wifi5g.parse(data.optJSONObject("wifi_5g"));
        storage.read(data.optJSONObject("storage"));
        appPlugin.read(data.optJSONObject("app_plugin"));
        JSONObject cc = data.optJSONObject("cc");
        if (cc != null) {
            ccInfo.name = cc.optString("name");
            ccInfo.logoUrl = cc.optString("logo");
        }
        JSONObject upper = data.optJSONObject("upper");
        if (upper != null) {
            upperRouter = new UpperRouter();
            upperRouter.ssid = upper.optString("ssid");
            upperRouter.signal = upper.optInt("signal");
        }
        JSONObject speed = data.optJSONObject("speed");
        if (speed != null) {
            uploadSpeed = speed.optInt("up");
            downloadSpeed = speed.optInt("down");
        }
        fill(devices.getItems(), data, "devices");
        fill(devices.getItems(), data, "client_list");
        fill(blacklist.getOnlineDevices(), data, "devices");
        fill(blacklist.getTrafficDevices(), data, "traffic_devices");
        if (data.has("blocked_devices")) {
            fill(blacklist.blocked(), data, "blocked_devices");
            blockedCount = blacklist.blocked().size();
        }
        lastBackupTime = data.optString("backup_time", lastBackupTime);
        JSONObject history = data.optJSONObject("history");
        if (history != null) {
            slotCount = history.optInt("slots", slotCount);
            upHistory = floats(history.optJSONArray("up"), upHistory);
            downHistory = floats(history.optJSONArray("down"), downHistory);
        }
        if (data.has("devices")) {
            apList.refresh();
        }
    }

    /**
     * A router answer: app_data as read().
     */
    public void parseResponse(Request request, ApiResponse response) {
        read(response.json.optJSONObject("app_data"));
    }

    public void parse(Request request, ApiResponse response) {
        parseResponse(request, response);
    }

    public void handleResponse(Request request, ApiResponse response) {
        parseResponse(request, response);
    }

    public void updateStatus(Request request, ApiResponse response) {
        parseResponse(request, response);
    }

    /**
     * The Wi-Fi answer: app_data {wifi_24g {..}, wifi_5g {..}}.
     */
    public void updateWifiInfo(Request request, ApiResponse response) {
        parseResponse(request, response);
    }

    /**
     * The satellites' clients: app_data {client_list: [device]}, as a Star lists its devices.
     */
    public void updateSatelliteClients(Request request, ApiResponse response) {
        fill(satelliteClients.getItems(), response.json.optJSONObject("app_data"), "client_list");
    }

    /**
     * The cloud's answer about the line: data {np (the operator's name), brand {isp, bandwidth,
     * speedup_bandwidth, url, logo, enabled}}.
     */
    public void updateNp(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("data");
        if (data != null) {
            npName = data.optString("np", npName);
            brandInfo.parse(data.optJSONObject("brand"));
        }
    }

    /**
     * The installed plugins: installed [plugin] (see PluginInfo); the app's own plugin is
     * installed when its sid is among them.
     */
    public void updateInstalledPlugins(Request request, ApiResponse response) {
        JSONArray list = response.json.optJSONArray("installed");
        if (list == null) {
            return;
        }
        installedPlugins.clear();
        appPlugin.setInstalled(false);
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                PluginInfo plugin = new PluginInfo();
                plugin.read(list.optJSONObject(i));
                plugin.setInstalled(true);
                installedPlugins.add(plugin);
                if (plugin.getId().equals(appPlugin.getId())) {
                    appPlugin.setInstalled(true);
                }
            }
        }
    }

    public ArrayList<PluginInfo> getInstalledPlugins() {
        return installedPlugins;
    }

    /**
     * The plugin of this sid was uninstalled.
     */
    public void removePlugin(String sid) {
        for (int i = installedPlugins.size() - 1; i >= 0; i--) {
            if (installedPlugins.get(i).getId().equals(sid)) {
                installedPlugins.remove(i);
            }
        }
        if (appPlugin.getId().equals(sid)) {
            appPlugin.setInstalled(false);
        }
    }

    public int getMode() {
        return mode;
    }

    public boolean isVirtual() {
        return mode == MODE_NONE;
    }

    /**
     * Whether the user has bound the router.
     */
    public boolean isBound() {
        return mode == MODE_BOUND && !TextUtils.isEmpty(base.getRid());
    }

    public String getRid() {
        return base.getRid();
    }

    /**
     * The rid as a number, e.g. 200001; -1 without a rid.
     */
    public int getRouterId() {
        try {
            return Integer.parseInt(base.getRid());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The key the cloud knows the router by: its rid.
     */
    public String getRouterKey() {
        return base.getRid();
    }

    public String getMac() {
        return base.getMac();
    }

    public String getMacAddress() {
        return base.getMac();
    }

    public String getAlias() {
        return base.getAliasName();
    }

    /**
     * The name the router has before the user names it: the one its Wi-Fi gets from its MAC,
     * e.g. "NetBox_200001" for D4:EE:07:20:00:01.
     */
    public String getDefaultName() {
        String mac = base.getMac() == null ? "" : base.getMac().replace(":", "");
        return mac.length() < 12 ? "" : "NetBox_" + mac.substring(6, 12);
    }

    public String getName() {
        return TextUtils.isEmpty(base.getAliasName()) ? getDefaultName() : base.getAliasName();
    }

    public void setName(String name) {
        base.setAliasName(name);
    }

    /**
     * The name shown under the router's picture.
     */
    public String getRemark() {
        return getName();
    }

    public String getIpAddress() {
        return base.getIp();
    }

    public String getModel() {
        return base.getDeviceModel();
    }

    public RouterType getRouterType() {
        return RouterType.fromModel(base.getDeviceModel());
    }

    public boolean isSatellite() {
        return base.isRpt() || getRouterType().isSatellite();
    }

    public boolean isJwx() {
        return isSatellite();
    }

    public boolean isJwxRouter() {
        return isSatellite();
    }

    /**
     * Whether the router still has to be bound to the user: false makes the current user its
     * owner.
     */
    public void setNeedBind(boolean needBind) {
        base.setOwnerUserId(needBind ? null : UserManager.getCurrentUserId());
    }

    public boolean isOnline() {
        return base.isOnline();
    }

    public String getRomVersion() {
        return base.getRomVersion();
    }

    public String getRomName() {
        return romName;
    }

    public RouterInfo getRouterInfo() {
        return romUpgrade;
    }

    public RouterInfo getRomUpgradeInfo() {
        return romUpgrade;
    }

    public RouterInfo getRomUpgrade() {
        return romUpgrade;
    }

    public RouterInfo getUpgradeInfo() {
        return romUpgrade;
    }

    public RouterInfo getFirmware() {
        return romUpgrade;
    }

    public long getUptime() {
        return uptime;
    }

    public int getClientCount() {
        return clientCount;
    }

    public String getNetworkStatus() {
        return networkStatus;
    }

    public boolean isLedOn() {
        return ledOn;
    }

    /**
     * "1" on, anything else off.
     */
    public void setLedStatus(String status) {
        ledOn = "1".equals(status);
    }

    public boolean isRemoteDebugEnabled() {
        return remoteDebug;
    }

    public String getHtbw() {
        return htbw;
    }

    public void setHtbw(String htbw) {
        this.htbw = htbw;
    }

    /**
     * The code of the place the router stands, see PlaceFormatter.
     */
    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPosition() {
        return place;
    }

    public void setPosition(String position) {
        this.place = position;
    }

    public String getPlaceId() {
        return place;
    }

    /**
     * The room it stands in: its place code.
     */
    public String getRoomId() {
        return place;
    }

    public String getNpName() {
        return npName;
    }

    public boolean hasWarning() {
        return warning || romUpgrade.needsUpgrade();
    }

    /**
     * Whether the user may only look at the router, not change it.
     */
    public boolean isRestricted() {
        return restricted;
    }

    public int getUploadSpeed() {
        return uploadSpeed;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public float[] getUpHistory() {
        return upHistory;
    }

    public float[] getDownHistory() {
        return downHistory;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public boolean supportsFeature(int code) {
        return features.contains(code);
    }

    public boolean hasCapability(int code) {
        return features.contains(code);
    }

    public RouterConstants getWifi24g() {
        return wifi24g;
    }

    public RouterConstants getWifi5g() {
        return wifi5g;
    }

    public RouterConstants getWifi24G() {
        return wifi24g;
    }

    public RouterConstants getWifi5G() {
        return wifi5g;
    }

    /**
     * The Wi-Fi the router-wide calls address: 2.4G, which stands for both bands when merged.
     */
    public RouterConstants getWifiType() {
        return wifi24g;
    }

    public RouterConstants getWifiConfig() {
        return wifi24g;
    }

    /**
     * The 2.4G radio's wide channel mode.
     */
    public void setWideMode24g(boolean wideMode) {
        htbw = wideMode ? "ht40" : "ht20";
    }

    public DeviceList getDeviceList() {
        return devices;
    }

    public DeviceList getTopology() {
        return devices;
    }

    public DeviceList getDeviceStore() {
        return devices;
    }

    public DeviceList getDeviceCache() {
        return devices;
    }

    public DeviceList getSatelliteClients() {
        return satelliteClients;
    }

    public BlacklistManager getBlacklistManager() {
        return blacklist;
    }

    /**
     * The router's speed test, which the speed test page follows.
     */
    public SpeedTestTask getSpeedTestTask() {
        return speedTestTask;
    }

    /**
     * The Wi-Fi protection (防蹭网) state of the router.
     */
    public RouterStatus2 getProtectNetworkStatus() {
        return protectNetworkStatus;
    }

    public BlacklistManager getBlockList() {
        return blacklist;
    }

    public BlacklistManager getDeviceManager() {
        return blacklist;
    }

    public BlacklistManager getDevices() {
        return blacklist;
    }

    /**
     * How many devices are blocked, as last counted.
     */
    public int getBlockedCount() {
        return blockedCount;
    }

    public void setBlockedCount(int count) {
        blockedCount = count;
    }

    /**
     * The blocked list changed: it is counted again, and blocked devices leave the online list.
     */
    public void refreshBlockList() {
        blockedCount = blacklist.blocked().size();
        blacklist.refreshOnlineDevices();
    }

    /**
     * When the router's settings were backed up last, as shown; empty when never.
     */
    public String getLastBackupTime() {
        return lastBackupTime;
    }

    public void setLastBackupTime(String time) {
        lastBackupTime = time;
    }

    public GuestNetworkModel getGuestNetwork() {
        return guestNetwork;
    }

    /**
     * The hardware of the router's model.
     */
    public HardwareInfo getHardwareInfo() {
        if (hardwareInfo == null) {
            hardwareInfo = new HardwareInfo(base.getDeviceModel());
        }
        return hardwareInfo;
    }

    /**
     * The sleep schedule the router-wide calls address: the 2.4G one.
     */
    public RouterConstants getSleepConfig() {
        return wifi24g;
    }

    /**
     * Renames the user's smart devices on this router.
     */
    public DeviceNames getDeviceNames() {
        return new DeviceNames();
    }

    /**
     * Forgets the devices, history and lists read so far; the next answers fill them again.
     */
    public void clean() {
        devices.clear();
        satelliteClients.clear();
        blacklist.getOnlineDevices().clear();
        blacklist.getTrafficDevices().clear();
        blacklist.blocked().clear();
        blockedCount = 0;
        upHistory = new float[0];
        downHistory = new float[0];
        installedPlugins.clear();
        apList.refresh();
    }

    public ApRouterStore getApManager() {
        return apList;
    }

    public ApRouterStore getApRouterStore() {
        return apList;
    }

    public Counter getDeviceCounter() {
        return deviceCounter;
    }

    public Counter getSatelliteStatus() {
        return satelliteStatus;
    }

    public Counter getStatistics() {
        return statistics;
    }

    public Storage getStorage() {
        return storage;
    }

    public Storage getStorageInfo() {
        return storage;
    }

    /**
     * The disks of its storage list, as a screen last read them.
     */
    public DiskList getDiskList() {
        return diskList;
    }

    public DownloadMonitor getDownloadMonitor() {
        return downloadMonitor;
    }

    public DownloadMonitor getDownloadInfo() {
        return downloadMonitor;
    }

    public Status getStatus() {
        return status;
    }

    public BrandInfo getBrandInfo() {
        return brandInfo;
    }

    public CcInfo getCcInfo() {
        return ccInfo;
    }

    public ProtectWifi getProtectWifi() {
        return protectWifi;
    }

    public WanInfo getWanInfo() {
        return wanInfo;
    }

    /**
     * The app's own plugin on the router.
     */
    public PluginInfo getPluginInfo() {
        return appPlugin;
    }

    /**
     * Whether the app's plugin is on the router; a router that names no such plugin needs none.
     */
    public boolean isPluginInstalled() {
        return TextUtils.isEmpty(appPlugin.getId()) || appPlugin.isInstalled();
    }

    public UpperRouter getUpperRouter() {
        return upperRouter;
    }

    /**
     * The picture the app keeps for this router, under its files as router_icons/<rid>.png.
     */
    public CustomIcon getCustomIcon() {
        java.io.File dir = new java.io.File(GeeApplication.getAppContext().getFilesDir(), "router_icons");
        return new CustomIcon(new java.io.File(dir, base.getRid() + ".png").getPath());
    }

    public boolean isRebooting() {
        return base.isOnRebooting();
    }

    public boolean isResetting() {
        return base.isOnReseting();
    }

    public boolean isUpgrading() {
        return base.isOnUpgrading();
    }

    /**
     * The router was told to reboot: it counts as rebooting (the domain keeps the time).
     */
    public void markRebooting() {
        RouterActiveConfig.startRouterReboot(base.getRid());
    }

    public void onRebooted() {
        markRebooting();
    }

    public void onReset() {
        RouterActiveConfig.startRouterReset(base.getRid());
    }

    /**
     * A device was blocked: it leaves the online devices and its count.
     */
    public void onDeviceBlocked() {
        blacklist.refreshOnlineDevices();
        deviceCounter.setOnlineCount(blacklist.getOnlineCount());
    }

    /**
     * Whether this client holds a valid secret for the router.
     */
    public boolean isAuthorized() {
        RouterAuth auth = com.cynoto.domain.model.manager.RouterManager.sharedInstance().getAuthByRid(base.getRid());
        return auth != null && auth.isAuthorized();
    }

    /**
     * The owner may authorize the client without asking.
     */
    public boolean canAutoAuthorize() {
        return TextUtils.isEmpty(base.getOwnerUserId()) || base.getOwnerUserId().equals(UserManager.getCurrentUserId());
    }

    /**
     * Gets a client secret for the router from the cloud, as the main version does, and stores it
     * with the domain; the listener hears onBindResult.
     */
    public void authorize(Context context, final OnBindFinishListener listener, boolean silent) {
        GeeApplication.getInstance().getApplicationComponent().getStApi().authRouter(UserManager.getCurrentUserToken(),
                UserManager.getCurrentUserId(), base.getMac(), new SingleRouterAuthMapper(),
                new DefaultSubscriber<RouterAuth>() {
                    @Override
                    public void onNext(RouterAuth auth) {
                        boolean success = auth != null && !TextUtils.isEmpty(auth.getClientSecret());
                        if (success) {
                            com.cynoto.domain.model.manager.RouterManager.sharedInstance().setRouterAuth(auth);
                        }
                        listener.onBindResult(Router.this, success, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onBindResult(Router.this, false, e.getMessage());
                    }
                });
    }

    /**
     * Binds this client to the router; with switchTo the router then becomes the current one and
     * the listener hears onRouterSwitched.
     */
    public void bind(Context context, final OnBindFinishListener listener, final boolean switchTo) {
        authorize(context, new OnBindFinishListener() {
            @Override
            public void onBindResult(Router router, boolean success, String message) {
                listener.onBindResult(router, success, message);
                if (success && switchTo) {
                    RouterManager.getInstance().setCurrentRouter(router);
                    listener.onRouterSwitched(router, true, null);
                }
            }
        }, false);
    }

    /**
     * Asks the cloud to upgrade the router's ROM, as the main version does. The listener hears
     * the start at once and the answer; on success the router counts as upgrading.
     */
    public void upgradeRom(Context context, final RouterListener listener) {
        listener.onRomUpgradeStarted(this, true, null);
        GeeApplication.getInstance().getApplicationComponent().getStApi().upgradeRom(UserManager.getCurrentUserToken(),
                base.getRid(), null, new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object answer) {
                        RouterActiveConfig.startRouterUpgrade(base.getRid());
                        listener.onRomUpgraded(Router.this, true, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRomUpgraded(Router.this, false, e.getMessage());
                    }
                });
    }

    /**
     * Authorizes the client when it holds no secret yet, then reports to the callback.
     */
    public void requestAuthorization(Context context, final ActivityTracker.InitialTaskCallback callback) {
        if (isAuthorized()) {
            callback.onInitialTaskDone(true, null);
            return;
        }
        authorize(context, new OnBindFinishListener() {
            @Override
            public void onBindResult(Router router, boolean success, String message) {
                callback.onInitialTaskDone(success, message);
            }
        }, false);
    }

    /**
     * The router's features come with its status; an authorized client may read them.
     */
    public void fetchCapabilities(Context context, ActivityTracker.InitialTaskCallback callback) {
        requestAuthorization(context, callback);
    }

    /**
     * Connection types drawn with the router's logo (through the router) or the Bluetooth one.
     */
    public static boolean isJLogoType(String connectionType) {
        return ConnType.WIFI.equalsIgnoreCase(connectionType) || ConnType.LINE.equalsIgnoreCase(connectionType);
    }

    public static boolean isBlLogoType(String connectionType) {
        return ConnType.BLUETOOTH.equalsIgnoreCase(connectionType);
    }
}
