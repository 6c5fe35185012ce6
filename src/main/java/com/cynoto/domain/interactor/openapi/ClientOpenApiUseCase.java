/*
 * Builds requests for a router's open API and sends them through the base use case. Each public
 * method creates a fresh RequestParams, sets the router id, a dotted method name and any
 * parameters, then passes it with the caller's ApiMapper and Subscriber to the inherited execute
 * or executeMultiApi. No state is kept between calls, so the methods are independent and can be
 * called in any order. Results reach the caller only through the Subscriber. Methods declared void
 * drop the Subscription that execute returns, while the rest return it so callers can unsubscribe.
 * A few methods read shared values from RouterManager, UserManager or ClientInfo, normalize MAC
 * strings, or build JSON arrays before sending.
 */
package com.cynoto.domain.interactor.openapi;

import android.text.TextUtils;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.mapper.clientapi.WiFiInfoMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.domain.repository.OpenApiRepository;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * <p>
 * openapi接口参数转化Use case
 * </p>
 */
public class ClientOpenApiUseCase extends BaseClientUseCase {

    /**
     * 路由器openapi接口实现
     */
    public ClientOpenApiUseCase(OpenApiRepository apiRepository) {
        // The repository is handed to the base class. Every method below reaches the network only
        // through the inherited execute or executeMultiApi and never uses the repository directly,
        // so any change to transport or error handling belongs in the base class, not here.
        super(apiRepository);
    }

    /**
     * This method is void, so the Subscription that execute returns is dropped here. The caller
     * has no handle to cancel the request and learns its outcome only through the subscriber.
     */
    public void getConnHistoryIndex(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("network.device_adp.history_index");
        // Only rid and the method name are sent. No date or filter parameters are added, unlike
        // the history call below.
        execute(requestParams, apiMapper, subscriber);
    }

    public void connDeviceHistory(String date, boolean getOffline, ApiMapper apiMapper, Subscriber subscriber) {
        // This overload reads the router id from RouterManager at the moment of the call. It
        // therefore targets whichever router is current then, not one captured earlier, and
        // otherwise behaves exactly like the explicit-rid overload it delegates to.
        connDeviceHistory(RouterManager.getCurrentRouterId(), date , getOffline, apiMapper, subscriber);
    }

    public void connDeviceHistory(String rid, String date, boolean getOffline, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("network.device_adp.history");
        // TextUtils.isEmpty treats null and "" alike. Either one leaves the date key out of the
        // request rather than sending an empty value.
        if(!TextUtils.isEmpty(date)){
            requestParams.addParameter("date", date);
        }
        // The boolean is sent as an integer flag. false becomes get_offline 0 and true becomes 1,
        // so the key is present in every request.
        if(!getOffline){
            requestParams.addParameter("get_offline", 0);
        } else {
            requestParams.addParameter("get_offline", 1);
        }
        // These two keys are added with fixed values whatever the arguments are: get_visit_time is
        // always 1 and iot_group_id is always an empty string. Changing them affects every caller
        // of both overloads.
        requestParams.addParameter("get_visit_time", 1);
        requestParams.addParameter("iot_group_id", "");
        execute(requestParams, apiMapper, subscriber);
    }

    /**
     * 获取路由器实时流量
     *
     * @param subscriber 回调接口
     *                   {"status":1,"data":{"statistics":{"up":"35970","down":"34037","date":"Sun Mar 22 17:05:02 2015","time":1427015102},"direction":"down","interval":3},"message":"","errorCode":200}
     */
    public void getRealTimeTraffic(ApiMapper apiMapper, Subscriber subscriber) {
        // This guard handles the case where no router is selected. If RouterManager has no current
        // router, or its rid is null or empty, the method returns before building a request. In
        // that case execute is never called and the subscriber gets no callback, neither success
        // nor error, so callers must not wait on it.
        if(RouterManager.getCurrentRouter() == null || TextUtils.isEmpty(RouterManager.getCurrentRouter().getRid())) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        // The rid sent comes from getCurrentRouterId, not from the router object tested in the
        // guard above. The guard only decides whether anything is sent at all.
        requestParams.setRid(RouterManager.getCurrentRouterId());
        requestParams.setMethod("network.hwf_traffic_adp.status");
        execute(requestParams, apiMapper, subscriber);
    }

    // 智能入口
    public void getSmartQosStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The status covers the whole router, not one device.
        requestParams.setMethod("network.cynoto_qos_adp.qos_status");
        execute(requestParams, apiMapper, subscriber);
    }

    //智能入口
    public void startOrUpdateSmartQos(String rid, int mode, int downSpeed, int upSpeed, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The argument names differ from the wire keys. mode goes as mode, downSpeed as total_down
        // and upSpeed as total_up, all as ints. Nothing is range-checked here, so zero or negative
        // values are sent as given.
        requestParams.addParameter("mode", mode);
        requestParams.addParameter("total_down", downSpeed);
        requestParams.addParameter("total_up", upSpeed);
        requestParams.setMethod("network.cynoto_qos_adp.start");
        execute(requestParams, apiMapper, subscriber);
    }



    public void setDeviceSmartQosConfig(String rid, String deviceMac, int limitType, int limitByPercent, int limitDownSpeed, int limitUpSpeed, int limitTimeOut, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Each argument maps to a wire key without validation: deviceMac to mac, limitType to
        // mode, limitByPercent to prio, limitDownSpeed to down, limitUpSpeed to up and
        // limitTimeOut to stop_timeout. The MAC is sent exactly as given, without the colon
        // normalization that the notify and speed-up methods apply.
        requestParams.addParameter("mac", deviceMac);
        requestParams.addParameter("mode", limitType);
        requestParams.addParameter("prio", limitByPercent);
        requestParams.addParameter("down", limitDownSpeed);
        requestParams.addParameter("up", limitUpSpeed);
        requestParams.addParameter("stop_timeout", limitTimeOut);
        requestParams.setMethod("network.cynoto_qos_adp.set_device_config");
        execute(requestParams, apiMapper, subscriber);
    }

    //智能入口
    public void stopDeviceSmartQosLimit(String rid, String deviceMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The MAC alone selects which device's limit is removed. It is not normalized, so it
        // should be sent in the same form that was used when the limit was set.
        requestParams.addParameter("mac", deviceMac);
        requestParams.setMethod("network.cynoto_qos_adp.unset_device_config");
        execute(requestParams, apiMapper, subscriber);
    }

    public void stopSmartQos(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The method name alone tells the router which QoS action to take.
        requestParams.setMethod("network.cynoto_qos_adp.stop");
        execute(requestParams, apiMapper, subscriber);
    }

    public void getAllDeviceSmartQosConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // No device argument is sent. The list covers every configured device, while
        // getDeviceSmartQosConfig narrows the query to one MAC.
        requestParams.setMethod("network.cynoto_qos_adp.get_device_config_list");
        execute(requestParams, apiMapper, subscriber);
    }

    // 智能入口
    public void getDeviceSmartQosConfig(String rid, String deviceMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The MAC is passed through unchanged, matching setDeviceSmartQosConfig, so a value read
        // back here lines up with a value that was set there.
        requestParams.addParameter("mac", deviceMac);
        requestParams.setMethod("network.cynoto_qos_adp.get_device_config");
        execute(requestParams, apiMapper, subscriber);
    }

    //我要加速入口
    public void getSpeedUpList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // These three speed-up calls use the network.qos namespace, not the QoS adapter namespace
        // used by the smart QoS methods above.
        requestParams.setMethod("network.qos.get_part_speedup_list");
        execute(requestParams, apiMapper, subscriber);
    }

    //我要加速入口
    public void setSpeedUp(String rid, String item_id, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The item id goes through MacUtil.fillColon before it is added. Reassigning the parameter
        // only changes the local copy and does not affect the caller's string.
        item_id = MacUtil.fillColon(item_id);
        requestParams.addParameter("item_id", item_id);
        requestParams.setMethod("network.qos.set_part_speedup");
        execute(requestParams, apiMapper, subscriber);
    }

    //我要加速入口
    public void cancelSpeedUp(String rid, String item_id, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The same MacUtil.fillColon step as in setSpeedUp means that the same input produces the
        // same item_id in both calls. A set and a later cancel for one item therefore send
        // matching values.
        item_id = MacUtil.fillColon(item_id);
        requestParams.addParameter("item_id", item_id);
        requestParams.setMethod("network.qos.cancel_part_speedup");
        execute(requestParams, apiMapper, subscriber);
    }

    /**
     * 设备状态提醒配置.
     * <p/>
     * {"status":1,"data":{"mod_start":0,"mod_stop":1,"logout":1},"message":"","errorCode":200}
     */
    public void getAllDeviceStateNotifyType(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The reply in the example above holds router-wide flags, not per-device
        // entries.
        requestParams.setMethod("apps.mobile.get_all_device_state_notify_type");
        execute(requestParams, apiMapper, subscriber);
    }

    public void getDeviceStateNotifyType(String rid, String deviceMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The MAC is normalized with MacUtil.fillColon here and in setDeviceStateNotifyType. The
        // same input therefore produces the same mac value for both the get and the set of one
        // device.
        deviceMac = MacUtil.fillColon(deviceMac);
        requestParams.addParameter("mac", deviceMac);
        requestParams.setMethod("apps.mobile.get_device_state_notify_type");
        execute(requestParams, apiMapper, subscriber);
    }

    public void setDeviceStateNotifyType(String rid, String deviceMac, String type, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        deviceMac = MacUtil.fillColon(deviceMac);
        requestParams.addParameter("mac", deviceMac);
        // The notify type string is forwarded unchanged under notify_type. Its value is not
        // checked here.
        requestParams.addParameter("notify_type", type);
        requestParams.setMethod("apps.mobile.set_device_state_notify_type");
        execute(requestParams, apiMapper, subscriber);
    }

    /**
     * 获取单个设备当前流量
     */
    public void getDeviceRealTimeTraffic(String rid, String deviceMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The MAC is sent as given. Compare the notify-type methods, which normalize it first.
        requestParams.addParameter("mac", deviceMac);
        requestParams.setMethod("network.hwf_traffic_adp.device_status");
        execute(requestParams, apiMapper, subscriber);
    }

    /**
     * 获取单个设备指定日期的整点流量
     */
    public void getDeviceTotalTraffic(String rid, String deviceMac, String date, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("mac", deviceMac);
        // The date is added with no isEmpty check, unlike connDeviceHistory, so a null or empty
        // date is passed to addParameter as is.
        requestParams.addParameter("date", date);
        requestParams.setMethod("network.hwf_traffic_adp.bandwidth_device_history");
        execute(requestParams, apiMapper, subscriber);
    }

    /*
    返回路由器指定日期内的实时上下行速率
     */
    public void getConnTrafficHistory(String rid, String date, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid and date are sent. The per-device variant below adds mac under the same method
        // family.
        requestParams.addParameter("date", date);
        requestParams.setMethod("network.hwf_traffic_adp.speed_history");
        execute(requestParams, apiMapper, subscriber);
    }

    /*
    * 获取单个设备的实时上下行速率
    */
    public void getConnDeviceTrafficHistory(String rid, String deviceMac, String date, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // mac and date are both sent without normalization. The method name differs from the
        // router-wide history call only by the device segment.
        requestParams.addParameter("mac", deviceMac);
        requestParams.addParameter("date", date);
        requestParams.setMethod("network.hwf_traffic_adp.speed_device_history");
        execute(requestParams, apiMapper, subscriber);
    }

    /*
        返回设备指定日期的每个时间段的在线时长
     */
    public void getConnDeviceTimeDuration(String rid, String deviceMac, String date, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("mac", deviceMac);
        requestParams.addParameter("date", date);
        // This uses the device_adp namespace, like the connection history calls, not the
        // hwf_traffic_adp namespace of the traffic methods beside it.
        requestParams.setMethod("network.device_adp.device_history");
        execute(requestParams, apiMapper, subscriber);
    }

    public void discoverDevice(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. Whatever the router reports as discovered is handled entirely by the
        // mapper.
        requestParams.setMethod("network.device_adp.discover_device");
        execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getRouterStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("apps.mobile.router_status");
        // The Subscription is returned so that a caller polling status can cancel a pending
        // request.
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getRemoteDebugStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("system.os.get_remote_script");
        // Reads the remote script state. setRouterRemoteDebugStatus writes the same setting as a 1
        // or 0 status.
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getRouterStatusInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        // Two requests with the same rid are built separately because each RequestParams carries
        // exactly one method name.
        RequestParams mParams = new RequestParams();
        mParams.setRid(rid);
        mParams.setMethod("apps.mobile.router_status");

        RequestParams mParamsT = new RequestParams();
        mParamsT.setRid(rid);
        mParamsT.setMethod("system.os.get_remote_script");
        // The two requests go to executeMultiApi in this order, router_status first and
        // get_remote_script second. The single apiMapper and subscriber receive whatever
        // executeMultiApi produces for both requests.
        return executeMultiApi(subscriber, apiMapper, mParams, mParamsT);
    }

    public Subscription getWanInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. getWanConfig below uses a different method in the same wan namespace.
        requestParams.setMethod("network.wan.get_simple_info");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getWiFiInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. setWiFiInfo writes the same data back through WiFiInfoMapper.
        requestParams.setMethod("network.wireless.get_wifi_info");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setWiFiInfo(String rid, WifiInfo wifi24g, WifiInfo wifi5g, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The parameters are not added key by key. WiFiInfoMapper.deTransform builds one
        // JSONObject from both band models, and setParameters installs it. Every key the router
        // receives for this call therefore comes from that mapper.
        JSONObject tJson = WiFiInfoMapper.deTransform(wifi24g, wifi5g);
        requestParams.setParameters(tJson);
        requestParams.setMethod("network.wireless.set_wifi_info");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getWiFiDevice(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The reply is interpreted entirely by the supplied mapper.
        requestParams.setMethod("network.wireless.get_wifi_device");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription mergeWifi(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // mergeWifi and unMergeWifi form a pair. Each sends only rid, and the method name alone
        // decides whether the two bands are merged or split.
        requestParams.setMethod("network.wireless.merge_2p4g_5g");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription unMergeWifi(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("network.wireless.split_2p4g_5g");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setWiFi2p4gState(String rid, boolean isOpen, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The boolean becomes an int flag, true to 1 and false to 0. setWiFi5gState uses the same
        // encoding for the other band through its own method name.
        int status = isOpen ? 1 : 0;
        requestParams.addParameter("status", status);
        requestParams.setMethod("network.wireless.set_24g_status");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setWiFi5gState(String rid, boolean isOpen, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // This has the same 1 or 0 encoding as the 2.4G switch. The two bands are toggled by
        // separate requests, never together.
        int status = isOpen ? 1 : 0;
        requestParams.addParameter("status", status);
        requestParams.setMethod("network.wireless.set_5g_status");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setHtbw(String rid, String ifName, String htbwSize, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // ifName and htbwSize are sent as strings under ifname and htbw without any check. getHtbw
        // reads the value back using the same ifname key.
        requestParams.addParameter("ifname", ifName);
        requestParams.addParameter("htbw", htbwSize);
        requestParams.setMethod("network.wireless.set_htbw");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getHtbw(String rid, String ifName, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only the interface name selects which band's setting is returned.
        requestParams.addParameter("ifname", ifName);
        requestParams.setMethod("network.wireless.get_htbw");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setPower(String rid, String device, String level, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // device and level are sent as strings under device and txpwr. getPower reads the value
        // back using the same device key.
        requestParams.addParameter("device", device);
        requestParams.addParameter("txpwr", level);
        requestParams.setMethod("network.wireless.set_txpwr");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getPower(String rid, String device, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The device string is forwarded unchanged. checkSignalModel builds the same request using
        // WiFiType device strings.
        requestParams.addParameter("device", device);
        requestParams.setMethod("network.wireless.get_txpwr");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getSupportTxpwrList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. checkSignalModel also includes this request as the first of its three.
        requestParams.setMethod("network.wireless.get_support_txpwr_list");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription doSpeedTest(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // test_order is always 1. There is no argument to change it.
        requestParams.addParameter("test_order", 1);
        requestParams.setMethod("apps.mobile.exam_do_st");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setDeviceName(String rid, String deviceMac, String newDeviceName, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Neither the MAC nor the new name is normalized or checked, so empty names are sent as
        // given.
        requestParams.addParameter("mac", deviceMac);
        requestParams.addParameter("name", newDeviceName);
        requestParams.setMethod("network.device.set_device_name");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getBlacklist(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The reply is left to the mapper.
        requestParams.setMethod("network.device.get_black_list");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription clearAllBlacklist(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Clears every entry in one request. No MAC list is sent, unlike removeBlacklistByMacs.
        requestParams.setMethod("network.device.clear_all_black_list");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription removeBlacklistByMacs(String rid, List<String> macs, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // Each MAC is copied in list order into a JSONArray, which becomes the single macs
        // parameter. For example, ["aa","bb"] is sent as macs ["aa","bb"]. An empty list sends an
        // empty array, and a null list throws a NullPointerException from the for-each before
        // anything is sent.
        JSONArray macList = new JSONArray();
        for (String mac : macs) {
            macList.put(mac);
        }
        requestParams.addParameter("macs", macList);
        requestParams.setRid(rid);
        requestParams.setMethod("network.device.remove_black_list");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription removeBlacklistByMac(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        // Wraps one MAC in a one-element list so that single and batch removal share one request
        // shape. Removing "aa" sends macs ["aa"].
        List<String> macs = new ArrayList<>();
        macs.add(mac);
        return removeBlacklistByMacs(rid, macs, apiMapper, subscriber);
    }

    public Subscription addMac2Blacklist(String rid, String mac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // Adding sends one mac string, while removal always sends a macs array, even for a single
        // entry.
        requestParams.addParameter("mac", mac);
        requestParams.setRid(rid);
        requestParams.setMethod("network.device.add_to_black_list");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getWifiChannel(String rid, boolean is5gWifi, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // The band flag picks the device string: true selects "radio1.network1" and false selects
        // "radio0.network1". The same mapping is repeated in setWifiChannel and
        // getWifiChannelRank, so all three must change together.
        if (is5gWifi) {
            requestParams.addParameter("device", "radio1.network1");
        } else {
            requestParams.addParameter("device", "radio0.network1");
        }
        requestParams.setRid(rid);
        requestParams.setMethod("network.wireless.get_channel");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setWifiChannel(String rid, boolean is5gWifi, int channel, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        if (is5gWifi) {
            requestParams.addParameter("device", "radio1.network1");
        } else {
            requestParams.addParameter("device", "radio0.network1");
        }
        // The channel is sent as an int, with no band-specific range check in this method.
        requestParams.addParameter("channel", channel);
        requestParams.setRid(rid);
        requestParams.setMethod("network.wireless.set_channel");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getWifiChannelRank(String rid, boolean is5gWifi, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // This uses the same band-to-device mapping as the two channel methods above. Only the
        // method name differs.
        if (is5gWifi) {
            requestParams.addParameter("device", "radio1.network1");
        } else {
            requestParams.addParameter("device", "radio0.network1");
        }
        requestParams.setRid(rid);
        requestParams.setMethod("network.wireless.get_channel_rank");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getLastWpsStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The last WPS result is read without starting or stopping anything.
        requestParams.setMethod("network.wps.get_last_wps_status");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription openWps(String rid, boolean isStarRouter, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The star flag is sent as the string "1" or "0", not as an int. stopWps uses the same
        // encoding, so start and stop for one router send matching values.
        if (isStarRouter) {
            requestParams.addParameter("star", "1");
        } else {
            requestParams.addParameter("star", "0");
        }
        requestParams.setMethod("network.wps.start");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription stopWps(String rid, boolean isStarRouter, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // This mirrors openWps. The same star value should be passed to stop a session that was
        // started with it.
        if (isStarRouter) {
            requestParams.addParameter("star", "1");
        } else {
            requestParams.addParameter("star", "0");
        }
        requestParams.setMethod("network.wps.stop");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setRouterRemoteDebugStatus(String rid, boolean isOpen, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The boolean is sent inline as an int, true to 1 and false to 0. getRemoteDebugStatus
        // reads the same setting back.
        requestParams.addParameter("status", isOpen ? 1 : 0);
        requestParams.setMethod("system.os.set_remote_script");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setLedStatus(String rid, boolean isLedOpen, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The LED state is chosen by method name, not by a parameter. true sends system.led.on and
        // false sends system.led.off, and both carry only the rid.
        if (isLedOpen) {
            requestParams.setMethod("system.led.on");
        } else {
            requestParams.setMethod("system.led.off");
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getHnatStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. startHnat and stopHnat below switch the same feature by method name
        // alone.
        requestParams.setMethod("network.hnat.get_status");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription startHnat(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Sends no options. Whether the feature was already running is not checked first.
        requestParams.setMethod("network.hnat.start");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription stopHnat(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Pairs with startHnat. It also sends nothing beyond rid.
        requestParams.setMethod("network.hnat.stop");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription rebootRouter(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Reboots the router identified by rid. rebootApOrRpt reaches a different device by
        // wrapping this same method name.
        requestParams.setMethod("system.os.reboot");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setSmartDevicePlace(String rid, String mac, String location, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Here the MAC goes through Device.addColon, which is a different helper from the
        // MacUtil.fillColon used in the notify and speed-up methods.
        mac = Device.addColon(mac);
        requestParams.addParameter("mac", mac);
        requestParams.addParameter("place", location);
        requestParams.setMethod("apps.mobile.set_smart_device_place");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription resetRouer(String rid, String lastPwd, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // lastPwd is sent under the key password. resetRouerPart below sends no password at all.
        requestParams.addParameter("password", lastPwd);
        requestParams.setMethod("system.os.safe_reset_all");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription resetRouerPart(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent, with no confirmation parameter, unlike the full reset above.
        requestParams.setMethod("system.os.reset_not_all_config");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription guestNetworkStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. setGuestNetwork and stopGuestNetwork change the same state.
        requestParams.setMethod("network.guest.status");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setGuestNetwork(String rid, int downTime, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // hide_timeout is always 0, and only stop_timeout varies. downTime is sent unchanged, so 0
        // is passed through as 0.
        requestParams.addParameter("hide_timeout", 0);
        requestParams.addParameter("stop_timeout", downTime);

        requestParams.setMethod("network.guest.run");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription stopGuestNetwork(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Stops the guest network by method name alone, with no timeout parameters.
        requestParams.setMethod("network.guest.stop");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setGuestWifiInfo(String rid, String ssid, String pwd, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // An empty or null ssid leaves the ssid key out, so only the security settings are sent.
        if (!TextUtils.isEmpty(ssid)) {
            requestParams.addParameter("ssid", ssid);
        }
        // Security depends only on pwd. An empty or null pwd gives encryption none and no key.
        // Otherwise key carries pwd and encryption is mixed-psk. For example, ssid "" with pwd
        // "abc12345" sends key and mixed-psk but no ssid.
        if(TextUtils.isEmpty(pwd)) {
            requestParams.addParameter("encryption", "none");
        } else {
            requestParams.addParameter("key", pwd);
            requestParams.addParameter("encryption", "mixed-psk");
        }
        requestParams.setMethod("network.guest.set_guest_info");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getGuestDeviceNum(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Returns a count. getGuestDevices uses the same namespace to list the devices themselves.
        requestParams.setMethod("network.guest.online_count");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getGuestDevices(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The list shape is left to the mapper.
        requestParams.setMethod("network.guest.device_list");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getUserBackupInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Reads backup info. The three userdata calls below back up, restore and remove the
        // config, and each sends only rid.
        requestParams.setMethod("system.userdata.get_backup_info");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription backupUserConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Sends only rid. No backup name or target is passed.
        requestParams.setMethod("system.userdata.backup_user_config");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription restoreUserConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Sends only rid. Which backup is restored is not chosen here.
        requestParams.setMethod("system.userdata.restore_user_config");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription deleteUserConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Sends only rid. It removes all user config in one request.
        requestParams.setMethod("system.userdata.remove_all_user_config");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setRouterAdminPwd(String rid, String lastPwd, String newPwd, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The old and new passwords travel together in one request, under old_password and
        // password. Neither is checked here.
        requestParams.addParameter("old_password", lastPwd);
        requestParams.addParameter("password", newPwd);
        requestParams.setMethod("system.os.set_password");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription storageDeviceList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The device paths it returns can be used as the path argument of
        // formatDiskPartition and ejectDisk.
        requestParams.setMethod("system.storaged.device_list");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription formatDiskPartition(String rid, String path, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The path is sent under the key device, the same key that ejectDisk uses.
        requestParams.addParameter("device", path);
        requestParams.setMethod("system.storaged.format");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription checkFormatStatus(String rid, String taskId, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // taskId is forwarded as a string under task_id. checkEjectStatus uses the same key with a
        // different method.
        requestParams.addParameter("task_id", taskId);
        requestParams.setMethod("system.storaged.check_format_status");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription ejectDisk(String rid, String path, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The path is sent under device, matching formatDiskPartition.
        requestParams.addParameter("device", path);
        requestParams.setMethod("system.storaged.umount");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription checkEjectStatus(String rid, String taskId, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Same task_id key as checkFormatStatus, but the method checks a device-removal task.
        requestParams.addParameter("task_id", taskId);
        requestParams.setMethod("system.storaged.check_remove_device_task");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setWifiSleepTime(String rid, WifiSleep sleep, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        if (sleep != null) {
            // When sleep is non-null, its wifi type picks the method. A type for which
            // WiFiType.is2p4gWifi is true gives set_24g_sleep, and any other type gives
            // set_5g_sleep.
            if (WiFiType.is2p4gWifi(sleep.getWifiType())) {
                requestParams.setMethod("network.wireless.set_24g_sleep");
            } else {
                requestParams.setMethod("network.wireless.set_5g_sleep");
            }
            // A disabled schedule sends only status 0. The time fields are added only when the
            // schedule is enabled.
            if (!sleep.isEnable()) {
                requestParams.addParameter("status", 0);
            } else {
                requestParams.addParameter("status", 1);
                requestParams.addParameter("down_hour", sleep.getDownHour());
                requestParams.addParameter("down_min", sleep.getDownMinute());
                requestParams.addParameter("up_hour", sleep.getUpHour());
                requestParams.addParameter("up_min", sleep.getUpMinute());
                // Worked example: an enabled schedule with down 23:30, up 7:00 and weekdays only
                // sends status 1, down_hour 23, down_min 30, up_hour 7, up_min 0 and
                // weekday_active 1.
                requestParams.addParameter("weekday_active", sleep.isOnlyWeekDay() ? 1 : 0);
            }
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription checkSignalModel(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams mParams = new RequestParams();
        // The three requests share one rid. This first one asks for the supported power list.
        mParams.setRid(rid);
        mParams.setMethod("network.wireless.get_support_txpwr_list");

        RequestParams mParams2g = new RequestParams();
        mParams2g.setRid(rid);
        // The 2.4G and 5G requests take their device strings from WiFiType.W2P4G and WiFiType.W5G,
        // not from the literal radio strings used by the channel methods.
        mParams2g.addParameter("device", WiFiType.W2P4G.getDevice());
        mParams2g.setMethod("network.wireless.get_txpwr");

        RequestParams mParams5g = new RequestParams();
        mParams5g.setRid(rid);
        mParams5g.addParameter("device", WiFiType.W5G.getDevice());
        mParams5g.setMethod("network.wireless.get_txpwr");
        // The requests go to executeMultiApi in this order: support list, then 2.4G power, then 5G
        // power. One mapper and one subscriber receive the combined result.
        return executeMultiApi(subscriber, apiMapper, mParams, mParams2g, mParams5g);
    }

    public Subscription getApList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. It lists access points as seen by the router.
        requestParams.setMethod("network.wireless.get_aplist");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription dropCache(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. No cache level or option is chosen.
        requestParams.setMethod("system.os.drop_caches");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getDiskPart(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Lists disks for checking. The device values returned are what checkFsck takes as device.
        requestParams.setMethod("system.fsck.list_devices");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription checkFsck(String rid, String device, String checkType, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("device", device);
        requestParams.addParameter("level", checkType);
        // callback_args is always the fixed string "callback -m". Only device and level vary.
        requestParams.addParameter("callback_args", "callback -m");
        requestParams.setMethod("system.fsck.check");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getFsckCheckStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.addParameter("show_progress", 1);// 显示检测进度
        // Reads the check state. show_progress is always 1, so every call asks for progress.
        requestParams.setMethod("system.fsck.get_state");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription checkPluinStatus(String rid, String appName, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // appName is forwarded unchanged under app_name.
        requestParams.addParameter("app_name", appName);
        requestParams.setMethod("system.apps.status");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getWanConfig(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. getWanInfo reads a simpler summary in the same namespace.
        requestParams.setMethod("network.wan.get_wan_config");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getShieldState(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid is sent. The reply is left to the mapper.
        requestParams.setMethod("network.device.get_net_shield_state");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setDefaultDns(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("network.wan.set_wan_dns");
        // Sends active_override_dns 0 and no DNS addresses, so the only input is the flag.
        requestParams.addParameter("active_override_dns", 0);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getVpnLog(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // The VPN methods call setMethod before setRid. Both are set before execute, so the order
        // makes no difference.
        requestParams.setMethod("network.office_openvpn.get_log");
        requestParams.setRid(rid);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription startVpn(String config, String userName, String userPwd, String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.office_openvpn.config_start");
        requestParams.setRid(rid);
        // The config text is always sent. Credentials are added only when both userName and
        // userPwd are non-empty, so a name without a password sends neither.
        requestParams.addParameter("config_file_data", config);
        if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
            requestParams.addParameter("username", userName);
            requestParams.addParameter("password", userPwd);
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription stopVpn(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // Only rid is sent. No config is needed to stop the VPN.
        requestParams.setMethod("network.office_openvpn.stop");
        requestParams.setRid(rid);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getVpnStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // Only rid is sent. getVpnLog reads the log in the same namespace.
        requestParams.setMethod("network.office_openvpn.status");
        requestParams.setRid(rid);
        return execute(requestParams, apiMapper, subscriber);
    }

    // 启动AP模式
    public Subscription startApPattern(String rid, String apRouterMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.ap.start_ap");
        requestParams.setRid(rid);
        // apRouterMac is sent unchanged under ap_mac. stopApPattern sends the same key, so both
        // calls should get the same MAC form.
        requestParams.addParameter("ap_mac", apRouterMac);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription stopApPattern(String rid, String apRouterMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.ap.stop_ap");
        requestParams.setRid(rid);
        // Mirrors startApPattern, differing only in its method name.
        requestParams.addParameter("ap_mac", apRouterMac);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription rebootApOrRpt(String rid, String iotMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // The reboot has no method of its own. It is expressed as a network.smart_device.call
        // request whose to_mac names the target device.
        requestParams.setMethod("network.smart_device.call");
        requestParams.setRid(rid);
        requestParams.addParameter("to_mac", iotMac);
        // to_method carries the same system.os.reboot name that rebootRouter uses directly.
        requestParams.addParameter("to_method", "system.os.reboot");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription renameIotDevice(String rid, String iotId, String newName, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.iot.set_dev_name");
        requestParams.setRid(rid);
        // iotId and newName are sent under iot_id and dev_name. This uses the iot namespace, not
        // network.device as setDeviceName does.
        requestParams.addParameter("iot_id", iotId);
        requestParams.addParameter("dev_name", newName);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getRptDeviceList(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        // Only rid is sent. It lists repeater devices through the rpt_proxy namespace.
        requestParams.setMethod("network.rpt_proxy.device_list");
        requestParams.setRid(rid);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription bindRpt2CurrentRouter(String rid, String rptMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.device_rpt.bind_rpt");
        requestParams.setRid(rid);
        // The repeater MAC is sent unchanged under mac. unbindRpt sends the same key.
        requestParams.addParameter("mac", rptMac);
        return execute(requestParams, apiMapper, subscriber);
    }

    // 路由器解绑中继
    public Subscription unbindRpt(String rid, String rptMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.device_rpt.unbind_rpt");
        requestParams.setRid(rid);
        // Mirrors bindRpt2CurrentRouter, with the same mac key and a different method.
        requestParams.addParameter("mac", rptMac);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getStarApList(String routerMac, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.rpt_proxy.get_aplist");
        // addGetParameter stores local=1 separately from the body parameters. The rid field holds
        // routerMac here, not a router id.
        requestParams.addGetParameter("local", "1");
        requestParams.setRid(routerMac);
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription setBridgeAndBind(String routerMac, StarAccessPoint ap, String expandSSID, String expandPWD, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("network.rpt_proxy.set_bridge_and_bind");
        requestParams.addGetParameter("local", "1");
        requestParams.setRid(routerMac);
        // A null user token is replaced by an empty string so that the token key is always
        // present. mobile_id comes from ClientInfo.getPushToken without any such check.
        requestParams.addParameter("token", UserManager.getCurrentUserToken() == null ? "" : UserManager.getCurrentUserToken());
        requestParams.addParameter("mobile_id", ClientInfo.getPushToken());
        // ap must be non-null. Its SSID, password and channel are copied, and encryption comes
        // from hasPassword rather than from whether getPassword is empty.
        requestParams.addParameter("ssid", ap.getSSID());
        requestParams.addParameter("key", ap.getPassword());
        requestParams.addParameter("encryption", ap.hasPassword() ? "mixed-psk" : "none");
        requestParams.addParameter("channel", ap.getChannel());
        // The expanded network fields are sent only when expandSSID is non-empty. In that case
        // my_encryption is none for an empty or null expandPWD and mixed-psk otherwise, while
        // my_key is sent as given.
        if(!TextUtils.isEmpty(expandSSID)) {
            requestParams.addParameter("my_ssid", expandSSID);
            requestParams.addParameter("my_key", expandPWD);
            requestParams.addParameter("my_encryption", TextUtils.isEmpty(expandPWD) ? "none" : "mixed-psk");
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getAdmainPasswordInfo(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Only rid and the method name are sent. The reply is left to the mapper.
        requestParams.setMethod("apps.mobile.do_exam_app5_0");

        return execute(requestParams, apiMapper, subscriber);
    }



    public Subscription callOpenApi(RequestParams requestParam, ApiMapper apiMapper, Subscriber subscriber) {
        // Passes through a RequestParams that the caller has built. The caller must set rid and
        // method, because nothing is added here.
        return execute(requestParam, apiMapper, subscriber);
    }

    public Subscription setStarLedStatus(String rid, boolean isOpen, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParam = new RequestParams();
        requestParam.setRid(rid);
        // Status is sent as the string "1" or "0", unlike setRouterRemoteDebugStatus and the band
        // switches, which send ints.
        String status = isOpen ? "1" : "0";
        requestParam.addParameter("status", status);
        requestParam.setMethod("system.led.set_star_status");
        return execute(requestParam, apiMapper, subscriber);
    }

    public Subscription getStarLedStatus(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParam = new RequestParams();
        requestParam.setRid(rid);
        // Reads the state that setStarLedStatus writes.
        requestParam.setMethod("system.led.get_star_status");
        return execute(requestParam, apiMapper, subscriber);
    }

    // 获取工具箱入口状态标签
    public void getToolStatusTag(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("apps.mobile.get_smart_control_overview");
        // This method is void, so the Subscription is dropped and the caller cannot cancel the
        // request.
        execute(requestParams, apiMapper, subscriber);
    }

    /**
     * 添加下载任务.
     * @param partition 下载到的分区
     */
    public Subscription addDownloadTask(String rid, String partition, String downloadUrl, String fileName, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("utils.cache.prefetch_add");
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds one task object. downloadUrl is written to both i_url and d_url, fileName
            // becomes task_tag, and force_redownload is always "1".
            jsonObject.put("partition", partition)
                    .put("i_url", downloadUrl)
                    .put("d_url", downloadUrl)
                    .put("task_tag", fileName)
                    .put("force_redownload", "1");
            jsonArray.put(jsonObject);
            // task_list is always a JSON array, even for one task, so single and batch task calls
            // share one request shape.
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            // The catch only prints the trace and then falls through. Because addParameter sits
            // inside the try, a failed put sends the request without task_list.
            e.printStackTrace();
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription pauseDownloadTask(String rid, String taskGid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("utils.cache.prefetch_pause");
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // A task is selected by a key/value pair: key is the literal "gid" and value is the
            // task id. For example, taskGid "7" gives [{"key":"gid","value":"7"}].
            jsonObject.put("key", "gid")
                    .put("value", taskGid);
            jsonArray.put(jsonObject);
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription pauseDownloadTaskList(String rid, List<String> taskGidList, ApiMapper apiMapper, Subscriber subscriber) {
        // A null or empty list returns null before any request is built. The subscriber gets no
        // callback, so callers must handle a null Subscription.
        if(taskGidList == null || taskGidList.size() == 0) {
            return null;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("utils.cache.prefetch_pause");
        JSONArray jsonArray = new JSONArray();
        try {
            for (String gid : taskGidList) {
                // A new object is created for each id so that entries do not share state. Ids
                // ["1","2"] give two objects with key gid and values "1" and "2", in list order.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "gid")
                        .put("value", gid);
                jsonArray.put(jsonObject);
            }
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return execute(requestParams, apiMapper, subscriber);
    }


    public Subscription resumeDownloadTask(String rid, String taskGid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // Uses the same gid key/value shape as the pause call. Only the method name differs.
        requestParams.setMethod("utils.cache.prefetch_unpause");
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", "gid")
                    .put("value", taskGid);
            jsonArray.put(jsonObject);
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription resumeDownloadTaskList(String rid, List<String> taskGidList, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("utils.cache.prefetch_unpause");
        JSONArray jsonArray = new JSONArray();
        try {
            // The for-each requires a non-null list. An empty list sends an empty task_list array.
            for (String gid : taskGidList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "gid")
                        .put("value", gid);
                jsonArray.put(jsonObject);
            }
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription deleteDownloadTask(String rid, String taskGid, boolean removeDownloadFile, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("utils.cache.prefetch_remove");
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // rmfile is the string "1" when removeDownloadFile is true, and "0" otherwise.
            jsonObject.put("key", "gid")
                    .put("value", taskGid)
                    .put("rmfile", removeDownloadFile ? "1" : "0");
            jsonArray.put(jsonObject);
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription deleteDownloadTaskList(String rid, List<String> taskGidList, boolean removeDownloadFile, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("utils.cache.prefetch_remove");
        JSONArray jsonArray = new JSONArray();
        try {
            for (String gid : taskGidList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "gid")
                        .put("value", gid)
                        .put("rmfile", removeDownloadFile ? "1" : "0");
                jsonArray.put(jsonObject);
            }
            requestParams.addParameter("task_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return execute(requestParams, apiMapper, subscriber);
    }


    /**
     * Marked deprecated. It still sends prefetch_list with last_gid "0" and task_count "200", both
     * as strings.
     */
    @Deprecated
    public Subscription getAllDownloadTask(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        requestParams.setMethod("utils.cache.prefetch_list");
        requestParams.addParameter("last_gid", "0");
        requestParams.addParameter("task_count", "200");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getAllCompleteDownloadTask(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The finished and unfinished lists send the same fixed last_gid and task_count strings as
        // the deprecated call. Only the method name differs.
        requestParams.setMethod("utils.cache.prefetch_list_finished");
        requestParams.addParameter("last_gid", "0");
        requestParams.addParameter("task_count", "200");
        return execute(requestParams, apiMapper, subscriber);
    }

    public Subscription getAllUncompleteDownloadTask(String rid, ApiMapper apiMapper, Subscriber subscriber) {
        RequestParams requestParams = new RequestParams();
        requestParams.setRid(rid);
        // The unfinished list uses the same fixed values. Changing them here does not affect the
        // other two list calls.
        requestParams.setMethod("utils.cache.prefetch_list_unfinished");
        requestParams.addParameter("last_gid", "0");
        requestParams.addParameter("task_count", "200");
        return execute(requestParams, apiMapper, subscriber);
    }
}
