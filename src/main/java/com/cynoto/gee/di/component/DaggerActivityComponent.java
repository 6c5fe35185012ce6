/*
 * Supplies each screen activity with its presenter by implementing ActivityComponent on top of an
 * ApplicationComponent that hands out the Android Context, the StApi and the RomApi.
 * Builder.build() passes the application component to the constructor, which runs initialize() to
 * wrap those three getters in Provider adapters and to build one DoubleCheck-cached provider per
 * presenter type from them. Each public inject overload forwards to a private helper that asks the
 * matching provider for a presenter and stores it in the activity through
 * BaseActivity_MembersInjector. A few presenters skip the cache: they are created with
 * newInstance() and get the three dependencies by field injection, read straight from the
 * application component, while BlacklistActivity takes its own route through chained members
 * injectors.
 */
package com.cynoto.gee.di.component;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.AboutPresenter;
import com.cynoto.gee.mvp.presenter.AboutPresenter_Factory;
import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRulePresenter;
import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRulePresenter_Factory;
import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRuleV16UpPresenter;
import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRuleV16UpPresenter_Factory;
import com.cynoto.gee.mvp.presenter.AddDownloadTaskWithUrlPresenter;
import com.cynoto.gee.mvp.presenter.AddDownloadTaskWithUrlPresenter_Factory;
import com.cynoto.gee.mvp.presenter.AddMore2BlackWhiteListPresenter;
import com.cynoto.gee.mvp.presenter.AddMore2BlackWhiteListPresenter_Factory;
import com.cynoto.gee.mvp.presenter.AddMore2WhiteListByEditSelfPresenter;
import com.cynoto.gee.mvp.presenter.AddMore2WhiteListByEditSelfPresenter_Factory;
import com.cynoto.gee.mvp.presenter.AllPluginsPresenter;
import com.cynoto.gee.mvp.presenter.AllPluginsPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ApBindPresenter;
import com.cynoto.gee.mvp.presenter.ApBindPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ApStarConnPresenter;
import com.cynoto.gee.mvp.presenter.ApStarConnPresenter_Factory;
import com.cynoto.gee.mvp.presenter.BlacklistPresenter_Factory;
import com.cynoto.gee.mvp.presenter.BlacklistPresenter_MembersInjector;
import com.cynoto.gee.mvp.presenter.ApUnbindPresenter;
import com.cynoto.gee.mvp.presenter.ApUnbindPresenter_Factory;
import com.cynoto.gee.mvp.presenter.BackupSettingsPresenter;
import com.cynoto.gee.mvp.presenter.BackupSettingsPresenter_Factory;
import com.cynoto.gee.mvp.presenter.BlackWhiteListPresenter;
import com.cynoto.gee.mvp.presenter.BlackWhiteListPresenter_Factory;
import com.cynoto.gee.mvp.presenter.BroadbandAccountInfoPresenter;
import com.cynoto.gee.mvp.presenter.BroadbandAccountInfoPresenter_Factory;
import com.cynoto.gee.mvp.presenter.BroadbandAccountPresenter;
import com.cynoto.gee.mvp.presenter.BroadbandAccountPresenter_Factory;
import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter;
import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter_Factory;
import com.cynoto.gee.mvp.presenter.CommonWebViewPresenter;
import com.cynoto.gee.mvp.presenter.CommonWebViewPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ConnDeviceBrandPresenter;
import com.cynoto.gee.mvp.presenter.ConnDeviceBrandPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ConnDeviceDetailPresenter;
import com.cynoto.gee.mvp.presenter.ConnDeviceDetailPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ConnDeviceInfoPresenter;
import com.cynoto.gee.mvp.presenter.ConnDeviceInfoPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ConnDeviceLinkReportPresenter;
import com.cynoto.gee.mvp.presenter.ConnDeviceLinkReportPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ConnDeviceSmartQosPresenter;
import com.cynoto.gee.mvp.presenter.ConnDeviceSmartQosPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ConnHistoryPresenter;
import com.cynoto.gee.mvp.presenter.ConnHistoryPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlPresenter;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectPresenter;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectV16UpPresenter;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectV16UpPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlV16UpPresenter;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlV16UpPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DeviceHardwareInfoPresenter;
import com.cynoto.gee.mvp.presenter.DeviceHardwareInfoPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DownloadOfflinePresenter;
import com.cynoto.gee.mvp.presenter.DownloadOfflinePresenter_Factory;
import com.cynoto.gee.mvp.presenter.FamilyControlConfigInitPagePresenter;
import com.cynoto.gee.mvp.presenter.FamilyControlConfigInitPagePresenter_Factory;
import com.cynoto.gee.mvp.presenter.FamilyControlPresenter;
import com.cynoto.gee.mvp.presenter.FamilyControlPresenter_Factory;
import com.cynoto.gee.mvp.presenter.FamilyControlV16UpPresenter;
import com.cynoto.gee.mvp.presenter.FamilyControlV16UpPresenter_Factory;
import com.cynoto.gee.mvp.presenter.FcwPresenter;
import com.cynoto.gee.mvp.presenter.FcwPresenter_Factory;
import com.cynoto.gee.mvp.presenter.FeedbackPresenter;
import com.cynoto.gee.mvp.presenter.FeedbackPresenter_Factory;
import com.cynoto.gee.mvp.presenter.GameSpeedUpPresenter;
import com.cynoto.gee.mvp.presenter.GameSpeedUpPresenter_Factory;
import com.cynoto.gee.mvp.presenter.GuestWifiConnPresenter;
import com.cynoto.gee.mvp.presenter.GuestWifiConnPresenter_Factory;
import com.cynoto.gee.mvp.presenter.GuestWifiModePresenter;
import com.cynoto.gee.mvp.presenter.GuestWifiModePresenter_Factory;
import com.cynoto.gee.mvp.presenter.GuestWifiPresenter;
import com.cynoto.gee.mvp.presenter.GuestWifiPresenter_Factory;
import com.cynoto.gee.mvp.presenter.GuestWifiSmartQosPresenter;
import com.cynoto.gee.mvp.presenter.GuestWifiSmartQosPresenter_Factory;
import com.cynoto.gee.mvp.presenter.InitRouterCheckingPresenter;
import com.cynoto.gee.mvp.presenter.InitRouterCheckingPresenter_Factory;
import com.cynoto.gee.mvp.presenter.InternetSpeedTestPresenter;
import com.cynoto.gee.mvp.presenter.InternetSpeedTestPresenter_Factory;
import com.cynoto.gee.mvp.presenter.IotAddPresenter;
import com.cynoto.gee.mvp.presenter.IotAddPresenter_Factory;
import com.cynoto.gee.mvp.presenter.LoginPresenter;
import com.cynoto.gee.mvp.presenter.LoginPresenter_Factory;
import com.cynoto.gee.mvp.presenter.MainPresenter;
import com.cynoto.gee.mvp.presenter.MainPresenter_Factory;
import com.cynoto.gee.mvp.presenter.MessageCenterPresenter;
import com.cynoto.gee.mvp.presenter.MessageCenterPresenter_Factory;
import com.cynoto.gee.mvp.presenter.MessageManagePresenter;
import com.cynoto.gee.mvp.presenter.MessageManagePresenter_Factory;
import com.cynoto.gee.mvp.presenter.MessageSettingPresenter;
import com.cynoto.gee.mvp.presenter.MessageSettingPresenter_Factory;
import com.cynoto.gee.mvp.presenter.NetWorkingInfoPresenter;
import com.cynoto.gee.mvp.presenter.NetWorkingInfoPresenter_Factory;
import com.cynoto.gee.mvp.presenter.OCCheckingPresenter;
import com.cynoto.gee.mvp.presenter.OCCheckingPresenter_Factory;
import com.cynoto.gee.mvp.presenter.OpenVpnPresenter;
import com.cynoto.gee.mvp.presenter.OpenVpnPresenter_Factory;
import com.cynoto.gee.mvp.presenter.OperatorTelPresenter;
import com.cynoto.gee.mvp.presenter.OperatorTelPresenter_Factory;
import com.cynoto.gee.mvp.presenter.OtherWayResetPswPresenter;
import com.cynoto.gee.mvp.presenter.OtherWayResetPswPresenter_Factory;
import com.cynoto.gee.mvp.presenter.QuickToolSettingPresenter;
import com.cynoto.gee.mvp.presenter.QuickToolSettingPresenter_Factory;
import com.cynoto.gee.mvp.presenter.RegisterByUpSmsPresenter;
import com.cynoto.gee.mvp.presenter.RegisterByUpSmsPresenter_Factory;
import com.cynoto.gee.mvp.presenter.RegisterPresenter;
import com.cynoto.gee.mvp.presenter.RegisterPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ResetTwxPwdByUpSmsPresenter;
import com.cynoto.gee.mvp.presenter.ResetTwxPwdByUpSmsPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ResetTwxPwdPresenter;
import com.cynoto.gee.mvp.presenter.ResetTwxPwdPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ResetUserPwdByUpSmsPresenter;
import com.cynoto.gee.mvp.presenter.ResetUserPwdByUpSmsPresenter_Factory;
import com.cynoto.gee.mvp.presenter.ResetUserPwdPresenter;
import com.cynoto.gee.mvp.presenter.ResetUserPwdPresenter_Factory;
import com.cynoto.gee.mvp.presenter.RouterCongfigSetPresenter;
import com.cynoto.gee.mvp.presenter.RouterCongfigSetPresenter_Factory;
import com.cynoto.gee.mvp.presenter.RouterOfflinePresenter;
import com.cynoto.gee.mvp.presenter.RouterOfflinePresenter_Factory;
import com.cynoto.gee.mvp.presenter.SafeCenterPresenter;
import com.cynoto.gee.mvp.presenter.SafeCenterPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SmartQosModeSelectPresenter;
import com.cynoto.gee.mvp.presenter.SmartQosModeSelectPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SmartQosPresenter;
import com.cynoto.gee.mvp.presenter.SmartQosPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SpeedTestHistoryPresenter;
import com.cynoto.gee.mvp.presenter.SpeedTestHistoryPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SpeedTestPresenter;
import com.cynoto.gee.mvp.presenter.SpeedTestPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SpeedUpPresenter;
import com.cynoto.gee.mvp.presenter.SpeedUpPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SplashPresenter;
import com.cynoto.gee.mvp.presenter.SplashPresenter_Factory;
import com.cynoto.gee.mvp.presenter.StarConfigPresenter;
import com.cynoto.gee.mvp.presenter.StarConfigPresenter_Factory;
import com.cynoto.gee.mvp.presenter.StarQAPresenter;
import com.cynoto.gee.mvp.presenter.StarQAPresenter_Factory;
import com.cynoto.gee.mvp.presenter.StarRelayCheckPresenter;
import com.cynoto.gee.mvp.presenter.StarRelayCheckPresenter_Factory;
import com.cynoto.gee.mvp.presenter.StarRelayConfigPresenter;
import com.cynoto.gee.mvp.presenter.StarRelayConfigPresenter_Factory;
import com.cynoto.gee.mvp.presenter.StarRelayWifiPresenter;
import com.cynoto.gee.mvp.presenter.StarRelayWifiPresenter_Factory;
import com.cynoto.gee.mvp.presenter.StorageManagePresenter;
import com.cynoto.gee.mvp.presenter.StorageManagePresenter_Factory;
import com.cynoto.gee.mvp.presenter.TabConnGuestConnPresenter;
import com.cynoto.gee.mvp.presenter.TabConnGuestConnPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TorrentRouterChoosePresenter;
import com.cynoto.gee.mvp.presenter.TorrentRouterChoosePresenter_Factory;
import com.cynoto.gee.mvp.presenter.TwxPwdModifyPresenter;
import com.cynoto.gee.mvp.presenter.TwxPwdModifyPresenter_Factory;
import com.cynoto.gee.mvp.presenter.UsbCameraPresenter;
import com.cynoto.gee.mvp.presenter.UsbCameraPresenter_Factory;
import com.cynoto.gee.mvp.presenter.UserAvatarModifyPresenter;
import com.cynoto.gee.mvp.presenter.UserAvatarModifyPresenter_Factory;
import com.cynoto.gee.mvp.presenter.UserCenterPresenter;
import com.cynoto.gee.mvp.presenter.UserCenterPresenter_Factory;
import com.cynoto.gee.mvp.presenter.UserInfoPresenter;
import com.cynoto.gee.mvp.presenter.UserInfoPresenter_Factory;
import com.cynoto.gee.mvp.presenter.UserPwdModifyPresenter;
import com.cynoto.gee.mvp.presenter.UserPwdModifyPresenter_Factory;
import com.cynoto.gee.mvp.presenter.UserTelBindByUpSmsPresenter;
import com.cynoto.gee.mvp.presenter.UserTelBindByUpSmsPresenter_Factory;
import com.cynoto.gee.mvp.presenter.UserTelBindPresenter;
import com.cynoto.gee.mvp.presenter.UserTelBindPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WeakConnectDevPresenter;
import com.cynoto.gee.mvp.presenter.WeakConnectDevPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WebCrawlerPresenter;
import com.cynoto.gee.mvp.presenter.WebCrawlerPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiChannelPresenter;
import com.cynoto.gee.mvp.presenter.WifiChannelPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiHtbwPresenter;
import com.cynoto.gee.mvp.presenter.WifiHtbwPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiInfoPresenter;
import com.cynoto.gee.mvp.presenter.WifiInfoPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiSetChannelPresenter;
import com.cynoto.gee.mvp.presenter.WifiSetChannelPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiSetPresenter;
import com.cynoto.gee.mvp.presenter.WifiSetPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiSetSsidPwdPresenter;
import com.cynoto.gee.mvp.presenter.WifiSetSsidPwdPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiSetTimerPresenter;
import com.cynoto.gee.mvp.presenter.WifiSetTimerPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiSettingPresenter;
import com.cynoto.gee.mvp.presenter.WifiSettingPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiSignalModePresenter;
import com.cynoto.gee.mvp.presenter.WifiSignalModePresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiTimerPresenter;
import com.cynoto.gee.mvp.presenter.WifiTimerPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WpsPresenter;
import com.cynoto.gee.mvp.presenter.WpsPresenter_Factory;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;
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
import com.cynoto.gee.mvp.view.activity.tool.conn.BlacklistActivity_MembersInjector;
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
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one cache per presenter type for the lifetime of this object, so presenter sharing is
 * scoped to a single built component: two components from two build() calls never share a
 * presenter, while two activities injected by the same component and routed to the same provider
 * do. Instances come only from Builder.build(), because the constructor is private.
 */
public final class DaggerActivityComponent implements ActivityComponent {

    // fields
    private Provider<Context> getContextProvider;
    /**
     * Together with the Context provider just above and the RomApi provider below, these are the
     * adapters that turn the application component's getters into Provider objects; every
     * presenter factory in initialize() receives exactly these three. They do not cache anything
     * themselves, so each get() goes back to the application component and repeats its null check.
     */
    private Provider<StApi> getStApiProvider;
    private Provider<RomApi> getRomApiProvider;
    /**
     * Each presenter provider field from here down to the family-control V16Up one holds a
     * DoubleCheck wrapper, 86 in all; they stay null until initialize() has run, so no inject
     * method may be reached before the constructor finishes.
     */
    private Provider<SplashPresenter> splashPresenterProvider;
    /**
     * Shared by seven screens with no presenter of their own (LauncherActivity,
     * CustomServiceActivity, OpenVpnRouterChooseActivity, FileHomeActivity, FileFolderActivity,
     * RouterOfflineReasonActivity and StarRelayQaActivity); because the provider caches, all of
     * them injected by one component receive the very same DefaultActivityPresenter object.
     */
    private Provider<DefaultActivityPresenter> defaultActivityPresenterProvider;
    /**
     * Used by both LoginActivity and LoginForEmailOrAccountActivity, so when one component injects
     * both screens they hold the same LoginPresenter instance and any state it keeps carries over
     * between them.
     */
    private Provider<LoginPresenter> loginPresenterProvider;
    private Provider<MainPresenter> mainPresenterProvider;
    private Provider<CommonWebViewPresenter> commonWebViewPresenterProvider;
    private Provider<IotAddPresenter> iotAddPresenterProvider;
    private Provider<UserCenterPresenter> userCenterPresenterProvider;
    private Provider<UserInfoPresenter> userInfoPresenterProvider;
    private Provider<UserAvatarModifyPresenter> userAvatarModifyPresenterProvider;
    private Provider<UserPwdModifyPresenter> userPwdModifyPresenterProvider;
    private Provider<MessageSettingPresenter> messageSettingPresenterProvider;
    private Provider<OperatorTelPresenter> operatorTelPresenterProvider;
    private Provider<BroadbandAccountPresenter> broadbandAccountPresenterProvider;
    private Provider<BroadbandAccountInfoPresenter> broadbandAccountInfoPresenterProvider;
    private Provider<FeedbackPresenter> feedbackPresenterProvider;
    private Provider<AboutPresenter> aboutPresenterProvider;
    private Provider<WpsPresenter> wpsPresenterProvider;
    private Provider<GuestWifiPresenter> guestWifiPresenterProvider;
    private Provider<GuestWifiConnPresenter> guestWifiConnPresenterProvider;
    private Provider<GuestWifiModePresenter> guestWifiModePresenterProvider;
    private Provider<SpeedUpPresenter> speedUpPresenterProvider;
    private Provider<MessageCenterPresenter> messageCenterPresenterProvider;
    private Provider<MessageManagePresenter> messageManagePresenterProvider;
    private Provider<UsbCameraPresenter> usbCameraPresenterProvider;
    private Provider<ConnDeviceDetailPresenter> connDeviceDetailPresenterProvider;
    private Provider<ConnDeviceInfoPresenter> connDeviceInfoPresenterProvider;
    private Provider<WifiSettingPresenter> wifiSettingPresenterProvider;
    private Provider<WifiSignalModePresenter> wifiSignalModePresenterProvider;
    private Provider<WifiChannelPresenter> wifiChannelPresenterProvider;
    private Provider<WifiHtbwPresenter> wifiHtbwPresenterProvider;
    private Provider<WifiInfoPresenter> wifiInfoPresenterProvider;
    private Provider<WifiTimerPresenter> wifiTimerPresenterProvider;
    private Provider<RouterCongfigSetPresenter> routerCongfigSetPresenterProvider;
    private Provider<DeviceHardwareInfoPresenter> deviceHardwareInfoPresenterProvider;
    private Provider<QuickToolSettingPresenter> quickToolSettingPresenterProvider;
    private Provider<OpenVpnPresenter> openVpnPresenterProvider;
    private Provider<SpeedTestPresenter> speedTestPresenterProvider;
    private Provider<DownloadOfflinePresenter> downloadOfflinePresenterProvider;
    private Provider<WebCrawlerPresenter> webCrawlerPresenterProvider;
    private Provider<AddDownloadTaskWithUrlPresenter> addDownloadTaskWithUrlPresenterProvider;
    private Provider<TorrentRouterChoosePresenter> torrentRouterChoosePresenterProvider;
    private Provider<SmartQosPresenter> smartQosPresenterProvider;
    private Provider<SmartQosModeSelectPresenter> smartQosModeSelectPresenterProvider;
    /**
     * The field is named after ConnDeviceSmartQosPresenter, but the screen that receives it is
     * DeviceSmartQosActivity, not an activity with a matching name; look here when tracing that
     * screen.
     */
    private Provider<ConnDeviceSmartQosPresenter> connDeviceSmartQosPresenterProvider;
    private Provider<RouterOfflinePresenter> routerOfflinePresenterProvider;
    private Provider<SafeCenterPresenter> safeCenterPresenterProvider;
    private Provider<ConnHistoryPresenter> connHistoryPresenterProvider;
    private Provider<ConnDeviceLinkReportPresenter> connDeviceLinkReportPresenterProvider;
    /**
     * Serves the first step of three flows: ResetUserPwdStep1Activity, RegisterStep1Activity and
     * UserTelBindStep1Activity; with one component the three screens share one
     * CheckUserTelPresenter, while each flow's second step gets its own presenter type.
     */
    private Provider<CheckUserTelPresenter> checkUserTelPresenterProvider;
    private Provider<ResetUserPwdPresenter> resetUserPwdPresenterProvider;
    private Provider<ResetUserPwdByUpSmsPresenter> resetUserPwdByUpSmsPresenterProvider;
    private Provider<RegisterPresenter> registerPresenterProvider;
    private Provider<RegisterByUpSmsPresenter> registerByUpSmsPresenterProvider;
    private Provider<UserTelBindPresenter> userTelBindPresenterProvider;
    private Provider<UserTelBindByUpSmsPresenter> userTelBindByUpSmsPresenterProvider;
    private Provider<StarRelayConfigPresenter> starRelayConfigPresenterProvider;
    private Provider<StarRelayWifiPresenter> starRelayWifiPresenterProvider;
    private Provider<StarRelayCheckPresenter> starRelayCheckPresenterProvider;
    private Provider<InternetSpeedTestPresenter> internetSpeedTestPresenterProvider;
    private Provider<ApUnbindPresenter> apUnbindPresenterProvider;
    private Provider<ApBindPresenter> apBindPresenterProvider;
    private Provider<TwxPwdModifyPresenter> twxPwdModifyPresenterProvider;
    private Provider<ResetTwxPwdPresenter> resetTwxPwdPresenterProvider;
    private Provider<ResetTwxPwdByUpSmsPresenter> resetTwxPwdByUpSmsPresenterProvider;
    private Provider<ApStarConnPresenter> apStarConnPresenterProvider;
    private Provider<DeviceFamilyControlPresenter> deviceFamilyControlPresenterProvider;
    private Provider<AddDeviceFamilyControlRulePresenter> addDeviceFamilyControlRulePresenterProvider;
    private Provider<DeviceFamilyControlRuleDaySelectPresenter> deviceFamilyControlRuleDaySelectPresenterProvider;
    private Provider<FamilyControlPresenter> familyControlPresenterProvider;
    private Provider<BlackWhiteListPresenter> blackWhiteListPresenterProvider;
    private Provider<AddMore2BlackWhiteListPresenter> addMore2BlackWhiteListPresenterProvider;
    private Provider<AddMore2WhiteListByEditSelfPresenter> addMore2WhiteListByEditSelfPresenterProvider;
    private Provider<ConnDeviceBrandPresenter> connDeviceBrandPresenterProvider;
    private Provider<GuestWifiSmartQosPresenter> guestWifiSmartQosPresenterProvider;
    private Provider<SpeedTestHistoryPresenter> speedTestHistoryPresenterProvider;
    private Provider<FcwPresenter> fcwPresenterProvider;
    private Provider<WifiSetPresenter> wifiSetPresenterProvider;
    private Provider<WifiSetSsidPwdPresenter> wifiSetSsidPwdPresenterProvider;
    private Provider<WifiSetTimerPresenter> wifiSetTimerPresenterProvider;
    private Provider<GameSpeedUpPresenter> gameSpeedUpPresenterProvider;
    private Provider<WifiSetChannelPresenter> wifiSetChannelPresenterProvider;
    private Provider<TabConnGuestConnPresenter> tabConnGuestConnPresenterProvider;
    /**
     * The four V16Up providers from here on mirror the family-control providers above with
     * separate presenter types, so the older and newer family-control screens never share
     * presenter state.
     */
    private Provider<DeviceFamilyControlV16UpPresenter> deviceFamilyControlV16UpPresenterProvider;
    private Provider<AddDeviceFamilyControlRuleV16UpPresenter> addDeviceFamilyControlRuleV16UpPresenterProvider;
    private Provider<DeviceFamilyControlRuleDaySelectV16UpPresenter> deviceFamilyControlRuleDaySelectV16UpPresenterProvider;
    private Provider<FamilyControlV16UpPresenter> familyControlV16UpPresenterProvider;

    /**
     * Kept for the presenters that bypass the provider cache: their inject helpers call
     * getContext(), getStApi() and getRomApi() on this field each time such a presenter is built,
     * instead of going through the Provider adapters.
     */
    private final ApplicationComponent applicationComponent;

    // methods
    private DaggerActivityComponent(ApplicationComponent applicationComponentParam) {
        // Stored before initialize() runs; initialize() itself reads only the parameter, but the
        // uncached presenter helpers read this field later, during inject calls.
        this.applicationComponent = applicationComponentParam;

        // Must complete before any inject call, since every injectXxxActivity helper dereferences
        // a provider field that only initialize() assigns; skipping it would leave those fields
        // null and the first inject would throw a NullPointerException.
        initialize(applicationComponentParam);
    }

    /**
     * The only way to obtain a component, since the constructor is private; callers must set the
     * application component on the returned builder before calling build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh AllPluginsPresenter on every call instead of going through a cached provider,
     * then fills its Context, StApi and RomApi fields; so opening AllPluginsActivity twice through
     * one component yields two distinct presenters, unlike SplashActivity, whose two injections
     * return the same object.
     */
    private AllPluginsPresenter getAllPluginsPresenter(){
        return injectAllPluginsPresenter(AllPluginsPresenter_Factory.newInstance());
    }

    /**
     * Like the other get*Presenter helpers, creates the presenter with a no-argument newInstance()
     * and relies on injectNetWorkingInfoPresenter for its dependencies, so the presenter is fully
     * wired only after that call returns.
     */
    private NetWorkingInfoPresenter getNetWorkingInfoPresenter(){
        return injectNetWorkingInfoPresenter(NetWorkingInfoPresenter_Factory.newInstance());
    }

    /**
     * A new StorageManagePresenter per call; nothing here keeps a reference, so the presenter
     * lives only as long as the activity that receives it keeps it.
     */
    private StorageManagePresenter getStorageManagePresenter(){
        return injectStorageManagePresenter(StorageManagePresenter_Factory.newInstance());
    }

    /**
     * Same uncached pattern for BackupSettingsPresenter: construct with newInstance(), then inject
     * the three shared dependencies read from the application component at this moment.
     */
    private BackupSettingsPresenter getBackupSettingsPresenter(){
        return injectBackupSettingsPresenter(BackupSettingsPresenter_Factory.newInstance());
    }

    /**
     * Uncached StarConfigPresenter; each StarConfigActivity injection gets its own instance, so no
     * state carries between two opened StarConfig screens.
     */
    private StarConfigPresenter getStarConfigPresenter(){
        return injectStarConfigPresenter(StarConfigPresenter_Factory.newInstance());
    }

    /**
     * Uncached StarQAPresenter; compare StarRelayQaActivity, which does not use this presenter but
     * the shared default one.
     */
    private StarQAPresenter getStarQAPresenter(){
        return injectStarQAPresenter(StarQAPresenter_Factory.newInstance());
    }

    /**
     * Uncached InitRouterCheckingPresenter; each call sees whatever Context, StApi and RomApi the
     * application component returns at that time rather than a value captured in initialize().
     */
    private InitRouterCheckingPresenter getInitRouterCheckingPresenter(){
        return injectInitRouterCheckingPresenter(InitRouterCheckingPresenter_Factory.newInstance());
    }

    /**
     * Uncached OCCheckingPresenter built and wired in one step; a null dependency from the
     * application component makes this call throw before the activity receives anything.
     */
    private OCCheckingPresenter getOCCheckingPresenter(){
        return injectOCCheckingPresenter(OCCheckingPresenter_Factory.newInstance());
    }

    /**
     * Uncached WeakConnectDevPresenter, created anew on each WeakConnectDevActivity injection.
     */
    private WeakConnectDevPresenter getWeakConnectDevPresenter(){
        return injectWeakConnectDevPresenter(WeakConnectDevPresenter_Factory.newInstance());
    }
    /**
     * Uncached OtherWayResetPswPresenter; unlike the reset-password step screens, which use cached
     * providers, this one gets a new presenter each time.
     */
    private OtherWayResetPswPresenter getOtherWayResetPswPresenter(){
        return injectOtherWayResetPswPresenter(OtherWayResetPswPresenter_Factory.newInstance());
    }
    /**
     * Uncached FamilyControlConfigInitPagePresenter, the only family-control presenter not held in
     * a DoubleCheck provider; the V16Up family-control screens all share cached ones.
     */
    private FamilyControlConfigInitPagePresenter getFamilyControlConfigInitPagePresenter(){
        return injectFamilyControlConfigInitPagePresenter(FamilyControlConfigInitPagePresenter_Factory.newInstance());
    }
    /**
     * Order matters inside this method: the three adapter providers are assigned first because
     * every presenter factory below receives them as arguments, and swapping the order would hand
     * those factories null providers.
     */
    private void initialize(ApplicationComponent applicationComponentParam) {
        // The adapter keeps only a reference to the application component, so the Context is
        // fetched lazily on each get() rather than at wiring time.
        this.getContextProvider = new com_cynoto_gee_di_component_ApplicationComponent_getContext(applicationComponentParam);
        this.getStApiProvider = new com_cynoto_gee_di_component_ApplicationComponent_getStApi(applicationComponentParam);
        this.getRomApiProvider = new com_cynoto_gee_di_component_ApplicationComponent_getRomApi(applicationComponentParam);
        // DoubleCheck.provider wraps the factory so that the first get() creates the presenter and
        // every later get() returns that same object, with locking so that concurrent first calls
        // still yield one instance; SplashPresenter is therefore created at the first
        // SplashActivity injection, not here.
        this.splashPresenterProvider = DoubleCheck.provider(SplashPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        // The single shared presenter for screens without their own presenter type; its creation
        // is likewise deferred until the first of those seven screens is injected.
        this.defaultActivityPresenterProvider = DoubleCheck.provider(DefaultActivityPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        // One factory with the same three providers; the presenter's constructor receives whatever
        // the factory supplies from them, so Context, StApi and RomApi must all be non-null when
        // the first login screen is injected.
        this.loginPresenterProvider = DoubleCheck.provider(LoginPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.mainPresenterProvider = DoubleCheck.provider(MainPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.commonWebViewPresenterProvider = DoubleCheck.provider(CommonWebViewPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.iotAddPresenterProvider = DoubleCheck.provider(IotAddPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.userCenterPresenterProvider = DoubleCheck.provider(UserCenterPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.userInfoPresenterProvider = DoubleCheck.provider(UserInfoPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.userAvatarModifyPresenterProvider = DoubleCheck.provider(UserAvatarModifyPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.userPwdModifyPresenterProvider = DoubleCheck.provider(UserPwdModifyPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.messageSettingPresenterProvider = DoubleCheck.provider(MessageSettingPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.operatorTelPresenterProvider = DoubleCheck.provider(OperatorTelPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.broadbandAccountPresenterProvider = DoubleCheck.provider(BroadbandAccountPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.broadbandAccountInfoPresenterProvider = DoubleCheck.provider(BroadbandAccountInfoPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.feedbackPresenterProvider = DoubleCheck.provider(FeedbackPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.aboutPresenterProvider = DoubleCheck.provider(AboutPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wpsPresenterProvider = DoubleCheck.provider(WpsPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.guestWifiPresenterProvider = DoubleCheck.provider(GuestWifiPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.guestWifiConnPresenterProvider = DoubleCheck.provider(GuestWifiConnPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.guestWifiModePresenterProvider = DoubleCheck.provider(GuestWifiModePresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.speedUpPresenterProvider = DoubleCheck.provider(SpeedUpPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.messageCenterPresenterProvider = DoubleCheck.provider(MessageCenterPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.messageManagePresenterProvider = DoubleCheck.provider(MessageManagePresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.usbCameraPresenterProvider = DoubleCheck.provider(UsbCameraPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.connDeviceDetailPresenterProvider = DoubleCheck.provider(ConnDeviceDetailPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.connDeviceInfoPresenterProvider = DoubleCheck.provider(ConnDeviceInfoPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiSettingPresenterProvider = DoubleCheck.provider(WifiSettingPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiSignalModePresenterProvider = DoubleCheck.provider(WifiSignalModePresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiChannelPresenterProvider = DoubleCheck.provider(WifiChannelPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiHtbwPresenterProvider = DoubleCheck.provider(WifiHtbwPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiInfoPresenterProvider = DoubleCheck.provider(WifiInfoPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiTimerPresenterProvider = DoubleCheck.provider(WifiTimerPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.routerCongfigSetPresenterProvider = DoubleCheck.provider(RouterCongfigSetPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.deviceHardwareInfoPresenterProvider = DoubleCheck.provider(DeviceHardwareInfoPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.quickToolSettingPresenterProvider = DoubleCheck.provider(QuickToolSettingPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.openVpnPresenterProvider = DoubleCheck.provider(OpenVpnPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.speedTestPresenterProvider = DoubleCheck.provider(SpeedTestPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.downloadOfflinePresenterProvider = DoubleCheck.provider(DownloadOfflinePresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.webCrawlerPresenterProvider = DoubleCheck.provider(WebCrawlerPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.addDownloadTaskWithUrlPresenterProvider = DoubleCheck.provider(AddDownloadTaskWithUrlPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.torrentRouterChoosePresenterProvider = DoubleCheck.provider(TorrentRouterChoosePresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.smartQosPresenterProvider = DoubleCheck.provider(SmartQosPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.smartQosModeSelectPresenterProvider = DoubleCheck.provider(SmartQosModeSelectPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        // Built from the ConnDeviceSmartQos factory; this is the provider DeviceSmartQosActivity
        // draws from.
        this.connDeviceSmartQosPresenterProvider = DoubleCheck.provider(ConnDeviceSmartQosPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.routerOfflinePresenterProvider = DoubleCheck.provider(RouterOfflinePresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.safeCenterPresenterProvider = DoubleCheck.provider(SafeCenterPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.connHistoryPresenterProvider = DoubleCheck.provider(ConnHistoryPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.connDeviceLinkReportPresenterProvider = DoubleCheck.provider(ConnDeviceLinkReportPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        // The cached CheckUserTelPresenter shared by the three step-1 screens of the
        // reset-password, register and phone-binding flows.
        this.checkUserTelPresenterProvider = DoubleCheck.provider(CheckUserTelPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.resetUserPwdPresenterProvider = DoubleCheck.provider(ResetUserPwdPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.resetUserPwdByUpSmsPresenterProvider = DoubleCheck.provider(ResetUserPwdByUpSmsPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.registerPresenterProvider = DoubleCheck.provider(RegisterPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.registerByUpSmsPresenterProvider = DoubleCheck.provider(RegisterByUpSmsPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.userTelBindPresenterProvider = DoubleCheck.provider(UserTelBindPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.userTelBindByUpSmsPresenterProvider = DoubleCheck.provider(UserTelBindByUpSmsPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.starRelayConfigPresenterProvider = DoubleCheck.provider(StarRelayConfigPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.starRelayWifiPresenterProvider = DoubleCheck.provider(StarRelayWifiPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.starRelayCheckPresenterProvider = DoubleCheck.provider(StarRelayCheckPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.internetSpeedTestPresenterProvider = DoubleCheck.provider(InternetSpeedTestPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.apUnbindPresenterProvider = DoubleCheck.provider(ApUnbindPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.apBindPresenterProvider = DoubleCheck.provider(ApBindPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.twxPwdModifyPresenterProvider = DoubleCheck.provider(TwxPwdModifyPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.resetTwxPwdPresenterProvider = DoubleCheck.provider(ResetTwxPwdPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.resetTwxPwdByUpSmsPresenterProvider = DoubleCheck.provider(ResetTwxPwdByUpSmsPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.apStarConnPresenterProvider = DoubleCheck.provider(ApStarConnPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.deviceFamilyControlPresenterProvider = DoubleCheck.provider(DeviceFamilyControlPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.addDeviceFamilyControlRulePresenterProvider = DoubleCheck.provider(AddDeviceFamilyControlRulePresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.deviceFamilyControlRuleDaySelectPresenterProvider = DoubleCheck.provider(DeviceFamilyControlRuleDaySelectPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.familyControlPresenterProvider = DoubleCheck.provider(FamilyControlPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.blackWhiteListPresenterProvider = DoubleCheck.provider(BlackWhiteListPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.addMore2BlackWhiteListPresenterProvider = DoubleCheck.provider(AddMore2BlackWhiteListPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.addMore2WhiteListByEditSelfPresenterProvider = DoubleCheck.provider(AddMore2WhiteListByEditSelfPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.connDeviceBrandPresenterProvider = DoubleCheck.provider(ConnDeviceBrandPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.guestWifiSmartQosPresenterProvider = DoubleCheck.provider(GuestWifiSmartQosPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.speedTestHistoryPresenterProvider = DoubleCheck.provider(SpeedTestHistoryPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.fcwPresenterProvider = DoubleCheck.provider(FcwPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiSetPresenterProvider = DoubleCheck.provider(WifiSetPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiSetSsidPwdPresenterProvider = DoubleCheck.provider(WifiSetSsidPwdPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiSetTimerPresenterProvider = DoubleCheck.provider(WifiSetTimerPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.gameSpeedUpPresenterProvider = DoubleCheck.provider(GameSpeedUpPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.wifiSetChannelPresenterProvider = DoubleCheck.provider(WifiSetChannelPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.tabConnGuestConnPresenterProvider = DoubleCheck.provider(TabConnGuestConnPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        // From here to the end of the method the V16Up family-control presenters are wired exactly
        // like the rest; adding a presenter type means a field, a line here and an inject helper
        // that calls get() on it.
        this.deviceFamilyControlV16UpPresenterProvider = DoubleCheck.provider(DeviceFamilyControlV16UpPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.addDeviceFamilyControlRuleV16UpPresenterProvider = DoubleCheck.provider(AddDeviceFamilyControlRuleV16UpPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.deviceFamilyControlRuleDaySelectV16UpPresenterProvider = DoubleCheck.provider(DeviceFamilyControlRuleDaySelectV16UpPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
        this.familyControlV16UpPresenterProvider = DoubleCheck.provider(FamilyControlV16UpPresenter_Factory.create(getContextProvider, getStApiProvider, getRomApiProvider));
    }

    /**
     * Each public inject overload only forwards to a private helper whose return value is ignored;
     * the overload chosen is fixed at compile time by the static type of the argument.
     */
    @Override
    public void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }
    /**
     * LauncherActivity gets the shared default presenter, not one of its own.
     */
    @Override
    public void inject(LauncherActivity activity){
        injectLauncherActivity(activity);
    }
    /**
     * Gets the same cached LoginPresenter that the email-or-account login screen receives.
     */
    @Override
    public void inject(LoginActivity activity){
        injectLoginActivity(activity);
    }
    /**
     * Shares the LoginPresenter with LoginActivity when both are injected by this component.
     */
    @Override
    public void inject(LoginForEmailOrAccountActivity activity) {
        injectLoginForEmailOrAccountActivity(activity);
    }
    @Override
    public void inject(MainActivity activity){
        injectMainActivity(activity);
    }
    @Override
    public void inject(CommonWebViewActivity activity){
        injectCommonWebViewActivity(activity);
    }
    @Override
    public void inject(IotAddActivity activity){
        injectIotAddActivity(activity);
    }
    @Override
    public void inject(UserCenterActivity activity){
        injectUserCenterActivity(activity);
    }
    @Override
    public void inject(UserInfoActivity activity){
        injectUserInfoActivity(activity);
    }
    @Override
    public void inject(UserAvatarModifyActivity activity){
        injectUserAvatarModifyActivity(activity);
    }
    @Override
    public void inject(UserPwdModifyActivity activity){
        injectUserPwdModifyActivity(activity);
    }
    @Override
    public void inject(MessageSettingActivity activity){
        injectMessageSettingActivity(activity);
    }
    @Override
    public void inject(OperatorTelActivity activity){
        injectOperatorTelActivity(activity);
    }
    @Override
    public void inject(BroadbandAccountActivity activity){
        injectBroadbandAccountActivity(activity);
    }
    @Override
    public void inject(BroadbandAccountInfoActivity activity){
        injectBroadbandAccountInfoActivity(activity);
    }
    /**
     * CustomServiceActivity receives the shared default presenter.
     */
    @Override
    public void inject(CustomServiceActivity activity){
        injectCustomServiceActivity(activity);
    }
    @Override
    public void inject(FeedbackActivity activity){
        injectFeedbackActivity(activity);
    }
    @Override
    public void inject(AboutActivity activity){
        injectAboutActivity(activity);
    }
    @Override
    public void inject(WpsActivity activity){
        injectWpsActivity(activity);
    }
    @Override
    public void inject(GuestWifiActivity activity){
        injectGuestWifiActivity(activity);
    }
    @Override
    public void inject(GuestWifiConnActivity activity){
        injectGuestWifiConnActivity(activity);
    }
    @Override
    public void inject(GuestWifiModeActivity activity){
        injectGuestWifiModeActivity(activity);
    }
    @Override
    public void inject(SpeedUpActivity activity){
        injectSpeedUpActivity(activity);
    }
    @Override
    public void inject(MessageCenterActivity activity){
        injectMessageCenterActivity(activity);
    }
    @Override
    public void inject(MessageManageActivity activity){
        injectMessageManageActivity(activity);
    }
    @Override
    public void inject(UsbCameraActivity activity){
        injectUsbCameraActivity(activity);
    }
    @Override
    public void inject(ConnDeviceDetailActivity activity){
        injectConnDeviceDetailActivity(activity);
    }
    @Override
    public void inject(ConnDeviceInfoActivity activity){
        injectConnDeviceInfoActivity(activity);
    }
    @Override
    public void inject(WifiSettingActivity activity){
        injectWifiSettingActivity(activity);
    }
    @Override
    public void inject(WifiSignalModeActivity activity){
        injectWifiSignalModeActivity(activity);
    }
    @Override
    public void inject(WifiChannelActivity activity){
        injectWifiChannelActivity(activity);
    }
    @Override
    public void inject(WifiHtbwActivity activity){
        injectWifiHtbwActivity(activity);
    }
    @Override
    public void inject(WifiInfoActivity activity){
        injectWifiInfoActivity(activity);
    }
    @Override
    public void inject(WifiTimerActivity activity){
        injectWifiTimerActivity(activity);
    }
    /**
     * Routes to the uncached path: each call builds and wires a new AllPluginsPresenter before
     * storing it in the activity.
     */
    @Override
    public void inject(AllPluginsActivity activity){
        injectAllPluginsActivity(activity);
    }
    @Override
    public void inject(RouterCongfigSetActivity activity){
        injectRouterCongfigSetActivity(activity);
    }
    @Override
    public void inject(DeviceHardwareInfoActivity activity){
        injectDeviceHardwareInfoActivity(activity);
    }
    /**
     * NetWorkingInfoActivity uses the uncached path; a new presenter per injection.
     */
    @Override
    public void inject(NetWorkingInfoActivity activity) {
        injectNetWorkingInfoActivity(activity);
    }
    /**
     * StorageManageActivity and the BackupSettings overload below both use uncached presenters.
     */
    @Override
    public void inject(StorageManageActivity activity) {
        injectStorageManageActivity(activity);
    }
    @Override
    public void inject(BackupSettingsActivity activity) {
        injectBackupSettingsActivity(activity);
    }
    @Override
    public void inject(QuickToolSettingActivity activity){
        injectQuickToolSettingActivity(activity);
    }
    /**
     * OpenVpnRouterChooseActivity gets the shared default presenter, while OpenVpnActivity below
     * gets its own cached OpenVpnPresenter.
     */
    @Override
    public void inject(OpenVpnRouterChooseActivity activity){
        injectOpenVpnRouterChooseActivity(activity);
    }
    @Override
    public void inject(OpenVpnActivity activity){
        injectOpenVpnActivity(activity);
    }
    /**
     * FileHomeActivity and FileFolderActivity both receive the shared default presenter, so with
     * one component they hold one object.
     */
    @Override
    public void inject(FileHomeActivity activity){
        injectFileHomeActivity(activity);
    }
    @Override
    public void inject(FileFolderActivity activity){
        injectFileFolderActivity(activity);
    }
    @Override
    public void inject(SpeedTestActivity activity){
        injectSpeedTestActivity(activity);
    }
    @Override
    public void inject(DownloadOfflineActivity activity){
        injectDownloadOfflineActivity(activity);
    }
    @Override
    public void inject(WebCrawlerActivity activity){
        injectWebCrawlerActivity(activity);
    }
    @Override
    public void inject(AddDownloadTaskWithUrlActivity activity){
        injectAddDownloadTaskWithUrlActivity(activity);
    }
    @Override
    public void inject(TorrentRouterChooseActivity activity){
        injectTorrentRouterChooseActivity(activity);
    }
    @Override
    public void inject(SmartQosActivity activity){
        injectSmartQosActivity(activity);
    }
    @Override
    public void inject(SmartQosModeSelectActivity activity){
        injectSmartQosModeSelectActivity(activity);
    }
    /**
     * DeviceSmartQosActivity is served by connDeviceSmartQosPresenterProvider.
     */
    @Override
    public void inject(DeviceSmartQosActivity activity){
        injectDeviceSmartQosActivity(activity);
    }
    @Override
    public void inject(RouterOfflineActivity activity){
        injectRouterOfflineActivity(activity);
    }
    /**
     * RouterOfflineReasonActivity does not share RouterOfflineActivity's presenter; it gets the
     * shared default one.
     */
    @Override
    public void inject(RouterOfflineReasonActivity activity){
        injectRouterOfflineReasonActivity(activity);
    }
    @Override
    public void inject(SafeCenterActivity activity){
        injectSafeCenterActivity(activity);
    }
    @Override
    public void inject(ConnHistoryActivity activity) {
        injectConnHistoryActivity(activity);
    }
    @Override
    public void inject(ConnDeviceLinkReportActivity activity) {
        injectConnDeviceLinkReportActivity(activity);
    }
    /**
     * Step 1 of password reset gets the shared CheckUserTelPresenter; step 2 gets
     * ResetUserPwdPresenter.
     */
    @Override
    public void inject(ResetUserPwdStep1Activity activity){
        injectResetUserPwdStep1Activity(activity);
    }
    @Override
    public void inject(ResetUserPwdStep2Activity activity) {
        injectResetUserPwdStep2Activity(activity);
    }
    @Override
    public void inject(ResetUserPwdByUpSmsActivity activity) {
        injectResetUserPwdByUpSmsActivity(activity);
    }
    /**
     * Step 1 of registration gets the same CheckUserTelPresenter as the other step-1 screens.
     */
    @Override
    public void inject(RegisterStep1Activity activity) {
        injectRegisterStep1Activity(activity);
    }
    @Override
    public void inject(RegisterStep2Activity activity) {
        injectRegisterStep2Activity(activity);
    }
    @Override
    public void inject(RegisterByUpSmsActivity activity) {
        injectRegisterByUpSmsActivity(activity);
    }
    /**
     * Step 1 of phone binding also receives the shared CheckUserTelPresenter.
     */
    @Override
    public void inject(UserTelBindStep1Activity activity){
        injectUserTelBindStep1Activity(activity);
    }
    @Override
    public void inject(UserTelBindStep2Activity activity){
        injectUserTelBindStep2Activity(activity);
    }
    @Override
    public void inject(UserTelBindByUpSmsActivity activity){
        injectUserTelBindByUpSmsActivity(activity);
    }
    @Override
    public void inject(StarRelayConfigActivity activity) {
        injectStarRelayConfigActivity(activity);
    }
    /**
     * StarRelayQaActivity gets the shared default presenter.
     */
    @Override
    public void inject(StarRelayQaActivity activity) {
        injectStarRelayQaActivity(activity);
    }
    @Override
    public void inject(StarRelayWifiActivity activity) {
        injectStarRelayWifiActivity(activity);
    }
    @Override
    public void inject(StarRelayCheckActivity activity) {
        injectStarRelayCheckActivity(activity);
    }
    /**
     * StarConfigActivity and StarQAActivity below both go through uncached presenter helpers.
     */
    @Override
    public void inject(StarConfigActivity activity) {
        injectStarConfigActivity(activity);
    }
    @Override
    public void inject(StarQAActivity activity) {
        injectStarQAActivity(activity);
    }
    /**
     * InitRouterCheckingActivity uses an uncached presenter, whereas InternetSpeedTestActivity
     * below uses a cached one.
     */
    @Override
    public void inject(InitRouterCheckingActivity activity) {
        injectInitRouterCheckingActivity(activity);
    }
    @Override
    public void inject(InternetSpeedTestActivity activity) {
        injectInternetSpeedTestActivity(activity);
    }
    /**
     * OCCheckingActivity and WeakConnectDevActivity below both receive a freshly built presenter
     * on each call.
     */
    @Override
    public void inject(OCCheckingActivity activity) {
        injectOCCheckingActivity(activity);
    }
    @Override
    public void inject(WeakConnectDevActivity activity) {
        injectWeakConnectDevActivity(activity);
    }
    @Override
    public void inject(ApUnbindActivity activity) {
        injectApUnbindActivity(activity);
    }
    @Override
    public void inject(ApBindActivity activity) {
        injectApBindActivity(activity);
    }
    @Override
    public void inject(TwxPwdModifyActivity activity) {
        injectTwxPwdModifyActivity(activity);
    }
    @Override
    public void inject(ResetTwxPwdActivity activity) {
        injectResetTwxPwdActivity(activity);
    }
    @Override
    public void inject(ResetTwxPwdByUpSmsActivity activity) {
        injectResetTwxPwdByUpSmsActivity(activity);
    }
    @Override
    public void inject(ApStarConnActivity activity) {
        injectApStarConnActivity(activity);
    }
    /**
     * Not cached: each call builds a new BlacklistPresenter through its checked-in factory.
     */
    @Override
    public void inject(BlacklistActivity activity) {
        // Chains three injectors: the members injector receives the raw adapter providers rather
        // than cached values, the presenter factory is built around that injector, and the
        // activity's members injector is built around the factory before injecting the activity;
        // every object in the chain is created during this call and none is kept in a field.
        BlacklistActivity_MembersInjector.create(BlacklistPresenter_Factory.create(BlacklistPresenter_MembersInjector.create(
                getContextProvider, getStApiProvider, getRomApiProvider))).injectMembers(activity);
    }
    @Override
    public void inject(DeviceFamilyControlActivity activity) {
        injectDeviceFamilyControlActivity(activity);
    }
    @Override
    public void inject(AddDeviceFamilyControlRuleActivity activity) {
        injectAddDeviceFamilyControlRuleActivity(activity);
    }
    @Override
    public void inject(DeviceFamilyControlRuleDaySelectActivity activity) {
        injectDeviceFamilyControlRuleDaySelectActivity(activity);
    }
    @Override
    public void inject(FamilyControlActivity activity) {
        injectFamilyControlActivity(activity);
    }
    @Override
    public void inject(BlackWhiteListActivity activity) {
        injectBlackWhiteListActivity(activity);
    }
    @Override
    public void inject(AddMore2BlackWhiteListActivity activity) {
        injectAddMore2BlackWhiteListActivity(activity);
    }
    @Override
    public void inject(AddMore2WhiteListByEditSelfActivity activity) {
        injectAddMore2WhiteListByEditSelfActivity(activity);
    }
    @Override
    public void inject(ConnDeviceBrandActivity activity) {
        injectConnDeviceBrandActivity(activity);
    }
    @Override
    public void inject(GuestWifiSmartQosActivity activity) {
        injectGuestWifiSmartQosActivity(activity);
    }
    @Override
    public void inject(SpeedTestHistoryActivity activity) {
        injectSpeedTestHistoryActivity(activity);
    }
    @Override
    public void inject(FcwActivity activity) {
        injectFcwActivity(activity);
    }
    @Override
    public void inject(WifiSetActivity activity) {
        injectWifiSetActivity(activity);
    }
    @Override
    public void inject(WifiSetSsidPwdActivity activity) {
        injectWifiSetSsidPwdActivity(activity);
    }
    @Override
    public void inject(WifiSetTimerActivity activity) {
        injectWifiSetTimerActivity(activity);
    }
    @Override
    public void inject(GameSpeedUpActivity activity) {
        injectGameSpeedUpActivity(activity);
    }
    @Override
    public void inject(WifiSetChannelActivity activity) {
        injectWifiSetChannelActivity(activity);
    }
    @Override
    public void inject(TabConnGuestConnActivity activity) {
        injectTabConnGuestConnActivity(activity);
    }
    /**
     * Uses the uncached OtherWayResetPswPresenter path.
     */
    @Override
    public void inject(OtherWayResetPswActivity activity) {
        injectOtherWayResetPswActivity(activity);
    }
    /**
     * The V16Up family-control screens each read their own cached provider.
     */
    @Override
    public void inject(DeviceFamilyControlV16UpActivity activity) {
        injectDeviceFamilyControlV16UpActivity(activity);
    }
    @Override
    public void inject(AddDeviceFamilyControlRuleV16UpActivity activity) {
        injectAddDeviceFamilyControlRuleV16UpActivity(activity);
    }
    @Override
    public void inject(DeviceFamilyControlRuleDaySelectV16UpActivity activity) {
        injectDeviceFamilyControlRuleDaySelectV16UpActivity(activity);
    }
    @Override
    public void inject(FamilyControlV16UpActivity activity) {
        injectFamilyControlV16UpActivity(activity);
    }
    /**
     * The one family-control screen whose presenter is built fresh each time.
     */
    @Override
    public void inject(FamilyControlConfigInitPageActivity activity) {
        injectFamilyControlConfigInitPageActivity(activity);
    }
    /**
     * Calling get() here is what triggers the first creation of SplashPresenter; later calls on
     * the same component reuse it, and the presenter is stored in the activity through
     * BaseActivity_MembersInjector before the instance is returned.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, splashPresenterProvider.get());
        return instance;
    }
    /**
     * LauncherActivity is the first of the seven screens fed by defaultActivityPresenterProvider;
     * whichever of them is injected first causes the shared presenter to be created.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, defaultActivityPresenterProvider.get());
        return instance;
    }
    private LoginActivity injectLoginActivity(LoginActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
        return instance;
    }
    /**
     * Reads the same provider as injectLoginActivity, so both screens end up holding one
     * LoginPresenter per component.
     */
    private LoginForEmailOrAccountActivity injectLoginForEmailOrAccountActivity(LoginForEmailOrAccountActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
        return instance;
    }
    private MainActivity injectMainActivity(MainActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, mainPresenterProvider.get());
        return instance;
    }
    private CommonWebViewActivity injectCommonWebViewActivity(CommonWebViewActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, commonWebViewPresenterProvider.get());
        return instance;
    }
    private IotAddActivity injectIotAddActivity(IotAddActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, iotAddPresenterProvider.get());
        return instance;
    }
    private UserCenterActivity injectUserCenterActivity(UserCenterActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, userCenterPresenterProvider.get());
        return instance;
    }
    private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, userInfoPresenterProvider.get());
        return instance;
    }
    private UserAvatarModifyActivity injectUserAvatarModifyActivity(UserAvatarModifyActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, userAvatarModifyPresenterProvider.get());
        return instance;
    }
    private UserPwdModifyActivity injectUserPwdModifyActivity(UserPwdModifyActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, userPwdModifyPresenterProvider.get());
        return instance;
    }
    private MessageSettingActivity injectMessageSettingActivity(MessageSettingActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, messageSettingPresenterProvider.get());
        return instance;
    }
    private OperatorTelActivity injectOperatorTelActivity(OperatorTelActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, operatorTelPresenterProvider.get());
        return instance;
    }
    private BroadbandAccountActivity injectBroadbandAccountActivity(BroadbandAccountActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, broadbandAccountPresenterProvider.get());
        return instance;
    }
    private BroadbandAccountInfoActivity injectBroadbandAccountInfoActivity(BroadbandAccountInfoActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, broadbandAccountInfoPresenterProvider.get());
        return instance;
    }
    /**
     * Another user of the shared default presenter; state set on it by one such screen is visible
     * to the others injected by this component.
     */
    private CustomServiceActivity injectCustomServiceActivity(CustomServiceActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, defaultActivityPresenterProvider.get());
        return instance;
    }
    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, feedbackPresenterProvider.get());
        return instance;
    }
    private AboutActivity injectAboutActivity(AboutActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, aboutPresenterProvider.get());
        return instance;
    }
    private WpsActivity injectWpsActivity(WpsActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, wpsPresenterProvider.get());
        return instance;
    }
    private GuestWifiActivity injectGuestWifiActivity(GuestWifiActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, guestWifiPresenterProvider.get());
        return instance;
    }
    private GuestWifiConnActivity injectGuestWifiConnActivity(GuestWifiConnActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, guestWifiConnPresenterProvider.get());
        return instance;
    }
    private GuestWifiModeActivity injectGuestWifiModeActivity(GuestWifiModeActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, guestWifiModePresenterProvider.get());
        return instance;
    }
    private SpeedUpActivity injectSpeedUpActivity(SpeedUpActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, speedUpPresenterProvider.get());
        return instance;
    }
    private MessageCenterActivity injectMessageCenterActivity(MessageCenterActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, messageCenterPresenterProvider.get());
        return instance;
    }
    private MessageManageActivity injectMessageManageActivity(MessageManageActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, messageManagePresenterProvider.get());
        return instance;
    }
    private UsbCameraActivity injectUsbCameraActivity(UsbCameraActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, usbCameraPresenterProvider.get());
        return instance;
    }
    private ConnDeviceDetailActivity injectConnDeviceDetailActivity(ConnDeviceDetailActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, connDeviceDetailPresenterProvider.get());
        return instance;
    }
    private ConnDeviceInfoActivity injectConnDeviceInfoActivity(ConnDeviceInfoActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, connDeviceInfoPresenterProvider.get());
        return instance;
    }
    private WifiSettingActivity injectWifiSettingActivity(WifiSettingActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, wifiSettingPresenterProvider.get());
        return instance;
    }
    private WifiSignalModeActivity injectWifiSignalModeActivity(WifiSignalModeActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, wifiSignalModePresenterProvider.get());
        return instance;
    }
    private WifiChannelActivity injectWifiChannelActivity (WifiChannelActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, wifiChannelPresenterProvider.get());
        return instance;
    }
    private WifiHtbwActivity injectWifiHtbwActivity(WifiHtbwActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, wifiHtbwPresenterProvider.get());
        return instance;
    }
    private WifiInfoActivity injectWifiInfoActivity(WifiInfoActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, wifiInfoPresenterProvider.get());
        return instance;
    }
    private WifiTimerActivity injectWifiTimerActivity(WifiTimerActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, wifiTimerPresenterProvider.get());
        return instance;
    }
    /**
     * Fills the three fields of a presenter built outside any provider; each value comes from the
     * application component at call time, and a null from any getter makes
     * Preconditions.checkNotNull throw a NullPointerException with the given message, leaving the
     * presenter partly wired and unreturned.
     */
    private AllPluginsPresenter injectAllPluginsPresenter(AllPluginsPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    /**
     * Wires AllPluginsActivity to a brand-new presenter from getAllPluginsPresenter rather than a
     * provider.
     */
    private AllPluginsActivity injectAllPluginsActivity(AllPluginsActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, getAllPluginsPresenter());
        return instance;
    }
    private RouterCongfigSetActivity injectRouterCongfigSetActivity(RouterCongfigSetActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, routerCongfigSetPresenterProvider.get());
        return instance;
    }
    private DeviceHardwareInfoActivity injectDeviceHardwareInfoActivity(DeviceHardwareInfoActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, deviceHardwareInfoPresenterProvider.get());
        return instance;
    }
    /**
     * Same three-field wiring as the AllPlugins helper: Context, then StApi, then RomApi; a
     * failing check on an earlier field stops the later ones from being set.
     */
    private NetWorkingInfoPresenter injectNetWorkingInfoPresenter(NetWorkingInfoPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    /**
     * Receives a new NetWorkingInfoPresenter per call.
     */
    private NetWorkingInfoActivity injectNetWorkingInfoActivity(NetWorkingInfoActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, getNetWorkingInfoPresenter());
        return instance;
    }
    private StorageManagePresenter injectStorageManagePresenter(StorageManagePresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    private StorageManageActivity injectStorageManageActivity(StorageManageActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, getStorageManagePresenter());
        return instance;
    }
    private BackupSettingsPresenter injectBackupSettingsPresenter(BackupSettingsPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    private BackupSettingsActivity injectBackupSettingsActivity(BackupSettingsActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, getBackupSettingsPresenter());
        return instance;
    }
    private QuickToolSettingActivity injectQuickToolSettingActivity(QuickToolSettingActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, quickToolSettingPresenterProvider.get());
        return instance;
    }
    /**
     * OpenVpnRouterChooseActivity is among the seven default-presenter screens.
     */
    private OpenVpnRouterChooseActivity injectOpenVpnRouterChooseActivity(OpenVpnRouterChooseActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, defaultActivityPresenterProvider.get());
        return instance;
    }
    private OpenVpnActivity injectOpenVpnActivity(OpenVpnActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, openVpnPresenterProvider.get());
        return instance;
    }
    /**
     * FileHomeActivity shares the default presenter.
     */
    private FileHomeActivity injectFileHomeActivity(FileHomeActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, defaultActivityPresenterProvider.get());
        return instance;
    }
    /**
     * FileFolderActivity shares the default presenter with FileHomeActivity and the others.
     */
    private FileFolderActivity injectFileFolderActivity(FileFolderActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, defaultActivityPresenterProvider.get());
        return instance;
    }
    private SpeedTestActivity injectSpeedTestActivity(SpeedTestActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, speedTestPresenterProvider.get());
        return instance;
    }
    private DownloadOfflineActivity injectDownloadOfflineActivity(DownloadOfflineActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, downloadOfflinePresenterProvider.get());
        return instance;
    }
    private WebCrawlerActivity injectWebCrawlerActivity(WebCrawlerActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, webCrawlerPresenterProvider.get());
        return instance;
    }
    private AddDownloadTaskWithUrlActivity injectAddDownloadTaskWithUrlActivity(AddDownloadTaskWithUrlActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, addDownloadTaskWithUrlPresenterProvider.get());
        return instance;
    }
    private TorrentRouterChooseActivity injectTorrentRouterChooseActivity(TorrentRouterChooseActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, torrentRouterChoosePresenterProvider.get());
        return instance;
    }
    private SmartQosActivity injectSmartQosActivity(SmartQosActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, smartQosPresenterProvider.get());
        return instance;
    }
    private SmartQosModeSelectActivity injectSmartQosModeSelectActivity(SmartQosModeSelectActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, smartQosModeSelectPresenterProvider.get());
        return instance;
    }
    /**
     * The activity and provider names differ: DeviceSmartQosActivity takes
     * ConnDeviceSmartQosPresenter.
     */
    private DeviceSmartQosActivity injectDeviceSmartQosActivity(DeviceSmartQosActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, connDeviceSmartQosPresenterProvider.get());
        return instance;
    }
    private RouterOfflineActivity injectRouterOfflineActivity(RouterOfflineActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, routerOfflinePresenterProvider.get());
        return instance;
    }
    /**
     * RouterOfflineReasonActivity shares the default presenter rather than RouterOfflineActivity's
     * presenter.
     */
    private RouterOfflineReasonActivity injectRouterOfflineReasonActivity(RouterOfflineReasonActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, defaultActivityPresenterProvider.get());
        return instance;
    }
    private SafeCenterActivity injectSafeCenterActivity(SafeCenterActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, safeCenterPresenterProvider.get());
        return instance;
    }
    private ConnHistoryActivity injectConnHistoryActivity(ConnHistoryActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, connHistoryPresenterProvider.get());
        return instance;
    }
    private ConnDeviceLinkReportActivity injectConnDeviceLinkReportActivity(ConnDeviceLinkReportActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, connDeviceLinkReportPresenterProvider.get());
        return instance;
    }
    /**
     * One of three screens fed by checkUserTelPresenterProvider; the other two are the register
     * and phone-binding step-1 screens.
     */
    private ResetUserPwdStep1Activity injectResetUserPwdStep1Activity(ResetUserPwdStep1Activity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, checkUserTelPresenterProvider.get());
        return instance;
    }
    private ResetUserPwdStep2Activity injectResetUserPwdStep2Activity(ResetUserPwdStep2Activity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, resetUserPwdPresenterProvider.get());
        return instance;
    }
    private ResetUserPwdByUpSmsActivity injectResetUserPwdByUpSmsActivity(ResetUserPwdByUpSmsActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, resetUserPwdByUpSmsPresenterProvider.get());
        return instance;
    }
    /**
     * Shares CheckUserTelPresenter with the reset-password and phone-binding step-1 screens.
     */
    private RegisterStep1Activity injectRegisterStep1Activity(RegisterStep1Activity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, checkUserTelPresenterProvider.get());
        return instance;
    }
    private RegisterStep2Activity injectRegisterStep2Activity(RegisterStep2Activity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, registerPresenterProvider.get());
        return instance;
    }
    private RegisterByUpSmsActivity injectRegisterByUpSmsActivity(RegisterByUpSmsActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, registerByUpSmsPresenterProvider.get());
        return instance;
    }
    /**
     * The third user of the shared CheckUserTelPresenter.
     */
    private UserTelBindStep1Activity injectUserTelBindStep1Activity(UserTelBindStep1Activity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, checkUserTelPresenterProvider.get());
        return instance;
    }
    private UserTelBindStep2Activity injectUserTelBindStep2Activity(UserTelBindStep2Activity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, userTelBindPresenterProvider.get());
        return instance;
    }
    private UserTelBindByUpSmsActivity injectUserTelBindByUpSmsActivity(UserTelBindByUpSmsActivity instance){
        BaseActivity_MembersInjector.injectPresenter(instance, userTelBindByUpSmsPresenterProvider.get());
        return instance;
    }
    private StarRelayConfigActivity injectStarRelayConfigActivity(StarRelayConfigActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, starRelayConfigPresenterProvider.get());
        return instance;
    }
    /**
     * StarRelayQaActivity uses the shared default presenter.
     */
    private StarRelayQaActivity injectStarRelayQaActivity(StarRelayQaActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, defaultActivityPresenterProvider.get());
        return instance;
    }
    private StarRelayWifiActivity injectStarRelayWifiActivity(StarRelayWifiActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, starRelayWifiPresenterProvider.get());
        return instance;
    }
    private StarRelayCheckActivity injectStarRelayCheckActivity(StarRelayCheckActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, starRelayCheckPresenterProvider.get());
        return instance;
    }
    /**
     * Field injection for the uncached StarConfigPresenter, with the same null checks and order as
     * the other uncached presenters.
     */
    private StarConfigPresenter injectStarConfigPresenter(StarConfigPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    /**
     * Receives a new StarConfigPresenter per injection.
     */
    private StarConfigActivity injectStarConfigActivity(StarConfigActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, getStarConfigPresenter());
        return instance;
    }
    private StarQAPresenter injectStarQAPresenter(StarQAPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    private StarQAActivity injectStarQAActivity(StarQAActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, getStarQAPresenter());
        return instance;
    }

    /**
     * Wires the uncached InitRouterCheckingPresenter from the application component's current
     * values.
     */
    private InitRouterCheckingPresenter injectInitRouterCheckingPresenter(InitRouterCheckingPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    private InitRouterCheckingActivity injectInitRouterCheckingActivity(InitRouterCheckingActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, getInitRouterCheckingPresenter());
        return instance;
    }

    private InternetSpeedTestActivity injectInternetSpeedTestActivity(InternetSpeedTestActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, internetSpeedTestPresenterProvider.get());
        return instance;
    }
    /**
     * Wires the uncached OCCheckingPresenter; a null Context stops the method before StApi or
     * RomApi are set.
     */
    private OCCheckingPresenter injectOCCheckingPresenter(OCCheckingPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    private OCCheckingActivity injectOCCheckingActivity(OCCheckingActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, getOCCheckingPresenter());
        return instance;
    }

    /**
     * Wires the uncached WeakConnectDevPresenter.
     */
    private WeakConnectDevPresenter injectWeakConnectDevPresenter(WeakConnectDevPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    private WeakConnectDevActivity injectWeakConnectDevActivity(WeakConnectDevActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, getWeakConnectDevPresenter());
        return instance;
    }

    private ApUnbindActivity injectApUnbindActivity(ApUnbindActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, apUnbindPresenterProvider.get());
        return instance;
    }

    private ApBindActivity injectApBindActivity(ApBindActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, apBindPresenterProvider.get());
        return instance;
    }

    private TwxPwdModifyActivity injectTwxPwdModifyActivity(TwxPwdModifyActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, twxPwdModifyPresenterProvider.get());
        return instance;
    }

    private ResetTwxPwdActivity injectResetTwxPwdActivity(ResetTwxPwdActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, resetTwxPwdPresenterProvider.get());
        return instance;
    }

    private ResetTwxPwdByUpSmsActivity injectResetTwxPwdByUpSmsActivity(ResetTwxPwdByUpSmsActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, resetTwxPwdByUpSmsPresenterProvider.get());
        return instance;
    }

    private ApStarConnActivity injectApStarConnActivity(ApStarConnActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, apStarConnPresenterProvider.get());
        return instance;
    }

    private DeviceFamilyControlActivity injectDeviceFamilyControlActivity(DeviceFamilyControlActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, deviceFamilyControlPresenterProvider.get());
        return instance;
    }

    private AddDeviceFamilyControlRuleActivity injectAddDeviceFamilyControlRuleActivity(AddDeviceFamilyControlRuleActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, addDeviceFamilyControlRulePresenterProvider.get());
        return instance;
    }

    private DeviceFamilyControlRuleDaySelectActivity injectDeviceFamilyControlRuleDaySelectActivity(DeviceFamilyControlRuleDaySelectActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, deviceFamilyControlRuleDaySelectPresenterProvider.get());
        return instance;
    }

    private FamilyControlActivity injectFamilyControlActivity(FamilyControlActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, familyControlPresenterProvider.get());
        return instance;
    }

    private BlackWhiteListActivity injectBlackWhiteListActivity(BlackWhiteListActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, blackWhiteListPresenterProvider.get());
        return instance;
    }

    private AddMore2BlackWhiteListActivity injectAddMore2BlackWhiteListActivity(AddMore2BlackWhiteListActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, addMore2BlackWhiteListPresenterProvider.get());
        return instance;
    }

    private AddMore2WhiteListByEditSelfActivity injectAddMore2WhiteListByEditSelfActivity(AddMore2WhiteListByEditSelfActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, addMore2WhiteListByEditSelfPresenterProvider.get());
        return instance;
    }

    private ConnDeviceBrandActivity injectConnDeviceBrandActivity(ConnDeviceBrandActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, connDeviceBrandPresenterProvider.get());
        return instance;
    }

    private GuestWifiSmartQosActivity injectGuestWifiSmartQosActivity(GuestWifiSmartQosActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, guestWifiSmartQosPresenterProvider.get());
        return instance;
    }

    private SpeedTestHistoryActivity injectSpeedTestHistoryActivity(SpeedTestHistoryActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, speedTestHistoryPresenterProvider.get());
        return instance;
    }

    private FcwActivity injectFcwActivity(FcwActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, fcwPresenterProvider.get());
        return instance;
    }

    private WifiSetActivity injectWifiSetActivity(WifiSetActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, wifiSetPresenterProvider.get());
        return instance;
    }

    private WifiSetSsidPwdActivity injectWifiSetSsidPwdActivity(WifiSetSsidPwdActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, wifiSetSsidPwdPresenterProvider.get());
        return instance;
    }

    private WifiSetTimerActivity injectWifiSetTimerActivity(WifiSetTimerActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, wifiSetTimerPresenterProvider.get());
        return instance;
    }

    private GameSpeedUpActivity injectGameSpeedUpActivity(GameSpeedUpActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, gameSpeedUpPresenterProvider.get());
        return instance;
    }

    private WifiSetChannelActivity injectWifiSetChannelActivity(WifiSetChannelActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, wifiSetChannelPresenterProvider.get());
        return instance;
    }

    private TabConnGuestConnActivity injectTabConnGuestConnActivity(TabConnGuestConnActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, tabConnGuestConnPresenterProvider.get());
        return instance;
    }
    /**
     * Wires the uncached OtherWayResetPswPresenter in the usual Context, StApi, RomApi order.
     */
    private OtherWayResetPswPresenter injectOtherWayResetPswPresenter(OtherWayResetPswPresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    private OtherWayResetPswActivity injectOtherWayResetPswActivity(OtherWayResetPswActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, getOtherWayResetPswPresenter());
        return instance;
    }
    private DeviceFamilyControlV16UpActivity injectDeviceFamilyControlV16UpActivity(DeviceFamilyControlV16UpActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, deviceFamilyControlV16UpPresenterProvider.get());
        return instance;
    }

    private AddDeviceFamilyControlRuleV16UpActivity injectAddDeviceFamilyControlRuleV16UpActivity(AddDeviceFamilyControlRuleV16UpActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, addDeviceFamilyControlRuleV16UpPresenterProvider.get());
        return instance;
    }

    private DeviceFamilyControlRuleDaySelectV16UpActivity injectDeviceFamilyControlRuleDaySelectV16UpActivity(DeviceFamilyControlRuleDaySelectV16UpActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, deviceFamilyControlRuleDaySelectV16UpPresenterProvider.get());
        return instance;
    }

    private FamilyControlV16UpActivity injectFamilyControlV16UpActivity(FamilyControlV16UpActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, familyControlV16UpPresenterProvider.get());
        return instance;
    }
    /**
     * Wires the uncached FamilyControlConfigInitPagePresenter with the same three checked values
     * as every other uncached presenter.
     */
    private FamilyControlConfigInitPagePresenter injectFamilyControlConfigInitPagePresenter(FamilyControlConfigInitPagePresenter instance) {
        BasePresenter_MembersInjector.injectContext(instance,  Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectStApi(instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectRomApi(instance,Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    /**
     * Receives a new FamilyControlConfigInitPagePresenter on each call.
     */
    private FamilyControlConfigInitPageActivity injectFamilyControlConfigInitPageActivity(FamilyControlConfigInitPageActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, getFamilyControlConfigInitPagePresenter());
        return instance;
    }
    /**
     * Adapts getContext() to the Provider interface so it can be handed to presenter factories; it
     * holds no value of its own, only the component reference.
     */
    private static class com_cynoto_gee_di_component_ApplicationComponent_getContext implements Provider<Context> {
        private final ApplicationComponent applicationComponent;

        com_cynoto_gee_di_component_ApplicationComponent_getContext(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Context get() {
            // Re-reads and re-checks the Context on every call; a null result throws a
            // NullPointerException with the given message instead of passing null into a
            // presenter.
            return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for getStApi(), built the same way as the Context one.
     */
    private static class com_cynoto_gee_di_component_ApplicationComponent_getStApi implements Provider<StApi> {
        private final ApplicationComponent applicationComponent;

        com_cynoto_gee_di_component_ApplicationComponent_getStApi(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public StApi get() {
            // Every call reaches the application component; caching, where there is any, happens
            // only in the DoubleCheck wrappers around the presenter factories.
            return Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for getRomApi(), built the same way as the other two.
     */
    private static class com_cynoto_gee_di_component_ApplicationComponent_getRomApi implements Provider<RomApi> {
        private final ApplicationComponent applicationComponent;

        com_cynoto_gee_di_component_ApplicationComponent_getRomApi(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public RomApi get() {
            // Throws a NullPointerException if the application component returns null for RomApi.
            return Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the one required input before the component can be created; it can be reused, and
     * every build() produces a separate component with its own presenter caches.
     */
    public static final class Builder {
        /**
         * Stays null until applicationComponent(...) is called; build() checks it.
         */
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Returns this builder so the calls can be chained; calling it again replaces the stored
         * component, and only the last value reaches build().
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Rejects a null argument right away with a NullPointerException, so the field is
            // never set back to null once assigned.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Creates a new component on each call; two calls give two components with separate
         * presenter caches, so for example two LoginActivity screens injected by different
         * components get different LoginPresenters.
         */
        public ActivityComponent build() {
            // Throws an IllegalStateException naming ApplicationComponent if
            // applicationComponent(...) was never called, before any construction or wiring
            // happens.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            // The constructor runs initialize(), so the returned component is fully wired and
            // ready for any inject call.
            return new DaggerActivityComponent(applicationComponent);
        }
    }
}
