/*
 * Shows the settings of the router that RouterManager reports as current, and lets the user change
 * them. initViews takes that router once and closes the screen if it is missing or offline;
 * otherwise refreshView fills every row from the router model. loadData asks for the status and
 * the LED state. Every answer comes back through onRequestResult, which switches on the request
 * action, updates the router model and runs refreshView again. Clicks open dialogs whose nested
 * listener classes send unbind, reboot or upgrade requests with this activity as the callback. A
 * successful reboot shows a 90-second countdown popup, and closing that popup asks for the status
 * again.
 */
package com.cynoto.ui.jwx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds.DialogKind;
import com.cynoto.app.compat.TimeUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.ChangeNameView.EditType;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.WifiListRequest;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.log.Logger;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.router.SetPositionActivity;
import com.cynoto.gee.mvp.view.activity.star.StarQAActivity.JwxQAActivity;

import org.json.JSONObject;

import java.util.List;

public class JwxConfigActivity extends BaseActivity implements ChangeNameView.OnNameChangeListener,
        UINavigationView.NavigationListener, CompoundButton.OnCheckedChangeListener, Router.RouterExamListener {

    //  ==========================================================================
    //  Data Member
    //  ==========================================================================

    private final static int REQUEST_POSITION = 0x00000100;

    AnimationDrawable frameAnimation;

    /**
     * Set once in initViews. The click handlers and request callbacks use it directly and rely on
     * initViews having finished the screen when no online router was found.
     */
    Router router;

    /**
     * Name shown both as the title and in the nickname row, chosen by the fallback in refreshView.
     */
    private String routerName;

    View rebootView;

    private String defaultRouterName;
    /**
     * Name sent by setRouterName and held until URL_ROUTER_NAME_SET reports success. Only then is
     * it copied into the title, the nickname row and the router model, so a failed rename leaves
     * the shown name unchanged.
     */
    private String pendingName;

    /**
     * 蓝色“有可用更新”布局
     **/
    private LinearLayout upgradeRomLayout;
    private LinearLayout runtimeContainer;
    private LinearLayout rebootJwxContainer;
    /**
     * 修改SSID
     **/
    private RelativeLayout ssidItem;
    /**
     * 解绑极卫星
     **/
    private RelativeLayout unbindSatelliteItem;
    /**
     * ROM版本
     **/
    private RelativeLayout romVersionItem;
    /**
     * 位置
     **/
    private RelativeLayout positionItem;
    /**
     * 修改极卫星昵称
     **/
    private RelativeLayout nickNameItem;
    /**
     * 重启极卫星
     **/
    private LinearLayout rebootJwxItem;

    /**
     * "有可用更新 "版本号
     **/
    private TextView romVersionText;
    /**
     * "已稳定运行约13天"
     **/
    private TextView runningTimeText;
    private TextView currentPlaceText;
    private TextView nickNameText;
    private TextView currentSsidText;
    private TextView signalLightText;
    private TextView signalLightIntroText;
    private TextView upperRouterSsidText;

    private ImageView signalLightImage;
    private SwitchButton starLedSwitch;

    private UINavigationView navigationView;
    private ChangeNameView changeNameView;

    /**
     * Created on the first successful reboot and reused afterwards; countDownText and
     * countDownTimer are replaced on each showRebootCountdown call.
     */
    private PopupWindow rebootPopup;
    TextView countDownText;
    RebootCountDownTimer countDownTimer;

    private String placeName;
    /**
     * Last value sent by the LED switch: "1" when checked, "0" when unchecked. It starts at "-1"
     * before any change, and the OPENAPI_RPT_SET_LED handler picks its toast from it.
     */
    private String ledStatus = "-1";

    /**
     * Seconds shown in the reboot popup. onTick lowers it by one per tick, while onFinish and
     * PopupDismissListener set it back to 90 so the next countdown starts from the top.
     */
    int countDownSeconds = 90;

    //  ==========================================================================
    //  Override
    //  ==========================================================================

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_satellite_config);
    }

    /**
     * Looks up every view, then decides whether the screen can stay open at all.
     */
    @Override
    protected void initViews() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        changeNameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
        upgradeRomLayout = (LinearLayout) findViewById(R.id.have_upgrade_rom);
        runtimeContainer = (LinearLayout) findViewById(R.id.ll_runtime_contain);
        rebootJwxContainer = (LinearLayout) findViewById(R.id.reboot_jwx_container);
        ssidItem = (RelativeLayout) findViewById(R.id.rl_jwx_ssid);
        unbindSatelliteItem = (RelativeLayout) findViewById(R.id.unbind_satellite);
        positionItem = (RelativeLayout) findViewById(R.id.jwx_position);
        nickNameItem = (RelativeLayout) findViewById(R.id.rl_jwx_nick_name);
        rebootJwxItem = (LinearLayout) findViewById(R.id.reboot_jwx);
        romVersionItem = (RelativeLayout) findViewById(R.id.rom_version_item);
        romVersionText = (TextView) findViewById(R.id.rom_version);
        runningTimeText = (TextView) findViewById(R.id.tv_running_time);
        currentPlaceText = (TextView) findViewById(R.id.jwx_current_place);
        nickNameText = (TextView) findViewById(R.id.jwx_nick_name);
        currentSsidText = ((TextView) findViewById(R.id.current_jwx_ssid));
        signalLightImage = (ImageView) findViewById(R.id.iv_signal_light);
        signalLightIntroText = (TextView) findViewById(R.id.tv_signal_light_introduce);
        signalLightText = (TextView) findViewById(R.id.siginal_light);
        upperRouterSsidText = (TextView) findViewById(R.id.upper_router_ssid);
        starLedSwitch = (SwitchButton) findViewById(R.id.star_led_checkbox);

        //添加容错逻辑：当路由为空，或者未连接的时候Finish当前Activity
        router = RouterManager.getCurrentRouter();
        // Both a null router and an offline router finish the screen before refreshView runs, so
        // refreshView is never reached from here without a router.
        if(!(router != null && router.isOnline())){
            finish();
        } else {
            // The right-hand navigation text is what onRightClick responds to by opening the Q&A
            // activity.
            navigationView.setRightText("Q&A");
            refreshView();
        }
    }

    /**
     * Rebuilds the views from the router model. It runs at start-up and again after each status or
     * LED response, so each section sets its own texts and visibility from the current model
     * values.
     */
    protected void refreshView() {
        if (router != null) {
            defaultRouterName = router.getDefaultName();
            if (!TextUtils.isEmpty(router.getName())) {
                routerName = router.getName();
            } else {
                // Fallback order: the router's own name, then its default name, otherwise the
                // literal "未知".
                if (!TextUtils.isEmpty(defaultRouterName)) {
                    routerName = defaultRouterName;
                } else {
                    routerName = "未知";
                }
            }
            navigationView.setTitle(routerName + "");

            // 是否有ROM更新
            if (null != router.getRomUpgrade() && router.getRomUpgrade().hasUpgrade()) {
                String romVersion = RouterManager.getInstance().getActiveRouter().getRomUpgrade().version;
                if (!TextUtils.isEmpty(romVersion)) {
                    int greenColor = getResources().getColor(R.color.bg_btn_blue);
                    // With version "2.1" the text is the 6-character prefix plus "2.1". The span
                    // then runs from index 6 to 9, so only the version number gets the bg_btn_blue
                    // color.
                    SpannableString romVersionAfter = new SpannableString("有可用更新 " + romVersion);
                    final ForegroundColorSpan greenColorSpan = new ForegroundColorSpan(greenColor);
                    romVersionAfter.setSpan(greenColorSpan, "有可用更新 ".length(), "有可用更新 ".length() + romVersion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    romVersionText.setText(romVersionAfter);
                    upgradeRomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                upgradeRomLayout.setVisibility(View.GONE);
            }

            // 已稳定运行时间
            if (router.getUptime() > 0) {
                String ss = TimeUtil.formatDuration(router.getUptime());
                if (!TextUtils.isEmpty(ss)) {
                    String runtime = "已稳定运行约" + ss;
                    runningTimeText.setText(runtime);
                    runtimeContainer.setVisibility(View.VISIBLE);
                } else {
                    runtimeContainer.setVisibility(View.GONE);
                }
            } else {
                runtimeContainer.setVisibility(View.GONE);
            }

            //极卫星昵称
            nickNameText.setText(routerName);

            // updatePlace writes placeName, so it has to run before placeName is put into
            // currentPlaceText.
            updatePlace(router.getPosition());

            //位置
            currentPlaceText.setText(placeName);

            currentSsidText.setText(router.getWifiConfig().getSsid());

            // Called with false as the second argument, the same form used when a failed LED
            // request reverts the switch.
            starLedSwitch.applyChecked(router.isLedOn(), false);

            // The signal section is only touched when an upper router exists. It shows one of
            // three states: stable, weak, or anything else, which is treated as disconnected.
            if (null != router.getUpperRouter()) {
                upperRouterSsidText.setText(router.getUpperRouter().getSsid());
                if (router.getUpperRouter().isSignalStable()) {
                    signalLightImage.setImageResource(R.drawable.shape_signal_light_green);
                    signalLightText.setText("绿灯常亮");
                    signalLightIntroText.setText("与主路由连接质量很好，可以更远一点");
                    signalLightText.setTextColor(getResources().getColor(R.color.signal_light_green));
                } else if (router.getUpperRouter().isSignalWeak()) {
                    signalLightImage.setImageResource(R.drawable.rpt_light_flash);
                    // The cast assumes rpt_light_flash resolves to an AnimationDrawable; any other
                    // drawable type makes this line throw ClassCastException.
                    AnimationDrawable flashAnimation = (AnimationDrawable) signalLightImage.getDrawable();
                    if (null != flashAnimation)
                        flashAnimation.start();
                    signalLightIntroText.setText("与主路由距离过远，建议靠近一下");
                    signalLightText.setText("绿灯闪动");
                    signalLightText.setTextColor(getResources().getColor(R.color.signal_light_green));
                } else {
                    signalLightImage.setImageResource(R.drawable.shape_signal_light_gray);
                    signalLightIntroText.setText("极卫星已与主路由 WiFi 断开连接");
                    signalLightText.setText("绿灯不亮");
                    signalLightText.setTextColor(getResources().getColor(R.color.text_color_gray));
                }
            }
        }
    }

    @Override
    protected void bindListeners() {
        // Each item's click listener is this activity; onViewClick tells the items apart by view
        // id.
        upgradeRomLayout.setOnClickListener(this);
        ssidItem.setOnClickListener(this);
        unbindSatelliteItem.setOnClickListener(this);
        rebootJwxItem.setOnClickListener(this);
        positionItem.setOnClickListener(this);
        nickNameItem.setOnClickListener(this);
        changeNameView.setListener(this);
        starLedSwitch.setOnCheckedChangeListener(this);
        navigationView.setNavigationListener(this);
    }

    @Override
    protected void onSetup() {
    }

    /**
     * Sends two requests. Their answers arrive as OPENAPI_ROUTER_STATUS_GET and
     * OPENAPI_RPT_GET_LED, and each successful one runs refreshView again.
     */
    @Override
    protected void loadData() {
        RouterApi.getRouterStatus(this, this);
        WifiListRequest.getLed(this, this);
    }

    @Override
    public void onConfirmWithType(String name, ChangeNameView.EditType type) {
        // The edit type is ignored. The name is only stored here and applied once the server
        // accepts it.
        pendingName = name;
        RouterApi.setRouterName(this, this, pendingName);
    }

    @Override
    public void onConfirm(String value) {
        changeNameView.setVisibility(View.INVISIBLE);
    }

    /**
     * Dispatches clicks by view id; ids not listed are ignored.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.have_upgrade_rom://有可用更新
                // TextUtils.isEmpty is true for both null and "", so a missing version becomes ""
                // and the dialog message never contains the text "null".
                String version = RouterManager.getCurrentRouter().getRomUpgrade().version;
                if (TextUtils.isEmpty(version)) {
                    version = "";
                }
                showUpgradeDialog(version);
                break;
            case R.id.rl_jwx_ssid://扩展网络的 SSID
                showResetNameDialog();
                break;
            case R.id.unbind_satellite://解绑极卫星
                showUnbindDialog();
                break;
            case R.id.reboot_jwx://重启极卫星
                showRebootDialog();
                break;
            case R.id.jwx_position:
                // SetPositionActivity receives the current position and the MAC. The chosen
                // position comes back in onActivityResult under REQUEST_POSITION.
                Intent de = new Intent(this, SetPositionActivity.class);
                de.putExtra("currentPosition", router.getPosition());
                de.putExtra("mac", router.getMac());
                startActivityForResult(de, REQUEST_POSITION);
                break;
            case R.id.rl_jwx_nick_name:
                // The editor opens prefilled with the trimmed current nickname; confirming it
                // leads to onConfirmWithType with EditType.ROUTER_NAME.
                changeNameView.setVisibility(View.VISIBLE);
                changeNameView.setSureText("确定");
                changeNameView.setHint("");
                changeNameView.setLabelText(null);
                changeNameView.show(nickNameText.getText().toString().trim(), EditType.ROUTER_NAME);
                break;


        }
    }

    //  ==========================================================================
    //  数据加载回调处理
    //  ==========================================================================
    @Override
    public void onRequestResult(ApiRequest request, ApiResponse data) {
        // One handler for the answers to every request this screen sends, chosen by the request
        // action.
        switch (request.getAction()) {
            case OPANAPP_ROUTER_UNBIND:
                if (data.isSuccess()) {
                    ToastUtil.show(this, Gl.getContext().getString(R.string.unbind_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    // The active router is cleared first. Then, if no bound routers remain, the
                    // user is sent back to MainActivity; in every case this screen finishes.
                    RouterManager.getInstance().setActiveRouter((Router) null);
                    List<Router> result = RouterManager.getInstance().getRouters();
                    // For example, unbinding the only bound router leaves a list of size 0, which
                    // triggers the backTo call before finish.
                    if (result.size() < 1) {
                        Navigator.getInstance().backTo(this, "MainActivity");
                    }
                    finish();
                } else {
                    ToastUtil.show(this, Gl.getContext().getString(R.string.unbind_fail), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                }
                break;
            case OPENAPI_ROUTER_REBOOT:
                if (data.isSuccess()) {
                    ToastUtil.showWithCode(JwxConfigActivity.this, -1, getResources().getString(R.string.resbooted_router_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    // The model is marked as rebooting before the countdown popup appears.
                    router.markRebooting();
                    showRebootCountdown();
                } else {
                    ToastUtil.showWithCode(this, data.getCode(), data.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                }
                break;
            case OPENAPI_ROUTER_STATUS_GET:
                if (data.isDataOk()) {
                    router.updateStatus(request, data);
                    refreshView();
                } else {
                    // These two codes both show the star_offline text with code -1 instead of the
                    // server's own message; any other failure shows the server code and message.
                    if (data.getCode() == 411 || data.getCode() == 2003002) {
                        ToastUtil.showWithCode(this, -1, getResources().getString(R.string.star_offline), Toast.LENGTH_SHORT,
                                ToastUtil.ToastType.ERROR);
                    } else {
                        ToastUtil.showWithCode(this, data.getCode(), data.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                    }
                }
                break;
            case OPENAPI_RPT_GET_LED:
                if (data.isDataOk()) {
                    try {
                        JSONObject object = data.jsonData.getJSONObject("app_data");
                        // A missing "status" key counts as 1. For example, app_data {"status":0}
                        // stores "0". A parse error is printed, and refreshView still runs.
                        int status = object.optInt("status", 1);
                        router.setLedStatus(String.valueOf(status));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshView();
                }
                break;
            case OPENAPI_RPT_SET_LED:
                if (data.isDataOk()) {
                    // The toast follows ledStatus, the value sent by the switch change that
                    // started this request.
                    if ("1".equals(ledStatus)) {
                        ToastUtil.showWithCode(this, -1, "指示灯打开了，去看看吧", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    } else {
                        ToastUtil.showWithCode(this, -1, "关灯了，感谢你对环保做出贡献", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    }
                } else {
                    // The switch already shows the user's new choice, so a failed response flips
                    // it back to the previous position.
                    starLedSwitch.applyChecked(starLedSwitch.isChecked() ? false : true, false);
                }
                break;
            case URL_ROUTER_NAME_SET:
                if (data.isSuccess()) {
                    // The name the server accepted is applied to the title, the nickname row and
                    // the model, then AppRefresher.refresh is called.
                    navigationView.setTitle(pendingName);
                    nickNameText.setText(pendingName);
                    if (null != router) {
                        router.setName(pendingName);
                    }
                    AppRefresher.refresh();
                    ToastUtil.showWithCode(this, -1, "操作成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                } else {
                    ToastUtil.showWithCode(this, data.getCode(), data.getErrorMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                }
                break;
        }
    }

    /**
     * Every failed request shows the same network toast. Only a failed LED change also reverts the
     * switch, and the loading indicator is hidden in all cases.
     */
    @Override
    public void onRequestError(ApiRequest request, Throwable error) {
        ToastUtil.show(JwxConfigActivity.this, Gl.getContext().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        switch (request.getAction()) {
            case OPENAPI_RPT_SET_LED:
                starLedSwitch.applyChecked(!starLedSwitch.isChecked(), false);
                break;
        }
        hideLoading();
    }

    @Override
    public void onRequestFinished(ApiRequest request) {
        hideLoading();
    }

    @Override
    public void onRequestSuccess(ApiRequest request, ApiCallback.ResultCode resultCode) {
        // When the result code is ok, a loading message is shown that matches the action. Any
        // other code shows its description as an error toast instead.
        if (resultCode == ApiCallback.ResultCode.ok) {
            switch (request.getAction()) {
                case OPANAPP_ROUTER_UNBIND:
                    showLoading("解绑中...");
                    break;
                case OPENAPI_ROUTER_REBOOT:
                    showLoading("重启中...");
                    break;
                case OPENAPI_ROUTER_STATUS_GET:
                    // The status spinner only appears while router is null, so status refreshes
                    // for a router already on screen run without covering it.
                    if (router == null) {
                        showLoading(getResources().getString(R.string.loading));
                    }
                    break;
                case OPENAPI_RPT_SET_LED:
                    showLoading("设置中...");
                    break;
            }
        } else {
            ToastUtil.showWithCode(this, -1, resultCode.getDescription(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    /**
     * 显示解绑极卫星弹窗
     **/
    private void showUnbindDialog() {
        // The background is the screen's drawing cache. Confirming runs UnbindListener, whose
        // request comes back as OPANAPP_ROUTER_UNBIND.
        AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder();
        builder.setConfirmText("解除绑定")
                .setOnConfirmListener(new UnbindListener(this))
                .setKind(DialogKind.UNBIND_RPT)
                .setGravity(Gravity.CENTER)
                .setMessage("确定将极卫星和小极账号解绑？\n注意：解绑后将不能用手机远程管理，需要重新重置极卫星进行初始化配置才能重新绑定。")
                .setBackground(getScreenView().getDrawingCache());
        AlertDialogHelper.show(this, builder);
    }

    private void showRebootDialog() {
        AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder();
        builder.setConfirmText(Gl.getContext().getString(R.string.button_ok))
                .setOnConfirmListener(new RebootListener(this))
                .setKind(DialogKind.REBOOT)
                .setGravity(Gravity.CENTER)
                .setMessage("确定要重启极卫星吗？")
                .setBackground(getScreenView().getDrawingCache());
        AlertDialogHelper.show(this, builder);
    }

    private void showResetNameDialog() {
        // Passes a null background, unlike the unbind and reboot dialogs, which pass the screen's
        // drawing cache.
        AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder();
        builder.setConfirmText("知道了")
                .setOnConfirmListener(new ResetNameListener(this))
                .setKind(DialogKind.RESET_RPT)
                .setGravity(Gravity.CENTER)
                .setMessage("修改极卫星WiFi名称<br/>需要重置极卫星，并重新连接设置").setBackground((Bitmap) null);
        AlertDialogHelper.show(this, builder);
    }

    /**
     * 固件升级
     **/
    private void showUpgradeDialog(String version) {
        // The version string from onViewClick, possibly "", is placed after the <br/> in the
        // message.
        AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder();
        builder.setConfirmText("现在更新")
                .setOnConfirmListener(new UpgradeListener(this))
                .setKind(DialogKind.UPGRATE_PRT_ROM)
                .setGravity(Gravity.CENTER)
                .setMessage("确认升级极卫星固件？<br/>" + version).setBackground((Bitmap) null);
        AlertDialogHelper.show(this, builder);
    }

    @Override
    public void onRouterRemoved(Router router, boolean success, String errorMessage) {
        // The removed router is compared by reference with the active one, and only that match
        // finishes this screen. A failure with a null message shows nothing.
        if (success) {
            Router current = RouterManager.getInstance().getActiveRouter();
            if (router == current) {
                finish();
            }
        } else {
            if (errorMessage != null) {
                ToastUtil.show(this, errorMessage, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            }
        }
    }

    @Override
    public void onRomUpgradeResult(Router router, boolean success, String errorMessage) {
        // Hides the loading message that UpgradeListener showed. On failure a toast appears only
        // when a message is present.
        hideLoading();
        if (success) {
            ToastUtil.show(this, Gl.getContext().getString(R.string.rom_upgrade_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
        } else {
            if (errorMessage != null) {
                ToastUtil.show(this, errorMessage, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            }
        }
    }

    private void showRebootCountdown() {
        // The popup is built only once. Later calls reuse it and show it again if needed.
        if (rebootPopup == null) {
            rebootView = LayoutInflater.from(this).inflate(R.layout.dialog_reboot_cundown, null);
            rebootPopup = new PopupWindow(rebootView, -1, -1, true);
            rebootPopup.setBackgroundDrawable(new BitmapDrawable());
            rebootPopup.setOutsideTouchable(false);
            rebootPopup.setOnDismissListener(new PopupDismissListener(this));

        }
        if (!rebootPopup.isShowing()) {
            // The popup is anchored to the root layout view my_cynoto_xml and centered on it.
            rebootPopup.showAtLocation((View) findViewById(R.id.my_cynoto_xml), Gravity.CENTER, 0, 0);
        }
        rebootPopup.update();
        // Looked up on every call so that onTick always writes into the popup's current counter
        // view.
        countDownText = (TextView) rebootView.findViewById(R.id.count_down);
        // 开始倒计时
        countDownTimer = new JwxConfigActivity.RebootCountDownTimer(90000, 1000);
        countDownTimer.start();
    }

    /**
     * An inner class, not static, so it can read and write the activity's countdown fields and
     * popup.
     */
    class RebootCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RebootCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resets the counter and closes the popup while the activity is still alive. Closing
            // it triggers PopupDismissListener, which asks for the router status again; an
            // exception from dismiss is only logged.
            countDownTimer.cancel();
            countDownSeconds = 90;
            if (rebootPopup != null && rebootPopup.isShowing() && !isFinishing()) {
                try {
                    rebootPopup.dismiss();
                } catch (Exception e) {
                    Logger.log("Exception", "reboot dialog");
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Android's CountDownTimer calls onTick once right at start, so the counter shows 89
            // first and then drops by one each second.
            countDownSeconds--;
            if (countDownText != null)
                countDownText.setText(countDownSeconds + "");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch to "1" or "0" and sends it right away. The answer arrives as
        // OPENAPI_RPT_SET_LED, or through onRequestError on a network failure.
        if (isChecked) {
            ledStatus = "1";
        } else {
            ledStatus = "0";
        }
        WifiListRequest.setLed(this, this, ledStatus);
    }

    @Override
    public void onLeftClick(UINavigationView view) {
        finish();
    }

    @Override
    public void onRightClick(UINavigationView view) {
        startActivity(new Intent(this, JwxQAActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only position results are handled. A missing Intent or an empty position changes
        // nothing; otherwise the model, the place text and the app-wide refresh are all updated.
        if (requestCode == REQUEST_POSITION) {
            if (data != null) {
                String currentPosition = data.getStringExtra("currentPosition");
                if (!TextUtils.isEmpty(currentPosition)) {
                    router.setPosition(currentPosition);
                    updatePlace(currentPosition);
                    currentPlaceText.setText(placeName);
                    AppRefresher.refresh();
                }
            }
        }
    }

    /**
     * Turns a position string into the place name stored in placeName. The string must be a
     * decimal integer, because anything else makes Integer.parseInt throw NumberFormatException.
     * Negative values are raised to 0, so "-3" looks up index 0. Both an empty string and a lookup
     * that returns null fall back to "门厅".
     */
    private void updatePlace(String pos) {
        if (!TextUtils.isEmpty(pos)) {
            int positionIndex = Integer.parseInt(pos);
            if (positionIndex < 0) {
                positionIndex = 0;
            }
            placeName = PlaceFormatter.getInstance().getPlaceName(positionIndex);
            if (placeName == null) {
                placeName = "门厅";
            }
        } else {
            placeName = "门厅";
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps it from ticking into a destroyed screen. Dismissing the popup
        // runs PopupDismissListener, whose isFinishing check decides whether another status
        // request is still sent.
        super.onDestroy();
        if (null != frameAnimation && frameAnimation.isRunning()) {
            frameAnimation.stop();
            frameAnimation = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (rebootPopup != null && rebootPopup.isShowing()) {
            rebootPopup.dismiss();
        }
    }


    /**
     * 解除绑定: unbinds the satellite from the account; the answer comes as OPANAPP_ROUTER_UNBIND.
     */
    static class UnbindListener implements View.OnClickListener {
        /**
         * The activity is held as a field, so the listener can act as both the context and the
         * callback of the request.
         */
        private final JwxConfigActivity activity;

        UnbindListener(JwxConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The activity is passed twice: once as the context and once as the callback that
            // receives the unbind answer.
            RouterApi.unbindRouter(activity, activity);
        }
    }

    /**
     * Reboots the satellite; the answer (OPENAPI_ROUTER_REBOOT) starts the countdown.
     */
    static class RebootListener implements View.OnClickListener {
        private final JwxConfigActivity activity;

        RebootListener(JwxConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The answer comes back to onRequestResult; on success it calls markRebooting and
            // shows the countdown.
            RouterApi.rebootRouter(activity, activity);
        }
    }

    /**
     * "知道了": the SSID is changed only by resetting the satellite, so the dialog just closes.
     */
    static class ResetNameListener implements View.OnClickListener {

        ResetNameListener(JwxConfigActivity activity) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Starts the ROM upgrade; onRomUpgradeResult hides the spinner shown here.
     */
    static class UpgradeListener implements View.OnClickListener {
        private final JwxConfigActivity activity;

        UpgradeListener(JwxConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The loading message is shown before the upgrade starts, and onRomUpgradeResult hides
            // it.
            activity.showLoading(activity.getString(R.string.rom_upgrading));
            activity.startRomUpgrade(activity.router);
        }
    }

    /**
     * The countdown popup closed: the countdown stops and the satellite's status is asked again.
     */
    static class PopupDismissListener implements PopupWindow.OnDismissListener {
        private final JwxConfigActivity activity;

        PopupDismissListener(JwxConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            // Stopping and resetting the counter here means the next successful reboot starts
            // again at 90, however the popup was closed.
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }
            activity.countDownSeconds = 90;
            // The status is requested only while the activity is not finishing, so the refresh is
            // skipped when the popup closes during teardown.
            if (!activity.isFinishing()) {
                RouterApi.getRouterStatus(activity, activity);
            }
        }
    }
}
