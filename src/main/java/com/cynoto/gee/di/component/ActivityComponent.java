/*
 * Declares the Dagger component that fills the @Inject members of the app's activities, through
 * one overloaded inject method per activity class. Dagger generates its implementation at build
 * time. A caller builds it by handing in an ApplicationComponent instance, then calls inject with
 * the concrete activity. It can supply the five types exposed by ApplicationComponent (Context,
 * StApi, RomApi, RequestApi, GeeApplication), plus any type Dagger can build through an @Inject
 * constructor. Objects bound to the @PerActivity scope live as long as one component instance, so
 * two activities share them only if they are injected by the same instance.
 */
package com.cynoto.gee.di.component;

import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.login.LoginForEmailOrAccountActivity;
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
import com.cynoto.gee.mvp.view.activity.splash.SplashActivity;
import com.cynoto.gee.mvp.view.activity.star.StarQAActivity;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApBindActivity;
import com.cynoto.gee.mvp.view.activity.tool.ap.ApUnbindActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.AddMore2BlackWhiteListActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.AddMore2WhiteListByEditSelfActivity;
import com.cynoto.gee.mvp.view.activity.tool.blackwhitelist.BlackWhiteListActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ApStarConnActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.BlacklistActivity;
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
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.AddDeviceFamilyControlRuleV16UpActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.DeviceFamilyControlRuleDaySelectV16UpActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.DeviceFamilyControlV16UpActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.FamilyControlConfigInitPageActivity;
import com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16.FamilyControlV16UpActivity;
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
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiChannelActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiHtbwActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiInfoActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetChannelActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetSsidPwdActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSetTimerActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSettingActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSignalModeActivity;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiTimerActivity;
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
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface ActivityComponent {

    //---------------------------login

    void inject(LoginActivity activity);

    /**
     * Overloads are picked at compile time from the argument's static type. Passing an activity
     * missing from this list does not compile. Passing a subclass of a listed activity compiles,
     * but fills only the members its listed superclass declares.
     */
    void inject(LoginForEmailOrAccountActivity activity);

    void inject(OtherWayResetPswActivity activity);

    void inject(RegisterByUpSmsActivity activity);

    void inject(RegisterStep1Activity activity);

    /**
     * Each step of a multi-screen flow is its own class and needs its own overload. Injecting one
     * step's activity does nothing for the next, so any object both steps must share has to be a
     * singleton exposed by ApplicationComponent.
     */
    void inject(RegisterStep2Activity activity);

    void inject(ResetUserPwdByUpSmsActivity activity);

    void inject(ResetUserPwdStep1Activity activity);

    void inject(ResetUserPwdStep2Activity activity);

    void inject(UserTelBindByUpSmsActivity activity);

    void inject(UserTelBindStep1Activity activity);

    void inject(UserTelBindStep2Activity activity);


    //---------------------------main
    void inject(MainActivity activity);

    void inject(MessageCenterActivity activity);

    void inject(MessageManageActivity activity);

    void inject(MessageSettingActivity activity);

    //---------------------------occheck

    void inject(InitRouterCheckingActivity activity);

    /**
     * Order inside this interface carries no meaning, since Dagger resolves every overload on its
     * own; the dashed comments only group them for reading.
     */
    void inject(InternetSpeedTestActivity activity);

    void inject(OCCheckingActivity activity);

    void inject(WeakConnectDevActivity activity);

    //---------------------------plugin

    void inject(AllPluginsActivity activity);

    //---------------------------splash

    void inject(LauncherActivity activity);

    /**
     * The injected fields of an activity stay null until it calls this method, so any code that
     * reads them must run after the call.
     */
    void inject(SplashActivity activity);


    //---------------------------star

    void inject(StarQAActivity activity);

    //---------------------------tool
    void inject(ApBindActivity activity);

    void inject(ApUnbindActivity activity);

    void inject(AddMore2BlackWhiteListActivity activity);

    /**
     * Overloads differ only in their parameter type, so two activities may not share one method
     * even if their injected members are identical.
     */
    void inject(AddMore2WhiteListByEditSelfActivity activity);

    void inject(BlackWhiteListActivity activity);

    void inject(ApStarConnActivity activity);

    void inject(BlacklistActivity activity);

    void inject(ConnDeviceBrandActivity activity);

    void inject(ConnDeviceDetailActivity activity);

    void inject(ConnDeviceInfoActivity activity);

    void inject(ConnDeviceLinkReportActivity activity);

    void inject(ConnHistoryActivity activity);

    void inject(GuestWifiConnActivity activity);

    void inject(TabConnGuestConnActivity activity);

    void inject(AddDownloadTaskWithUrlActivity activity);

    void inject(DownloadOfflineActivity activity);

    void inject(TorrentRouterChooseActivity activity);

    void inject(WebCrawlerActivity activity);

    void inject(RouterOfflineActivity activity);

    void inject(RouterOfflineReasonActivity activity);

    void inject(SpeedTestActivity activity);

    void inject(SpeedTestHistoryActivity activity);

    void inject(AddDeviceFamilyControlRuleActivity activity);

    void inject(DeviceFamilyControlActivity activity);

    void inject(DeviceFamilyControlRuleDaySelectActivity activity);

    void inject(FamilyControlActivity activity);

    /**
     * The older family-control screens and their V16Up counterparts are distinct classes, so each
     * keeps its own overload even if one extends another, because injection follows the declared
     * parameter type.
     */
    void inject(AddDeviceFamilyControlRuleV16UpActivity activity);

    void inject(DeviceFamilyControlRuleDaySelectV16UpActivity activity);

    void inject(DeviceFamilyControlV16UpActivity activity);

    void inject(FamilyControlConfigInitPageActivity activity);

    void inject(FamilyControlV16UpActivity activity);

    void inject(FcwActivity activity);

    void inject(FileFolderActivity activity);

    void inject(FileHomeActivity activity);

    void inject(IotAddActivity activity);

    void inject(UsbCameraActivity activity);

    void inject(DeviceSmartQosActivity activity);

    void inject(GameSpeedUpActivity activity);

    void inject(GuestWifiSmartQosActivity activity);

    void inject(SmartQosActivity activity);

    void inject(SmartQosModeSelectActivity activity);

    void inject(SpeedUpActivity activity);

    void inject(QuickToolSettingActivity activity);

    void inject(BackupSettingsActivity activity);

    void inject(DeviceHardwareInfoActivity activity);

    void inject(NetWorkingInfoActivity activity);

    void inject(ResetTwxPwdActivity activity);

    void inject(ResetTwxPwdByUpSmsActivity activity);

    void inject(RouterCongfigSetActivity activity);

    void inject(StarConfigActivity activity);

    void inject(StorageManageActivity activity);

    void inject(TwxPwdModifyActivity activity);

    void inject(SafeCenterActivity activity);

    void inject(StarRelayCheckActivity activity);

    void inject(StarRelayConfigActivity activity);

    void inject(StarRelayQaActivity activity);

    void inject(StarRelayWifiActivity activity);

    /**
     * Only provision methods on ApplicationComponent cross into this graph. A binding that exists
     * in ApplicationModule but has no matching getter there is invisible to every activity
     * injected here.
     */
    void inject(OpenVpnActivity activity);

    void inject(OpenVpnRouterChooseActivity activity);

    void inject(GuestWifiActivity activity);

    void inject(GuestWifiModeActivity activity);

    void inject(WifiChannelActivity activity);

    void inject(WifiHtbwActivity activity);

    void inject(WifiInfoActivity activity);

    void inject(WifiSetActivity activity);

    void inject(WifiSetChannelActivity activity);

    void inject(WifiSetSsidPwdActivity activity);

    void inject(WifiSetTimerActivity activity);

    void inject(WifiSettingActivity activity);

    void inject(WifiSignalModeActivity activity);

    void inject(WifiTimerActivity activity);

    /**
     * Wifi screens that come in setting and timer variants are separate classes, each with its own
     * overload; their band-specific fragments are injected through FragmentComponent instead.
     */
    void inject(WpsActivity activity);

    //---------------------------user

    void inject(AboutActivity activity);

    void inject(BroadbandAccountActivity activity);

    void inject(BroadbandAccountInfoActivity activity);

    void inject(CustomServiceActivity activity);

    void inject(FeedbackActivity activity);

    void inject(OperatorTelActivity activity);

    void inject(UserAvatarModifyActivity activity);

    void inject(UserCenterActivity activity);

    void inject(UserInfoActivity activity);

    void inject(UserPwdModifyActivity activity);

    //---------------------------webbase

    void inject(CommonWebViewActivity activity);

}
