package com.cynoto.presenter.vpn.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.cachetrans.OpenVpnCacheTrans;
import com.cynoto.domain.model.inter.OpenVpnUserInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.Presenter;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * OpenVPN配置：the router's OpenVPN client (its state, its log, connect and disconnect), and the
 * account the user keeps on this phone for each router, by the router's MAC. While the router
 * dials after a connect, its state is asked for again every second.
 */
public class OpenVPNConfigPresenter implements Presenter, ApiCallback {

    private static final String STATE_DIALING = "dailing";
    private static final long POLL_DELAY = 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!activity.isFinishing()) {
                start();
            }
        }
    };
    private OpenVPNConfigView view;
    private Router router;

    public OpenVPNConfigPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView(OpenVPNConfigView view) {
        this.view = view;
    }

    /**
     * The router the profile is for; without one, the current router.
     */
    public void setRouter(Router router) {
        this.router = router;
    }

    private ApiRequest call(ApiAction action) {
        return new ApiRequest(action, router != null ? router : RouterManager.getCurrentRouter());
    }

    /**
     * Asks for the client's state.
     */
    public void start() {
        ApiClient.send(activity, this, call(ApiAction.OPENAPI_VPN_STATUS_GET));
    }

    public void loadLog() {
        ApiClient.send(activity, this, call(ApiAction.OPENAPI_VPN_LOG_GET));
    }

    /**
     * With connect, the router takes the profile (sent in Base64) and dials; the account goes
     * along only when both its name and password are given. Without connect, only the state is
     * asked for.
     */
    public void connect(String config, String username, String password, boolean connect) {
        if (!connect) {
            start();
            return;
        }
        ApiRequest request = call(ApiAction.OPENAPI_VPN_CONFIG_START)
                .put("config_file_data", Base64.encodeToString(config.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            request.put("username", username).put("password", password);
        }
        ApiClient.send(activity, this, request);
    }

    public void disconnect() {
        handler.removeCallbacks(poll);
        ApiClient.send(activity, this, call(ApiAction.OPENAPI_VPN_STOP));
    }

    public void saveInfo(String mac, String username, String password, String path) {
        ClientDataManager.synchSaveCache(mac, new OpenVpnUserInfo().setVpnUserName(username).setVpnUserPwd(password)
                .setVpnFilePath(path), new OpenVpnCacheTrans());
    }

    /**
     * Forgets the router's account: an empty one takes its place.
     */
    public void deleteInfo(String mac) {
        ClientDataManager.synchSaveCache(mac, new OpenVpnUserInfo(), new OpenVpnCacheTrans());
    }

    /**
     * Fills the fields with the account kept for the router; without one they stay as they are.
     */
    public void loadSavedInfo(String mac, EditText usernameEdit, EditText passwordEdit, TextView pathText) {
        OpenVpnUserInfo info = ClientDataManager.synchLoadCache(mac, new OpenVpnCacheTrans());
        if (info != null) {
            usernameEdit.setText(info.getVpnUserName());
            passwordEdit.setText(info.getVpnUserPwd());
            pathText.setText(info.getVpnFilePath());
        }
    }

    @Override
    public void onRequestStart(ApiRequest request, ResultCode resultCode) {
        if (resultCode != ResultCode.ok) {
            view.showErrorToast(resultCode.getMessage());
        } else if (request.getAction() == ApiAction.OPENAPI_VPN_CONFIG_START
                || request.getAction() == ApiAction.OPENAPI_VPN_STOP) {
            view.showLoading(null);
        }
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        if (!response.isSuccess()) {
            view.showErrorToast(response.getMessage());
            return;
        }
        JSONObject data = response.json.optJSONObject("app_data");
        switch (request.getAction()) {
            case OPENAPI_VPN_STATUS_GET:
                String state = data == null ? "" : data.optString("status");
                view.onStateChanged(state);
                if (STATE_DIALING.equals(state)) {
                    handler.postDelayed(poll, POLL_DELAY);
                }
                break;
            case OPENAPI_VPN_CONFIG_START:
                view.onStateChanged(STATE_DIALING);
                handler.postDelayed(poll, POLL_DELAY);
                break;
            case OPENAPI_VPN_STOP:
                view.onStateChanged("stopped");
                break;
            case OPENAPI_VPN_LOG_GET:
                String log = data == null ? "" : data.optString("log");
                view.showLog(TextUtils.isEmpty(log) ? null : log);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, Throwable error) {
        view.showErrorToast(activity.getString(R.string.network_not_ok));
    }

    @Override
    public void onFinish(ApiRequest request) {
        view.hideLoading();
    }
}
