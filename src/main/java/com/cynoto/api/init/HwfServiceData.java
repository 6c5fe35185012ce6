package com.cynoto.api.init;

import android.text.TextUtils;

import com.cynoto.api.params.RomData;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.router.SystemConfig;

import java.util.HashMap;

/**
 * 请求所需的服务数据：User-Agent，以及每台路由器的私有云数据(RomData)。
 */
public class HwfServiceData {

    public static String getUserAgent() {
        return "App/Android CynoTo/" + HwfApiConnection.APP_VERSION_CODE;
    }

    /**
     * rid → RomData. An entry is built on first use from what the BindMac path stored in
     * RouterManager (the router and its RouterAuth with the client_secret); the unbound Star/RPT
     * the phone is connected to (SystemConfig, rid = its mac) gets one with an empty secret. No
     * auth means no RomData, and RomApiModule reports RomApiNeedAuthException for the rid; an auth
     * error removes the entry, so the next request reads the new secret.
     */
    public static class RomDataModule {

        private static final int TIME_OUT = 30;

        private static HashMap<String, RomData> romDatas = new HashMap<>();

        public synchronized static RomData getRomDataByRid(String rid) {
            if (TextUtils.isEmpty(rid)) {
                return null;
            }
            RomData romData = romDatas.get(rid);
            // An entry made for another user (before a logout) is made again for this one.
            if (romData != null && !UserManager.buildClientId().equals(romData.getClientId())) {
                romData = null;
            }
            if (romData == null) {
                Router router = RouterManager.sharedInstance().getRouterById(rid);
                if (router != null) {
                    RouterAuth auth = RouterManager.sharedInstance().getAuthByRid(rid);
                    if (auth != null) {
                        romData = new RomData().setRouterMac(router.getMac())
                                .setClientSecret(auth.getClientSecret())
                                .setUid(router.getOwnerUserId())
                                .setClientId(UserManager.buildClientId())
                                .setTimeOut(TIME_OUT)
                                .setUseLocalToken(auth.isLocalAuth());
                        romDatas.put(rid, romData);
                    }
                } else {
                    SystemConfig systemConfig = RouterManager.sharedInstance().getSystemConfig();
                    if (systemConfig != null && rid.equals(systemConfig.getMac())) {
                        romData = new RomData().setRouterMac(systemConfig.getMac())
                                .setClientSecret("")
                                .setClientId(UserManager.buildClientId())
                                .setTimeOut(TIME_OUT)
                                .setUseLocalToken(false);
                        romDatas.put(rid, romData);
                    }
                }
            }
            return romData;
        }

        public synchronized static void removeRomDataByRid(String rid) {
            romDatas.remove(rid);
        }
    }
}
