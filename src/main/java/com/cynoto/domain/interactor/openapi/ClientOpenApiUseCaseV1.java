/*
 * Builds router OpenAPI requests for a client app and hands them to the inherited execute or
 * executeMultiApi helpers, returning the Subscription those give back, or nothing for the methods
 * declared void. Most public methods create one or more RequestParams, set the target router id
 * and a dotted method name, add any parameters, and then pass everything on with the caller's
 * ApiMapper and Subscriber. Parsing the response and delivering it stay with those two objects.
 * Methods that batch calls hand their RequestParams to executeMultiApi in the order listed. A few
 * methods read shared state from RouterManager, UserManager and ClientInfo instead of taking every
 * value as an argument.
 */
package com.cynoto.domain.interactor.openapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.domain.repository.OpenApiRepository;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.VersionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * Declares no fields of its own, so nothing carries over between calls. Each method builds fresh
 * RequestParams every time it runs, and the repository goes straight to BaseClientUseCase.
 */
public class ClientOpenApiUseCaseV1 extends BaseClientUseCase {


    /**
     * The repository is only forwarded to the base constructor. No method here touches it
     * directly; all traffic goes through the inherited execute and executeMultiApi.
     */
    public ClientOpenApiUseCaseV1(OpenApiRepository apiRepository) {
        super(apiRepository);
    }


    /**
     * Batches four reads against one router: LED status, system info, remote-debug status and
     * station statistics. They go to executeMultiApi in that order, so a mapper that reads results
     * by position must match this order.
     */
    public Subscription getRouterStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams ledParams = new RequestParams();
        ledParams.setRid(rid);
        ledParams.setMethod("system.led.get_status");

        RequestParams infoParams = new RequestParams();
        infoParams.setRid(rid);
        infoParams.setMethod("system.get_info");

        RequestParams remoteDebugParams = new RequestParams();
        remoteDebugParams.setRid(rid);
        remoteDebugParams.setMethod("system.remote_debug.get_status");

        RequestParams connDeviceNumParams = new RequestParams();
        connDeviceNumParams.setRid(rid);
        connDeviceNumParams.setMethod("device.sta.get_sta_stat");

        return executeMultiApi(subscriber, mapper, ledParams, infoParams, remoteDebugParams, connDeviceNumParams);
    }


    /**
     * This is the same device.sta.get_sta_stat call that getRouterStatus sends as its fourth
     * request, here sent alone through execute.
     */
    public Subscription getConnDeviceNum(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("device.sta.get_sta_stat");
        return execute(params, mapper, subscriber);
    }


    /**
     * rebootRouter, resetRouter and resetRouerPart differ only in the method string:
     * system.reboot, system.reset and system.reset_not_all_config. None of them carries parameters
     * beyond the rid.
     */
    public Subscription rebootRouter(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("system.reboot");
        return execute(params, mapper, subscriber);
    }


    /**
     * startApPatternNew sends the same system.reset method, but there the rid is an AP's MAC
     * instead of a router id.
     */
    public Subscription resetRouter(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("system.reset");
        return execute(params, mapper, subscriber);
    }

    /**
     * Differs from resetRouter only in its method string, system.reset_not_all_config.
     */
    public Subscription resetRouerPart(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("system.reset_not_all_config");
        return execute(params, mapper, subscriber);
    }

    /**
     * The current password goes out as old_password and the new one as password, both exactly as
     * given. Nothing here checks them for emptiness or equality, so any such check belongs to the
     * caller.
     */
    public Subscription setRouterAdminPwd(String rid, String lastPwd, String newPwd, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("old_password", lastPwd);
        requestParams.addParameter("password", newPwd);
        requestParams.setMethod("system.set_password");
        return execute(requestParams, mapper, subscriber);
    }

    /**
     * getAdmainPasswordInfo further down builds a request identical to this one, to
     * system.get_default_password with only the rid.
     */
    public Subscription getDefaultPassword(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("system.get_default_password");
        return execute(requestParams, mapper, subscriber);
    }

    /**
     * The flag picks between two method names rather than setting a parameter. true sends
     * system.remote_debug.enable, false sends system.remote_debug.disable, and neither adds any
     * parameter.
     */
    public Subscription setRouterRemoteDebugStatus(String rid, boolean isOn, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        if (isOn) {
            params.setMethod("system.remote_debug.enable");
        } else {
            params.setMethod("system.remote_debug.disable");
        }
        return execute(params, mapper, subscriber);
    }

    /**
     * Here the flag becomes a parameter instead of a method choice: true adds status 1 and false
     * adds status 0, both as ints, under the single method system.led.set_status.
     */
    public Subscription setLedStatus(String rid, boolean on, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        if (on) {
            params.addParameter("status", 1);
        } else {
            params.addParameter("status", 0);
        }
        params.setMethod("system.led.set_status");
        return execute(params, mapper, subscriber);
    }


    /**
     * The same wan.get_status call is also bundled into getWifiChannel and getSupportedWifiChannel
     * as their second request.
     */
    public Subscription getWanInfo(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("wan.get_status");
        return execute(params, mapper, subscriber);
    }

    public Subscription storagedList(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("service.storaged.list");
        return execute(params, mapper, subscriber);
    }

    /**
     * The device string is passed through unchanged under the key device, with no check for null
     * or empty.
     */
    public Subscription umnountStoraged(String rid, String device, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("device", device);
        params.setMethod("service.storaged.umount");
        return execute(params, mapper, subscriber);
    }

    /**
     * Uses the same request shape as umnountStoraged, with service.storaged.format as the method.
     * There is no confirmation step here before the request is handed to execute.
     */
    public Subscription formartStoraged(String rid, String device, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("device", device);
        params.setMethod("service.storaged.format");
        return execute(params, mapper, subscriber);
    }

    /**
     * The four service.ukbackup calls (get_backup_info, backup, restore, remove_all_backups) each
     * carry only the rid, so nothing sent from here selects a particular backup.
     */
    public Subscription getUserBackupInfo(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("service.ukbackup.get_backup_info");
        return execute(params, mapper, subscriber);
    }

    public Subscription backupUserConfig(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("service.ukbackup.backup");
        return execute(params, mapper, subscriber);
    }

    public Subscription restoreUserConfig(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("service.ukbackup.restore");
        return execute(params, mapper, subscriber);
    }

    public Subscription deleteUserConfig(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("service.ukbackup.remove_all_backups");
        return execute(params, mapper, subscriber);
    }

    /**
     * Three reads in this order: LED status, system info, and iface info for ifname "master". Only
     * the third request carries a parameter.
     */
    public Subscription getStarStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams ledParams = new RequestParams();
        ledParams.setRid(rid);
        ledParams.setMethod("system.led.get_status");
        RequestParams routerStatusParams = new RequestParams();
        routerStatusParams.setRid(rid);
        routerStatusParams.setMethod("system.get_info");
        RequestParams wifiInfoParams = new RequestParams();
        wifiInfoParams.setRid(rid);
        wifiInfoParams.addParameter("ifname", "master");
        wifiInfoParams.setMethod("wireless.get_iface_info");
        return executeMultiApi(subscriber, mapper, ledParams, routerStatusParams, wifiInfoParams);
    }

    /**
     * The same wireless.get_iface_info method as the third request in getStarStatus, but for
     * ifname "slave" and sent alone through execute.
     */
    public Subscription getStarSuperSsid(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams wifiInfoParams = new RequestParams();
        wifiInfoParams.setRid(rid);
        wifiInfoParams.addParameter("ifname", "slave");
        wifiInfoParams.setMethod("wireless.get_iface_info");
        return execute(wifiInfoParams, mapper, subscriber);
    }

    /**
     * 获取 WiFi “路由模式” 支持的配置信息
     */
    public Subscription getWiFiInfo(String rid, ApiMapper mapper, Subscriber subscriber) {

        // The first request has no ifname and asks for device-level info. The next two ask for
        // iface info of "master" and "masterac". All three go to executeMultiApi in that order, so
        // the results come as device info, then the first iface, then the second.
        RequestParams wifiInfoParams = new RequestParams();
        wifiInfoParams.setRid(rid);
        wifiInfoParams.setMethod("wireless.get_device_info");

        RequestParams wifiInfoParams2p4g = new RequestParams();
        wifiInfoParams2p4g.setRid(rid);
        wifiInfoParams2p4g.addParameter("ifname", "master");
        wifiInfoParams2p4g.setMethod("wireless.get_iface_info");

        RequestParams wifiInfoParams5g = new RequestParams();
        wifiInfoParams5g.setRid(rid);
        wifiInfoParams5g.addParameter("ifname", "masterac");
        wifiInfoParams5g.setMethod("wireless.get_iface_info");

        return executeMultiApi(subscriber, mapper, wifiInfoParams, wifiInfoParams2p4g, wifiInfoParams5g);
    }


    /**
     * Sends the same two iface requests as the last two of getWiFiInfo but without the device-info
     * call, so a mapper written for getWiFiInfo would see one result fewer here.
     */
    public Subscription getIfaceInfo(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams wifiInfoParams2p4g = new RequestParams();
        wifiInfoParams2p4g.setRid(rid);
        wifiInfoParams2p4g.addParameter("ifname", "master");
        wifiInfoParams2p4g.setMethod("wireless.get_iface_info");

        RequestParams wifiInfoParams5g = new RequestParams();
        wifiInfoParams5g.setRid(rid);
        wifiInfoParams5g.addParameter("ifname", "masterac");
        wifiInfoParams5g.setMethod("wireless.get_iface_info");
        return executeMultiApi(subscriber, mapper, wifiInfoParams2p4g, wifiInfoParams5g);
    }

    /**
     * merge_wifi and its counterpart split_wifi in unMergeWifi both carry no parameters beyond the
     * rid.
     */
    public Subscription mergeWifi(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("wireless.merge_wifi");
        return execute(params, mapper, subscriber);
    }

    public Subscription unMergeWifi(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("wireless.split_wifi");
        return execute(params, mapper, subscriber);
    }


    /**
     * The device argument is sent under the key ifname, not device. It must therefore be an
     * interface name of the kind used elsewhere in this class, such as "master" or "masterac".
     */
    public Subscription openWiFi(String rid, String device, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("ifname", device);
        params.setMethod("wireless.start");
        return execute(params, mapper, subscriber);
    }

    /**
     * Mirrors openWiFi with the method wireless.stop and the same ifname key.
     */
    public Subscription closeWiFi(String rid, String device, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("ifname", device);
        params.setMethod("wireless.stop");
        return execute(params, mapper, subscriber);
    }

    /**
     * 设置 WiFi “路由模式” 的开关
     */
    public Subscription setMasterState(String rid, boolean open, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // open=true maps to status 1 and false to status 0, sent as an int.
        int state = open ? 1 : 0;
        params.addParameter("status", state);
        params.setMethod("wireless.set_master_status");
        return execute(params, mapper, subscriber);
    }

    /**
     * 设置 WiFi 配置
     *
     * @param wiFiInfo   2.4G WiFi 配置
     */
    public Subscription setWiFiInfo(String rid, WifiInfo wiFiInfo, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // Only the 2.4G mapper deTransformW2p4g is applied here, even for a WifiInfo describing
        // another band. Its JSONObject becomes the parameters through setParameters instead of
        // addParameter calls.
        JSONObject parameters = WiFiInfoMapper.deTransformW2p4g(wiFiInfo);
        params.setParameters(parameters);
        params.setMethod("wireless.set_iface_info");
        return execute(params, mapper, subscriber);
    }

    /**
     * 批量设置 WiFi 配置
     */
    public Subscription setWiFiInfo(String rid, WifiInfo wiFiInfo2p4g, WifiInfo wiFiInfo5g, ApiMapper mapper, Subscriber subscriber) {
        // Builds two separate wireless.set_iface_info requests: one from deTransformW2p4g for the
        // first WifiInfo and one from deTransformW5g for the second. Each gets its own rid and
        // parameter object, and both are sent in one batch, 2.4G first.
        RequestParams params = new RequestParams();
        params.setRid(rid);
        JSONObject parameters = WiFiInfoMapper.deTransformW2p4g(wiFiInfo2p4g);
        params.setParameters(parameters);
        params.setMethod("wireless.set_iface_info");

        RequestParams params5g = new RequestParams();
        params5g.setRid(rid);
        JSONObject ps = WiFiInfoMapper.deTransformW5g(wiFiInfo5g);
        params5g.setParameters(ps);
        params5g.setMethod("wireless.set_iface_info");
        return executeMultiApi(subscriber, mapper, params, params5g);
    }

    /**
     * 获取支持的发射功率列表
     */
    public Subscription getSupportTxpwrList(String rid, ApiMapper mapper, Subscriber subscriber) {
        // Carries only the rid. checkSignalModel bundles this same call with a device-info read.
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("wireless.get_txpwr_list");
        return execute(params, mapper, subscriber);
    }

    /**
     * 设置发射功率
     */
    public Subscription setPower(String rid, String device, String txpwr, ApiMapper mapper, Subscriber subscriber) {
        // Both device and txpwr are strings passed through unchanged. No range or format check
        // happens before the request is handed to execute.
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("device", device);
        params.addParameter("txpwr", txpwr);
        params.setMethod("wireless.set_txpwr");
        return execute(params, mapper, subscriber);
    }

    /**
     * Reads the transmit power for one device, keyed the same way as setPower.
     */
    public Subscription getPower(String rid, String device, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("device", device);
        params.setMethod("wireless.get_txpwr");
        return execute(params, mapper, subscriber);
    }

    /**
     * The ifname argument is sent under the key device, not ifname, alongside htbw as a raw
     * string.
     */
    public Subscription setHtbw(String rid, String ifname, String htbw, ApiMapper mapper, Subscriber subscriber){
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("device", ifname);
        params.addParameter("htbw", htbw);
        params.setMethod("wireless.set_htbw");
        return execute(params, mapper, subscriber);
    }

    /**
     * No dedicated get method for htbw is used here. The read goes through
     * wireless.get_device_info narrowed by the device parameter; getWiFiInfo calls the same method
     * without one.
     */
    public Subscription getHtbw(String rid, String ifname, ApiMapper mapper, Subscriber subscriber){
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("device", ifname);
        params.setMethod("wireless.get_device_info");
        return execute(params, mapper, subscriber);

    }

    /**
     * 设置 WiFi 信道
     */
    public Subscription setWifiChannel(String rid, WiFiType wiFiType, int channel, ApiMapper mapper, Subscriber subscriber) {
        // The device key comes from wiFiType.getDevice(), so the band is chosen by the WiFiType
        // value rather than a raw string. channel is sent as an int exactly as given.
        RequestParams params = new RequestParams();
        params.addParameter("device", wiFiType.getDevice());
        params.addParameter("channel", channel);
        params.setRid(rid);
        params.setMethod("wireless.set_channel");
        return execute(params, mapper, subscriber);
    }


    /**
     * 获取该WiFi对应的信道
     */
    public Subscription getWifiChannel(String rid, WiFiType wiFiType, ApiMapper mapper, Subscriber subscriber) {
        // Bundles device info, WAN status and the channel rank for the chosen band's device, in
        // that order. Only the third request carries the device parameter; the first two are
        // router-wide.
        RequestParams ipParam = new RequestParams();
        ipParam.setRid(rid);
        ipParam.setMethod("wireless.get_device_info");

        RequestParams wanStatusParam = new RequestParams();
        wanStatusParam.setRid(rid);
        wanStatusParam.setMethod("wan.get_status");

        RequestParams channelParam = new RequestParams();
        channelParam.addParameter("device", wiFiType.getDevice());
        channelParam.setRid(rid);
        channelParam.setMethod("wireless.get_channel_rank");
        return executeMultiApi(subscriber, mapper, ipParam, wanStatusParam, channelParam);
    }


    /**
     * Identical to getWifiChannel except that the third method is wireless.get_channel_quality
     * instead of wireless.get_channel_rank. The order of the three requests is the same, so a
     * mapper written for one result layout reads the other alike.
     */
    public Subscription getSupportedWifiChannel(String rid, WiFiType wiFiType, ApiMapper mapper, Subscriber subscriber) {
        RequestParams ipParam = new RequestParams();
        ipParam.setRid(rid);
        ipParam.setMethod("wireless.get_device_info");

        RequestParams wanStatusParam = new RequestParams();
        wanStatusParam.setRid(rid);
        wanStatusParam.setMethod("wan.get_status");

        RequestParams channelParam = new RequestParams();
        channelParam.addParameter("device", wiFiType.getDevice());
        channelParam.setRid(rid);
        channelParam.setMethod("wireless.get_channel_quality");
        return executeMultiApi(subscriber, mapper, ipParam, wanStatusParam, channelParam);
    }

    /**
     * Sends only the rank request, without the device-info and WAN-status reads that
     * getWifiChannel adds before it.
     */
    public Subscription getWifiChannelRank(String rid, WiFiType wiFiType, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.addParameter("device", wiFiType.getDevice());
        params.setRid(rid);
        params.setMethod("wireless.get_channel_rank");

        return execute(params, mapper, subscriber);
    }

    /**
     * The caller's flag picks the request set. true batches both the 2.4G and 5G sleep reads, and
     * false sends only the 2.4G read, so the mapper gets two results or one accordingly.
     */
    public Subscription getWifiSleepInfo(String rid, boolean is5gSupported, ApiMapper mapper,
                                         Subscriber subscriber) {
        if(is5gSupported){
            return getWifi24GAnd5GSleepInfo(rid, mapper, subscriber);
        }else{
            return getWifi24GSleepInfo(rid, mapper, subscriber);
        }

    }

    /**
     * 获取2.4g WiFi的定时休眠状态
     */
    private Subscription getWifi24GSleepInfo(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams wifi2pParam = new RequestParams();
        wifi2pParam.setRid(rid);
        wifi2pParam.setMethod("wireless.get_24g_sleep");
        return execute(wifi2pParam, mapper, subscriber);
    }

    /**
     * 获取2.4g和5g WiFi的定时休眠状态
     */
    private Subscription getWifi24GAnd5GSleepInfo(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams wifi2pParam = new RequestParams();
        wifi2pParam.setRid(rid);
        wifi2pParam.setMethod("wireless.get_24g_sleep");

        RequestParams wifi5gParam = new RequestParams();
        wifi5gParam.setRid(rid);
        wifi5gParam.setMethod("wireless.get_5g_sleep");

        // The 2.4G request is passed before the 5G one, matching the order used by
        // getToolStatusTag.
        return executeMultiApi(subscriber, mapper, wifi2pParam, wifi5gParam);
    }

    public Subscription setWifiSleepTime(String rid, WifiSleep wifiSleep, ApiMapper mapper,
                                         Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);

        if (wifiSleep != null) {
            // The sleep's WiFi type chooses the method: a type accepted by WiFiType.is2p4gWifi
            // uses set_24g_sleep, and any other type uses set_5g_sleep.
            if (WiFiType.is2p4gWifi(wifiSleep.getWifiType())) {
                params.setMethod("wireless.set_24g_sleep");
            } else {
                params.setMethod("wireless.set_5g_sleep");
            }
            // Disabling sends only status 0 and leaves out all times. Enabling sends status 1, the
            // four time fields and weekday_active. For example, enabled, down at 23:30, up at
            // 7:00, weekdays only gives down_hour 23, down_min 30, up_hour 7, up_min 0,
            // weekday_active 1.
            if (!wifiSleep.isEnable()) {
                params.addParameter("status", 0);
            } else {
                params.addParameter("status", 1);
                params.addParameter("down_hour", wifiSleep.getDownHour());
                params.addParameter("down_min", wifiSleep.getDownMinute());
                params.addParameter("up_hour", wifiSleep.getUpHour());
                params.addParameter("up_min", wifiSleep.getUpMinute());
                params.addParameter("weekday_active", wifiSleep.isOnlyWeekDay() ? 1 : 0);
            }
        }

        return execute(params, mapper, subscriber);
    }

    /**
     * The router's time is read in the same batch as the last WPS status and is passed first.
     */
    public Subscription getLastWpsStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams timeParams = new RequestParams();
        timeParams.setRid(rid);
        timeParams.setMethod("system.date.get_time");

        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("wireless.get_last_wps_status");
        return executeMultiApi(subscriber, mapper, timeParams, params);
    }

    /**
     * WPS start and stop are both fixed to ifname "master". No parameter lets a caller choose
     * another interface.
     */
    public Subscription openWps(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("ifname", "master");
        params.setMethod("wireless.wps_start");
        return execute(params, mapper, subscriber);
    }

    public Subscription stopWps(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("ifname", "master");
        params.setMethod("wireless.wps_stop");
        return execute(params, mapper, subscriber);
    }

    /**
     * Every guest-network call in this class adds type "guest" next to its method.
     */
    public Subscription guestNetworkStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("type", "guest");
        params.setMethod("wireless.guest.get_status");
        return execute(params, mapper, subscriber);
    }


    /**
     * hide_timeout and stop_timeout are sent as ints exactly as given. This same call starts the
     * guest network, with no separate enable step.
     */
    public Subscription setGuestNetwork(String rid, int hide_timeout, int stop_timeout, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("type", "guest");
        params.addParameter("hide_timeout", hide_timeout);
        params.addParameter("stop_timeout", stop_timeout);
        params.setMethod("wireless.guest.start");
        return execute(params, mapper, subscriber);
    }


    public Subscription stopGuestNetwork(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("type", "guest");
        params.setMethod("wireless.guest.stop");
        return execute(params, mapper, subscriber);
    }

    public Subscription setGuestWifiInfo(String rid, String ssid, String pwd, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // A null or empty ssid is not sent at all (TextUtils.isEmpty treats both as empty), so
        // this call can change only the security settings.
        if (!TextUtils.isEmpty(ssid)) {
            params.addParameter("ssid", ssid);
        }
        // The password decides the security mode. A null or empty pwd sends encryption "none" with
        // no key; otherwise key carries the password and encryption is "mixed-psk". For example,
        // pwd "" and ssid "Guest" sends ssid Guest, encryption none and type guest.
        if (TextUtils.isEmpty(pwd)) {
            params.addParameter("encryption", "none");
        } else {
            params.addParameter("key", pwd);
            params.addParameter("encryption", "mixed-psk");
        }
        params.addParameter("type", "guest");
        params.setMethod("wireless.guest.set_info");
        return execute(params, mapper, subscriber);
    }

    public Subscription getGuestDevices(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("device.sta.list");
        // The date comes from DateUtil.getToday_yyyyMMdd() at call time, so a call made just after
        // midnight asks for the new day. This request differs from the first one in getSpeedUpList
        // only in master being "0" rather than "1".
        params.addParameter("date", DateUtil.getToday_yyyyMMdd());//default today
        params.addParameter("online", "1");
        params.addParameter("master", "0");
        return execute(params, mapper, subscriber);
    }

    public Subscription getBlacklist(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // Every blacklist call here carries macfilter "deny", keying it to the deny list.
        params.addParameter("macfilter", "deny");
        params.setMethod("device.macfilter.get_list");
        return execute(params, mapper, subscriber);
    }


    public Subscription clearAllBlacklist(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("macfilter", "deny");
        params.setMethod("device.macfilter.clear_list");
        return execute(params, mapper, subscriber);
    }


    public Subscription removeBlacklistByMacs(String rid, List<String> deviceMacs, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // MACs are copied into a JSONArray in list order and sent as maclist. An empty list sends
        // an empty array, duplicates are sent as they are, and MACs are not passed through
        // MacUtil.fillColon here.
        JSONArray jsonArray = new JSONArray();
        for (String mac : deviceMacs) {
            jsonArray.put(mac);
        }
        params.addParameter("maclist", jsonArray);
        params.addParameter("macfilter", "deny");
        params.setRid(rid);
        params.setMethod("device.macfilter.del_list");
        return execute(params, mapper, subscriber);
    }

    /**
     * Wraps the single MAC in a one-element list and reuses removeBlacklistByMacs, so single and
     * bulk removal build the same request.
     */
    public Subscription removeBlacklistByMac(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        List<String> macs = new ArrayList<>();
        macs.add(deviceMac);
        return removeBlacklistByMacs(rid, macs, mapper, subscriber);
    }


    public Subscription addMac2Blacklist(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        ArrayList<String> list = new ArrayList<>();
        list.add(deviceMac);
        params.setRid(rid);
        params.addParameter("macfilter", "deny");
        // Adding uses addArrayParameter with a Java list, whereas removal builds a JSONArray and
        // uses addParameter. Both send the MACs under maclist.
        params.addArrayParameter("maclist", list);
        params.setMethod("device.macfilter.add_list");
        return execute(params, mapper, subscriber);
    }

    public Subscription doSpeedTest(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // test_order is fixed to 1. No other speed-test parameter is exposed by this method.
        params.addParameter("test_order", 1);
        params.setMethod("network.speedtest.start");
        return execute(params, mapper, subscriber);
    }

    public Subscription getVpnLog(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("wan.office_openvpn.get_log");
        params.setRid(rid);
        return execute(params, mapper, subscriber);
    }

    public Subscription startVpn(String vpnFileData, String username, String password, String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("wan.office_openvpn.config_start");
        params.setRid(rid);
        // The config file contents are sent inline as one string under config_file_data.
        params.addParameter("config_file_data", vpnFileData);
        // Username and password are added only when both are non-empty. If either one is null or
        // empty, neither is sent.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            params.addParameter("username", username);
            params.addParameter("password", password);
        }

        return execute(params, mapper, subscriber);
    }

    public Subscription stopVpn(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("wan.office_openvpn.stop");
        params.setRid(rid);
        return execute(params, mapper, subscriber);
    }

    public Subscription getVpnStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("wan.office_openvpn.status");
        params.setRid(rid);
        return execute(params, mapper, subscriber);
    }

    /**
     * This and the following QoS, traffic and device methods are declared void and drop the
     * Subscription that execute returns. A caller therefore has no return value to unsubscribe
     * through.
     */
    public void getSmartQosStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("network.qos.get_total");
        execute(params, mapper, subscriber);
    }

    public void startOrUpdateSmartQos(String rid, int  sceneMode, int limitDownSpeed,
                                      int limitUpSpeed, ApiMapper mapper, Subscriber subscriber) {

        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("mode", sceneMode);
        // Speeds are multiplied by 1000 before sending. For example, limitDownSpeed 50 and
        // limitUpSpeed 10 go out as total_down 50000 and total_up 10000, so the caller's figures
        // are a thousandth of the sent ones.
        params.addParameter("total_down", limitDownSpeed * 1000);
        params.addParameter("total_up", limitUpSpeed * 1000);
        params.setMethod("network.qos.start");
        execute(params, mapper, subscriber);
    }

    public void stopSmartQos(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("network.qos.stop");
        execute(params, mapper, subscriber);
    }

    public void setDeviceSmartQosConfig(String rid, String deviceMac, int sceneMode, int prio, int limitDownSpeed, int limitUpSpeed, int duration, ApiMapper mapper, Subscriber subscriber) {

        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC is sent as given, without MacUtil.fillColon.
        params.addParameter("mac", deviceMac);
        params.addParameter("mode", sceneMode);
        params.addParameter("prio", prio);
        // Per-device limits use the same ×1000 scaling under down and up, so 2 becomes 2000.
        // duration is sent unscaled as stop_timeout.
        params.addParameter("down", limitDownSpeed * 1000);
        params.addParameter("up", limitUpSpeed * 1000);
        params.addParameter("stop_timeout", duration);
        params.setMethod("network.qos.set");
        execute(params, mapper, subscriber);
    }

    public void stopDeviceSmartQosLimit(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("mac", deviceMac);
        // Uses the same network.qos.stop method as stopSmartQos, narrowed by the mac parameter.
        params.setMethod("network.qos.stop");
        execute(params, mapper, subscriber);
    }

    public void getAllDeviceSmartQosConfig(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("network.qos.list");
        execute(params, mapper, subscriber);
    }

    /**
     * Uses the same network.qos.list method as getAllDeviceSmartQosConfig, narrowed to one device
     * by mac.
     */
    public void getDeviceSmartQosConfig(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("mac", deviceMac);
        params.setMethod("network.qos.list");
        execute(params, mapper, subscriber);
    }


    public void getSpeedUpList(String rid, ApiMapper mapper, Subscriber subscriber) {

        // online devices of the main network
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("device.sta.list");
        params.addParameter("date", DateUtil.getToday_yyyyMMdd()); //default today
        params.addParameter("online", "1");
        params.addParameter("master", "1");


        RequestParams speedUpListParams = new RequestParams();
        speedUpListParams.setRid(rid);
        speedUpListParams.setMethod("network.qos.get_speedup");

        // The speed-up request is passed first and the station list second, the reverse of the
        // order in which they are built. A mapper reading results by position must follow this
        // order.
        executeMultiApi(subscriber, mapper, speedUpListParams, params);
    }

    public void getSpeedUp(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams speedUpListParams = new RequestParams();
        speedUpListParams.setRid(rid);
        speedUpListParams.setMethod("network.qos.get_speedup");
        // The same network.qos.get_speedup request that getSpeedUpList and getToolStatusTag
        // include in their batches, sent alone here.
        execute(speedUpListParams, mapper, subscriber);
    }

    public void setSpeedUp(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC passes through MacUtil.fillColon before sending. mode "4" and stop_timeout "60"
        // are fixed values sent as strings, unlike the ints that setDeviceSmartQosConfig sends for
        // the same keys.
        params.addParameter("mac", MacUtil.fillColon(deviceMac));
        params.addParameter("mode", "4");
        params.addParameter("stop_timeout", "60");
        params.setMethod("network.qos.set");
        execute(params, mapper, subscriber);
    }


    public void cancelSpeedUp(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // Uses the same MacUtil.fillColon step as setSpeedUp, so set and cancel send the MAC in
        // the same form.
        params.addParameter("mac", MacUtil.fillColon(deviceMac));
        params.setMethod("network.qos.del_speedup");
        execute(params, mapper, subscriber);
    }

    public void getConnHistoryIndex(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("device.sta.get_history_index");
        execute(params, mapper, subscriber);
    }

    public void getConnTrafficHistory(String rid, String date, ApiMapper mapper, Subscriber subscriber) {

        RequestParams params = new RequestParams();
        params.setRid(rid);
        // Differs from getConnDeviceTrafficHistory only in sending no mac. The date string is
        // passed through unchanged.
        params.addParameter("date", date);
        params.setMethod("network.ipstat.get_history_speed");
        execute(params, mapper, subscriber);
    }


    public void getConnDeviceTrafficHistory(String rid, String deviceMac, String date, ApiMapper mapper, Subscriber subscriber) {

        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC is passed through MacUtil.fillColon, while the date is sent as given.
        params.addParameter("mac", MacUtil.fillColon(deviceMac));
        params.addParameter("date", date);
        params.setMethod("network.ipstat.get_history_speed");
        execute(params, mapper, subscriber);
    }


    public void connDeviceHistory(String date, boolean fromRemote, ApiMapper mapper, Subscriber subscriber) {

        // Fills the rid from RouterManager.getCurrentRouterId() and delegates everything else to
        // the overload below.
        connDeviceHistory(RouterManager.getCurrentRouterId(), date, fromRemote, mapper, subscriber);
    }

    public void connDeviceHistory(String rid, String date, boolean fromRemote, ApiMapper mapper, Subscriber subscriber) {
        // Builds four requests that share the rid: the station list for the date, the IoT list
        // with an empty group_id, the connection records for the date, and an AP list. They go out
        // in that order.
        RequestParams staListParams = new RequestParams();
        staListParams.setRid(rid);
        staListParams.addParameter("date", date);
        staListParams.setMethod("device.sta.list");

        RequestParams iotListParams = new RequestParams();
        iotListParams.setRid(rid);
        iotListParams.addParameter("group_id", "");
        iotListParams.setMethod("device.iot.list");

        RequestParams staHistoryParams = new RequestParams();
        staHistoryParams.setRid(rid);
        staHistoryParams.addParameter("date", date);
        staHistoryParams.setMethod("device.sta.get_conn_record");

        // ROM 1.2.6 以上使用 apmgr 接口
        RequestParams apListParams = new RequestParams();
        apListParams.setRid(rid);
        // The ROM version is read from RouterManager for the current router, not looked up by rid.
        // The method choice therefore follows the current router even when a different rid is
        // passed.
        apListParams.setMethod(VersionUtil.isVersionAAboveLimitB(RouterManager.getCurrentRomVersion(), "1.2.6") ? "device.apmgr.list" : "device.ap.list");

        executeMultiApi(subscriber, mapper, staListParams, iotListParams, staHistoryParams, apListParams);
    }

    public void getConnDeviceTimeDuration(String rid, String deviceMac, String date, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC goes out as given here, without MacUtil.fillColon, unlike
        // getConnDeviceTrafficHistory.
        params.addParameter("mac", deviceMac);
        params.addParameter("date", date);
        params.setMethod("device.sta.get_conn_record");
        execute(params, mapper, subscriber);
    }


    /**
     * discoverDevice and discoverRptAndSmartConNet differ only in the method string:
     * device.apmgr.discover_rpt versus device.apmgr.discover_fastlink.
     */
    public void discoverDevice(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("device.apmgr.discover_rpt");
        execute(params, mapper, subscriber);
    }

    public void discoverRptAndSmartConNet(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("device.apmgr.discover_fastlink");
        execute(params, mapper, subscriber);
    }

    public void getAllDeviceStateNotifyType(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // Lists the notify types for all devices. getDeviceStateNotifyType asks for one device,
        // identified by MAC.
        params.setMethod("device.notify.list");
        execute(params, mapper, subscriber);
    }

    public void getDeviceStateNotifyType(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC passes through MacUtil.fillColon, as it does in setDeviceStateNotifyType.
        params.addParameter("mac", MacUtil.fillColon(deviceMac));
        params.setMethod("device.notify.get");
        execute(params, mapper, subscriber);
    }

    public void setDeviceStateNotifyType(String rid, String deviceMac, String notifyType, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("mac", MacUtil.fillColon(deviceMac));
        // notifyType is sent as a raw string under notify_type, without checking its value.
        params.addParameter("notify_type", notifyType);
        params.setMethod("device.notify.set");
        execute(params, mapper, subscriber);
    }

    public void getRealTimeTraffic(ApiMapper mapper, Subscriber subscriber) {
        // Returns silently when there is no current router or its rid is null or empty. No request
        // is made and the subscriber gets no callback, so a caller waiting on it must not assume
        // one will arrive.
        if (RouterManager.getCurrentRouter() == null || TextUtils.isEmpty(RouterManager.getCurrentRouter().getRid())) {
            return;
        }
        RequestParams params = new RequestParams();
        // The rid is read again through getCurrentRouterId after the check made on
        // getCurrentRouter().getRid().
        params.setRid(RouterManager.getCurrentRouterId());
        params.setMethod("network.ipstat.get_realspeed");
        execute(params, mapper, subscriber);
    }

    public void getDeviceRealTimeTraffic(String rid, String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC goes out as given here, while getDeviceTotalTraffic passes it through
        // MacUtil.fillColon first.
        params.addParameter("mac", deviceMac);
        params.setMethod("network.ipstat.get_realspeed");
        execute(params, mapper, subscriber);
    }


    public void getDeviceTotalTraffic(String rid, String deviceMac, String date, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC passes through MacUtil.fillColon, and the date string is sent unchanged.
        params.addParameter("mac", MacUtil.fillColon(deviceMac));
        params.addParameter("date", date);
        params.setMethod("network.ipstat.get_total_load");
        execute(params, mapper, subscriber);
    }


    /**
     * bind_rpt, allow_fastlink and unbind all send the repeater MAC under mac exactly as given.
     * They return the Subscription from execute.
     */
    public Subscription bindRpt2CurrentRouter(String rid, String rptMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.apmgr.bind_rpt");
        params.setRid(rid);
        params.addParameter("mac", rptMac);
        return execute(params, mapper, subscriber);
    }

    public Subscription bindRptAndSmartConnet(String rid, String rptMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.apmgr.allow_fastlink");
        params.setRid(rid);
        params.addParameter("mac", rptMac);
        return execute(params, mapper, subscriber);
    }

    public Subscription unbindRpt(String rid, String rptMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.apmgr.unbind");
        params.setRid(rid);
        params.addParameter("mac", rptMac);
        return execute(params, mapper, subscriber);
    }


    public Subscription getStarApList(String mac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // The mac argument serves as the rid. A "local" get parameter of "1" is added next to the
        // method parameters, and force_scan is 0, whereas getApList sends 1.
        params.setMethod("wireless.get_aplist");
        params.addParameter("ifname", "master");
        params.addParameter("force_scan", 0);
        params.addGetParameter("local","1");
        params.setRid(mac);
        return execute(params, mapper, subscriber);
    }

    public Subscription setBridgeAndBind(String mac, StarAccessPoint accessPoint, String expandSSID, String expandPassword, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.star.set_bridge_and_bind");
        params.addGetParameter("local","1");
        params.setRid(mac);
        // A null user token is replaced by an empty string. The push token from ClientInfo is sent
        // as mobile_id.
        params.addParameter("token",UserManager.getCurrentUserToken()==null?"":UserManager.getCurrentUserToken());
        params.addParameter("mobile_id", ClientInfo.getPushToken());
        params.addParameter("ssid", accessPoint.getSSID());
        params.addParameter("key", accessPoint.getPassword());
        // Encryption follows accessPoint.hasPassword(): "mixed-psk" when the access point has a
        // password, "none" otherwise. The key is sent either way.
        params.addParameter("encryption", accessPoint.hasPassword() ? "mixed-psk" : "none");
        params.addParameter("channel", accessPoint.getChannel());
        // The my_* fields are sent only when expandSSID is non-empty, and then an empty
        // expandPassword gives my_encryption none. For example, expandSSID "Home_EXT" with
        // expandPassword "" sends my_ssid Home_EXT, my_key "" and my_encryption none.
        if (!TextUtils.isEmpty(expandSSID)) {
            params.addParameter("my_ssid", expandSSID);
            params.addParameter("my_key", expandPassword);
            params.addParameter("my_encryption", TextUtils.isEmpty(expandPassword) ? "none" : "mixed-psk");
        }
        return execute(params, mapper, subscriber);
    }

    public Subscription setDeviceName(String rid, String deviceMac, String newDeviceName, ApiMapper mapper, Subscriber subscriber) {

        RequestParams params = new RequestParams();
        params.setRid(rid);
        // The MAC is sent as given under mac, and the new name is sent under name.
        params.addParameter("mac", deviceMac);
        params.addParameter("name", newDeviceName);
        params.setMethod("device.sta.set");
        return execute(params, mapper, subscriber);
    }

    public Subscription startApPattern(String rid, String apRouterMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.apmgr.ap_enable");
        params.setRid(rid);
        // ap_mac is sent as given here, while disConnectApByMainRouter passes it through
        // MacUtil.fillColon first.
        params.addParameter("ap_mac", apRouterMac);
        return execute(params, mapper, subscriber);
    }

    /**
     * Pairs the transmit-power list with device info, in that order, in one batch.
     */
    public Subscription checkSignalModel(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("wireless.get_txpwr_list");

        RequestParams params2 = new RequestParams();
        params2.setRid(rid);
        params2.setMethod("wireless.get_device_info");
        return executeMultiApi(subscriber, mapper, params, params2);
    }

    public Subscription getApList(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.addParameter("ifname", "master");
        // force_scan is 1 here, while getStarApList sends 0. Both fix ifname to "master".
        params.addParameter("force_scan", 1);
        params.setMethod("wireless.get_aplist");
        return execute(params, mapper, subscriber);
    }

    public Subscription getDiskPart(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // Lists partitions under the service.fsck method group, which checkFsck and
        // getFsckCheckStatus also use.
        params.setMethod("service.fsck.get_list");
        return execute(params, mapper, subscriber);
    }

    public Subscription checkFsck(String rid, String deviceNode, String level, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // deviceNode and level pass through unchanged, and callback_args is a fixed string sent
        // with every check.
        params.addParameter("device", deviceNode);
        params.addParameter("level", level);
        params.addParameter("callback_args", "callback -m");
        params.setMethod("service.fsck.check");
        return execute(params, mapper, subscriber);
    }

    public Subscription getFsckCheckStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        // show_progress is always 1, so this status read includes progress.
        params.addParameter("show_progress", 1);
        params.setMethod("service.fsck.get_state");
        return execute(params, mapper, subscriber);
    }

    public Subscription getAdmainPasswordInfo(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setRid(rid);
        params.setMethod("system.get_default_password");
        return execute(params, mapper, subscriber);
    }

    /**
     * getDefaultDns and useDefaultDns both send active_override_dns 0. They differ only in the
     * method, wan.get_dns versus wan.set_dns.
     */
    public Subscription getDefaultDns(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("wan.get_dns");
        requestParams.addParameter("active_override_dns", 0);
        return execute(requestParams, mapper, subscriber);
    }

    /**
     * This is the same wireless.get_device_info request that getWiFiInfo sends first, here sent
     * alone.
     */
    public Subscription getWifiSpecialChannel(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("wireless.get_device_info");
        return execute(requestParams, mapper, subscriber);
    }


    public Subscription useDefaultDns(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("wan.set_dns");
        requestParams.addParameter("active_override_dns", 0);
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription getShieldState(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("device.netshield.get_status");
        return execute(requestParams, mapper, subscriber);
    }

    /**
     * The package name is sent under app_name.
     */
    public Subscription checkPluinStatus(String rid, String packageName, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("app_name", packageName);
        requestParams.setMethod("service.plums.status");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription rebootApOrRpt(String deviceMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.apmgr.remote_reboot");
        params.addParameter("mac", deviceMac);
        return execute(params, mapper, subscriber);
    }

    public Subscription getApDeviceList(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.star.device_list");
        params.setRid(rid);
        return execute(params, mapper, subscriber);
    }

    /**
     * The IoT device is identified by id, and its new label goes under name.
     */
    public Subscription renameIotDevice(String rid,String iotId, String newName, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        params.setMethod("device.iot.set_devinfo");
        params.setRid(rid);
        params.addParameter("id", iotId);
        params.addParameter("name", newName);
        return execute(params, mapper, subscriber);
    }


    /**
     * Passes a prebuilt RequestParams straight to execute, so the caller is responsible for the
     * rid, method and parameters.
     */
    public Subscription callOpenApi(RequestParams requestParams, ApiMapper mapper, Subscriber subscriber) {
        return execute(requestParams, mapper, subscriber);
    }

    /**
     * getHnatStatus, stopHnat and startHnat differ only in the method string, and each carries
     * just the rid.
     */
    public Subscription getHnatStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("network.hnat.get_status");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription stopHnat(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("network.hnat.stop");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription startHnat(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("network.hnat.start");
        return execute(requestParams, mapper, subscriber);
    }


    public Subscription getToolStatusTag(String rid, ApiMapper mapper, Subscriber subscriber) {
        // Four reads in this order: 2.4G sleep, 5G sleep, speed-up list and guest status. The
        // guest request carries type "guest", as in guestNetworkStatus.
        RequestParams params24sleep = new RequestParams();
        params24sleep.setRid(rid);
        params24sleep.setMethod("wireless.get_24g_sleep");

        RequestParams params5sleep = new RequestParams();
        params5sleep.setRid(rid);
        params5sleep.setMethod("wireless.get_5g_sleep");

        RequestParams qosParams = new RequestParams();
        qosParams.setRid(rid);
        qosParams.setMethod("network.qos.get_speedup");

        RequestParams guestParams = new RequestParams();
        guestParams.setRid(rid);
        guestParams.addParameter("type", "guest");
        guestParams.setMethod("wireless.guest.get_status");

        return executeMultiApi(subscriber, mapper, params24sleep, params5sleep, qosParams, guestParams);
    }

    public Subscription getSafeCenterFirewallStatus(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // The three firewall calls override the request URL with a fixed endpoint through setUrl.
        // The setters return the RequestParams, which is why they can be chained.
        requestParams.setRid(rid)
                .setUrl("https://client.openapi.example/v1/call?")
                .setMethod("wan.get_url_check_status");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription openSafeCenterFirewall(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid)
                .setUrl("https://client.openapi.example/v1/call?")
                .setMethod("wan.url_check_start");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription closeSafeCenterFirewall(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid)
                .setUrl("https://client.openapi.example/v1/call?")
                .setMethod("wan.url_check_stop");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription checkApIsCanChangeable(String apMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // The AP's MAC is used as the rid, and no parameters are sent. checkDeviceCanChangeable
        // instead addresses the router by rid and passes the MAC as a parameter.
        requestParams.setRid(apMac)
                .setMethod("device.ap.is_mode_changeable");
        return execute(requestParams, mapper, subscriber);
    }


    public Subscription checkDeviceCanChangeable(String rid, String apMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("mac", apMac);
        requestParams.setMethod("device.apmgr.is_mode_changeable");
        return execute(requestParams, mapper, subscriber);
    }

    /**
     * Disables AP mode through the managing router, sending only ap_mac as given.
     */
    public Subscription unbindAp(String rid, String apMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("ap_mac", apMac);
        requestParams.setMethod("device.apmgr.ap_disable");
        return execute(requestParams, mapper, subscriber);
    }

    /**
     * device.ap.ap_disable goes to rid with the SSID, Wi-Fi key and router password as flat
     * parameters. disConnectApByMainRouter sends the same three keys nested under
     * recovery_configs.
     */
    public Subscription disConnectApBySelf(String rid, String twxSsid, String twxWifiPsw, String twxRouterPsw, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("ssid", twxSsid);
        requestParams.addParameter("wifi_key", twxWifiPsw);
        requestParams.addParameter("router_passwd", twxRouterPsw);
        requestParams.setMethod("device.ap.ap_disable");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription disConnectApByMainRouter(String rid,String apRouterMac, String mainRouterSsid, String mainRouterWifiPsw, String mainRouterPsw, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("ap_mac", MacUtil.fillColon(apRouterMac));
        // Builds the nested recovery_configs object. If a put throws, the stack trace is printed
        // and the request still goes out with whatever keys were already set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid",mainRouterSsid);
            jsonObject.put("wifi_key",mainRouterWifiPsw);
            jsonObject.put("router_passwd",mainRouterPsw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.addParameter("recovery_configs",jsonObject);
        requestParams.setMethod("device.apmgr.ap_disable");
        return execute(requestParams, mapper, subscriber);
    }

    public Subscription startApPatternNew(String apRouterMac, ApiMapper mapper, Subscriber subscriber) {
        RequestParams params = new RequestParams();
        // Sends system.reset with apRouterMac as the rid and no other parameters.
        params.setMethod("system.reset");
        params.setRid(apRouterMac);
        return execute(params, mapper, subscriber);
    }

    /**
     * 路由器端添加下载任务
     *
     * @param partition 分区
     * @param downUrl   下载地址
     * @param fileName  文件名
     */
    public Subscription addDownloadTask(String rid, String partition, String downUrl, String fileName, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.add");
        // The single task goes into a one-element task_list array. downUrl is written to both
        // i_url and d_url, and force_redownload is the string "1".
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("partition", partition)
                    .put("i_url", downUrl)
                    .put("d_url", downUrl)
                    .put("task_tag", fileName)
                    .put("force_redownload", "1");
            jsonArray.put(jsonObject1);
            // addParameter sits inside the try block, so if a put throws, task_list is never added
            // and the request is sent without it.
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return execute(requestParams, mapper, subscriber);
    }

    /**
     * 路由器端暂停下载任务
     */
    public Subscription pauseDownloadTask(String rid,String gId, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.pause");
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            // Each pause entry has the shape {key: "gid", value: gId}. The resume and delete
            // entries reuse that shape.
            jsonObject1.put("key", "gid")
                    .put("value", gId);
            jsonArray.put(jsonObject1);
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return execute(requestParams, mapper, subscriber);
    }

    public Subscription pauseDownloadTaskList(String rid,List<String> gIdList, ApiMapper mapper, Subscriber subscriber) {
        // A null or empty list returns null without sending anything. Callers must check the
        // returned Subscription before unsubscribing.
        if(gIdList==null || gIdList.size()==0){
            return null;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.pause");
        JSONArray jsonArray = new JSONArray();
        try {
            for (String gId : gIdList) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("key", "gid")
                        .put("value", gId);
                jsonArray.put(jsonObject1);
            }
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return execute(requestParams, mapper, subscriber);
    }

    /**
     * 路由器端继续下载任务
     */
    public Subscription resumeDownloadTask(String rid,String gId, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.unpause");
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("key", "gid")
                    .put("value", gId);
            jsonArray.put(jsonObject1);
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return execute(requestParams, mapper, subscriber);
    }

    public Subscription resumeDownloadTaskList(String rid,List<String> gIdList, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.unpause");
        JSONArray jsonArray = new JSONArray();
        try {
            // This method has no empty check: an empty list sends task_list as an empty array, and
            // entries keep the list's order.
            for (String gId : gIdList) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("key", "gid")
                        .put("value", gId);
                jsonArray.put(jsonObject1);
            }
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return execute(requestParams, mapper, subscriber);
    }

    /**
     * 路由器端删除下载任务
     *
     * @param gId     gId,必填
     * @param rmfile true 表示删除已下载内容，false 表示不删除
     */
    public Subscription deleteDownloadTask(String rid, String gId, boolean rmfile,ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.remove");
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("key", "gid")
                    .put("value", gId).put("rmfile",rmfile?"1":"0");
            jsonArray.put(jsonObject1);
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return execute(requestParams, mapper, subscriber);
    }

    /**
     * 批量删除下载任务
     */
    public Subscription deleteDownloadTaskList(String rid, List<String> gIdList, boolean rmfile,ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.remove");
        JSONArray jsonArray = new JSONArray();
        try {
            // Each gId gets its own entry carrying the same rmfile value. The list is not
            // de-duplicated, so repeated gIds produce repeated entries.
            for (String gId : gIdList) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("key", "gid")
                        .put("value", gId).put("rmfile",rmfile?"1":"0");
                jsonArray.put(jsonObject1);
            }
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return execute(requestParams, mapper, subscriber);
    }

    /**
     * 路由器端获取下载任务列表
     */
    @Deprecated
    public Subscription getAllDownloadTask(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("homecloud.download.list");
        // The list starts from last_gid "0" and asks for task_count "200", both sent as strings.
        // Only one request is made, so no further pages are fetched here.
        requestParams.addParameter("last_gid", "0");
        requestParams.addParameter("task_count", "200");

        return execute(requestParams, mapper, subscriber);
    }


    /**
     * 获取所有 已完成任务 列表
     */
    public Subscription getAllCompleteDownloadTask(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Uses the same last_gid and task_count values as getAllDownloadTask, limited to finished
        // tasks by the method name.
        requestParams.setMethod("homecloud.download.list_finished");
        requestParams.addParameter("last_gid", "0");
        requestParams.addParameter("task_count", "200");

        return execute(requestParams, mapper, subscriber);
    }


    /**
     * 获取所有 进行中/等待中 任务 列表
     */
    public Subscription getAllUncompleteDownloadTask(String rid, ApiMapper mapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Uses the same paging values as the finished-task list, with list_unfinished as the
        // method.
        requestParams.setMethod("homecloud.download.list_unfinished");
        requestParams.addParameter("last_gid", "0");
        requestParams.addParameter("task_count", "200");

        return execute(requestParams, mapper, subscriber);
    }

}
