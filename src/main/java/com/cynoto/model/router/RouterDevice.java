package com.cynoto.model.router;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.message.DeviceMessage.MessageAction;
import com.cynoto.model.router.RouterBindStatus.BindState;
import com.cynoto.net.ApiClient.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A device seen by a router: a phone or computer, or one of the user's APs, satellites and
 * routers hanging on it. It travels between screens as an intent extra; its router does not
 * (the receiving screen uses the current router then).
 * <p>
 * A device answer is app_data {device: {..}} or app_data {..} itself, with the keys (all
 * optional): {id, mac, name, ip, online, conn (wifi/wired), band (2.4G/5G), vendor, type (ap,
 * router, star or the device's kind), model, rom_version, online_since (s), last_offline (s),
 * yesterday_online (s), conn_ap (the MAC it hangs on), down_speed, up_speed (KB/s), down_total,
 * up_total (KB), notify_type (to_app, to_wechat, no_report), blocked, hidden, place,
 * assoc_time (s), signal (0-100), icon_url, icon_id, icon_key, custom_icon, brand_icon, qos
 * {enabled, limit_up, limit_down, time (min)}, ap {device_type (ap/router), is_bind (0 none, 1
 * this user, 2 another), init_flg, mode_changeable, ftlink (1: it extends the Wi-Fi
 * wirelessly), upgrade (0 none, 1 optional, 2 forced),
 * binding, unbinding}, report {router_name, today: [..], yesterday: [..],
 * total_online_time (s), traffic (KB), total_traffic (KB), traffic_list: [{time, value}],
 * time_list: [{time, value}]}}.
 */
public class RouterDevice extends ClientBase {

    /**
     * Hears when the device's data changed.
     */
    public interface RouterDeviceListener {
        void onRouterChanged(RouterDevice device);
    }

    private transient Router router;
    private transient RouterDeviceListener listener;
    private transient ArrayList<JSONObject> trafficList = new ArrayList<JSONObject>();
    private transient ArrayList<JSONObject> timeList = new ArrayList<JSONObject>();

    private String id = "";
    private String name = "";
    private String localName;
    private String ip = "";
    private boolean online;
    private String conn = "";
    private String band = "";
    private String vendor = "";
    private String type = "";
    private String model = "";
    private String romVersion = "";
    private long onlineSince;
    private long lastOffline;
    private long yesterdayOnline;
    private String connAp = "";
    private String parentName;
    private int downSpeed;
    private int upSpeed;
    private long downTotal;
    private long upTotal;
    private MessageAction notifyType = MessageAction.TO_NO_NOTIFY;
    private boolean blocked;
    private boolean hidden;
    private String place = "";
    private long assocTime;
    protected int signal;
    private String iconUrl = "";
    private int iconId = -1;
    private String iconKey = "";
    private int brandIcon = -1;
    private boolean qosEnabled;
    private int qosUp;
    private int qosDown;
    private int qosTime;
    private String apMode = "";
    protected boolean extender;
    private BindState bindState = BindState.UNBIND;
    private boolean initialized;
    private boolean modeChangeable;
    private int upgrade;
    private boolean binding;
    private boolean unbinding;
    private String routerName = "";
    // null until the report has come: the chart then draws none
    private float[] today;
    private float[] yesterday;
    private long totalOnlineTime;
    private long traffic;
    private long totalTraffic;
    private boolean fromMessage;
    private boolean stateLoaded;
    private boolean selected;
    private boolean refreshing;

    public RouterDevice() {
    }

    public RouterDevice(Router router) {
        this.router = router;
    }

    public static boolean sameMac(String a, String b) {
        return a != null && b != null && a.replace(":", "").equalsIgnoreCase(b.replace(":", ""));
    }

    static <T extends RouterDevice> T findByMac(List<T> list, String mac) {
        for (T device : list) {
            if (sameMac(device.getMac(), mac)) {
                return device;
            }
        }
        return null;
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
     * Refills the list in place (a screen's adapter may hold it); without an array it stays.
     */
    private static ArrayList<JSONObject> objects(JSONArray array, ArrayList<JSONObject> old) {
        if (array == null) {
            return old;
        }
        ArrayList<JSONObject> list = old != null ? old : new ArrayList<JSONObject>();
        list.clear();
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    /**
     * Applies the keys of a device object (see the class comment); absent keys keep their value.
     */
    protected void read(JSONObject d) {
        id = d.optString("id", id);
        mac = d.optString("mac", mac);
        name = d.optString("name", name);
        ip = d.optString("ip", ip);
        online = d.optInt("online", online ? 1 : 0) == 1;
        conn = d.optString("conn", conn);
        band = d.optString("band", band);
        vendor = d.optString("vendor", vendor);
        type = d.optString("type", type);
        model = d.optString("model", model);
        romVersion = d.optString("rom_version", romVersion);
        onlineSince = d.optLong("online_since", onlineSince);
        lastOffline = d.optLong("last_offline", lastOffline);
        yesterdayOnline = d.optLong("yesterday_online", yesterdayOnline);
        connAp = d.optString("conn_ap", connAp);
        downSpeed = d.optInt("down_speed", downSpeed);
        upSpeed = d.optInt("up_speed", upSpeed);
        downTotal = d.optLong("down_total", downTotal);
        upTotal = d.optLong("up_total", upTotal);
        if (d.has("notify_type")) {
            notifyType = MessageAction.fromValue(d.optString("notify_type"));
        }
        blocked = d.optInt("blocked", blocked ? 1 : 0) == 1;
        hidden = d.optInt("hidden", hidden ? 1 : 0) == 1;
        place = d.optString("place", place);
        assocTime = d.optLong("assoc_time", assocTime);
        signal = d.optInt("signal", signal);
        iconUrl = d.optString("icon_url", iconUrl);
        iconId = d.optInt("icon_id", iconId);
        iconKey = d.optString("icon_key", iconKey);
        brandIcon = d.optInt("brand_icon", brandIcon);
        if (d.has("custom_icon") || d.has("brand_icon")) {
            RouterManager2.getInstance().setIcons(d.optInt("custom_icon", -1), brandIcon);
        }
        JSONObject qos = d.optJSONObject("qos");
        if (qos != null) {
            qosEnabled = qos.optInt("enabled", qosEnabled ? 1 : 0) == 1;
            qosUp = qos.optInt("limit_up", qosUp);
            qosDown = qos.optInt("limit_down", qosDown);
            qosTime = qos.optInt("time", qosTime);
        }
        JSONObject ap = d.optJSONObject("ap");
        if (ap != null) {
            apMode = ap.optString("device_type", apMode);
            bindState = BindState.fromValue(ap.optInt("is_bind", bindState.getValue()));
            initialized = ap.optInt("init_flg", initialized ? 1 : 0) == 1;
            modeChangeable = ap.optInt("mode_changeable", modeChangeable ? 1 : 0) == 1;
            upgrade = ap.optInt("upgrade", upgrade);
            binding = ap.optInt("binding", binding ? 1 : 0) == 1;
            unbinding = ap.optInt("unbinding", unbinding ? 1 : 0) == 1;
            romVersion = ap.optString("rom_version", romVersion);
            extender = ap.optInt("ftlink", extender ? 1 : 0) == 1;
        }
        JSONObject report = d.optJSONObject("report");
        if (report != null) {
            routerName = report.optString("router_name", routerName);
            today = floats(report.optJSONArray("today"), today);
            yesterday = floats(report.optJSONArray("yesterday"), yesterday);
            totalOnlineTime = report.optLong("total_online_time", totalOnlineTime);
            traffic = report.optLong("traffic", traffic);
            totalTraffic = report.optLong("total_traffic", totalTraffic);
            trafficList = objects(report.optJSONArray("traffic_list"), trafficList);
            timeList = objects(report.optJSONArray("time_list"), timeList);
        }
    }

    /**
     * Takes the data of another record of the same device.
     */
    void copyFrom(RouterDevice other) {
        id = other.id;
        mac = other.mac;
        name = other.name;
        ip = other.ip;
        online = other.online;
        conn = other.conn;
        band = other.band;
        vendor = other.vendor;
        type = other.type;
        model = other.model;
        romVersion = other.romVersion;
        place = other.place;
        signal = other.signal;
        apMode = other.apMode;
        extender = other.extender;
        bindState = other.bindState;
        initialized = other.initialized;
        modeChangeable = other.modeChangeable;
        upgrade = other.upgrade;
        binding = other.binding;
        unbinding = other.unbinding;
        assocTime = other.assocTime;
        if (router == null) {
            router = other.router;
        }
    }

    /**
     * A device answer: app_data {device: {..}} or app_data {..}.
     */
    public void parse(Request request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        if (data == null) {
            data = response.json.optJSONObject("data");
        }
        if (data != null) {
            read(data.optJSONObject("device") != null ? data.optJSONObject("device") : data);
            if (listener != null) {
                listener.onRouterChanged(this);
            }
        }
    }

    public void parseResponse(Request request, ApiResponse response) {
        parse(request, response);
    }

    public void update(Request request, ApiResponse response) {
        parse(request, response);
    }

    public void applyResponse(Request request, ApiResponse response) {
        parse(request, response);
    }

    public void updateFromResponse(Request request, ApiResponse response) {
        parse(request, response);
    }

    public void parseQos(Request request, ApiResponse response) {
        parse(request, response);
    }

    /**
     * The listener hears the device's changes until unregister.
     */
    public void register(Context context, RouterDeviceListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
    }

    /**
     * Takes the data of the router's current record of this device, and tells the listener.
     */
    public void reload() {
        RouterDevice fresh = router == null ? null : router.getDeviceList().getDeviceByMac(mac);
        if (fresh != null && fresh != this) {
            copyFrom(fresh);
        }
        if (listener != null) {
            listener.onRouterChanged(this);
        }
    }

    /**
     * The router took the new name.
     */
    public void rename(String newName) {
        name = newName;
        localName = null;
        if (listener != null) {
            listener.onRouterChanged(this);
        }
    }

    public Router getRouter() {
        return router;
    }

    public void setRouter(Router router) {
        this.router = router;
    }

    public String getRouterName() {
        return !TextUtils.isEmpty(routerName) || router == null ? routerName : router.getName();
    }

    public String getId() {
        return TextUtils.isEmpty(id) ? mac : id;
    }

    /**
     * The id a device list shows it by; a device known elsewhere (e.g. to WeChat) by another id
     * answers that one.
     */
    public String getDeviceId() {
        return getId();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return name;
    }

    /**
     * The name the user gave the device on this phone.
     */
    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /**
     * The user's name for it, else its own name, else its MAC.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(localName)) {
            return localName;
        }
        return TextUtils.isEmpty(name) ? formatMac(mac) : name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public LineType getLineType() {
        return "wifi".equalsIgnoreCase(conn) ? LineType.NetWorkTypeWiFi : LineType.NetWorkTypeLine;
    }

    public LineType getNetworkType() {
        return getLineType();
    }

    /**
     * The band of a Wi-Fi device; null for a wired one.
     */
    public WifiBand getWifiBand() {
        if (getLineType() != LineType.NetWorkTypeWiFi) {
            return null;
        }
        return "5G".equalsIgnoreCase(band) ? WifiBand.TYPE_5G : WifiBand.TYPE_24G;
    }

    public String getDeviceBrand() {
        return vendor;
    }

    public String getDeviceType() {
        return type;
    }

    public String getIconType() {
        return type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    /**
     * The name of the AP, satellite or router the device hangs on: as set, else the device of
     * its conn_ap; empty when unknown.
     */
    public String getParentName() {
        if (parentName != null) {
            return parentName;
        }
        RouterDevice parent = router == null || TextUtils.isEmpty(connAp) ? null
                : router.getDeviceList().getDeviceByMac(connAp);
        return parent == null ? "" : parent.getDisplayName();
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    private static String clock(long seconds) {
        return seconds <= 0 ? "" : new SimpleDateFormat("HH:mm", Locale.US).format(new Date(seconds * 1000));
    }

    private static boolean isToday(long seconds) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return seconds * 1000 >= day.getTimeInMillis();
    }

    /**
     * When the device came online, as "HH:mm"; empty when unknown.
     */
    public String getOnlineTime() {
        return clock(onlineSince);
    }

    public String getOfflineTime() {
        return clock(lastOffline);
    }

    public String getYesterdayTime() {
        return clock(yesterdayOnline);
    }

    /**
     * Whether the device was online today.
     */
    public boolean hasRecord() {
        return (online && onlineSince > 0) || isToday(onlineSince) || isToday(lastOffline);
    }

    public boolean isToday() {
        return hasRecord();
    }

    /**
     * Seconds the device has been online now; 0 offline.
     */
    public long getConnectDuration() {
        return online && onlineSince > 0 ? Math.max(0, System.currentTimeMillis() / 1000 - onlineSince) : 0;
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    public int getDownload() {
        return downSpeed;
    }

    public int getUpload() {
        return upSpeed;
    }

    /**
     * KB downloaded since it came online.
     */
    public long getDownloadBytes() {
        return downTotal;
    }

    public MessageAction getNotifyType() {
        return notifyType;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLocation() {
        return place;
    }

    public void setPosition(String position) {
        this.place = position;
    }

    public String getPositionCode() {
        return place;
    }

    public void setPositionCode(String code) {
        this.place = code;
    }

    /**
     * The room it stands in: its place code.
     */
    public String getRoomId() {
        return place;
    }

    /**
     * When the satellite joined, in seconds.
     */
    public long getAssocTime() {
        return assocTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * The icon of the device's brand, which it has before the user picks one.
     */
    public int getDefaultIconId() {
        return brandIcon;
    }

    public String getIconKey() {
        return iconKey;
    }

    public boolean isQosEnabled() {
        return qosEnabled;
    }

    /**
     * A limit is set when it is on and limits a direction.
     */
    public boolean isQosSet() {
        return qosEnabled && (qosUp > 0 || qosDown > 0);
    }

    /**
     * 1 on, 0 off.
     */
    public int getQosStatus() {
        return qosEnabled ? 1 : 0;
    }

    public void setQosStatus(int status) {
        qosEnabled = status == 1;
    }

    public int getQosUp() {
        return qosUp;
    }

    public void setQosUp(int qosUp) {
        this.qosUp = qosUp;
    }

    public int getQosDown() {
        return qosDown;
    }

    public void setQosDown(int qosDown) {
        this.qosDown = qosDown;
    }

    /**
     * Minutes the limit lasts; 0 for always.
     */
    public int getQosTime() {
        return qosTime;
    }

    public boolean isAp() {
        return "ap".equalsIgnoreCase(type);
    }

    public void setAp(boolean ap) {
        type = ap ? "ap" : "";
    }

    /**
     * An AP, or a router of the user that can work as one.
     */
    public boolean isApRouter() {
        return isAp() || "router".equalsIgnoreCase(type);
    }

    public boolean isSatellite() {
        return "star".equalsIgnoreCase(type);
    }

    public boolean isRepeater() {
        return isSatellite();
    }

    /**
     * An AP router working as an AP, not as a router of its own.
     */
    public boolean isApMode() {
        return "ap".equalsIgnoreCase(apMode);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInited() {
        return initialized;
    }

    protected boolean isModeChangeable() {
        return modeChangeable;
    }

    public BindState getBindState() {
        return bindState;
    }

    public void setBindState(BindState bindState) {
        this.bindState = bindState;
    }

    public boolean isBinding() {
        return binding;
    }

    public boolean isUnbinding() {
        return unbinding;
    }

    /**
     * Clears the bind and upgrade work in progress.
     */
    void clearProgress() {
        binding = false;
        unbinding = false;
    }

    public boolean isUpgrading() {
        return upgrade < 0;
    }

    protected void setUpgradingFlag(boolean upgrading) {
        if (upgrading) {
            upgrade = -1;
        } else if (upgrade < 0) {
            upgrade = 0;
        }
    }

    public boolean hasForcedUpgrade() {
        return upgrade == 2;
    }

    public boolean hasOptionalUpgrade() {
        return upgrade == 1;
    }

    public boolean needsUpgrade() {
        return upgrade > 0;
    }

    public void setHasUpgrade(boolean hasUpgrade) {
        upgrade = hasUpgrade ? Math.max(upgrade, 1) : 0;
    }

    public float[] getChartLabels() {
        return today;
    }

    public float[] getChartValues() {
        return yesterday;
    }

    public ArrayList<JSONObject> getTrafficList() {
        return trafficList;
    }

    public ArrayList<JSONObject> getTimeList() {
        return timeList;
    }

    /**
     * Whether its report opens on traffic: the device moved data today.
     */
    public boolean isTrafficMode() {
        return traffic > 0;
    }

    public long getTraffic() {
        return traffic > 0 ? traffic : downTotal + upTotal;
    }

    public long getTotalTraffic() {
        return totalTraffic > 0 ? totalTraffic : downTotal + upTotal;
    }

    public long getTotalOnlineTime() {
        return totalOnlineTime;
    }

    /**
     * Opened from a message rather than from the device list.
     */
    public void setFromMessage(boolean fromMessage) {
        this.fromMessage = fromMessage;
    }

    /**
     * The device's switches have been read from the router.
     */
    public void setStateLoaded(boolean stateLoaded) {
        this.stateLoaded = stateLoaded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
