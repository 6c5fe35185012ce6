/*
 * Stand-in for the camera maker's SDK's native library, com.cms.iermu.cms.cmsNative. The library
 * is not had, so it knows no camera's access point or login password: both are empty.
 */
package com.cms.iermu.cms;

public class cmsNative {

    public static String getIpcApPwd(String model) {
        return "";
    }

    public static String getIpcLogPwd(String model) {
        return "";
    }
}
