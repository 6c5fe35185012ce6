/*
 * Stand-in for the camera maker's SDK's Baidu PCS client, com.cms.iermu.baidu.pcs.pcs (the
 * camera cloud: the user's Baidu account, its cameras and their live streams). No network: no
 * camera cloud can be reached from this build, so the account holds no camera. The camera list
 * is empty, there is no live address and no user, and the calls that would need the cloud (a
 * token for an authorization code, registering a token or a camera) report an error.
 */
package com.cms.iermu.baidu.pcs;

import com.cms.iermu.baidu.pcsErr;
import com.cms.iermu.cmsUtils;

public class pcs {

    /** The camera cloud's address (production unless set to utils.IERMU_URL_DEV). */
    public static String m_strUrl = "https://pcs.camera-cloud.example/";

    private static final int ERR_NO_CLOUD = -1;
    private static final String NO_CLOUD = "camera cloud not reachable";

    /** The cameras of the token's account: none. */
    public static cmsUtils.baiduDevStruct[] getMyCamList(String accessToken, pcsErr err) {
        err.set(0, "");
        return new cmsUtils.baiduDevStruct[0];
    }

    /** The live stream of a camera: none, as no camera is online. */
    public static String getLivePlayAddr(String accessToken, String devId, pcsErr err) {
        err.set(ERR_NO_CLOUD, NO_CLOUD);
        return null;
    }

    public static cmsUtils.baiduUserStruct getUserInfo(String accessToken) {
        return null;
    }

    /** The user of the token that was registered last: none. */
    public static cmsUtils.baiduUserStruct getUserInfo() {
        return null;
    }

    /** {access token, refresh token} for an authorization code. */
    public static String[] getAccessToken(String code, pcsErr err) {
        err.set(ERR_NO_CLOUD, NO_CLOUD);
        return new String[2];
    }

    public static void addAccessToken(String accessToken, String refreshToken, pcsErr err) {
        err.set(ERR_NO_CLOUD, NO_CLOUD);
    }

    public static void addDevice(String devId, String uid, String name, pcsErr err) {
        err.set(ERR_NO_CLOUD, NO_CLOUD);
    }

    /** {access token, refresh token} of the maker's own account (development server). */
    public static String[] getTokenFromIermu(String clientId, String clientSecret, String user, String password,
            String scope, pcsErr err) {
        err.set(ERR_NO_CLOUD, NO_CLOUD);
        return new String[2];
    }

    /** The access token of the maker's own account. */
    public static String getTokenFromIermu(String clientId, String user, String password, String scope, pcsErr err) {
        err.set(ERR_NO_CLOUD, NO_CLOUD);
        return null;
    }
}
