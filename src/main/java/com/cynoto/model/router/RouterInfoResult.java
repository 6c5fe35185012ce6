package com.cynoto.model.router;

import com.cynoto.domain.mapper.openapi.DirectRouterInfoMapper;
import com.cynoto.domain.model.router.DirectRouterInfo;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.Request;

/**
 * The LAN probe's answer (router_info), as the login screen judges the router the phone is on:
 * read by the main version's mapper, with the user's own routers for the binding.
 */
public class RouterInfoResult {

    private DirectRouterInfo info;

    /**
     * Reads app_data; fails when the answer is no router's.
     */
    public RouterInfoResult parse(Request request, ApiResponse response) {
        info = new DirectRouterInfoMapper().transform(response.json);
        if (info == null || !info.isConnectedCynoto()) {
            throw new IllegalStateException("no router answered the probe");
        }
        return this;
    }

    public String getMac() {
        return info.getMac();
    }

    /**
     * The router works as a satellite (repeater) of another one.
     */
    public boolean isLoginState() {
        return info.isRpt();
    }

    /**
     * Out of the box: its setup has not been done yet.
     */
    public boolean isNewVersion() {
        return info.getSetupDone() == 0;
    }

    /**
     * Its owner has accepted the agreement (it is no longer as it left the factory).
     */
    public boolean isInitialized() {
        return info.isInit();
    }

    public boolean isBoundToCurrentUser() {
        return RouterManager.getInstance().findByMac(getMac()) != null;
    }

    /**
     * Not one of the user's routers, so the user may ask to bind it.
     */
    public boolean canBind() {
        return !isBoundToCurrentUser();
    }
}
