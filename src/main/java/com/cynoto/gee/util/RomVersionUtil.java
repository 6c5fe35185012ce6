/*
 * Compares firmware version strings against fixed thresholds; the comparison itself is done by
 * VersionUtil, the current version is read from RouterManager, and each numbered wrapper passes
 * one of the constants.
 */
package com.cynoto.gee.util;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.support.uitl.VersionUtil;

public class RomVersionUtil {

    public static final String ROM_V_1_2 = "1.2";
    public static final String ROM_V_1_2_6 = "1.2.6";
    public static final String ROM_V_1_2_10 = "1.2.10";
    public static final String ROM_V_1_3 = "1.3";
    public static final String ROM_V_1_4 = "1.4";
    public static final String ROM_V_1_5 = "1.5";
    public static final String ROM_V_1_6 = "1.6";

    /**
     * 判断固件版本是高于版本限制
     *
     * @param currentRomVersion 固件当前版本
     * @param limitRomVersion   固件对比版本
     */
    public static boolean isRomVersionAboveLimit(String currentRomVersion, String limitRomVersion) {
        return VersionUtil.isVersionAAboveLimitB(currentRomVersion, limitRomVersion);
    }

    /**
     * 判断当前的固件版本是高于版本限制
     *
     * @param limitRomVersion
     */
    public static boolean isCurrentRomVersionAboveLimit(String limitRomVersion) {
        // The version is read from RouterManager on every call; nothing is cached here.
        String currentRomVersion = RouterManager.getCurrentRomVersion();
        return isRomVersionAboveLimit(currentRomVersion, limitRomVersion);
    }

    public static boolean isCurrentRomVersionAboveLimit_V_1_2() {
        return isCurrentRomVersionAboveLimit(ROM_V_1_2);
    }

    public static boolean isCurrentRomVersionAboveLimit_V_1_2_6() {
        return isCurrentRomVersionAboveLimit(ROM_V_1_2_6);
    }

    public static boolean isCurrentRomVersionAboveLimit_V_1_2_10() {
        return isCurrentRomVersionAboveLimit(ROM_V_1_2_10);
    }

    public static boolean isCurrentRomVersionAboveLimit_V_1_3() {
        return isCurrentRomVersionAboveLimit(ROM_V_1_3);
    }

    public static boolean isCurrentRomVersionAboveLimit_V_1_4() {
        return isCurrentRomVersionAboveLimit(ROM_V_1_4);
    }

    public static boolean isCurrentRomVersionAboveLimit_V_1_5() {
        return isCurrentRomVersionAboveLimit(ROM_V_1_5);
    }

    public static boolean isCurrentRomVersionAboveLimit_V_1_6() {
        return isCurrentRomVersionAboveLimit(ROM_V_1_6);
    }
}
