/*
 * Holds global build switches and one mutable static flag that records whether the V1 API path is
 * in use; canUserV1 sets that flag from a version check and returns the same result.
 */
package com.cynoto.support;

import com.cynoto.support.uitl.VersionUtil;

/**
 * description: 用于统同一控制应用全局常量变量
 */
public class ReleaseConstant {

    public static final boolean ISDEBUG = true;
    public static final boolean OpenStrictMode = false;

    /**
     * Starts true and stays so until canUserV1 or notUseV1Api changes it.
     */
    public static boolean isUseRomV1 = true;

    public static boolean canUserV1(String version) {
        if (VersionUtil.isVersionAAboveLimitB(version, "1.2")) {
            useV1Api();
            return true;
        } else {
            notUseV1Api();
            return false;
        }
    }


    public static void useV1Api() {
        ReleaseConstant.isUseRomV1 = true;
    }

    public static void notUseV1Api() {
        ReleaseConstant.isUseRomV1 = false;
    }

}
