/*
 * Shows and edits the current router's settings: its name, ROM and upgrade, MAC, WAN and operator
 * info, reset, unbind, reboot, storage and switches for the panel LED, remote debugging and HNAT.
 * At setup each row is shown or hidden according to FunctionsManager. Cached status is requested
 * first and live data after it, and the presenter answers through the View callbacks below. Risky
 * actions open a SimpleDialogFragment that carries a request code. The dialog listener methods
 * then route the user's answer back to the presenter by that code.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.funfilter.FunctionsManager;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.RouterConfigSetContract;
import com.cynoto.gee.mvp.presenter.RouterCongfigSetPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.HtmlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for its rows, the builder listener that wires the rename dialog's
 * input, and the positive, negative and cancel listener for every dialog it opens.
 */
public class RouterCongfigSetActivity extends BaseActivity<RouterCongfigSetPresenter> implements RouterConfigSetContract.View,
        IBuilderListener, ISimpleDialogListener, ISimpleDialogCancelListener {

    @Bind(R.id.lc_roeuter_net_info)
    ItemCellView netInfo;
    @Bind(R.id.lc_set_network)
    ItemCellView setNetwork;
    @Bind(R.id.lc_admain_password)
    ItemCellView resetAdmanPassord;
    @Bind(R.id.lc_reset_router)
    ItemCellView resetRouter;
    @Bind(R.id.lc_reset_part)
    ItemCellView resetPartRouter;
    @Bind(R.id.lc_mange_storage)
    ItemCellView lcMangeStorage;
    @Bind(R.id.lc_unbind_router)
    ItemCellView unbindRouter;
    @Bind(R.id.btn_reboot)
    Button rebootRouter;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    @Bind(R.id.rom_info)
    TextView romUpgradeInfo;
    @Bind(R.id.tv_up_time_and_conn_count)
    TextView mTvUpTimeAndConnCount;

    @Bind(R.id.lc_router_nickname)
    ItemCellView nickName;
    @Bind(R.id.lc_roeuter_rom)
    ItemCellView romInfo;
    @Bind(R.id.lc_roeuter_mac)
    ItemCellView routerMac;

    @Bind(R.id.lc_panel_lamp)
    ItemCellView panelLamp;
    @Bind(R.id.lc_remote_debug)
    ItemCellView remoteDebug;
    @Bind(R.id.icv_hnat)
    ItemCellView mIcvHnat;

    /**
     * Request codes for the SimpleDialogFragment dialogs. onPositiveButtonClicked,
     * onNegativeButtonClicked and onBuildDown use them to tell the dialogs apart. They are
     * separate from FOR_RESULT_CODE_SET_NETWORK, which travels through onActivityResult, so
     * sharing the value 0x01 does not clash.
     */
    private final int DIALOG_REQUEST_CODE_ROM_UPGRADE = 0x01;
    private final int DIALOG_REQUEST_CODE_ROM_REBOOT = 0x02;
    private final int DIALOG_REQUEST_CODE_ROUTER_RENAME = 0x03;
    private final int DIALOG_REQUEST_CODE_ROUTER_UNBIND = 0x04;
    private final int DIALOG_REQUEST_CODE_RESET = 0x05;
    private final int DIALOG_REQUEST_CODE_RESET_PART = 0x06;
    private final int DIALOG_REQUEST_CODE_HNAT_START = 0x07;

    /**
     * Maps each row's mark id to its view, so initFuncShow can switch visibility by feature key. A
     * duplicate mark id would overwrite the earlier entry, and that earlier view would keep its
     * layout visibility.
     */
    private Map<String, View> markIds = new HashMap<>();

    /**
     * Set by showRomUpgradeInfo and read by showRomUpgradeDialog. The upgrade dialog can only be
     * opened by tapping romUpgradeInfo, which stays visible only after a non-null info has been
     * stored here.
     */
    private GeeRomInfo geeRomInfo;

    /**
     * The rename dialog's text field. It is assigned in onBuildDown and read when the rename
     * dialog's positive button is pressed.
     */
    private DeleteEditView mDialogEditText;

    /**
     * Holds the most recently built dialog. notifyRenameSuccess dismisses it, because the rename
     * dialog is built to stay open when its positive button is clicked.
     */
    private DialogFragment mDialogFragment;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_router_config_set;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.sys_tool_router_setting);
        initShowItems();

    }

    private void initShowItems() {
        initMarkIdList();
        initFuncShow();
    }

    /**
     * When there is no current router, nothing is changed and every row keeps its layout
     * visibility. Otherwise each mapped view is set to VISIBLE or GONE. mIcvHnat is not in the
     * map, so its visibility is left to showHnat.
     */
    private void initFuncShow() {
        Set<String> keys = markIds.keySet();
        Router currentRouter = RouterManager.getCurrentRouter();
        if(currentRouter!=null){
            for (String key : keys) {
                View v = markIds.get(key);
                // Whether a feature is supported depends on three inputs: the row's key, the
                // current router and the app's version code.
                if(FunctionsManager.getInstance().isFuncSupported(key,currentRouter, GeeApplication.getInstance().getAppVersionCode())){
                    v.setVisibility(View.VISIBLE);
                }else{
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must run before initFuncShow, which reads only this map. Each ItemCellView supplies its own
     * mark id as the key.
     */
    private void initMarkIdList() {
        markIds.put(nickName.getMarkId(),nickName);
        markIds.put(romInfo.getMarkId(),romInfo);
        markIds.put(routerMac.getMarkId(),routerMac);
        markIds.put(netInfo.getMarkId(),netInfo);
        markIds.put(setNetwork.getMarkId(),setNetwork);
        markIds.put(resetAdmanPassord.getMarkId(),resetAdmanPassord);
        markIds.put(resetRouter.getMarkId(),resetRouter);
        markIds.put(unbindRouter.getMarkId(),unbindRouter);
        markIds.put(lcMangeStorage.getMarkId(),lcMangeStorage);
        markIds.put(resetPartRouter.getMarkId(),resetPartRouter);
        markIds.put(panelLamp.getMarkId(),panelLamp);
        markIds.put(remoteDebug.getMarkId(),remoteDebug);
        // The reboot button is a plain Button with no mark id, so it is registered under a fixed
        // key instead.
        markIds.put("R1017",rebootRouter);
        // 部分重置默认显示
        resetPartRouter.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // Each row here uses the activity as its listener, so onClick dispatches on the view id.
        // The three switches get their own check listeners below.
        nickName.setOnClickListener(this);
        romInfo.setOnClickListener(this);
        routerMac.setOnClickListener(this);
        netInfo.setOnClickListener(this);
        setNetwork.setOnClickListener(this);
        resetAdmanPassord.setOnClickListener(this);
        resetRouter.setOnClickListener(this);
        unbindRouter.setOnClickListener(this);
        rebootRouter.setOnClickListener(this);
        romUpgradeInfo.setOnClickListener(this);
        lcMangeStorage.setOnClickListener(this);
        resetPartRouter.setOnClickListener(this);

        // Toggling the LED switch sends the new state straight to the presenter, with no
        // confirmation, and logs an analytics event.
        panelLamp.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                presenter.setLedStatus(isChecked);
                AnalysisHelper.onEvent("event_route_set_led_switch", isChecked ? "open" : "close");
            }
        });
        remoteDebug.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                presenter.setRouterRemoteDebugStatus(isChecked);
            }
        });

        // Turning HNAT on only opens a confirmation dialog, and the switch stays checked while it
        // is open. Cancelling that dialog unchecks it again through onNegativeButtonClicked.
        // Turning HNAT off acts at once.
        mIcvHnat.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    showHnatStartDialog();
                } else {
                    presenter.stopHnat();
                    AnalysisHelper.onEvent("event_route_set_hnat_switch", "close");
                }
            }
        });
    }

    @Override
    protected void initPresetData() {
        // The cached lookups come first so the rows can fill before the live requests issued below
        // return. The status from cache leaves the uptime line hidden, as updateRouterStatusInfo
        // shows.
        presenter.getRomInfoByCache();
        presenter.getRouterStatusByCache();
        final Router router = RouterManager.getCurrentRouter();
        if (router != null) {
            nickName.setRightDesc(router.getAliasName());
            // Device.addColon turns the stored MAC into the form shown in the row. That shown text
            // is exactly what the MAC row copies to the clipboard.
            String colonMac = Device.addColon(router.getMac());
            routerMac.setRightDesc(colonMac);
        }
        presenter.getRouterStatus();
        presenter.getRouterWanInfo();
        presenter.getOperatorInfo();
        presenter.checkRomUpgade();

        presenter.getHnatStatus();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rom_info:         //升级
                showRomUpgradeDialog();
                break;
            case R.id.lc_router_nickname:
                showRenameDialog();
                break;
            case R.id.lc_roeuter_rom:
                Navigator.hardwareInfo(this, null);
                break;
            case R.id.lc_roeuter_mac:
                // API levels above 11 use the content ClipboardManager. Older levels fall back to
                // the text ClipboardManager. Either way the row's displayed description is copied,
                // not the raw MAC.
                if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(routerMac.getRightDesc());
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(routerMac.getRightDesc());
                }
                showSuccessMsg(R.string.copy_success);
                break;
            case R.id.lc_roeuter_net_info:
                Navigator.networkInfo(this, null);
                break;
            case R.id.lc_set_network:
                presenter.setNetwork();
                break;
            case R.id.lc_admain_password:
                Navigator.jump2TwxPwdModify(this, null);
                break;
            case R.id.lc_reset_router:
                showResetDialog();
                break;
            case R.id.lc_reset_part:
                showResetPartDialog();
                break;
            case R.id.lc_mange_storage:
                Navigator.diskManage(this, RouterManager.getCurrentRouterId(), null);
                break;
            case R.id.lc_unbind_router:
                showUnbindTipDialog();
                break;
            case R.id.btn_reboot:       //重启
                showRebootTipDialog();
                break;
            default:
                break;
        }
    }


    /**
     * The title is built by putting the version from geeRomInfo into the main_rom_upgrade format.
     * The change log is converted to HTML for the message.
     */
    private void showRomUpgradeDialog() {
        //系统upgrade
        SimpleDialogFragment.createBuilder(this)
                .setTitle(String.format(getString(R.string.main_rom_upgrade), geeRomInfo.getVersion()))
                .setMessage(HtmlUtil.exchangeString2Html(geeRomInfo.getChangeLog()))
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROM_UPGRADE)
                .show();
    }

    /**
     * 重置
     */
    private void showResetDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.router_reset_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RESET)
                .show();
    }

    /**
     * 部分重置
     */
    private void showResetPartDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_reset_part_router)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RESET_PART)
                .show();
    }

    /**
     * Request code -1 matches no case in the positive or negative handlers, so this dialog only
     * informs the user and triggers no action.
     */
    private void showHnatTipDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_hnat_tip)
                .setPositiveButtonText(R.string.confirm)
                .setRequestCode(-1)
                .show();
    }

    private void showHnatStartDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setMessage(R.string.rs_hnat_start)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_HNAT_START)
                .show();
    }

    /**
     * 重命名dialog
     */
    private void showRenameDialog() {
        // The dialog stays open on its positive button so that an empty name can be rejected
        // without closing it. onBuildDown wires the custom input view once the dialog is built.
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.rs_rename_title_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROUTER_RENAME)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }


    private void showUnbindTipDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_unbind_title_tip)
                .setMessage(R.string.rs_unbind_message_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROUTER_UNBIND)
                .show();
    }

    private void showRebootTipDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.router_reboot_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROM_REBOOT)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROM_UPGRADE:// 升级
                presenter.upgradeRom();
                break;
            case DIALOG_REQUEST_CODE_ROM_REBOOT:  // 重启
                presenter.rebootRouter();
                AnalysisHelper.onEvent("event_route_set_reboot_click");
                break;
            case DIALOG_REQUEST_CODE_ROUTER_RENAME:  // 重命名
                // mDialogEditText is assigned in onBuildDown, which runs when the rename dialog is
                // built, so it is set before this button can be pressed. The name is trimmed, so
                // input made only of spaces counts as empty and shows an error.
                String tmpName = mDialogEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(tmpName)) {
                    presenter.setRouterName(tmpName);
                    //关闭dialog的操作放在确认修改成功的地方去做
                } else {
                    showErrorMsg(R.string.rs_rename_cannot_null);
                }
                break;
            case DIALOG_REQUEST_CODE_ROUTER_UNBIND:  // 解绑
                presenter.unbindRouter();
                AnalysisHelper.onEvent("event_route_set_unbind_click");
                break;
            case DIALOG_REQUEST_CODE_RESET:  // 重置
                presenter.resetRouter();
                AnalysisHelper.onEvent("event_route_set_reset_click");
                break;
            case DIALOG_REQUEST_CODE_RESET_PART:  // 部分重置
                presenter.resetRouterPart();
                AnalysisHelper.onEvent("event_route_set_reset_part_click");
                break;
            case DIALOG_REQUEST_CODE_HNAT_START:
                presenter.startHnat();
                AnalysisHelper.onEvent("event_route_set_hnat_switch", "open");
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Only the HNAT start dialog needs rollback. Its switch was already checked when the
        // dialog opened, so declining must uncheck it. Every other dialog simply closes.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_HNAT_START:
                mIcvHnat.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Dismissing a dialog without choosing is treated the same as pressing its negative
        // button. For the HNAT dialog this also unchecks the switch.
        this.onNegativeButtonClicked(requestCode);
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        // Stored for every dialog built, not just rename. mDialogFragment therefore always points
        // to the most recently built one.
        this.mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROUTER_RENAME:
                DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                // The name is limited to between 1 and 20 characters by the input view. The field
                // is then prefilled with the router's current alias and focused, provided a
                // current router exists.
                inputView.setInputLimit(1, 20);
                mDialogEditText = inputView.getDeditInputView();
                Router router = RouterManager.getCurrentRouter();
                if (router != null) {
                    mDialogEditText.setText(router.getAliasName());
                    mDialogEditText.setRequestFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyRouterStatusChange() {
    }

    @Override
    public void updateRouterStatusInfo(RouterInfo status, boolean isFromCache) {
        // A null status changes nothing. Uptime and connection count come only from live data, so
        // a status from cache leaves that line as it was. ROM board and version, LED state and
        // remote debugging state are refreshed either way.
        if (null != status) {
            if (!isFromCache) {
                String upTime = MyDateUtil.formatDeviceUpTime(this, status.getUpTime());
                mTvUpTimeAndConnCount.setText(String.format(getString(R.string.rs_router_online_time_and_conn_count), upTime, status.getUvFromUp()));
                mTvUpTimeAndConnCount.setVisibility(View.VISIBLE);
            }
            StringBuilder romInfoSb = new StringBuilder();
            // The board and ROM version come from RouterManager rather than from status. For
            // example, board "X" and version "1.0" would display as "X - 1.0".
            romInfoSb.append(RouterManager.getCurrentRouterBoard()).append(" - ").append(RouterManager.getCurrentRomVersion());
            romInfo.setRightDesc(romInfoSb.toString());
            panelLamp.setChecked(status.isLedStatus());
            remoteDebug.setChecked(status.isRemoteDebug());
        }

    }

    @Override
    public void updateOperatorInfo(Operator operator) {
        // Shows the np and ip fields of the operator, joined by " - ".
        netInfo.setRightDesc(operator.getNp() + " - " + operator.getIp());
    }

    @Override
    public void setRouterPlace(String place) {
    }

    @Override
    public void setWanType(WanInfo model) {
        if (model != null) {
            int link = 0;
            int type = 0;
            // Checks are made in order PPPoE, DHCP, static, WISP, and the first one that matches
            // sets the string resource. If none matches, type stays 0.
            if (model.isPPPoE()) {
                type = R.string.wan_type_pppoe;
            } else if (model.isDhcp()) {
                type = R.string.wan_type_dhcp;
            } else if (model.isStaticIp()) {
                type = R.string.wan_type_static;
            } else if (model.isWisp()) {
                type = R.string.wan_type_wisp;
            }

            // A type of 0 falls back to link, which is 0 here. The row's description is then
            // cleared with null instead of being given resource id 0.
            int right = type == 0 ? link : type;
            if (right == 0) {
                setNetwork.setRightDesc(null);
            } else {
                setNetwork.setRightDesc(right);
            }
        }
    }

    @Override
    public void showRomUpgradeInfo(final GeeRomInfo romInfo) {
        // A null info hides the upgrade row. A non-null info is also stored, so the upgrade dialog
        // can use it later.
        if (romInfo != null) {
            geeRomInfo = romInfo;
            String version = String.format(getString(R.string.rs_rom_upgrade), romInfo.getVersion());
            // Colours the text from the first space up to, but not including, the last space. For
            // a formatted text "a 1.2 b", start is 1 and end is 5, so " 1.2" turns blue. This
            // relies on the rs_rom_upgrade text placing the version between spaces.
            int start = version.indexOf(" "); //获取版本号（也就是内容）开始的位置
            int end = version.lastIndexOf(" ");
            SpannableStringBuilder style = new SpannableStringBuilder(version);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
            romUpgradeInfo.setText(style);
            romUpgradeInfo.setVisibility(View.VISIBLE);
        } else {
            romUpgradeInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHnat(boolean isRunning) {
        // The HNAT switch is hidden until this callback, because initFuncShow does not manage it.
        // Its first reported state also makes it visible.
        mIcvHnat.setChecked(isRunning);
        mIcvHnat.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadNetWorkSetting() {
        WebLoader.loadNetworkSetting(this, FOR_RESULT_CODE_SET_NETWORK);
    }

    @Override
    public void notifyRenameSuccess(String name) {
        // This is where the rename dialog finally closes, since its positive button does not
        // dismiss it. An empty name closes the dialog but keeps the old nickname on screen.
        if (mDialogFragment != null)
            mDialogFragment.dismiss();

        if (!TextUtils.isEmpty(name)) {
            nickName.setRightDesc(name);
        }

    }

    @Override
    public void notifyLightStatus(boolean status) {
        panelLamp.setChecked(status);
    }

    @Override
    public void notifyRemoteDebugStatus(boolean status) {
        remoteDebug.setChecked(status);
    }

    /**
     * Request code used when the network settings page is opened for a result. onActivityResult
     * listens for the same code.
     */
    public static final int FOR_RESULT_CODE_SET_NETWORK = 0x01;

    public static Intent getCallingIntent(Context context, String action) {
        Intent caller = new Intent(context, RouterCongfigSetActivity.class);
        caller.setAction(action);
        return caller;
    }

    /**
     * Whatever the result code, returning from network settings re-fetches the WAN type and
     * operator info, so the two network rows reflect any changes made there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_SET_NETWORK:
                presenter.getRouterWanInfo();
                presenter.getOperatorInfo();
                break;
        }
    }

}
