/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.cmsUtils: its helpers (resources by name,
 * byte and address conversions, the phone's mobile data switch) and what the SDK keeps for the
 * host app. The host declares none of the maker's meta-data and has no maker's account token;
 * the maker's own coding of the stored access token is not had, so the token is kept as it is.
 */
package com.cms.iermu;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class cmsUtils {

    /** A camera of the user's camera cloud account. */
    public static class baiduDevStruct implements Serializable {
        public String devID;
        public String devDesc;
        public int devStatus;
    }

    /** The user of a camera cloud account. */
    public static class baiduUserStruct {
        public String strUID;
        public String strUName;
    }

    /** True only in the maker's own app. */
    public static boolean m_bCmsApp = false;

    /** The resource id of this name and type in the context's package, or 0. */
    public static int getRes(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The maker's meta-data value of this key: the host declares none. */
    public static String getMetaValue(String key) {
        return null;
    }

    /** The maker's own account token: none. */
    public static String getIermuToken() {
        return null;
    }

    /** The screen to open when setup ends, if the host set one: none. */
    public static Class<?> getNextActivity() {
        return null;
    }

    /** The progress dialog that the SDK's camera calls report to; no camera call runs here. */
    public static void setPrgDlg(ProgressDialog dialog) {
    }

    /** The account whose id the SDK's camera calls send; no camera call runs here. */
    public static void setPcsUID(baiduUserStruct user) {
    }

    /** The access token as it is to be stored. */
    public static String newStr(String token) {
        return token;
    }

    /** The access token as it was stored. */
    public static String getMyKey(String stored) {
        return stored;
    }

    /** The parts of s between the separators (an empty last part is kept); none for null. */
    public static String[] split(String s, String separator) {
        return s == null ? new String[0] : s.split(Pattern.quote(separator), -1);
    }

    public static int toint(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int setOption(int bits, int mask, boolean on) {
        return on ? bits | mask : bits & ~mask;
    }

    /** An IPv4 address as WifiInfo gives it (lowest byte first) in dotted form. */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }

    /** The value in network byte order. */
    public static byte[] htonl(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** Four bytes from offset as an int, in network byte order when bigEndian. */
    public static int ByteArrayToint(byte[] b, int offset, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = bigEndian ? 24 - 8 * i : 8 * i;
            value |= (b[offset + i] & 0xff) << shift;
        }
        return value;
    }

    /** Whether mobile data is on, by the ConnectivityManager method of this name; false if it can't be read. */
    public static boolean getMobileDataStatus(Context context, String getter) {
        try {
            Object manager = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod(getter);
            method.setAccessible(true);
            return (Boolean) method.invoke(manager);
        } catch (Exception e) {
            return false;
        }
    }

    /** Switches mobile data on or off where the platform lets an app do so. */
    public static void setMobileDataStatus(Context context, boolean enabled) {
        try {
            Object manager = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(manager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
