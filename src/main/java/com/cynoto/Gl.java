package com.cynoto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;

import com.cynoto.model.UserSession;
import com.cynoto.support.uitl.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面的全局入口：应用上下文、版本名、主线程 Handler、打开着的页面和登录状态。
 * The app is started by GeeApplication; this reads from it, so it is usable once the application
 * has been created.
 */
public class Gl extends ContextWrapper {

    private static Gl instance;

    /** 版本名，GeeApplication 启动时读出 */
    public static String versionName = GeeApplication.appVersionName;

    /** 裁剪页保存的头像，资料页在裁剪返回后读取 */
    private static Bitmap croppedBitmap;

    /** Activities register themselves in onCreate and leave in onDestroy. */
    private final List<Activity> activities = new ArrayList<Activity>();

    private final LoginStatus loginStatus = new LoginStatus();

    private Gl(Context base) {
        super(base);
        // 旧版页面用 ImageLoader 的单例显示网络图片，并在离开时 stop 它
        ImageUtil.getImageLoader(base);
    }

    public static synchronized Gl getInstance() {
        if (instance == null) {
            instance = new Gl(GeeApplication.getAppContext());
        }
        return instance;
    }

    public static Gl getApp() {
        return getInstance();
    }

    public static Context getContext() {
        return GeeApplication.getAppContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getVersionName() {
        return GeeApplication.appVersionName;
    }

    public static Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    public static void setCroppedBitmap(Bitmap bitmap) {
        croppedBitmap = bitmap;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /** The application's main-thread handler. */
    public Handler getHandler() {
        return GeeApplication.getInstance().getHandler();
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    /**
     * 登录状态：读取当前会话，会话即主版本的同一个用户。
     */
    public static class LoginStatus {
        public boolean isLogin() {
            return UserSession.getInstance().isLoggedIn();
        }
    }
}
