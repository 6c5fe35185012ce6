/*
 * Checks whether a MAC address belongs to a blacklist. The Blacklist overload only unwraps the
 * device list and passes it on; the list overload compares addresses after removing colons from
 * both sides, ignoring letter case.
 */
package com.cynoto.domain.model.tools;

import android.text.TextUtils;

import com.cynoto.domain.model.inter.ConnDevice;

import java.util.List;

public class BlacklistModel {

    
    /**
     * A null blacklist counts as not blacklisted, so callers need no null check before asking.
     */
    public static boolean isInBlacklistByMac (Blacklist blacklist, String  sourceMac) {
        if (null == blacklist) {
            return false;
        }

        return isInBlacklistByMac(blacklist.getBlackDevices(), sourceMac);
    }

    /**
     * Returns false for a null or empty list or an empty source. For example "AA:BB:CC:DD:EE:FF"
     * matches a device MAC "aabbccddeeff"; only colons are removed, so a MAC written with hyphens
     * will not match one written with colons.
     */
    public static boolean isInBlacklistByMac (List<ConnDevice> datalist,
                                              String  sourceMac) {
        if (null == datalist || datalist.size() == 0
                || TextUtils.isEmpty(sourceMac)) {

            //当自身列表为空，或者目标为空时
            return false;
        }

        //将需要查询的MAC清理为可以对比的格式
        String source = sourceMac.replace(":", "");

        for (ConnDevice connDevice : datalist) {
            String mac = connDevice.getMac();
            // Devices with no MAC are skipped, not treated as a match.
            if (!TextUtils.isEmpty(mac)) {
                //将设备MAC清理为可以对比的格式
                mac = mac.replace(":", "");
                if (source.equalsIgnoreCase(mac)) {
                    return true;
                }
            }
        }

        return false;
    }
}
