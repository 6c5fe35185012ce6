/*
 * Shows the guest network's main screen and keeps it in step with the router. While logged in,
 * onResume queries the guest status and starts a five-second poll, which onPause cancels. API
 * callbacks parse results into the shared GuestNetworkModel and post message 1 to the handler.
 * onDeviceUpdate and updateGuestState choose among three panels: the introduction, the SSID view
 * and the guest list. Two one-second timers, countdownTask and limitTask, never run together, and
 * both are cancelled when the introduction shows or the activity is destroyed.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.DataChangeListener;
import com.cynoto.app.adapter.GuestListAdapter;
import com.cynoto.app.utils.ColorUtil;
import com.cynoto.app.utils.TaskExecutor;
import com.cynoto.app.utils.ToastUtil;
import com.cynoto.app.utils.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.result.ApiResult.ResultCode;
import com.cynoto.model.router.GuestNetworkModel;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.RouterStatus;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GuestNetworkActivity extends BaseActivity implements DataChangeListener, GuestListAdapter.Listener, UINavigationView.NavigationListener {
    private UINavigationView navView;
    private ViewGroup actionContainer;
    private View introduceLayout, ssidLayout, guestListLayout, timeLayout, guestNumLayout;
    private Button actionButton;
    private TextView ssidText, descText, connectNumText, guestNumberText;
    TextView timeLeftText;
    private ListView guestListView;
    private GuestListAdapter guestAdapter;

    /**
     * Handle to the status poll. Null or cancelled means no poll is running, and onResume checks
     * exactly that before scheduling a new one.
     */
    private ScheduledFuture refreshTask;
    /**
     * One-second timers. Enabling either through its toggle method cancels the other if it is
     * still live. A null, done or cancelled handle lets a new one be scheduled.
     */
    ScheduledFuture countdownTask, limitTask;
    /**
     * Receives the numbered messages this activity posts. onDestroy empties its queue.
     */
    Handler handler = new MessageHandler(this);

    /**
     * The shared router model for logged-in users, otherwise a standalone one. It is never null
     * after onCreate, which onDestroy and the click handler rely on.
     */
    GuestNetworkModel guestNetwork;
    /**
     * Stays true until the first ok status result has shown the loading indicator, so later polls
     * do not show it again.
     */
    private boolean firstQuery = true;

    /**
     * Poll period in milliseconds: 5 × 1000 = 5000, one status poll every five seconds.
     */
    private static final int REFRESH_INTERVAL = 5*1000;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_guest_network_new);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        navView = (UINavigationView) findViewById(R.id.nav);
        actionContainer = (ViewGroup) findViewById(R.id.rl_action);
        introduceLayout = findViewById(R.id.rl_introduce);
        ssidLayout = findViewById(R.id.rl_show_ssid);
        guestListLayout = findViewById(R.id.rl_guest_list);
        ssidText = (TextView) findViewById(R.id.tv_ssid_name);
        timeLayout = findViewById(R.id.rl_time_show);
        actionButton = (Button) findViewById(R.id.btn_guest_action);
        guestNumberText = (TextView) findViewById(R.id.tv_guest_number);
        timeLeftText = (TextView) findViewById(R.id.tv_time_left);
        descText = (TextView) findViewById(R.id.tv_main_desc);
        guestNumLayout = findViewById(R.id.rl_guest_num);
        guestListView = (ListView) findViewById(R.id.lv_guest);
        connectNumText = (TextView) findViewById(R.id.tv_connect_num);
    }

    @Override
    protected void initListeners() {
        navView.setNavigationListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onLeftClick(UINavigationView v) {
        finish();
    }

    /**
     * The settings screen opens only for logged-in users. Otherwise the login prompt appears and
     * no activity starts.
     */
    @Override
    public void onRightClick(UINavigationView v) {
        //点击设置按钮
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(this, GuestNetworkSettingActivity.class);
            startActivity(intent);
        } else {
            AlertDialogHelper.showLoginRequired(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged in: the current router's model is reused, and this activity registers as its
        // listener so model changes reach refreshUi and onDeviceUpdate.
        if (UserSession.getInstance().isLoggedIn()) {
            guestNetwork = RouterManager.getCurrentRouter().getGuestNetwork();
            // Emptied so devices left in the shared model do not show before new data is parsed.
            guestNetwork.getGuestDevices().clear();
            guestNetwork.setListener(this);
        } else {
            // Built with null only so guestNetwork is never null. No queries run for it, because
            // onResume skips them when logged out.
            guestNetwork = new GuestNetworkModel(null);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (UserSession.getInstance().isLoggedIn()) {
            // The status is queried at once. The poll then runs at a fixed rate from delay 0, and
            // the null-or-cancelled check keeps a second poll from stacking on a running one.
            RouterApi.queryGuestStatus(this, this, false);
            if (refreshTask == null || refreshTask.isCancelled()) {
                refreshTask = TaskExecutor.getScheduler().scheduleAtFixedRate(new StatusPollTask(this), 0, REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Logged-out users get the login prompt as soon as the window is attached, on top of the
        // introduction panel.
        if (!UserSession.getInstance().isLoggedIn()) {
            AlertDialogHelper.showLoginRequired(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (refreshTask != null) {
            // cancel(true) may interrupt a poll that is mid-run. Nulling the handle lets the next
            // onResume schedule a fresh one.
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Timers, queued messages and the model listener are all released. The shared model
        // outlives this activity, so without setListener(null) it would keep calling back into a
        // destroyed screen.
        stopTimers();
        handler.removeCallbacksAndMessages(null);
        guestNetwork.setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guest_action: // 点击开启
                if (UserSession.getInstance().isLoggedIn()) {
                    // The start request goes out only when the network is disabled or not running.
                    // If it is both enabled and running, a tap does nothing.
                    if (!guestNetwork.isEnabled() || !guestNetwork.isRunning()) {
                        MobclickAgent.onEvent(GuestNetworkActivity.this, "guestnetwork_operate", "open");
                        RouterApi.startGuestNetwork(GuestNetworkActivity.this, GuestNetworkActivity.this);
                    }
                } else {
                    AlertDialogHelper.showLoginRequired(GuestNetworkActivity.this);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onRequestError(ApiRequest r, ResultCode resultCode) {
        switch (r.getAction()) {
            // Only the first ok result for the status query shows the loading indicator.
            // firstQuery then stays false for the life of the activity.
            case OPENAPI_GUEST_STATUS: {
                if (resultCode == ResultCode.ok) {
                    if (firstQuery) {
                        showLoading((String) null);
                        firstQuery = false;
                    }
                }
                break;
            }

            case OPENAPI_GUEST_RUN: {
                // An ok result for the start request shows the in-progress label and makes the
                // button unclickable, so repeated taps cannot send more start requests. It then
                // posts message 4 after 2200 ms.
                if (resultCode == ResultCode.ok) {
                    descText.setText("开启中");
                    actionButton.setClickable(false);
                    handler.sendEmptyMessageDelayed(4, 2200);
                } else {
                    ToastUtil.showToast(GuestNetworkActivity.this, resultCode.getMessage(), 0, ToastType.ERROR);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onResponse(ApiRequest r, ApiResponse resp) {
        switch (r.getAction()) {
            case OPENAPI_GUEST_STATUS: {
                // Unsuccessful status responses are ignored, so the screen keeps its last state.
                if (resp.isSuccess()) {
                    guestNetwork.parseResponse(r, resp);
                    ssidText.setText(guestNetwork.getSsid());

                    handler.sendEmptyMessage(1);
                }
                break;
            }

            case OPENAPI_GUEST_RUN: {
                if (resp.isSuccess()) {
                    guestNetwork.parseResponse(r, resp);

                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtil.showToast(GuestNetworkActivity.this, resp.getCode(), resp.getMessage(), 0, ToastType.ERROR);
                }
                break;
            }

            case OPENAPI_GUEST_DEVICELIST: {
                if (resp.isSuccess()) {
                    // Emptied before parsing, so the list holds only this response's devices.
                    guestNetwork.getGuestDevices().clear();
                    // 设置数据
                    guestNetwork.parseResponse(r, resp);

                    handler.sendEmptyMessage(1);

                    // Per-device details are requested next, passing this activity twice, as the
                    // RouterApi calls do.
                    guestNetwork.loadDeviceDetails(this, this);
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(ApiRequest r, Throwable error) {
        switch (r.getAction()) {
            case OPENAPI_GUEST_RUN: {
                // A transport failure on start puts back the "tap to open" label that the ok path
                // replaced.
                ToastUtil.showToast(GuestNetworkActivity.this, "网络异常，开启失败", 0, ToastType.ERROR);
                descText.setText("点击开启");
                descText.setClickable(true);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onRequestStart(ApiRequest r) {
        switch (r.getAction()) {
            // Dismisses the loading indicator whenever a status request starts, including each
            // poll.
            case OPENAPI_GUEST_STATUS:
                dismissLoading();
                break;

            default:
                break;
        }
    }

    /**
     * Model callback. It only posts message 1, so the redraw runs through the handler.
     */
    @Override
    public void refreshUi() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDeviceUpdate(RouterStatus status) {
        // The status is passed to RouterApi.updateStatus for the current router, then merged into
        // the model, before the panel is chosen.
        RouterApi.updateStatus(this, this, RouterManager.getCurrentRouter(), status);
        // 设置数据
        guestNetwork.update(status);

        // With no guest devices, a running network shows the count (0) and SSID and starts the
        // countdown unless the model disables it. A stopped network shows the introduction. With
        // any devices, message 1 is posted instead.
        if (guestNetwork.getGuestDevices().size() <= 0) {
            if (guestNetwork.isRunning()) {
                if (!guestNetwork.isCountdownDisabled()) {
                    toggleCountdown(true);
                }
                showGuestCount();
                showSsidInfo();
            } else {
                showIntroduce();
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Picks the panel from three flags. Trace: enabled=true, hasClients=false, showList=true stops
     * the countdown, starts the limit timer unless disabled, and shows the list with the open
     * button. Enabled=true, hasClients=true, showList=false runs the countdown unless disabled and
     * shows the count and SSID. Enabled=false always shows the introduction.
     */
    public void updateGuestState(boolean enabled, boolean hasClients, boolean showList) {

        guestNetwork.setEnabled(enabled);
        // The model's enabled flag is set even while finishing. Only the view changes are skipped.
        if(!isFinishing()) {
			if (enabled) {
			    if(hasClients) {
			        if (guestNetwork.isCountdownDisabled()) {
			            toggleCountdown(false);
			        } else {
			            toggleCountdown(true);
			        }
			        showGuestCount();
			        if (showList) {
			            showGuestList();
			        } else {
			            showSsidInfo();
			        }
			    } else {
			        if (showList) {
			            toggleCountdown(false); // 停止计时器, 不显示剩余时间
	                    // The limit timer runs unless the model disables it. Starting it would
	                    // also cancel any countdown.
	                    if (guestNetwork.isLimitTimerDisabled()) {
	                        toggleLimitTimer(false);
	                    } else {
	                        toggleLimitTimer(true);
	                    }
			            showGuestList();
			            showOpenButton();
			        } else {
			            showIntroduce();
			        }
			    }
			} else {
			    showIntroduce();
			}
        }
    }

    /**
     * Introduction panel: the other two panels are hidden, both timers are stopped and the open
     * button is restored.
     */
    private void showIntroduce() {
        introduceLayout.setVisibility(View.VISIBLE);
        ssidLayout.setVisibility(View.GONE);
        guestListLayout.setVisibility(View.GONE);
        stopTimers();
        showOpenButton();
    }

    /**
     * Enabling cancels a live limit timer, then schedules a one-second countdown starting at once,
     * unless one is already live. Disabling cancels a live countdown and posts message 1 to
     * redraw.
     */
    private void toggleCountdown(boolean enable) {
        if (enable) { //启用
            if (limitTask != null) {
                if (!limitTask.isCancelled()) {
                    limitTask.cancel(true);
                    limitTask = null;
                }
            }
            if (countdownTask == null || countdownTask.isDone() || countdownTask.isCancelled()) {
                countdownTask = TaskExecutor.getScheduler().scheduleAtFixedRate(new CountdownTask(this), 0, 1000, TimeUnit.MILLISECONDS);
            }
        } else { //禁用
            if (countdownTask != null) {
                if (!countdownTask.isCancelled()) {
                    // 取消计时器
                    countdownTask.cancel(true);
                    countdownTask = null;

                    // Posted only when a live countdown was actually cancelled. Calling with false
                    // when no countdown exists sends nothing.
                    handler.sendEmptyMessage(1);
                }
            }
        }

        // INVISIBLE rather than GONE keeps the time row's space in the layout.
        timeLayout.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Mirror of toggleCountdown with the two timers swapped, except that disabling posts no redraw
     * message.
     */
    private void toggleLimitTimer(boolean enable) {
        if(enable) {
            if (countdownTask != null) {
                if(!countdownTask.isCancelled()) {
                    countdownTask.cancel(true);
                    countdownTask = null;
                }
            }
            if (limitTask == null || limitTask.isDone() || limitTask.isCancelled()) {
                limitTask = TaskExecutor.getScheduler().scheduleAtFixedRate(new LimitTimerTask(this), 0, 1000, TimeUnit.MILLISECONDS);
            }
        } else {
            if (limitTask != null) {
                if (!limitTask.isCancelled()) {
                    // 取消计时器
                    limitTask.cancel(true);
                    limitTask = null;
                }
            }
        }
        timeLayout.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    private void showGuestList() {
        introduceLayout.setVisibility(View.GONE);
        ssidLayout.setVisibility(View.GONE);
        guestListLayout.setVisibility(View.VISIBLE);

        // A new adapter is built on each call and bound to the current device list.
        guestAdapter = new GuestListAdapter(this);
        guestAdapter.setData(guestNetwork.getGuestDevices());
        guestAdapter.setListener(this);
        guestListView.setAdapter(guestAdapter);

        // 超过3个时限制列表高度
        if (guestNetwork.getGuestDevices().size() > 3) {
            // More than three devices gets the fixed guest_list_max_height. Three or fewer wraps
            // content.
            guestListView.getLayoutParams().height = Gl.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.guest_list_max_height);
        } else {
            guestListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Builds the summary text and records offsets for the spans. Example: 2 devices and 3 free
        // slots give "已连接2位访客(还可以连接3位)". first=3 and second=4 mark the count. i=8 and m=15 mark
        // the text inside the brackets.
        StringBuffer sb = new StringBuffer();
        sb.append("已连接");
        int first = sb.toString().length();
        sb.append(guestNetwork.getGuestDevices().size());
        int second = sb.toString().length();
        sb.append("位访客");
        int i = -1;
        int m = -1;
        // With free slots, the bracket appears only for 1 to 5. Any other count leaves i at -1 and
        // adds nothing. With no free slots, the limit-reached text appears in the bracket.
        if(guestNetwork.hasFreeSlots()) {
            if(1 <= guestNetwork.getFreeSlots() && guestNetwork.getFreeSlots() <= 5) {
                sb.append("(");
                i = sb.toString().length();
                sb.append("还可以连接" + guestNetwork.getFreeSlots() + "位");
                m = sb.toString().length();
                sb.append(")");
            }
        } else {
            sb.append("(");
            i = sb.toString().length();
            sb.append("已达上限");
            m = sb.toString().length();
            sb.append(")");
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
        int color = ColorUtil.getColor(R.color.nav_background_color);
        ssb.setSpan(new ForegroundColorSpan(color), first, second,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(Gl.getContext().getResources()
                .getDimensionPixelSize(R.dimen.left_textsize)), first, second,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // i stays -1 when no bracket was added. When set, it is always past the count, so i > 0
        // means the red span applies.
        if (i > 0) {
            int color1 = ColorUtil.getColor(R.color.red);
            ssb.setSpan(new ForegroundColorSpan(color1), i, m,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        connectNumText.setText(ssb);
    }

    private void showSsidInfo() {
        introduceLayout.setVisibility(View.GONE);
        ssidLayout.setVisibility(View.VISIBLE);
        guestListLayout.setVisibility(View.GONE);

        ssidText.setText(guestNetwork.getSsid());
    }

    /**
     * Restores the idle look: selector background, "tap to open" label, a clickable button and a
     * hidden count.
     */
    private void showOpenButton() {
        actionButton.setBackgroundResource(R.drawable.selector_guest_action);
        descText.setVisibility(View.VISIBLE);
        descText.setText("点击开启");
        actionButton.setClickable(true);

        guestNumLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the open label with the device count and switches the button background.
     * Clickability is left unchanged.
     */
    private void showGuestCount() {
        // 显示人数
        actionButton.setBackgroundResource(R.drawable.guest_show);
        descText.setVisibility(View.GONE);
        guestNumLayout.setVisibility(View.VISIBLE);
        int size = guestNetwork.getGuestDevices().size();
        guestNumberText.setText("" + size);
    }

    /**
     * Hides the time row and cancels whichever timers are live. It is shared by showIntroduce and
     * onDestroy.
     */
    private void stopTimers() {
        timeLayout.setVisibility(View.INVISIBLE);
        // 有定时器则取消掉
        if (countdownTask != null) {
            if (!countdownTask.isCancelled()) {
                countdownTask.cancel(true);
                countdownTask = null;
            }
        }
        if (limitTask != null) {
            if (!limitTask.isCancelled()) {
                limitTask.cancel(true);
                limitTask = null;
            }
        }
    }

}
