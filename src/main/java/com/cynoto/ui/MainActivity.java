/*
 * Runs the app's home screen for the current router. It shows a topology view, the
 * connected-device count, the up and down speed, the operator name, a new-message dot and a
 * slide-down selector of bound routers. Panels for the offline, unlogged, guide-login, promotion
 * and force-upgrade states are swapped in as needed. Data is fetched through ApiRequester calls
 * that report back to onRequestStatus, onApiResponse, onApiFailure and onApiFinished; these store
 * results on the Router objects held by RouterManager and then update the views. MainHandler runs
 * delayed work on the UI thread, and a fixed-rate RefreshTask started in loadData keeps refreshing
 * while the activity lives. onResume picks one of three layouts from the login state, and onPause
 * stops the current router's tick and cancels this activity's requests.
 */
package com.cynoto.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.helper.ExitGuard;
import com.cynoto.app.helper.ConnectionMonitor;
import com.cynoto.app.helper.NotificationHelper;
import com.cynoto.app.helper.TaskScheduler;
import com.cynoto.app.helper.ToastUtil;
import com.cynoto.app.helper.DialogAction;
import com.cynoto.app.receiver.NetworkReceiver;
import com.cynoto.app.views.CustomDialog;
import com.cynoto.app.views.RouterSelectorView;
import com.cynoto.app.views.TabItemView;
import com.cynoto.app.views.TopoView;
import com.cynoto.model.AppConfig;
import com.cynoto.model.ImageOptions;
import com.cynoto.model.SessionKeeper;
import com.cynoto.model.UserManager;
import com.cynoto.model.DeviceCount;
import com.cynoto.model.NotificationStore;
import com.cynoto.model.device.DeviceModel;
import com.cynoto.model.device.DeviceRepository;
import com.cynoto.model.api.ApiRequester;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ApiSession;
import com.cynoto.model.router.RouterBindState;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.RoomManager;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.Speed;
import com.cynoto.model.router.TelecomInfo;
import com.cynoto.net.ApiClient;
import com.cynoto.presenter.navigation.DeviceNavigator;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.DialogUtil;
import com.cynoto.support.utils.NetworkUtil;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.message.MessageExpandCenterActivity;
import com.cynoto.ui.router.SatelliteConfigrueActivity;
import com.cynoto.ui.router.SingleDeviceActivity;
import com.cynoto.ui.setting.UserCenterActivity;
import com.cynoto.ui.user.UserLogin;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        ConnectionMonitor.ConnectionListener, ConnectionMonitor.ConnectionStateListener,
        NetworkReceiver.NetworkListener, RouterSelectorView.SelectorListener, ApiSession.ApiCallback,
        Router.RouterListener, Router.RouterStatusListener {

    /**
     * Message codes handled by MainHandler. UPDATE_ROUTER_LIST refills the selector adapter and
     * GET_ROUTER_LIST fires the router-list request. REFRESH_DELAY is the debounced trigger used
     * by scheduleRefresh.
     */
    private static final int UPDATE_ROUTER_LIST = 0x00;
    private static final int GET_ROUTER_LIST = 0x01;
    private static final int SHOW_ROUTER_SELECTOR = 0x02;
    private static final int REFRESH_DELAY = 0x04;

    /**
     * SHOW_BIND_COUNT is posted from onResume 200 ms after resuming when the user has auto-bound
     * devices to report.
     */
    private static final int SHOW_BIND_COUNT = 0x05;
    private static final int STOP_LOADING = 0x06;

    /**
     * Request code passed to DeviceNavigator.openBindForResult; onActivityResult matches it to
     * read the bind outcome extras.
     */
    private static final int REQUEST_CODE_BIND = 0x0000007b;
    private static final int REQUEST_CODE_OTHER = 0x000004d2;

    /**
     * Assigned in onResume, so it is null until the first resume. The URL_USER_INFO_GET branch of
     * onApiResponse relies on that having happened.
     */
    private UserManager userManager;

    /**
     * Registered in initReceivers with the router and user broadcast actions, and unregistered in
     * onDestroy.
     */
    BroadcastReceiver routerChangeReceiver = new RouterChangeReceiver(this);
    private NetworkReceiver networkReceiver;

    private RelativeLayout messageDot;
    private RelativeLayout informalLoginContainer;

    /**
     * True between onResume and onPause.
     */
    boolean resumed;
    /**
     * Set when the anonymous-token-expired dialog is shown. onResume reads it to decide whether a
     * repeated expiry action dismisses the dialog or shows a new one.
     */
    boolean tokenExpiredShown;

    /**
     * Tracks whether the guide-login panel is visible. It is set by showGuideLogin and cleared by
     * hideGuideLogin only once that panel has been inflated.
     */
    private boolean guideLoginShown;

    private TextView menuTitleText;
    private ImageView titleArrowIcon;
    ImageView settingIcon;
    FrameLayout messageContainer;

    private ViewGroup routerListContainer;
    TopoView topoView;
    RouterSelectorView routerSelectorView;

    private ViewStub routerOfflineStub;
    private View routerOfflineView;

    ImageView maskView;
    /**
     * The "from" extra of the launch intent. When it is "startApp", the first router-list request
     * shows a progress indicator, and the value is then cleared so that later list requests show
     * none.
     */
    private String startFrom;

    private View jwxPromptView;
    private ViewStub jwxPromptStub;

    private View promotionView;
    private ViewStub promotionStub;
    /**
     * Title and link taken from a successful GET_PROMOTION_INFO response just before the promotion
     * panel is shown.
     */
    String promotionUrl;
    String promotionTitle;
    private LinearLayout flowrateContainer;

    private TextView upSpeedText;

    private TextView downSpeedText;
    private View indexFooter;
    private TabItemView connectedDeviceTab;
    private TabItemView signalModelTab;
    private TabItemView smartPluginTab;
    private TabItemView smartControlTab;
    private View unloginView;
    private ViewStub unloginStub;
    private View guideLoginView;
    private ViewStub guideLoginStub;
    private View connectFailView;

    /**
     * Length in milliseconds of the selector slide-in and slide-out animations in
     * toggleRouterList.
     */
    private final int animDuration = 400;

    ViewGroup containerLayout;
    /**
     * Added to containerLayout's ViewTreeObserver in initViews and removed at the start of every
     * toggleRouterList call.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawHandler(this);

    /**
     * Both come from the launch intent and are reset when a bind succeeds. When the next
     * router-list response arrives with needBindSwitch true and a non-empty currentBindMac, the
     * router with that MAC becomes current and the flag is cleared, so the switch happens only
     * once.
     */
    Boolean needBindSwitch;
    String currentBindMac;
    /**
     * Handle to the fixed-rate refresh job scheduled in loadData. onDestroy cancels it with
     * interrupt and clears it.
     */
    private ScheduledFuture scheduledTask;
    /**
     * The handler keeps only a weak reference to this activity, so queued or delayed messages do
     * not hold the activity in memory after it is destroyed.
     */
    Handler uiHandler = new MainHandler(new WeakReference(this));

    /**
     * Static MAC shared across the process. It is used as a fallback router MAC on anonymous
     * login, with colons stripped, and as the gate for the unbind prompt and the find-operatable
     * dialog.
     */
    public static String routerMac;

    private View forceUpgradeView;

    private TextView upgradeText;

    /**
     * Makes refreshDeviceCount zero the current router's device count once on its first call for
     * this activity instance.
     */
    private boolean firstDeviceLoad = true;

    TextView operatorNameText;
    private boolean needRefresh = true;

    private String todoAction;
    /**
     * Last MAC reported by NetworkUtil.connectedRouterMac, compared in onNetworkConnected to
     * detect a switch to a different router.
     */
    String lastRouterMac;

    public MainActivity() {
        super();
    }

    @Override
    protected int getTitleBarColorRes() {
        return R.color.no_color;
    }

    /**
     * Receivers are registered before any view lookup. connectedDeviceTab and the other tabs are
     * assigned only in initViews, so these setOnTabClick calls need initViews to have run already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReceivers();

        // The push SDK is started only when the app config enables push, and it gets the
        // application context rather than this activity.
        if (AppConfig.getInstance().isPushEnabled()) {
            PushManager.getInstance().initialize(this.getApplicationContext());
        }

        maskView = (ImageView) findViewById(R.id.mask_view);
        maskView.setOnClickListener(this);

        topoView = (TopoView) findViewById(R.id.topo_view);
        topoView.setListener(new TopoItemListener(this));

        // initListeners later sets a ConnectedDeviceRefreshListener on this same tab as well.
        connectedDeviceTab.setOnTabClick(new ConnectedDeviceListener(this));

        smartControlTab.setOnTabClick(new SmartControlTabListener(this));

        smartPluginTab.setOnTabClick(new SmartPluginTabListener(this));

        signalModelTab.setOnTabClick(new SignalModelTabListener(this));

        menuTitleText = (TextView) findViewById(R.id.tv_menu_title);
        menuTitleText.setOnClickListener(this);
        titleArrowIcon = (ImageView) findViewById(R.id.iv_title_arrow);
        // The click listener goes on the parent of settingIcon, not on the icon, so taps anywhere
        // in that area reach onClick.
        settingIcon = (ImageView) findViewById(R.id.iv_setting);
        informalLoginContainer = (RelativeLayout) findViewById(R.id.rl_informal_login_sign);
        informalLoginContainer.setVisibility(View.GONE);
        ((ViewGroup) settingIcon.getParent()).setOnClickListener(this);
        routerListContainer = (ViewGroup) findViewById(R.id.rl_router_list);

        routerSelectorView = (RouterSelectorView) findViewById(R.id.router_select_view);
        routerSelectorView.setListener(this);
        messageContainer = (FrameLayout) findViewById(R.id.fl_message);
        messageContainer.setOnClickListener(this);
        messageDot = (RelativeLayout) findViewById(R.id.rl_message_dot);

        // The title reads as the loading text until a current router exists; see getRouterTitle.
        setTitle(getRouterTitle(RouterManager.getInstance().getCurrentRouter()));
        // Fills the selector at once from RouterManager's cached routers, before any network
        // response arrives.
        uiHandler.sendEmptyMessage(UPDATE_ROUTER_LIST);
        RoomManager.getInstance().register(this);
        ApiRequester.requestAppConfig(this, this);

        // A third-party current router hides the whole speed area. Any other case, including no
        // current router, resets the speed texts to zero instead.
        if (RouterManager.getCurrent() != null && RouterManager.getCurrent().isThirdParty()) {
            this.hideFlowrate();
        }
        else {
            this.hideSpeedText();
        }

    }

    /**
     * Picks the screen for a tapped topology node. An AP goes to SingleDeviceActivity with its MAC
     * and name, a repeater goes to the repeater detail page through DeviceNavigator, and every
     * other node goes to SatelliteConfigrueActivity with the node itself as an extra.
     */
    public void openNode(RouterDevice node) {
        if (node.isAp()) {
            // ap
            Intent intent = new Intent(MainActivity.this, SingleDeviceActivity.class);
            intent.putExtra("from", "AP");
            intent.putExtra("devMac", node.getDeviceMac());
            intent.putExtra("devName", node.getDeviceName());
            startActivity(intent);
        } else {
            if (node.isRepeater()) {
                DeviceModel device = new DeviceModel();
                device.setId(node.getNodeId());
                device.setMac(node.getMac());
                device.setName(node.getDeviceName());
                // The repeater's stored device info is looked up by the node's MAC, so the detail
                // page gets whatever DeviceRepository holds for that MAC.
                device.setDeviceInfo(DeviceRepository.getInstance().findByMac(node.getMac()));
                DeviceNavigator.openRepeaterDetail(this, device);
            } else {
                Intent intent = new Intent(MainActivity.this, SatelliteConfigrueActivity.class);
                intent.putExtra("node", node);
                startActivity(intent);
            }
        }
    }

    /**
     * The result is a new list copied from RouterManager's routers, so appending the extra entry
     * leaves the manager's list untouched. For two bound routers it holds those two followed by
     * the bind-new-router entry.
     */
    private ArrayList<Router> buildRouterList() {
        ArrayList<Router> routers = new ArrayList(RouterManager.getInstance().getRouters());
        // Id 0 marks the bind-new-router entry; onRouterSelected checks for that id to tell it
        // apart from a real router. It is marked online so the selector does not treat it as an
        // offline router.
        Router bindNewRouter = new Router(0);
        bindNewRouter.setDisplayName(Gl.getContext().getString(R.string.bind_new_router));
        bindNewRouter.setOnline(true);
        routers.add(bindNewRouter);
        return routers;
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            default: break;
        }
    }

    /**
     * Reads the launch extras and looks up the tabs, the speed views and the ViewStubs. onCreate
     * and the other methods depend on these fields being set here.
     */
    @Override
    protected void initViews() {
        if (getIntent() != null) {
            startFrom = getIntent().getStringExtra("from");
            currentBindMac = getIntent().getStringExtra("CurrentBindMac");
            needBindSwitch = getIntent().getBooleanExtra("NeedBindSwitch", false);
        }

        connectedDeviceTab = (TabItemView) findViewById(R.id.connected_device_tab);
        signalModelTab = (TabItemView) findViewById(R.id.signal_model_tab);
        smartPluginTab = (TabItemView) findViewById(R.id.smart_plugin_tab);
        smartControlTab = (TabItemView) findViewById(R.id.smart_control_tab);

        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);

        // Attaches the pre-draw listener once containerLayout is known. toggleRouterList removes
        // it again.
        setPreDrawEnabled(true);

        flowrateContainer = (LinearLayout) findViewById(R.id.ll_flowrate_contain);
        operatorNameText = (TextView) findViewById(R.id.operator_name);
        upSpeedText = (TextView) findViewById(R.id.current_up_speed);
        downSpeedText = (TextView) findViewById(R.id.current_down_speed);
        indexFooter = findViewById(R.id.index_footer);
        // The stubs are only located here. Each is inflated on first use by its show method, and
        // after that only the visibility of the inflated view changes, because a ViewStub can be
        // inflated just once.
        routerOfflineStub = (ViewStub) findViewById(R.id.ll_footer_router_offline); // 路由器不在线分支
        jwxPromptStub = (ViewStub) findViewById(R.id.ll_find_jwx_prompt);
        promotionStub = (ViewStub) findViewById(R.id.vs_promotion);
        unloginStub = (ViewStub) findViewById(R.id.vs_user_unlogin);
        guideLoginStub = (ViewStub) findViewById(R.id.vs_guide_login);

    }

    /**
     * Adds or removes the same preDrawListener instance on containerLayout's current
     * ViewTreeObserver, so enabling and disabling must be paired on that one listener.
     */
    final void setPreDrawEnabled(boolean enabled) {
        if (enabled) {
            final ViewTreeObserver observer = containerLayout.getViewTreeObserver();
            observer.addOnPreDrawListener(preDrawListener);
        } else {
            final ViewTreeObserver observer = containerLayout.getViewTreeObserver();
            observer.removeOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Requests promotion info on every load. The network provider and traffic are requested only
     * for a logged-in user with a current router.
     */
    @Override
    protected void loadData() {

        this.showLoading(false);

        ApiRequester.requestPromotionInfo(this, this);
        if(UserManager.getInstance().isLoggedIn()){
            if (RouterManager.getInstance().getCurrentRouter() != null) {
                ApiRequester.requestNetworkProvider(this, this);
                ApiRequester.requestTraffic(this, this);
            }
        }
        else if(UserManager.getInstance().isGuest()){

        }
        // RefreshTask first runs after 1000 ms and then every 15000 ms until onDestroy cancels it.
        this.scheduledTask = TaskScheduler.getScheduler().scheduleAtFixedRate(new RefreshTask(this), 1000, 15000, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets a ConnectedDeviceRefreshListener on the connected-device tab, the same tab onCreate
     * gives a ConnectedDeviceListener.
     */
    @Override
    protected void initListeners() {
        this.connectedDeviceTab.setOnTabClick(new ConnectedDeviceRefreshListener(this));
    }

    /**
     * Debounces refreshes: any pending REFRESH_DELAY is dropped before a new one is posted 100 ms
     * out. Three calls within 100 ms therefore produce a single refreshRouterData run.
     */
    private void scheduleRefresh() {
        uiHandler.removeMessages(REFRESH_DELAY);
        uiHandler.sendEmptyMessageDelayed(REFRESH_DELAY, 100);
    }

    /**
     * Queues the periodic data requests for the current router. It skips all of them while the
     * router is upgrading, but still checks for new messages when the user is logged in.
     */
    private void refreshRouterData() {

        if (RouterManager.getCurrent() != null && !RouterManager.getCurrent().isUpgrading()) {

            Router curRouter = RouterManager.getInstance().getCurrentRouter();
            if (curRouter != null) {

                // Traffic is requested only for an online, non-third-party router whose stored up
                // rate is still -1, which means no traffic result has been stored yet.
                if (curRouter.isOnline() && !curRouter.isThirdParty()) {
                    if(curRouter.getSpeed().getUpRate() == -1) ApiRequester.requestTraffic(this, this);
                }

                ApiRequester.requestDeviceOverview(this, this);

                // Smart-home map, plugin count, provider and telecom requests are made only for
                // non-third-party routers. The provider is asked for only while the operator name
                // is empty and the user is logged in.
                if (!curRouter.isThirdParty()) {
                    ApiRequester.requestSmartHomeMap(this, this);
                    ApiRequester.requestPluginCount(this, this);
                    if (TextUtils.isEmpty(curRouter.getOperatorName()) && UserManager.getInstance().isLoggedIn()) {
                        ApiRequester.requestNetworkProvider(this, this);
                    }
                    // Telecom info is re-requested only while the router already holds some. The
                    // failure branch of APP_TELECOM_INFO sets it to null, and that stops the
                    // request here.
                    if (curRouter.getTelecomInfo() != null)
                        ApiRequester.requestTelecomInfo(this, this);
                }

            }

        }

        if(UserManager.getInstance().isLoggedIn()) {
            ApiRequester.requestHasNewMessage(this, this);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        menuTitleText.setText(title);
    }

    /**
     * Builds the title from the router's name, with the offline text in brackets when the router
     * is offline. An offline router named Home shows "Home[<offline text>]". A null router shows
     * the loading text.
     */
    private String getRouterTitle(Router router) {
        return router != null ? router.getName() + (router.isOnline() ? ""
                : ("[" + Gl.getContext().getString(R.string.offline) + "]")) : Gl.getContext().getString(R.string.loading);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            todoAction = intent.getStringExtra("todo");
            Logger.debug("hehe", "onNewIntent = " + todoAction);
        }
    }

    /**
     * One intent object is shared by the settings and message cases; each case either sets its
     * target class or replaces the intent before starting it.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Logged-in users open the user centre, and anyone else is sent to login tagged as
            // coming from MainActivity. Both paths log a click event first.
            case R.id.fl_setting: {
                if (UserManager.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(this, "click_main_setting", "setting");
                    intent.setClass(MainActivity.this, UserCenterActivity.class);
                } else {
                    MobclickAgent.onEvent(this, "click_main_setting", "userLogin");
                    intent.setClass(MainActivity.this, UserLogin.class);
                    intent.putExtra("from", "MainActivity");
                }
                startActivity(intent);// 跳转至设置界面
                break;
            }
            case R.id.tv_menu_title: {
                if (UserManager.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(MainActivity.this, "click_router_list_by_name");

                    // With no current router the title tap fetches the router list instead of
                    // opening the selector. When the user is not logged in, the tap does nothing.
                    if (RouterManager.getInstance().getCurrentRouter() == null) { // 路由器没绑定
                        uiHandler.sendEmptyMessage(GET_ROUTER_LIST);
                    } else {
                        toggleRouterList(!isRouterListShown());
                    }
                }
                break;
            }
            case R.id.fl_message: {// 跳转至消息界面
                // The new-message dot is hidden as soon as the message area is tapped, whether or
                // not the user is logged in.
                messageDot.setVisibility(View.GONE);
                if (UserManager.getInstance().isLoggedIn()) {
                    MobclickAgent.onEvent(MainActivity.this, "main_view_access_msgcenter", "messageExpand");
                    intent = new Intent(MainActivity.this, MessageExpandCenterActivity.class);
                } else {
                    MobclickAgent.onEvent(MainActivity.this, "main_view_access_msgcenter", "userLogin");
                    intent.setClass(MainActivity.this, UserLogin.class);
                    intent.putExtra("from", "MainActivity");
                }
                startActivity(intent);
                break;
            }
            case R.id.mask_view:
                toggleRouterList(false);
                break;
            // Comes from the button in the force-upgrade view. A router that is already upgrading
            // only produces a toast, so a second upgrade is not started.
            case R.id.btn_upgrade:
                MobclickAgent.onEvent(MainActivity.this, "click_item_force_upgrade");
                if (RouterManager.getInstance().getCurrentRouter().isUpgrading()) {
                    ToastUtil.show(this, Gl.getContext().getString(R.string.rom_upgrading), 0, ToastUtil.ToastType.ERROR);
                } else {
                    upgradeRouter(RouterManager.getInstance().getCurrentRouter());
                }
                break;
            default:
                break;

        }
    }

    /**
     * Called on request status changes. A non-ok code only shows its message and returns. On ok, a
     * bind request sets the title to the binding text, and the router-list request shows progress
     * only on the first launch from startApp.
     */
    @Override
    public void onRequestStatus(ApiClient.ApiRequest request, ApiSession.ApiCallback.ResultCode resultCode) {
        if (resultCode != ApiSession.ApiCallback.ResultCode.ok) {
            ToastUtil.show(this, resultCode.getMessage(), 0, ToastUtil.ToastType.ERROR);
            return;
        }

        switch (request.getType()) {
            case OPENAPI_BIND:
                setTitle(getResources().getString(R.string.binding));
                break;
            case URL_ROUTER_LIST_GET:
                if ("startApp".equals(startFrom)) {
                    startFrom = "";
                    showProgress(Gl.getContext().getString(R.string.loading));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Dispatches every response by request type, storing data on the matching model and updating
     * the views. Most branches first check success and ignore failures. A few, such as the
     * smart-home map, plugin count, router list and telecom info, also show an error toast or
     * clear state when the request fails.
     */
    @Override
    public void onApiResponse(ApiClient.ApiRequest request, ApiResponse response) {
        switch (request.getType()) {
            // The title was switched to the binding text in onRequestStatus; it is restored here
            // before the bind result is applied to the current router.
            case OPENAPI_BIND:
                setTitle(getRouterTitle(RouterManager.getCurrent()));

                RouterManager.getInstance().getCurrentRouter().handleResponse(request, response);

                if (RouterManager.getInstance().getCurrentRouter().isStatusLoaded()) {
                    scheduleRefresh();
                }
                break;
            // Replaces RouterManager's list, applies any pending bind switch, and then sends the
            // user to login when no routers remain. When the current router's status is loaded and
            // it is online, its overview and map data are fetched; when its status is not loaded
            // and no forced upgrade is pending, its status is refreshed.
            case URL_ROUTER_LIST_GET:
                if (response.isSuccess()) {

                    RouterManager.getInstance().setRouterList(response.json);
                    // After a successful bind, onActivityResult sets needBindSwitch and
                    // currentBindMac, so the router just bound becomes current as soon as the new
                    // list contains it.
                    if (needBindSwitch && !TextUtils.isEmpty(currentBindMac)) {
                        needBindSwitch = false;
                        Router curRouter = RouterManager.getInstance().findRouterByMac(currentBindMac);
                        if (curRouter != null) {
                            RouterManager.getInstance().setCurrentRouter(curRouter);
                            topoView.setRouter(curRouter, false);
                        }
                    }
                    if (RouterManager.getInstance().getRouterCount() == 0) {
                        openUserLogin();
                    } else {
                        hideConnectFailed();
                    }

                    if (RouterManager.getCurrent() != null) {
                        setTitle(getRouterTitle(RouterManager.getCurrent()));
                        // Unlike refreshRouterData, this path asks for the network provider
                        // without checking the login state, because the router list is only
                        // requested for a logged-in user.
                        if (RouterManager.getCurrent().isStatusLoaded()) {
                            if (RouterManager.getCurrent().isOnline()) {
                                ApiRequester.requestDeviceOverview(this, this);

                                if (!RouterManager.getCurrent().isThirdParty()) {
                                    ApiRequester.requestSmartHomeMap(this, this);

                                    ApiRequester.requestPluginCount(this, this);
                                    if (TextUtils.isEmpty(RouterManager.getCurrent().getOperatorName())) {
                                        ApiRequester.requestNetworkProvider(this, this);
                                    }
                                    if (RouterManager.getCurrent().getTelecomInfo() != null) {
                                        ApiRequester.requestTelecomInfo(this, this);
                                    }
                                }
                            }
                        } else {
                            // A router with a pending forced upgrade is not status-refreshed here,
                            // which leaves the force-upgrade path in charge of it.
                            if (!RouterManager.getCurrent().getUpgradeInfo().isForced()) {
                                RouterManager.getCurrent().refreshStatus(this, this, true);
                            }
                        }
                    }
                } else {
                    ToastUtil.show(this, response.code, response.getErrorText(), 0, ToastUtil.ToastType.ERROR);
                }
                // When the stored config is stale, the offline panel is re-evaluated, and the
                // direct-network flag is cleared while on Wi-Fi.
                if (AppConfig.getInstance().isConfigStale()) {
                    this.refreshNetworkState();
                    if (NetworkUtil.isWifi(this)) {
                        AppConfig.getInstance().setDirectNetwork(false);
                    }
                }

                this.dismissProgress();

                break;
            case OPENAPI_MOBILE_DEVICE_OVERVIEW_GET: // 路由器的设备信息
                if (response.isOpenApiSuccess()) {
                    Router dev = request.getRouter();
                    if (dev != null) {
                        dev.getDeviceCount().handleResponse(request, response);
                        // The count is stored on whichever router the request targeted, but the
                        // tab is redrawn only when that router is still current, so a late answer
                        // for a router the user has left does not change the tab.
                        if (dev == RouterManager.getCurrent()) {
                            refreshDeviceCount();
                        }
                    }
                }
                break;
            case OPENAPI_MOBILE_SMART_HOME_MAP_GET: // 更新拓扑图
                if (response.isOpenApiSuccess()) {
                    Router dev = request.getRouter();
                    if (dev != null) {
                        dev.handleResponse(request, response);
                        topoView.setRouter(RouterManager.getInstance().getCurrentRouter(), false);
                    }
                    this.dismissProgress();
                } else {
                    this.dismissProgress();
                    ToastUtil.show(this, response.getOpenApiCode(), response.getOpenApiMessage(), 0, ToastUtil.ToastType.ERROR);
                }
                break;
            case OPENAPP_PLUGIN_NUM_OF_INSTALLED_GET:
                if (response.isSuccess()) {
                    Router dev = request.getRouter();
                    if (dev != null) {
                        dev.handleResponse(request, response);
                    }
                } else
                    ToastUtil.show(this, response.getErrorCode(), response.getErrorText(), 0, ToastUtil.ToastType.ERROR);
                break;
            case API_MESSAGE_HAS_NEW: // 检查消息更新消息提示
                if (response.isSuccess()) {
                    UserManager.getInstance().getMessageState().handleResponse(request, response);
                    if (UserManager.getInstance().getMessageState().hasNew()) {
                        messageDot.setVisibility(View.VISIBLE);
                    } else {
                        messageDot.setVisibility(View.GONE);
                    }
                }
                break;
            // Tells whether the router is already bound. Not bound opens the bind screen, whose
            // result returns to onActivityResult under REQUEST_CODE_BIND. Bound shows who holds
            // it, when a username is known.
            case OPENAPP_ROUTER_BINDUSER_GET:
                if (response.isSuccess()) {
                    this.dismissProgress();
                    // The defaults remain if parsing throws. A missing "data" object leaves
                    // is_bind at 0, which opens the bind screen. A missing "userinfo" keeps the
                    // parsed is_bind with an empty username, which gives the generic
                    // bound-by-another toast.
                    int is_bind = 0;
                    String username = "";
                    try {
                        JSONObject data = response.json.getJSONObject("data");
                        if (data != null) {
                            is_bind = data.optInt("is_bind", 0);
                            JSONObject userinfo = data.getJSONObject("userinfo");
                            if (userinfo != null) {
                                username = userinfo.optString("username");// 被绑定的路由器的用户名
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (is_bind == 0) {
                        DeviceNavigator.openBindForResult(this, REQUEST_CODE_BIND);
                    } else {
                        if (TextUtils.isEmpty(username)) {
                            ToastUtil.show(this, -1, getResources().getString(R.string.binded_by_other), 0,
                                    ToastUtil.ToastType.ERROR);
                        } else {
                            ToastUtil.show(this, -1,
                                    String.format(Gl.getContext().getString(R.string.binded_by_somebody), username), 0,
                                    ToastUtil.ToastType.ERROR);
                        }
                    }
                }
                break;
            case URL_APP_CONF_GET:
                if (response.isSuccess()) {
                    AppConfig.getInstance().updateFromResponse(request, response);
                }
                break;
            case URL_ROUTER_NP_GET: // 获取运营商信息
                if (response.isSuccess()) {
                    Router curRouter = RouterManager.getInstance().getCurrentRouter();
                    if (curRouter != null && curRouter.isOnline() && operatorNameText != null) {
                        curRouter.handleResponse(request, response);
                        operatorNameText.setText(curRouter.getOperatorName());
                    }
                }
                break;
            case OPENAPI_CLINET_TRAFFIC_GET: // 获取上下行流量
                // The raw "up" and "down" values, defaulting to 0, are wrapped in Speed objects
                // and normalized before display. Nothing is shown unless both speed views exist.
                if (response.isOpenApiSuccess()) {
                    JSONObject traffic = response.json.optJSONObject("app_data");
                    if (traffic != null) {
                        if (upSpeedText != null && downSpeedText != null) {
                            int up = traffic.optInt("up", 0);
                            int down = traffic.optInt("down", 0);
                            Speed upspeeds = new Speed(up);
                            Speed downspeeds = new Speed(down);
                            this.updateSpeed(upspeeds.normalize(), downspeeds.normalize());
                        }
                    }
                }
                break;

            case OPENAPP_SHOW_STORAGE_PORTAL:
                if (response.isSuccess()) {
                    Router curRouter = RouterManager.getInstance().getCurrentRouter();
                    if (curRouter != null) {
                        curRouter.handleResponse(request, response);
                        topoView.invalidate();
                    }
                }
                break;
            case URL_USER_INFO_GET:
                if (response.isSuccess()) {
                    userManager.handleResponse(request, response);
                    ImageLoader.getInstance().displayImage(UserManager.getInstance().getAvatarUrl(), settingIcon, ImageOptions.avatar);
                    informalLoginContainer.setVisibility(View.GONE);
                }
                break;
            // A successful response stores the title and URL and shows the promotion panel. Only
            // error code 701 hides an existing panel; other failures leave the panel as it was.
            case GET_PROMOTION_INFO:
                if (response.isSuccess()) {
                    JSONObject infoJson = response.json.optJSONObject("data");
                    promotionTitle = infoJson.optString("title", "");
                    promotionUrl = infoJson.optString("url", "");
                    showPromotion();
                } else {
                    if (response.code == 701) {
                        hidePromotion();
                    }
                }
                break;

            // Assumes a current router exists. A failure clears its telecom info, and that stops
            // later telecom requests from refreshRouterData.
            case APP_TELECOM_INFO:
                if (response.isSuccess()) {
                    RouterManager.getCurrent().handleResponse(request, response);
                } else {
                    RouterManager.getCurrent().setTelecomInfo((TelecomInfo) null);
                }
                break;
        }
    }

    /**
     * Any failure while logged in stops ConnectionMonitor. Then, depending on the request type,
     * progress is dismissed and an error toast names the connection or network problem.
     */
    @Override
    public void onApiFailure(ApiClient.ApiRequest request, Throwable error) {
        if (UserManager.getInstance().isLoggedIn()) {
            ConnectionMonitor.getInstance().stop();
        }

        switch (request.getType()) {
            case URL_ROUTER_LIST_GET:
                this.dismissProgress();
                break;
            case OPENAPI_ROUTER_INFO_GET:
                this.dismissProgress();
                ToastUtil.show(this, -1, getResources().getString(R.string.connect_cynoto_router), 0,
                        ToastUtil.ToastType.ERROR);
                break;
            case OPENAPP_ROUTER_BINDUSER_GET:
                this.dismissProgress();
                ToastUtil.show(this, -1, Gl.getContext().getString(R.string.network_not_ok), 0, ToastUtil.ToastType.ERROR);
                break;
            case API_OPEN_BIND_SET:
                ToastUtil.show(this, -1, Gl.getContext().getString(R.string.network_not_ok), 0, ToastUtil.ToastType.ERROR);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses progress for the two request types that may have shown it, whatever their outcome.
     */
    @Override
    public void onApiFinished(ApiClient.ApiRequest request) {
        switch (request.getType()) {
            case URL_ROUTER_LIST_GET:
            case OPENAPP_ROUTER_BINDUSER_GET:
                this.dismissProgress();
                break;
            default:
                break;
        }
    }

    /**
     * With no current router the tab shows 0 and the operator name is cleared. Otherwise the
     * current router's count is shown, and a negative count leaves the tab as it was.
     */
    final void refreshDeviceCount() {

        if (RouterManager.getCurrent() == null) {
            connectedDeviceTab.setCount(0);
            operatorNameText.setText("");
        } else {

            DeviceCount devs = RouterManager.getCurrent().getDeviceCount();
            // On the first call for this activity the router's stored count is set to 0 and the
            // flag is cleared, so this happens once per activity instance.
            if (firstDeviceLoad) {
                RouterManager.getCurrent().getDeviceCount().setCount(0);
                firstDeviceLoad = false;
            }
            int count = devs.getCount();
            if (count >= 0) {
                connectedDeviceTab.setCount(count);
            }

        }

    }

    /**
     * Closes the selector first. The bind-new-router entry (id 0) only logs an event and calls
     * showLoading. Choosing the already-current router does nothing more.
     */
    @Override
    public void onRouterSelected(Router router) {

        if (isRouterListShown()) { // 隐藏selector列表
            toggleRouterList(false);
        }

        if (router.getId() == 0) {
            MobclickAgent.onEvent(this, "click_router_list_add_router");
            this.showLoading(true);
        } else if (router != RouterManager.getCurrent()) { // if choose different

            // Switching routers cancels this activity's pending requests and stops the old
            // router's tick before the new router becomes current, so late answers and ticks for
            // the old router stop.
            ApiSession.cancelRequests(this); // 取消当前路由器的所有请求
            RouterManager.getCurrent().stopTick();// stop router tick
            RouterManager.getInstance().setCurrentRouter(router); // switch to choosed one
            if (router.isOnline()) {
                router.bindStatusListener((Context) this, (Router.RouterStatusListener) this);
            }

            setTitle(getRouterTitle(router));
            // A router that requires a forced upgrade shows the upgrade view in place of the
            // topology, and none of the data loading below runs for it.
            if (router.getUpgradeInfo().isForced()) { // 强制升级
                showForceUpgrade(router);
            } else {
                hideForceUpgrade();

                Logger.debug("添加判断网络是否直连", "" + AppConfig.getInstance().isDirectNetwork());

                this.refreshNetworkState();

                topoView.setRouter(router);

                // Non-third-party routers get telecom, provider and traffic requests, and their
                // speed texts are reset to zero until traffic arrives. Third-party routers hide
                // the speed texts.
                if (!RouterManager.getCurrent().isThirdParty()) {
                    ApiRequester.requestTelecomInfo(this, this);
                    ApiRequester.requestNetworkProvider(this, this);
                    ApiRequester.requestTraffic(this, this);
                    this.hideSpeedText();
                } else {
                    this.hideFlowrateText();
                }

                // An unloaded router is status-refreshed first. A loaded one gets its operator
                // name filled in, for an online router and a logged-in user, and a debounced data
                // refresh.
                if (!router.isStatusLoaded()) {
                    router.refreshStatus(this, this, true);
                } else {
                    if (router.isOnline() && UserManager.getInstance().isLoggedIn()) {
                        operatorNameText.setText(router.getOperatorName());
                    }
                    scheduleRefresh();
                }

                // The device cache is reset so device details from the previous router are not
                // reused.
                DeviceRepository.getInstance().reset();
            }
        }
    }

    /**
     * 判断路由器列表是否显示
     *
     * @return true显示,false隐藏
     */
    private boolean isRouterListShown() {
        return routerSelectorView.isShown();
    }

    /**
     * 设置路由器列表显示,隐藏.
     *
     * @param toShow
     */
    public void toggleRouterList(boolean toShow) {
        // Both directions disable the progress indicator and the pre-draw listener before
        // animating. The selector, the title arrow, the settings icon and the message area all
        // animate together.
        MobclickAgent.onEvent(this, "click_router_list_by_arraw");
        setProgressEnabled(false);
        setPreDrawEnabled(false);
        if (toShow) {

            // The SHOW_ROUTER_SELECTOR work is posted 50 ms after the slide starts rather than run
            // at once.
            uiHandler.sendEmptyMessageDelayed(SHOW_ROUTER_SELECTOR, 50);

            // Slides the selector down from one full own height above its position (Y -1.0) to its
            // resting place (Y 0) over animDuration milliseconds.
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(animDuration);
            anim.setFillBefore(true);
            anim.setFillEnabled(true);
            anim.setAnimationListener(new SlideListener(this));
            routerSelectorView.startAnimation(anim);

            titleArrowIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.arrow_anim_tobottom));

            Animation settingIconAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            settingIconAnim.setFillAfter(true);
            settingIconAnim.setAnimationListener(new SettingFadeOutListener(this));

            Animation messageContainerAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            messageContainerAnim.setFillAfter(true);
            messageContainerAnim.setAnimationListener(new MessageFadeOutListener(this));

            settingIcon.startAnimation(settingIconAnim);
            messageContainer.startAnimation(messageContainerAnim);
        } else {
            // Dropping a pending SHOW_ROUTER_SELECTOR keeps a show followed by a quick hide from
            // running the selector update after the list has closed.
            uiHandler.removeMessages(SHOW_ROUTER_SELECTOR);// 防止重复出现
            maskView.setVisibility(View.INVISIBLE);
            // The reverse slide, from Y 0 to one own height above (Y -1.0). The mask is made
            // invisible at once, before the animation runs.
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            anim.setDuration(animDuration);
            anim.setFillBefore(true);
            anim.setAnimationListener(new SlideOutListener(this));

            titleArrowIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.arrow_anim_toup));
            routerSelectorView.startAnimation(anim);

            Animation settingIconAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            settingIconAnim.setFillAfter(true);
            settingIconAnim.setAnimationListener(new SettingFadeInListener(this));

            Animation messageContainerAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            messageContainerAnim.setFillAfter(true);
            messageContainerAnim.setAnimationListener(new MessageFadeInListener(this));

            settingIcon.startAnimation(settingIconAnim);
            messageContainer.startAnimation(messageContainerAnim);
        }
    }

    /**
     * Rebuilds the screen from the login state in one of three branches: fully logged in, logged
     * in anonymously, or not logged in. The mask image follows the transparent-background setting.
     */
    @Override
    public void onResume() {

        super.onResume();
        resumed = true;
        MobclickAgent.onResume(this);

        userManager = UserManager.getInstance();

        if (AppConfig.getInstance().isTransparentBackground()) {
            maskView.setImageResource(R.color.transparent);
        } else {
            maskView.setImageResource(R.drawable.main_bg);
        }

        // Logged-in branch: hides the login panels, shows the title arrow and speed area, loads
        // the avatar or requests user info, rebinds the status listener that onPause left idle,
        // and draws the topology.
        if (UserManager.getInstance().isLoggedIn()) {

            this.hideUnloginView();
            this.hideGuideLogin();
            if (RouterManager.getCurrent() != null && RouterManager.getCurrent().isOnline()) {
                hideOfflineView();// 如果在线就隐藏路由器不在线的footer
            }

            hideConnectFailed();
            titleArrowIcon.setVisibility(View.VISIBLE);
            flowrateContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userManager.getAvatarUrl())) {
                ImageLoader.getInstance().displayImage(UserManager.getInstance().getAvatarUrl(), settingIcon, ImageOptions.avatar);
                informalLoginContainer.setVisibility(View.GONE);
            } else {
                ApiRequester.requestUserInfo(this, this);
            }

            if (RouterManager.getInstance().getCurrentRouter() != null && RouterManager.getInstance().getCurrentRouter().isOnline()) {
                RouterManager.getInstance().getCurrentRouter().bindStatusListener((Context) this, (Router.RouterStatusListener) this);
                refreshDeviceCount();
            }

            topoView.setRouter(RouterManager.getInstance().getCurrentRouter());

            // The bind-count dialog is delayed 200 ms. showBindSuccessDialog resets the count to
            // 0, so it appears once per batch of auto-bound devices.
            if (UserManager.getInstance().getRouterBindCount() > 0) {
                uiHandler.sendEmptyMessageDelayed(SHOW_BIND_COUNT, 200);
            }

            // A pending notification is shown as a system notification and cleared only when both
            // its title and content are non-empty; otherwise it stays pending.
            final NotificationStore.AppNotification message = AppConfig.getInstance().getPendingNotification();

            if (message != null) {
                if (!TextUtils.isEmpty(message.getTitle()) && !TextUtils.isEmpty(message.getContent())) {
                    NotificationHelper.show(getApplicationContext(), message, "NOTIFI_MESSAGE");
                    AppConfig.getInstance().setPendingNotification(null);
                }

            }

        } else if (UserManager.getInstance().isAnonyLoggedIn()) {
            informalLoginContainer.setVisibility(View.VISIBLE);

            this.hideUnloginView();

            titleArrowIcon.setVisibility(View.GONE);
            flowrateContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(operatorNameText.getText().toString())) {
                operatorNameText.setText("");
            }

            // Anonymous branch with no current router: the anonymous account is cleared and
            // onResume runs again, so every check repeats under the updated account state.
            RouterManager.getInstance();
            if (RouterManager.getCurrent() != null) {
                topoView.setRouter(RouterManager.getCurrent());

            } else {
                UserManager.getInstance().setAnonyAccount("", "");
                onResume();
            }

            // Handles the "ANONY_TOKEN_EXPIRED" action only on a direct network, and clears it so
            // it is handled once. If the dialog was already shown and is still showing, it is
            // dismissed and the flag cleared; otherwise the dialog is shown when an anonymous
            // account exists.
            if ("ANONY_TOKEN_EXPIRED".equals(todoAction) && AppConfig.getInstance().isDirectNetwork()) {
                todoAction = "";

                if (tokenExpiredShown) {
                    if (CustomDialog.activeDialog != null && CustomDialog.activeDialog.isShowing()) {
                        CustomDialog.activeDialog.dismiss();
                        tokenExpiredShown = false;
                    }
                } else if (UserManager.getInstance().hasAnonyAccount()) {
                    this.showAnonyTokenExpired(UserManager.getInstance().getAnonyUserId(), getConnectedSsid());
                }
            }
        } else {

            // Not-logged-in branch: shows the unlogged panel with a default avatar, a zero count
            // and a fixed title, and hides the title arrow and speed area.
            this.hideOfflineView();
            this.hideGuideLogin();
            this.showUnloginView();

            settingIcon.setImageResource(R.drawable.default_user_icon);
            informalLoginContainer.setVisibility(View.VISIBLE);
            connectedDeviceTab.setCount(0);
            menuTitleText.setText("我的极路由");
            titleArrowIcon.setVisibility(View.GONE);
            flowrateContainer.setVisibility(View.GONE);

            // Placeholder router with id -2, offline, with a blank SSID and zero speeds, so the
            // topology view has something to draw without a real router.
            Router anonyRouter = new Router(-2);
            anonyRouter.setOnline(false);
            anonyRouter.setSsid(" ");
            anonyRouter.getSpeed().setUpRate(0);
            anonyRouter.getSpeed().setDownRate(0);
            anonyRouter.setType(Router.RouterType.HWFROUTERTYPE_3.getValue());
            topoView.setRouter(anonyRouter);
        }

    }

    /**
     * Dismisses the login dialog and builds a router with id -1 for the anonymous session. The
     * router is added to RouterManager, reloaded and made current, and this activity then listens
     * for connection and status changes.
     */
    @Override
    public void onAnonyLoginSuccess(String userId, String password) {
        MobclickAgent.onEvent(this, "anony_login", "success");
        if (CustomDialog.activeDialog != null && CustomDialog.activeDialog.isShowing()) {
            CustomDialog.activeDialog.dismiss();
        }

        MobclickAgent.onEvent(this, "star_config_page", "online");

        this.hideUnloginView();

        Router router = new Router(-1);
        router.setOnline(true);
        router.setSsid("");
        // The MAC comes from userId when it is present, and otherwise from the static routerMac
        // with its colons removed, for example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
        if (!TextUtils.isEmpty(userId)) {
            router.setMac(userId);
        } else if (!TextUtils.isEmpty(routerMac)) {
            router.setMac(routerMac.replace(":", ""));
        }
        router.setUserId(UserManager.getInstance().getUserId());
        router.setDisplayName(getConnectedSsid());
        router.getSpeed().setUpRate(0);
        router.getSpeed().setDownRate(0);
        router.setUserName(UserManager.getInstance().getUserName());
        router.setType(Router.RouterType.HWFROUTERTYPE_3.getValue());
        RouterManager.getInstance().addRouter(router);

        RouterManager.getInstance().reload();
        RouterManager.getInstance().setCurrentRouter(router);
        topoView.setRouter(router);
        ConnectionMonitor.getInstance().addListener(this);

        RouterManager.getInstance().getCurrentRouter().bindStatusListener((Context) this, (Router.RouterStatusListener) this);

        titleArrowIcon.setVisibility(View.GONE);

    }

    /**
     * Writes a non-empty error text into the tv_forget_pwd view of the dialog that is currently
     * showing, in the error color. It does nothing when no dialog is showing.
     */
    @Override
    public void onAnonyLoginError(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            if (CustomDialog.activeDialog != null && CustomDialog.activeDialog.isShowing()) {
                Dialog dialog = CustomDialog.activeDialog.getDialog();
                if (dialog != null) {
                    TextView tv_forget_pwd = (TextView) dialog.getWindow().findViewById(R.id.tv_forget_pwd);
                    tv_forget_pwd.setText(tips);
                    tv_forget_pwd.setTextColor(getResources().getColor(R.color.text_color_error));
                }
            }
        }
    }

    /**
     * Stops the current router's tick, cancels this activity's requests and stops the topology
     * pulse. onResume restarts the status listener for an online current router.
     */
    @Override
    public void onPause() {

        super.onPause();
        resumed = false;

        MobclickAgent.onPause(this);

        if (RouterManager.getInstance().getCurrentRouter() != null) {
            RouterManager.getInstance().getCurrentRouter().stopTick();// stop router tick
        }

        ApiSession.cancelRequests(this); // 取消所有请求

        topoView.stopPulse();
    }

    /**
     * For a logged-in user, shows the loading title and refreshes RouterManager. The selector is
     * then refilled and the list requested, in that order, because the handler processes messages
     * in the order they are posted.
     */
    @Override
    protected void onRefresh() {
        if (UserManager.getInstance().isLoggedIn()) {
            setTitle(Gl.getContext().getString(R.string.loading));

            RouterManager.getInstance().refreshRouters();

            uiHandler.sendEmptyMessage(UPDATE_ROUTER_LIST);
            uiHandler.sendEmptyMessage(GET_ROUTER_LIST);
        }
    }

    /**
     * Undoes the receiver registrations from initReceivers, frees the topology bitmaps, cancels
     * the periodic refresh and drops any requests still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (routerChangeReceiver != null) {
            try {
                this.unregisterReceiver(routerChangeReceiver);
                if (networkReceiver != null) {
                    this.unregisterReceiver(networkReceiver);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        topoView.recycleBitmaps();
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }

        ApiSession.cancelRequests(this);
    }

    /**
     * Redraws the topology when a touch ends or is cancelled, then leaves the event to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.topoView.invalidate();
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * REQUEST_CODE_BIND results carry "code", "msg" and "mac" extras. Code "414" means too many
     * routers, "415" means bound by someone else, "416" means already bound to this user, and "0"
     * means success. Any other code is parsed as an integer and shown with msg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks for a bind result before anything else. REQUEST_CODE_OTHER is handled in the
        // later branch, whatever its result code.
        if (requestCode == REQUEST_CODE_BIND && data != null) {
            DialogUtil.dismissUnbindPrompt();

            String code = data.getStringExtra("code");
            String msg = data.getStringExtra("msg");

            currentBindMac = data.getStringExtra("mac");
            if ("414".equals(code)) { // 绑定的路由器过多
                ToastUtil.show(this, -1, getResources().getString(R.string.bind_max_count), 0, ToastUtil.ToastType.ERROR);
            } else if ("415".equals(code)) { // 绑定的路由器被占用
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.show(this, -1, getResources().getString(R.string.binded_by_other), 0,
                            ToastUtil.ToastType.ERROR);
                } else {
                    // The name is cut from after the last "(" in msg up to, but not including, the
                    // final character of msg.
                    String userName = msg.substring(msg.lastIndexOf("(") + 1, msg.length() - 1);
                    ToastUtil.show(this, -1, String.format(Gl.getContext().getString(R.string.binded_by_somebody), userName), 0,
                            ToastUtil.ToastType.ERROR);
                }
            } else if ("416".equals(code)) { // 已经绑定过了
                ToastUtil.show(this, -1, getResources().getString(R.string.binded_current_router), 0,
                        ToastUtil.ToastType.ERROR);
            } else if ("0".equals(code)) {// 返回成功0
                // Success marks a pending switch to currentBindMac and replaces any queued list
                // fetch with an immediate one, so the URL_ROUTER_LIST_GET branch makes the new
                // router current.
                needBindSwitch = true;
                uiHandler.removeMessages(GET_ROUTER_LIST);
                uiHandler.sendEmptyMessage(GET_ROUTER_LIST);
                ToastUtil.show(this, -1, getResources().getString(R.string.bind_success), 0,
                        ToastUtil.ToastType.SUCCESS);
            } else {
                ToastUtil.show(this, Integer.valueOf(code), msg, 0, ToastUtil.ToastType.SUCCESS);
            }
        } else if (requestCode == REQUEST_CODE_OTHER) {
            // A result code of 1235 from this request additionally shows the satellite prompt
            // panel.
            this.setLoadingState(false, true);
            if (resultCode == 1235) {
                showJwxPrompt();
            }
        }
    }

    @Override
    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    /**
     * Status events for a router that is not current stop that router's tick. When the current
     * router comes online, SessionKeeper is refreshed.
     */
    @Override
    public void onRouterStatusChanged(Router router, boolean online) {

        if (router != RouterManager.getInstance().getCurrentRouter()) {
            router.stopTick();// stop router tick
        } else if (online) {
            SessionKeeper.refresh();
        }
    }

    @Override
    protected void onUpgradeRequired() {
        this.showForceUpgrade(RouterManager.getInstance().getCurrentRouter());
    }

    /**
     * Inflates the upgrade view once and puts it at index 0 of routerListContainer, filling it.
     * The topology is hidden but keeps its space, while the footer is removed from the layout. The
     * version text is set only when the view is inflated.
     */
    private synchronized void showForceUpgrade(Router curRouter) {

        if (forceUpgradeView == null) {
            getLayoutInflater();
            forceUpgradeView = LayoutInflater.from(this).inflate(R.layout.sublayout_force_upgrade, null);
            forceUpgradeView.findViewById(R.id.btn_upgrade).setOnClickListener(this);
            upgradeText = (TextView) forceUpgradeView.findViewById(R.id.tv_upgrade);
            upgradeText.setText(String.format(Gl.getContext().getString(R.string.router_upgrade_to),
                    curRouter.getUpgradeInfo().version));
            routerListContainer.addView(forceUpgradeView, 0);
            forceUpgradeView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            forceUpgradeView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        topoView.setVisibility(View.INVISIBLE);
        indexFooter.setVisibility(View.GONE);
    }

    /**
     * Restores the topology and footer and removes the upgrade view. The field is nulled so the
     * next showForceUpgrade inflates a fresh view with the new router's version.
     */
    private synchronized void hideForceUpgrade() {
        topoView.setVisibility(View.VISIBLE);
        indexFooter.setVisibility(View.VISIBLE);

        if (forceUpgradeView != null) {
            routerListContainer.removeView(forceUpgradeView);

            forceUpgradeView = null;
        }
    }

    /**
     * Back closes the selector when it is open. Otherwise ExitGuard.check decides between showing
     * the exit-confirm toast and finishing, and the guard is reset after either outcome. Returning
     * false is all that happens for other keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRouterListShown()) { // 如果路由器列表显示，隐藏
                toggleRouterList(false);
            } else {
                if (ExitGuard.getInstance().check("ACTION_QUIT", 2000)) {
                    ToastUtil.show(this, ApiResponse.Status.UseIndicatedMsg.getCode(), getResources().getString(R.string.exit_confirm), 0);
                } else {
                    finish();
                }
                ExitGuard.getInstance().reset("ACTION_QUIT");
            }
        }
        return false;
    }

    @Override
    public void openUserLogin() {
        openUserLoginActivity();
    }

    /**
     * Shown only when a router MAC is known; the dialog message is the connected SSID and its
     * background is the drawing cache of the content root.
     */
    @Override
    public void showUnbindRouterPrompt() {
        if (!TextUtils.isEmpty(routerMac)) {
            CustomDialog.show(this, new CustomDialog.Builder().setTitle("立即绑定")
                    .setConfirmListener(new DialogUnbindListener(this))
                    .setAction(DialogAction.PromptType.FIND_UNBIND_ROUTER).setGravity(Gravity.CENTER)
                    .setMessage(getConnectedSsid())
                    .setBackground(this.getContentRoot().getDrawingCache()));
        }
    }

    /**
     * Progress is shown only for a forced bind of the current router. Any message is shown as an
     * error toast.
     */
    @Override
    public void onBindStart(Router router, boolean bindForced, String message) {
        if (bindForced && router == RouterManager.getInstance().getCurrentRouter()) {
            this.showProgress(Gl.getContext().getString(R.string.binding));
        }

        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        }

    }

    /**
     * Always dismisses progress. A successful bind of the current router triggers a debounced data
     * refresh.
     */
    @Override
    public void onBindEnd(Router router, boolean successed, String message) {
        this.dismissProgress();

        if (successed) {
            if (router == RouterManager.getInstance().getCurrentRouter()) {
                scheduleRefresh();
            }
        }

        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        }

    }

    /**
     * A successful unbind of the current router removes the upgrade view and redraws the topology;
     * a failed one with a message shows it.
     */
    @Override
    public void onUnbindDone(Router router, boolean successed, String message) {
        if (successed) {
            if (router == RouterManager.getInstance().getCurrentRouter()) {
                this.hideForceUpgrade();
                topoView.setRouter(router, false);
            }
        } else if (message != null) {
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        }
    }

    /**
     * A successful upgrade hides the upgrade view and refreshes the title. A failure with a
     * message shows it.
     */
    @Override
    public void onUpgradeDone(Router router, boolean successed, String message) {
        if (successed) {
            ToastUtil.show(this, Gl.getContext().getString(R.string.rom_upgrade_success), 0, ToastUtil.ToastType.SUCCESS);
            this.hideForceUpgrade();
            setTitle(getRouterTitle(RouterManager.getCurrent()));
        } else if (message != null) {
            ToastUtil.show(this, message, 0, ToastUtil.ToastType.ERROR);
        }
    }

    /**
     * Resets the count, the operator name and both speeds to "0 KB/s" with translucent arrows.
     * setDownSpeed makes the speed area and both texts visible again, so the zeros are shown
     * rather than hidden.
     */
    private void hideSpeedText() {

        connectedDeviceTab.setCount(0);
        operatorNameText.setText("");
        upSpeedText.setText("0 KB/s");
        downSpeedText.setText("0 KB/s");
        setUpSpeed(0, R.drawable.up_arrow_trans_icon);
        setDownSpeed(0, R.drawable.down_arrow_trans_icon);
    }

    private void hideFlowrate() {
        flowrateContainer.setVisibility(View.GONE);
    }

    private void hideFlowrateText() {
        upSpeedText.setVisibility(View.GONE);
        downSpeedText.setVisibility(View.GONE);
    }

    private void showSpeedText() {

        if (upSpeedText.getVisibility() != View.VISIBLE) {
            upSpeedText.setVisibility(View.VISIBLE);
        }
        if (downSpeedText.getVisibility() != View.VISIBLE) {
            downSpeedText.setVisibility(View.VISIBLE);
        }

    }

    private void showFlowrateContainer() {
        if (flowrateContainer.getVisibility() != View.VISIBLE) {
            flowrateContainer.setVisibility(View.VISIBLE);
        }

        this.showSpeedText();
    }

    /**
     * Passing 0 as the color selects half-transparent white, argb(127, 255, 255, 255). Any other
     * value is used as is, so -1 from updateSpeed gives opaque white. It also makes the speed area
     * visible, which setUpSpeed does not.
     */
    private void setDownSpeed(int color, int drawable) {
        this.showFlowrateContainer();
        if (color == 0) {
            downSpeedText.setTextColor(Color.argb(127, 255, 255, 255));
        } else {
            downSpeedText.setTextColor(color);
        }
        Drawable drawabes = getResources().getDrawable(drawable);
        // Bounds must be set by hand because setCompoundDrawables does not size the drawable the
        // way setCompoundDrawablesWithIntrinsicBounds does.
        drawabes.setBounds(0, 0, drawabes.getMinimumWidth(), drawabes.getMinimumHeight());
        downSpeedText.setCompoundDrawables(drawabes, null, null, null);
        int drawablePadding = Gl.getContext().getResources()
                .getDimensionPixelSize(R.dimen.flowrate_drawable_padding);
        downSpeedText.setCompoundDrawablePadding(drawablePadding);

    }

    /**
     * Same color and arrow rules as setDownSpeed, without changing any visibility.
     */
    private void setUpSpeed(int color, int drawable) {
        if (color == 0) {
            upSpeedText.setTextColor(Color.argb(127, 255, 255, 255));
        } else {
            upSpeedText.setTextColor(color);
        }
        Drawable drawabes = getResources().getDrawable(drawable);
        drawabes.setBounds(0, 0, drawabes.getMinimumWidth(), drawabes.getMinimumHeight());
        upSpeedText.setCompoundDrawables(drawabes, null, null, null);
        int drawablePadding = (int) Gl.getContext().getResources()
                .getDimensionPixelSize(R.dimen.flowrate_drawable_padding);
        upSpeedText.setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * For a current non-third-party router, a zero value selects the translucent arrow and a
     * non-zero value the solid white one. Each text becomes the formatted value, a space and the
     * unit. With no current router, or a third-party one, the speed area is hidden.
     */
    public void updateSpeed(Speed up, Speed down) {

        if (RouterManager.getCurrent() != null && !RouterManager.getCurrent().isThirdParty()) {

            double upsize = up.getValue();
            if (upsize == 0) {
                setUpSpeed(0, R.drawable.up_arrow_trans_icon);
            } else {
                setUpSpeed(-1, R.drawable.up_arrow_icon);
            }

            double downsize = down.getValue();
            if (downsize == 0) {
                setDownSpeed(0, R.drawable.down_arrow_trans_icon);
            } else {
                setDownSpeed(-1, R.drawable.down_arrow_icon);
            }

            upSpeedText.setText(up.formatWith(up) + " " + up.getUnit());
            downSpeedText.setText(down.formatWith(down) + " " + down.getUnit());

        } else {
            hideFlowrate();
        }

    }

    /**
     * Forwards to setLoadingState with cancelable as its first argument and false as its second.
     */
    final void showLoading(boolean cancelable) {
        this.setLoadingState(cancelable, false);
    }

    private void setLoadingState(boolean loading, boolean cancelable) { // NOOP
    }

    /**
     * Runs only when a current router exists and is not busy. For an offline, non-third-party
     * router it calls showLoading when no bind state is known, and otherwise shows the offline
     * panel in its never-configured form on a direct network or its connect form elsewhere. Any
     * other router hides the panel.
     */
    final void refreshNetworkState() {

        if (RouterManager.getCurrent() != null && !RouterManager.getCurrent().isBusy()) {

            if (!RouterManager.getCurrent().isOnline() && !RouterManager.getCurrent().isThirdParty()) {

                if (AppConfig.getInstance().getBindState() == null) {
                    this.showLoading(false);

                } else if (AppConfig.getInstance().isDirectNetwork()) {
                    showOfflineView(true);
                } else {
                    showOfflineView(false);
                }

            } else {
                hideOfflineView();
            }
        }
    }

    /**
     * Does nothing for a missing or third-party router. The button text and listener are set again
     * on every call, so the panel always matches the latest mode.
     */
    private void showOfflineView(boolean neverCfged) {
        if (RouterManager.getCurrent() != null && !RouterManager.getCurrent().isThirdParty()) {
            if (routerOfflineView == null) {
                routerOfflineView = routerOfflineStub.inflate();
            } else {
                routerOfflineView.setVisibility(View.VISIBLE);
            }
            Button opearteButton = (Button) routerOfflineView.findViewById(R.id.bt_router_offline_operate);
            TextView hint = (TextView) routerOfflineView.findViewById(R.id.tv_offline_prompt);
            if (neverCfged) {
                hint.setText("路由器网络未设置好\n无法上网");
                opearteButton.setText("网络诊断");
                opearteButton.setOnClickListener(new OfflineDiagnoseListener(this));
            } else {
                hint.setText("请连接到当前路由器的WiFi");
                opearteButton.setText("立即连接");
                opearteButton.setOnClickListener(new OfflineConnectListener(this));
            }
        }

    }

    private void hideOfflineView() {

        if (routerOfflineView != null) { // 离线隐藏
            routerOfflineView.setVisibility(View.GONE);
        }

    }

    /**
     * The network receiver listens for connectivity changes, and routerChangeReceiver listens for
     * the app's own router and user broadcasts. Both are unregistered in onDestroy.
     */
    private void initReceivers() {
        networkReceiver = new NetworkReceiver();
        networkReceiver.setListener(this);

        final IntentFilter fiter = new IntentFilter();
        fiter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        this.registerReceiver(networkReceiver, fiter);

        final IntentFilter addFilter = new IntentFilter();
        addFilter.addAction("router_list_changed");
        addFilter.addAction("router_status_changed");
        addFilter.addAction("router_list_changed");
        addFilter.addAction("user_status_changed");
        addFilter.addAction("user_login_finish");
        this.registerReceiver(routerChangeReceiver, addFilter);
    }

    /**
     * Acts only when the connected router's MAC differs from the last one seen. While
     * lastRouterMac is null every call takes this path, and the new MAC is stored and needRefresh
     * set.
     */
    @Override
    public void onNetworkConnected(boolean connected) {
        /* 检测连接的路由器MAC是否变化 */
        String realRouterMac = NetworkUtil.connectedRouterMac(this);

        if (lastRouterMac == null || !lastRouterMac.equals(realRouterMac)) {
            lastRouterMac = realRouterMac;
            needRefresh = true;
            this.showLoading(false);

        }

    }

    /**
     * Shows a dialog offering satellite configuration, confirmed through TwoStepConfigListener,
     * with the content root's drawing cache as background.
     */
    public void showConfigPrompt() {

        CustomDialog.show(this,
                new CustomDialog.Builder().setTitle("现在配置")
                        .setConfirmListener(new TwoStepConfigListener(this))
                        .setAction(DialogAction.PromptType.NEW_RPT).setGravity(Gravity.CENTER)
                        .setMessage("极卫星可扩展信号，两步快速完成")
                        .setBackground(this.getContentRoot().getDrawingCache()),
                false);
    }

    /**
     * Inflates the prompt stub on first use and wires its action; later calls only make it
     * visible.
     */
    final void showJwxPrompt() {
        if (jwxPromptView == null) {
            jwxPromptView = jwxPromptStub.inflate();
            jwxPromptView.findViewById(R.id.tv_set_jwx_config).setOnClickListener(new JwxPromptListener(this));
        } else {
            jwxPromptView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows how many devices were auto-bound, then resets the stored count to 0 so onResume does
     * not post the dialog again.
     */
    private void showBindSuccessDialog() {
        int mCount = UserManager.getInstance().getRouterBindCount();
        String title = String.format("已经帮你绑定了%s台设置过的极卫星", mCount);
        CustomDialog.show(this,
                new CustomDialog.Builder().setTitle("我知道了")
                        .setConfirmListener(new BindTipListener(this))
                        .setAction(DialogAction.PromptType.BIND_RPT).setGravity(Gravity.CENTER)
                        .setMessage(title).setBackground(this.getContentRoot().getDrawingCache()));
        UserManager.getInstance().setRouterBindCount(0);
    }

    /**
     * Inflates the promotion stub once and wires its button to PromotionListener; later calls only
     * show it. The click handling uses promotionUrl and promotionTitle, which are set just before.
     */
    private void showPromotion() {
        if (promotionView == null) {
            promotionView = promotionStub.inflate();
            promotionView.findViewById(R.id.iv_promotion_btn).setOnClickListener(new PromotionListener(this));
        } else {
            promotionView.setVisibility(View.VISIBLE);
        }
    }

    private void hidePromotion() {
        if (promotionView != null) {
            promotionView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the unlogged panel once and wires its connect button; the hint text is set again on
     * every call. Exceptions are printed, not thrown.
     */
    private void showUnloginView() {
        try {
            if (unloginView == null) {
                unloginView = unloginStub.inflate();
                ((Button) unloginView.findViewById(R.id.btn_conn_cynoto)).setOnClickListener(new ConnectListener(this));
            } else {
                unloginView.setVisibility(View.VISIBLE);
            }
            TextView hintView = (TextView) unloginView.findViewById(R.id.tv_conn_wifif);
            hintView.setText("请连接到极路由的WiFi");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideUnloginView() {
        if (unloginView != null) {
            unloginView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets guideLoginShown before inflating or showing the panel, whose button goes to
     * GuideLoginListener.
     */
    final void showGuideLogin() {
        guideLoginShown = true;
        if (guideLoginView == null) {
            guideLoginView = guideLoginStub.inflate();
            Button confirmButton = (Button) guideLoginView.findViewById(R.id.bt_guide_login);
            confirmButton.setOnClickListener(new GuideLoginListener(this));
        } else {
            guideLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void hideGuideLogin() {
        if (guideLoginView != null) {
            guideLoginShown = false;
            guideLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the two-step setup dialog with the raw connected SSID as its message, passing
     * uninitial on to TwoStepListener.
     */
    final void showTwoStepSetup(boolean uninitial) {

        CustomDialog.show(this,
                new CustomDialog.Builder().setTitle("两步设置，立即上网")
                        .setConfirmListener(new TwoStepListener(this, uninitial))
                        .setAction(DialogAction.PromptType.UNINIT_ROUTER)
                        .setGravity(Gravity.CENTER)
                        .setMessage(NetworkUtil.connectedRouterSSID(this))
                        .setBackground(this.getContentRoot().getDrawingCache()),
                false);
    }

    /**
     * The dialog uses a custom content layout and shows the SSID, and the listener receives both
     * the MAC and the SSID. Failures are printed, not thrown.
     */
    private void showFindOperatable(String mac, String ssid) {
        try {
            CustomDialog.show(this, new CustomDialog.Builder()
                    .setConfirmListener(new FindOperatableListener(this, mac, ssid))
                    .setContentView(LayoutInflater.from(this).inflate(
                            R.layout.layout_find_operatable_router, null))
                    .setAction(DialogAction.PromptType.FIND_OPERATABLE_ROUTER)
                    .setGravity(Gravity.CENTER).setMessage(ssid)
                    .setBackground(this.getContentRoot().getDrawingCache()),
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With bind checks disabled in the app config, every CustomDialog is dismissed rather than any
     * bind prompt being evaluated.
     */
    final void checkRouterBind() {
        if (AppConfig.getInstance().isBindCheckEnabled()) {
            this.handleBindState();
        } else {
            CustomDialog.dismissAll(this);
        }
    }

    /**
     * When the bind state reports an unsupported reason outside a CynoTo network, the ROM-unusable
     * dialog is shown. With no bind state at all, only an anonymous user is guided to log in.
     */
    final void handleBindState() {

        RouterBindState opState = AppConfig.getInstance().getBindState();
        // Inside a CynoTo network, a satellite gets the config prompt only when it needs setup. An
        // operatable router gets the find dialog; any other router gets two-step setup.
        if (opState != null && opState.isCynotoNetwork()) {
            if (opState.isSatellite()) {
                if (opState.needsSetup()) {
                    this.showConfigPrompt();
                } else {
                    CustomDialog.dismissAll(this);
                }
            } else if (opState.isOperatable()) {
                this.showFindOperatable(routerMac, this.getConnectedSsid());
            } else {
                this.showTwoStepSetup(true);
            }
        } else if (opState != null && !TextUtils.isEmpty(opState.getUnsupportedReason())) {
            showRomUnusable();
        } else if (UserManager.getInstance().isAnonyLoggedIn()) {
            showGuideLogin();
        }
    }

    /**
     * Falls back to the SSID stored in the bind state when NetworkUtil returns none, which can
     * still leave null. A quoted SSID such as "\"MyWifi\"" comes back as MyWifi.
     */
    public String getConnectedSsid() {
        String ssid = NetworkUtil.connectedRouterSSID(this);
        if (TextUtils.isEmpty(ssid)) {
            if (AppConfig.getInstance().getBindState() != null) {
                ssid = AppConfig.getInstance().getBindState().getSsid();
            }
        } else {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }

        return ssid;
    }

    /**
     * Opens login with a "show" extra of "ConnecteFail". openUserLogin uses it, including when the
     * router-list response holds no routers.
     */
    private void openUserLoginActivity() {
        Intent intent = new Intent(this, UserLogin.class);
        intent.putExtra("from", "MainActivity");
        intent.putExtra("show", "ConnecteFail");
        startActivity(intent);
    }

    private void hideConnectFailed() {
        if (connectFailView != null) {
            connectFailView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets tokenExpiredShown before showing the dialog, so the flag is set even if showing throws.
     * onResume passes the connected SSID as password, and it is shown as the dialog message.
     */
    final void showAnonyTokenExpired(String userId, String password) {

        tokenExpiredShown = true;

        try {

            CustomDialog.show(this, new CustomDialog.Builder()
                    .setConfirmListener(new AnonyTokenListener(this, userId, password))
                    .setContentView(LayoutInflater.from(this).inflate(
                            R.layout.layout_anony_token_expired, null))
                    .setAction(DialogAction.PromptType.ANONY_TOKEN_EXPIRED)
                    .setGravity(Gravity.CENTER).setMessage(password)
                    .setBackground(this.getContentRoot().getDrawingCache()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button dialog with the ROM-unusable text, an enter-admin button and a cancel button,
     * handled by RomUnusableListener.
     */
    public void showRomUnusable() {

        CustomDialog.showPosNeg(R.layout.pos_neg_dialog, this,
                this.getString(R.string.rom_unuseable), "进入后台",
                getString(R.string.cancel), new RomUnusableListener(this));
    }

    /**
     * Returns false when the bind state reports an unsupported reason, after an optional toast
     * naming it and an optional jump to login. Otherwise it returns true. A missing bind state is
     * replaced by a new RouterBindState before the check.
     */
    public boolean checkLoginRequired(boolean prompts, boolean login) {
        boolean required = false;

        RouterBindState bindState = AppConfig.getInstance().getBindState();
        if (bindState == null) {
            bindState = new RouterBindState();
        }
        if (bindState != null) {

            String promote = bindState.getUnsupportedReason();

            if (!TextUtils.isEmpty(promote)) {
                if (prompts) {
                    ToastUtil.show(this, String.format(Gl.getContext().getString(R.string.device_not_support), promote),
                            0, ToastUtil.ToastType.ERROR);
                }

                if (login) {
                    Intent intent = new Intent(MainActivity.this, UserLogin.class);
                    intent.putExtra("from", "MainActivity");
                    startActivity(intent);
                }
                return required;
            }

        }

        return required = true;
    }

    /**
     * Runs on the thread whose looper was current when the activity created it. Every case except
     * SHOW_ROUTER_SELECTOR and STOP_LOADING checks that the activity still exists before using it.
     */
    static class MainHandler extends Handler {

        private final WeakReference activityRef;

        private MainHandler(WeakReference activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            MainActivity activity = (MainActivity) activityRef.get();

            switch (msg.what) {
                case UPDATE_ROUTER_LIST:
                    if (activity != null) {
                        activity.routerSelectorView.getAdapter().setData(activity.buildRouterList());
                        activity.routerSelectorView.getAdapter().notifyDataSetChanged();
                    }
                    break;
                case GET_ROUTER_LIST:
                    if (activity != null) {
                        ApiRequester.requestRouterList(activity, activity);
                    }
                    break;
                case SHOW_ROUTER_SELECTOR:
                    // Hands the handler and the possibly null activity to UpdateRouterListTask,
                    // run through TaskScheduler.
                    TaskScheduler.execute(new UpdateRouterListTask(this, activity), false, false);
                    break;
                case REFRESH_DELAY:
                    if (activity != null) {
                        activity.refreshRouterData();
                    }

                    break;
                case SHOW_BIND_COUNT:
                    if (activity != null) {
                        activity.showBindSuccessDialog();
                    }

                    break;
                case STOP_LOADING:
                    activity.showLoading(false);
                    break;
                default:
                    break;
            }
        }
    }

}
