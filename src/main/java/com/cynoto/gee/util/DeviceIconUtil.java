package com.cynoto.gee.util;

import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.gee.R;

public class DeviceIconUtil {

    public static String getDeviceIconUrl(String iconName) {
        // A null or empty name falls back to the default drawable, and any other name is appended
        // as is, without encoding.
        if(TextUtils.isEmpty(iconName)) {
            return "res:///" + R.drawable.default_device_icon;
        } else {
            return "https://static.example/ued/app/app6/device_logo/" + iconName;
        }
    }

    public static String getDeviceEnzdIconUrl(boolean isDefaultBg) {
        if(isDefaultBg) {
            return "res:///" + R.drawable.ic_enzd_inner_default;
        } else {
            return "res:///" + R.drawable.ic_enzd_inner;
        }
    }

    public static String getDeviceUsbCameraIconUrl() {
        return "res:///" + R.drawable.ic_camera_inner;
    }

    /**
     * 获取设备图标Uri
     * @param deviceIcon 设备图标名称
     * @return 设备图标Uri
     */
    public static Uri getDeviceIconUri(String deviceIcon) {
        return Uri.parse(getDeviceIconUrl(deviceIcon));
    }
}
