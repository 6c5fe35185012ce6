/*
 * Shows one satellite repeater, which must be found by the "PARAM_RPT_MAC" extra among
 * RouterManager's AP routers, and lets the user rename it, set its placement, bind or unbind it,
 * and upgrade its firmware. initView closes the activity when no router matches; otherwise
 * refreshUi draws the bind rows, addresses, title, placement and signal level from the shared
 * ApRouter, and loadData fetches fresh info. The bind, unbind, upgrade and weak-signal dialogs
 * hand their confirm actions to static listeners that call RouterApi with this activity as the
 * callback. onRequestResult then updates the model and UI per action, and a successful bind,
 * unbind or upgrade closes the screen.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds.DialogKind;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.AlertDialogHelper.DialogBuilder;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.ChangeNameView.EditType;
import com.cynoto.app.views.ChangeNameView.OnNameChangeListener;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.ApRouter.RouterInfoListener;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.RouterBindStatus.BindState;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SatelliteConfigrueActivity extends BaseActivity implements OnNameChangeListener, ApiCallback,
        RouterInfoListener {

    /**
     * Request code for SetPositionActivity, matched again in onActivityResult.
     */
    private final int positionRequestCode = 0x100;
    private ChangeNameView renameView;

    private UINavigationView navigationView;
    /**
     * Taken from RouterManager's list rather than copied, so changes such as setPosition, setName
     * and reset act on the shared router object.
     */
    ApRouter routerInfo;
    private RelativeLayout tipContainer;
    private RelativeLayout romUpgradeLayout;
    private ImageView signalLight;
    private LinearLayout positionLayout;
    private TextView positionView;
    private RelativeLayout unbindLayout;
    private LinearLayout bindLayout;
    private TextView bottomTipsView;
    private TextView signalDescView;
    private TextView ipAddressView;
    private TextView hardwareMacView;
    private String rptMac;
    /**
     * Remembered when a rename request is sent, because the rename success result carries no name;
     * onRequestResult applies it to the title and the model.
     */
    private String newName;

    @Override
    protected void onViewClick(View view) {
        // The right navigation button is the rename action; a logged-out user is sent to login
        // instead, and return keeps it out of the id switch below.
        if (view == navigationView.getRightButton()) {
            if (UserSession.getInstance().isLoggedIn()) {
                renameView.setVisibility(View.VISIBLE);
                // Pre-fills the editor with the title now shown, which may be the MAC-derived
                // default rather than a stored name.
                renameView.showDeviceName(navigationView.getTitleView().getText().toString().trim());
            } else {
                navigateToLogin();
            }
            return;
        }
        switch (view.getId()) {
            case R.id.ll_position:// 点击设置扩展器放置位置
                MobclickAgent.onEvent(this, "click_set_rpt_place");
                Intent intent = new Intent(this, SetPositionActivity.class);
                // Current placement and MAC go to SetPositionActivity; its answer comes back
                // through onActivityResult under positionRequestCode.
                intent.putExtra("currentPosition", routerInfo.getPosition());
                intent.putExtra("mac", routerInfo.getMac());
                startActivityForResult(intent, positionRequestCode);
                break;
            case R.id.rl_rpt_rom_upgrade:
                // The upgrade row offers an upgrade first; only a repeater that is not upgradable
                // but has a weak signal gets the ignore dialog, and otherwise the tap does
                // nothing.
                if (routerInfo.isRomUpgradable()) {
                    showUpgradeDialog();
                } else if (routerInfo.isWeakSignal()) {
                    showIgnoreDialog();
                }
                break;
            case R.id.ll_bind_rpt:
                // Binding is refused while a bind or unbind is in progress, and the dialog opens
                // only in the UNBIND state; any other state makes the tap do nothing.
                if (routerInfo.isBinding()) {
                    ToastUtil.show(this, R.string.rpt_is_binding, Toast.LENGTH_SHORT, ToastType.ERROR);
                } else if (routerInfo.isUnbinding()) {
                    ToastUtil.show(this, R.string.rpt_is_unbinding, Toast.LENGTH_SHORT, ToastType.ERROR);
                } else if (routerInfo.getBindState() == BindState.UNBIND) {
                    showBindDialog();
                }
                break;
            case R.id.rl_unbind_rpt:
                // Unlike the bind row, any state other than binding or unbinding opens the unbind
                // dialog.
                if (routerInfo.isBinding()) {
                    ToastUtil.show(this, R.string.rpt_is_binding, Toast.LENGTH_SHORT, ToastType.ERROR);
                } else if (routerInfo.isUnbinding()) {
                    ToastUtil.show(this, R.string.rpt_is_unbinding, Toast.LENGTH_SHORT, ToastType.ERROR);
                } else {
                    showUnbindDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any return carrying data updates both the visible text and
        // the model's position.
        if (requestCode == positionRequestCode && data != null) {
            String positionString = data.getStringExtra("currentPosition");
            positionView.setText(PlaceFormatter.format(positionString));
            routerInfo.setPosition(positionString);
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            rptMac = intent.getStringExtra("PARAM_RPT_MAC");
            if (!TextUtils.isEmpty(rptMac)) {
                // Stays null when the extra is missing or empty or no router has that MAC, which
                // makes initView finish the activity.
                routerInfo = RouterManager.getInstance().getApRouters().findRouter(rptMac);
            }
        }
        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setRightText("改名");
        tipContainer=(RelativeLayout) findViewById(R.id.rl_tip_container);
        romUpgradeLayout = (RelativeLayout) findViewById(R.id.rl_rpt_rom_upgrade);
        signalLight=(ImageView) findViewById(R.id.iv_signal_light);
        signalDescView=(TextView) findViewById(R.id.tv_signal_desc);
        positionLayout = (LinearLayout) findViewById(R.id.ll_position);
        positionView = (TextView) findViewById(R.id.tv_position);
        ipAddressView = (TextView) findViewById(R.id.tv_ip_address);
        hardwareMacView = (TextView) findViewById(R.id.tv_hardware_mac);
        bindLayout = (LinearLayout) findViewById(R.id.ll_bind_rpt);
        unbindLayout = (RelativeLayout) findViewById(R.id.rl_unbind_rpt);
        bottomTipsView = (TextView) findViewById(R.id.tv_bottom_tips);
        renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
        // Every view must be bound before refreshUi runs, because it writes to all of them.
        if (routerInfo != null) {
            refreshUi();
        } else {
            this.finish();
        }

    }

    final void refreshUi() {
        // Bind rows are redrawn first, so refreshUi after an info response also reflects a bind
        // state that changed.
        updateBindState();
        if (!TextUtils.isEmpty(routerInfo.getIp())) {
            ipAddressView.setText(routerInfo.getIp());
        }
        if (TextUtils.isEmpty(routerInfo.getName())) {
            // 默认名称取自 MAC 后六位
            String defaultName = routerInfo.getMac().replace(":", "").substring(6, 12);
            navigationView.setTitle("极卫星_" + defaultName.toUpperCase());
        } else {
            navigationView.setTitle(routerInfo.getName());
        }
        if (!TextUtils.isEmpty(routerInfo.getMac())) {
            hardwareMacView.setText(routerInfo.getMac().toUpperCase());
        }
        positionView.setText(PlaceFormatter.format(routerInfo.getPosition()));
        // Nothing in this class hides the row again, so a later refresh never removes it.
        if (routerInfo.isRomUpgradable()) {
            romUpgradeLayout.setVisibility(View.VISIBLE);
        }
        // Signal levels are tried from best to worst; only the poor level shows tipContainer,
        // which IgnoreListener hides, and when no level matches the previous signal display stays.
        if (routerInfo.isExcellent()){
            signalLight.setImageResource(R.drawable.shape_signal_light_green);
            signalDescView.setTextColor(getResources().getColor(R.color.signal_light_green));
            signalDescView.setText("优秀 "+routerInfo.getSignalPercent()+"%");
        }else if (routerInfo.isGood()){
            signalLight.setImageResource(R.drawable.shape_signal_light_yellow);
            signalDescView.setTextColor(getResources().getColor(R.color.signal_light_yellow));
            signalDescView.setText("较好 "+routerInfo.getSignalPercent()+"%");   
        }else if (routerInfo.isPoor()){
            tipContainer.setVisibility(View.VISIBLE);
            signalLight.setImageResource(R.drawable.shape_signal_light_red);
            signalDescView.setTextColor(getResources().getColor(R.color.signal_light_red));
            signalDescView.setText("不稳定 "+routerInfo.getSignalPercent()+"%");
        }
    }

    private void updateBindState() {
        // An unbind in progress shows the bind row, as UNBIND does; for BIND_BY_OTHERS or any
        // other state the rows and tip keep their current visibility and text.
        if (routerInfo.isUnbinding()) {
            // 解除绑定状态
            bindLayout.setVisibility(View.VISIBLE);
            unbindLayout.setVisibility(View.GONE);
            bottomTipsView.setText(getResources().getString(R.string.statellite_bind_tips));
        } else if (BindState.BIND_BY_MYSELF == routerInfo.getBindState()) {
            bindLayout.setVisibility(View.GONE);
            unbindLayout.setVisibility(View.VISIBLE);
            bottomTipsView.setText(getResources().getString(R.string.statellite_remove_bind_tips));
        } else if (BindState.UNBIND == routerInfo.getBindState()) {
            bindLayout.setVisibility(View.VISIBLE);
            unbindLayout.setVisibility(View.GONE);
            bottomTipsView.setText(getResources().getString(R.string.statellite_bind_tips));
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_satellite_configure);
    }

    @Override
    protected void loadData() {
        // The info result is applied in onRequestResult and redrawn through refreshUi.
        RouterApi.fetchRouterInfo(this, this, routerInfo);
    }

    @Override
    protected void bindListeners() {
        navigationView.getRightButton().setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        renameView.setListener(this);
        romUpgradeLayout.setOnClickListener(this);
        unbindLayout.setOnClickListener(this);
    }

    @Override
    protected void releaseData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestStatus(ApiRequest request, ResultCode status) {
        // A status other than ok only shows its message as an error toast; the request actions
        // below decide whether a loading indicator appears.
        if (status == ResultCode.ok) {
            switch (request.getAction()) {
                case OPENAPI_RPT_INFO_GET:
                    // The info fetch shows a spinner only when there is no router data on screen.
                    if (routerInfo == null) {
                        showLoading(null);
                    }
                    break;
                case OPENAPI_RPT_ROM_UPGRADE:
                case OPENAPI_RENAME_DEVICE:
                case OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER:
                case OPENAPI_DEVICE_RPT_BIND_TO_ROUTER:
                    showLoading(null);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.show(this, status.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        }

    }

    @Override
    public void onRequestResult(ApiRequest request, ApiResponse response) {
        switch (request.getAction()) {
            case OPENAPI_RPT_INFO_GET:
                // The info spinner is dismissed here because onRequestComplete does not handle
                // this action.
                dismissLoading();
                if (response.isSuccess()) {
                    routerInfo.applyResponse(request, response);
                    refreshUi();
                } else {
                    ToastUtil.show(this, response.getMessage(), response.getCode(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
            case OPENAPI_RENAME_DEVICE:
                if (response.isSuccess()) {
                    // The title and model take newName only after the server accepts the rename,
                    // and hideAndReport closes the editor.
                    navigationView.setTitle(newName);
                    routerInfo.setName(newName);
                    renameView.hideAndReport(true);
                    ToastUtil.show(this, R.string.rename_success, Toast.LENGTH_SHORT, ToastType.SUCCESS);
                } else {
                    ToastUtil.show(this, response.getMessage(), response.getCode(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
            case OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER:
                if (response.isSuccess()) {
                    // reset runs before applyResponse, so the router's state is rebuilt from this
                    // response alone before the screen closes.
                    routerInfo.reset();
                    routerInfo.applyResponse(request, response);
                    ToastUtil.show(this, "极卫星解绑成功，一分钟后会重新找到它", Toast.LENGTH_SHORT,
                            ToastType.WARN);
                    finish();
                } else {
                    // Unbind is absent from onRequestComplete, so a failed unbind must dismiss its
                    // spinner here; the toast passes -1 in place of a message resource and shows
                    // the response code.
                    dismissLoading();
                    ToastUtil.show(this, -1, response.getCode(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
            case OPENAPI_DEVICE_RPT_BIND_TO_ROUTER:
                if (response.isSuccess()) {
                    ToastUtil.show(this, "绑定成功", Toast.LENGTH_SHORT, ToastType.SUCCESS);
                    routerInfo.reset();
                    routerInfo.applyResponse(request, response);
                    finish();
                } else {
                    ToastUtil.show(this, response.getMessage(), response.getCode(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
            case OPENAPI_RPT_ROM_UPGRADE:
                if (response.isSuccess()) {
                    // The upgrading flag set by UpgradeListener is cleared on both success and
                    // failure; only success refreshes the router and closes the screen.
                    routerInfo.setUpgrading(false);
                    routerInfo.refresh();
                    finish();
                } else {
                    routerInfo.setUpgrading(false);
                    ToastUtil.show(this, response.getMessage(), response.getCode(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
        }

    }

    @Override
    public void onRequestError(ApiRequest request, Throwable e) {
        // Any error dismisses the spinner; an upgrade error also clears the upgrading flag, so the
        // repeater is not left marked as upgrading.
        dismissLoading();
        switch (request.getAction()) {
            case OPENAPI_DEVICE_RPT_UNBIND_FROM_ROUTER:
                dismissLoading();
                break;
            case OPENAPI_RPT_ROM_UPGRADE:
                routerInfo.setUpgrading(false);
                break;
        }
    }

    @Override
    public void onRequestComplete(ApiRequest request) {
        // Unbind and info fetch are not listed: their spinners are dismissed in onRequestResult
        // and onRequestError.
        switch (request.getAction()) {
            case OPENAPI_DEVICE_RPT_BIND_TO_ROUTER:
            case OPENAPI_RENAME_DEVICE:
            case OPENAPI_RPT_ROM_UPGRADE:
                dismissLoading();
                break;
        }
    }

    @Override
    public void onConfirmWithType(String deviceName, EditType type) {
        // An empty name sends no request and leaves the editor open; the rename needs the current
        // router's key as well as the satellite's MAC.
        if (!TextUtils.isEmpty(deviceName)) {
            newName = deviceName;
            MobclickAgent.onEvent(this, "click_set_rpt_name");
            RouterApi.renameDevice(this, this, routerInfo.getMac(), RouterManager.getCurrentRouter()
                    .getRouterKey(), deviceName);
        }
    }

    @Override
    public void onConfirm(String deviceName) {
        // Hides the editor without sending a request.
        renameView.setVisibility(View.INVISIBLE);
    }

    private void showIgnoreDialog() {
        DialogBuilder dialog = new DialogBuilder()
                .setTitle(Gl.getInstance().getString(R.string.ingore_this_msg))
                .setListener(new IgnoreListener(this)).setKind(DialogKind.RPT_WEAK_SIGNAL).setStyle(3)
                .setMessage(getResources().getString(R.string.weak_signal_tip))
                .setBackground(getContentView().getDrawingCache());
        AlertDialogHelper.show(this, dialog);
    }

    @Override
    public void onRouterInfoChanged(ApRouter router) {
        // Takes the IP from routerInfo, not from the router passed in.
        if (!TextUtils.isEmpty(routerInfo.getIp())) {
            ipAddressView.setText(routerInfo.getIp());
        }
        // 如果当前路由器被别人绑定
        if (router.getBindState() == BindState.BIND_BY_OTHERS) {
            finish();
            // 默认名称取自 MAC 后六位
            String defaultName = routerInfo.getMac().replace(":", "").substring(6, 12);
            if (!routerInfo.isUnbinding() && !routerInfo.isBinding()) {
                ToastUtil.show(this, "极卫星_"
                        + defaultName.toUpperCase() + "已被别人绑定", Toast.LENGTH_LONG, ToastType.ERROR);
            }
        }
    }

    private void showUnbindDialog() {
        DialogBuilder dialog = new DialogBuilder().setTitle("解除绑定").setListener(new UnbindListener(this))
                .setKind(DialogKind.UNBIND_RPT).setStyle(17)
                .setMessage("确定将极卫星和路由器解绑？\n解绑后极卫星就停止扩展信号啦~").setBackground(getContentView().getDrawingCache());
        AlertDialogHelper.show(this, dialog);
    }

    private void showBindDialog() {
        DialogBuilder dialog = new DialogBuilder().setTitle("绑定极卫星").setListener(new BindListener(this))
                .setKind(DialogKind.BIND_RPT).setStyle(17).setMessage("确定绑定此极卫星？")
                .setBackground(getContentView().getDrawingCache());
        AlertDialogHelper.show(this, dialog);
    }

    private void showUpgradeDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle(Gl.getInstance().getString(R.string.button_ok)).setListener(new UpgradeListener(this))
                .setKind(DialogKind.UPGRATE_PRT_ROM).setStyle(3).setMessage("确认升级极卫星固件？")
                .setBackground(getContentView().getDrawingCache());
        AlertDialogHelper.show(this, dialogBuilder);
    }

    /**
     * Ignoring the weak-signal reminder: its tip goes away.
     */
    static class IgnoreListener implements AlertDialogHelper.DialogActionListener {
        private final SatelliteConfigrueActivity activity;

        IgnoreListener(SatelliteConfigrueActivity activity) {
            this.activity = activity;
        }

        @Override
        public void positiveAction() {
            activity.tipContainer.setVisibility(View.GONE);
        }
    }

    static class UnbindListener implements AlertDialogHelper.DialogActionListener {
        private final SatelliteConfigrueActivity activity;

        UnbindListener(SatelliteConfigrueActivity activity) {
            this.activity = activity;
        }

        @Override
        public void positiveAction() {
            // The unbind result comes back to this activity's onRequestResult and onRequestError
            // under the unbind action.
            RouterApi.unbindRepeater(activity, activity, activity.routerInfo);
        }
    }

    static class BindListener implements AlertDialogHelper.DialogActionListener {
        private final SatelliteConfigrueActivity activity;

        BindListener(SatelliteConfigrueActivity activity) {
            this.activity = activity;
        }

        @Override
        public void positiveAction() {
            // The bind result comes back to this activity's onRequestResult and onRequestComplete
            // under the bind action.
            RouterApi.bindRepeater(activity, activity, activity.routerInfo);
        }
    }

    /**
     * Confirming starts the upgrade; the satellite counts as upgrading until the router answers.
     */
    static class UpgradeListener implements AlertDialogHelper.DialogActionListener {
        private final SatelliteConfigrueActivity activity;

        UpgradeListener(SatelliteConfigrueActivity activity) {
            this.activity = activity;
        }

        @Override
        public void positiveAction() {
            // The flag is set before the request is sent, and onRequestResult and onRequestError
            // clear it again.
            activity.routerInfo.setUpgrading(true);
            RouterApi.upgradeRepeater(activity, activity, activity.routerInfo);
        }
    }
}
