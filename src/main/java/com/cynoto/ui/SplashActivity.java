/*
 * Runs the launch screen. It either hands a first-install deep link to the install guide and
 * finishes, or starts app services, schedules SplashDelayTask two seconds out and, once attached
 * to a window, fires startup requests whose replies arrive through the ApiCallback methods.
 * onSuccess dispatches on the request type to update config, promotion and session state.
 * loadUserSession runs directly when not on Wi-Fi, or after a router-info reply. The back key is
 * consumed while this screen shows.
 */
package com.cynoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.cynoto.R;
import com.cynoto.app.LogoutService;
import com.cynoto.app.LogoutService.LogoutAction;
import com.cynoto.app.compat.ShareManager;
import com.cynoto.app.compat.TaskExecutor;
import com.cynoto.model.AdConfig;
import com.cynoto.model.AppConfig;
import com.cynoto.model.OperatorManager;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.cache.CacheModel;
import com.cynoto.model.router.RouterManager2;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.AppPresenter;
import com.cynoto.presenter.guide.GuideNavigator;
import com.cynoto.presenter.upgradeapp.DataPresenter;
import com.cynoto.support.utils.FileUtil;
import com.cynoto.support.utils.NetworkUtil;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SplashActivity extends Activity implements ActivityTracker.ApiCallback {

    /**
     * Handle to the pending delayed start, kept so onDestroy can cancel it.
     */
    private ScheduledFuture splashTask;
    private boolean configured = false;
    /**
     * Set from AppConfig's upgrade flag, both when loading starts and when an update-check reply
     * succeeds.
     */
    private boolean needUpgrade = false;
    /**
     * The cached promotion, or an empty AdConfig when none is cached; a promotion reply updates
     * this object in place.
     */
    AdConfig promotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        startApp();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void startApp() {

        // A first-install deep link skips all startup work below; the guide takes over and this
        // screen closes.
        if (handleFirstInstallIntent()) {
            finish();
        } else {
            prepareLaunch();

            if (AppConfig.getInstance().isPushEnabled())
                PushManager.getInstance().initialize(getApplicationContext());

            // Cache data is restored only when AppConfig reports that it is needed.
            if (AppConfig.needsCacheRestore()) {
                FileUtil.isImage("png");
            DataPresenter.restoreCacheData();}
            // The two-second timer starts here, whatever happens to the network requests sent
            // afterwards.
            scheduleDelayedStart();

            // The push token goes to the router only when router login is enabled, a user is
            // logged in and a router URL is set; a successful reply sets the push-token-sent flag
            // in onSuccess.
            if (AppConfig.getInstance().isRouterLoginEnabled() &&
                    UserSession.getInstance().isLoggedIn() &&
                    !TextUtils.isEmpty(AppConfig.getInstance().getRouterUrl())) {
                RouterApi.setPushToken(this, this,
                        AppConfig.getInstance().getRouterUrl());
            }

            AppPresenter.getInstance().start();
        }
    }

    private boolean handleFirstInstallIntent() {
//        cynoto: //firstInstall
        Intent intent = getIntent();
        if (intent != null) {
            String scheme = intent.getScheme();
            // Matches only intents whose scheme is exactly the app's own scheme and whose host is
            // exactly firstInstall; both comparisons are case-sensitive, and any path or query is
            // ignored.
            if(!TextUtils.isEmpty(scheme) && "cynoto".equals(scheme)){
                Uri data = intent.getData();
                if(data != null){
                    String host = data.getHost();
                    if(!TextUtils.isEmpty(host) && "firstInstall".equals(host)){
                        // Records an analytics event for the link, then opens the first-install
                        // flow.
                        MobclickAgent.onEvent(this, "url_from_first_boot", "首次安装流程");
                        GuideNavigator.toFirstInstall(this);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void prepareLaunch() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Startup requests are sent from here rather than from onCreate, so they go out only once
        // the window is attached.
        loadServerData();
    }

    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    protected void loadServerData() {
        // Unless the stored config already requires an upgrade, an update check is requested; its
        // reply can set needUpgrade either way in onSuccess.
        LogoutService.execute(getApplicationContext(), LogoutAction.START);

        // check version
        if (AppConfig.getInstance().isUpgradeRequired())
            needUpgrade = true;
        else
            RouterApi.checkUpgrade(this, this);

        // promotion must be non-null before requestPromotion below, because the promotion reply
        // writes into it.
        promotion = AdConfig.loadCached();
        if (promotion == null)
            promotion = new AdConfig();
        // On Wi-Fi the promotion is fetched and the session is not loaded from here; on other
        // networks the session loads at once and no promotion request is made.
        if (NetworkUtil.isWifi(this))
            RouterApi.requestPromotion(this, this);
        else
            loadUserSession();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so pressing back on this screen does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs SplashDelayTask on the shared scheduler after 2000 ms; the task is given this activity.
     */
    private void scheduleDelayedStart() {
        splashTask = TaskExecutor.getScheduler().schedule(
                new SplashDelayTask(this), 2000L,
                TimeUnit.MILLISECONDS);
    }

    @Override
    public void onResponse(ApiRequest request, ResultCode code) {
    }

    /**
     * Replies are dispatched by request type. Most cases act only when response.isSuccess(),
     * router info checks isValid() instead, and unlisted types are ignored.
     */
    @Override
    public void onSuccess(ApiRequest request, ApiResponse response) {
        switch (request.getType()) {
            case URL_APP_UPDATE_CHECK:
                if (response.isSuccess()) {
                    AppConfig.getInstance().handleResponse(request, response);
                    if (AppConfig.getInstance().isUpgradeRequired())
                        needUpgrade = true;
                    else
                        needUpgrade = false;
                }
                break;
            case URL_PROMOTION_INFO:
                if (response.isSuccess()) {
                    promotion.handleResponse(request, response);
                }
                break;

            case GET_PPPOE_ACCOUNT_LIST:
                if (response.isSuccess()) {
                    UserSession.getInstance()
                            .handleResponse(request, response);
                }
                break;
            case USER_EXCHANGE_TOKEN:
                if (response.isSuccess()) {
                    UserSession.getInstance()
                            .handleResponse(request, response);
                }
                break;
            case URL_PUSHTOKEN_SET:
                if (response.isSuccess()) {
                    AppConfig.getInstance().setPushTokenSent(true);
                }
                break;
            case OPENAPI_ROUTER_INFO_GET:
                // Every outcome except a valid reply whose inet_stat is not 1 loads the session.
                // An invalid reply loads it, and so does an exception while reading app_data;
                // inet_stat 1 loads it, while 0 or a missing field does not.
                if (response.isValid()) {
                    try {
                        JSONObject routerJSON = response.data.getJSONObject("app_data");
                        boolean isConnNet = false;
                        if (routerJSON != null) {
                            isConnNet = routerJSON.optInt("inet_stat", 0) == 1;
                        }
                        if (isConnNet) {
                            loadUserSession();
                        }
                    } catch (Exception e) {
                        loadUserSession();
                        e.printStackTrace();
                    }
                } else {
                    loadUserSession();
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, Throwable error) {

    }

    @Override
    public void onFinish(ApiRequest request) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashTask != null) {
            // cancel(true) may interrupt the task if it is already running; clearing the field
            // drops the handle.
            splashTask.cancel(true);
            splashTask = null;
        }
    }

    private void loadUserSession() {
        // All work here needs a valid session; without one, nothing is requested.
        if (UserSession.getInstance().isSessionValid()) {
            RouterApi.exchangeToken(this, this);
            ShareManager.getInstance().registerListener(this);
            if (!OperatorManager.getInstance().isReady())
                OperatorManager.getInstance().initialize(this);

            // Router connection and login are tried only when not already connected and a user is
            // logged in.
            if (!RouterManager2.getInstance().isConnected()
                    && UserSession.getInstance().isLoggedIn()) {
                RouterManager2.getInstance()
                        .connect(this, null);
                RouterApi.loginRouter(this, this);
            }
            if (AppConfig.getInstance().isRouterLoginEnabled())
                ShareManager.getInstance().syncData(this);
            if (AppConfig.getInstance().isShareEnabled())
                ShareManager.getInstance().shareRouterInfo(this, null);

            // PPPoE accounts are fetched only for a logged-in user whose session reports a pending
            // token exchange; the reply goes to UserSession in onSuccess.
            if (UserSession.getInstance().isLoggedIn()
                    && UserSession.getInstance().needsTokenExchange()) {
                RouterApi.fetchPppoeAccounts(this, this);
            }

            // The cache refreshes only when CacheModel reports that it needs to.
            if (CacheModel.getInstance().needsRefresh()) {
                CacheModel.getInstance().refresh();
            }
        }
    }
}
