/*
 * Centralizes the app's screen-to-screen navigation as static methods. Each public method takes
 * the calling Activity, Context or Fragment plus page data, builds the target screen's intent
 * through that screen's static getCallingIntent, and starts it either plainly or for a result.
 * Many methods then record a fixed event key through AnalysisHelper, and most return without doing
 * anything when the caller is null. Start-up runs launcher, which leads to the guide, the splash
 * ad or launcherFinsh; launcherFinsh opens the main or login screen and finishes the launching
 * activity. dispatchMessageRedirect and jump2RouterToolsDetailPage turn a push message type or a
 * tool mark id into one of these jumps, and the only shared state is the last torrent file Uri,
 * kept for a retry.
 */
package com.cynoto.gee.mvp.view.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.AdvertModel;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceApStarList;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.login.OtherWayResetPswActivity;
import com.cynoto.gee.mvp.view.activity.login.RegisterByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.login.RegisterStep1Activity;
import com.cynoto.gee.mvp.view.activity.login.RegisterStep2Activity;
import com.cynoto.gee.mvp.view.activity.login.ResetUserPwdByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.login.ResetUserPwdStep1Activity;
import com.cynoto.gee.mvp.view.activity.login.ResetUserPwdStep2Activity;
import com.cynoto.gee.mvp.view.activity.login.UserTelBindByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.login.UserTelBindStep1Activity;
import com.cynoto.gee.mvp.view.activity.login.UserTelBindStep2Activity;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageCenterActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageManageActivity;
import com.cynoto.gee.mvp.view.activity.message.MessageSettingActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.InitRouterCheckingActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.InternetSpeedTestActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.OCCheckingActivity;
import com.cynoto.gee.mvp.view.activity.occhecking.WeakConnectDevActivity;
import com.cynoto.gee.mvp.view.activity.plugin.AllPluginsActivity;
import com.cynoto.gee.mvp.view.activity.splash.LauncherActivity;
import com.cynoto.gee.mvp.view.activity.star.StarQAActivity;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApBindActivity;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApUnbindActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.AddMore2BlackWhiteListActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.AddMore2WhiteListByEditSelfActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.BlackWhiteListActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ApStarConnActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceBrandActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceLinkReportActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnHistoryActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.GuestWifiConnActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.TabConnGuestConnActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.AddDownloadTaskWithUrlActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.DownloadOfflineActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.TorrentRouterChooseActivity;
import com.cynoto.gee.mvp.view.activity.tool.download.WebCrawlerActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.RouterOfflineActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.RouterOfflineReasonActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.SpeedTestActivity;
import com.cynoto.gee.mvp.view.activity.tool.exam.SpeedTestHistoryActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.AddDeviceFamilyControlRuleActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.DeviceFamilyControlActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.DeviceFamilyControlRuleDaySelectActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.FamilyControlActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.DeviceFamilyControlV16UpActivity;
import com.cynoto.gee.mvp.view.activity.tool.fcw.FcwActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileFolderActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileHomeActivity;
import com.cynoto.gee.mvp.view.activity.tool.iot.IotAddActivity;
import com.cynoto.gee.mvp.view.activity.tool.iot.UsbCameraActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.DeviceSmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.GameSpeedUpActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.GuestWifiSmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosModeSelectActivity;
import com.cynoto.gee.mvp.view.activity.tool.qos.SpeedUpActivity;
import com.cynoto.gee.mvp.view.activity.tool.quicktool.QuickToolSettingActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.BackupSettingsActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.DeviceHardwareInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.NetWorkingInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.ResetTwxPwdActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.ResetTwxPwdByUpSmsActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.RouterCongfigSetActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.StarConfigActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.StorageManageActivity;
import com.cynoto.gee.mvp.view.activity.tool.routerconfig.TwxPwdModifyActivity;
import com.cynoto.gee.mvp.view.activity.tool.safe.SafeCenterActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayCheckActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayConfigActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayQaActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayWifiActivity;
import com.cynoto.gee.mvp.view.activity.tool.vpn.OpenVpnActivity;
import com.cynoto.gee.mvp.view.activity.tool.vpn.OpenVpnRouterChooseActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.GuestWifiActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.GuestWifiModeActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiHtbwActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetChannelActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetSsidPwdActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetTimerActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSettingActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSignalModeActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WpsActivity;
import com.cynoto.gee.mvp.view.activity.user.AboutActivity;
import com.cynoto.gee.mvp.view.activity.user.BroadbandAccountActivity;
import com.cynoto.gee.mvp.view.activity.user.BroadbandAccountInfoActivity;
import com.cynoto.gee.mvp.view.activity.user.CustomServiceActivity;
import com.cynoto.gee.mvp.view.activity.user.FeedbackActivity;
import com.cynoto.gee.mvp.view.activity.user.OperatorTelActivity;
import com.cynoto.gee.mvp.view.activity.user.UserAvatarModifyActivity;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.gee.mvp.view.activity.user.UserInfoActivity;
import com.cynoto.gee.mvp.view.activity.user.UserPwdModifyActivity;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.gee.util.RouterToolType;

import java.util.ArrayList;
import java.util.List;

/**
 * 从activity实现一个页面跳转，包括传递所需要的数据
 */
public class Navigator {

    /**
     * Last torrent file Uri given to torrentRouterChoose, kept so torrentRouterChooseRetry can
     * reopen the same chooser without the caller holding the Uri. It is static, so it lives for
     * the whole process and is shared by all callers. Each torrentRouterChoose call overwrites it,
     * and it stays null until the first call, so a retry before then passes null on.
     */
    private static Uri torrentRouterChooseData;

    /**
     * Null-guarded wrapper around Activity.startActivity: a missing activity or intent is dropped
     * silently instead of raising a NullPointerException.
     */
    private static void startActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same guard as startActivity, but starts for a result; Android hands requestCode back to the
     * caller's onActivityResult only when it is zero or greater.
     */
    private static void startActivity4Result(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Chooses the first screen after launch, checking in a fixed order: guide, then splash ad,
     * then the normal entry. Whenever ClientCache reports the guide as due, it wins over an
     * available advert, even for a logged-in user.
     */
    public static void launcher(Activity context, AdvertInfo advertInfo) {
        if (ClientCache.isShowGuidePage(GeeApplication.getInstance().getAppVersionCode())) {
            // The flag for this version code is cleared before the guide opens, so the next launch
            // of the same build skips to the later branches. For example, if the guide is due for
            // version code 30, the first launch shows it and the second launch goes on to the
            // advert or login check.
            ClientCache.setNotShowGuidePage(GeeApplication.getInstance().getAppVersionCode());
            showGuide(context);
        } else if (UserManager.sharedInstance().hasLogin() && advertInfo != null &&
                AdvertModel.isHasAdvert(context, advertInfo, UserManager.AdvertTypeEnum.ADVERT_OPEN)) {
            // Reached only when the user is logged in, advertInfo is non-null and AdvertModel
            // reports an open-screen advert; the null check runs before isHasAdvert, so that call
            // never receives a null advert.
            showSplashAd(context, advertInfo);
        } else {
            // Neither the guide nor an advert applies, so go straight to the main or login screen.
            launcherFinsh(context);
        }
    }

    /**
     * Reopens the launcher screen in its guide action with no advert, then finishes the current
     * activity so that back does not return to it.
     */
    private static void showGuide(Activity context) {
        if (context != null) {
            context.startActivity(LauncherActivity.getCallingIntent(context, "action_guide", null));
            context.finish();
        }
    }

    /**
     * Reopens the launcher screen in its splash-ad action carrying the advert, then finishes the
     * current activity.
     */
    private static void showSplashAd(Activity context, AdvertInfo advertInfo) {
        if (context != null) {
            context.startActivity(LauncherActivity.getCallingIntent(context, "action_splash_ad", advertInfo));
            context.finish();
        }
    }

    /**
     * 已登录则进入首页，否则进入登录页，并关闭当前页面
     */
    public static void launcherFinsh(Activity context) {
        // Callers must pass a non-null activity, because the null checks inside jump2Main and
        // login do not cover the finish call below. For a logged-in user the login-success local
        // broadcast is sent first, so listeners learn of the login before the main screen starts.
        if (UserManager.sharedInstance().hasLogin()) {
            LocalBroadcast.dispatchUserLoginSucess();
            jump2Main(context);
        } else {
            // The login screen receives the literal from value action_login.
            login(context, "action_login");
        }
        // Finishing after the next screen has been started removes the launching activity from the
        // back stack in both branches.
        context.finish();
    }

    /**
     * Starts the main screen with an empty fromAction and the zoom_in/zoom_out animation;
     * overridePendingTransition has to come right after startActivity to apply to that transition.
     */
    private static void jump2Main(Activity context) {
        if (context != null) {
            context.startActivity(MainActivity.getCallingIntent(context, ""));
            context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        }
    }

    //回到首页
    public static void main(Context context, String fromAction) {
        // Unlike jump2Main, this accepts any Context, passes the caller's fromAction and sets no
        // transition animation, since a plain Context has no overridePendingTransition.
        if (context != null) {
            context.startActivity(MainActivity.getCallingIntent(context, fromAction));
        }
    }

    /**
     * Opens the login screen without a phone number; the overload below also passes userTel.
     */
    public static void login(Activity context, String from) {
        if (context != null) {
            context.startActivity(LoginActivity.getCallingIntent(context, from));
        }
    }

    /**
     * Same screen as login, with userTel added to the intent.
     */
    public static void login(Activity context, String from, String userTel) {
        if (context != null) {
            context.startActivity(LoginActivity.getCallingIntent(context, from, userTel));
        }
    }

    public static void loginForResult(Activity context, String from, int requestCode) {
        if (context != null) {
            // Started for a result, so control comes back to the caller's onActivityResult with
            // requestCode once login ends.
            context.startActivityForResult(LoginActivity.getCallingIntent(context, from), requestCode);
            // Uses the same user_center_close_up / main_fade_out pair as jump2UserCenter.
            context.overridePendingTransition(R.anim.user_center_close_up,
                    R.anim.main_fade_out);
        }
    }

    public static void logoutForResult(Activity context, String from, int requestCode) {
        // The user and router sessions are cleared before login opens, so the login screen starts
        // with no current user or router. When context is null nothing happens, not even the
        // logout.
        if (context != null) {
            exeLogout();
            loginForResult(context, from, requestCode);
        }
    }

    /**
     * Clears the user session first, then the router session; both managers are app-wide
     * singletons.
     */
    private static void exeLogout() {
        UserManager.sharedInstance().logoutCurrentUser();
        RouterManager.sharedInstance().logout();
    }

    /**
     * Registration, password-reset and phone-binding steps below each open one screen, and the
     * phone numbers entered so far reach the next step through these arguments.
     */
    public static void jump2RegisterStep1(Activity context, String from) {
        if (context != null) {
            context.startActivity(RegisterStep1Activity.getCallingIntent(context, from));
        }
    }

    public static void jump2RegisterStep2(Activity context, String from, String userTel) {
        // Carries userTel from the first registration step into the second.
        if (context != null) {
            context.startActivity(RegisterStep2Activity.getCallingIntent(context, from, userTel));
        }
    }

    public static void jump2RegisterByUpSms(Activity context, String from, String userTel) {
        // Registration by uplink SMS, taking the same phone number as the step screens.
        if (context != null) {
            context.startActivity(RegisterByUpSmsActivity.getCallingIntent(context, from, userTel));
        }
    }

    public static void jump2ResetUserPwdStep1(Activity context, String from, String userTel) {
        // First password-reset step; userTel may be prefilled from the caller.
        if (context != null) {
            context.startActivity(ResetUserPwdStep1Activity.getCallingIntent(context, from, userTel));
        }
    }

    public static void jump2ResetUserPwdStep2(Activity context, String from, String userTel) {
        // Second password-reset step, carrying the number used in step one.
        if (context != null) {
            context.startActivity(ResetUserPwdStep2Activity.getCallingIntent(context, from, userTel));
        }
    }

    public static void jump2ResetUserPwdByUpSms(Activity context, String from, String userTel) {
        // Uplink SMS variant of the password reset, with the same phone number.
        if (context != null) {
            context.startActivity(ResetUserPwdByUpSmsActivity.getCallingIntent(context, from, userTel));
        }
    }

    public static void jump2UserTelBindStep1(Activity context, String from, String oldPhoneNum, int userTelType) {
        if (context != null) {
            // userTelType is passed through unchanged and must be given again to step two.
            context.startActivity(UserTelBindStep1Activity.getCallingIntent(context, from, oldPhoneNum, userTelType));
        }
    }

    public static void jump2UserTelBindStep2(Activity context, String from, String newPhoneNum, String oldPhoneNum, int userTelType) {
        if (context != null) {
            // Needs both the new and the old number, plus the userTelType given to step one.
            context.startActivity(UserTelBindStep2Activity.getCallingIntent(context, from, newPhoneNum, oldPhoneNum, userTelType));
        }
    }

    public static void jump2UserTelBindByUpSms(Activity context, String from, String oldPhoneNum) {
        if (context != null) {
            // Uplink SMS variant of phone binding; only the old number is passed.
            context.startActivity(UserTelBindByUpSmsActivity.getCallingIntent(context, from, oldPhoneNum));
        }
    }

    public static void torrentRouterChooseRetry(Context context, String fromAction) {
        // Reopens the torrent router chooser with the Uri stored by the last torrentRouterChoose
        // call; if there was none, the chooser receives null.
        torrentRouterChoose(context, fromAction, torrentRouterChooseData);
    }

    public static void torrentRouterChoose(Context context, String fromAction, Uri torrentFileUri) {
        if (context != null) {
            // Stored before the screen starts, so a later retry reuses the same file even when it
            // comes from a different caller; a null context leaves the stored Uri unchanged.
            torrentRouterChooseData = torrentFileUri;
            context.startActivity(TorrentRouterChooseActivity.getCallingIntent(context, fromAction, torrentFileUri));
        }
    }


    private static void messageManage(Activity context, String fromAction, Parcelable msg) {
        if (context != null) {
            // The message is handed over as a Parcelable, and dispatchMessageRedirect always
            // passes a null fromAction here.
            Intent intent = MessageManageActivity.getCallingIntent(context, fromAction, msg);
            context.startActivity(intent);
        }
    }

    public static void dispatchMessageRedirect(Activity activity, Message pushMsg) {
        // pushMsg must be non-null because its type is read without a check; activity is not
        // null-checked here either and reaches WebLoader or messageManage as given.
        int messageType = pushMsg.getType();
        // The numeric type is mapped to the MessageType enum, and the cases below group the types
        // by handler: the web loader, the native message screen, or no action.
        final MessageType pushMessageType = MessageType.valueOf(messageType);
        switch (pushMessageType) {
            // Announcement and news messages share this WebLoader branch.
            case NOTIFY_ANNOUNCEMENT:       //系统广播消息
            case NOTIFY_NEWS:               //系统更新消息
                WebLoader.loadMessage(activity, pushMsg);
                break;
            case NOTIFY_WEEKLY:             //一周速览消息
                // Weekly summary messages use the same WebLoader call in a branch of their own.
                WebLoader.loadMessage(activity, pushMsg);
                break;
            //离线下载
            case NOTIFY_DOWNLOAD_LINK:
                // Download-link messages also open through WebLoader.
                WebLoader.loadMessage(activity, pushMsg);
                break;
            // Download-complete messages have a case of their own that does nothing, which keeps
            // them out of the default WebLoader handling.
            case NOTIFY_DOWNLOAD_COMPLETE:  //离线下载完成消息
                break;

            // No break here: blocked-device messages fall through to the same WebLoader call as
            // join-wifi, admin-error and standard messages.
            case NOTIFY_BLOCK_DIV:          //某设备被拦截消息

            case NOTIFY_JOIN_WIFI:          //家人连入wifi消息
            case NOTIFY_ADMIN_ERROR:        //家人修改路由器信息消息
            case NOTIFY_STANDARD:           //消息通知 从H5
                WebLoader.loadMessage(activity, pushMsg);
                break;
            // Speed-up, plugin and plugin-configuration messages are consumed with no navigation;
            // without these cases they would reach the default branch and open in WebLoader.
            case NOTIFY_DIV_SPEED_UP:       //可加速消息
            case NOTIFY_PLUGINS_ADD:        //插件添加消息
            case NOTIFY_PLUGINS_UPDATE:     //插件有更新消息
            case NOTIFY_PLUGINS_CONFIGURE_ALTER:   //插件配置更新
                break;
            // Timer IoT messages are likewise consumed without opening any page.
            case NOTIFY_TIMER_IOT:
                break;
            case NOTIFY_QUESTION_DIV:
                // Question-device messages open the native message management screen instead of a
                // web page.
                messageManage(activity, null, pushMsg);
                break;
            case NOTIFY_DEVICE_ONLINE_NOTIFY:
                // Device online and offline messages go to the same native screen as
                // question-device messages.
                messageManage(activity, null, pushMsg); //云智能硬件 设备上线提醒消息
                break;
            case NOTIFY_DEVICE_OFFLINE_NOTIFY:
                messageManage(activity, null, pushMsg); //云智能硬件 设备下线提醒消息
                break;
            //一些未知消息
            default:
                // Any type without a case above is shown through WebLoader.
                WebLoader.loadMessage(activity, pushMsg);
                break;
        }
    }

    public static void jump2StarRelayConfig(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the extender relay setup screen with the caller's fromAction.
            activity.startActivity(StarRelayConfigActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2StarRelayQa(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the extender relay Q&A screen.
            activity.startActivity(StarRelayQaActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2StarRelayWifi(Activity activity, String fromAction, int requestCode) {
        if (activity != null) {
            // Started for a result, so the caller's onActivityResult receives this Wi-Fi screen's
            // outcome under requestCode.
            activity.startActivityForResult(StarRelayWifiActivity.getCallingIntent(activity, fromAction), requestCode);
        }
    }

    public static void jump2StarRelayCheck(Activity activity, String fromAction, String starSsid) {
        if (activity != null) {
            // starSsid is passed to the relay check screen as given.
            activity.startActivity(StarRelayCheckActivity.getCallingIntent(activity, fromAction, starSsid));
        }
    }

    /** 各个跳转 **/

    //路由连入设备 设备详情
    public static void jump2ConnDeviceDetail(Context activity, String fromAction, String rid, String routerMac, ConnDevice connDevice, ConnDeviceApStarList connDeviceApStarList) {
        if (activity != null) {
            // Takes any Context, so it can be called from code that holds no activity. The click
            // event is recorded only after startActivity returns without throwing.
            activity.startActivity(ConnDeviceDetailActivity.getCallingIntent(activity, fromAction, rid, routerMac, connDevice, connDeviceApStarList));
            AnalysisHelper.onEvent("event_conn_detail_index_click");
        }
    }

    //链接速度异常上报 设备详情
    public static void jump2ConnDeviceLinkReport(Context activity, String fromAction, String rid, ConnDevice connDevice) {
        if (activity != null) {
            // Opens the link-speed report for one device and records its own click event.
            activity.startActivity(ConnDeviceLinkReportActivity.getCallingIntent(activity, fromAction, rid, connDevice));
            AnalysisHelper.onEvent("event_conn_detail_report_click");
        }
    }

    /**
     * requestCode 参看 各个Activity的REQUEST_CODE_JUMP_2_DEIVCE_SMARTQOS 常量定义
     */
    public static void jump2DeviceSmartQosForResult(Activity activity, String fromAction, String rid, boolean isSupportSwitchMode, DeviceSmartQos deviceSmartQos, int requestCode) {
        if (activity != null) {
            // isSupportSwitchMode travels to the device QoS screen, and
            // jump2DeviceSmartQosLimitSet4Result is this call with it fixed to false. No analytics
            // event is recorded here.
            activity.startActivityForResult(DeviceSmartQosActivity.getCallingIntent(activity, fromAction, rid, isSupportSwitchMode, deviceSmartQos), requestCode);
        }
    }

    /**
     * requestCode 参看 各个Activity的REQUEST_CODE_JUMP_2_DEIVCE_SMARTQOS 常量定义
     */
    public static void jump2DeviceSmartQosLimitSet4Result(Activity activity, String fromAction, String rid, DeviceSmartQos deviceSmartQos, int requestCode) {
        // Limit-only entry: same screen and requestCode, with mode switching turned off.
        jump2DeviceSmartQosForResult(activity, fromAction, rid, false, deviceSmartQos, requestCode);
    }

    public static void jump2GameSpeedUp(Activity activity, String fromAction, String rid) {
        if (activity != null) {
            // The plain and for-result game speed-up entries record the same event key, so
            // analytics cannot tell them apart.
            activity.startActivity(GameSpeedUpActivity.getCallingIntent(activity, fromAction, rid));
            AnalysisHelper.onEvent("event_game_speed_up_index_click");
        }
    }

    public static void jump2GameSpeedUp4Result(Activity activity, String fromAction, String rid, int requestCode) {
        if (activity != null) {
            // Only difference from jump2GameSpeedUp: the caller's onActivityResult gets the
            // outcome under requestCode.
            activity.startActivityForResult(GameSpeedUpActivity.getCallingIntent(activity, fromAction, rid), requestCode);
            AnalysisHelper.onEvent("event_game_speed_up_index_click");
        }
    }

    public static void jump2SmartQos(Activity activity, String fromAction, String rid, String deviceMac, String deviceName) {
        if (activity != null) {
            // deviceMac and deviceName may be null; jump2RouterToolsDetailPage passes null for
            // both.
            activity.startActivity(SmartQosActivity.getCallingIntent(activity, fromAction, rid, deviceMac, deviceName));
            AnalysisHelper.onEvent("event_smart_qos_index_click");
        }
    }

    public static void jump2SmartQos4Result(Activity activity, String fromAction, String rid, String deviceMac, String deviceName, int requestCode) {
        if (activity != null) {
            // Same intent and event as jump2SmartQos, started for a result.
            activity.startActivityForResult(SmartQosActivity.getCallingIntent(activity, fromAction, rid, deviceMac, deviceName), requestCode);
            AnalysisHelper.onEvent("event_smart_qos_index_click");
        }
    }

    /**
     * requestCode 参看 各个Activity的REQUEST_CODE_JUMP_2_SMART_QOS_MODE_SELECT 常量定义
     */
    public static void jump2SmartQosModeSelect4Result(Activity activity, String fromAction, String rid, SmartQos smartQos, boolean isShowDeviceList, String deviceMac, String deviceName, int requestCode) {
        if (activity != null) {
            // Carries the current SmartQos state, the device-list flag and the optional device,
            // then records the mode-set click.
            activity.startActivityForResult(SmartQosModeSelectActivity.getCallingIntent(activity, fromAction, rid, smartQos, isShowDeviceList, deviceMac, deviceName), requestCode);
            AnalysisHelper.onEvent("event_smart_qos_mode_set_click");
        }
    }

    /**
     * 获取连接该扩展器的设备列表
     *
     * @param activity
     * @param fromAction
     * @param extDeviceDetail
     */
    public static void jump2ApStarConnList(Activity activity, String fromAction, ConnDeviceApStarList extDeviceDetail) {
        if (activity != null) {
            // Opens the list of devices attached to the given extender entry.
            activity.startActivity(ApStarConnActivity.getCallingIntent(activity, fromAction, extDeviceDetail));
        }
    }

    /**
     * 跳转到用户中心
     */
    public static void jump2UserCenter(Activity activity, String fromAction) {
        if (activity != null) {
            activity.startActivity(UserCenterActivity.getCallingIntent(activity, fromAction));
            // The animation pair is set right after starting, matching loginForResult and
            // jump2QuickToolsManagement.
            activity.overridePendingTransition(R.anim.user_center_close_up,
                    R.anim.main_fade_out);
            AnalysisHelper.onEvent("event_uc_index_click");
        }
    }

    public static void jump2UserInfo(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the user info screen; no event is recorded.
            activity.startActivity(UserInfoActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2MessageSetting(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens message settings; unlike jump2MessageCenter, no event is recorded.
            activity.startActivity(MessageSettingActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2MessageCenter(Activity activity, String fromAction) {
        if (activity != null) {
            // Records the message-center click from the user center.
            activity.startActivity(MessageCenterActivity.getCallingIntent(activity, fromAction));
            AnalysisHelper.onEvent("event_uc_msg_center_click");
        }
    }

    public static void jump2OperatorTel(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the operator phone list screen.
            activity.startActivity(OperatorTelActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2BroadbandAccount(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the broadband account list and records its click; jump2BroadbandAccountInfo
            // opens one PPPoE account.
            activity.startActivity(BroadbandAccountActivity.getCallingIntent(activity, fromAction));
            AnalysisHelper.onEvent("event_uc_broadband_account_click");
        }
    }

    public static void jump2BroadbandAccountInfo(Activity activity, String fromAction, PppoeAccount pppoeAccount) {
        if (activity != null) {
            // The PppoeAccount is passed to the info screen as given.
            activity.startActivity(BroadbandAccountInfoActivity.getCallingIntent(activity, fromAction, pppoeAccount));
        }
    }

    public static void jump2CustomService(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens customer service; no event is recorded.
            activity.startActivity(CustomServiceActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2Feedback(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the feedback screen.
            activity.startActivity(FeedbackActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2About(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the about screen.
            activity.startActivity(AboutActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2AddIot(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the IoT add screen.
            activity.startActivity(IotAddActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2AddWps(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the WPS screen and records its click event.
            activity.startActivity(WpsActivity.getCallingIntent(activity, fromAction));
            AnalysisHelper.onEvent("event_wps_index_click");
        }
    }

    public static void jump2ModifyPwd(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the account password change screen.
            activity.startActivity(UserPwdModifyActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2ModifyAvatarByCamera(Activity activity, String fromAction) {
        if (activity != null) {
            // Camera and photo avatar edits share one screen and are told apart by the source
            // string; the camera path passes no Uri.
            activity.startActivity(UserAvatarModifyActivity.getCallingIntent(activity, fromAction, "PARAM_PIC_CAMERA", null));
        }
    }

    public static void jump2ModifyAvatarByPhoto(Activity activity, String fromAction, Uri tempUri) {
        if (activity != null) {
            // Passes tempUri alongside the PARAM_PIC_PHOTO source.
            activity.startActivity(UserAvatarModifyActivity.getCallingIntent(activity, fromAction, "PARAM_PIC_PHOTO", tempUri));
        }
    }

    public static void dialTel(Activity context, String tel) {
        if (context != null) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. tel is concatenated as given: "12345" becomes tel:12345, and a null tel
            // becomes tel:null.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            context.startActivity(dialIntent);
        }
    }

    public static void jump2AllPluginsActivity(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the full plugin list.
            activity.startActivity(AllPluginsActivity.getCallingIntent(activity, fromAction));
        }
    }

    /**
     * 路由器设置
     *
     * @param fromAction
     */
    public static void routerSetting(Context applicationContext, String fromAction) {
        if (applicationContext != null) {
            // Accepts any Context; jump2RouterToolsDetailPage calls it with an activity and an
            // empty fromAction.
            applicationContext.startActivity(RouterCongfigSetActivity.getCallingIntent(applicationContext, fromAction));
            AnalysisHelper.onEvent("event_route_set_index_click");
        }
    }

    /**
     * 扩展器设置
     *
     * @param fromAction
     */
    public static void starSetting(Context applicationContext, String fromAction) {
        if (applicationContext != null) {
            // Extender counterpart of routerSetting, with its own event key.
            applicationContext.startActivity(StarConfigActivity.getCallingIntent(applicationContext, fromAction));
            AnalysisHelper.onEvent("event_star_set_index_click");
        }
    }

    /**
     * 引导跳转工具列表对应功能
     *
     * @param context
     * @param markId
     */
    public static void jump2RouterToolsDetailPage(Activity context, String markId) {
        // Read once and shared by every branch below that needs a router id.
        String currentRid = RouterManager.getCurrentRouterId();
        // A null context or a null or empty markId ends the call with no navigation.
        if (context == null || TextUtils.isEmpty(markId)) {
            return;
        }
        // The mark id becomes a RouterToolType. Each case opens one tool page, mostly with a null
        // fromAction, and types with no case fall to default and do nothing.
        RouterToolType type = RouterToolType.getRouteToolByMarkId(markId);
        switch (type) {
            case ROUTER_SETTING:            //路由设置
                // An extender (isRpt) gets the extender settings screen and any other router gets
                // the router settings screen; both receive an empty fromAction.
                if (RouterManager.getCurrentRouter().isRpt()) {
                    starSetting(context, "");
                } else {
                    routerSetting(context, "");
                }
                break;
            case HISTORY_TRACFFIC:          //上网流量
                // Traffic history for the current router.
                jump2ConnHistory(context, null, currentRid);
                break;
            case WIFI_SETTING:              //wifi设置
                jump2WifiSet(context, null, currentRid);
                break;
            case GUEST_NETWORK:             //访客网络
                jump2GuestWifi(context, null, currentRid);
                break;
            case SMART_QOS:                 //智能限速
                // No device is preselected: mac and name are both null.
                jump2SmartQos(context, null, currentRid, null, null);
                break;
            case GAME_SPEED_UP:             //游戏加速
                jump2GameSpeedUp(context, null, currentRid);
                break;
            case WPS_CONNECT:               //wps连接
                // WPS needs no router id.
                jump2AddWps(context, null);
                break;
            case INTENET_PROTECT:           //断网守卫
                jump2Fcw(context, null, currentRid);
                break;
            case WIFI_SLEEPTIME:            //wifi休眠时间
                jump2WifiTimer(context, null, currentRid);
                break;
            case WIFI_CHANEL:               //wifi信道
                // isUseSourceWifiType is false here, so both source types are passed as null.
                jump2WifiChannel(context, null, currentRid, false, null, null);
                break;
            case SPEED_TEST:                //测速
                // Opens the plain (not for-result) speed test.
                jump2SpeedTest(context, null);
                break;
            case OPENVPN_SETTING:           //OpenVPN
                // No ovpn file path is passed from this entry.
                jump2OpenVpn(context, null, currentRid, null);
                break;
            case DEVICE_SPEEDUP:            //设备加速
                // Device speed-up needs no router id.
                jump2SpeedUp(context, null);
                break;
            case OFFLINE_DOWNLOADING:       //离线下载
                jump2DownloadOffline(context, null, currentRid);
                break;
            case PARENT_CONTRAOL:           //家长控制
                // ROM versions above RomVersionUtil's 1.4 limit get the native family-control
                // screen, and older ones load the family-control web page. requestCode -1 is
                // negative, so Android returns no result and the call behaves like a plain start.
                if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_4()) {
                    jump2FamilyControl4Result(context, null, currentRid, -1);
                } else {
                    WebLoader.loadFamilyControl(context);
                }
                break;
            case SAFE_CENTER:          //安全中心
                // Safety center for the current router.
                jump2SafeCenter(context, null, currentRid);
                break;
            default:
                break;
        }
    }

    /**
     * 断网守卫
     */
    public static void jump2Fcw(Activity context, String fromAction, String rid) {
        if (context != null) {
            // Opens the network-protection screen and records its click.
            context.startActivity(FcwActivity.getCallingIntent(context, fromAction, rid));
            AnalysisHelper.onEvent("event_fcw_index_click");
        }
    }

    /**
     * 黑白名单
     */
    public static void jump2BlackWhiteList4Result(Activity context, String fromAction, String rid, int requestCode) {
        if (context != null) {
            // The for-result and plain entries open the same list screen, and neither records an
            // event.
            context.startActivityForResult(BlackWhiteListActivity.getCallingIntent(context, fromAction, rid), requestCode);
        }
    }
    public static void jump2BlackWhiteList(Activity context, String fromAction, String rid) {
        if (context != null) {
            // Same screen as jump2BlackWhiteList4Result, with no result returned.
            context.startActivity(BlackWhiteListActivity.getCallingIntent(context, fromAction, rid));
        }
    }

    /**
     * 添加设备到黑名单 或白名单
     */
    public static void jump2AddMore2BlackWhiteList4Result(Fragment fragment, String fromAction, String rid, boolean isWhiteListMode, int requestCode) {
        if (fragment != null) {
            // Started from the fragment so the result returns to the fragment's onActivityResult,
            // while the intent is built with the host activity, which is null if the fragment is
            // detached. The event key follows isWhiteListMode: true records the white-list add and
            // false the black-list add.
            fragment.startActivityForResult(AddMore2BlackWhiteListActivity.getCallingIntent(fragment.getActivity(), fromAction, rid, isWhiteListMode), requestCode);
            AnalysisHelper.onEvent(isWhiteListMode ? "event_fcw_white_list_add_click" : "event_fcw_black_list_add_click");
        }
    }

    /**
     * 添加手动添加设备到白名单
     *
     * @param fragment
     * @param fromAction
     * @param rid
     * @param requestCode
     */
    public static void jump2AddMore2WhiteListByEditSelf4Result(Fragment fragment, String fromAction, String rid, int requestCode) {
        if (fragment != null) {
            // Also started from the fragment, so the manually entered device comes back to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(AddMore2WhiteListByEditSelfActivity.getCallingIntent(fragment.getActivity(), fromAction, rid), requestCode);
            AnalysisHelper.onEvent("event_fcw_white_list_add_by_self_click");
        }
    }

    /**
     * 访客网络
     */
    public static void jump2GuestWifi(Activity context, String fromAction, String rid) {
        if (context != null) {
            // Opens guest Wi-Fi for the given router and records its click.
            context.startActivity(GuestWifiActivity.getCallingIntent(context, fromAction, rid));
            AnalysisHelper.onEvent("event_guest_wifi_index_click");
        }
    }

    public static void jump2GuestWifiConn(Activity context, String fromAction) {
        if (context != null) {
            // Opens the guest Wi-Fi connection list.
            context.startActivity(GuestWifiConnActivity.getCallingIntent(context, fromAction));
        }
    }

    public static void jump2GuestWifiMode4Result(Activity context, String fromAction, int requestCode) {
        if (context != null) {
            // The chosen mode reaches the caller's onActivityResult under requestCode.
            context.startActivityForResult(GuestWifiModeActivity.getCallingIntent(context, fromAction), requestCode);
            AnalysisHelper.onEvent("event_guest_wifi_mode_click");
        }
    }

    public static void jump2SpeedUp(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens device speed-up and records its click.
            activity.startActivity(SpeedUpActivity.getCallingIntent(activity, fromAction));
            AnalysisHelper.onEvent("event_speed_up_index_click");
        }
    }

    public static void jump2UsbCameraPage(Activity activity, String fromAction, SmartHomeDevice broadDevice) {
        if (activity != null) {
            // Passes the SmartHomeDevice to the USB camera screen.
            activity.startActivity(UsbCameraActivity.getCallingIntent(activity, fromAction, broadDevice));
        }
    }


    /**
     * 老版本Wifi设置
     *
     * @param context
     * @param fromAction
     */
    @Deprecated
    public static void jump2WifiSetting(Activity context, String fromAction) {
        if (context != null) {
            // Old Wi-Fi settings screen; it records the same event key as jump2WifiSet, so the two
            // are counted together.
            context.startActivity(WifiSettingActivity.getCallingIntent(context, fromAction));
            AnalysisHelper.onEvent("event_wifi_set_index_click");
        }
    }

    /**
     * 新Wifi设置
     */
    public static void jump2WifiSet(Activity context, String fromAction, String rid) {
        if (context != null) {
            // New Wi-Fi settings for the given router id.
            context.startActivity(WifiSetActivity.getCallingIntent(context, fromAction, rid));
            AnalysisHelper.onEvent("event_wifi_set_index_click");
        }
    }

    public static void jump2WifiInfo(Activity context, String fromAction, String rid, RouterWifiType type) {
        if (context != null) {
            // Opens the SSID and password editor for the given RouterWifiType.
            context.startActivity(WifiSetSsidPwdActivity.getCallingIntent(context, fromAction, rid, type));
        }
    }

    public static void jump2WifiHtbw(Activity context, String fromAction, String rid, RouterWifiType type) {
        if (context != null) {
            // Opens the bandwidth screen for the given RouterWifiType.
            context.startActivity(WifiHtbwActivity.getCallingIntent(context, fromAction, rid, type));
        }
    }

    public static void jump2WifiChannel(Activity context, String fromAction, String rid, boolean isUseSourceWifiType, RouterBandType sourceBandType, RouterWifiType sourceCurrentWifiType) {
        if (context != null) {
            // When isUseSourceWifiType is true, the source band and Wi-Fi types are passed on for
            // the channel screen to use.
            context.startActivity(WifiSetChannelActivity.getCallingIntent(context, fromAction, rid, isUseSourceWifiType, sourceBandType, sourceCurrentWifiType));
            AnalysisHelper.onEvent("event_wifi_channel_index_click");
        }
    }

    public static void jump2WifiPwr(Activity context, String fromAction, String rid, RouterWifiType type) {
        if (context != null) {
            // Opens the signal mode screen for the given RouterWifiType.
            context.startActivity(WifiSignalModeActivity.getCallingIntent(context, fromAction, rid, type));
        }
    }

    public static void jump2WifiTimer(Activity context, String fromAction, String rid) {
        if (context != null) {
            // Opens the Wi-Fi timer and records its click.
            context.startActivity(WifiSetTimerActivity.getCallingIntent(context, fromAction, rid));
            AnalysisHelper.onEvent("event_wifi_timer_index_click");
        }
    }

    public static void jump2VpnRouterChoose(Activity activity, String fromAction, Uri ovpnFileUri) {
        if (activity != null) {
            // This entry takes a Uri, while jump2OpenVpn takes a file path string.
            activity.startActivity(OpenVpnRouterChooseActivity.getCallingIntent(activity, fromAction, ovpnFileUri));
        }
    }

    public static void jump2OpenVpn(Activity activity, String fromAction, String rid, String ovpnFilePath) {
        if (activity != null) {
            // jump2RouterToolsDetailPage passes a null ovpnFilePath.
            activity.startActivity(OpenVpnActivity.getCallingIntent(activity, fromAction, rid, ovpnFilePath));
            AnalysisHelper.onEvent("event_open_vpn_index_click");
        }
    }

    public static void jump2OpenVpnFileSelectForResult(Activity activity, String fromAction, int requestCode) {
        if (activity != null) {
            // Opens the file browser with the OVPN postfix value; whatever it returns arrives in
            // onActivityResult under requestCode.
            activity.startActivityForResult(FileHomeActivity.getCallingIntent(activity, fromAction, FileFolderActivity.FilePostfixEnum.FILE_POSTFIX_OVPN), requestCode);
        }
    }

    public static void jump2SpeedTestHistory(Activity activity, String fromAction, String rid) {
        if (activity != null) {
            // Speed test history for the given router, with its own click event.
            activity.startActivity(SpeedTestHistoryActivity.getCallingIntent(activity, fromAction, rid));
            AnalysisHelper.onEvent("event_speed_test_history_click");
        }
    }

    public static void jump2SpeedTest(Activity activity, String fromAction) {
        if (activity != null) {
            // The plain entry passes false as the third argument and the for-result entry passes
            // true; both record the same event.
            activity.startActivity(SpeedTestActivity.getCallingIntent(activity, fromAction, false));
            AnalysisHelper.onEvent("event_speed_test_index_click");
        }
    }

    public static void jump2SpeedTest4Result(Activity activity, String fromAction, int requestCode) {
        if (activity != null) {
            // Returns to the caller's onActivityResult under requestCode.
            activity.startActivityForResult(SpeedTestActivity.getCallingIntent(activity, fromAction, true), requestCode);
            AnalysisHelper.onEvent("event_speed_test_index_click");
        }
    }

    public static void jump2DownloadOffline(Activity activity, String fromAction, String rid) {
        if (activity != null) {
            // Offline download list for the given router; no event is recorded.
            activity.startActivity(DownloadOfflineActivity.getCallingIntent(activity, fromAction, rid));
        }
    }

    /**
     * 添加离线下载页面
     *
     * @param activity      activity
     * @param fromAction    来源
     * @param sourceUrl     下载地址
     * @param rid           路由器id
     * @param addTaskFromEnum 添加任务的来源
     */
    public static void jump2AddDownloadTaskWithUrl(Activity activity, String fromAction, String rid, List<DiskStorage.Partition> partitionList, DownloadTaskModel.AddTaskFromEnum addTaskFromEnum, String sourceUrl) {
        if (activity != null) {
            // Parameters reach the screen in declaration order, with sourceUrl last, which differs
            // from the Javadoc order.
            activity.startActivity(AddDownloadTaskWithUrlActivity.getCallingIntent(activity, fromAction, rid, partitionList, addTaskFromEnum, sourceUrl));
        }
    }

    public static void jump2WebCrawler(Activity activity, String fromAction, String rid, List<DiskStorage.Partition> partitionList) {
        if (activity != null) {
            // The web crawler gets the same rid and partition list as the add-task screen.
            activity.startActivity(WebCrawlerActivity.getCallingIntent(activity, fromAction, rid, partitionList));
        }
    }

    public static void jump2StorageManager4Result(Activity activity, String fromAction, String rid, int requestCode) {
        if (activity != null) {
            // StorageManageActivity takes rid before fromAction, the reverse of this method's
            // parameters; diskManage passes them in the same order.
            activity.startActivityForResult(StorageManageActivity.getCallingIntent(activity, rid, fromAction), requestCode);
        }
    }

    public static void jump2ConnDeviceInfo4Result(Activity activity, String fromAction, ConnDevice connDevice, int requestCode) {
        if (activity != null) {
            // The edited device comes back to the caller under requestCode.
            activity.startActivityForResult(ConnDeviceInfoActivity.getCallingIntent(activity, fromAction, connDevice), requestCode);
        }
    }

    /**
     * 将ap绑定到一个主路由上
     *
     * @param activity  activity
     * @param fromAction 来源
     * @param apDevice 要绑定的ap设备
     */
    public static void jump2BindAp(Activity activity, String fromAction, ConnDevice apDevice) {
        if (activity != null) {
            // Passes the AP device to the bind screen.
            activity.startActivity(ApBindActivity.getCallingIntent(activity, fromAction, apDevice));
        }
    }

    public static void jump2UnbindAp(Activity activity, String fromAction, boolean isFromMainRouter, String apMac, String apBaseMac) {
        if (activity != null) {
            // isFromMainRouter, apMac and apBaseMac reach the unbind screen unchanged.
            activity.startActivity(ApUnbindActivity.getCallingIntent(activity, fromAction, isFromMainRouter, apMac, apBaseMac));
        }
    }

    public static void jump2RouterOffline(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the router-offline screen.
            activity.startActivity(RouterOfflineActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2RouterOfflineReason(Activity activity, String fromAction, int errorCode) {
        if (activity != null) {
            // errorCode is passed on to the offline reason screen.
            activity.startActivity(RouterOfflineReasonActivity.getCallingIntent(activity, fromAction, errorCode));
        }
    }

    /**
     * 跳转到安全中心页面
     * @param activity
     * @param fromAction
     * @param rid
     */
    public static void jump2SafeCenter(Activity activity, String fromAction, String rid) {
        if (activity != null) {
            // Safety center, with no event recorded here.
            activity.startActivity(SafeCenterActivity.getCallingIntent(activity, fromAction, rid));
        }
    }

    public static void jump2ConnHistory(Activity activity, String fromAction, String rid) {
        if (activity != null) {
            // Connection history for the given router, recording its click.
            activity.startActivity(ConnHistoryActivity.getCallingIntent(activity, fromAction, rid));
            AnalysisHelper.onEvent("event_conn_history_index_click");
        }
    }

    public static void hardwareInfo(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the hardware info screen.
            activity.startActivity(DeviceHardwareInfoActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void networkInfo(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the network info screen.
            activity.startActivity(NetWorkingInfoActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2TwxPwdModify(Activity activity, String fromAction) {
        if (activity != null) {
            // Records the router-settings password-modify click.
            activity.startActivity(TwxPwdModifyActivity.getCallingIntent(activity, fromAction));
            AnalysisHelper.onEvent("event_route_set_modify_twx_pwd_click");
        }
    }

    public static void diskManage(Activity activity, String rid, String fromAction) {
        if (activity != null) {
            // Same screen as jump2StorageManager4Result, but plain and with an event.
            activity.startActivity(StorageManageActivity.getCallingIntent(activity, rid, fromAction));
            AnalysisHelper.onEvent("event_route_set_storage_click");
        }
    }

    @Deprecated
    public static void backupRouterInfo(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the backup settings screen.
            activity.startActivity(BackupSettingsActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2ResetTwxPwd(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the router password reset screen.
            activity.startActivity(ResetTwxPwdActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2ResetTwxPwdByUpSms(Activity activity, String fromAction, String oldPhoneNum) {
        if (activity != null) {
            // Uplink SMS reset, carrying the old phone number.
            activity.startActivity(ResetTwxPwdByUpSmsActivity.getCallingIntent(activity, fromAction, oldPhoneNum));
        }
    }


    public static void jump2QuickToolsManagement(Activity activity, List<String> shortCutList, int maxCount) {
        if (activity != null) {
            // shortCutList must be an ArrayList or null, because the cast throws
            // ClassCastException for any other List type; maxCount passes through unchanged.
            activity.startActivity(QuickToolSettingActivity.getCallingIntent(activity, (ArrayList<String>) shortCutList, maxCount));
            activity.overridePendingTransition(R.anim.user_center_close_up,
                    R.anim.main_fade_out);
            AnalysisHelper.onEvent("event_shortcut_tool_index_click");
        }
    }

    public static void jump2RouterDiagnose(Activity activity, String fromAction, int diagnoseStatusCode) {
        if (activity != null) {
            // The diagnose status code goes to the initial checking screen, which records the
            // diagnose index click, while jump2RouterChecking records the diagnose start.
            activity.startActivity(InitRouterCheckingActivity.getCallingIntent(activity, fromAction, diagnoseStatusCode));
            AnalysisHelper.onEvent("event_diagnose_index_click");
        }
    }



    public static void starQA(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the extender Q&A screen.
            activity.startActivity(StarQAActivity.getCallingIntent(activity, fromAction));
        }
    }




    public static void jump2RouterChecking(Activity activity, String fromAction) {
        if (activity != null) {
            // Starts the full checking run and records the diagnose start event.
            activity.startActivity(OCCheckingActivity.getCallingIntent(activity, fromAction));
            AnalysisHelper.onEvent("event_diagnose_start");
        }
    }

    public static void jump2CheckingSpeedTest(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the internet speed test used during checking.
            activity.startActivity(InternetSpeedTestActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2weakConnectDev(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the weak-connection device list.
            activity.startActivity(WeakConnectDevActivity.getCallingIntent(activity, fromAction));
        }
    }

    public static void jump2FamilyControl4Result(Activity activity, String fromAction, String rid, int requestCode) {
        if (activity != null) {
            // Also reached from jump2RouterToolsDetailPage with requestCode -1, where no result
            // comes back.
            activity.startActivityForResult(FamilyControlActivity.getCallingIntent(activity, fromAction, rid), requestCode);
            AnalysisHelper.onEvent("event_family_control_index_click");
        }
    }

    /**
     * 跳转单个设备家长控制
     *
     * @param activity
     * @param fromAction
     * @param rid                路由器rid
     * @param connDevice         设备
     * @param isFromDeviceDetail 是否从设备详情跳转
     * @param requestCode        如果是从设备详情跳转需要接受返回值
     */
    public static void jump2DeviceFamilyControl4Result(Activity activity, String fromAction, String rid, ConnDevice connDevice, boolean isFromDeviceDetail, int requestCode) {
        if (activity != null) {
            // Same arguments as jump2DeviceFamilyControlNewVersion but a different screen; only
            // this one records the device-detail family-control event.
            activity.startActivityForResult(DeviceFamilyControlActivity.getCallingIntent(activity, fromAction, rid, connDevice, isFromDeviceDetail), requestCode);
            AnalysisHelper.onEvent("event_conn_detail_family_control");
        }
    }

    public static void jump2AddDeviceFamilyControlRule4Result(Activity activity, String fromAction, String rid, String deviceMac, int requestCode) {
        if (activity != null) {
            // deviceMac picks the device whose rule is being added; the new rule comes back under
            // requestCode.
            activity.startActivityForResult(AddDeviceFamilyControlRuleActivity.getCallingIntent(activity, fromAction, rid, deviceMac), requestCode);
        }
    }

    /**
     * 跳转到前台规则 天数选择页面
     *
     * @param rule
     * @param activity
     * @param fromAction
     */
    public static void jump2DeviceFamilyControlRuleDaySelect4Result(Activity activity, String fromAction, FamilyControlRule rule, String forResultParamRule, int requestCode) {
        if (activity != null) {
            // The rule and forResultParamRule are both passed to the day-selection screen, and the
            // selection returns under requestCode.
            activity.startActivityForResult(DeviceFamilyControlRuleDaySelectActivity.getCallingIntent(activity, fromAction, rule, forResultParamRule), requestCode);
        }
    }

    /**
     * 跳转到 连入设备品牌列表
     * @param activity
     * @param fromAction
     * @param deviceMac             设备Mac
     * @param connDeviceBrandId     设备品牌Id 用于定位选中哪一个品牌
     * @param requestCode
     */
    public static void jump2ConnDeviceBrandList4Result(Activity activity, String fromAction, String deviceMac, String connDeviceBrandId, int requestCode) {
        if (activity != null) {
            // deviceMac and connDeviceBrandId are passed as given; the chosen brand returns under
            // requestCode.
            activity.startActivityForResult(ConnDeviceBrandActivity.getCallingIntent(activity, fromAction, deviceMac, connDeviceBrandId), requestCode);
        }
    }

    /**
     * 限制Wifi 设置界面
     * @param activity
     * @param fromAction
     * @param rid
     * @param requestCode
     */
    public static void jump2GuestWifiSmartQos4Result(Activity activity, String fromAction, String rid, int requestCode) {
        if (activity != null) {
            // Guest Wi-Fi limit screen for the given router, recording its limit click.
            activity.startActivityForResult(GuestWifiSmartQosActivity.getCallingIntent(activity, fromAction, rid), requestCode);
            AnalysisHelper.onEvent("event_guest_wifi_qos_limit_click");
        }
    }

    public static void jump2TabConnGuestConn(Activity activity, String fromAction) {
        if (activity != null) {
            // Opens the connection tab with the guest list.
            activity.startActivity(TabConnGuestConnActivity.getCallingIntent(activity, fromAction));
        }
    }


    /**
     * 获取密码三种方式界面
     * @param activity
     * @param fromAction
     */
    public static void jump2resetWaysNotice(Activity activity,String fromAction){
        if (activity != null) {
            // Opens the notice screen listing the ways to reset a password.
            activity.startActivity(OtherWayResetPswActivity.getCallingIntent(activity, fromAction));
        }
    }

    /**
     * 跳转单个设备家长控制
     *
     * @param activity
     * @param fromAction
     * @param rid                路由器rid
     * @param connDevice         设备
     * @param isFromDeviceDetail 是否从设备详情跳转
     * @param requestCode        如果是从设备详情跳转需要接受返回值
     */
    public static void jump2DeviceFamilyControlNewVersion(Activity activity, String fromAction, String rid, ConnDevice connDevice, boolean isFromDeviceDetail, int requestCode) {
        if (activity != null) {
            // Newer per-device family-control screen; unlike jump2DeviceFamilyControl4Result, no
            // event is recorded.
            activity.startActivityForResult(DeviceFamilyControlV16UpActivity.getCallingIntent(activity, fromAction, rid, connDevice, isFromDeviceDetail), requestCode);
        }
    }


}
