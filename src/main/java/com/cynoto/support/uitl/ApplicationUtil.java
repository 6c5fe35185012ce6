/*
 * Static helpers that ask ActivityManager and PackageManager about processes and packages. Three
 * methods scan getRunningAppProcesses: one matches the context's own package name, one matches the
 * fixed APP_PACKAGE_NAME, and one matches by pid. The others read ApplicationInfo to report
 * whether a package exists and to return this app's label or icon id. No state is kept between
 * calls.
 */
package com.cynoto.support.uitl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cynoto.support.log.LogUtil;

import java.util.Iterator;
import java.util.List;

public class ApplicationUtil {

    /**
     * 本应用包名
     */
    public static final String APP_PACKAGE_NAME = "com.cynoto";

    /**
     * 判断应用是否在后台运行
     *
     * @param context
     * @return true在 false不在
     */
    public static boolean isRunningBackground(Context context) {
        boolean flag = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo running : runningAppProcesses) {
            // Only a process whose name equals this app's package counts; processes with any other
            // name are skipped.
            if (!running.processName.equals(context.getPackageName())) {
                continue;
            }
            // Only IMPORTANCE_BACKGROUND counts as background; any other importance, such as
            // visible or service, is logged and reported as foreground.
            if (running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                LogUtil.logNormalError("应用在后台:" + running.processName);
                flag = true;
            } else {
                LogUtil.logNormalError("应用在前台:" + running.processName);
            }
            // The first matching process decides the result; if no process matches, the method
            // returns false.
            break;
        }
        return flag;
    }

    private static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 判断程序是否运行着
     *
     * @param context
     * @return true 正在运行,false 未在运行
     */
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        for (int i = 0; i < lists.size(); i++) {
            // Compares with the fixed APP_PACKAGE_NAME, not context.getPackageName(), and needs an
            // exact match, so "com.cynoto:push" would not count.
            if (APP_PACKAGE_NAME.equals(lists.get(i).processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查包是否存在
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // Only existence matters here. GET_UNINSTALLED_PACKAGES also finds packages that
                // were uninstalled with their data kept, and NameNotFoundException means the
                // package is absent.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param pid 进程的id
     * @return 返回进程的名字
     */
    public static String getProcessName(Context context, int pid) {
        // Stays null when the list is null or no process has the given pid.
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = activityManager.getRunningAppProcesses();
        if (l != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }
        }
        return processName;
    }

    /**
     * 获取应用名字
     *
     * @return 返回应用名字
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            // A failed lookup of this app's own package is swallowed and leaves applicationInfo
            // null.
            applicationInfo = packageManager.getApplicationInfo(
                    getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // getApplicationLabel returns a CharSequence, which is cast to String here.
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public static int getApplicationIcon(Context context) {
        // Stays 0 when the lookup fails or the manifest sets no icon; otherwise it holds a
        // drawable resource id.
        int applicationIcon = 0;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != appInfo) {
            applicationIcon = appInfo.icon;
        }
        return applicationIcon;
    }
}
