/*
 * Turns each router feature into one or more RequestParams built by createReqParam, each naming a
 * remote method such as system.reboot plus its arguments. It hands them to the inherited
 * singleExecute for one request, or to multicExecute for several in argument order, along with the
 * caller's ApiMapper and Subscriber, and returns the resulting Subscription. Besides its
 * arguments, the class reads RouterManager for the current ROM version and router id, and DateUtil
 * for today's date. Several methods return null and send nothing when a required argument is null
 * or a list is empty, so callers must null-check the Subscription. Nested values such as MAC
 * lists, download tasks and parental-control rules are built as org.json arrays and objects before
 * being attached.
 */
package com.cynoto.domain.interactor.api;

import android.text.TextUtils;

import com.cynoto.domain.interactor.RomApiUseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.domain.newrepository.RomApiRepository;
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
 * Declares no fields of its own: every public method only assembles requests, and the actual
 * sending happens in the inherited singleExecute and multicExecute.
 */
public class RomApi extends RomApiUseCase {

    /**
     * The repository goes straight to RomApiUseCase; nothing in this class reads it directly.
     */
    public RomApi(RomApiRepository apiRepository) {
        super(apiRepository);
    }

    /**
     * 获取已配置路由状态(一次批量4个请求)
     *
     * @param rid
     * @return
     */
    public Subscription getRouterStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // The four reads target the same router and none needs another's answer, so they are built
        // up front and sent together.
        RequestParams ledParams = RomApi.this.createReqParam("system.led.get_status", rid);
        RequestParams systemParams = RomApi.this.createReqParam("system.get_info", rid);
        RequestParams remoteParams = RomApi.this.createReqParam("system.remote_debug.get_status", rid);
        RequestParams statusParams = RomApi.this.createReqParam("device.sta.get_sta_stat", rid);

        // The requests reach multicExecute as LED, system info, remote debug, station stats.
        // Reordering them changes the sequence the mapper receives.
        return multicExecute(subscriber, apiMapper, ledParams, systemParams, remoteParams, statusParams);
    }

    /**
     * 获取路由器设备型号信息 及ROM版本信息
     * @param rid
     * @param subscriber
     * @return
     */
    public Subscription getRomSystemInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method as the second request in getRouterStatus, sent alone when only the
        // model and ROM version are needed.
        RequestParams systemInfoParams = RomApi.this.createReqParam("system.get_info", rid);
        return singleExecute(systemInfoParams, apiMapper,  subscriber);
    }

    /**
     * 获取连接设备列表、iot设备、连接记录及ap列表
     *
     * @param rid
     * @param date 日期
     * @return
     */
    public Subscription connDeviceHistory(String rid, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // The date string is passed through unchanged with no format check. The same value is
        // reused for the connection-record request below.
        RequestParams staListParams = RomApi.this.createReqParam("device.sta.list", rid)
                .addParameter("date", date);
        RequestParams iotListParams = RomApi.this.createReqParam("device.iot.list", rid)
                .addParameter("group_id", "");
        RequestParams staHistoryParams = RomApi.this.createReqParam("device.sta.get_conn_record", rid)
                .addParameter("date", date);
        // ROM 1.2.6 以上使用 apmgr 接口
        RequestParams apListParams = VersionUtil.isVersionAAboveLimitB(RouterManager.getCurrentRomVersion(), "1.2.6") ? RomApi.this.createReqParam("device.apmgr.list", rid) : RomApi.this.createReqParam("device.ap.list", rid);

        // The AP-list method chosen above depends on RouterManager's current ROM version, not on
        // rid. For any rid, the choice therefore follows whichever router is current. The batch
        // order here is station list, IoT list, connection record, AP list, which differs from
        // getConnHistory, where the AP list comes third.
        return multicExecute(subscriber, apiMapper, staListParams, iotListParams, staHistoryParams, apListParams);
    }

    /**
     * 获取路由器系统时间(时间戳)
     *
     * @param rid
     * @return
     */
    public Subscription getRouterSystemTimeStamp(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Only the system time is requested. getWpsStatus pairs this same call with the last WPS
        // status.
        RequestParams getSystemTimeParams = RomApi.this.createReqParam("system.date.get_time", rid);
        return singleExecute(getSystemTimeParams, apiMapper,  subscriber);
    }

    /**
     * 获取已配置路由连接设备数量
     *
     * @param rid
     * @return
     */
    public Subscription getConnDeviceNum(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method as getGuestOnlineDeviceCount and as the last request of
        // getRouterStatus. The mapper decides which figures are used.
        RequestParams statusParams = RomApi.this.createReqParam("device.sta.get_sta_stat", rid);
        return singleExecute(statusParams, apiMapper,  subscriber);
    }

    /**
     * 重启路由器
     *
     * @param rid
     * @return
     */
    public Subscription rebootRouter(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No arguments beyond the router id. Whatever the router returns is handed to the mapper
        // as-is.
        RequestParams rebootParams = RomApi.this.createReqParam("system.reboot", rid);
        return singleExecute(rebootParams, apiMapper,  subscriber);
    }

    /**
     * 恢复出厂
     *
     * @param rid
     * @return
     */
    public Subscription resetRouter(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Full reset with no confirmation or parameters at this layer. resetRouerPart uses a
        // different remote method for the partial variant.
        RequestParams rebootParams = RomApi.this.createReqParam("system.reset", rid);
        return singleExecute(rebootParams, apiMapper,  subscriber);
    }

    /**
     * 恢复出厂
     *
     * @param rid
     * @return
     */
    public Subscription bindApBySelf(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Delegates to resetRouter, so it sends exactly the same system.reset request and adds
        // nothing AP-specific.
        return resetRouter(rid, apiMapper, subscriber);
    }

    /**
     * 由ac启用绑定ap
     *
     * @param rid
     * @param mac ap的mac
     * @return
     */
    public Subscription bindApByAc(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // This apmgr call names its argument ap_mac, whereas bindRpt and bindRptOrSmartConn use
        // mac. The key must match the remote method.
        RequestParams rebootParams = RomApi.this.createReqParam("device.apmgr.ap_enable", rid)
                .addParameter("ap_mac", mac);
        return singleExecute(rebootParams, apiMapper,  subscriber);
    }

    /**
     * 部分恢复出厂设置
     *
     * @param rid
     * @return
     */
    public Subscription resetRouerPart(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Partial reset; compare resetRouter, which sends system.reset.
        RequestParams rebootParams = RomApi.this.createReqParam("system.reset_not_all_config", rid);
        return singleExecute(rebootParams, apiMapper,  subscriber);
    }

    /**
     * 修改路由管理密码
     *
     * @param rid
     * @param lastPwd 当前/老的密码
     * @param newPwd  新密码
     * @return
     */
    public Subscription setRouterAdminPwd(String rid, String lastPwd, String newPwd,
                                          ApiMapper apiMapper, Subscriber subscriber) {
        // Both the old and new password are attached as plain request parameters. No emptiness or
        // equality check is done here, so validation is left to the router's reply.
        RequestParams setPwdParams = RomApi.this.createReqParam("system.set_password", rid)
                .addParameter("old_password", lastPwd)
                .addParameter("password", newPwd);
        return singleExecute(setPwdParams, apiMapper,  subscriber);
    }

    /**
     * 获取默认密码
     *
     * @param rid
     * @return
     */
    public Subscription getDefaultPassword(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Read-only call with no parameters besides the router id.
        RequestParams defaultPwdParams = RomApi.this.createReqParam("system.get_default_password", rid);
        return singleExecute(defaultPwdParams, apiMapper,  subscriber);
    }

    /**
     * 设置路由状态指示灯开关
     *
     * @param rid
     * @param needOpen 是否需要打开状态指示灯
     * @return
     */
    public Subscription setLedStatus(String rid, boolean needOpen, ApiMapper apiMapper, Subscriber subscriber) {
        // The boolean becomes an integer status, 1 when turning the LED on and 0 when turning it
        // off.
        RequestParams openLedParams = RomApi.this.createReqParam("system.led.set_status", rid)
                .addParameter("status", (needOpen ? 1 : 0));
        return singleExecute(openLedParams, apiMapper,  subscriber);
    }

    /**
     * 设置路由器远程维护开关
     *
     * @param rid
     * @param needOpen 是否需要打开远程维护
     * @return
     */
    public Subscription setRouterRemoteDebugStatus(String rid, boolean needOpen, ApiMapper apiMapper, Subscriber subscriber) {
        // Unlike setLedStatus, the on/off choice is made by picking between two remote methods
        // rather than by a status parameter.
        RequestParams openRemoteDebugParams = RomApi.this.createReqParam(needOpen ? "system.remote_debug.enable" : "system.remote_debug.disable", rid);
        return singleExecute(openRemoteDebugParams, apiMapper,  subscriber);
    }

    /**
     * 启动wps连接
     *
     * @param rid
     * @return
     */
    public Subscription startWps(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // WPS is started only on the master interface. stopWps targets the same interface, so the
        // two stay paired.
        RequestParams openWpsParams = RomApi.this.createReqParam("wireless.wps_start", rid)
                .addParameter("ifname", "master");
        return singleExecute(openWpsParams, apiMapper,  subscriber);
    }

    /**
     * 关闭wps连接
     *
     * @param rid
     * @return
     */
    public Subscription stopWps(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Must name the same interface as startWps for the stop to act on the session that was
        // started.
        RequestParams closeWpsParams = RomApi.this.createReqParam("wireless.wps_stop", rid)
                .addParameter("ifname", "master");
        return singleExecute(closeWpsParams, apiMapper,  subscriber);
    }

    /**
     * 获取路由器时间和最近一次WPS状态
     *
     * @param rid
     * @return
     */
    public Subscription getWpsStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Time first, then WPS status. Together they let a mapper relate the last WPS result to
        // the router's clock.
        RequestParams getSystemTimeParams = RomApi.this.createReqParam("system.date.get_time", rid);
        RequestParams wpsStatusParams = RomApi.this.createReqParam("wireless.get_last_wps_status", rid);
        return multicExecute(subscriber, apiMapper, getSystemTimeParams, wpsStatusParams);
    }

    /**
     * iot设备改名
     *
     * @param rid
     * @param deviceId  设备编号
     * @param newName 新名称
     */
    public Subscription renameIotDevice(String rid, String deviceId, String newName, ApiMapper apiMapper, Subscriber subscriber) {
        // The device id and new name go out unchanged, with no emptiness check.
        RequestParams renameWpsParams = RomApi.this.createReqParam("device.iot.set_devinfo", rid)
                .addParameter("id", deviceId)
                .addParameter("name", newName);
        return singleExecute(renameWpsParams, apiMapper,  subscriber);
    }

    /**
     * 调取开放api的公用函数 别名
     *
     * @param reqParams
     * @param apiMapper
     * @param subscriber
     * @return
     */
    public Subscription callOpenApi(RequestParams reqParams, ApiMapper apiMapper, Subscriber subscriber) {
        // Pass-through for callers that build their own RequestParams. Nothing is added to the
        // request.
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 检查当前是否为白名单模式
    public Subscription checkIsWhiteListMode(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Reads the MAC filter status, which checkToolSwitchStatus also requests in its batch.
        RequestParams checkModeParams = RomApi.this.createReqParam("device.macfilter.get_status", rid);
        return singleExecute(checkModeParams, apiMapper,  subscriber);
    }

    // 总开关切换黑白名单模式
    public Subscription switchBlackWhiteListMode(String rid, boolean isSwitch2WhiteListMode, ApiMapper apiMapper, Subscriber subscriber) {
        // The boolean maps onto the macfilter value: true gives allow (white list), false gives
        // deny (black list). The same mapping is used by the list get, add and delete methods
        // below.
        RequestParams switchModeParams = RomApi.this.createReqParam("device.macfilter.open", rid)
                .addParameter("macfilter", (isSwitch2WhiteListMode ? "allow" : "deny"));
        return singleExecute(switchModeParams, apiMapper,  subscriber);
    }

    // 获取白or黑名单中的mac名单
    public Subscription getBlackWhiteList(String rid, boolean isWhiteListMode, ApiMapper apiMapper, Subscriber subscriber) {
        // Uses the same allow/deny mapping as switchBlackWhiteListMode. The deprecated
        // getBlackOrWhiteList reverses the sense of its flag.
        RequestParams getWhiteListParams = RomApi.this.createReqParam("device.macfilter.get_list", rid)
                .addParameter("macfilter", (isWhiteListMode ? "allow" : "deny"));
        return singleExecute(getWhiteListParams, apiMapper,  subscriber);
    }

    // 把指定mac添加为黑or白名单
    public Subscription addMacs2BlackWhiteList(String rid, boolean isWhiteListMode, List<String> deviceMacs
            , ApiMapper apiMapper, Subscriber subscriber) {
        // Copies each MAC into a JSONArray in list order, keeping duplicates. An empty list sends
        // an empty array, and a null list throws NullPointerException before any request is built.
        JSONArray macArray = new JSONArray();
        for (String deviceMac : deviceMacs) {
            macArray.put(deviceMac);
        }
        // The MAC array and the mode flag are both required: the same maclist could target either
        // list depending on macfilter.
        RequestParams deleteWhiteListParams = RomApi.this.createReqParam("device.macfilter.add_list", rid)
                .addParameter("maclist", macArray).addParameter("macfilter", (isWhiteListMode ? "allow" : "deny"));
        return singleExecute(deleteWhiteListParams, apiMapper,  subscriber);
    }

    // 删除黑or白名单
    public Subscription delMacsFromBlackWhiteList(String rid, boolean isWhiteListMode, List<String> deviceMacs, ApiMapper apiMapper, Subscriber subscriber) {
        // Built the same way as in addMacs2BlackWhiteList, including duplicates and empty-list
        // behaviour, so both calls see identically shaped input.
        JSONArray macArray = new JSONArray();
        for (String deviceMac : deviceMacs) {
            macArray.put(deviceMac);
        }
        // Mirrors the add request but calls del_list. The macfilter value selects which list the
        // MACs are removed from.
        RequestParams deleteWhiteListParams = RomApi.this.createReqParam("device.macfilter.del_list", rid)
                .addParameter("maclist", macArray).addParameter("macfilter", (isWhiteListMode ? "allow" : "deny"));
        return singleExecute(deleteWhiteListParams, apiMapper,  subscriber);
    }

    // 查看某个设备是否允许连接
    public Subscription checkIsAllowDeviceLink(String rid, String deviceMac, ApiMapper apiMapper, Subscriber subscriber) {
        // Checks one device. The MAC is sent as a plain string, not wrapped in an array as in
        // setDeviceLinkAllow.
        RequestParams deleteWhiteListParams = RomApi.this.createReqParam("device.macfilter.check_status", rid)
                .addParameter("mac", deviceMac);
        return singleExecute(deleteWhiteListParams, apiMapper,  subscriber);
    }

    // 允许或禁止指定设备连接
    public Subscription setDeviceLinkAllow(String rid, String deviceMac, boolean isAllowLink, ApiMapper apiMapper, Subscriber subscriber) {
        // The allow and forbid methods take a maclist array, so the single MAC is wrapped in a
        // one-element array.
        JSONArray macArray = new JSONArray();
        macArray.put(deviceMac);
        // The boolean picks the remote method: true gives allow, false gives forbid. No macfilter
        // mode is sent, unlike the list methods.
        RequestParams deleteWhiteListParams = RomApi.this.createReqParam((isAllowLink ? "device.macfilter.allow" : "device.macfilter.forbid"), rid)
                .addParameter("maclist", macArray);
        return singleExecute(deleteWhiteListParams, apiMapper,  subscriber);
    }

    /**
     * Deprecated 老黑白名单模式下使用
     * 获取黑名单或白名单
     *
     * @param rid
     * @return
     */
    @Deprecated
    public Subscription getBlackOrWhiteList(String rid, boolean isBlack, ApiMapper apiMapper, Subscriber subscriber) {
        // The flag is inverted compared with getBlackWhiteList: isBlack true sends deny, false
        // sends allow.
        RequestParams getBlackListParams = RomApi.this.createReqParam("device.macfilter.get_list", rid)
                .addParameter("macfilter", (isBlack ? "deny" : "allow"));
        return singleExecute(getBlackListParams, apiMapper,  subscriber);
    }

    /**
     * 获取访客Wifi状态
     *
     * @param rid
     * @return
     */
    public Subscription getGuestWifiStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // The type parameter is fixed to guest. The start, set and stop calls for the guest
        // network send the same value.
        RequestParams getGuestWifiStatusParams = RomApi.this.createReqParam("wireless.guest.get_status", rid)
                .addParameter("type", "guest");
        return singleExecute(getGuestWifiStatusParams, apiMapper,  subscriber);
    }

    /**
     * 访客Wifi打开方法
     *
     * @param rid
     * @param stopTimeout 自动关闭的超时
     * @return
     */
    public Subscription startGuestWifiStatus(String rid, int stopTimeout, ApiMapper apiMapper, Subscriber subscriber) {
        // hide_timeout is always 0 and stopTimeout is passed through unchanged, so zero or
        // negative values reach the router without any check here.
        RequestParams getGuestWifiStatusParams = RomApi.this.createReqParam("wireless.guest.start", rid)
                .addParameter("type", "guest")
                .addParameter("hide_timeout", 0)
                .addParameter("stop_timeout", stopTimeout);
        return singleExecute(getGuestWifiStatusParams, apiMapper,  subscriber);
    }

    /**
     * 访客Wifi修改名称密码方法
     *
     * @param rid
     * @param ssid     ssid 为空则不修改
     * @param password 密码 为空则不加密
     * @return
     */
    public Subscription setGuestWifiInfo(String rid, String ssid, String password, ApiMapper apiMapper, Subscriber subscriber) {
        // Built first with only the type, then extended conditionally, so absent fields are simply
        // not sent.
        RequestParams setGuestWifiInfoParams = RomApi.this.createReqParam("wireless.guest.set_info", rid)
                .addParameter("type", "guest");
        // TextUtils.isEmpty is true for both null and "", so either leaves the SSID key out
        // entirely.
        if (!TextUtils.isEmpty(ssid)) {
            setGuestWifiInfoParams.addParameter("ssid", ssid);
        }

        // A null or empty password sends key "" with encryption none. Any other value sends the
        // password with mixed-psk, so encryption always follows the password.
        if (TextUtils.isEmpty(password)) {
            setGuestWifiInfoParams.addParameter("key", "");
            setGuestWifiInfoParams.addParameter("encryption", "none");
        } else {
            setGuestWifiInfoParams.addParameter("key", password);
            setGuestWifiInfoParams.addParameter("encryption", "mixed-psk");
        }
        return singleExecute(setGuestWifiInfoParams, apiMapper,  subscriber);
    }

    /**
     * 访客Wifi关闭方法
     *
     * @param rid
     */
    public Subscription stopGuestWifi(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Carries the same guest type as the start call.
        RequestParams stopGuestWifiParams = RomApi.this.createReqParam("wireless.guest.stop", rid)
                .addParameter("type", "guest");
        return singleExecute(stopGuestWifiParams, apiMapper,  subscriber);
    }

    /**
     * 访客Wifi下 获取在线设备
     *
     * @param rid
     */
    public Subscription getGuestOnlineDevice(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // The date is today's, taken from DateUtil at the moment of the call. online is "1" and
        // master is "0", whereas getSpeedUpConnList sends master "1" for the main network.
        RequestParams stopGuestWifiParams = RomApi.this.createReqParam("device.sta.list", rid)
                .addParameter("date", DateUtil.getToday_yyyyMMdd())
                .addParameter("online", "1")
                .addParameter("master", "0");
        return singleExecute(stopGuestWifiParams, apiMapper,  subscriber);
    }

    /**
     * 访客Wifi下 获取在线设备数量
     *
     * @param rid
     */
    public Subscription getGuestOnlineDeviceCount(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method as getConnDeviceNum. The guest figures are picked out by the mapper.
        RequestParams getDeviceCountParams = RomApi.this.createReqParam("device.sta.get_sta_stat", rid);
        return singleExecute(getDeviceCountParams, apiMapper,  subscriber);
    }

    /**
     * 获取设备信息及2.4G、5G Wifi信息
     *
     * @param rid
     * @return
     */
    public Subscription getWifiInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Sends exactly the same three requests, in the same order, as getDualBandWifiInfo.
        RequestParams getDeviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams getSmallWifiInfoParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams getMaxWifiInfoParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        return multicExecute(subscriber, apiMapper, getDeviceInfoParams, getSmallWifiInfoParams, getMaxWifiInfoParams);
    }

    /**
     * 获取所有Wifi信息(单频路由)
     *
     * @param rid
     * @return
     */
    public Subscription getSingleBandWifiInfo(String rid,  ApiMapper apiMapper, Subscriber subscriber) {
        // Single-band variant: device info plus the master interface only.
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams);
    }

    /**
     * 获取所有Wifi信息及可选信道信息(单频路由)
     *
     * @param rid
     * @param isChannelSupportAutoAssign 是否支持信道自动选择 支持时查询信道质量 否则查询信道排名
     * @return wifi类型为空时返回null
     */
    public Subscription getSingleBandWifiInfoWithChannelList(String rid, RouterWifiType wifi24G,
                                                             boolean isChannelSupportAutoAssign, ApiMapper apiMapper, Subscriber subscriber) {
        // A null wifi type returns null without calling the subscriber, since the channel request
        // needs the type's device.
        if (wifi24G == null) {
            return null;
        }

        // Device info and the master interface are always requested. Only the third request varies
        // with the flag below.
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams channel2GParams;
        // true asks for channel quality and false for channel rank. Both use the device of the
        // given wifi type.
        if (isChannelSupportAutoAssign) {
            channel2GParams = RomApi.this.createReqParam("wireless.get_channel_quality", rid)
                    .addParameter("device", wifi24G.getDevice());
        } else {
            channel2GParams = RomApi.this.createReqParam("wireless.get_channel_rank", rid)
                    .addParameter("device", wifi24G.getDevice());
        }

        // The order is device info, 2.4G interface, channel data. The channel entry is third
        // whichever branch was taken.
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, channel2GParams);
    }

    /**
     * 获取所有Wifi信息及定时开关信息(单频路由)
     *
     * @param rid
     * @return
     */
    public Subscription getSingleBandWifiInfoWithTimer(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Single-band timer: only the 2.4G sleep schedule is read.
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams timer2GParams = RomApi.this.createReqParam("wireless.get_24g_sleep", rid);
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, timer2GParams);
    }

    /**
     * 获取所有Wifi信息(双频路由)
     *
     * @param rid
     * @return
     */
    public Subscription getDualBandWifiInfo(String rid, ApiMapper apiMapper, Subscriber subscriber
    ) {
        // masterac is the interface name used throughout this class for the 5G side, alongside
        // master for 2.4G.
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams iface5GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, iface5GParams);
    }

    /**
     * 获取所有Wifi信息及可选信道信息(双频路由)
     *
     * @param rid
     * @param isChannelSupportAutoAssign 是否支持信道自动选择 支持时查询信道质量 否则查询信道排名
     * @return wifi类型为空时返回null
     */
    public Subscription getDualBandWifiInfoWithChannelList(String rid
            , RouterWifiType wifi24G, boolean isChannelSupportAutoAssign, ApiMapper apiMapper, Subscriber subscriber
    ) {
        // Returns null before building anything when the wifi type is missing.
        if (wifi24G == null) {
            return null;
        }
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams iface5GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        // Only the 2.4G radio's channel data is queried, taken from wifi24G's device. The 5G
        // interface is read for info only.
        RequestParams channel2GParams;
        if (isChannelSupportAutoAssign) {
            channel2GParams = RomApi.this.createReqParam("wireless.get_channel_quality", rid)
                    .addParameter("device", wifi24G.getDevice());
        } else {
            channel2GParams = RomApi.this.createReqParam("wireless.get_channel_rank", rid)
                    .addParameter("device", wifi24G.getDevice());
        }
        // Four requests: device info, 2.4G, 5G, then the channel data last.
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, iface5GParams, channel2GParams);
    }

    /**
     * 获取所有Wifi信息及定时开关信息(双频路由)
     *
     * @param rid
     * @return
     */
    public Subscription getDualBandWifiInfoWithTimer(String rid, ApiMapper apiMapper, Subscriber subscriber
    ) {
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams iface5GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        // The 2.4G and 5G schedules come from separate remote methods, appended after the
        // interface reads.
        RequestParams timer2GParams = RomApi.this.createReqParam("wireless.get_24g_sleep", rid);
        RequestParams timer5GParams = RomApi.this.createReqParam("wireless.get_5g_sleep", rid);
        // Five requests in order: device info, 2.4G, 5G, 2.4G timer, 5G timer.
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, iface5GParams,
                timer2GParams, timer5GParams);
    }


    /**
     * 获取所有Wifi信息(三频路由)
     *
     * @param rid
     * @return
     */
    public Subscription getTripleBandWifiInfo(String rid, ApiMapper apiMapper, Subscriber subscriber
    ) {
        // Tri-band adds the masterac2 interface on top of the dual-band set.
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams iface5GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        RequestParams iface5G2Params = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac2");
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, iface5GParams
                , iface5G2Params);
    }

    /**
     * 获取所有Wifi信息及信道质量(三频路由)
     *
     * @param rid
     * @return wifi类型为空时返回null
     */
    public Subscription getTripleBandWifiInfoWithChannelList(String rid
            , RouterWifiType wifi24G, ApiMapper apiMapper, Subscriber subscriber
    ) {
        // Null type returns null, as in the single- and dual-band variants.
        if (wifi24G == null) {
            return null;
        }
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams iface5GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        RequestParams iface5G2Params = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac2");
        // Unlike the single- and dual-band variants, tri-band always asks for channel quality and
        // has no rank option.
        RequestParams channel2GParams = RomApi.this.createReqParam("wireless.get_channel_quality"
                , rid).addParameter("device", wifi24G.getDevice());
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, iface5GParams,
                iface5G2Params, channel2GParams);
    }

    /**
     * 获取所有Wifi信息及定时开关信息(三频路由)
     *
     * @param rid
     * @return
     */
    public Subscription getTripleBandWifiInfoWithTimer(String rid, ApiMapper apiMapper, Subscriber subscriber
    ) {
        RequestParams deviceInfoParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams iface2GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams iface5GParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        RequestParams iface5G2Params = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac2");
        // For tri-band, the masterac timer is read with get_5g1_sleep and masterac2 with
        // get_5g_sleep. This matches setWifiTimerState, which writes TRIPLE_BAND_WIFI_5G1 to
        // set_5g1_sleep and TRIPLE_BAND_WIFI_5G2 to set_5g_sleep.
        RequestParams timer2GParams = RomApi.this.createReqParam("wireless.get_24g_sleep", rid);
        RequestParams timer5GParams = RomApi.this.createReqParam("wireless.get_5g1_sleep", rid);
        RequestParams timer5G2Params = RomApi.this.createReqParam("wireless.get_5g_sleep", rid);
        // Seven requests: device info, three interfaces in 2.4G, 5G, 5G2 order, then three timers
        // in the same band order.
        return multicExecute(subscriber, apiMapper, deviceInfoParams, iface2GParams, iface5GParams,
                iface5G2Params,
                timer2GParams, timer5GParams, timer5G2Params);
    }

    /**
     * 修改wifi信道
     *
     * @param rid
     * @param wifi24g wifiType
     * @param channel 信道号
     * @return
     */
    public Subscription changeWifiChannel(String rid, RouterWifiType wifi24g, int channel, ApiMapper apiMapper, Subscriber subscriber) {
        // Null type returns null. Otherwise the device comes from whatever type is passed, not
        // only a 2.4G one.
        if (wifi24g == null) {
            return null;
        }

        // The channel number goes out as given, with no range check against the list the router
        // offered.
        RequestParams initialParams = RomApi.this.createReqParam("wireless.set_channel", rid)
                .addParameter("device", wifi24g.getDevice())
                .addParameter("channel", channel);
        return singleExecute(initialParams, apiMapper,  subscriber);
    }

    /**
     * 修改wifi开关状态
     *
     * @param rid
     * @param wifiType RouterWifiType
     * @param needOpen 是否开启 true启动 false停止
     * @return
     */
    public Subscription setRouterWifiState(String rid, RouterWifiType wifiType, boolean needOpen, ApiMapper apiMapper, Subscriber subscriber) {
        // Null type returns null before any request is built.
        if (wifiType == null) {
            return null;
        }
        RequestParams initialParams;
        // Merged types switch all bands at once through set_master_status with 1 or 0. Any other
        // type starts or stops just its own interface by ifname.
        if (wifiType == RouterWifiType.DUAL_BAND_WIFI_MERGED || wifiType == RouterWifiType.TRIPLE_BAND_WIFI_MERGED) {
            initialParams = RomApi.this.createReqParam("wireless.set_master_status", rid)
                    .addParameter("status", (needOpen ? 1 : 0));
        } else {
            initialParams = RomApi.this.createReqParam((needOpen ? "wireless.start" : "wireless.stop"), rid)
                    .addParameter("ifname", wifiType.getIfname());
        }
        return singleExecute(initialParams, apiMapper,  subscriber);
    }

    /**
     * 修改wifi是否合并
     *
     * @param rid
     * @param needMerge 是否合并 true 启动合并 false停止合并
     * @return
     */
    public Subscription setRouterWifi2Merge(String rid, boolean needMerge, ApiMapper apiMapper, Subscriber subscriber) {
        // Does the same as mergeWifi or unmergeWifi, chosen by the flag.
        RequestParams initialParams = RomApi.this.createReqParam((needMerge ? "wireless.merge_wifi" : "wireless.split_wifi"), rid);
        return singleExecute(initialParams, apiMapper,  subscriber);
    }

    /**
     * 修改wifi信息
     *
     * @param rid
     * @param target RouterWifiType
     * @param info   修改内容
     * @return
     */
    public Subscription setWifiInfo(String rid, RouterWifiType target, RouterWifiInfo info, ApiMapper apiMapper, Subscriber subscriber) {
        // Either argument null returns null with nothing sent.
        if (target == null || info == null) {
            return null;
        }
        RequestParams initialParams;
        // Merged types update the shared settings through set_master_info with no ifname. Separate
        // bands go through set_iface_info for target's interface. hidden is sent as 1 or 0 in both
        // cases.
        if (target == RouterWifiType.DUAL_BAND_WIFI_MERGED || target == RouterWifiType.TRIPLE_BAND_WIFI_MERGED) {
            initialParams = RomApi.this.createReqParam("wireless.set_master_info", rid)
                    .addParameter("ssid", info.getSsid())
                    .addParameter("hidden", (info.isHidden() ? 1 : 0))
                    .addParameter("encryption", info.getEncryption())
                    .addParameter("key", info.getKey())
                    .addParameter("authurl", info.getAuthurl())
                    .addParameter("authKey", info.getKey());
        } else {
            initialParams = RomApi.this.createReqParam("wireless.set_iface_info", rid)
                    .addParameter("ifname", target.getIfname())
                    .addParameter("ssid", info.getSsid())
                    .addParameter("hidden", (info.isHidden() ? 1 : 0))
                    .addParameter("encryption", info.getEncryption())
                    .addParameter("key", info.getKey())
                    .addParameter("authurl", info.getAuthurl())
                    .addParameter("authKey", info.getKey());
        }
        return singleExecute(initialParams, apiMapper,  subscriber);
    }

    /**
     * 设置合并后的wifi信息
     *
     * @param rid
     * @param info 修改内容
     * @return
     */
    @Deprecated
    public Subscription setMergedWifiInfo(String rid, WifiInfo info, ApiMapper apiMapper, Subscriber subscriber) {
        // A null info returns null. The fields sent match the merged branch of setWifiInfo, taken
        // from WifiInfo instead of RouterWifiInfo.
        if (info == null) {
            return null;
        }
        RequestParams initialParams = RomApi.this.createReqParam("wireless.set_master_info", rid)
                .addParameter("ssid", info.getSsid())
                .addParameter("hidden", (info.isHidden() ? 1 : 0))
                .addParameter("encryption", info.getEncryption())
                .addParameter("key", info.getKey())
                .addParameter("authurl", info.getAuthurl())
                .addParameter("authKey", info.getKey());
        return singleExecute(initialParams, apiMapper,  subscriber);
    }

    /**
     * 获取2.4G与5G wifi定时开关信息
     *
     * @param rid
     * @return
     */
    public Subscription getWifiTimer(String rid, ApiMapper apiMapper, Subscriber subscriber
    ) {
        // Dual-band timers only. Tri-band routers need getTripleBandWifiInfoWithTimer to also read
        // get_5g1_sleep.
        RequestParams getD2GParams = RomApi.this.createReqParam("wireless.get_24g_sleep", rid);
        RequestParams getD5GParams = RomApi.this.createReqParam("wireless.get_5g_sleep", rid);
        return multicExecute(subscriber, apiMapper, getD2GParams, getD5GParams);
    }

    /**
     * 设置路由器wifi定时开关
     *
     * @param rid
     * @param target    wifi类型
     * @param wifiTimer 如果定时是开的 开始与结束时钟
     * @return
     */
    public Subscription setWifiTimerState(String rid, RouterWifiType target,
                                          RouterWifiTimer wifiTimer, ApiMapper apiMapper, Subscriber subscriber) {
        // Null target returns null.
        if (target == null) {
            return null;
        }
        String method = null;
        // All 2.4G and merged types map to set_24g_sleep. DUAL_BAND_WIFI_5G and
        // TRIPLE_BAND_WIFI_5G2 map to set_5g_sleep, and TRIPLE_BAND_WIFI_5G1 maps to
        // set_5g1_sleep. Any other value leaves method null.
        switch (target) {
            case SINGLE_BAND_WIFI_24G:
                method = "wireless.set_24g_sleep";
                break;
            case DUAL_BAND_WIFI_24G:
                method = "wireless.set_24g_sleep";
                break;
            case TRIPLE_BAND_WIFI_24G:
                method = "wireless.set_24g_sleep";
                break;
            case DUAL_BAND_WIFI_MERGED:
                method = "wireless.set_24g_sleep";
                break;
            case TRIPLE_BAND_WIFI_MERGED:
                method = "wireless.set_24g_sleep";
                break;
            case DUAL_BAND_WIFI_5G:
                method = "wireless.set_5g_sleep";
                break;
            case TRIPLE_BAND_WIFI_5G2:
                method = "wireless.set_5g_sleep";
                break;
            case TRIPLE_BAND_WIFI_5G1:
                method = "wireless.set_5g1_sleep";
                break;
            default:
                break;
        }
        // wifiTimer is not null-checked, so a null timer throws NullPointerException here.
        boolean needOpen = wifiTimer.isRunning();
        RequestParams initialParams = RomApi.this.createReqParam(method, rid);
        // Example: a timer running from 7:30 to 23:00 on weekdays only sends status 1, up_hour 7,
        // up_min 30, down_hour 23, down_min 0, weekday_active 1. The start time becomes up and the
        // stop time becomes down.
        if (needOpen) {
            initialParams.addParameter("status", 1)
                    .addParameter("up_hour", wifiTimer.getStartHour())
                    .addParameter("up_min", wifiTimer.getStartMin())
                    .addParameter("down_hour", wifiTimer.getStopHour())
                    .addParameter("down_min", wifiTimer.getStopMin())
                    .addParameter("weekday_active", (wifiTimer.isRunning4OnlyWeekday() ? 1 : 0));
        } else {
            // Turning the timer off sends only status 0. The router receives no times.
            initialParams.addParameter("status", 0);
        }
        return singleExecute(initialParams, apiMapper,  subscriber);
    }

    /**
     * Deprecated 关闭wifi定时开关
     *
     * @param rid
     * @param isWifi5g  是否为5G wifi
     * @return
     */
    @Deprecated
    public Subscription setWifiTimerClose(String rid, boolean isWifi5g, ApiMapper apiMapper, Subscriber subscriber) {
        // The flag only picks between the 2.4G and 5G methods, so there is no way to reach
        // set_5g1_sleep from here.
        RequestParams openWifiParams = RomApi.this.createReqParam(isWifi5g ? "wireless.set_5g_sleep" : "wireless.set_24g_sleep", rid)
                .addParameter("status", 0);
        return singleExecute(openWifiParams, apiMapper,  subscriber);
    }

    /**
     * Deprecated 开启wifi定时开关
     *
     * @param rid
     * @param isWifi5g
     * @param timer
     * @return
     */
    @Deprecated
    public Subscription setWifiTimerOpen(String rid, boolean isWifi5g, WifiSleep timer, ApiMapper apiMapper, Subscriber subscriber) {
        // A null timer returns null without sending.
        if (timer == null) {
            return null;
        }
        // Sends the same parameter set as the enabled branch of setWifiTimerState, but takes the
        // times from WifiSleep.
        String method = isWifi5g ? "wireless.set_5g_sleep" : "wireless.set_24g_sleep";
        RequestParams closeWifiParams = RomApi.this.createReqParam(method, rid)
                .addParameter("status", 1)
                .addParameter("up_hour", timer.getUpHour())
                .addParameter("up_min", timer.getUpMinute())
                .addParameter("down_hour", timer.getDownHour())
                .addParameter("down_min", timer.getDownMinute())
                .addParameter("weekday_active", (timer.isOnlyWeekDay() ? 1 : 0));
        return singleExecute(closeWifiParams, apiMapper,  subscriber);
    }

    /**
     * 获取加速的连接设备与当前所有加速状态设备
     *
     * @param rid
     * @return
     */
    public Subscription getSpeedUpConnList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Like getGuestOnlineDevice, but master is "1", so main-network devices online today are
        // listed.
        RequestParams getDeviceParams = RomApi.this.createReqParam("device.sta.list", rid)
                .addParameter("date", DateUtil.getToday_yyyyMMdd())
                .addParameter("online", "1")
                .addParameter("master", "1");
        RequestParams getSpeedUpStatus = RomApi.this.createReqParam("network.qos.get_speedup", rid);
        // The speed-up status comes first and the device list second, the reverse of the order
        // they were built in.
        return multicExecute(subscriber, apiMapper, getSpeedUpStatus, getDeviceParams);
    }

    /**
     * 设备加速
     *
     * @param rid
     * @return
     */
    public Subscription setSpeedUp(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // mode "4" and stop_timeout "60" are fixed string values. setDeviceSmartQosConfig uses the
        // same remote method with caller-supplied integers instead.
        RequestParams speedUpParams = RomApi.this.createReqParam("network.qos.set", rid)
                .addParameter("mac", mac)
                .addParameter("mode", "4")
                .addParameter("stop_timeout", "60");
        return singleExecute(speedUpParams, apiMapper,  subscriber);
    }

    /**
     * 停止设备加速
     *
     * @param rid
     * @return
     */
    public Subscription stopSpeedUp(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // The MAC is sent as given. cancelSpeedUp uses the same remote method but passes the MAC
        // through MacUtil.fillColon first.
        RequestParams stopSpeedParams = RomApi.this.createReqParam("network.qos.del_speedup", rid)
                .addParameter("mac", mac);
        return singleExecute(stopSpeedParams, apiMapper,  subscriber);
    }

    /**
     * 获取Hnat状态
     *
     * @param rid
     * @return
     */
    public Subscription getHnatStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Read-only. startHnat and stopHnat change the state this returns.
        RequestParams stopSpeedParams = RomApi.this.createReqParam("network.hnat.get_status", rid);
        return singleExecute(stopSpeedParams, apiMapper,  subscriber);
    }

    /**
     * 开启Hnat
     *
     * @param rid
     * @return
     */
    public Subscription startHnat(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters; the router decides the outcome.
        RequestParams startHnat = RomApi.this.createReqParam("network.hnat.start", rid);
        return singleExecute(startHnat, apiMapper,  subscriber);
    }

    /**
     * 停止Hnat
     *
     * @param rid
     * @return
     */
    public Subscription stopHnat(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Counterpart to startHnat.
        RequestParams stopHnat = RomApi.this.createReqParam("network.hnat.stop", rid);
        return singleExecute(stopHnat, apiMapper,  subscriber);
    }

    /**
     * 发现所有rpt与智联设备
     *
     * @param rid
     * @return
     */
    public Subscription discoverRptAndSmartConn(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Discovery covers both kinds of device in one call. discoverRpt limits it to rpt.
        RequestParams discoverRptParams = RomApi.this.createReqParam("device.apmgr.discover_fastlink", rid);
        return singleExecute(discoverRptParams, apiMapper,  subscriber);
    }

    /**
     * 发现所有rpt
     *
     * @param rid
     * @return
     */
    public Subscription discoverRpt(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Its results can be bound with bindRpt, while bindRptOrSmartConn handles the wider
        // discovery.
        RequestParams discoverRptParams = RomApi.this.createReqParam("device.apmgr.discover_rpt", rid);
        return singleExecute(discoverRptParams, apiMapper,  subscriber);
    }

    /**
     * 绑定智联或rpt的mac
     *
     * @param rid
     * @param discoverMac 待绑定的mac地址
     * @return
     */
    public Subscription bindRptOrSmartConn(String rid, String discoverMac, ApiMapper apiMapper, Subscriber subscriber) {
        // The MAC is sent unmodified under the key mac, unlike bindApByAc, which uses ap_mac.
        RequestParams bindRpt = RomApi.this.createReqParam("device.apmgr.allow_fastlink", rid)
                .addParameter("mac", discoverMac);
        return singleExecute(bindRpt, apiMapper,  subscriber);
    }

    /**
     * 绑定rpt的mac
     *
     * @param rid
     * @param rptMac rpt的mac地址
     * @return
     */
    public Subscription bindRpt(String rid, String rptMac, ApiMapper apiMapper, Subscriber subscriber) {
        // Uses the same mac key as bindRptOrSmartConn but a different remote method.
        RequestParams bindRpt = RomApi.this.createReqParam("device.apmgr.bind_rpt", rid)
                .addParameter("mac", rptMac);
        return singleExecute(bindRpt, apiMapper,  subscriber);
    }

    /**
     * 获取游戏加速状态
     *
     * @param rid
     * @return
     */
    public Subscription getGameSpeedUpStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Also requested as the seventh entry of checkToolSwitchStatus.
        RequestParams getStatus = RomApi.this.createReqParam("network.qos.get_game_accelerate", rid);
        return singleExecute(getStatus, apiMapper,  subscriber);
    }

    // 开启或者更新游戏加速 上下行带宽乘以1000后下发
    public Subscription startOrUpdateGameSpeedUp(String rid, int totalUpBand, int totalDownBand, ApiMapper apiMapper, Subscriber subscriber) {
        // Bandwidths are scaled by 1000 in int arithmetic, so 20 becomes 20000. Values above
        // 2147483 overflow and wrap negative. radio is always 8.
        RequestParams getStatus = RomApi.this.createReqParam("network.qos.start_game_accelerate", rid)
                .addParameter("up", totalUpBand * 1000)
                .addParameter("down", totalDownBand * 1000)
                .addParameter("radio", 8);
        return singleExecute(getStatus, apiMapper,  subscriber);
    }

    // 停止游戏加速
    public Subscription stopGameSpeedUp(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters; ends whatever startOrUpdateGameSpeedUp set.
        RequestParams getStatus = RomApi.this.createReqParam("network.qos.stop_game_accelerate", rid);
        return singleExecute(getStatus, apiMapper,  subscriber);
    }

    // 获取智能限速状态
    public Subscription getSmartQosStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Also used as the first request of getConnTagQosData and in checkToolSwitchStatus.
        RequestParams getStatus = RomApi.this.createReqParam("network.qos.get_total", rid);
        return singleExecute(getStatus, apiMapper,  subscriber);
    }

    /**
     * 开启或者更新智能限速
     *
     * @param rid
     * @param mode
     * @param totalUpBand   上行总带宽 乘以1000后下发
     * @param totalDownBand 下行总带宽 乘以1000后下发
     * @return
     */
    public Subscription startOrUpdateSmartQos(String rid, int mode, int totalUpBand, int totalDownBand, ApiMapper apiMapper, Subscriber subscriber) {
        // mode is sent unscaled while both totals are multiplied by 1000. For example, 50 and 100
        // become total_up 50000 and total_down 100000, with the same int overflow limit as game
        // acceleration.
        RequestParams getStatus = RomApi.this.createReqParam("network.qos.start", rid)
                .addParameter("mode", mode)
                .addParameter("total_up", totalUpBand * 1000)
                .addParameter("total_down", totalDownBand * 1000);
        return singleExecute(getStatus, apiMapper,  subscriber);
    }

    // 停止智能限速
    public Subscription stopSmartQos(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters; ends the limit configured by startOrUpdateSmartQos.
        RequestParams getStatus = RomApi.this.createReqParam("network.qos.stop", rid);
        return singleExecute(getStatus, apiMapper,  subscriber);
    }

    /**
     * 设置/修改 设备智能限/控速
     *
     * @param rid
     * @param mac       目标设备mac
     * @param mode      模式
     * @param priority  优先级
     * @param limitUp   上行限速 乘以1000后下发
     * @param limitDown 下行限速 乘以1000后下发
     * @param keepS     多久后结束
     * @return
     */
    public Subscription setDeviceSmartQosConfig(String rid, String mac, int mode, int priority,
                                     int limitUp, int limitDown, int keepS, ApiMapper apiMapper, Subscriber subscriber) {
        // Only up and down are scaled by 1000. mac, mode, prio and keepS go out unchanged, so
        // keepS is sent as-is under stop_timeout.
        RequestParams setDevice = RomApi.this.createReqParam("network.qos.set", rid)
                .addParameter("mac", mac)
                .addParameter("mode", mode)
                .addParameter("prio", priority)
                .addParameter("up", limitUp * 1000)
                .addParameter("down", limitDown * 1000)
                .addParameter("stop_timeout", keepS);
        return singleExecute(setDevice, apiMapper,  subscriber);
    }


    /**
     * 设置访客wifi限速
     *
     * @param rid
     * @param limitUp   上行限速 乘以1000后下发
     * @param limitDown 下行限速 乘以1000后下发
     * @return
     */
    public Subscription setGustWifiSmartQos(String rid, int limitUp,
                                                             int limitDown, ApiMapper apiMapper, Subscriber subscriber) {
        // Both guest limits are multiplied by 1000, e.g. 5 becomes 5000. No MAC is involved
        // because the limit applies to the guest network as a whole.
        RequestParams setDevice = RomApi.this.createReqParam("network.qos.set_guest", rid)
                .addParameter("guest_up", limitUp * 1000)
                .addParameter("guest_down", limitDown * 1000);
        return singleExecute(setDevice, apiMapper,  subscriber);
    }

    /**
     * 获取所有设备的智能限/控速数据
     *
     * @param rid
     * @return
     */
    public Subscription getAllDeviceSmartQosConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Without a mac parameter the list covers all devices. getDeviceSmartQosConfig narrows the
        // same call to one MAC.
        RequestParams getDeviceQos = RomApi.this.createReqParam("network.qos.list", rid);
        return singleExecute(getDeviceQos, apiMapper,  subscriber);
    }

    /**
     * 获取单个设备的智能限/控速数据
     *
     * @param rid
     * @param deviceMac 目标mac
     * @return
     */
    public Subscription getDeviceSmartQosConfig(String rid, String deviceMac, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method as getAllDeviceSmartQosConfig, with mac added to narrow the result.
        RequestParams getDeviceQos = RomApi.this.createReqParam("network.qos.list", rid)
                .addParameter("mac", deviceMac);
        return singleExecute(getDeviceQos, apiMapper,  subscriber);
    }

    /**
     * 获取智能限速总开关与所有设备的智能限/控速数据
     *
     * @param rid
     * @return
     */
    public Subscription getConnTagQosData(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // The total switch comes first and the per-device list second in the batch.
        RequestParams getQosTotal = RomApi.this.createReqParam("network.qos.get_total", rid);
        RequestParams getDeviceQos = RomApi.this.createReqParam("network.qos.list", rid);
        return multicExecute(subscriber, apiMapper, getQosTotal, getDeviceQos);
    }

    /**
     * 获取设备通知列表
     *
     * @param rid
     * @param apiMapper
     * @param subscriber
     * @return
     */
    public Subscription getConnTagNotify(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Single read with no filters.
        RequestParams getDeviceTagNotify = RomApi.this.createReqParam("device.notify.list", rid);
        return singleExecute(getDeviceTagNotify, apiMapper,  subscriber);
    }

    /**
     * 获取连接设备历史数据、iot设备、ap列表及连接记录
     *
     * @param rid
     * @return
     */
    public Subscription getConnHistory(String rid, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // Same four requests as connDeviceHistory, but here the AP list is third and the
        // connection record last. A mapper shared between the two would see different positions.
        RequestParams getDeviceList = RomApi.this.createReqParam("device.sta.list", rid)
                .addParameter("date", date);
        RequestParams getDeviceIotList = RomApi.this.createReqParam("device.iot.list", rid)
                .addParameter("group_id", "");
        // ROM 1.2.6 以上使用 apmgr 接口
        RequestParams getDeviceApList = VersionUtil.isVersionAAboveLimitB(RouterManager.getCurrentRomVersion(), "1.2.6") ? RomApi.this.createReqParam("device.apmgr.list", rid) : RomApi.this.createReqParam("device.ap.list", rid);
        RequestParams getGstDeviceList = RomApi.this.createReqParam("device.sta.get_conn_record", rid)
                .addParameter("date", date);
        return multicExecute(subscriber, apiMapper, getDeviceList, getDeviceIotList, getDeviceApList, getGstDeviceList);
    }

    /**
     * 获取连接设备历史数据、iot设备、ap列表及连接记录
     *
     * @param rid
     * @param isMaster 是否为主网络设备
     * @return
     */
    public Subscription getConnHistory(String rid, boolean isMaster, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // master is sent as an integer, 1 or 0, whereas getGuestOnlineDevice and
        // getSpeedUpConnList send it as the strings "0" and "1". Batch order matches the other
        // getConnHistory overload.
        RequestParams getDeviceList = RomApi.this.createReqParam("device.sta.list", rid)
                .addParameter("date", date)
                .addParameter("master", (isMaster ? 1 : 0));
        RequestParams getDeviceIotList = RomApi.this.createReqParam("device.iot.list", rid)
                .addParameter("group_id", "");
        // ROM 1.2.6 以上使用 apmgr 接口
        RequestParams getDeviceApList = VersionUtil.isVersionAAboveLimitB(RouterManager.getCurrentRomVersion(), "1.2.6") ? RomApi.this.createReqParam("device.apmgr.list", rid) : RomApi.this.createReqParam("device.ap.list", rid);
        RequestParams getGstDeviceList = RomApi.this.createReqParam("device.sta.get_conn_record", rid)
                .addParameter("date", date);
        return multicExecute(subscriber, apiMapper, getDeviceList, getDeviceIotList, getDeviceApList, getGstDeviceList);
    }

    /**
     * 获取连接设备历史数据 不含连接记录
     *
     * @param rid
     * @return
     */
    public Subscription getConnHistoryWithoutTime(String rid, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // Drops the connection-record request, leaving three: station list, IoT list, AP list.
        RequestParams getDeviceList = RomApi.this.createReqParam("device.sta.list", rid)
                .addParameter("date", date);
        RequestParams getDeviceIotList = RomApi.this.createReqParam("device.iot.list", rid)
                .addParameter("group_id", "");
        // ROM 1.2.6 以上使用 apmgr 接口
        RequestParams getDeviceApList = VersionUtil.isVersionAAboveLimitB(RouterManager.getCurrentRomVersion(), "1.2.6") ? RomApi.this.createReqParam("device.apmgr.list", rid) : RomApi.this.createReqParam("device.ap.list", rid);
        return multicExecute(subscriber, apiMapper, getDeviceList, getDeviceIotList, getDeviceApList);
    }

    /**
     * 获取星空节点设备列表
     *
     * @param rid
     * @return
     */
    public Subscription getStarConnDeviceList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Read-only list with no filter.
        RequestParams getDeviceList = RomApi.this.createReqParam("device.star.device_list", rid);
        return singleExecute(getDeviceList, apiMapper,  subscriber);
    }

    /**
     * 获取实时流量上下行
     *
     * @param rid
     * @return
     */
    public Subscription getRealTimeTraffic(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Without mac the router reports overall traffic. The overload below adds mac for a single
        // device.
        RequestParams getRealTime = RomApi.this.createReqParam("network.ipstat.get_realspeed", rid);
        return singleExecute(getRealTime, apiMapper,  subscriber);
    }

    /**
     * 获取某单个设备的实时流量上下行
     *
     * @param rid
     * @return
     */
    public Subscription getRealTimeTraffic(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // The same remote method as the overload above, narrowed by the MAC as given.
        RequestParams getRealTime = RomApi.this.createReqParam("network.ipstat.get_realspeed", rid)
                .addParameter("mac", mac);
        return singleExecute(getRealTime, apiMapper,  subscriber);
    }

    /**
     * 查询某设备在指定日期的流量统计总值
     *
     * @param rid  路由rid
     * @param mac  设备mac
     * @param date 日期
     * @return
     */
    public Subscription getDeviceTotalTraffic(String rid, String mac, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // mac and date are sent unchanged. getConnDeviceTrafficHistory requests per-time history
        // instead of a total.
        RequestParams getDeviceTagList = RomApi.this.createReqParam("network.ipstat.get_total_load", rid)
                .addParameter("mac", mac)
                .addParameter("date", date);
        return singleExecute(getDeviceTagList, apiMapper,  subscriber);
    }

    /**
     * 合并24G与5GWiFi
     *
     * @param rid
     * @return
     */
    public Subscription mergeWifi(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Identical request to setRouterWifi2Merge(rid, true, ...).
        RequestParams mergeWifiParams = RomApi.this.createReqParam("wireless.merge_wifi", rid);
        return singleExecute(mergeWifiParams, apiMapper,  subscriber);
    }

    /**
     * 拆分24G与5GWiFi
     *
     * @param rid
     * @return
     */
    public Subscription unmergeWifi(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Identical request to setRouterWifi2Merge(rid, false, ...).
        RequestParams unmergeWifiParams = RomApi.this.createReqParam("wireless.split_wifi", rid);
        return singleExecute(unmergeWifiParams, apiMapper,  subscriber);
    }

    /**
     * 开启wifi
     *
     * @param rid
     * @param is5g
     * @return
     */
    public Subscription startWifi(String rid, boolean is5g, ApiMapper apiMapper, Subscriber subscriber) {
        // The flag picks masterac or master, so masterac2 cannot be started here. openWifi accepts
        // any interface name.
        RequestParams startWifiParams = RomApi.this.createReqParam("wireless.start", rid)
                .addParameter("ifname", is5g ? "masterac" : "master");
        return singleExecute(startWifiParams, apiMapper,  subscriber);
    }

    /**
     * 开启2.4与5G Wifi
     *
     * @param rid
     * @return
     */
    public Subscription startWifi245g(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Sends the same request as setRouterWifiState for a merged type with needOpen true.
        RequestParams stopWifi245g = RomApi.this.createReqParam("wireless.set_master_status", rid)
                .addParameter("status", 1);
        return singleExecute(stopWifi245g, apiMapper,  subscriber);
    }

    /**
     * wifi停用
     *
     * @param rid
     * @param is5g
     * @return
     */
    public Subscription stopWifi(String rid, boolean is5g, ApiMapper apiMapper, Subscriber subscriber) {
        // Mirrors startWifi with the stop method. Only master and masterac are reachable.
        RequestParams stopWifiParams = RomApi.this.createReqParam("wireless.stop", rid)
                .addParameter("ifname", is5g ? "masterac" : "master");
        return singleExecute(stopWifiParams, apiMapper,  subscriber);
    }

    /**
     * 停用2.4与5G Wifi
     *
     * @param rid
     * @return
     */
    public Subscription stopWifi245g(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Status 0 stops every band through the master switch.
        RequestParams stopWifi245g = RomApi.this.createReqParam("wireless.set_master_status", rid)
                .addParameter("status", 0);
        return singleExecute(stopWifi245g, apiMapper,  subscriber);
    }

    /**
     * 获取支持的wifi信号强度模式列表
     *
     * @param rid
     * @return
     */
    public Subscription getSupporWifiSignalModeList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Read-only list of the available power modes. setWifiSignalMode picks from the fixed
        // values min, max, 140 and 150.
        RequestParams getSupportSignalList = RomApi.this.createReqParam("wireless.get_txpwr_list", rid);
        return singleExecute(getSupportSignalList, apiMapper,  subscriber);
    }

    /**
     * 获取当前wifi信号强度模式
     *
     * @param rid
     * @return
     */
    public Subscription getCurrentWifiSignalMode(String rid, boolean is5G, ApiMapper apiMapper, Subscriber subscriber) {
        // The flag picks radio1 or radio0, so a third radio cannot be queried from here.
        RequestParams getCurrentSignal = RomApi.this.createReqParam("wireless.get_txpwr", rid)
                .addParameter("device", is5G ? "radio1" : "radio0");
        return singleExecute(getCurrentSignal, apiMapper,  subscriber);
    }

    /**
     * 设置wifi信号强度模式
     * mode 1/2/3/4 分别对应 min/max/140/150 其他值按 min
     *
     * @param rid
     * @return
     */
    public Subscription setWifiSignalMode(String rid, RouterWifiType target, int mode, ApiMapper apiMapper, Subscriber subscriber) {
        // Null target returns null before the mode is examined.
        if (target == null) {
            return null;
        }
        String targetMode;
        // Any unlisted mode, including 0 and negatives, falls to the default and sends min.
        switch (mode) {
            case 1:
                targetMode = "min";
                break;
            case 2:
                targetMode = "max";
                break;
            case 3:
                targetMode = "140";
                break;
            case 4:
                targetMode = "150";
                break;
            default:
                targetMode = "min";
                break;
        }
        // The device comes from the wifi type, not from a boolean as in getCurrentWifiSignalMode.
        RequestParams setWifiSignal = RomApi.this.createReqParam("wireless.set_txpwr", rid)
                .addParameter("device", target.getDevice())
                .addParameter("txpwr", targetMode);
        return singleExecute(setWifiSignal, apiMapper,  subscriber);
    }

    /**
     * 获取设备信息、wan状态及信道排名
     *
     * @param rid
     * @param isRadio5G
     * @return
     */
    public Subscription getWiFiChannelWithoutChannelKey(String rid, boolean isRadio5G, ApiMapper apiMapper, Subscriber subscriber) {
        // Three requests: device info, wan status, then channel rank for radio1 or radio0.
        RequestParams getBandTypeParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams getIpParams = RomApi.this.createReqParam("wan.get_status", rid);
        RequestParams getChannelParams = RomApi.this.createReqParam("wireless.get_channel_rank", rid)
                .addParameter("device", isRadio5G ? "radio1" : "radio0");
        return multicExecute(subscriber, apiMapper, getBandTypeParams, getIpParams, getChannelParams);
    }

    /**
     * 获取设备信息、wan状态及信道质量
     *
     * @param rid
     * @param isRadio5G 是否为5g频段
     * @return
     */
    public Subscription getWiFiChannelWithChannelKey(String rid, boolean isRadio5G, ApiMapper apiMapper, Subscriber subscriber) {
        // Same as getWiFiChannelWithoutChannelKey except channel quality replaces channel rank as
        // the third request.
        RequestParams getBandTypeParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams getIpParams = RomApi.this.createReqParam("wan.get_status", rid);
        RequestParams getChannelParams = RomApi.this.createReqParam("wireless.get_channel_quality", rid)
                .addParameter("device", isRadio5G ? "radio1" : "radio0");
        return multicExecute(subscriber, apiMapper, getBandTypeParams, getIpParams, getChannelParams);
    }

    /**
     * 获取2.4G和/或5G频段的信道质量
     * 两个频段都查询时使用 multicApiMapper 否则使用 singleApiMapper
     *
     * @param rid
     * @param isHaveRadio2G 是否需要查询 2G
     * @param isHaveRadio5G 是否需要查询 5G
     * @return
     */
    public Subscription getToatalWiFiChannelWithChannelKey(String rid, boolean isHaveRadio2G
            , boolean isHaveRadio5G, ApiMapper singleApiMapper, ApiMapper multicApiMapper, Subscriber subscriber) {
        // All four requests are built up front, but only those chosen below are sent.
        RequestParams getBandTypeParams = RomApi.this.createReqParam("wireless.get_device_info", rid);
        RequestParams getIpParams = RomApi.this.createReqParam("wan.get_status", rid);
        RequestParams getChannel2GParams = RomApi.this.createReqParam("wireless.get_channel_quality", rid)
                .addParameter("device", "radio0");
        RequestParams getChannel5GParams = RomApi.this.createReqParam("wireless.get_channel_quality", rid)
                .addParameter("device", "radio1");
        // Both flags true sends four requests with multicApiMapper. 2G only sends device info, wan
        // and radio0 with singleApiMapper. Every other case, including both flags false, sends
        // device info, wan and radio1 with singleApiMapper.
        return (isHaveRadio2G && isHaveRadio5G
                ? multicExecute(subscriber, multicApiMapper, getBandTypeParams, getIpParams, getChannel2GParams, getChannel5GParams)
                : (isHaveRadio2G
                ? multicExecute(subscriber, singleApiMapper, getBandTypeParams, getIpParams, getChannel2GParams)
                : multicExecute(subscriber, singleApiMapper, getBandTypeParams, getIpParams, getChannel5GParams)));
    }

    /**
     * 设置Wifi 信道
     *
     * @param rid
     * @param isRadio5G 是否为5g频段
     * @param channel   信道号
     * @return
     */
    public Subscription setWifiChannel(String rid, boolean isRadio5G, int channel, ApiMapper apiMapper, Subscriber subscriber) {
        // radio1 for 5G and radio0 otherwise. The channel number is not range-checked.
        RequestParams setChannelParams = RomApi.this.createReqParam("wireless.set_channel", rid)
                .addParameter("device", isRadio5G ? "radio1" : "radio0")
                .addParameter("channel", channel);
        return singleExecute(setChannelParams, apiMapper,  subscriber);
    }

    /**
     * 获取wifi 频宽信息
     *
     * @param rid
     * @param isRadio5G 是否为5g频段
     * @return
     */
    @Deprecated
    public Subscription getWifiHtbw(String rid, boolean isRadio5G, ApiMapper apiMapper, Subscriber subscriber) {
        // Adds a device parameter to get_device_info, which every other call here sends without
        // one.
        RequestParams getRadioInfo = RomApi.this.createReqParam("wireless.get_device_info", rid)
                .addParameter("device", isRadio5G ? "radio1" : "radio0");
        return singleExecute(getRadioInfo, apiMapper,  subscriber);
    }

    /**
     * 设置wifi频宽
     *
     * @param rid
     * @param devoceType  wifi频段
     * @param targetValue 频宽值
     * @return
     */
    public Subscription setWifiHtbw(String rid, RouterWifiType devoceType, String targetValue, ApiMapper apiMapper, Subscriber subscriber) {
        // Null type returns null. The bandwidth string goes out unchanged.
        if (devoceType == null) {
            return null;
        }
        RequestParams setWifi = RomApi.this.createReqParam("wireless.set_htbw", rid)
                .addParameter("device", devoceType.getDevice())
                .addParameter("htbw", targetValue);
        return singleExecute(setWifi, apiMapper,  subscriber);
    }

    /**
     * 查询Openvpn连接状态
     *
     * @param rid
     * @return
     */
    public Subscription getOpenVpnStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Read-only status. startOpenVpn and stopOpenVpn change what it reports.
        RequestParams openVpnCreat = RomApi.this.createReqParam("wan.office_openvpn.status", rid);
        return singleExecute(openVpnCreat, apiMapper,  subscriber);
    }

    /**
     * 配置并开启Openvpn连接
     * 账号与密码均不为空时才下发
     *
     * @param rid
     * @return
     */
    public Subscription startOpenVpn(String rid, String ovpnBase64, String vpnName, String vpnPwd, ApiMapper apiMapper, Subscriber subscriber) {
        // The config file contents are sent as the string the caller passes in, unchanged.
        RequestParams openVpnCreat = RomApi.this.createReqParam("wan.office_openvpn.config_start", rid)
                .addParameter("config_file_data", ovpnBase64);
        // Credentials are attached only when both are non-empty. If either is null or "", neither
        // is sent.
        if (!TextUtils.isEmpty(vpnName) && !TextUtils.isEmpty(vpnPwd)) {
            openVpnCreat.addParameter("username", vpnName)
                    .addParameter("password", vpnPwd);
        }
        return singleExecute(openVpnCreat, apiMapper,  subscriber);
    }

    /**
     * 关闭Openvpn连接
     *
     * @param rid
     * @return
     */
    public Subscription stopOpenVpn(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters; ends the connection set up by startOpenVpn.
        RequestParams openVpnStop = RomApi.this.createReqParam("wan.office_openvpn.stop", rid);
        return singleExecute(openVpnStop, apiMapper,  subscriber);
    }

    /**
     * 获取Openvpn连接log
     *
     * @param rid
     * @return
     */
    public Subscription getOpenVpnLog(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Fetches the connection log, which is useful alongside getOpenVpnStatus when a start
        // fails.
        RequestParams openVpnStop = RomApi.this.createReqParam("wan.office_openvpn.get_log", rid);
        return singleExecute(openVpnStop, apiMapper,  subscriber);
    }

    /**
     * 获取wan口状态
     *
     * @param rid
     * @return
     */
    public Subscription getWanInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Also the second request in the channel and wan-status batches above.
        RequestParams getWanParams = RomApi.this.createReqParam("wan.get_status", rid);
        return singleExecute(getWanParams, apiMapper,  subscriber);
    }

    /**
     * 开始测速
     *
     * @param rid
     * @return
     */
    public Subscription startTestSpeed(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // test_order is a fixed string "1".
        RequestParams startSpeed = RomApi.this.createReqParam("network.speedtest.start", rid)
                .addParameter("test_order", "1");
        return singleExecute(startSpeed, apiMapper,  subscriber);
    }

    /**
     * 停止测速
     *
     * @param rid
     * @return
     */
    public Subscription stopTestSpeed(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters; ends the test started by startTestSpeed.
        RequestParams stopSpeed = RomApi.this.createReqParam("network.speedtest.stop", rid);
        return singleExecute(stopSpeed, apiMapper,  subscriber);
    }

    /**
     * 获取存储器列表
     *
     * @param rid
     * @return
     */
    public Subscription getStorageList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Sends the same request as storagedList.
        RequestParams getStorageList = RomApi.this.createReqParam("service.storaged.list", rid);
        return singleExecute(getStorageList, apiMapper,  subscriber);
    }

    /**
     * 卸载存储器
     *
     * @param rid    设备id
     * @param sticks 存储设备名
     * @return
     */
    public Subscription umnountStorage(String rid, String sticks, ApiMapper apiMapper, Subscriber subscriber) {
        // Sends the same request as umnountStoraged. The device name goes out unchanged.
        RequestParams deleteStorage = RomApi.this.createReqParam("service.storaged.umount", rid)
                .addParameter("device", sticks);
        return singleExecute(deleteStorage, apiMapper,  subscriber);
    }

    /**
     * 格式化存储器
     *
     * @param rid    设备id
     * @param sticks 存储设备名
     * @return
     */
    public Subscription formartStorage(String rid, String sticks, ApiMapper apiMapper, Subscriber subscriber) {
        // Sends the same request as formartStoraged. Formatting is sent with no confirmation at
        // this layer.
        RequestParams formartStorage = RomApi.this.createReqParam("service.storaged.format", rid)
                .addParameter("device", sticks);
        return singleExecute(formartStorage, apiMapper,  subscriber);
    }

    /**
     * 获取未完成的下载任务
     *
     * @param rid
     * @return
     */
    public Subscription getAllUncompleteDownloadTask(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // last_gid "0" and task_count "200" are fixed strings, so every call asks for the same
        // slice of the unfinished list.
        RequestParams getUncompleteTask = RomApi.this.createReqParam("homecloud.download.list_unfinished", rid)
                .addParameter("last_gid", "0")
                .addParameter("task_count", "200");
        return singleExecute(getUncompleteTask, apiMapper,  subscriber);
    }

    /**
     * 获取已完成的下载任务
     *
     * @param rid
     * @return
     */
    public Subscription getAllCompleteDownloadTask(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same fixed paging values as the unfinished list.
        RequestParams getCompleteTask = RomApi.this.createReqParam("homecloud.download.list_finished", rid)
                .addParameter("last_gid", "0")
                .addParameter("task_count", "200");
        return singleExecute(getCompleteTask, apiMapper,  subscriber);
    }

    /**
     * 下载资源文件
     *
     * @param rid         设备id
     * @param partition   存储位置
     * @param downloadUrl 下载地址
     * @param fileName    保存文件名
     * @return
     */
    public Subscription addDownloadTask(String rid, String partition, String downloadUrl
            , String fileName, ApiMapper apiMapper, Subscriber subscriber) {
        // task_list is an array holding one task object. The same URL fills both i_url and d_url,
        // and force_redownload is the string "1".
        RequestParams downLoadTask = RomApi.this.createReqParam("homecloud.download.add", rid);
        JSONArray taskArray = new JSONArray();
        JSONObject task = new JSONObject();
        // If building the JSON throws, the exception is only printed and the request still goes
        // out, without task_list, because addParameter is the last step in the try.
        try {
            task.put("partition", partition)
                    .put("i_url", downloadUrl)
                    .put("d_url", downloadUrl)
                    .put("task_tag", fileName)
                    .put("force_redownload", "1");
            taskArray.put(task);
            downLoadTask.addParameter("task_list", taskArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(downLoadTask, apiMapper,  subscriber);
    }

    /**
     * 暂停下载任务
     *
     * @param rid 设备id
     * @param gid 文件gid
     * @return
     */
    public Subscription pauseDownloadTask(String rid, String gid, ApiMapper apiMapper, Subscriber subscriber) {
        // task_list holds one object of the form {"key":"gid","value":gid}. resumeDownloadTask and
        // deleteDownloadTask use the same shape.
        RequestParams pauseTask = RomApi.this.createReqParam("homecloud.download.pause", rid);
        JSONArray taskArray = new JSONArray();
        JSONObject task = new JSONObject();
        try {
            task.put("key", "gid")
                    .put("value", gid);
            taskArray.put(task);
            pauseTask.addParameter("task_list", taskArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(pauseTask, apiMapper,  subscriber);
    }

    /**
     * 暂停下载任务
     *
     * @param rid     设备id
     * @param gidList 文件gid 数组
     * @return
     */
    public Subscription pauseDownloadTaskList(String rid, List<String> gidList, ApiMapper apiMapper, Subscriber subscriber) {
        // A null or empty list returns null and nothing is sent.
        if (gidList == null || gidList.size() == 0) {
            return null;
        }

        RequestParams pauseTask = RomApi.this.createReqParam("homecloud.download.pause", rid);
        JSONArray taskArray = new JSONArray();
        try {
            // Each gid becomes its own {"key":"gid","value":gid} object, in list order. Duplicates
            // are kept.
            for (String gid : gidList) {
                JSONObject task = new JSONObject();
                task.put("key", "gid").put("value", gid);
                taskArray.put(task);
            }
            pauseTask.addParameter("task_list", taskArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(pauseTask, apiMapper,  subscriber);
    }

    /**
     * 获取一键备份信息
     *
     * @param rid
     * @return
     */
    @Deprecated
    public Subscription getUserBackupInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Deprecated read of backup info. backupUserConfig and restoreUserConfig use the same
        // ukbackup family.
        RequestParams backupInfoParams = RomApi.this.createReqParam("service.ukbackup.get_backup_info"
                , rid);
        return singleExecute(backupInfoParams, apiMapper,  subscriber);
    }

    /**
     * 恢复下载
     *
     * @param rid 设备id
     * @param gid 文件gid
     * @return
     */
    public Subscription resumeDownloadTask(String rid, String gid, ApiMapper apiMapper, Subscriber subscriber) {
        // Built exactly like pauseDownloadTask, calling unpause instead.
        RequestParams startDownloadParams = RomApi.this.createReqParam("homecloud.download.unpause", rid);
        JSONArray taskArray = new JSONArray();
        JSONObject task = new JSONObject();
        try {
            task.put("key", "gid")
                    .put("value", gid);
            taskArray.put(task);
            startDownloadParams.addParameter("task_list", taskArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(startDownloadParams, apiMapper,  subscriber);
    }

    /**
     * 获取加速状态
     * @param rid
     * @return
     */
    public Subscription getSpeedUpStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method as the first request of getSpeedUpConnList and the third of
        // checkToolSwitchStatus.
        RequestParams status = RomApi.this.createReqParam("network.qos.get_speedup"
                , rid);
        return singleExecute(status, apiMapper,  subscriber);
    }

    /**
     * 恢复下载
     *
     * @param rid     设备id
     * @param gidList 文件gid
     * @return
     */
    public Subscription resumeDownloadTaskList(String rid, List<String> gidList, ApiMapper apiMapper, Subscriber subscriber) {
        // A null or empty list returns null before any request is built.
        if (gidList == null || gidList.size() == 0) {
            return null;
        }

        RequestParams startDownloadParams = RomApi.this.createReqParam("homecloud.download.unpause", rid);
        JSONArray taskArray = new JSONArray();
        try {
            // One object per gid, in the same shape as the single-task resume.
            for (String gid : gidList) {
                JSONObject task = new JSONObject();
                task.put("key", "gid").put("value", gid);
                taskArray.put(task);
            }
            startDownloadParams.addParameter("task_list", taskArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(startDownloadParams, apiMapper,  subscriber);
    }

    /**
     * 删除下载任务
     *
     * @param rid        设备id
     * @param gid        文件gid
     * @param isAll      是否也删除文件
     * @return
     */
    public Subscription deleteDownloadTask(String rid, String gid, boolean isAll, ApiMapper apiMapper, Subscriber subscriber) {
        // The task object carries rmfile alongside key and value: "1" when isAll is true, "0"
        // otherwise.
        RequestParams deleteTask = RomApi.this.createReqParam("homecloud.download.remove", rid);
        JSONArray taskArray = new JSONArray();
        JSONObject task = new JSONObject();
        try {
            task.put("key", "gid")
                    .put("value", gid)
                    .put("rmfile", (isAll ? "1" : "0"));
            taskArray.put(task);
            deleteTask.addParameter("task_list", taskArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(deleteTask, apiMapper,  subscriber);
    }

    /**
     * 删除下载任务
     *
     * @param rid        设备id
     * @param gidList    文件gid
     * @param isAll      是否也删除文件
     * @return
     */
    public Subscription deleteDownloadTaskList(String rid, List<String> gidList, boolean isAll, ApiMapper apiMapper, Subscriber subscriber) {
        // Nothing is sent for a null or empty list.
        if (gidList == null || gidList.size() == 0) {
            return null;
        }

        RequestParams deleteTask = RomApi.this.createReqParam("homecloud.download.remove", rid);
        JSONArray taskArray = new JSONArray();
        try {
            // Every gid gets the same rmfile value. Files cannot be kept for some tasks and
            // removed for others in one call.
            for (String gid : gidList) {
                JSONObject task = new JSONObject();
                task.put("key", "gid")
                        .put("value", gid)
                        .put("rmfile", (isAll ? "1" : "0"));
                taskArray.put(task);
            }
            deleteTask.addParameter("task_list", taskArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(deleteTask, apiMapper,  subscriber);
    }

    /**
     * 取消加速
     * @param rid 设备id
     * @param mac 设备mac
     * @return
     */
    public Subscription cancelSpeedUp(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // The MAC passes through MacUtil.fillColon before being sent, unlike stopSpeedUp, which
        // sends it as given.
        RequestParams cancelSpeed = RomApi.this.createReqParam("network.qos.del_speedup", rid)
                .addParameter("mac", MacUtil.fillColon(mac));
        return singleExecute(cancelSpeed, apiMapper,  subscriber);
    }

    // 获取设备状态通知类型
    public Subscription getDeviceStateNotifyType(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // Reads the notify type for one MAC. setDeviceStateNotifyType writes it.
        RequestParams getCancelSpeed = RomApi.this.createReqParam("device.notify.get", rid)
                .addParameter("mac", mac);
        return singleExecute(getCancelSpeed, apiMapper,  subscriber);
    }

    /**
     * 备份
     * @param rid 设备id
     * @return
     */
    public Subscription backupUserConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters; restoreUserConfig and deleteUserConfig act on what this creates.
        RequestParams backupParams = RomApi.this.createReqParam("service.ukbackup.backup", rid);
        return singleExecute(backupParams, apiMapper,  subscriber);
    }

    /**
     * 设置设备状态通知类型
     * @param rid 设备id
     * @param mac 设备mac
     * @param type 通知类型
     * @return
     */
    public Subscription setDeviceStateNotifyType(String rid, String mac, String type, ApiMapper apiMapper, Subscriber subscriber) {
        // The type string is sent unchanged as notify_type.
        RequestParams setParams = RomApi.this.createReqParam("device.notify.set", rid)
                .addParameter("mac", mac)
                .addParameter("notify_type", type);
        return singleExecute(setParams, apiMapper,  subscriber);
    }

    /**
     * 恢复备份
     * @param rid 设备id
     * @return
     */
    public Subscription restoreUserConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters, so the router chooses which backup to restore.
        RequestParams restoreParams = RomApi.this.createReqParam("service.ukbackup.restore", rid);
        return singleExecute(restoreParams, apiMapper,  subscriber);
    }

    /**
     * 设备改名
     * @param rid
     * @param mac
     * @param name
     * @return
     */
    public Subscription setDeviceName(String rid, String mac, String name, ApiMapper apiMapper, Subscriber subscriber) {
        // MAC and name are sent unchanged. An empty name is not rejected here.
        RequestParams renameParams = RomApi.this.createReqParam("device.sta.set", rid)
                .addParameter("mac", mac)
                .addParameter("name", name);
        return singleExecute(renameParams, apiMapper,  subscriber);
    }

    /**
     * 删除所有备份
     * @param rid
     * @return
     */
    public Subscription deleteUserConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Removes every backup at once; there is no per-backup variant in this class.
        RequestParams deleteParams = RomApi.this.createReqParam("service.ukbackup.remove_all_backups", rid);
        return singleExecute(deleteParams, apiMapper,  subscriber);
    }

    /**
     * 移除rpt
     * @param rid 设备id
     * @param mac 设备mac
     * @return
     */
    public Subscription unbindRpt(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // Uses the apmgr unbind method with a mac key. unbindAp uses ap_disable with ap_mac.
        RequestParams unbindRptParams = RomApi.this.createReqParam("device.apmgr.unbind", rid)
                .addParameter("mac", mac);
        return singleExecute(unbindRptParams, apiMapper,  subscriber);
    }

    /**
     * 移除ap
     * @param rid 设备id
     * @param mac 设备mac
     * @return
     */
    public Subscription unbindAp(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method and key as unbindApByAc, but without the recovery configuration.
        RequestParams removeApParams = RomApi.this.createReqParam("device.apmgr.ap_disable", rid)
                .addParameter("ap_mac", mac);
        return singleExecute(removeApParams, apiMapper,  subscriber);
    }

    /**
     * 查询存储器设备
     * @param rid 设备id
     * @return
     */
    public Subscription storagedList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same request as getStorageList.
        RequestParams statoragedParams = RomApi.this.createReqParam("service.storaged.list", rid);
        return singleExecute(statoragedParams, apiMapper,  subscriber);
    }

    /**
     * 查询网址安全检测状态
     * @param rid
     * @return
     */
    public Subscription getSafeCenterFirewallStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Read-only. openSafeCenterFirewall and closeSafeCenterFirewall toggle the same feature.
        RequestParams autoCheckParams = RomApi.this.createReqParam("wan.get_url_check_status",rid);
        return singleExecute(autoCheckParams, apiMapper,  subscriber);
    }

    /**
     * 卸载存储器设备
     * @param rid
     * @param names 存储设备名
     * @return
     */
    public Subscription umnountStoraged(String rid, String names, ApiMapper apiMapper, Subscriber subscriber) {
        // Same request as umnountStorage.
        RequestParams umnountParams = RomApi.this.createReqParam("service.storaged.umount",rid)
                .addParameter("device", names);
        return singleExecute(umnountParams, apiMapper,  subscriber);
    }

    /**
     * 网址安全检测功能开启
     * @param rid
     * @return
     */
    public Subscription openSafeCenterFirewall(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // No parameters; the router decides the outcome.
        RequestParams openSafeParams = RomApi.this.createReqParam("wan.url_check_start",rid);
        return singleExecute(openSafeParams, apiMapper,  subscriber);
    }

    /**
     * 网址安全检测功能关闭
     * @param rid
     * @return
     */
    public Subscription closeSafeCenterFirewall(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Counterpart to openSafeCenterFirewall.
        RequestParams openSafeParams = RomApi.this.createReqParam("wan.url_check_stop",rid);
        return singleExecute(openSafeParams, apiMapper,  subscriber);
    }

    /**
     * 格式化存储器设备
     * @param rid
     * @param names 存储设备名
     * @return
     */
    public Subscription formartStoraged(String rid, String names, ApiMapper apiMapper, Subscriber subscriber) {
        // Same request as formartStorage.
        RequestParams formatParams = RomApi.this.createReqParam("service.storaged.format",rid)
                .addParameter("device", names);
        return singleExecute(formatParams, apiMapper,  subscriber);
    }

    /**
     * 获取连接历史索引
     * @param rid
     * @return
     */
    public Subscription getConnHistoryIndex(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Read-only index with no date. Date-based reads such as getConnTrafficHistory take a date
        // explicitly.
        RequestParams historyIndexParams = RomApi.this.createReqParam("device.sta.get_history_index", rid);
        return singleExecute(historyIndexParams, apiMapper,  subscriber);
    }

    /**
     * 关闭指定WIFI
     * @param rid
     * @return
     */
    public Subscription closeWifi(String rid, String ifname, ApiMapper apiMapper, Subscriber subscriber) {
        // Stops any interface whose name the caller passes. stopWifi limits this to master and
        // masterac.
        RequestParams closeParams = RomApi.this.createReqParam("wireless.stop", rid)
                .addParameter("ifname", ifname);
        return singleExecute(closeParams, apiMapper,  subscriber);
    }

    /**
     * 关闭所有wifi
     * @param rid
     * @return
     */
    public Subscription closeAllWifi(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Three stop requests go out whether or not the router has a third interface. Each reply
        // reaches the mapper separately.
        RequestParams close24gParams = RomApi.this.createReqParam("wireless.stop", rid)
                .addParameter("ifname", "master");
        RequestParams close5gParams = RomApi.this.createReqParam("wireless.stop", rid)
                .addParameter("ifname", "masterac");
        RequestParams close5g2Params = RomApi.this.createReqParam("wireless.stop", rid)
                .addParameter("ifname", "masterac2");
        return multicExecute(subscriber, apiMapper, close24gParams, close5gParams, close5g2Params);
    }

    /**
     * 打开所有wifi
     * @param rid
     * @return
     */
    public Subscription openAllWifi(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Mirror of closeAllWifi with start.
        RequestParams close24gParams = RomApi.this.createReqParam("wireless.start", rid)
                .addParameter("ifname", "master");
        RequestParams close5gParams = RomApi.this.createReqParam("wireless.start", rid)
                .addParameter("ifname", "masterac");
        RequestParams close5g2Params = RomApi.this.createReqParam("wireless.start", rid)
                .addParameter("ifname", "masterac2");
        return multicExecute(subscriber, apiMapper, close24gParams, close5gParams, close5g2Params);
    }

    /**
     * 检测WIFI的开关状态
     * @param rid
     * @return
     */
    public Subscription checkIsHasWifiOpened(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Reads all three interfaces. The mapper decides whether any is open.
        RequestParams status24gParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "master");
        RequestParams status5gParams = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac");
        RequestParams status5g2Params = RomApi.this.createReqParam("wireless.get_iface_info", rid)
                .addParameter("ifname", "masterac2");
        return multicExecute(subscriber, apiMapper, status24gParams, status5gParams, status5g2Params);
    }

    /**
     * 获取指定日期的历史流量
     * @param rid
     * @return
     */
    public Subscription getConnTrafficHistory(String rid, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // Without mac this covers the whole router. getConnDeviceTrafficHistory adds mac for one
        // device.
        RequestParams firstParams = RomApi.this.createReqParam("network.ipstat.get_history_speed",rid)
                .addParameter("date", date);
        return singleExecute(firstParams, apiMapper,  subscriber);
    }

    /**
     * 获取某设备指定日期的历史流量
     * @param rid
     * @return
     */
    public Subscription getConnDeviceTrafficHistory(String rid, String mac, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method as getConnTrafficHistory, with date and mac attached.
        RequestParams firstParams = RomApi.this.createReqParam("network.ipstat.get_history_speed",rid)
                .addParameter("date", date)
                .addParameter("mac", mac);
        return singleExecute(firstParams, apiMapper,  subscriber);
    }

    /**
     * 开启指定WIFI
     * @param rid
     * @return
     */
    public Subscription openWifi(String rid, String ifname, ApiMapper apiMapper, Subscriber subscriber) {
        // Counterpart to closeWifi; the interface name is taken as given.
        RequestParams openParams = RomApi.this.createReqParam("wireless.start", rid)
                .addParameter("ifname", ifname);
        return singleExecute(openParams, apiMapper,  subscriber);
    }

    /**
     * 获取某设备的连接时长
     * @param rid
     * @return
     */
    public Subscription getConnDeviceTimeDuration(String rid, String macDevice, String date, ApiMapper apiMapper, Subscriber subscriber) {
        // Same remote method as the connection-record requests in the history batches, narrowed to
        // one MAC.
        RequestParams firstParams = RomApi.this.createReqParam("device.sta.get_conn_record",rid)
                .addParameter("date", date)
                .addParameter("mac", macDevice);
        return singleExecute(firstParams, apiMapper,  subscriber);
    }

    /**
     * 配置星空信号桥并绑定
     * @param token 为空则不下发
     * @param mac
     * @param ssid
     * @param key
     * @param encryption
     * @param channel
     * @param mySsid 为空则不设置自身wifi
     * @param myKey 为空则自身wifi不加密
     * @return
     */
    public Subscription configStarRelay(String token, String mac, String ssid, String key, String encryption, int channel,
                                        String mySsid, String myKey, ApiMapper apiMapper, Subscriber subscriber) {
        // The MAC takes the place of rid when the request is created. local "1" is attached with
        // addGetParameter rather than addParameter.
        RequestParams configStarRelay = RomApi.this.createReqParam("device.star.set_bridge_and_bind", mac)
                .addGetParameter("local","1");
        // Null or empty token leaves the key out.
        if (!TextUtils.isEmpty(token)) {
            configStarRelay.addParameter("token",token);
        }

        // These four are sent unconditionally, even when empty. channel goes out as an integer.
        configStarRelay.addParameter("ssid",ssid)
                .addParameter("key",key)
                .addParameter("encryption",encryption)
                .addParameter("channel",channel);

        // Own-wifi settings are sent only when mySsid is non-empty. my_key is then sent even if
        // empty, with my_encryption none for an empty key and mixed-psk otherwise.
        if (!TextUtils.isEmpty(mySsid)) {
            configStarRelay.addParameter("my_ssid", mySsid)
                    .addParameter("my_key", myKey)
                    .addParameter("my_encryption", (TextUtils.isEmpty(myKey) ? "none" : "mixed-psk"));
        }
        return singleExecute(configStarRelay, apiMapper,  subscriber);
    }

    /**
     * 获取星空可中继的wifi列表
     * @param mac
     * @return
     */
    public Subscription getStarRelayWifi(String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // Like configStarRelay, the MAC is used as the request target and local "1" goes through
        // addGetParameter. force_scan is the integer 0.
        RequestParams  getStarRelayWifiParams = RomApi.this.createReqParam("wireless.get_aplist",mac)
                .addGetParameter("local","1")
                .addParameter("ifname","master")
                .addParameter("force_scan",0);
        return singleExecute(getStarRelayWifiParams, apiMapper,  subscriber);
    }

    /**
     * 获取星空的指示灯、系统信息及wifi信息
     * @param mac
     * @return
     */
    public Subscription getStarStatus(String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // Each of the three requests is created for the MAC and also carries it as a rid body
        // parameter.
        RequestParams  requestParams1 = RomApi.this.createReqParam("system.led.get_status",mac)
                .addParameter("rid",mac);
        RequestParams  requestParams2 = RomApi.this.createReqParam("system.get_info",mac)
                .addParameter("rid",mac);
        RequestParams  requestParams3 = RomApi.this.createReqParam("wireless.get_iface_info",mac)
                .addParameter("ifname","master")
                .addParameter("rid",mac);
        // The order is LED, system info, master interface, matching the first two entries of
        // getRouterStatus.
        return multicExecute(subscriber, apiMapper, requestParams1, requestParams2, requestParams3);
    }

    /**
     * 获取star超级ssid
     * @param rid
     * @return
     */
    public Subscription getStarSuperSsid(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Reads the slave interface, which no other method in this class requests. rid is also
        // repeated as a body parameter.
        RequestParams  requestParams1 = RomApi.this.createReqParam("wireless.get_iface_info",rid)
                .addParameter("rid",rid)
                .addParameter("ifname","slave");
        return singleExecute(requestParams1, apiMapper,  subscriber);
    }

    /**
     * ap自行解除绑定
     */
    public Subscription unbindApBySelf(String apRid, String ssid, String wifiKey, String routerPwd, ApiMapper apiMapper, Subscriber subscriber) {
        // Sent to the AP's own id with its wifi and router credentials. unbindApByAc sends the
        // same three values nested under recovery_configs.
        RequestParams  reqParams = RomApi.this.createReqParam("device.ap.ap_disable",apRid)
                .addParameter("ssid",ssid)
                .addParameter("wifi_key",wifiKey)
                .addParameter("router_passwd",routerPwd);
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    /**
     * 远程重启ap或rpt
     */
    public Subscription rebootApOrRpt(String deviceMac, ApiMapper apiMapper, Subscriber subscriber) {
        // Sent to the current router, which reboots the satellite named by the mac parameter.
        RequestParams  reqParams = RomApi.this.createReqParam("device.apmgr.remote_reboot",RouterManager.getCurrentRouterId())
                .addParameter("mac", deviceMac);
        // The device MAC is the only argument, so the router id is not a parameter of this method.
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    /**
     * Uses network.tester.wan_status, which is a different remote method from wan.get_status used
     * by getWanInfo.
     */
    public Subscription getInternetInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = RomApi.this.createReqParam("network.tester.wan_status", rid);
        return singleExecute(requestParams, apiMapper, subscriber);
    }

    /**
     * rid is sent both as the target and as a body parameter.
     */
    public Subscription getQuality(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = RomApi.this.createReqParam("wireless.get_quality", rid).addParameter("rid",rid);
        return singleExecute(requestParams, apiMapper, subscriber);
    }

    /**
     * 按需重启各频段无线
     */
    public Subscription resetWireless(String rid, boolean isReset24g, boolean isReset5g, boolean isReset5g1, boolean isReset5g2, ApiMapper apiMapper, Subscriber subscriber) {
        // All four requests are built each time. Only those whose flag is true are queued below.
        RequestParams resetParams24g = RomApi.this.createReqParam("wireless.up", rid)
                .addParameter("rid",rid)
                .addParameter("device","radio0");

        RequestParams resetParams5g = RomApi.this.createReqParam("wireless.up", rid)
                .addParameter("rid",rid)
                .addParameter("device","radio1");

        RequestParams resetParams5g1 = RomApi.this.createReqParam("wireless.up", rid)
                .addParameter("rid",rid)
                .addParameter("device","radio2");

        RequestParams resetParams5g2 = RomApi.this.createReqParam("wireless.up", rid)
                .addParameter("rid",rid)
                .addParameter("device","radio1");

        // Flags are checked in fixed order, 2.4G, 5g, 5g1, 5g2. For example, isReset24g and
        // isReset5g1 true give [radio0, radio2].
        List<RequestParams> resetParamsList = new ArrayList<>();
        if (isReset24g) {
            resetParamsList.add(resetParams24g);
        }
        if (isReset5g) {
            resetParamsList.add(resetParams5g);
        }
        if (isReset5g1) {
            resetParamsList.add(resetParams5g1);
        }
        if (isReset5g2) {
            resetParamsList.add(resetParams5g2);
        }

        // Copies the list into an array for the varargs call. With every flag false the array is
        // empty and multicExecute receives no requests.
        int length = resetParamsList.size();
        RequestParams[] resultParams = new RequestParams[length];
        for(int i = 0; i < length; i++) {
            resultParams[i] = resetParamsList.get(i);
        }
        return multicExecute(subscriber, apiMapper, resultParams);
    }

    /**
     * 获取路由无线是否可以优化
     * @param rid
     */
    public Subscription getIsWirelessCanbeImprove(String rid, ApiMapper apiMapper, Subscriber subscribe) {
        // Single request with no parameters.
        RequestParams reqParams24g = RomApi.this.createReqParam("wireless.get_optimize_info", rid);
        return singleExecute(reqParams24g, apiMapper, subscribe);
    }

    // 由ac解绑ap 并下发恢复配置
    public Subscription unbindApByAc(String acRid, String targetRptMac, String apSsid, String apWifiKey, String apTwxPwd, ApiMapper apiMapper, Subscriber subscriber) {
        // The target MAC passes through MacUtil.fillColon and is sent under ap_mac, as in
        // unbindAp.
        RequestParams remoteResetParams = RomApi.this.createReqParam("device.apmgr.ap_disable", acRid).addParameter("ap_mac", MacUtil.fillColon(targetRptMac));
        JSONObject wifiJsoin = new JSONObject();
        // If a put throws, the exception is only printed and whatever was added so far is still
        // attached below.
        try {
            wifiJsoin.put("ssid", apSsid).put("wifi_key", apWifiKey).put("router_passwd", apTwxPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object goes out as one nested recovery_configs value.
        remoteResetParams.addParameter("recovery_configs", wifiJsoin);
        return singleExecute(remoteResetParams, apiMapper,  subscriber);
    }

    /**
     * 获取各工具开关状态
     * wifi定时、加速、访客wifi、智能限速、黑白名单、游戏加速
     */
    public Subscription checkToolSwitchStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Eight reads are built in a fixed order: 2.4G timer, 5G timer, speed-up, guest wifi,
        // smart QoS, MAC filter, game acceleration, 5G1 timer.
        RequestParams  reqParams1 = RomApi.this.createReqParam("wireless.get_24g_sleep", rid);
        RequestParams  reqParams2 = RomApi.this.createReqParam("wireless.get_5g_sleep", rid);
        RequestParams  reqParams3 = RomApi.this.createReqParam("network.qos.get_speedup", rid);
        RequestParams  reqParams4 = RomApi.this.createReqParam("wireless.guest.get_status", rid).addParameter("type", "guest");
        RequestParams  reqParams5 = RomApi.this.createReqParam("network.qos.get_total", rid);
        RequestParams  reqParams6 = RomApi.this.createReqParam("device.macfilter.get_status", rid);
        RequestParams  reqParams7 = RomApi.this.createReqParam("network.qos.get_game_accelerate", rid);
        RequestParams  reqParams8 = RomApi.this.createReqParam("wireless.get_5g1_sleep", rid);
        // The 5G1 timer comes last, after game acceleration, rather than next to the other timers.
        // A mapper reading by position must follow this order.
        return multicExecute(subscriber, apiMapper, reqParams1, reqParams2, reqParams3, reqParams4
                , reqParams5, reqParams6, reqParams7, reqParams8);
    }

    /**
     * 获取家长控制所有设备的mac列表
     * @param rid
     */
    public Subscription getFamilyControlAllDeviceMacList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // option mac with key all asks for every device MAC. getFamilyControlEnabledDeviceMacList
        // changes only the key.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.query",rid);
        reqParams.addParameter("option","mac");
        reqParams.addParameter("key","all");
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 获取目前开启的限制设备mac列表
    public Subscription getFamilyControlEnabledDeviceMacList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Same query as the all-devices list, with key set to enabled.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.query",rid);
        reqParams.addParameter("option","mac");
        reqParams.addParameter("key","enabled");
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 查询单个设备被配置的限制规则列表
    public Subscription getDeviceFamilyControlRuleList(String rid, String targetMac, ApiMapper apiMapper, Subscriber subscriber) {
        // Queries rules by mac. The value sent has the form {"mac":[targetMac]}.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.query",rid);
        reqParams.addParameter("option","rule");
        reqParams.addParameter("key","mac");
        try {
            // Wrapped in an array even for one MAC, matching the list form of the other
            // parental-control calls.
            JSONArray macsJson = new JSONArray().put(targetMac);
            JSONObject macJson = new JSONObject().put("mac", macsJson);
            reqParams.addParameter("value",macJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 创建限制规则
    public Subscription createFamilyControlRule(String rid, String ruleId, String weekDays, String startTime, String stopTime, ApiMapper apiMapper, Subscriber subscriber) {
        // option rule with no key. The value built below carries the whole rule.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.add",rid);
        reqParams.addParameter("option","rule");
        try {
            // The value ends up as
            // {"rules":[{"id":ruleId,"weekday":weekDays,"HMS":[{"timestart":startTime,"timestop":stopTime}]}]},
            // with exactly one time window per rule.
            JSONObject rule = new JSONObject().put("id", ruleId).put("weekday", weekDays);
            JSONObject hms = new JSONObject().put("timestart",startTime).put("timestop", stopTime);
            JSONArray hmsArray = new JSONArray().put(hms);
            rule.put("HMS", hmsArray);
            JSONArray ruleArray = new JSONArray().put(rule);
            JSONObject result = new JSONObject().put("rules", ruleArray);
            reqParams.addParameter("value",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    //  更新指定限制规则
    public Subscription updateFamilyControlRule(String rid, String ruleId, String weekDays, String startTime, String stopTime, ApiMapper apiMapper, Subscriber subscriber) {
        // Builds the same value as createFamilyControlRule, but calls update with key rule so the
        // router matches on the id.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.update",rid);
        reqParams.addParameter("option","rule");
        reqParams.addParameter("key","rule");
        try {
            JSONObject rule = new JSONObject().put("id", ruleId).put("weekday", weekDays);
            JSONObject hms = new JSONObject().put("timestart",startTime).put("timestop", stopTime);
            JSONArray hmsArray = new JSONArray().put(hms);
            rule.put("HMS", hmsArray);
            JSONArray ruleArray = new JSONArray().put(rule);
            JSONObject result = new JSONObject().put("rules", ruleArray);
            reqParams.addParameter("value",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    //  某个设备走指定规则
    public Subscription addMac2FamilyControlRule(String rid, String targetMac, String ruleId, ApiMapper apiMapper, Subscriber subscriber) {
        // Links one MAC to one rule. The value has the form
        // {"maps":[{"rule":[ruleId],"mac":[targetMac]}]}.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.add",rid);
        reqParams.addParameter("option","mac");
        reqParams.addParameter("key","rule");
        try {
            JSONArray rule = new JSONArray().put(ruleId);
            JSONArray mac = new JSONArray().put(targetMac);
            JSONObject nameJson = new JSONObject().put("rule", rule).put("mac", mac);
            JSONArray macArray = new JSONArray().put(nameJson);
            JSONObject result = new JSONObject().put("maps", macArray);
            reqParams.addParameter("value",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 删除一个规则
    public Subscription delFamilyControlRule(String rid, String ruleId, ApiMapper apiMapper, Subscriber subscriber) {
        // Null or empty id returns null. Otherwise it wraps the id in a one-item list and reuses
        // the list version.
        if (TextUtils.isEmpty(ruleId)) {
            return null;
        }

        List<String> ruleIdList = new ArrayList<>();
        ruleIdList.add(ruleId);
        return delFamilyControlRuleList(rid, ruleIdList, apiMapper,  subscriber);
    }

    /**
     * Null or empty list returns null and nothing is sent.
     */
    public Subscription delFamilyControlRuleList(String rid, List<String> ruleIdList, ApiMapper apiMapper, Subscriber subscriber) {
        if (ruleIdList == null || ruleIdList.size() == 0) {
            return null;
        }

        // option rule with no key. The ids go in the value object below.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.del",rid);
        reqParams.addParameter("option","rule");
        try {
            JSONArray rule = new JSONArray();
            for (String id : ruleIdList) {
                rule.put(id);
            }
            // The value has the form {"rule":[id, ...]}, in list order with duplicates kept.
            JSONObject result = new JSONObject().put("rule", rule);
            reqParams.addParameter("value",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 删除一个设备
    public Subscription delFamilyControlDeviceMac(String rid, String targetMac, ApiMapper apiMapper, Subscriber subscriber) {
        // Null or empty MAC returns null. Otherwise it delegates through a one-item list.
        if (TextUtils.isEmpty(targetMac)) {
            return null;
        }

        List<String> deviceMacList = new ArrayList<>();
        deviceMacList.add(targetMac);
        return delFamilyControlDeviceMacList(rid, deviceMacList, apiMapper,  subscriber);
    }

    /**
     * Nothing is sent for a null or empty list.
     */
    public Subscription delFamilyControlDeviceMacList(String rid, List<String> deviceMacList, ApiMapper apiMapper, Subscriber subscriber) {
        if (deviceMacList == null || deviceMacList.size() == 0) {
            return null;
        }

        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.del",rid);
        reqParams.addParameter("option","mac");
        try {
            JSONArray deviceMacArray = new JSONArray();
            for (String deviceMac : deviceMacList) {
                deviceMacArray.put(deviceMac);
            }
            // clean is always the string "1". For example, two MACs give
            // {"clean":"1","mac":[mac1,mac2]}.
            JSONObject result = new JSONObject().put("clean", "1").put("mac", deviceMacArray);
            reqParams.addParameter("value",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 启用设备的指定限制规则
    public Subscription startFamilyControlRule(String rid, String deviceMac, String ruleId, ApiMapper apiMapper, Subscriber subscriber) {
        // Uses the same maps shape as addMac2FamilyControlRule, with the mac and rule keys in
        // swapped order, and sends it to enable with key mac.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.enable",rid);
        reqParams.addParameter("option","rule");
        reqParams.addParameter("key","mac");
        try {
            JSONArray rule = new JSONArray().put(ruleId);
            JSONArray mac = new JSONArray().put(deviceMac);
            JSONObject nameJson = new JSONObject().put("mac", mac).put("rule",rule);
            JSONArray macArray = new JSONArray().put(nameJson);
            JSONObject result = new JSONObject().put("maps", macArray);
            reqParams.addParameter("value",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 停用设备的指定限制规则
    public Subscription stopFamilyControlRule(String rid, String deviceMac, String ruleId, ApiMapper apiMapper, Subscriber subscriber) {
        // Same value shape as startFamilyControlRule, sent to disable.
        RequestParams reqParams = RomApi.this.createReqParam("network.parent_ctrl.disable",rid);
        reqParams.addParameter("option","rule");
        reqParams.addParameter("key","mac");
        try {
            JSONArray rule = new JSONArray().put(ruleId);
            JSONArray mac = new JSONArray().put(deviceMac);
            JSONObject nameJson = new JSONObject().put("mac", mac).put("rule",rule);
            JSONArray macArray = new JSONArray().put(nameJson);
            JSONObject result = new JSONObject().put("maps", macArray);
            reqParams.addParameter("value",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return singleExecute(reqParams, apiMapper,  subscriber);
    }

    // 根据频段数量查询对应频段的信道质量
    public Subscription getWiFiChannelQualitys(String rid, int bandSize, ApiMapper apiMapper, Subscriber subscriber) {
        // All four requests are built each time. Only those chosen by bandSize are sent.
        RequestParams reqParams24g = RomApi.this.createReqParam("wireless.get_channel_quality",rid).addParameter("device", "radio0");
        RequestParams reqParams5g = RomApi.this.createReqParam("wireless.get_channel_quality",rid).addParameter("device", "radio1");
        RequestParams reqParams5g2 = RomApi.this.createReqParam("wireless.get_channel_quality",rid).addParameter("device", "radio1");
        RequestParams reqParams5g3 = RomApi.this.createReqParam("wireless.get_channel_quality",rid).addParameter("device", "radio2");

        Subscription subscription = null;
        // 1 sends radio0 alone through singleExecute. 2 sends radio0 and radio1. 3 sends radio0,
        // radio1 and radio2.
        switch(bandSize) {
            case 1:
                subscription = singleExecute(reqParams24g, apiMapper, subscriber);
                break;

            case 2:
                subscription = multicExecute(subscriber, apiMapper, reqParams24g, reqParams5g);
                break;

            case 3:
                subscription = multicExecute(subscriber, apiMapper, reqParams24g, reqParams5g2, reqParams5g3);
                break;

            // Any other bandSize, including 0, sends nothing and returns null.
            default:
                break;

        }

        return subscription;
    }

    // 查询指定频段的信道质量
    public Subscription getWiFiChannelQuality(String rid, String device, ApiMapper apiMapper, Subscriber subscriber) {
        // The device string is used as given, e.g. radio0, with no mapping from a wifi type.
        RequestParams reqParams24g = RomApi.this.createReqParam("wireless.get_channel_quality", rid).addParameter("device", device);
        return singleExecute(reqParams24g, apiMapper, subscriber);
    }

    /**
     * 获取wisp状态
     */
    public Subscription getGetWispStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Single read with no parameters.
        RequestParams requestParams = RomApi.this.createReqParam("wireless.get_wisp_status", rid);
        return singleExecute(requestParams, apiMapper, subscriber);
    }
}
