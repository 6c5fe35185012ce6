package com.cynoto.app.compat;

import com.cynoto.Gl;
import com.cynoto.R;

/**
 * 设备图标：the packaged icon of a device type, comid_<type>_online or _offline; a type without its
 * own icon gets type 0's. No brand icons are packaged, so the brand picks none.
 */
public class DeviceIconHelper {

    private static DeviceIconHelper instance;

    public static synchronized DeviceIconHelper getInstance() {
        if (instance == null) {
            instance = new DeviceIconHelper();
        }
        return instance;
    }

    public int getIconRes(String type, String brand, boolean online) {
        String state = online ? "_online" : "_offline";
        int res = Gl.getContext().getResources().getIdentifier("comid_" + type + state, "drawable",
                Gl.getContext().getPackageName());
        if (res != 0) {
            return res;
        }
        return online ? R.drawable.comid_0_online : R.drawable.comid_0_offline;
    }
}
