/*
 * Settings screen for a single satellite device. It looks up the device passed in the launching
 * intent in the current router's device store, fills the views from it, and lets the user change
 * its position, name, binding and firmware. Clicks open dialogs or a rename view, and their
 * listeners send RouterApi or AccountApi requests with this activity as the callback. The four API
 * callbacks show loading, apply results to the shared routerDevice and, on most successes, close
 * the screen. The device listener is registered in onResume and removed in onPause, and
 * refreshView redraws everything, called from findViews or through the handler.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.app.compat.TimeFormatter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.DialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.AccountApi;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback.LoginCallback;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.PlaceFormatter.LocationCatalog;
import com.cynoto.model.router.RouterBindStatus.RouterBindInfo;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 极卫星设置页面
 *
 */
public class StatelliteConfigrueActivity extends BaseActivity implements ChangeNameView.RenameListener, LoginCallback, RouterDevice.RouterDeviceListener {

    private RelativeLayout locationLayout;
    private LinearLayout   removeBindLayout;
    private RelativeLayout deviceNameLayout;

    private TextView        locationView;
    private TextView        deviceNameView;
    private TextView        hardwareAddressView;
    private TextView        bindStatusView;
    private LinearLayout    bindShowLayout;
    private TextView        tipsView;
    private TextView        ipAddressView;
    private TextView        romVersionView;
    private ChangeNameView  renameView;
    private LinearLayout    haveUpgradeLayout;
    private RelativeLayout  romVersionLayout;
    private TextView        assocTimeView;

    private UINavigationView navView;
    /**
     * Name sent by the last rename request. onRenameConfirm sets it before sending, so the success
     * branch of onOpenApiResponse can show and store it.
     */
    private String newName;
    /**
     * Display name for the position code, written only by loadPositionText and never null after it
     * runs. An empty code, or one with no catalog name, leaves it as "".
     */
    private String positionText;
    RelativeLayout associTimeLayout;
    /**
     * Copy of the device carried in the intent extra "node". Only its MAC is used, to look up the
     * live device.
     */
    private RouterDevice selectedNode;

    /**
     * Live device from the current router's device store, which every view, click and callback
     * reads. When it can't be found, the screen finishes in findViews.
     */
    RouterDevice routerDevice;

    /**
     * The value sent does not matter, because ActivityHandler redraws on any message.
     */
    private final int idleCode = 0;
    private final int activeCode = 1;

    /**
     * A Handler built with no looper argument binds to the creating thread's looper, so
     * refreshView runs on that thread.
     */
    private Handler handler = new ActivityHandler(this);

    @Override
    protected void findViews() {

        // A missing extra gives null here, and the lookup below is then skipped.
        selectedNode = (RouterDevice) this.getIntent().getSerializableExtra("node");

        // Both the intent device and a current router are needed; if either is null, routerDevice
        // stays null.
        if (selectedNode != null && RouterManager.getCurrent() != null) {
            routerDevice =  RouterManager.getCurrent().getDeviceStore().getDeviceByMac(selectedNode.getMac());
        }

        navView               = (UINavigationView) findViewById(R.id.nav);
        removeBindLayout      = (LinearLayout) findViewById(R.id.rl_remove_bind);
        locationLayout        = (RelativeLayout) findViewById(R.id.rl_location_tv);
        deviceNameLayout       = (RelativeLayout) findViewById(R.id.rl_devicename_tv);

        locationView          = (TextView) findViewById(R.id.location_tv);
        deviceNameView         = (TextView) findViewById(R.id.device_name_tv);
        hardwareAddressView   = (TextView) findViewById(R.id.hardware_address_tv);
        ipAddressView         = (TextView) findViewById(R.id.ipaddress_tv);
        bindStatusView        = (TextView) findViewById(R.id.bind_status);
        tipsView              = (TextView) findViewById(R.id.tips_tv);
        romVersionView       = (TextView) findViewById(R.id.rom_version);
        bindShowLayout       = (LinearLayout) findViewById(R.id.bind_show);
        renameView            = (ChangeNameView) findViewById(R.id.my_rename_edit);
        haveUpgradeLayout    = (LinearLayout) findViewById(R.id.have_upgrade);
        romVersionLayout     = (RelativeLayout) findViewById(R.id.rom_version_item);
        associTimeLayout     = (RelativeLayout) findViewById(R.id.associ_time_contain);
        assocTimeView        = (TextView) findViewById(R.id.assoc_time);

        // Without a live device there is nothing to show, so the screen closes right after its
        // views are found instead of drawing.
        if (routerDevice != null) {

            refreshView();

        } else {
            finish();
        }



    }

    /**
     * Redraws every view from routerDevice; with a null device it does nothing.
     */
    protected final void refreshView(){
        if (routerDevice == null) return;
        refreshBindState();

        if (!TextUtils.isEmpty(routerDevice.getIp())) {
            ipAddressView.setText(routerDevice.getIp());
        }

        // Without a user-set name, the label and title fall back to the last six hex digits of the
        // MAC. For example, "AA:BB:CC:DD:EE:FF" loses its colons to give "AABBCCDDEEFF", and
        // characters 6 to 11 give "DDEEFF". This needs at least twelve characters once the colons
        // are removed.
        if (TextUtils.isEmpty(routerDevice.getDeviceName())) {

            String mac = routerDevice.getMac().replace(":", "");

            String sMac = mac.substring(6, 12);

            deviceNameView.setText("" + sMac.toUpperCase());
            navView.setTitle("" + sMac.toUpperCase());
        } else {
            deviceNameView.setText(routerDevice.getDeviceName());
            navView.setTitle(routerDevice.getDeviceName());
        }

        if (!TextUtils.isEmpty(routerDevice.getMac())) {
            hardwareAddressView.setText(routerDevice.getMac().toUpperCase());
        }
        // Recomputes positionText from the device's code before it is shown.
        loadPositionText(routerDevice.getPositionCode());

        locationView.setText(positionText);

        // A forced upgrade and an optional upgrade look the same here: the version text is cleared
        // and the upgrade badge shown. What differs is the dialog opened from handleClick.
        if(routerDevice.hasForcedUpgrade()){
            romVersionView.setText("");
            haveUpgradeLayout.setVisibility(View.VISIBLE);
        }else if(routerDevice.hasOptionalUpgrade()){
            romVersionView.setText("");
            haveUpgradeLayout.setVisibility(View.VISIBLE);
        }else{
            haveUpgradeLayout.setVisibility(View.GONE);
        }

        // The association row appears only for a positive time that the formatter turns into
        // non-empty text. A zero or negative time, or empty formatted text, hides it.
        if (routerDevice.getAssocTime()>0 && !TextUtils.isEmpty(TimeFormatter.format(routerDevice.getAssocTime()))) {
            String dataText = "" + TimeFormatter.format(routerDevice.getAssocTime());
            assocTimeView.setText(dataText);
            associTimeLayout.setVisibility(View.VISIBLE);
        } else {
            associTimeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新极卫星的绑定状态
     */
    private void refreshBindState() {
        // Only UNBIND and BIND_BY_MYSELF change the labels; any other state, such as
        // BIND_BY_OTHERS, leaves the views as they were.
        if (RouterBindInfo.BindState.BIND_BY_MYSELF == routerDevice.getBindState()) {
            bindShowLayout.setVisibility(View.VISIBLE);
            bindStatusView.setText(getResources().getString(R.string.statellite_remove_bind));
            tipsView.setText(getResources().getString(R.string.statellite_remove_bind_tips));
        } else if (RouterBindInfo.BindState.UNBIND == routerDevice.getBindState()) {
            bindShowLayout.setVisibility(View.GONE);
            bindStatusView.setText(getResources().getString(R.string.statellite_bind));
            tipsView.setText(getResources().getString(R.string.statellite_bind_tips));
        }
    }

    /**
     * 加载位置名称
     */
    private void loadPositionText(String positionCode) {
        // A null or empty code maps to "" without parsing.
        if (!TextUtils.isEmpty(positionCode)) {
            // The code must be a decimal integer string, or parseInt throws NumberFormatException.
            int position = Integer.parseInt(positionCode);
            // Negative codes are clamped to 0 before the lookup, so "-3" is looked up as 0. A null
            // name from the catalog becomes "".
            positionText = LocationCatalog.getInstance().getNameByCode(position < 0 ? 0 : position);
            if (positionText == null) {
                positionText = "";
            }
        } else {
            positionText = "";
        }
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.activity_statellite_configure);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unregister in onPause, so the device listener is attached only while the
        // screen is resumed.
        routerDevice.register(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        routerDevice.unregister();
    }

    @Override
    protected void bindListeners() {
        // The back arrow just finishes the screen. The rows register the activity itself as their
        // click listener.
        navView.getLeftView().setOnClickListener(new NavBackListener(this));
        locationLayout.setOnClickListener(this);
        removeBindLayout.setOnClickListener(this);
        deviceNameLayout.setOnClickListener(this);
        renameView.setRenameListener(this);
        romVersionLayout.setOnClickListener(this);

    }

    @Override
    protected void handleClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rom_version_item: // 固件升级
                // A forced upgrade opens the upgrade dialog, and an optional one opens a dialog
                // that can only dismiss the reminder. With no upgrade pending, the row does
                // nothing.
                if(routerDevice.hasForcedUpgrade()){
                    showUpgradeDialog();
                }else if(routerDevice.hasOptionalUpgrade()){
                    showIgnoreDialog();
                }
                break;
            case R.id.rl_location_tv:
                // Records an analytics event, then opens the position picker with the current code
                // and MAC. Request code 0x110 must match the one checked in onActivityResult.
                MobclickAgent.onEvent(this, "click_set_rpt_place");
                intent = new Intent(this, SetPositionActivity.class);
                intent.putExtra("currentPosition", routerDevice.getPositionCode());
                intent.putExtra("mac", routerDevice.getMac());
                startActivityForResult(intent, 0x110);
                break;
            case R.id.rl_devicename_tv:
                // Renaming needs a signed-in user. The rename view opens with the name currently
                // displayed, which may be the MAC-suffix fallback.
                if (UserSession.getInstance().isLoggedIn()) {
                    renameView.setVisibility(View.VISIBLE);
                    renameView.setCurrentName(deviceNameView.getText().toString().trim());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_remove_bind:
                // One row serves both binding and unbinding. While either operation is in progress
                // the click is refused with a toast, and otherwise the dialog follows the current
                // bind state. A device bound by others gets no dialog.
                if(routerDevice.isBinding()){
                    ToastUtil.show(this, R.string.rpt_is_binding, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                    return;
                }

                if(routerDevice.isUnbinding()){
                    ToastUtil.show(this, R.string.rpt_is_unbinding, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                    return;
                }


                if ( routerDevice.getBindState()== RouterBindInfo.BindState.UNBIND) {
                    showBindDialog();
                } else   if ( routerDevice.getBindState()== RouterBindInfo.BindState.BIND_BY_MYSELF) {
                    showUnbindDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any intent returned for request 0x110 with a non-empty "currentPosition" updates the
        // label first and then the device's stored code.
        if (0x110 == requestCode && intent != null) {
            String currentPosition = intent.getStringExtra("currentPosition");
            if (!TextUtils.isEmpty(currentPosition)) {
                loadPositionText(currentPosition);
                locationView.setText(positionText);
                routerDevice.setPositionCode(currentPosition);
            }
        }
    }

    @Override
    protected void onStopHook() {

    }

    @Override
    public void onOpenApiResult(ApiRequest request, CallbackStatus statusCode) {
        // Reports the status of a request. On ok, a loading message is shown for bind, unbind,
        // rename and upgrade; on any other status, the status message is shown as an error toast.
        if (statusCode == CallbackStatus.ok) {
            switch (request.getType()) {
                case OPENAPI_DEVICE_RPT_BIND_TO_ROUTER:
                    showLoading("正在绑定极卫星");
                    break;
                case OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER:
                    showLoading("正在解绑极卫星" + "\n一分钟后会重新找到它");
                    break;
                case OPENAPI_RENAME_DEVICE:
                    showLoading("");
                    break;
                case OPENAPI_RPT_ROM_UPGRADE:
                    showLoading("");
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.show(this,
                    statusCode.getMessage(), Toast.LENGTH_SHORT,
                    ToastUtil.ToastType.ERROR);
        }
    }

    /**
     * 接口请求返回
     */
    @Override
    public void onOpenApiResponse(ApiRequest request, ApiResponse response) {
        switch (request.getType()) {
            case OPENAPI_DEVICE_RPT_BIND_TO_ROUTER:
                // On a successful bind, the screen detaches from the device before the response is
                // applied, so no change notification reaches a screen about to close, and then it
                // finishes. A failed bind shows the server's message and error code.
                if (response.isSuccess()) {
                    ToastUtil.show(this,
                            "", Toast.LENGTH_SHORT,
                            ToastUtil.ToastType.SUCCESS);
                    routerDevice.unregister();
                    routerDevice.applyResponse(request, response);
                    finish();
                } else {
                    ToastUtil.show(this,
                            response.getMessage(), response.getErrorCode(), Toast.LENGTH_SHORT,
                            ToastUtil.ToastType.ERROR);
                }
                break;

            case OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER:
                if (response.isSuccess()) {
                    routerDevice.unregister();
                    routerDevice.applyResponse(request, response);
                    ToastUtil.show(this,
                            "极卫星解绑成功，一分钟后会重新找到它", Toast.LENGTH_SHORT,
                            ToastUtil.ToastType.WARN);
                    finish();
                } else {
                    // A failed unbind hides the loading shown in onOpenApiResult and shows an
                    // error toast built from the error code.
                    hideLoading();
                    ToastUtil.show(this,
                            -1, response.getErrorCode(), Toast.LENGTH_SHORT,
                            ToastUtil.ToastType.ERROR);
                }
                break;

            case OPENAPI_RENAME_DEVICE:
                // The label, title and device model are updated to newName only after the server
                // accepts it.
                if (response.isSuccess()) {
                    deviceNameView.setText(newName);
                    navView.setTitle(newName);
                    routerDevice.rename(newName);
                    ToastUtil.show(this,
                            "", Toast.LENGTH_SHORT,
                            ToastUtil.ToastType.SUCCESS);
                } else {
                    ToastUtil.show(this,
                            response.getMessage(), response.getErrorCode(), Toast.LENGTH_SHORT,
                            ToastUtil.ToastType.ERROR);
                }
                break;
            case OPENAPI_RPT_ROM_UPGRADE:
                if (response.isSuccess()) {
                    // After an accepted upgrade, the flag is cleared and the device reloaded
                    // before closing. Control then falls into the default case, which does
                    // nothing.
                    routerDevice.setHasUpgrade(false);
                    routerDevice.reload();
                    finish();
                } else {
                    ToastUtil.show(this,
                            response.getMessage(), response.getErrorCode(), Toast.LENGTH_SHORT,
                            ToastUtil.ToastType.ERROR);
                }

            default:
                break;
        }

    }

    /**
     * 接口异常
     */
    @Override
    public void onOpenApiError(ApiRequest request, Throwable error) {
        // Only unbind errors hide the loading indicator here; for other request types, whatever is
        // on screen stays.
        switch (request.getType()) {
            case OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER:
                hideLoading();
                break;


            default:
                break;
        }

    }

    /**
     * 接口请求取消
     */
    @Override
    public void onOpenApiCancel(ApiRequest request) {
        // A cancelled bind, rename or upgrade request hides the loading indicator.
        switch (request.getType()) {
            case OPENAPI_DEVICE_RPT_BIND_TO_ROUTER:
            case OPENAPI_RENAME_DEVICE:
            case OPENAPI_RPT_ROM_UPGRADE:
                hideLoading();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRenameConfirm(String nickname, ChangeNameView.RenameMode mode) {
        // A null or empty nickname sends nothing. Otherwise the name is remembered for the
        // response, and a rename request goes out for the device MAC with the stored user token.
        if (!TextUtils.isEmpty(nickname)) {
            this.newName = nickname;
            MobclickAgent.onEvent(this, "click_set_rpt_name");

            AccountApi.rename(this,this,
                    routerDevice.getMac(),
                    RouterManager.getInstance().getUserToken(),
                    nickname);
        }
    }

    @Override
    public void hideRenameView(String oldName) {
        // INVISIBLE hides the rename view but keeps its space in the layout. oldName is not used.
        renameView.setVisibility(View.INVISIBLE);
    }


    // ==================忽略提示对话框=============================
    /**
     *只能忽略提醒
     */
    private void showIgnoreDialog() {
        // Dialog for an optional upgrade, whose positive action only clears the reminder through
        // IgnoreDialogListener. Like the other dialogs, it uses the root view's drawing cache as
        // its background.
        String title = Gl.getAppContext().getString(R.string.ingore_this_msg);
        DialogHelper.show(this, new DialogHelper.DialogBuilder().
                setPrimaryText(title).
                setListener(new IgnoreDialogListener(this)).
                setKind(DialogKinds.DialogKind.RPT_WEAK_SIGNAL).
                setGravity(Gravity.LEFT).
                setContent(getResources().getString(R.string.weak_signal_tip)).
                setBackground(getRootView().getDrawingCache()));
    }

    @Override
    public void onRouterChanged(RouterDevice router) {
        // The IP is read from routerDevice, while the bind state below is read from the argument.
        if (!TextUtils.isEmpty(routerDevice.getIp())) {
            ipAddressView.setText(routerDevice.getIp());
        }

        if (router.getBindState() == RouterBindInfo.BindState.BIND_BY_OTHERS) {
            // finish() does not end this method, so the toast below still runs after the screen is
            // asked to close. The toast names the device by its last six MAC digits, as in
            // refreshView, and is skipped while a bind or unbind is in progress.
            finish();

            String mac = routerDevice.getMac().replace(":", "");
            String sMac = mac.substring(6, 12);
            if (!routerDevice.isUnbinding() && !routerDevice.isBinding()) {
                ToastUtil.show(this, "" + sMac.toUpperCase() + "已被别人绑定", Toast.LENGTH_LONG, ToastUtil.ToastType.ERROR);
            }
        }
    }
    /**
     * 解绑提示
     */
    private void showUnbindDialog() {
        // Unbind confirmation; its positive action goes to UnbindDialogListener.
        DialogHelper.show(this, new DialogHelper.DialogBuilder().
                setPrimaryText("").
                setListener(new UnbindDialogListener(this)).
                setKind(DialogKinds.DialogKind.UNBIND_RPT).
                setGravity(Gravity.CENTER).
                setContent("").
                setBackground(getRootView().getDrawingCache()));
    }

    /**
     * 绑定提示
     */
    private void showBindDialog() {
        // Bind confirmation; its positive action goes to BindDialogListener.
        DialogHelper.show(this, new DialogHelper.DialogBuilder().
                setPrimaryText("").
                setListener(new BindDialogListener(this)).
                setKind(DialogKinds.DialogKind.BIND_RPT).
                setGravity(Gravity.CENTER).
                setContent("").
                setBackground(getRootView().getDrawingCache()));
    }
    /**
     * 固件升级
     */
    private void showUpgradeDialog() {
        // The upgrade dialog uses the OK button text as its primary text, and confirming sends the
        // upgrade request.
        String buttonText = Gl.getAppContext().getString(R.string.button_ok);
        DialogHelper.show(this, new DialogHelper.DialogBuilder().
                setPrimaryText(buttonText).
                setListener(new UpgradeDialogListener(this)).
                setKind(DialogKinds.DialogKind.UPGRATE_PRT_ROM).
                setGravity(Gravity.LEFT).
                setContent("").
                setBackground(getRootView().getDrawingCache()));
    }





    /**
     * Any message redraws the screen from the device.
     */
    static class ActivityHandler extends Handler {
        /**
         * Each message calls refreshView on this activity.
         */
        private final StatelliteConfigrueActivity activity;

        ActivityHandler(StatelliteConfigrueActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.refreshView();
        }
    }

    static class NavBackListener implements View.OnClickListener {
        private final StatelliteConfigrueActivity activity;

        NavBackListener(StatelliteConfigrueActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * A dialog about the satellite; confirming sends its request for the satellite as the router's
     * satellite list holds it.
     */
    abstract static class SatelliteDialogListener implements DialogHelper.DialogActionListener {
        final StatelliteConfigrueActivity activity;

        SatelliteDialogListener(StatelliteConfigrueActivity activity) {
            this.activity = activity;
        }

        /**
         * Finds the router's satellite entry with the same MAC as the device on screen. Bind and
         * unbind send this entry rather than routerDevice.
         */
        ApRouter satellite() {
            return RouterManager.getInstance().getApRouters().findByMac(activity.routerDevice.getMac());
        }
    }

    /**
     * Ignoring the optional upgrade: the upgrade row goes away.
     */
    static class IgnoreDialogListener extends SatelliteDialogListener {
        IgnoreDialogListener(StatelliteConfigrueActivity activity) {
            super(activity);
        }

        @Override
        public void positiveAction() {
            // Clears the upgrade flag, then posts a message so the handler's refreshView hides the
            // upgrade badge.
            activity.routerDevice.setHasUpgrade(false);
            activity.handler.sendEmptyMessage(activity.idleCode);
        }
    }

    static class UnbindDialogListener extends SatelliteDialogListener {
        UnbindDialogListener(StatelliteConfigrueActivity activity) {
            super(activity);
        }

        @Override
        public void positiveAction() {
            // Sends the unbind request with the activity as callback, so its status and reply
            // arrive in onOpenApiResult and onOpenApiResponse.
            RouterApi.unbindRepeater(activity, activity, satellite());
        }
    }

    static class BindDialogListener extends SatelliteDialogListener {
        BindDialogListener(StatelliteConfigrueActivity activity) {
            super(activity);
        }

        @Override
        public void positiveAction() {
            // Sends the bind request, with its status and reply reaching the same activity
            // callbacks.
            RouterApi.bindRepeater(activity, activity, satellite());
        }
    }

    static class UpgradeDialogListener extends SatelliteDialogListener {
        UpgradeDialogListener(StatelliteConfigrueActivity activity) {
            super(activity);
        }

        @Override
        public void positiveAction() {
            // Unlike bind and unbind, the upgrade request is sent with routerDevice itself rather
            // than the router's satellite entry.
            RouterApi.upgradeRepeater(activity, activity, activity.routerDevice);
        }
    }
}
