/*
 * Starts the app's screens: most methods check the caller's Context for null, build an Intent
 * through the target activity's getCallingIntent, and start it, often recording an AnalyAgent
 * event first. The startup methods launcherNew, launcher and launcherFinsh pick the first screen
 * in a fixed order. They check the guide-page flag in ClientCache for the current app version
 * code, then (in launcher only) force-upgrade info, then login state in UserManager together with
 * AdvertModel's open-screen advert check. The ForResult variants use startActivityForResult, so
 * the calling Activity gets the request code back in onActivityResult. The only mutable state is
 * the static torrent Uri kept for torrentRouterChooseRetry, and dispatchMessageRedirect turns a
 * push message's type into a web page, a message screen or no navigation.
 */
package com.cynoto.navigat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.AdvertModel;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileFolderActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileHomeActivity;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.support.log.LogUtil;
import com.cynoto.ui.app.AppForceUpgradeActivity;
import com.cynoto.ui.app.LauncherActivity;
import com.cynoto.ui.app.LauncherNewActivity;
import com.cynoto.ui.conn.ApSetActivity;
import com.cynoto.ui.conn.ConnDeviceDetailActivity;
import com.cynoto.ui.conn.ConnDeviceInfoActivity;
import com.cynoto.ui.conn.ConnDeviceLinkReportActivity;
import com.cynoto.ui.conn.ConnDeviceSmartQosActivity;
import com.cynoto.ui.conn.DeviceSmartQosLimitSetActivity;
import com.cynoto.ui.main.DisconnectApFromRouterActivity;
import com.cynoto.ui.main.MainActivity;
import com.cynoto.ui.smarthome.AddSmartHomeDeviceActivity;
import com.cynoto.ui.star.StarQAActivity;
import com.cynoto.ui.star.StarRelayConfigActivity;
import com.cynoto.ui.star.StarRelaySubmitSuccessActivity;
import com.cynoto.ui.star.StarRelayWiFiActivity;
import com.cynoto.ui.tools.BlacklistActivity;
import com.cynoto.ui.tools.ConnHistoryActivity;
import com.cynoto.ui.tools.RouterOfflineActivity;
import com.cynoto.ui.tools.RouterOfflineReasonActivity;
import com.cynoto.ui.tools.SafeCenterActivity;
import com.cynoto.ui.tools.SpeedTestActivity;
import com.cynoto.ui.tools.WiFiChannelActivity;
import com.cynoto.ui.tools.WiFiChannelSupportRemoteActivity;
import com.cynoto.ui.tools.WiFiHtbwActivity;
import com.cynoto.ui.tools.WiFiInfoActivity;
import com.cynoto.ui.tools.WiFiPowerActivity;
import com.cynoto.ui.tools.WiFiProtectedSetupActivity;
import com.cynoto.ui.tools.WiFiSettingActivity;
import com.cynoto.ui.tools.download.AddDownloadTaskWithUrlActivity;
import com.cynoto.ui.tools.download.DownloadOfflineActivity;
import com.cynoto.ui.tools.download.TorrentRouterChooseActivity;
import com.cynoto.ui.tools.exam.RouterExamActivity;
import com.cynoto.ui.tools.guestnet.GuestConnDeviceActivity;
import com.cynoto.ui.tools.guestnet.GuestNetworkActivity;
import com.cynoto.ui.tools.openvpn.OpenVpnConfigActivity;
import com.cynoto.ui.tools.openvpn.OpenVpnRouterChooseActivity;
import com.cynoto.ui.tools.plugin.PluginManageActivity;
import com.cynoto.ui.tools.qos.SmartQosActivity;
import com.cynoto.ui.tools.qos.SmartQosModeSelectActivity;
import com.cynoto.ui.tools.qos.SpeedUpActivity;
import com.cynoto.ui.tools.routersetting.BackupRouerInfoActivity;
import com.cynoto.ui.tools.routersetting.DiskStorageManageActivity;
import com.cynoto.ui.tools.routersetting.HardwareInfoActivity;
import com.cynoto.ui.tools.routersetting.ModifyAdmainPasswordActivity;
import com.cynoto.ui.tools.routersetting.NetworkInfoActivity;
import com.cynoto.ui.tools.routersetting.ResetAdminPassByPhoneActivity;
import com.cynoto.ui.tools.routersetting.ResetAdminPassBySendSmsActivity;
import com.cynoto.ui.tools.routersetting.RouterSettingActivity;
import com.cynoto.ui.tools.starsetting.StarSettingActivity;
import com.cynoto.ui.tools.wifitimer.WiFiTimerAcitvity;
import com.cynoto.ui.tools.wifitimer.WiFiTimerSettingAcitvity;
import com.cynoto.ui.user.GetPswIndexActivity;
import com.cynoto.ui.user.LoginActivity;
import com.cynoto.ui.user.LoginForOtherTypeActivity;
import com.cynoto.ui.user.UserPwdActivity;
import com.cynoto.ui.usercenter.AboutGeeAppActivity;
import com.cynoto.ui.usercenter.FeedbackActivity;
import com.cynoto.ui.usercenter.MessageCenterActivity;
import com.cynoto.ui.usercenter.MessageManageActivity;
import com.cynoto.ui.usercenter.MessageSettingActivity;
import com.cynoto.ui.usercenter.ModifyPasswordActivity;
import com.cynoto.ui.usercenter.ModifyUserInfoActivity;
import com.cynoto.ui.usercenter.UserCenterActivity;
import com.cynoto.ui.usercenter.WechatServiceActivity;
import com.cynoto.ui.usercenter.pppoe.FindPppoeAccountActivity;
import com.cynoto.ui.usercenter.pppoe.FindPppoeByGeeActivity;
import com.cynoto.ui.usercenter.pppoe.OperatorContactActivity;
import com.cynoto.ui.usercenter.pppoe.PppoeAccountDetailActivity;
import com.cynoto.ui.web.WebCrawlerActivity;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so callers use it without an instance; apart from the stored torrent
 * Uri it keeps no state between calls.
 */
public class Navigator {

    /**
     * Default action for the login overloads that take no action argument.
     */
    public static final String ACTION_LOGIN = "login";
    /**
     * Default action for main(Context), and the one value that makes loginFinish open the main
     * screen before finishing.
     */
    public static final String ACTION_DEVICE_LIST = "device.list";
    public static final String ACTION_NOTIFY = "out.notify.in";
    /**
     * ACTION_GUDIE and ACTION_ADVERT select the launcher's guide or advert view: launcherPage sets
     * them as the Intent action for LauncherActivity, and guideNew and advertNew pass them to
     * LauncherNewActivity.getCallingIntent.
     */
    public static final String ACTION_GUDIE = "gudie";
    public static final String ACTION_ADVERT = "advert";

    /**
     * ACTION_REGISTER goes only to register; ACTION_USER_RESET_PWD goes to both resetPwd
     * overloads, which reach UserPwdActivity or GetPswIndexActivity depending on the overload.
     */
    public static final String ACTION_REGISTER = "com.cynoto.intent.action.USER_REGISTER";
    public static final String ACTION_USER_RESET_PWD = "com.cynoto.intent.action.USER_RESET_PWD";

    public static final String ACTION_PPPOE = "com.cynoto.aciton.retrieve_pppoe";

    public static final String ACTION_PPPOE_RETRIEVE = "com.cynoto.aciton.pppoe.retrieve";

    public static final String ACTION_CONTACT_OPRATOR = "com.cynoto.aciton.operator.contact";

    public static final String ACTION_UPGRADE_APP = "upgrade.app";

    public static final String ACTION_FROM_TORRENT = "ACTION_FROM_TORRENT";

    public static final String ACTION_USER_SETTING = "user.setting";

    public static final String ACTION_DISCONNECT_AP_FROM_ROUTER_SELF = "ap_disconnect_by_self";
    public static final String ACTION_DISCONNECT_AP_FROM_ROUTER_MAIN = "ap_disconnect_by_mainr";

    public static final String ACTION_SPEED_TEST_FOR_RESULT = "com.cynoto.intent.action.SPEED_TEST_FOR_RESULT";


    public final static String TRANSFER_BUNDLE = "transfer_bundle";
    public final static String TRANSFER_BUNDLE_KEY_PARCEL = "bundle";


    public final static String TRANSFER_PARCELABLE = "transfer_parcelable";


    /**
     * Final step of both startup flows. The context must be a non-null Activity because it is cast
     * and finished unconditionally. Finishing it after the next screen starts removes the launcher
     * from the back stack, so Back from main or login does not return to it.
     */
    public static void launcherFinsh(Context context) {
        // The login-success event is dispatched before MainActivity starts, so listeners see the
        // logged-in state by the time the main screen is created.
        if (UserManager.sharedInstance().hasLogin()) {
            LocalEvent.dispatchLoginSucess();
            main(context);
        } else {
            login(context);
        }
        ((Activity) context).finish();
    }

    /**
     * Guide branch of launcherNew: starts LauncherNewActivity with no advert and then finishes the
     * caller. A null context does nothing, and the caller is not finished.
     */
    public static void guideNew(Context context) {
        if (context != null) {
            context.startActivity(LauncherNewActivity.getCallingIntent(context, Navigator.ACTION_GUDIE, null));
            ((Activity) context).finish();
        }

    }

    /**
     * Advert branch of launcherNew; advertInfo is handed to LauncherNewActivity so it can display
     * that advert.
     */
    public static void advertNew(Context context, final AdvertInfo advertInfo) {
        if (context != null) {
            context.startActivity(LauncherNewActivity.getCallingIntent(context, Navigator.ACTION_ADVERT, advertInfo));
            ((Activity) context).finish();
            // The exposure event is logged only after the advert screen has been started, so it is
            // not counted when the context is null.
            AnalyAgent.onEvent(context, "advert_launcher", "exposure");
        }
    }

    /**
     * Decision order: guide first, then advert, then launcherFinsh; unlike launcher there is no
     * force-upgrade check. For example, on the first start of a new version code isShowGuidePage
     * is true, so the guide shows. On the next start of a logged-in user whose advertInfo passes
     * AdvertModel.isHasAdvert with ADVERT_OPEN, the advert shows. Otherwise the user goes straight
     * to main or login.
     */
    public static void launcherNew(Context context, final AdvertInfo advertInfo) {
        // The flag is keyed by GeeApplication.appVersionCode, so an upgrade to a new version code
        // can show the guide again even if an older version already showed it.
        if (ClientCache.isShowGuidePage(GeeApplication.appVersionCode)) {
            // The flag is cleared before navigating, so the guide appears at most once per version
            // code even if the guide screen is closed early.
            ClientCache.setNotShowGuidePage(GeeApplication.appVersionCode);
            guideNew(context);
        } else if (UserManager.sharedInstance().hasLogin() && advertInfo != null &&
            AdvertModel.isHasAdvert(context, advertInfo, UserManager.AdvertTypeEnum.ADVERT_OPEN)) {
            advertNew(context, advertInfo);
        } else {
            launcherFinsh(context);
        }
    }

    /**
     * 旧版启动页（LauncherActivity）之后的去向：首次启动显示引导页，有强制升级时打开强制升级页，
     * 已登录且有开屏广告时显示广告页，否则同 launcherFinsh。引导页、广告页在启动页中切换
     * （LauncherActivity.onNewIntent 按 action 处理）。
     */
    public static void launcher(Context context, AdvertInfo advertInfo, AppUpgadeInfo appUpgadeInfo) {
        // Same once-per-version-code guide rule as launcherNew: the flag is cleared first and then
        // LauncherActivity is reused for the guide.
        if (ClientCache.isShowGuidePage(GeeApplication.appVersionCode)) {
            ClientCache.setNotShowGuidePage(GeeApplication.appVersionCode);
            launcherPage(context, ACTION_GUDIE);
        } else if (appUpgadeInfo != null && appUpgadeInfo.isFouceUpdate()) {
            // Passes a null action, and the calling launcher is not finished here, unlike the
            // launcherFinsh branch.
            forceUpgradeApp(context, null, appUpgadeInfo);
        } else if (UserManager.sharedInstance().hasLogin() && advertInfo != null &&
            AdvertModel.isHasAdvert(context, advertInfo, UserManager.AdvertTypeEnum.ADVERT_OPEN)) {
            // Logged-in state, a non-null advertInfo and a positive AdvertModel check are all
            // required; if any fails, the flow ends in launcherFinsh.
            launcherPage(context, ACTION_ADVERT);
        } else {
            // Only this branch finishes the calling Activity; the guide, upgrade and advert
            // branches leave it open.
            launcherFinsh(context);
        }
    }

    /**
     * Passes only the action and no extras, so the receiving LauncherActivity must work out the
     * view from the action alone.
     */
    private static void launcherPage(Context context, String action) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.setAction(action);
        // FLAG_ACTIVITY_SINGLE_TOP reuses a LauncherActivity already at the top of the task
        // instead of stacking a second one, which lets launcher switch the current launcher's
        // content in place.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Registration always tags the account type as "phone", whereas resetPwd(Context, String,
     * String) lets the caller pass the type.
     */
    public static void register(Context context, String userName) {
        if (null != context) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", userName);
            bundle.putString("type", "phone");
            context.startActivity(UserPwdActivity.getCallingIntent(context, Navigator.ACTION_REGISTER, bundle));
        }
    }

    /**
     * Shares UserPwdActivity with register; only the action constant and the caller-supplied type
     * differ.
     */
    public static void resetPwd(Context context, String userName, String type) {
        if (null != context) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", userName);
            bundle.putString("type", type);
            context.startActivity(UserPwdActivity.getCallingIntent(context, Navigator.ACTION_USER_RESET_PWD, bundle));
        }
    }

    /**
     * Overload without a type: goes to GetPswIndexActivity with just the account under
     * "user_name".
     */
    public static void resetPwd(Context context, String account) {
        if (null != context) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", account);
            context.startActivity(GetPswIndexActivity.getCallingIntent(context, Navigator.ACTION_USER_RESET_PWD, bundle));
        }
    }

    /**
     * Uses the fixed ACTION_LOGIN action; see navigateToUserLogin for the variant that returns a
     * result.
     */
    public static void login(Context context) {
        // The marker is logged before the null check, so the call is recorded even when nothing is
        // started.
        LogUtil.logNormalError("=111=2=1");
        if (context != null) {
            context.startActivity(LoginActivity.getCallingIntent(context, Navigator.ACTION_LOGIN));
        }
    }

    /**
     * Variant with a caller-chosen action and no log marker, for flows whose post-login behaviour
     * depends on the action (see loginFinish).
     */
    public static void login(Context context, String action) {
        if (context != null) {
            context.startActivity(LoginActivity.getCallingIntent(context, action));
        }
    }

    /**
     * Prefills the login screen: the bundle carries the user name, password and the vc value.
     */
    public static void login(Context context, String userName, String pwd, String vc) {
        LogUtil.logNormalError("=111=2=2");
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", userName);
            bundle.putString("password", pwd);
            // The vc argument is stored under the key "cc", not "vc".
            bundle.putString("cc", vc);
            context.startActivity(LoginActivity.getCallingIntent(context, Navigator.ACTION_LOGIN, bundle));
        }
    }

    /**
     * The context must be an Activity, which gets requestCode back in onActivityResult.
     * overridePendingTransition has to follow the start directly to apply to this transition.
     */
    public static void navigateToUserLogin(Context context, String action, int requestCode) {
        LogUtil.logNormalError("=111=2=3");
        // Besides being a valid Context, the argument is cast to Activity twice below, so a
        // non-Activity context throws ClassCastException.
        if (null != context) {
            // The caller's action is forwarded unchanged so the login screen can report it back,
            // for example for loginFinish to decide the next screen.
            Intent intentToLaunch = LoginActivity.getCallingIntent(context, action);
            ((Activity) context).startActivityForResult(intentToLaunch, requestCode);
            ((Activity) context).overridePendingTransition(R.anim.user_center_close_up, R.anim.main_fade_out);
        }
    }

    /**
     * Requires an Activity context for the same reason as navigateToUserLogin, which it delegates
     * to.
     */
    public static void navigateToUserLogout(Context context, String action, int requestCode) {
        if (null != context) {
            // Logging out runs before the login screen starts, so that screen is created with no
            // current user and no router session.
            exeLogout(context);
            navigateToUserLogin(context, action, requestCode);
        }
    }

    /**
     * The user session is cleared before the router session; the context argument is not passed to
     * either manager.
     */
    private static void exeLogout(Context context) {
        UserManager.sharedInstance().logoutCurrentUser();
        RouterManager.sharedInstance().logout();
    }

    /**
     * Same start-for-result as navigateToUserLogin, also on LoginActivity, but with no log marker
     * and no transition animation.
     */
    public static void navigateToRegister(Context context, String action, int requestCode) {
        if (null != context) {
            Intent intentToLaunch = LoginActivity.getCallingIntent(context, action);
            ((Activity) context).startActivityForResult(intentToLaunch, requestCode);
        }
    }

    /**
     * Ends the login screen. Only ACTION_DEVICE_LIST opens MainActivity first. Any other action,
     * including null, just finishes and returns to the screen beneath. For example, action "login"
     * only finishes, while "device.list" starts main and then finishes.
     */
    public static void loginFinish(Context context, String action) {
        if (context != null) {
            if (action != null && Navigator.ACTION_DEVICE_LIST.equals(action)) {
                main(context);
            }
            ((Activity) context).finish();
        }
    }

    /**
     * Shorthand for main(context, ACTION_DEVICE_LIST); launcherFinsh and loginFinish both go
     * through here.
     */
    public static void main(Context context) {
        if (context != null) {
            context.startActivity(MainActivity.getCallingIntent(context, ACTION_DEVICE_LIST));
        }
    }

    /**
     * Lets callers reach MainActivity with an action other than the default device-list one.
     */
    public static void main(Context context, String action) {
        if (context != null) {
            context.startActivity(MainActivity.getCallingIntent(context, action));
        }
    }

    /**
     * Forwards only the action; the context is null-checked like the other plain launchers.
     */
    public static void addSmartHome(final Context context, String action) {
        if (context != null) {
            context.startActivity(AddSmartHomeDeviceActivity.getCallingIntent(context, action));
        }
    }

    /**
     * Uses the same enter and exit animations as navigateToUserLogin; the cast means context must
     * be an Activity when it is non-null.
     */
    public static void userSetting(Context context, String action) {
        if (context != null) {
            context.startActivity(UserCenterActivity.getCallingIntent(context, action));
            ((Activity) context).overridePendingTransition(R.anim.user_center_close_up, R.anim.main_fade_out);
        }
    }

    /**
     * All arguments, including the MAC list and the message-origin flag and rid, go unchanged to
     * ConnDeviceDetailActivity.getCallingIntent.
     */
    public static void jump2ConnDeviceDetail(final Context context, String action, ArrayList<String> connDeviceMacList, ConnDevice connDevice, boolean isFromMsg, String msgRid) {
        if (context != null) {
            context.startActivity(ConnDeviceDetailActivity.getCallingIntent(context, action, connDeviceMacList, connDevice, isFromMsg, msgRid));
        }
    }

    public static void jump2ConnDeviceInfo(final Context context, String action, ConnDevice connDevice, boolean isFromMsg) {
        if (context != null) {
            context.startActivity(ConnDeviceInfoActivity.getCallingIntent(context, action, connDevice, isFromMsg));
        }
    }

    public static void jump2ConnDeviceLinkReport(final Context context, String action, String rid, ConnDevice connDevice) {
        if (context != null) {
            context.startActivity(ConnDeviceLinkReportActivity.getCallingIntent(context, action, rid, connDevice));
        }
    }

    /**
     * The tool-entry methods from here on log their AnalyAgent event before starting the screen,
     * so every tap with a non-null context is counted.
     */
    public static void routerSetting(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_router_setting");
            context.startActivity(RouterSettingActivity.getCallingIntent(context, action));
        }
    }

    public static void starSetting(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_star_setting");
            context.startActivity(StarSettingActivity.getCallingIntent(context, action));
        }
    }

    public static void hardwareInfo(Context context, String action) {
        if (context != null) {
            context.startActivity(HardwareInfoActivity.getCallingIntent(context, action));
        }
    }

    public static void networkInfo(Context context, String action) {
        if (context != null) {
            context.startActivity(NetworkInfoActivity.getCallingIntent(context, action));
        }
    }


    public static void modifyAdminPassword(Context context, String action) {
        if (context != null) {
            context.startActivity(ModifyAdmainPasswordActivity.getCallingIntent(context, action));
        }
    }


    /**
     * Unlike most methods here, rid comes before action in both this signature and the
     * getCallingIntent call.
     */
    public static void diskManage(Context context, String rid, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "router_storage");
            context.startActivity(DiskStorageManageActivity.getCallingIntent(context, rid, action));
        }
    }

    /**
     * Takes an Activity directly because startActivityForResult needs one; the result arrives in
     * that Activity's onActivityResult with requestCode.
     */
    public static void diskManageForResult(Activity context, String rid, String action, int requestCode) {
        if (context != null) {
            // Logs the same "router_storage" event as diskManage, so both entry points are counted
            // together.
            AnalyAgent.onEvent(context, "router_storage");
            context.startActivityForResult(DiskStorageManageActivity.getCallingIntent(context, rid, action), requestCode);
        }
    }

    public static void backupRouterInfo(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "router_backup_and_restore", "enter");
            context.startActivity(BackupRouerInfoActivity.getCallingIntent(context, action));
        }
    }

    public static void connHistory(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_history_traffic");
            context.startActivity(ConnHistoryActivity.getCallingIntent(context, action));
        }
    }

    public static void wifiSetting(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_wifi_setting");
            context.startActivity(WiFiSettingActivity.getCallingIntent(context, action));
        }
    }

    /**
     * Opens a web page through WebLoader rather than an activity intent; only the context is
     * handed on.
     */
    public static void protectNetwork(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_protect_network");
            WebLoader.loadProtectNetwork(context);
        }
    }

    /**
     * Counted entry to the speed test; speedTestForResult opens the same screen without an
     * analytics event.
     */
    public static void speedTest(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_speed_test");
            context.startActivity(SpeedTestActivity.getCallingIntent(context, action));
        }
    }

    /**
     * No AnalyAgent event here, so returns through this path are not counted as tool entries.
     */
    public static void speedTestForResult(Activity context, String action, int requestCode) {
        if (context != null) {
            context.startActivityForResult(SpeedTestActivity.getCallingIntent(context, action), requestCode);
        }
    }

    public static void wifiTimer(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_wifi_timer");
            context.startActivity(WiFiTimerAcitvity.getCallingIntent(context, action));
        }
    }

    /**
     * data is passed through as a Parcelable for the timer setting screen to edit.
     */
    public static void wifiTimerSetting(Context context, String action, Parcelable data) {
        if (context != null) {
            context.startActivity(WiFiTimerSettingAcitvity.getCallingIntent(context, action, data));
        }
    }

    public static void blackList(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_blacklist");
            context.startActivity(BlacklistActivity.getCallingIntent(context, action));
        }
    }

    /**
     * The same event is logged whichever screen opens, and isWiFi5GFirst is forwarded to both.
     */
    public static void wifiChannel(Context context, String action, boolean isWiFi5GFirst) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_wifi_channel");
            // When the ROM check returns true, WiFiChannelSupportRemoteActivity opens; otherwise
            // WiFiChannelActivity opens with the same arguments.
            if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_3()) {
                context.startActivity(WiFiChannelSupportRemoteActivity.getCallingIntent(context, action, isWiFi5GFirst));
            } else {
                context.startActivity(WiFiChannelActivity.getCallingIntent(context, action, isWiFi5GFirst));
            }
        }
    }

    /**
     * wifiHtbw and wifiPower forward a caller-built Bundle unchanged and log no event.
     */
    public static void wifiHtbw(Context context, String action, Bundle data) {
        if (context != null) {
            context.startActivity(WiFiHtbwActivity.getCallingIntent(context, action, data));
        }
    }

    public static void wifiPower(Context context, String action, Bundle data) {
        if (context != null) {
            context.startActivity(WiFiPowerActivity.getCallingIntent(context, action, data));
        }
    }

    public static void wifiInfo(Context context, String action) {
        if (context != null) {
            context.startActivity(WiFiInfoActivity.getCallingIntent(context, action));
        }
    }

    public static void wifiPortectedSetup(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_wps");
            context.startActivity(WiFiProtectedSetupActivity.getCallingIntent(context, action));
        }
    }


    /**
     * No analytics event; routerOfflineSolution follows with the cause string for the reason
     * screen.
     */
    public static void routerOffline(Context context, String action) {
        if (context != null) {
            context.startActivity(RouterOfflineActivity.getCallingIntent(context, action));
        }
    }

    /**
     * cause is forwarded as a plain string to RouterOfflineReasonActivity.
     */
    public static void routerOfflineSolution(Context context, String action, String cause) {
        if (context != null) {
            context.startActivity(RouterOfflineReasonActivity.getCallingIntent(context, action, cause));
        }
    }

    public static void speedUp(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_speed_up");
            context.startActivity(SpeedUpActivity.getCallingIntent(context, action));
        }
    }

    public static void safeCenter(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_safe_center");
            context.startActivity(SafeCenterActivity.getCallingIntent(context, action));
        }
    }

    /**
     * rid precedes action, matching DownloadOfflineActivity.getCallingIntent.
     */
    public static void downloadOffline(Context context, String rid, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_download_offline");
            context.startActivity(DownloadOfflineActivity.getCallingIntent(context, rid, action));
        }
    }

    /**
     * The partition list, task source enum and URL all go to AddDownloadTaskWithUrlActivity
     * unchanged.
     */
    public static void addDownloadTaskWithUrl(Context context, String rid, List<DiskStorage.Partition> partitionList, DownloadTaskModel.AddTaskFromEnum addTaskFromEnum, String downloadUrl, String action) {
        if (context != null) {
            // Records the same "enter_tool_download_offline" event as downloadOffline, so adding a
            // URL task counts as a download-tool entry.
            AnalyAgent.onEvent(context, "enter_tool_download_offline");
            context.startActivity(AddDownloadTaskWithUrlActivity.getCallingIntent(context, rid, partitionList, addTaskFromEnum, downloadUrl, action));
        }
    }

    /**
     * Same argument shape as addDownloadTaskWithUrl minus the source enum and URL, with its own
     * event name.
     */
    public static void webCrawler(Context context, String rid, List<DiskStorage.Partition> partitionList, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_web_crawler");
            context.startActivity(WebCrawlerActivity.getCallingIntent(context, rid, partitionList, action));
        }
    }

    // torrent file open
    private static Uri torrentRouterChooseData;

    /**
     * The Uri is kept in a static field for the life of the process so torrentRouterChooseRetry
     * can replay it; each call with a non-null context overwrites it.
     */
    public static void torrentRouterChoose(Context context, String action, Uri data) {
        if (context != null) {
            // Stored before starting the screen, and only when context is non-null, so a
            // null-context call leaves the previous Uri in place.
            torrentRouterChooseData = data;
            context.startActivity(TorrentRouterChooseActivity.getCallingIntent(context, action, data));
        }
    }

    /**
     * Replays the last Uri stored by torrentRouterChoose with a new action. If torrentRouterChoose
     * has not run with a non-null context in this process, the stored value is null and null is
     * forwarded.
     */
    public static void torrentRouterChooseRetry(Context context, String action) {
        torrentRouterChoose(context, action, torrentRouterChooseData);
    }


    /**
     * Logged entry to smart QoS; null device MAC and name are passed where smartQosForResult
     * supplies real ones.
     */
    public static void smartQos(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_qos");
            // The two nulls fill the deviceMac and deviceName positions of
            // SmartQosActivity.getCallingIntent.
            context.startActivity(SmartQosActivity.getCallingIntent(context, action, null, null));
        }
    }

    /**
     * Device-scoped variant: deviceMac and deviceName are forwarded, and the caller gets
     * requestCode back; no event is logged.
     */
    public static void smartQosForResult(Activity context, String action, String deviceMac, String deviceName, int requestCode) {
        if (context != null) {
            context.startActivityForResult(SmartQosActivity.getCallingIntent(context, action, deviceMac, deviceName), requestCode);
        }
    }

    /**
     * deviceSmartQos is forwarded as given, and the caller receives requestCode back.
     */
    public static void jump2ConnDeviceSmartQosForResult(final Activity context, String action,final DeviceSmartQos deviceSmartQos,final int requestCode) {
        if (context != null) {
            context.startActivityForResult(ConnDeviceSmartQosActivity.getCallingIntent(context, action, deviceSmartQos), requestCode);
        }
    }

    /**
     * All selection inputs, including whether to show the device list, go straight to
     * SmartQosModeSelectActivity.
     */
    public static void smartQosModeSelectForResult(Activity context, String action, SmartQos selectedSmartQos, boolean showDeviceList, String deviceMac, String deviceName, int requestCode) {
        if (context != null) {
            context.startActivityForResult(SmartQosModeSelectActivity.getCallingIntent(context, action, selectedSmartQos, showDeviceList, deviceMac, deviceName), requestCode);
        }
    }

    /**
     * The ForResult variant for the limit screen; deviceSmartQosLimitSet below starts the same
     * screen without expecting a result.
     */
    public static void deviceSmartQosLimitSetForResult(Activity context, String action, SmartQos.ModeTypeEnum modeTypeEnum, final DeviceSmartQos deviceSmartQos, final int requestCode) {
        if (context != null) {
            context.startActivityForResult(DeviceSmartQosLimitSetActivity.getCallingIntent(context, action, modeTypeEnum, deviceSmartQos), requestCode);
        }
    }

    /**
     * Same intent as deviceSmartQosLimitSetForResult but started with startActivity, so no result
     * reaches the caller.
     */
    public static void deviceSmartQosLimitSet(Activity context, String action, SmartQos.ModeTypeEnum modeTypeEnum, final DeviceSmartQos deviceSmartQos) {
        if (context != null) {
            context.startActivity(DeviceSmartQosLimitSetActivity.getCallingIntent(context, action, modeTypeEnum, deviceSmartQos));
        }
    }


    /**
     * guestNetwork logs an entry event; guestDevices opens the guest device list without one.
     */
    public static void guestNetwork(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_guest_wifi");
            context.startActivity(GuestNetworkActivity.getCallingIntent(context, action));
        }
    }

    public static void guestDevices(Context context, String action) {
        if (context != null) {
            context.startActivity(GuestConnDeviceActivity.getCallingIntent(context, action));
        }
    }

    public static void routerExam(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_exam");
            context.startActivity(RouterExamActivity.getCallingIntent(context, action));
        }
    }

    public static void pluginManage(Context context, String action) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_plugin_manage");
            context.startActivity(PluginManageActivity.getCallingIntent(context, action));
        }
    }

    public static void modifyUserInfo(Context context, String action) {
        if (context != null) {
            context.startActivity(ModifyUserInfoActivity.getCallingIntent(context, action));
        }
    }

    public static void modifyUserPassword(Context context, String action) {
        if (context != null) {
            context.startActivity(ModifyPasswordActivity.getCallingIntent(context, action));
        }
    }

    public static void messageNotifySetting(Context context, String action) {
        if (context != null) {
            context.startActivity(MessageSettingActivity.getCallingIntent(context, action));
        }
    }

    public static void messageCenter(Context context, String action) {
        if (context != null) {
            context.startActivity(MessageCenterActivity.getCallingIntent(context, action));
        }
    }

    /**
     * message only needs to be Parcelable; dispatchMessageRedirect passes a push Message here
     * directly.
     */
    public static void messageManage(Context context, String action, Parcelable message) {
        if (context != null) {
            // The Intent is built first and then started; nothing is added to it in between.
            Intent intent = MessageManageActivity.getCallingIntent(context, action, message);
            context.startActivity(intent);
        }
    }

    public static void findPppoe(Context context, String action) {
        if (context != null) {
            context.startActivity(FindPppoeAccountActivity.getCallingIntent(context, action));
        }
    }

    public static void operatorContact(Context context, String action) {
        if (context != null) {
            context.startActivity(OperatorContactActivity.getCallingIntent(context, action));
        }
    }

    public static void findPppoeByGee(Context context, String action) {
        if (context != null) {
            context.startActivity(FindPppoeByGeeActivity.getCallingIntent(context, action));
        }
    }

    /**
     * The action parameter is spelled Action here and is forwarded with the bundle unchanged.
     */
    public static void pppoeAccountDetail(Context context, String Action, Bundle bundle) {
        if (context != null) {
            context.startActivity(PppoeAccountDetailActivity.getCallingIntent(context, Action, bundle));
        }
    }

    public static void wechatService(Context context, String action) {
        if (context != null) {
            context.startActivity(WechatServiceActivity.getCallingIntent(context, action));
        }
    }

    // OpenVPN
    public static void openVpnRouterChoose(Context context, String action, Uri data) {
        // No analytics event on this step; the OpenVPN event is logged later in openVpnConfig.
        if (context != null) {
            context.startActivity(OpenVpnRouterChooseActivity.getCallingIntent(context, action, data));
        }
    }

    /**
     * rid and the VPN file path go to OpenVpnConfigActivity after the "enter_tool_open_vpn" event.
     */
    public static void openVpnConfig(Context context, String action, String rid, String vpnFilePath) {
        if (context != null) {
            AnalyAgent.onEvent(context, "enter_tool_open_vpn");
            context.startActivity(OpenVpnConfigActivity.getCallingIntent(context, action, rid, vpnFilePath));
        }
    }

    public static void aboutGeeApp(Context context, String action) {
        if (context != null) {
            context.startActivity(AboutGeeAppActivity.getCallingIntent(context, action));
        }
    }

    public static void feedback(Context context, String action) {
        if (context != null) {
            context.startActivity(FeedbackActivity.getCallingIntent(context, action));
        }
    }


    /**
     * Neither argument is null-checked: mPushMsg is dereferenced at once, and cont is handed on to
     * WebLoader or messageManage.
     */
    public static void dispatchMessageRedirect(Context cont, Message mPushMsg) {
        // The push message's type string is converted to a MessageType constant, and that constant
        // chooses the route. Web-style types open through WebLoader.loadMessage. Question, online
        // and offline device types open MessageManageActivity with a null action, and some types
        // start nothing.
        switch (MessageType.valueOf(mPushMsg.getType())) {
            // web
            case NOTIFY_DOWNLOAD_LINK:
            case NOTIFY_NEWS:
            case NOTIFY_ANNOUNCEMENT:
                WebLoader.loadMessage(cont, mPushMsg);
                break;
            case NOTIFY_WEEKLY:
                WebLoader.loadMessage(cont, mPushMsg);
                break;
            // Several device and network alert types share the web route with the news types
            // above.
            case NOTIFY_BLOCK_DIV:
            case NOTIFY_ADMIN_ERROR:
            case NOTIFY_STANDARD:
            case NOTIFY_JOIN_WIFI:
                WebLoader.loadMessage(cont, mPushMsg);
                break;
            // Opens the message screen with a null action and the Message itself as the
            // Parcelable.
            case NOTIFY_QUESTION_DIV:
                messageManage(cont, null, mPushMsg);
                break;
            // These types, like download-complete and timer types below, deliberately start no
            // screen.
            case NOTIFY_DIV_SPEED_UP:
            case NOTIFY_PLUGINS_ADD:
            case NOTIFY_PLUGINS_CONFIGURE_ALTER:
            case NOTIFY_PLUGINS_UPDATE:
                break;

            // Example: a device-offline push falls here and goes to messageManage(cont, null,
            // mPushMsg).
            case NOTIFY_DEVICE_ONLINE_NOTIFY:
            case NOTIFY_DEVICE_OFFLINE_NOTIFY:
                messageManage(cont, null, mPushMsg);
                break;
            // No navigation for download-complete or timer messages.
            case NOTIFY_DOWNLOAD_COMPLETE:
                break;
            case NOTIFY_TIMER_IOT:
                break;
            // Any type without its own case opens as a web message, so adding a new MessageType
            // defaults to the web route.
            default:
                WebLoader.loadMessage(cont, mPushMsg);
                break;
        }
    }

    /**
     * The result carries the chosen file back to the Activity in onActivityResult under
     * requestCode.
     */
    public static void openVpnFileSelectForResult(Activity context, String action, int requestCode) {
        if (context != null) {
            // FILE_POSTFIX_OVPN restricts the file browser to the VPN file postfix.
            context.startActivityForResult(FileHomeActivity.getCallingIntent(context, action, FileFolderActivity.FilePostfixEnum.FILE_POSTFIX_OVPN), requestCode);
        }
    }

    // star
    public static void starRelayConfig(Context context, String action) {
        // Plain start of the relay config screen; starQA below is the same pattern for the Q&A
        // screen.
        if (context != null) {
            context.startActivity(StarRelayConfigActivity.getCallingIntent(context, action));
        }
    }

    public static void starQA(Context context, String action) {
        if (context != null) {
            context.startActivity(StarQAActivity.getCallingIntent(context, action));
        }
    }

    /**
     * Expects a result, so the context must be an Activity when non-null.
     */
    public static void starRelayWifi(Context context, String action, int requestCode) {
        // The cast on the next line throws ClassCastException if a non-Activity context is passed.
        if (null != context) {
            ((Activity) context).startActivityForResult(StarRelayWiFiActivity.getCallingIntent(context, action), requestCode);
        }
    }

    /**
     * ssid is forwarded to the success screen for display or use there.
     */
    public static void starRelaySubmintSuccess(Context context, String action, String ssid) {
        if (null != context) {
            context.startActivity(StarRelaySubmitSuccessActivity.getCallingIntent(context, action, ssid));
        }
    }

    // ap
    public static void setApPattern(Activity context, String action, String apRouterMac, int requestCode, boolean isRomUp13) {
        // The ROM flag is added after getCallingIntent builds the intent rather than through it.
        if (context != null) {
            Intent intent = ApSetActivity.getCallingIntent(context, action, apRouterMac);
            // Stored under the key "isRomUp13"; the receiving screen must read that exact key.
            intent.putExtra("isRomUp13", isRomUp13);
            context.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Unlike most methods, takes an Activity and starts from it; a null activity does nothing.
     */
    public static void startSetPswByPhone(Activity activity, String action) {
        if (null != activity) {
            activity.startActivity(ResetAdminPassByPhoneActivity.getCallingIntent(activity, action));

        }
    }

    public static void startSendSmsChangeAdminPass(Activity activity, String action) {
        if (null != activity) {
            activity.startActivity(ResetAdminPassBySendSmsActivity.getCallingIntent(activity, action));
        }
    }

    /**
     * The two MAC values travel as extras added here, on top of the action-only intent from
     * getCallingIntent.
     */
    public static void startDisconnectApFromRouter(Activity context, String action, String apMac, String apBaseMac) {
        if (null != context) {
            Intent intent = DisconnectApFromRouterActivity.getCallingIntent(context, action);
            // Extras keys are "apmac" and "apbasemac"; renaming them requires the same change in
            // the receiving screen.
            intent.putExtra("apmac", apMac);
            intent.putExtra("apbasemac", apBaseMac);
            context.startActivity(intent);
        }
    }

    /**
     * Plain start of the alternative login screen from an Activity, with no result expected.
     */
    public static void startOtherTypeLogin(Activity activity, String action) {
        if (null != activity) {
            Intent intent = LoginForOtherTypeActivity.getCallingIntent(activity, action);
            activity.startActivity(intent);
        }
    }

    /**
     * Does not finish the caller; when reached from launcher the action is null and the launcher
     * stays open beneath the upgrade screen.
     */
    public static void forceUpgradeApp(Context context, String action, AppUpgadeInfo appUpgadeInfo) {
        if (null != context) {
            context.startActivity(AppForceUpgradeActivity.getCallingIntent(context, action, appUpgadeInfo));
        }
    }

}
