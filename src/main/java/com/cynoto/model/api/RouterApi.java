/*
 * Builds the legacy pages' router and cloud requests as static one-shot calls. Each public method
 * picks one ApiAction, creates an ApiRequest through one of the two call helpers, chains put
 * parameters onto it and hands it to send. The one-argument call passes no Router to ApiRequest;
 * the two-argument call always passes one, using RouterManager's current router when given null.
 * Many public methods only forward to another one under a second name. getStorageList and
 * getDownloadTasks route answers through a router's DownloadMonitor.reader, and getStorageList
 * sends its second request only after the first one ends.
 */
package com.cynoto.model.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.model.UserSession;
import com.cynoto.model.download.DownloadTask;
import com.cynoto.model.file.FileInfo;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.message.DeviceMessage.MessageAction;
import com.cynoto.model.message.MessageInfo;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.DownloadMonitor;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterConstants;
import com.cynoto.model.router.RouterConstants.SignalLevel;
import com.cynoto.model.router.RouterConstants.WifiType;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.SleepSchedule;
import com.cynoto.model.router.SpeedUpItem;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.coder.MD5Coder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版页面的请求入口：each method builds the call of one action from its arguments and sends it
 * (ApiClient); the answer comes to the callback as the action. Router calls go to the router given,
 * else to the current one; cloud calls about a router name it by its rid.
 */
public class RouterApi {

    /**
     * What an SMS code is for, by the cloud's action_module.
     */
    public enum VerifyCodeType {
        /**
         * Each constant carries the string that sendVerifyCode sends as action_module: REG sends
         * "register", FINDPWD sends "findpwd".
         */
        REG("register"), FINDPWD("findpwd");

        /**
         * Private, but still readable from RouterApi's own static methods because the enum is
         * nested in it; sendVerifyCode is the only reader.
         */
        private final String module;

        VerifyCodeType(String module) {
            this.module = module;
        }
    }

    /**
     * Single path to ApiClient for every public method here. The callback may be null, as
     * reportMessage passes when no page waits for the answer.
     */
    private static void send(Context context, ApiCallback callback, ApiRequest request) {
        ApiClient.send(context, callback, request);
    }

    /**
     * Passes no Router to ApiRequest. The user, message, PPPoE, block-list and satellite calls use
     * this form, so where they are sent is left to ApiRequest and ApiClient.
     */
    private static ApiRequest call(ApiAction action) {
        return new ApiRequest(action);
    }

    /**
     * A call about the router given, or about the current router when it is null.
     */
    private static ApiRequest call(ApiAction action, Router router) {
        // Callers write call(action, null) to attach the current router on purpose. Unlike
        // call(action), this form always hands a Router, never an absent one, to the ApiRequest
        // constructor, apart from whatever currentRouter returns.
        return new ApiRequest(action, router != null ? router : RouterManager.currentRouter());
    }

    /**
     * The band, with its radio (device) and interface (ifname) as the router names them.
     */
    private static WiFiType band(WifiType type) {
        // Maps through the constant's string form, so WifiType.toString and the values
        // WiFiType.fromValue accepts must stay in step for the lookup to find a band.
        return WiFiType.fromValue(type.toString());
    }

    private static WiFiType band(RouterConstants wifi) {
        // Reads the band from the settings' channel info, so getChannelInfo must not be null for
        // any RouterConstants passed to a Wi-Fi method.
        return WiFiType.fromValue(wifi.getChannelInfo().getWifiType());
    }

    /**
     * Packs MACs into a JSONArray in argument order for the maclist parameter; blockDevice and
     * removeBlock pass one MAC, giving a one-element array, and no arguments give an empty array.
     */
    private static JSONArray macs(String... macs) {
        JSONArray list = new JSONArray();
        for (String mac : macs) {
            list.put(mac);
        }
        return list;
    }

    // the user

    public static void sendVerifyCode(Context context, ApiCallback callback, String phone, VerifyCodeType type) {
        // The SMS request names its purpose only through type.module, so REG and FINDPWD differ in
        // that one field.
        send(context, callback, call(ApiAction.OPENAPP_USER_VERYCODE_SEND).put("mobile", phone).put("action_module", type.module));
    }

    public static void register(Context context, ApiCallback callback, String phone, String code, String password, String confirmPassword) {
        // The registration code goes under "regcode", while resetPassword sends its code as
        // "secode"; the two key names are not interchangeable.
        send(context, callback, call(ApiAction.OPENAPP_USER_REG_BY_PHONE).put("mobile", phone).put("regcode", code)
                .put("password", password).put("confirm_password", confirmPassword));
    }

    public static void resetPassword(Context context, ApiCallback callback, String phone, String code, String password, String confirmPassword) {
        // Both passwords are sent as the caller gives them, as in register and changePassword;
        // only loginByPhone hashes.
        send(context, callback, call(ApiAction.OPENAPP_USER_PWD_RESET).put("mobile", phone).put("secode", code)
                .put("password", password).put("confirm_password", confirmPassword));
    }

    public static void loginByPhone(Context context, ApiCallback callback, String phone, String password) {
        // The password is replaced by its MD5Coder digest before sending, so the cloud compares
        // hashes at login.
        send(context, callback, call(ApiAction.URL_USER_LOGIN_BY_PHONE).put("mobile", phone)
                .put("password", MD5Coder.getMD5Code(password)));
    }

    public static void getUserInfo(Context context, ApiCallback callback) {
        // Same action with no parameters as ApiRequester.getUserInfo, so either entry point
        // produces the same request.
        send(context, callback, call(ApiAction.URL_USER_INFO_GET));
    }

    /**
     * Changes the name, or the gender when the name is null.
     */
    public static void updateProfile(Context context, ApiCallback callback, String name, UserSession.Gender gender) {
        // The fields go in a nested object that is sent under "profile", not as top-level request
        // parameters.
        JSONObject profile = new JSONObject();
        try {
            // The name wins: with both given only "username" is sent, and with both null the
            // profile is an empty object.
            if (name != null) {
                profile.put("username", name);
            } else if (gender != null) {
                // Sends the gender's getValue, not the enum name.
                profile.put("sex", gender.getValue());
            }
        } catch (JSONException e) {
            // On an exception the request is still sent with whatever the profile object already
            // holds.
            e.printStackTrace();
        }
        send(context, callback, call(ApiAction.URL_USER_PROFILE_EDIT).put("profile", profile));
    }

    public static void editProfile(Context context, ApiCallback callback, String name, UserSession.Gender gender) {
        // Another name for updateProfile, with the same name-over-gender rule.
        updateProfile(context, callback, name, gender);
    }

    public static void changePassword(Context context, ApiCallback callback, String oldPassword, String newPassword) {
        // Old and new passwords are sent as "oldpwd" and "newpwd", unhashed.
        send(context, callback, call(ApiAction.URL_USER_PWD_EDIT).put("oldpwd", oldPassword).put("newpwd", newPassword));
    }

    /**
     * Uploads the picture as the user's avatar (a PNG in the cache folder, the form field "pic").
     */
    public static void uploadAvatar(Context context, ApiCallback callback, Bitmap bitmap) {
        // A fixed name in the cache folder, so each upload writes over the previous avatar file.
        File file = new File(context.getCacheDir(), "avatar.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // After an IOException the request is still sent with whatever file lies at the path.
            e.printStackTrace();
        }
        // putFile sends the file as the multipart form field "pic" rather than as a JSON value.
        send(context, callback, call(ApiAction.URL_USER_AVATAR_SET).putFile("pic", file.getAbsolutePath()));
    }

    /**
     * Asks for a newer app than this one, as the main version asks.
     */
    public static void checkAppUpdate(Context context, ApiCallback callback) {
        // The update check sends fixed client_src and app_src strings with this build's version
        // code from GeeApplication, so the cloud can tell whether a newer build exists.
        send(context, callback, call(ApiAction.URL_APP_UPDATE_CHECK).put("client_src", "android").put("app_src", "cynoto")
                .put("ver", GeeApplication.getInstance().getAppVersionCode()));
    }

    public static void checkBindWechat(Context context, UserSession session, ApiCallback callback) {
        // The token is read from the session when the method is called, so a later change to the
        // session does not affect a request already built.
        send(context, callback, call(ApiAction.OPENAPI_CHECKBINDWECHAT).put("token", session.getToken()));
    }

    public static void fetchWechatTicket(Context context, ApiCallback callback) {
        // Attaches the current router, since null is passed through the two-argument call.
        send(context, callback, call(ApiAction.GET_WECHAT_QRTICKET, null));
    }

    // messages

    public static void loadMessageList(Context context, ApiCallback callback, int page, int pageSize, String lastMessageId) {
        // page and count select the slice; mid carries the id of the last message the page already
        // holds.
        send(context, callback, call(ApiAction.API_MESSAGE_MESSAGE_LIST_GET).put("page", page).put("count", pageSize)
                .put("mid", lastMessageId));
    }

    public static void getMessageView(Context context, ApiCallback callback, String messageId) {
        // Only the message id is sent; the answer is the message's view.
        send(context, callback, call(ApiAction.API_MESSAGE_VIEW_GET).put("mid", messageId));
    }

    /**
     * Marks the message read.
     */
    public static void fetchMessageDetail(Context context, ApiCallback callback, MessageItem message) {
        // status 1 is the read state, the same value markWeeklyReportRead and reportMessage send
        // for this action.
        send(context, callback, call(ApiAction.API_MESSAGE_UPDATE_SINGEL_MESSAGE_STATUS).put("mid", message.getMessageId()).put("status", 1));
    }

    public static void markWeeklyReportRead(Context context, ApiCallback callback, String messageId) {
        // The same request as fetchMessageDetail, taking the message id directly instead of a
        // MessageItem.
        send(context, callback, call(ApiAction.API_MESSAGE_UPDATE_SINGEL_MESSAGE_STATUS).put("mid", messageId).put("status", 1));
    }

    /**
     * Tells the cloud that the notified message was opened (marks it read); nobody waits for the
     * answer.
     */
    public static void reportMessage(Context context, MessageInfo message) {
        // A null callback: the answer reaches no page.
        send(context, null, call(ApiAction.API_MESSAGE_UPDATE_SINGEL_MESSAGE_STATUS).put("mid", message.getMid()).put("status", 1));
    }

    public static void markAllRead(Context context, ApiCallback callback) {
        // Takes no parameters, so it applies to all of the user's messages at once.
        send(context, callback, call(ApiAction.API_MESSAGE_ALL_READ_SET));
    }

    public static void deleteAllMessages(Context context, ApiCallback callback) {
        // Takes no parameters and deletes every message on the cloud side.
        send(context, callback, call(ApiAction.API_MESSAGE_DELETE_ALL));
    }

    public static void getMessageSwitches(Context context, ApiCallback callback) {
        // Reads the on or off state of the message types.
        send(context, callback, call(ApiAction.API_MESSAGE_SWITCH_GET));
    }

    public static void getMessageSwitch(Context context, ApiCallback callback) {
        // Another name for getMessageSwitches.
        getMessageSwitches(context, callback);
    }

    /**
     * Turns the messages of the types (comma separated) on or off.
     */
    public static void setMessageSwitch(Context context, ApiCallback callback, String types, boolean on) {
        // The boolean becomes status 1 or 0; types is passed through unchanged as msgtype.
        send(context, callback, call(ApiAction.API_MESSAGE_SWITCH_SET).put("msgtype", types).put("status", on ? 1 : 0));
    }

    public static void requestProtectWifiMsgStatus(Context context, ApiCallback callback) {
        // Attaches the current router through call(action, null).
        send(context, callback, call(ApiAction.API_PROTECTWIFI_NEW_MSG_STATUS, null));
    }

    public static void getProtectWifiViewList(Context context, ApiCallback callback) {
        // Attaches the current router through call(action, null).
        send(context, callback, call(ApiAction.API_PROTECTWIFI_GET_VIEWLIST, null));
    }

    public static void requestLastWeeklyReport(Context context, ApiCallback callback) {
        // Attaches the current router through call(action, null).
        send(context, callback, call(ApiAction.APP_GET_LAST_WEEKLY_REPORT, null));
    }

    // the router in the cloud

    public static void setRouterName(Context context, ApiCallback callback, String name) {
        // Names the current router; only the new name is added as a parameter.
        send(context, callback, call(ApiAction.URL_ROUTER_NAME_SET, null).put("name", name));
    }

    public static void unbindRouter(Context context, ApiCallback callback) {
        // Unbinds the current router from the user's account.
        send(context, callback, call(ApiAction.OPANAPP_ROUTER_UNBIND, null));
    }

    public static void openBind(Context context, ApiCallback callback, Router router) {
        // Calls router.getMac directly, so router must not be null here even though call would
        // fall back to the current router.
        send(context, callback, call(ApiAction.API_OPEN_BIND_SET, router).put("mac", router.getMac()));
    }

    public static void getBindUser(Context context, ApiCallback callback, int routerId) {
        // The router id goes as the "rid" parameter and no Router is attached, so any router id
        // can be asked about.
        send(context, callback, call(ApiAction.OPENAPP_ROUTER_BINDUSER_GET).put("rid", routerId));
    }

    public static void checkRouterUpgrade(Context context, ApiCallback callback, Router router) {
        // A null router checks the current router.
        send(context, callback, call(ApiAction.URL_ROUTER_UPGRADE_CHECK, router));
    }

    public static void getRouterNp(Context context, ApiCallback callback) {
        // No parameters; the current router is attached.
        send(context, callback, call(ApiAction.URL_ROUTER_NP_GET_NEW, null));
    }

    public static void submitNpFeedback(Context context, ApiCallback callback, String contact, String feedback) {
        // The contact goes as "contact" and the feedback text as "desc".
        send(context, callback, call(ApiAction.API_REPORT_NP, null).put("contact", contact).put("desc", feedback));
    }

    public static void reportNp(Context context, ApiCallback callback, String contact, String feedback) {
        // Another name for submitNpFeedback.
        submitNpFeedback(context, callback, contact, feedback);
    }

    public static void getDeviceModelInfo(Context context, ApiCallback callback, String routerMac) {
        // The MAC is given by the caller and sent alongside the attached current router.
        send(context, callback, call(ApiAction.OPENAPP_DEVICE_MODLE_INFO, null).put("mac", routerMac));
    }

    public static void getSpeedTestResult(Context context, ApiCallback callback, String actId) {
        // Fetches the result of one speed test by its "actid"; requestSpeedTestResult fetches the
        // last one instead.
        send(context, callback, call(ApiAction.API_EXAM_SPEEDTEST_RESULT_GET, null).put("actid", actId));
    }

    public static void requestSpeedTestResult(Context context, ApiCallback callback) {
        // No parameters; the current router's last result is asked for.
        send(context, callback, call(ApiAction.API_EXAM_SPEEDTEST_LAST_RESULT_GET, null));
    }

    public static void getDeviceIcon(Context context, ApiCallback callback, RouterDevice device) {
        // Addressed to the device's own router, so the request goes to the router the device
        // belongs to, whichever router is current.
        send(context, callback, call(ApiAction.APP_GET_DEVICE_ICON, device.getRouter()).put("mac", device.getMac()));
    }

    public static void fetchDeviceIcon(Context context, ApiCallback callback, RouterDevice device) {
        // Another name for getDeviceIcon.
        getDeviceIcon(context, callback, device);
    }

    public static void setDeviceIcon(Context context, ApiCallback callback, RouterDevice device, int iconId) {
        // Same routing as getDeviceIcon; the new icon id is sent as "icon".
        send(context, callback, call(ApiAction.APP_SET_DEVICE_ICON, device.getRouter()).put("mac", device.getMac()).put("icon", iconId));
    }

    // plugins

    public static void getInstalledPluginList(Context context, ApiCallback callback) {
        // Sends the fixed "type" value 4 with the current router attached.
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_INSTALLED_LIST_GET, null).put("type", 4));
    }

    public static void getInstalledPlugins(Context context, ApiCallback callback) {
        // Another name for getInstalledPluginList.
        getInstalledPluginList(context, callback);
    }

    public static void getRecommendPluginList(Context context, ApiCallback callback) {
        // Sends the fixed "type" value 1.
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_RECOMMEND_LIST_GET, null).put("type", 1));
    }

    public static void getRecommendedPlugins(Context context, ApiCallback callback) {
        // Another name for getRecommendPluginList.
        getRecommendPluginList(context, callback);
    }

    public static void getLabPluginList(Context context, ApiCallback callback) {
        // No parameters beyond the attached current router.
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_LAB_LIST_GET, null));
    }

    public static void getLabPlugins(Context context, ApiCallback callback) {
        // Another name for getLabPluginList.
        getLabPluginList(context, callback);
    }

    public static void getCustomPluginList(Context context, ApiCallback callback) {
        // No parameters beyond the attached current router.
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_CUSTOM_LIST_GET, null));
    }

    public static void getCustomPlugins(Context context, ApiCallback callback) {
        // Another name for getCustomPluginList.
        getCustomPluginList(context, callback);
    }

    public static void getPluginCategories(Context context, ApiCallback callback) {
        // No parameters beyond the attached current router.
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_CATEGORY_GET, null));
    }

    public static void getInstalledPluginCount(Context context, ApiCallback callback) {
        // No parameters beyond the attached current router.
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_NUM_OF_INSTALLED_GET, null));
    }

    public static void getPluginDetail(Context context, ApiCallback callback, PluginInfo plugin) {
        // The plugin is named by its id under "sid".
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_DETAIL_GET, null).put("sid", plugin.getId()));
    }

    public static void checkPluginStatus(Context context, ApiCallback callback, PluginInfo plugin) {
        // Same "sid" parameter as getPluginDetail; only the action differs.
        send(context, callback, call(ApiAction.OPENAPP_PLUGIN_STATUS_CHECK, null).put("sid", plugin.getId()));
    }

    // PPPoE accounts kept in the cloud, and found on another router

    public static void fetchPppoeAccountList(Context context, ApiCallback callback) {
        // No parameters and no Router attached.
        send(context, callback, call(ApiAction.GET_PPPOE_ACCOUNT_LIST));
    }

    public static void getPppoeAccountInfo(Context context, ApiCallback callback, String id) {
        // Asks for one account by the id from the list.
        send(context, callback, call(ApiAction.GET_PPPOE_ACCOUNT_INFO).put("id", id));
    }

    /**
     * status "1" turns the automatic backup on, any other value off.
     */
    public static void deletePppoeAccount(Context context, ApiCallback callback, String id) {
        // Sends only the account id.
        send(context, callback, call(ApiAction.DELETE_PPPOE_ACCOUNT).put("id", id));
    }

    /**
     * Whether the LAN ports of the router the phone is on have a link: app_data {lan_link: ["up" |
     * "down", ..]}.
     */
    public static void checkLanStatus(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_CHACK_LAN_STATUS));
    }

    /**
     * What the search of findPppoeAccount has found: app_data {found (1: found), username,
     * password}.
     */
    public static void checkPppoeAccount(Context context, ApiCallback callback) {
        // Meant to be polled after findPppoeAccount has started the search.
        send(context, callback, call(ApiAction.OPENAPI_CHECK_PPPOE_ACCOUNT));
    }

    public static void setAutoBackup(Context context, ApiCallback callback, String status) {
        // The status is sent as the string the caller gives.
        send(context, callback, call(ApiAction.SET_AUTO_BACKUP_PPPOE_ACCOUNT).put("status", status));
    }

    /**
     * Lets the router look for the PPPoE account of the router on its WAN port for the seconds
     * given.
     */
    public static void findPppoeAccount(Context context, ApiCallback callback, int seconds) {
        // The seconds go as "timeout"; checkPppoeAccount reads what the search found.
        send(context, callback, call(ApiAction.OPENAPI_FIND_PPPOE_ACCOUNT).put("timeout", seconds));
    }

    // a router's system

    public static void getRouterInfo(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_INFO_GET));
    }

    public static void getRouterStatus(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_STATUS_GET));
    }

    public static void requestRouterStatus(Context context, ApiCallback callback) {
        // Another name for getRouterStatus.
        getRouterStatus(context, callback);
    }

    public static void getRouterVersionInfo(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_VERSION_INFO_GET));
    }

    public static void getSmartControlOverview(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_SMART_CONTROL_OVERVIEW_GET));
    }

    public static void requestSmartControlOverview(Context context, ApiCallback callback) {
        // Another name for getSmartControlOverview.
        getSmartControlOverview(context, callback);
    }

    public static void getWanInfo(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_WAN_INFO_GET));
    }

    public static void getLedStatus(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_LED_STATUS_GET));
    }

    public static void setLed(Context context, ApiCallback callback, boolean on) {
        // The flag both picks one of two actions and sets status 1 or 0, so the two always agree.
        send(context, callback, call(on ? ApiAction.OPENAPI_CLINET_LED_STATUS_SET_ON : ApiAction.OPENAPI_CLINET_LED_STATUS_SET_OFF)
                .put("status", on ? 1 : 0));
    }

    public static void setLedStatus(Context context, ApiCallback callback, boolean on) {
        // Another name for setLed.
        setLed(context, callback, on);
    }

    public static void getRemoteScript(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_GET_REMOTE_SCRIPT));
    }

    public static void setRemoteScript(Context context, ApiCallback callback, boolean on) {
        // The boolean becomes status 1 or 0.
        send(context, callback, call(ApiAction.OPENAPI_SET_REMOTE_SCRIPT).put("status", on ? 1 : 0));
    }

    public static void rebootRouter(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_REBOOT));
    }

    /**
     * Resets the router to its factory settings; the admin password confirms it.
     */
    public static void resetRouter(Context context, ApiCallback callback, String password) {
        // The password is sent as given, unhashed.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_RESET).put("password", password));
    }

    public static void setAdminPassword(Context context, ApiCallback callback, String oldPassword, String newPassword) {
        // The current password goes as "old_password" and the new one as "password".
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_PASSWORD_SET).put("old_password", oldPassword).put("password", newPassword));
    }

    public static void setRouterPassword(Context context, ApiCallback callback, String oldPassword, String newPassword) {
        // Another name for setAdminPassword.
        setAdminPassword(context, callback, oldPassword, newPassword);
    }

    public static void getBackupInfo(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_BACKUP_INFO_GET));
    }

    public static void backupConfig(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_BACKUP_CONFIG));
    }

    public static void restoreConfig(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_RESTORE_CONFIG));
    }

    public static void deleteBackup(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_ROUTER_DELETE_CONFIG));
    }

    /**
     * The storage list, sent once the router's unfinished downloads are read into its monitor, so
     * the page that hears the list can show their count (DownloadMonitor.getTaskCount).
     */
    public static void getStorageList(final Context context, final ApiCallback callback) {
        // The router is read once and captured, so both the download list and the storage request
        // go to the same router even if the current router changes between them.
        final Router router = RouterManager.currentRouter();
        // The unfinished-download list is sent first, with the monitor's reader wrapping this
        // anonymous callback; the page's callback is not involved in that first request.
        send(context, router.getDownloadMonitor().reader(context, new ApiCallback() {
            @Override
            public void onRequestResult(ApiRequest request, ResultCode code) {
                // On a failed read it calls onFinish itself, so the storage request is still sent
                // when the download list could not be read.
                if (code != ResultCode.ok) {
                    onFinish(request);
                }
            }

            @Override
            public void onFinish(ApiRequest request) {
                // Uses the page's callback, so the page hears only the storage answer, after the
                // monitor has had its chance to read the tasks.
                send(context, callback, call(ApiAction.OPENAPI_CLIENT_STORAGE_GET, router));
            }
        }), call(ApiAction.OPENAPI_DOWNLOAD_UNFINISHED_LIST_GET, router));
    }

    public static void loadStorage(Context context, ApiCallback callback) {
        // Another name for getStorageList, with the same two-step order.
        getStorageList(context, callback);
    }

    /**
     * Formats the disk of this device path (e.g. /dev/sda) with all its partitions.
     */
    public static void formatDisk(Context context, ApiCallback callback, String device) {
        // The device path is sent as given, under "device".
        send(context, callback, call(ApiAction.OPENAPI_STORAGE_FORMAT).put("device", device));
    }

    /**
     * The folder's entries from start to end (1-based, both in; -1 and -1 for all of them), see
     * FileInfo.
     */
    public static void getPartitionFiles(Context context, ApiCallback callback, FileInfo folder, int start, int end) {
        // Partition and path both come from the folder; start and end are sent as given.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_PARTITION_FILE_GET).put("partition", folder.getPartition())
                .put("path", folder.getPath()).put("start", start).put("end", end));
    }

    /**
     * Deletes the entries (a folder with all it holds) from the folder's partition.
     */
    public static void deleteFiles(Context context, ApiCallback callback, FileInfo folder, List<FileInfo> files) {
        // Only each entry's path is collected; the partition comes from the folder, so every entry
        // must lie on the folder's partition.
        JSONArray paths = new JSONArray();
        for (FileInfo file : files) {
            paths.put(file.getPath());
        }
        send(context, callback, call(ApiAction.OPENAPI_STORAGE_DEL_FILES).put("partition", folder.getPartition())
                .put("files", paths));
    }

    // a router's downloads

    /**
     * Adds the task (task_list [task], see DownloadTask); the answer's task_list tells each task's
     * code, ResponseMsgType.TASKEXIST for a link the router has already when the task is not forced.
     */
    public static void addDownloadTask(Context context, ApiCallback callback, DownloadTask task) {
        // Wraps the one task in a one-element task_list, so the answer's task_list holds a single
        // code.
        send(context, callback, call(ApiAction.OPENAPI_DOWNLOAD_ADD_TASK).put("task_list", new JSONArray().put(task.toJson())));
    }

    /**
     * The monitor's router's unfinished and finished tasks; the monitor reads each answer before
     * the callback hears it.
     */
    public static void getDownloadTasks(Context context, ApiCallback callback, DownloadMonitor monitor) {
        // Two independent requests, each wrapped by a separate reader around the same callback, so
        // the callback hears two answers and their order is not fixed.
        send(context, monitor.reader(context, callback), call(ApiAction.OPENAPI_DOWNLOAD_UNFINISHED_LIST_GET, monitor.getRouter()));
        // Both lists use the monitor's router rather than the current one.
        send(context, monitor.reader(context, callback), call(ApiAction.OPENAPI_DOWNLOAD_FINISHED_LIST_GET, monitor.getRouter()));
    }

    /**
     * Takes the tasks off the router's list; what they saved stays on the disk.
     */
    public static void removeDownloadTasks(Context context, ApiCallback callback, Router router, List<DownloadTask> tasks) {
        JSONArray list = new JSONArray();
        try {
            for (DownloadTask task : tasks) {
                // Each task is named by its gid; rmfile "0" keeps the downloaded files on disk.
                list.put(new JSONObject().put("key", "gid").put("value", task.getGid()).put("rmfile", "0"));
            }
        } catch (JSONException e) {
            // On an exception the list holds the tasks added before it, and the request is still
            // sent.
            e.printStackTrace();
        }
        // A null router removes from the current router.
        send(context, callback, call(ApiAction.OPENAPI_DOWNLOAD_REMOVE_TASK, router).put("task_list", list));
    }

    public static void startSpeedTest(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_START_SPEED_TEST));
    }

    // a router's Wi-Fi

    public static void getWifiInfo(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_GET_WIFI_INFO));
    }

    /**
     * Sets name, password, encryption and hiding of each band given (a null band stays as it is).
     */
    public static void setWifiInfo(Context context, ApiCallback callback, RouterConstants wifi24g, RouterConstants wifi5g) {
        JSONArray list = new JSONArray();
        try {
            // Walks the two bands in order, 2.4G first, so the list entries follow that order.
            for (RouterConstants wifi : new RouterConstants[]{wifi24g, wifi5g}) {
                if (wifi != null) {
                    // Each entry names its band by the interface band() maps it to; hidden becomes
                    // 1 or 0.
                    list.put(new JSONObject().put("ifname", band(wifi).getIfname()).put("ssid", wifi.getSsid())
                            .put("key", wifi.getPassword()).put("encryption", wifi.getEncryption())
                            .put("hidden", wifi.isHidden() ? 1 : 0));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With both bands null the list is empty and the request is still sent.
        send(context, callback, call(ApiAction.OPENAPI_SET_WIFI_INFO).put("list", list));
    }

    public static void setWifiSwitch(Context context, ApiCallback callback, RouterConstants wifi, boolean on) {
        // The band is looked up once and used for both the action and the ifname; any band other
        // than W5G gets the 2.4G action.
        WiFiType band = band(wifi);
        send(context, callback, call(band == WiFiType.W5G ? ApiAction.OPENAPI_CLIENT_WIFI_5G_SWITCH_SET
                : ApiAction.OPENAPI_CLIENT_WIFI_24G_SWITCH_SET).put("ifname", band.getIfname()).put("status", on ? 1 : 0));
    }

    public static void mergeWifi(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_MERGE_2P4G_5G));
    }

    public static void splitWifi(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_SPLIT_2P4G_5G));
    }

    public static void getWifiSleep(Context context, ApiCallback callback, RouterConstants wifi) {
        // The band only chooses the action; no band parameter is sent.
        send(context, callback, call(band(wifi) == WiFiType.W5G ? ApiAction.OPENAPI_CLIENT_WIFI_5G_SLEEP_GET
                : ApiAction.OPENAPI_CLIENT_WIFI_24G_SLEEP_GET));
    }

    /**
     * The band sleeps (its Wi-Fi is off) from the schedule's close time ("down") to its start time
     * ("up"), on work days only when the schedule says so.
     */
    public static void setSleepSchedule(Context context, ApiCallback callback, WifiType type, SleepSchedule schedule) {
        // The same band rule as setWifiSleep's readers: W5G gets the 5G action, any other band the
        // 2.4G one. Booleans become 1 or 0.
        send(context, callback, call(band(type) == WiFiType.W5G ? ApiAction.OPENAPI_CLIENT_WIFI_5G_SLEEP_SET
                : ApiAction.OPENAPI_CLIENT_WIFI_24G_SLEEP_SET)
                .put("status", schedule.isEnabled() ? 1 : 0)
                .put("down_hour", schedule.getCloseHour()).put("down_min", schedule.getCloseMinute())
                .put("up_hour", schedule.getStartHour()).put("up_min", schedule.getStartMinute())
                .put("weekday_active", schedule.isWorkdayOnly() ? 1 : 0));
    }

    public static void setSleepTime(Context context, ApiCallback callback, WifiType type, SleepSchedule schedule) {
        // Another name for setSleepSchedule.
        setSleepSchedule(context, callback, type, schedule);
    }

    public static void setWifiSleep(Context context, ApiCallback callback, WifiType type, SleepSchedule schedule) {
        // Another name for setSleepSchedule.
        setSleepSchedule(context, callback, type, schedule);
    }

    public static void getWifiChannel(Context context, ApiCallback callback, RouterConstants wifi) {
        // The band is named by its radio ("device"), not its interface.
        send(context, callback, call(ApiAction.OPENAPI_WIFI_CHANNEL_GET).put("device", band(wifi).getDevice()));
    }

    public static void setWifiChannel(Context context, ApiCallback callback, RouterConstants wifi, int channel) {
        // Sends the channel number as given for that radio.
        send(context, callback, call(ApiAction.OPENAPI_WIFI_CHANNEL_SET).put("device", band(wifi).getDevice()).put("channel", channel));
    }

    public static void getWifiChannelRank(Context context, ApiCallback callback, RouterConstants wifi) {
        // Names the radio the same way as getWifiChannel.
        send(context, callback, call(ApiAction.OPENAPI_WIFI_CHANNEL_RANK_GET).put("device", band(wifi).getDevice()));
    }

    public static void getWifiMode(Context context, ApiCallback callback, RouterConstants wifi) {
        // Names the radio the same way as getWifiChannel.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_ROUTER_WIFI_MODE_GET).put("device", band(wifi).getDevice()));
    }

    public static void setWifiMode(Context context, ApiCallback callback, RouterConstants wifi, SignalLevel level) {
        // The signal level is sent as its getValue under "txpwr".
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_ROUTER_WIFI_MODE_SET).put("device", band(wifi).getDevice())
                .put("txpwr", level.getValue()));
    }

    public static void getCrossStatus(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_ROUTER_CROSS_STATUS_GET));
    }

    public static void setCrossMode(Context context, ApiCallback callback, boolean on) {
        // The boolean becomes status 1 or 0.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_ROUTER_CROSS_MODE_SET).put("status", on ? 1 : 0));
    }

    public static void getHtbw(Context context, ApiCallback callback) {
        // Always the 2.4G radio; no 5G form is offered here.
        send(context, callback, call(ApiAction.OPENAPI_GET_HTBW).put("device", WiFiType.W2P4G.getDevice()));
    }

    /**
     * The 2.4G band's channel width: "ht20" or "ht40".
     */
    public static void setHtbw(Context context, String htbw, ApiCallback callback) {
        // The callback comes after htbw here, unlike the other methods.
        send(context, callback, call(ApiAction.OPENAPI_SET_HTBW).put("device", WiFiType.W2P4G.getDevice()).put("htbw", htbw));
    }

    // the guest Wi-Fi

    /**
     * The guest Wi-Fi's state; with clients, its connected devices too.
     */
    public static void queryGuestStatus(Context context, ApiCallback callback, boolean clients) {
        // The flag becomes clients 1 or 0.
        send(context, callback, call(ApiAction.OPENAPI_GUEST_STATUS).put("clients", clients ? 1 : 0));
    }

    public static void startGuestNetwork(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_GUEST_RUN));
    }

    public static void stopGuestNetwork(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_GUEST_STOP));
    }

    /**
     * An empty password makes the guest Wi-Fi open ("none"), any other WPA/WPA2.
     */
    public static void setGuestWifi(Context context, ApiCallback callback, String ssid, String password) {
        // A null or empty password both select "none"; anything else selects "mixed-psk".
        send(context, callback, call(ApiAction.OPENAPI_GUEST_SET_WIFI).put("ssid", ssid).put("key", password)
                .put("encryption", password == null || password.length() == 0 ? "none" : "mixed-psk"));
    }

    /**
     * Also hides the guest Wi-Fi, or shows it and hides it again after hideSeconds (0: never).
     */
    public static void setGuestWifi(Context context, ApiCallback callback, String ssid, String password, boolean hidden, int hideSeconds) {
        // Same encryption rule as the shorter overload, plus hidden as 1 or 0 and the timeout in
        // seconds.
        send(context, callback, call(ApiAction.OPENAPI_GUEST_SET_WIFI).put("ssid", ssid).put("key", password)
                .put("encryption", password == null || password.length() == 0 ? "none" : "mixed-psk")
                .put("hidden", hidden ? 1 : 0).put("hide_timeout", hideSeconds));
    }

    // a router's devices

    public static void getDeviceList(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_DEVICE_LIST_2D));
    }

    public static void getTrafficList(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_TRAFFIC_LIST_2D));
    }

    public static void getSatelliteDeviceList(Context context, ApiCallback callback) {
        // No parameters.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_SATALLITE_DEVICE_LIST_GET));
    }

    public static void fetchDeviceList(Context context, ApiCallback callback) {
        // Another name for getSatelliteDeviceList, not for getDeviceList.
        getSatelliteDeviceList(context, callback);
    }

    public static void getDeviceDetail(Context context, ApiCallback callback, Router router, RouterDevice device) {
        // The router is given separately; a null one means the current router.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_DEVICE_DETAIL_GET, router).put("mac", device.getMac()));
    }

    /**
     * The device of this id (its MAC) on the device's router.
     */
    public static void fetchDeviceDetail(Context context, ApiCallback callback, String id, RouterDevice device) {
        // Uses the device's own router but the MAC passed as id.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_DEVICE_DETAIL_GET, device.getRouter()).put("mac", id));
    }

    public static void getTrafficByMac(Context context, ApiCallback callback, Router router, RouterDevice device) {
        // The router is given separately; a null one means the current router.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET, router).put("mac", device.getMac()));
    }

    public static void queryTraffic(Context context, ApiCallback callback, String id, RouterDevice device) {
        // Like fetchDeviceDetail: the device's router with the MAC passed as id.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET, device.getRouter()).put("mac", id));
    }

    public static void getDeviceTrafficList(Context context, ApiCallback callback, Router router, String mac) {
        // The router is given separately; a null one means the current router.
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_DEVICE_TRAFFIC_LIST_2D, router).put("mac", mac));
    }

    public static void getDeviceTimeList(Context context, ApiCallback callback, Router router, String mac) {
        // Same routing as getDeviceTrafficList.
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_DEVICE_TIME_LIST_2D, router).put("mac", mac));
    }

    /**
     * Renames the device (by its MAC or id) on the router given: a Router, a router key (rid), or
     * null for the current router.
     */
    public static void renameDevice(Context context, ApiCallback callback, String mac, Object router, String name) {
        // A Router is used as is; any other value starts as null, which call turns into the
        // current router.
        Router target = router instanceof Router ? (Router) router : null;
        if (router instanceof String) {
            try {
                // A String is parsed as a router key, so "12" looks up router 12. A non-number
                // such as "abc" throws, target stays null and the current router is used; other
                // types, such as Integer, also fall to the current router.
                target = RouterManager.getInstance().getRouter(Integer.parseInt((String) router));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        send(context, callback, call(ApiAction.OPENAPI_RENAME_DEVICE, target).put("mac", mac).put("name", name));
    }

    public static void getNotifyType(Context context, ApiCallback callback, String mac, Router router) {
        // The router is given separately; a null one means the current router.
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_GET, router).put("mac", mac));
    }

    /**
     * How the device's coming online is told: to the app, to WeChat, or not.
     */
    public static void setNotifyType(Context context, ApiCallback callback, String mac, MessageAction type, Router router) {
        // The choice is sent as type.getValue under "notify_type".
        send(context, callback, call(ApiAction.OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_SET, router).put("mac", mac)
                .put("notify_type", type.getValue()));
    }

    public static void findDevicePlace(Context context, ApiCallback callback, String mac) {
        // The MAC goes as "mac".
        send(context, callback, call(ApiAction.OPENAPI_DEVICE_PLACE_FIND).put("mac", mac));
    }

    public static void setPlace(Context context, ApiCallback callback, String mac, String placeId) {
        // The place id goes as "place".
        send(context, callback, call(ApiAction.OPENAPI_DEVICE_PLACE_SET).put("mac", mac).put("place", placeId));
    }

    public static void getQosLimit(Context context, ApiCallback callback, Router router, RouterDevice device) {
        // The router is given separately; a null one means the current router.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_QOS_GET, router).put("mac", device.getMac()));
    }

    public static void getDeviceQos(Context context, ApiCallback callback, String mac, RouterDevice device) {
        // Uses the device's router with the MAC passed as an argument.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_QOS_GET, device.getRouter()).put("mac", mac));
    }

    /**
     * Limits the device's upload and download, in KB/s (sent in bit/s), for the minutes given (0:
     * no end).
     */
    public static void setDeviceQos(Context context, ApiCallback callback, String mac, RouterDevice device, int upLimit, int downLimit, int minutes) {
        // KB/s times 8000 gives bit/s: 100 KB/s becomes 800000. The long literal makes the product
        // a long, so large limits do not wrap around int range.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_QOS_SET, device.getRouter()).put("mac", mac)
                .put("up", upLimit * 8000L).put("down", downLimit * 8000L).put("stop_timeout", minutes));
    }

    public static void unsetDeviceQos(Context context, ApiCallback callback, String mac, RouterDevice device) {
        // Uses the device's router, like setDeviceQos.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_QOS_UNSET, device.getRouter()).put("mac", mac));
    }

    /**
     * The devices online on the router today (its main network), to speed one up.
     */
    public static void getSpeedUpList(Context context, ApiCallback callback, Router router) {
        // The date is today's in eight digits, year, month, day, with Locale.US fixing the digits;
        // online and master are sent as the string "1".
        send(context, callback, call(ApiAction.OPENAPI_CLINET_SPEEDUPLIST_GET, router)
                .put("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())).put("online", "1").put("master", "1"));
    }

    /**
     * Speeds the device up (mode 4) for SpeedUpItem.SPEED_UP_MINUTES; the router speeds up one
     * device at a time.
     */
    public static void setSpeedUp(Context context, ApiCallback callback, SpeedUpItem item) {
        // mode and stop_timeout are sent as strings, the timeout taken from
        // SpeedUpItem.SPEED_UP_MINUTES.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_SPEEDUP_SET, item.getRouter()).put("mac", item.getMac())
                .put("mode", "4").put("stop_timeout", String.valueOf(SpeedUpItem.SPEED_UP_MINUTES)));
    }

    public static void cancelSpeedUp(Context context, ApiCallback callback, SpeedUpItem item) {
        // Only the MAC is needed to cancel.
        send(context, callback, call(ApiAction.OPENAPI_CLINET_CANCEL_SPEEDUP, item.getRouter()).put("mac", item.getMac()));
    }

    public static void getStorageAccessPermission(Context context, ApiCallback callback, Router router, RouterDevice device) {
        // The router is given separately; a null one means the current router.
        send(context, callback, call(ApiAction.OPENAPI_STORAGE_DEVICE_ACCESS_PERMISSION_GET, router).put("mac", device.getMac()));
    }

    public static void setStorageAccessPermission(Context context, ApiCallback callback, Router router, RouterDevice device, boolean allowed) {
        // The boolean becomes status 1 or 0.
        send(context, callback, call(ApiAction.OPENAPI_STORAGE_DEVICE_ACCESS_PERMISSION_SET, router).put("mac", device.getMac())
                .put("status", allowed ? 1 : 0));
    }

    // the block list

    public static void getBlockedList(Context context, ApiCallback callback) {
        // Every block-list call sends macfilter "deny".
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_BLOCKED_LIST_GET).put("macfilter", "deny"));
    }

    public static void queryBlockedList(Context context, ApiCallback callback) {
        // Another name for getBlockedList.
        getBlockedList(context, callback);
    }

    public static void blockDevice(Context context, ApiCallback callback, Router router, RouterDevice device) {
        // A one-element maclist built by macs.
        send(context, callback, call(ApiAction.OPENAPI_DEVICE_BLOCK_WIFI_SET, router).put("macfilter", "deny")
                .put("maclist", macs(device.getMac())));
    }

    public static void removeBlock(Context context, ApiCallback callback, Router router, String mac) {
        // Same one-element maclist as blockDevice.
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_REMOVE_BLOCK_SET, router).put("macfilter", "deny").put("maclist", macs(mac)));
    }

    public static void removeBlocks(Context context, ApiCallback callback, List<? extends RouterDevice> devices) {
        // Collects every device's MAC in list order; an empty list sends an empty maclist.
        JSONArray list = new JSONArray();
        for (RouterDevice device : devices) {
            list.put(device.getMac());
        }
        // No Router is attached, unlike removeBlock, which passes one.
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_REMOVE_BLOCK_SET).put("macfilter", "deny").put("maclist", list));
    }

    public static void removeAllBlocks(Context context, ApiCallback callback) {
        // Sends only macfilter, with no maclist.
        send(context, callback, call(ApiAction.OPENAPI_NETWORK_REMOVE_ALLBLOCK_SET).put("macfilter", "deny"));
    }

    // satellites

    public static void fetchRouterInfo(Context context, ApiCallback callback, ApRouter satellite) {
        // The satellite is named by its MAC.
        send(context, callback, call(ApiAction.OPENAPI_RPT_INFO_GET).put("mac", satellite.getMac()));
    }

    public static void bindRepeater(Context context, ApiCallback callback, ApRouter satellite) {
        // Binds the satellite, named by its MAC, to the router.
        send(context, callback, call(ApiAction.OPENAPI_DEVICE_RPT_BIND_TO_ROUTER).put("mac", satellite.getMac()));
    }

    public static void unbindRepeater(Context context, ApiCallback callback, ApRouter satellite) {
        // The satellite is named by its MAC.
        send(context, callback, call(ApiAction.OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER).put("mac", satellite.getMac()));
    }

    /**
     * The satellite or AP runs the firmware its upgrade offers.
     */
    public static void upgradeRepeater(Context context, ApiCallback callback, RouterDevice satellite) {
        // Takes any RouterDevice and sends only its MAC.
        send(context, callback, call(ApiAction.OPENAPI_RPT_ROM_UPGRADE).put("mac", satellite.getMac()));
    }

    public static void rebootRepeater(Context context, ApiCallback callback, String mac) {
        // The MAC is taken directly, without an ApRouter.
        send(context, callback, call(ApiAction.OPENAPI_RPT_REBOOT).put("mac", mac));
    }

    /**
     * The AP leaves the router and works as a router of its own.
     */
    public static void stopAp(Context context, ApiCallback callback, String mac) {
        // The MAC is sent as "ap_mac", not "mac" as in the other satellite calls.
        send(context, callback, call(ApiAction.OPENAPI_STOP_AP).put("ap_mac", mac));
    }
}
