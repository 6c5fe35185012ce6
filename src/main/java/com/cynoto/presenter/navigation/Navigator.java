package com.cynoto.presenter.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.model.web.WebParcel;
import com.cynoto.ui.web.WebLoader;

import java.util.List;

/**
 * 旧版页面的导航：按 intent 打开旧版页面（类名）和主版本的页面、网页。
 * Login, main and back are instance methods (getInstance()); the pages are static.
 */
public class Navigator {

    /** 旧版登录页 */
    static final String LOGIN_PAGE = "com.cynoto.ui.user.UserLoginActivity";
    static final String CONFIGURE_PAGE = "com.cynoto.ui.router.OneConfigureActivity";
    static final String ROM_INFO_PAGE = "com.cynoto.ui.router.RouterHardwareInfoActivity";
    static final String WIFI_SETTING_PAGE = "com.cynoto.ui.router.WIFINameAndPwdSettingActivity";

    private static Navigator instance;

    protected Navigator() {
    }

    public static synchronized Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    static Intent pageIntent(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    // ---- login ----

    /** The old login page; from goes to it as the "from" extra when given. */
    public void openLogin(Context context, String from) {
        Intent intent = pageIntent(context, LOGIN_PAGE).putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void toLogin(Activity activity) {
        openLogin(activity, null);
    }

    /** The login page for a result: the caller learns in onActivityResult whether the user logged in. */
    public void toLogin(Activity activity, String from, int requestCode) {
        activity.startActivityForResult(pageIntent(activity, LOGIN_PAGE).putExtra("from", from), requestCode);
    }

    public void startLogin(Activity activity, String from) {
        openLogin(activity, from);
    }

    public void startLogin(Activity activity, String from, int requestCode) {
        toLogin(activity, from, requestCode);
    }

    public void gotoLogin(Activity activity, String from, int requestCode) {
        toLogin(activity, from, requestCode);
    }

    // ---- main, back ----

    /** The main version's main page. */
    public void openMain(Context context, String from) {
        com.cynoto.gee.mvp.view.navigator.Navigator.main(context, from);
    }

    public void openHome(Context context, String from) {
        openMain(context, from);
    }

    public void toMain(Activity activity) {
        openMain(activity, null);
    }

    /** Opens the main page and closes this one, fading when animated. */
    public void goToMain(Activity activity, boolean animated) {
        openMain(activity, null);
        activity.finish();
        if (animated) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void back(Activity activity, String page) {
        activity.finish();
    }

    /**
     * Closes the old pages opened after the named one (by simple class name). When the named page
     * is not among them, e.g. the main page, every old page above it is closed.
     */
    public void backTo(Activity activity, String page) {
        List<Activity> activities = Gl.getInstance().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.getClass().getSimpleName().equals(page)) {
                return;
            }
            if (a != activity) {
                a.finish();
            }
        }
    }

    // ---- old pages ----

    /** The router configuration page; extras may be null. */
    public static void openConfigure(Activity activity, Bundle extras) {
        Intent intent = pageIntent(activity, CONFIGURE_PAGE);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public static void openRomInfo(Activity activity) {
        activity.startActivity(pageIntent(activity, ROM_INFO_PAGE));
    }

    public static void openWifiSetting(Activity activity) {
        activity.startActivity(pageIntent(activity, WIFI_SETTING_PAGE));
    }

    // ---- main version's pages ----

    /** 极卫星（扩展器）配置 */
    public static void openJwx(Activity activity) {
        com.cynoto.gee.mvp.view.navigator.Navigator.jump2StarRelayConfig(activity, null);
    }

    public static void startAddAp(Context context) {
        openJwx((Activity) context);
    }

    // ---- web pages ----

    public static void openNetworkSetting(Activity activity) {
        WebLoader.loadNetworkSetting(activity);
    }

    public static void openNetworkDiagnose(Activity activity) {
        WebLoader.loadDiagnose(activity);
    }

    public static void openVpnInstructions(Activity activity) {
        WebLoader.loadOpenVpnInstructionsPage(activity);
    }

    public static void openProtectNetwork(Activity activity) {
        WebLoader.loadProtectNetwork(activity);
    }

    /** 防护介绍页 */
    public static void showProtectNetworkGuide(Activity activity) {
        WebLoader.loadStarIntroduce(activity);
    }

    public static void openStore(Activity activity) {
        WebLoader.loadGeeStore(activity);
    }

    /** The store without a token, for a user who is not logged in. */
    public static void openPurchasePage(Activity activity) {
        WebLoader.loadGeeStoreAtLogin(activity);
    }

    public static void openPrivacyPolicy(Context context) {
        WebLoader.loadUserAgreement(context);
    }

    /** 路由器本地管理页 */
    public static void openBackstage(Context context) {
        WebLoader.loadTwxLocal(context);
    }

    public static void openBindPage(Context context, int requestCode) {
        WebLoader.bindRouter(context);
    }

    public static void openUrl(Activity activity, String url) {
        WebLoader.loadWebFromOuter(activity, url);
    }

    public static void openUnicom(Activity activity, String url) {
        WebLoader.loadUnicomSpeedUpRocket(activity, url);
    }

    public static void openSpeedUp(Activity activity, String url) {
        WebLoader.loadUnicomSpeedUp(activity, url);
    }

    public static void openWeb(Activity activity, WebParcel parcel) {
        openWeb(activity, parcel, -1);
    }

    /** The page for a result: the caller hears in onActivityResult when it closes (-1: no result). */
    public static void openWeb(Activity activity, WebParcel parcel, int requestCode) {
        WebLoader.loadWeb(activity, new WebData().setUrl(parcel.getUrl()).setTitle(parcel.getTitle())
                .setIsUseSetTitle(!TextUtils.isEmpty(parcel.getTitle())).setPostData(parcel.getPostData()), requestCode);
    }

    public static void openWebPage(Activity activity, WebParcel parcel) {
        openWeb(activity, parcel);
    }

    /**
     * 插件设置页：the plugin's page with the router id, plugin id and token posted, as the main
     * version opens it. rid null means the current router.
     */
    public static void openPlugin(Activity activity, int requestCode, PluginInfo plugin, String rid,
                                  boolean showUninstall) {
        if (TextUtils.isEmpty(rid)) {
            rid = RouterManager.getCurrentRouterId();
        }
        String url = plugin.getUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rid)) {
            return;
        }
        WebData webData = new WebData().setIsPluginCanUninstall(showUninstall)
                .setUrl(url + (url.contains("?") ? "&" : "?") + "android_client_ver=" + GeeApplication.appVersionCode)
                .setPostData("rid=" + rid + "&sid=" + plugin.getId() + "&token=" + UserManager.getCurrentUserToken());
        if (showUninstall) {
            webData.setRightBtnText(activity.getString(R.string.plugin_uninstall)).setIsShowRightBtn(true)
                    .setRightBtnLoadJsFunction("uninstallApp()");
        }
        WebLoader.loadWeb(activity, webData, requestCode);
    }

    // ---- smart devices: the main version's device pages, found by the device's model ----

    /** By the device's type; a device that carries only its model (the add screen's copy), by that. */
    static SmartHomeDevice findSmartHomeDevice(SmartDevice device) {
        return SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(
                device.getType() != null ? device.getType() : device.getModel());
    }

    /** 添加设备：the device type's setup page. */
    public static void openDeviceDetail(Context context, SmartDevice device) {
        SmartHomeDevice type = findSmartHomeDevice(device);
        if (type == null) {
            return;
        }
        WebLoader.loadSmartHomeAdd(context, RouterManager.getCurrentRouterId(), type);
    }

    public static void openBindDevice(Activity activity, SmartDevice device) {
        openDeviceDetail(activity, device);
    }

    /** 设备控制：the device type's control page, for this device. */
    public static void openDeviceControl(Activity activity, SmartDevice device) {
        SmartHomeDevice type = findSmartHomeDevice(device);
        if (type == null) {
            return;
        }
        String rid = RouterManager.getCurrentRouterId();
        WebLoader.loadWeb(activity, new WebData().setUrl(type.getOperateUrl()).setTitle(device.getName())
                .setIsUseSetTitle(true).setRid(rid).setIotId(device.getId())
                .setPostData("rid=" + rid + "&token=" + UserManager.getCurrentUserToken()
                        + "&device_id=" + device.getId() + "&deviceType=" + type.getDeviceType()));
    }

    public static void openBindedDeviceDetail(Activity activity, SmartDevice device) {
        openDeviceControl(activity, device);
    }

    public static void openDevicePage(Activity activity, SmartDevice device) {
        openDeviceControl(activity, device);
    }

    // ---- payment ----

    /**
     * 支付宝测试：pays a test order through the Alipay SDK, off the main thread, and shows its
     * answer.
     */
    public static void startAlipayTest(Activity activity) {
        DeviceNavigator.openAlipay(activity, null);
    }
}
