package com.cynoto.presenter.vpn.config;

/**
 * The OpenVPN configuration screen, as its presenter tells it what happened.
 */
public interface OpenVPNConfigView {

    /**
     * The router's OpenVPN client is "stopped", "dailing" or "running".
     */
    void onStateChanged(String state);

    /**
     * The client's log; null when the router has none.
     */
    void showLog(String log);

    void showLoading(String msg);

    void hideLoading();

    void showErrorToast(String msg);
}
