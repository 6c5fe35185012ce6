/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.baidu.utils: the addresses of the camera
 * cloud's authorization server and of its development server. The stand-in's own placeholders:
 * no camera cloud is reached from this build (see pcs).
 */
package com.cms.iermu.baidu;

public class utils {

    public static final String IERMU_AUTH_URL = "https://auth.camera-cloud.example/";
    public static final String IERMU_URL_DEV = "https://dev.camera-cloud.example/";
}
