/*
 * Maps raw device and disk values to display text through string resources reached via the
 * GeeApplication instance, falling back to the raw value when no resource matches.
 */
package com.cynoto.gee.util;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;

public class ResUtil {

    /**
     * Renaming needs both nick and mac: nicks starting with android- or android_ (lower or upper
     * first letter) become a generic label, and two exact nick values become a label filled with
     * the last four MAC characters, so "aa:bb:cc:dd:ee:ff" gives "EEFF"; an empty nick becomes the
     * unknown label, and a nick with an empty mac is kept.
     */
    public static String pickAndroidDevice(String nick, String mac) {
        String res = nick;
        if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(mac)) {
            if (nick.startsWith("android-") || nick.startsWith("Android-") || nick.startsWith("android_") || nick.startsWith("Android_")) {
                res = GeeApplication.getInstance().getString(R.string.android_device);
            } else if (nick.equals("HC6341") || nick.equals("HC5641")) {
                String macStr = mac.replace(":", "").toUpperCase();
                // A MAC shorter than four characters after removing colons makes substring throw.
                int length = macStr.length();
                res = String.format(GeeApplication.getInstance().getString(R.string.geek_stalite), macStr.substring(length - 4));
            } else {
                res = nick;
            }
        } else {
            if (TextUtils.isEmpty(nick)) {
                res = GeeApplication.getInstance().getString(R.string.unknow);
            }
        }
        return res;
    }

    /**
     * Resolves a resource by name and type in the app's own package; Resources.getIdentifier
     * returns 0 when no such resource exists.
     */
    public static int getResIdentifier(String name, String type) {
        return GeeApplication.getInstance().getResources().getIdentifier(name, type, GeeApplication.getInstance().getPackageName());
    }

    public static int getResIdentifierDrawable(String name) {
        return getResIdentifier(name, "drawable");
    }

    public static int getResIdentifierString(String name) {
        return getResIdentifier(name, "string");
    }

    /**
     * 用于设置磁盘类型显示的名字
     *
     * @param diskType
     * @return
     */
    public static String getDiskDisplayNameByType(String diskType) {
        // Looks up a string named disk_type_ plus the type, and returns the type itself when that
        // name is not defined.
        int id = getResIdentifierString("disk_type_" + diskType);
        return id == 0 ? diskType : GeeApplication.getInstance().getString(id);
    }

    /**
     * 用于获取磁盘状态描述
     *
     * @param diskStatus
     * @return
     */
    public static String getDiskDisplayStatusDescByStatus(String diskStatus) {
        // Same lookup with the disk_status_ prefix, returning the raw status when no string
        // matches.
        int id = getResIdentifierString("disk_status_" + diskStatus);
        return id == 0 ? diskStatus : GeeApplication.getInstance().getString(id);
    }
}
