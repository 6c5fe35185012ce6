package com.cynoto.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.HwfRequest;
import com.cynoto.api.net.request.builder.RomApiRequestBuilder;
import com.cynoto.api.net.request.builder.StApiMultipartRequestBuilder;
import com.cynoto.api.net.request.builder.StApiRequestBuilder;
import com.cynoto.api.net.response.HwfResponse;
import com.cynoto.api.net.response.RomApiResponse;
import com.cynoto.api.net.response.StApiResponse;
import com.cynoto.api.params.HwfParam;
import com.cynoto.domain.interactor.HWFHost;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.router.Router;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版页面的网络层。ApiAction names each call (its wire method, and whether a router or the cloud
 * answers it), ApiRequest carries one call with its parameters, and send() runs it through the
 * app's own HTTP clients (HwfApiConnection): a cloud call as the main version signs it (form POST,
 * MD5 verify, the user's token), a router call as a JSON POST signed with the router's client
 * secret. The call runs off the main thread; its callbacks come on the main thread: the start
 * check, then the answer or the failure, then the finish.
 */
public class ApiClient {

    /**
     * Where a call goes: a router (ROM API, signed with its client secret), the cloud for a
     * logged-in user (ST API, with the token), the cloud before a login (login, registration, SMS
     * codes), or the LAN probe.
     */
    public enum Wire {
        ROUTER, CLOUD, CLOUD_OPEN,
        /**
         * The router_info probe of the router the phone is on (HWFHost.ROUTER_ROM_INFO): a cloud form
         * as the main version sends it, without the user's token.
         */
        PROBE
    }

    /**
     * Every call of the E1 pages, with the method it is sent as. Where the cloud or the routers have
     * a method that does what the page asks, the action uses it; the others are E1 methods named
     * in the same style, which the server stand-in does not know yet.
     */
    public enum ApiAction {
        // a router's devices, block list and QoS
        OPENAPI_CLINET_DEVICE_LIST_GET(Wire.ROUTER, "device.sta.list"),
        OPENAPI_NETWORK_DEVICE_LIST_2D(Wire.ROUTER, "device.sta.get_list"),
        OPENAPI_NETWORK_TRAFFIC_LIST_2D(Wire.ROUTER, "device.sta.get_stats"),
        OPENAPI_NETWORK_DEVICE_TRAFFIC_LIST_2D(Wire.ROUTER, "device.sta.get_report"),
        OPENAPI_NETWORK_DEVICE_TIME_LIST_2D(Wire.ROUTER, "device.sta.get_report"),
        OPENAPI_CLINET_SATALLITE_DEVICE_LIST_GET(Wire.ROUTER, "device.star.device_list"),
        OPENAPI_CLIENT_DEVICE_DETAIL_GET(Wire.ROUTER, "device.sta.get_info"),
        OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET(Wire.ROUTER, "device.sta.get_info"),
        OPENAPI_RENAME_DEVICE(Wire.ROUTER, "device.sta.set"),
        OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_GET(Wire.ROUTER, "device.notify.get"),
        OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_SET(Wire.ROUTER, "device.sta.set_notify"),
        OPENAPI_DEVICE_PLACE_FIND(Wire.ROUTER, "device.sta.get_place"),
        OPENAPI_DEVICE_PLACE_SET(Wire.ROUTER, "device.sta.set_place"),
        OPENAPI_NETWORK_BLOCKED_LIST_GET(Wire.ROUTER, "device.sta.get_stats"),
        OPENAPI_DEVICE_BLOCK_WIFI_SET(Wire.ROUTER, "device.macfilter.add_list"),
        OPENAPI_NETWORK_REMOVE_BLOCK_SET(Wire.ROUTER, "device.macfilter.del_list"),
        OPENAPI_NETWORK_REMOVE_ALLBLOCK_SET(Wire.ROUTER, "device.macfilter.clear_list"),
        OPENAPI_CLINET_QOS_GET(Wire.ROUTER, "device.sta.get_info"),
        OPENAPI_CLINET_QOS_SET(Wire.ROUTER, "network.qos.set"),
        OPENAPI_CLINET_QOS_UNSET(Wire.ROUTER, "network.qos.unset"),
        OPENAPI_CLINET_SPEEDUPLIST_GET(Wire.ROUTER, "device.sta.list"),
        OPENAPI_CLINET_SPEEDUP_STATUS_GET(Wire.ROUTER, "network.qos.get_speedup"),
        OPENAPI_CLINET_SPEEDUP_SET(Wire.ROUTER, "network.qos.set"),
        OPENAPI_CLINET_CANCEL_SPEEDUP(Wire.ROUTER, "network.qos.del_speedup"),
        OPENAPI_STORAGE_DEVICE_ACCESS_PERMISSION_GET(Wire.ROUTER, "service.storaged.get_permission"),
        OPENAPI_STORAGE_DEVICE_ACCESS_PERMISSION_SET(Wire.ROUTER, "service.storaged.set_permission"),
        // a router's Wi-Fi
        OPENAPI_GET_WIFI_INFO(Wire.ROUTER, "wireless.get_ifaces_info"),
        OPENAPI_SET_WIFI_INFO(Wire.ROUTER, "wireless.set_ifaces_info"),
        OPENAPI_CLIENT_WIFI_24G_SWITCH_GET(Wire.ROUTER, "wireless.get_iface_info"),
        OPENAPI_CLIENT_WIFI_24G_SWITCH_SET(Wire.ROUTER, "wireless.set_iface_status"),
        OPENAPI_CLIENT_WIFI_5G_SWITCH_SET(Wire.ROUTER, "wireless.set_iface_status"),
        OPENAPI_CLIENT_WIFI_24G_SLEEP_GET(Wire.ROUTER, "wireless.get_24g_sleep"),
        OPENAPI_CLIENT_WIFI_24G_SLEEP_SET(Wire.ROUTER, "wireless.set_24g_sleep"),
        OPENAPI_CLIENT_WIFI_5G_SLEEP_GET(Wire.ROUTER, "wireless.get_5g_sleep"),
        OPENAPI_CLIENT_WIFI_5G_SLEEP_SET(Wire.ROUTER, "wireless.set_5g_sleep"),
        OPENAPI_WIFI_CHANNEL_GET(Wire.ROUTER, "wireless.get_channel"),
        OPENAPI_WIFI_CHANNEL_SET(Wire.ROUTER, "wireless.set_channel"),
        OPENAPI_WIFI_CHANNEL_RANK_GET(Wire.ROUTER, "wireless.get_channel_rank"),
        OPENAPI_CLIENT_ROUTER_WIFI_MODE_GET(Wire.ROUTER, "wireless.get_txpwr"),
        OPENAPI_CLIENT_ROUTER_WIFI_MODE_SET(Wire.ROUTER, "wireless.set_txpwr"),
        OPENAPI_CLIENT_ROUTER_CROSS_STATUS_GET(Wire.ROUTER, "wireless.get_cross_status"),
        OPENAPI_CLIENT_ROUTER_CROSS_MODE_SET(Wire.ROUTER, "wireless.set_cross_mode"),
        OPENAPI_MERGE_2P4G_5G(Wire.ROUTER, "wireless.merge_wifi"),
        OPENAPI_SPLIT_2P4G_5G(Wire.ROUTER, "wireless.split_wifi"),
        OPENAPI_GET_HTBW(Wire.ROUTER, "wireless.get_htbw"),
        OPENAPI_SET_HTBW(Wire.ROUTER, "wireless.set_htbw"),
        OPENAPI_GUEST_STATUS(Wire.ROUTER, "wireless.guest.get_status"),
        OPENAPI_GUEST_RUN(Wire.ROUTER, "wireless.guest.start"),
        OPENAPI_GUEST_STOP(Wire.ROUTER, "wireless.guest.stop"),
        OPENAPI_GUEST_SET_WIFI(Wire.ROUTER, "wireless.guest.set_info"),
        // a router's system
        OPENAPI_ROUTER_STATUS_GET(Wire.ROUTER, "system.get_status"),
        OPENAPI_ROUTER_VERSION_INFO_GET(Wire.ROUTER, "system.get_info"),
        OPENAPI_ROUTER_SMART_CONTROL_OVERVIEW_GET(Wire.ROUTER, "system.get_smart_overview"),
        OPENAPI_ROUTER_WAN_INFO_GET(Wire.ROUTER, "wan.get_status"),
        OPENAPI_CHACK_LAN_STATUS(Wire.ROUTER, "network.get_lan_status"),
        OPENAPI_CLINET_LED_STATUS_GET(Wire.ROUTER, "system.led.get_status"),
        OPENAPI_CLINET_LED_STATUS_SET_ON(Wire.ROUTER, "system.led.set_status"),
        OPENAPI_CLINET_LED_STATUS_SET_OFF(Wire.ROUTER, "system.led.set_status"),
        OPENAPI_GET_REMOTE_SCRIPT(Wire.ROUTER, "system.get_status"),
        OPENAPI_SET_REMOTE_SCRIPT(Wire.ROUTER, "system.remote_debug.set_status"),
        OPENAPI_ROUTER_REBOOT(Wire.ROUTER, "system.reboot"),
        OPENAPI_ROUTER_RESET(Wire.ROUTER, "system.reset"),
        OPENAPI_ROUTER_PASSWORD_SET(Wire.ROUTER, "system.set_password"),
        OPENAPI_ROUTER_BACKUP_INFO_GET(Wire.ROUTER, "service.ukbackup.get_backup_state"),
        OPENAPI_ROUTER_BACKUP_CONFIG(Wire.ROUTER, "service.ukbackup.backup"),
        OPENAPI_ROUTER_RESTORE_CONFIG(Wire.ROUTER, "service.ukbackup.restore"),
        OPENAPI_ROUTER_DELETE_CONFIG(Wire.ROUTER, "service.ukbackup.remove_all_backups"),
        OPENAPI_CLIENT_STORAGE_GET(Wire.ROUTER, "service.storaged.list"),
        OPENAPI_CLIENT_PARTITION_FILE_GET(Wire.ROUTER, "service.storaged.list_files"),
        OPENAPI_STORAGE_DEL_FILES(Wire.ROUTER, "service.storaged.del_files"),
        OPENAPI_STORAGE_FORMAT(Wire.ROUTER, "service.storaged.format"),
        OPENAPI_DOWNLOAD_ADD_TASK(Wire.ROUTER, "homecloud.download.add"),
        OPENAPI_DOWNLOAD_UNFINISHED_LIST_GET(Wire.ROUTER, "homecloud.download.list_unfinished"),
        OPENAPI_DOWNLOAD_FINISHED_LIST_GET(Wire.ROUTER, "homecloud.download.list_finished"),
        OPENAPI_DOWNLOAD_REMOVE_TASK(Wire.ROUTER, "homecloud.download.remove"),
        OPENAPI_START_SPEED_TEST(Wire.ROUTER, "network.speedtest.start"),
        OPENAPI_FIND_PPPOE_ACCOUNT(Wire.ROUTER, "network.pppoe.find_account"),
        OPENAPI_CHECK_PPPOE_ACCOUNT(Wire.ROUTER, "network.pppoe.get_found_account"),
        OPENAPI_CLIENT_REQUEST(Wire.ROUTER, "system.client_request"),
        // a router's OpenVPN client
        OPENAPI_VPN_STATUS_GET(Wire.ROUTER, "wan.office_openvpn.status"),
        OPENAPI_VPN_CONFIG_START(Wire.ROUTER, "wan.office_openvpn.config_start"),
        OPENAPI_VPN_STOP(Wire.ROUTER, "wan.office_openvpn.stop"),
        OPENAPI_VPN_LOG_GET(Wire.ROUTER, "wan.office_openvpn.get_log"),
        // satellites (repeaters) of a router
        OPENAPI_RPT_INFO_GET(Wire.ROUTER, "device.apmgr.get_info"),
        OPENAPI_RPT_ROM_UPGRADE(Wire.ROUTER, "device.apmgr.rom_upgrade"),
        OPENAPI_RPT_REBOOT(Wire.ROUTER, "device.apmgr.remote_reboot"),
        OPENAPI_DEVICE_RPT_BIND_TO_ROUTER(Wire.ROUTER, "device.apmgr.bind_rpt"),
        OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER(Wire.ROUTER, "device.apmgr.unbind"),
        OPENAPI_START_AP(Wire.ROUTER, "device.apmgr.ap_enable"),
        OPENAPI_STOP_AP(Wire.ROUTER, "device.apmgr.ap_disable"),
        OPENAPI_RPT_GET_APLIST(Wire.ROUTER, "wireless.get_aplist"),
        OPENAPI_RPT_GET_LED(Wire.ROUTER, "system.led.get_status"),
        OPENAPI_RPT_SET_LED(Wire.ROUTER, "system.led.set_status"),
        // smart home devices on a router
        APP_UHOME_GET_BINDLIST(Wire.ROUTER, "device.iot.get_bindlist"),
        APP_UHOME_DELETE_DEVICE(Wire.ROUTER, "device.iot.del_dev"),
        OPENAPI_IOT_SET_DEV_NAME(Wire.ROUTER, "device.iot.set_devinfo"),
        OPENAPI_IOT_SET_TOP(Wire.ROUTER, "device.iot.set_top"),
        // the cloud, for the user and its routers
        URL_USER_INFO_GET(Wire.CLOUD, "ucore.api_v1.user.Getprofile"),
        URL_USER_PROFILE_EDIT(Wire.CLOUD, "user.api_v1.user.ChangUserNameSex"),
        URL_USER_PWD_EDIT(Wire.CLOUD, "user.api_v1.user.ChangeUserPwd"),
        URL_USER_AVATAR_SET(Wire.CLOUD, "user.api_v1.user.ChangeUserAvatars"),
        API_OPEN_LOGOUT(Wire.CLOUD, "m.api_v1.open.Logout"),
        URL_ROUTER_LIST_GET(Wire.CLOUD, "app.api_v1.router.Getrouterbindlist"),
        URL_ROUTER_NAME_SET(Wire.CLOUD, "app.api_v1.router.SetRouterName"),
        URL_ROUTER_NP_GET_NEW(Wire.CLOUD, "app.api_v1.router.GetNpNew"),
        URL_ROUTER_UPGRADE_CHECK(Wire.CLOUD, "app.api_v1.router.Checkrouterupgrade"),
        OPANAPP_ROUTER_UNBIND(Wire.CLOUD, "app.api_v1.user.UnbindRouter"),
        OPENAPP_ROUTER_BINDUSER_GET(Wire.CLOUD, "app.api_v1.user.GetUserByMac"),
        OPENAPP_DEVICE_MODLE_INFO(Wire.CLOUD, "app.api_v1.router.GetProductInfo"),
        API_OPEN_BIND_SET(Wire.CLOUD, "m.api_v1.open.Bind"),
        CYNOTO_CHECK_WAIT_BIND(Wire.CLOUD, "app.api_v1.router.CheckWaitBind"),
        ANONYMOUS_LOGIN_BIND(Wire.CLOUD, "m.api_v1.open.AnonymousBind"),
        OPENAPI_CHECKBINDWECHAT(Wire.CLOUD, "app.api_v1.router.Checkbindwechat"),
        GET_WECHAT_QRTICKET(Wire.CLOUD, "app.api_v1.router.GetWechatQrticket"),
        APP_GET_DEVICE_ICON(Wire.CLOUD, "app.api_v1.mobile.GetDeviceIcon"),
        APP_SET_DEVICE_ICON(Wire.CLOUD, "app.api_v1.mobile.SetDeviceIcon"),
        APP_GET_LAST_WEEKLY_REPORT(Wire.CLOUD, "app.api_v1.mobile.GetLastWeeklyReport"),
        API_REPORT_NP(Wire.CLOUD, "app.api_v1.mobile.AddFeedback"),
        API_EXAM_SPEEDTEST_RESULT_GET(Wire.CLOUD, "m.api_v1.speedtest.GetSpeedTest"),
        API_EXAM_SPEEDTEST_LAST_RESULT_GET(Wire.CLOUD, "m.api_v1.speedtest.GetLastSpeedTest"),
        API_MESSAGE_MESSAGE_LIST_GET(Wire.CLOUD, "m.api_v1.message.GetMessageList"),
        API_MESSAGE_VIEW_GET(Wire.CLOUD, "m.api_v1.message.GetMessageView"),
        API_MESSAGE_UPDATE_SINGEL_MESSAGE_STATUS(Wire.CLOUD, "m.api_v1.message.UpdateMessageStatus"),
        API_MESSAGE_ALL_READ_SET(Wire.CLOUD, "m.api_v1.message.SetAllRead"),
        API_MESSAGE_DELETE_ALL(Wire.CLOUD, "m.api_v1.message.DelAllMessage"),
        API_MESSAGE_SWITCH_GET(Wire.CLOUD, "m.api_v1.message.GetCloseSwitch"),
        API_MESSAGE_SWITCH_SET(Wire.CLOUD, "m.api_v1.message.ChangeSwitchStatus"),
        API_PROTECTWIFI_NEW_MSG_STATUS(Wire.CLOUD, "m.api_v1.fcw.GetNewMsgStatus"),
        API_PROTECTWIFI_GET_VIEWLIST(Wire.CLOUD, "m.api_v1.fcw.GetViewList"),
        GET_PPPOE_ACCOUNT_LIST(Wire.CLOUD, "app.api_v1.pppoe.GetPppoeList"),
        GET_PPPOE_ACCOUNT_INFO(Wire.CLOUD, "app.api_v1.pppoe.GetSinglePppoe"),
        DELETE_PPPOE_ACCOUNT(Wire.CLOUD, "app.api_v1.pppoe.DeleteSinglePppoe"),
        SET_AUTO_BACKUP_PPPOE_ACCOUNT(Wire.CLOUD, "app.api_v1.pppoe.ChangePppoeStatus"),
        OPENAPP_PLUGIN_INSTALLED_LIST_GET(Wire.CLOUD, "app.api_v1.service.GetPluginsTypeList"),
        OPENAPP_PLUGIN_RECOMMEND_LIST_GET(Wire.CLOUD, "app.api_v1.service.GetPluginsTypeList"),
        OPENAPP_PLUGIN_LAB_LIST_GET(Wire.CLOUD, "app.api_v1.service.GetLabPlugins"),
        OPENAPP_PLUGIN_CUSTOM_LIST_GET(Wire.CLOUD, "app.api_v1.service.GetCustomPlugins"),
        OPENAPP_PLUGIN_CATEGORY_GET(Wire.CLOUD, "app.api_v1.service.GetPluginCategories"),
        OPENAPP_PLUGIN_NUM_OF_INSTALLED_GET(Wire.CLOUD, "app.api_v1.service.GetInstalledNum"),
        OPENAPP_PLUGIN_DETAIL_GET(Wire.CLOUD, "app.api_v1.service.GetPluginDetail"),
        OPENAPP_PLUGIN_STATUS_CHECK(Wire.CLOUD, "app.api_v1.service.CheckPluginStatus"),
        OPENAPP_INTSALL_PLUGIN(Wire.CLOUD, "app.api_v1.service.InstallPlugin"),
        APP_UHOME_LIST(Wire.CLOUD, "app.api_v1.iot.GetUhomeList"),
        // the cloud, before a login
        URL_USER_LOGIN(Wire.CLOUD_OPEN, "user.api_v1.user.UserLogin"),
        URL_USER_LOGIN_BY_PHONE(Wire.CLOUD_OPEN, "user.api_v1.user.UserLoginByMobile"),
        OPENAPP_USER_VERYCODE_SEND(Wire.CLOUD_OPEN, "ucore.api_v1.sms.SendSmsMobileCodeApp"),
        OPENAPP_USER_REG_BY_PHONE(Wire.CLOUD_OPEN, "ucore.api_v1.user.RegisterAndLoginByMobileCode"),
        OPENAPP_USER_PWD_RESET(Wire.CLOUD_OPEN, "ucore.api_v1.user.UserResetPwdByMobileCode"),
        URL_APP_UPDATE_CHECK(Wire.CLOUD_OPEN, "m.api_v1.upgrade.CheckClientUpgrade"),
        APP_OPERATORS_LIST_GET(Wire.CLOUD_OPEN, "app.api_v1.operators.GetoperatorsList"),
        // the router the phone is on
        OPENAPI_ROUTER_INFO_GET(Wire.PROBE, "router_info");

        /**
         * The wire side of the call.
         */
        public final Wire wire;
        /**
         * The method name that the cloud or the router is called with.
         */
        public final String method;

        ApiAction(Wire wire, String method) {
            this.wire = wire;
            this.method = method;
        }
    }

    /**
     * The request under the names that some E1 callbacks take it by (ApiRequest.Request,
     * RequestManager.RequestTag).
     */
    public interface Request {
        ApiAction getAction();

        URI getUri();
    }

    public interface RequestTag {
    }

    /**
     * The client under the other names that E1 pages write before .ApiRequest or .ApiAction (and
     * Api, which a page writes out in full).
     */
    public static class HttpApi extends ApiClient {
    }

    public static class RequestManager extends ApiClient {
    }

    public static class OpenApi extends ApiClient {

        public interface Action {
            ApiAction OPENAPI_CLINET_QOS_UNSET = ApiAction.OPENAPI_CLINET_QOS_UNSET;
        }
    }

    /**
     * An action under the name that the settings page compares with.
     */
    public interface RequestCode {
        ApiAction API_OPEN_LOGOUT = ApiAction.API_OPEN_LOGOUT;
    }

    /**
     * One call: its action, the router it is about and its parameters. It extends ApiClient only
     * so that ApiRequest.ApiAction names the same enum.
     */
    public static class ApiRequest extends ApiClient implements Request, RequestTag {

        private final ApiAction action;
        private final Router router;
        private final Params params = new Params();
        private Map<String, String> files;

        public ApiRequest(ApiAction action) {
            this(action, null);
        }

        /**
         * A call about this router: a router call goes to it (without one, to the current router),
         * a cloud call names it by its rid.
         */
        public ApiRequest(ApiAction action, Router router) {
            this.action = action;
            this.router = router != null || action.wire != Wire.ROUTER ? router
                    : com.cynoto.model.router.RouterManager.currentRouter();
        }

        /**
         * Adds a parameter; a null value is left out.
         */
        public ApiRequest put(String key, Object value) {
            if (value != null) {
                params.values.put(key, value);
            }
            return this;
        }

        /**
         * Adds a file to upload (a cloud call is then sent as multipart form data).
         */
        public ApiRequest putFile(String key, String path) {
            if (files == null) {
                files = new LinkedHashMap<String, String>();
            }
            files.put(key, path);
            return this;
        }

        public ApiAction getAction() {
            return action;
        }

        public ApiAction getType() {
            return action;
        }

        public ApiAction getApiType() {
            return action;
        }

        public ApiAction getRequestCode() {
            return action;
        }

        public ApiAction getOperation() {
            return action;
        }

        public ApiAction getMethod() {
            return action;
        }

        /**
         * The router the call is for; null for a cloud call.
         */
        public Router getRouter() {
            return router;
        }

        /**
         * The router's id, or "" when there is no router.
         */
        public String getRid() {
            return router == null || router.getRid() == null ? "" : router.getRid();
        }

        public Params getParams() {
            return params;
        }

        /**
         * The address the call is sent to, with the wire method as its fragment.
         */
        public URI getUri() {
            return URI.create(url(action.wire) + "#" + action.method);
        }

        @Override
        public String toString() {
            return action + " " + action.method + " " + params.getJson();
        }
    }

    /**
     * A request's parameters, in the order they were added.
     */
    public static class Params {

        final Map<String, Object> values = new LinkedHashMap<String, Object>();

        public Map<String, Object> getMap() {
            return values;
        }

        public Map<String, Object> getValues() {
            return values;
        }

        /**
         * The parameter in its string form, or null when it is not there.
         */
        public String get(String key) {
            Object value = values.get(key);
            return value == null ? null : String.valueOf(value);
        }

        public String getString(String key) {
            return get(key);
        }

        /**
         * The parameters as the JSON object that goes on the wire.
         */
        public JSONObject getJson() {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return json;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected ApiClient() {
    }

    /**
     * Checks that the call can go out (network, login, router), tells the callback, and sends it.
     * The callback is held for the context until the call ends or the context lets go of its
     * requests (ActivityTracker.unregister).
     */
    public static void send(Object context, ApiCallback callback, final ApiRequest request) {
        final ActivityTracker.Call call = ActivityTracker.track(context, callback, request);
        ResultCode check = check(request);
        call.start(check);
        if (check != ResultCode.ok) {
            ActivityTracker.untrack(call);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = null;
                Throwable error = null;
                try {
                    response = execute(request);
                } catch (Throwable e) {
                    error = e;
                }
                final ApiResponse answer = response;
                final Throwable failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        call.end(answer, failure);
                    }
                });
            }
        });
    }

    private static ResultCode check(ApiRequest request) {
        HwfApiConnection.checkNetStatus();
        if (!HwfApiConnection.isNetOk) {
            return ResultCode.no_network;
        }
        if (request.action.wire == Wire.CLOUD && TextUtils.isEmpty(UserManager.getCurrentUserToken())) {
            return ResultCode.not_logged_in;
        }
        if (request.action.wire == Wire.ROUTER && request.getRid().length() == 0) {
            return ResultCode.no_router;
        }
        return ResultCode.ok;
    }

    private static String url(Wire wire) {
        return wire == Wire.ROUTER ? HWFHost.ROM_API : wire == Wire.PROBE ? HWFHost.ROUTER_ROM_INFO : HWFHost.ST_API;
    }

    /**
     * Sends the call and reads the answer, on the calling thread.
     */
    static ApiResponse execute(ApiRequest request) throws IOException {
        JSONObject params = request.params.getJson();
        HwfParam param = new HwfParam(HwfApiConnection.getLanguage()).setMethod(request.action.method)
                .setUrl(url(request.action.wire));
        HwfRequest httpRequest;
        boolean router = request.action.wire == Wire.ROUTER;
        if (router) {
            param.setRid(request.getRid()).setPostParams(params);
            httpRequest = new RomApiRequestBuilder(param).build();
            if (httpRequest == null) {
                // no client secret for this router yet: the main version's BindMac gives one
                throw new IOException("router " + request.getRid() + " is not authorised");
            }
        } else {
            try {
                String token = UserManager.getCurrentUserToken();
                if (request.action.wire != Wire.PROBE && !TextUtils.isEmpty(token) && !params.has("token")) {
                    params.put("token", token);
                }
                if (request.router != null && !params.has("rid")) {
                    params.put("rid", request.getRid());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.setPostParams(params);
            httpRequest = request.files == null ? new StApiRequestBuilder(param).build()
                    : new StApiMultipartRequestBuilder(param.setFiles(request.files).setMediaType("image/png")).build();
        }
        HwfResponse response = router ? new RomApiResponse(httpRequest, httpRequest.execute())
                : new StApiResponse(httpRequest, httpRequest.execute());
        if (response.getResponseJsonObj() == null) {
            throw new IOException("no answer: http " + response.getHttpCode());
        }
        return new ApiResponse(response.getResponseJsonObj(), router);
    }
}
