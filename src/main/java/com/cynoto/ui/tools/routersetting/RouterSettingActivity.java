/*
 * Runs the router settings screen. It fills its rows from cached data through the presenter and
 * the current router, and also asks the presenter for live status, WAN, operator, ROM, HNAT and
 * backup data, which come back through the RouterSettingView callbacks. Row taps either navigate,
 * copy the MAC address, call the presenter directly, or open a confirmation dialog tagged with a
 * request code. The dialog library reports button clicks and dialog builds back by that code, and
 * the activity then calls the matching presenter action. State shared across these calls includes
 * geeRomInfo, set by showRomUpgradeInfo, and the dialog fragment and rename input captured in
 * onBuildDown.
 */
package com.cynoto.ui.tools.routersetting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.domain.model.router.WanType;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.mvp.presenter.v1.tools.RouterSettingPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.RouterSettingView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

/**
 * Implements the view callbacks for the presenter, and the three dialog listener interfaces so
 * that SimpleDialogFragment can report builds, button clicks and cancels back to this activity.
 */
@Deprecated
public class RouterSettingActivity extends BaseActivity<RouterSettingPresenter> implements RouterSettingView, IBuilderListener, ISimpleDialogListener, ISimpleDialogCancelListener {

    private TextView mTvUpTimeAndConnCount;

    /**
     * Request codes tell the shared dialog callbacks which dialog a click came from, so each must
     * be distinct. The HNAT tip dialog uses -1, which matches none of these.
     */
    private final int DIALOG_REQUEST_CODE_ROM_UPGRADE = 1;
    private final int DIALOG_REQUEST_CODE_ROM_REBOOT = 2;
    private final int DIALOG_REQUEST_CODE_ROUTER_RENAME = 3;
    private final int DIALOG_REQUEST_CODE_ROUTER_UNBIND = 4;
    private final int DIALOG_REQUEST_CODE_RESET = 5;
    private final int DIALOG_REQUEST_CODE_RESET_PART = 6;
    private final int DIALOG_REQUEST_CODE_HNAT_START = 7;


    private ItemCellView nickName, romInfo, routerMac, netInfo, setNetwork,
            resetAdmanPassord, resetRouter, unbindRouter, backupInfo, panelLamp, remoteDebug, resetPartRouter;
    private ItemCellView routerPosition;
    private TextView romUpgradeInfo;
    private Button rebootRouter;
    private ItemCellView mIcvHnat;

    /**
     * The uri is carried as the intent's action rather than as an extra.
     */
    public static Intent getCallingIntent(final Context context, final String uri) {
        Intent intent = new Intent(context, RouterSettingActivity.class);
        intent.setAction(uri);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_router_setting__;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sys_tool_router_setting);

        mTvUpTimeAndConnCount = (TextView) findViewById(R.id.tv_up_time_and_conn_count);
        nickName = (ItemCellView) findViewById(R.id.lc_router_nickname);
        romInfo = (ItemCellView) findViewById(R.id.lc_roeuter_rom);
        routerMac = (ItemCellView) findViewById(R.id.lc_roeuter_mac);
        netInfo = (ItemCellView) findViewById(R.id.lc_roeuter_net_info);
        setNetwork = (ItemCellView) findViewById(R.id.lc_set_network);
        resetAdmanPassord = (ItemCellView) findViewById(R.id.lc_admain_password);
        resetRouter = (ItemCellView) findViewById(R.id.lc_reset_router);
        unbindRouter = (ItemCellView) findViewById(R.id.lc_unbind_router);
        backupInfo = (ItemCellView) findViewById(R.id.lc_backup_info);
        panelLamp = (ItemCellView) findViewById(R.id.lc_panel_lamp);
        remoteDebug = (ItemCellView) findViewById(R.id.lc_remote_debug);
        resetPartRouter = (ItemCellView) findViewById(R.id.lc_reset_part);
        // Made visible in code, so the partial-reset row shows whatever visibility the layout
        // gives it.
        resetPartRouter.setVisibility(View.VISIBLE);

        romUpgradeInfo = (TextView) findViewById(R.id.rom_info);
        rebootRouter = (Button) findViewById(R.id.btn_reboot);

        mIcvHnat = (ItemCellView)findViewById(R.id.icv_hnat);

        // Runs after every view has been looked up, so the content animation covers the fully
        // bound layout.
        AnimationUtil.addContentAnim((LinearLayout) findViewById(R.id.root_layout));
    }

    /**
     * Cache-backed loads: the presenter answers through the same callbacks the live loads use,
     * with isFromCache marking the difference. Nickname and MAC come straight from RouterManager.
     * With no current router, both rows keep their layout defaults.
     */
    protected void initLocalData() {
        // 加载缓存的rom信息
        presenter.getRomInfoByCache();
        // 先加载路由器状态
        presenter.getRouterStatusByCache();
        Router router = RouterManager.getCurrentRouter();
        if (router != null){
            nickName.setRightDesc(router.getAliasName());
            // The MAC is shown in colon-separated form, and that displayed text is what the MAC
            // row later copies to the clipboard.
            String colonMac = Device.addColon(router.getMac());
            routerMac.setRightDesc(colonMac);
        }
    }

    /**
     * Every clickable row sends taps to this activity's onClick. The storage row is only ever
     * looked up here, so it has no field.
     */
    protected void initListener() {
        nickName.setOnClickListener(this);
        romInfo.setOnClickListener(this);
        routerMac.setOnClickListener(this);
        netInfo.setOnClickListener(this);
        setNetwork.setOnClickListener(this);
        resetAdmanPassord.setOnClickListener(this);
        resetRouter.setOnClickListener(this);
        unbindRouter.setOnClickListener(this);
        backupInfo.setOnClickListener(this);
        rebootRouter.setOnClickListener(this);
        romUpgradeInfo.setOnClickListener(this);
        findViewById(R.id.lc_mange_storage).setOnClickListener(this);
        resetPartRouter.setOnClickListener(this);
        // Each switch gets its own wrapper so the shared onCheckedChanged can tell which switch
        // changed, by comparing it to the item's switch button.
        panelLamp.setOnCheckedChangeListener(switchListener(panelLamp.getSwitchBtn()));
        remoteDebug.setOnCheckedChangeListener(switchListener(remoteDebug.getSwitchBtn()));
        mIcvHnat.setOnCheckedChangeListener(switchListener(mIcvHnat.getSwitchBtn()));
    }

    @Override
    protected void initPresenter() {
        presenter = new RouterSettingPresenter(this);
    }

    /**
     * Live loads. Each request's result arrives asynchronously through a view callback such as
     * updateRouterStatusInfo, setWanType, updateOperatorInfo, showRomUpgradeInfo, showHnat or
     * showBackUpView.
     */
    @Override
    protected void initBaseProperty() {
        // 先加载路由器状态
        presenter.getRouterStatus();
        // 再加载路由器其他信息
        presenter.getRouterWanInfo();
        presenter.getOperatorInfo();

        // 加载rom升级信息
        presenter.checkRomUpgade();
        presenter.getHnatStatus();
        presenter.getUserBackupInfo();
    }

    /**
     * Dispatches by view id. Destructive actions only open a dialog here; the real presenter call
     * happens in onPositiveButtonClicked.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rom_info:
                showRomUpgradeDialog();
                break;
            case R.id.lc_router_nickname:
                showRenameDialog();
                break;
            case R.id.lc_roeuter_position:
                showChoicePlaceDialog();
                break;
            case R.id.lc_roeuter_rom:
				Navigator.hardwareInfo(RouterSettingActivity.this, null);
                break;
            case R.id.lc_roeuter_mac:
                // API 11 itself takes the else branch, which still works because
                // android.content.ClipboardManager extends the older
                // android.text.ClipboardManager.
                if (android.os.Build.VERSION.SDK_INT > 11) {
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(routerMac.getRightDesc());
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(routerMac.getRightDesc());
                }
                // Shown after either clipboard branch, since both copy the same displayed MAC
                // text.
                showSuccessTip(R.string.copy_success);
                break;
            case R.id.lc_roeuter_net_info:
				Navigator.networkInfo(RouterSettingActivity.this, null);
                break;
            case R.id.lc_set_network:
                presenter.setNetwork();
                break;
            case R.id.lc_admain_password:
				Navigator.modifyAdminPassword(RouterSettingActivity.this, null);
                break;
            case R.id.lc_reset_router:
                showResetDialog();
                break;
            case R.id.lc_reset_part:
                showResetPartDialog();
                break;
            case R.id.lc_mange_storage:
				Navigator.diskManage(RouterSettingActivity.this, RouterManager.getCurrentRouterId(), null);
                break;
            case R.id.lc_unbind_router:
                showUnbindTipDialog();
                break;
            case R.id.btn_reboot:
                showRebootTipDialog();
                break;
            // 还原备份信息
            case R.id.lc_backup_info:
				Navigator.backupRouterInfo(RouterSettingActivity.this, null);
                break;
        }
    }

    private GeeRomInfo geeRomInfo;

    /**
     * Reads geeRomInfo, which is set only in showRomUpgradeInfo. The rom_info view it is opened
     * from becomes visible only once non-null upgrade info has arrived there.
     */
    private void showRomUpgradeDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(String.format(getString(R.string.main_rom_upgrade),geeRomInfo.getVersion()))
                .setMessage(geeRomInfo.getChangeLog())
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROM_UPGRADE)
                .show();
    }

    /**
     * 显示强制重置路由器
     */
    private void showResetDialog() {
        // Confirming sends resetRouter through the DIALOG_REQUEST_CODE_RESET case of
        // onPositiveButtonClicked.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.router_reset_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RESET)
                .show();
    }

    /**
     * 部分重置路由器
     */
    private void showResetPartDialog() {
        // Confirming sends resetRouterPart through the DIALOG_REQUEST_CODE_RESET_PART case.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_reset_part_router)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RESET_PART)
                .show();
    }
    /**
     * Request code -1 matches no case in either click handler, so this dialog only informs and its
     * button just closes it.
     */
    private void showHnatTipDialog(){
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_hnat_tip)
                .setPositiveButtonText(R.string.confirm)
                .setRequestCode(-1)
                .show();
    }

    /**
     * Confirm starts HNAT. Cancel, or dismissing the dialog, goes through onNegativeButtonClicked
     * and turns the switch back off, so the switch never stays on without confirmation.
     */
    private void showHnatStartDialog(){
        SimpleDialogFragment.createBuilder(this)
                .setMessage(R.string.rs_hnat_start)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_HNAT_START)
                .show();
    }

    /**
     * 显示重命名
     */
    private void showRenameDialog() {
        // The dialog stays open on confirm so that an empty name can be rejected while the user
        // keeps typing. It is closed only by notifyRenameSuccess, and its custom input view is
        // wired up in onBuildDown.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_rename_title_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROUTER_RENAME)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    /**
     * 解绑
     */
    private void showUnbindTipDialog() {
        // Confirming calls presenter.unbindRouter; cancelling does nothing, because its code has
        // no negative-button case.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rs_unbind_title_tip)
                .setMessage(R.string.rs_unbind_message_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROUTER_UNBIND)
                .show();
    }

    /**
     * 重启路由器
     */
    private void showRebootTipDialog() {
        // Confirming calls presenter.rebootRouter under DIALOG_REQUEST_CODE_ROM_REBOOT.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.router_reboot_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROM_REBOOT)
                .show();
    }

    /**
     * 选择位置
     */
    private void showChoicePlaceDialog() {
    }

    /**
     * Set in onBuildDown whenever the rename dialog is built, and read when its confirm button is
     * pressed.
     */
    private DeleteEditView mDialogEditText;
    /**
     * Holds whichever dialog was built most recently, since onBuildDown overwrites it for every
     * request code.
     */
    private DialogFragment mDialogFragment;


    /** The gee switch tells only its new state: this passes on which switch changed. */
    private SwitchButton.OnCheckedChangeListener switchListener(final View buttonView) {
        return new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                RouterSettingActivity.this.onCheckedChanged(buttonView, isChecked);
            }
        };
    }

    /**
     * Matches by object identity against each item's switch button. Lamp and remote debug go
     * straight to the presenter. Turning HNAT on asks for confirmation first, while turning it off
     * stops HNAT at once.
     */
    public void onCheckedChanged(View buttonView, boolean isChecked) {
        if (buttonView == panelLamp.getSwitchBtn()){
            presenter.setLedStatus(isChecked);
        }else if(buttonView == remoteDebug.getSwitchBtn()){
            presenter.setRouterRemoteDebugStatus(isChecked);
        }else if(buttonView == mIcvHnat.getSwitchBtn()){
            if(isChecked) {
                showHnatStartDialog();
            }else {
                presenter.stopHnat();
            }
        }
    }


    @Override
    public void updateRouterStatusInfo(RouterInfo status, boolean isFromCache) {
        if (status != null) {
            // Uptime and connection count are shown only for live status. Cached status leaves
            // that text as it was, hidden until the first live update.
            if (!isFromCache) {
                String upTime = MyDateUtil.formatDeviceUpTime(this, status.getUpTime());
                mTvUpTimeAndConnCount.setText(String.format(getString(R.string.rs_router_online_time_and_conn_count), upTime, status.getUvFromUp()));
                mTvUpTimeAndConnCount.setVisibility(View.VISIBLE);
            }
            // For example, model "X1" and ROM "2.0" display as "X1 - 2.0".
            romInfo.setRightDesc(status.getDeviceModel() + " - " + status.getRomVersion());
            // 同步面板灯和远程调试开关状态
            panelLamp.setChecked(status.isLedStatus());
            remoteDebug.setChecked(status.isRemoteDebug());
        }
    }

    @Override
    public void setWanType(WanInfo model) {
        // Stays 0 when the WAN type matches none of the four known values. Because equals is
        // called on the constant, a null type also ends up here instead of throwing.
        int resourceId = 0;
        if (WanType.PPPOE.getValue().equals(model.getWanType())) {
            resourceId = R.string.wan_type_pppoe;
        } else if (WanType.DHCP.getValue().equals(model.getWanType())) {
            resourceId = R.string.wan_type_dhcp;
        } else if (WanType.STATIC.getValue().equals(model.getWanType())) {
            resourceId = R.string.wan_type_static;
        } else if (WanType.WISP.getValue().equals(model.getWanType())) {
            resourceId = R.string.wan_type_wisp;
        }
        setNetwork.setRightDesc(resourceId);
    }

    @Override
    public void notifyLightStatus(boolean status) {
        // Presenter callback that brings the lamp switch in line with the state the router
        // reports.
        panelLamp.setChecked(status);
    }

    @Override
    public void notifyRemoteDebugStatus(boolean status) {
        remoteDebug.setChecked(status);
    }

    @Override
    public void showHnat(boolean isRunning){
        // The HNAT row stays as the layout sets it until the presenter reports a status, and then
        // becomes visible with the reported running state.
        mIcvHnat.setChecked(isRunning);
        mIcvHnat.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBackUpView(){
        // The backup row is revealed only when the presenter calls this.
        backupInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateOperatorInfo(Operator operator) {
        netInfo.setRightDesc(operator.getNp() + " - " + operator.getIp());
    }

    @Override
    public void setRouterPlace(String place) {
        routerPosition.setRightDesc(place);
    }

    @Override
    public void notifyRenameSuccess(String name) {
        // Needed because the rename dialog does not dismiss itself on confirm. An empty name
        // leaves the current nickname shown.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        if (!TextUtils.isEmpty(name)) {
            nickName.setRightDesc(name);
        }
    }

    @Override
    public void showRomUpgradeInfo(GeeRomInfo romInfo) {
        if (romInfo != null) {
            // Kept for showRomUpgradeDialog, which reads the version and change log from it.
            geeRomInfo = romInfo;
            String version = String.format(getString(R.string.rs_rom_upgrade), romInfo.getVersion());
            // The blue span covers the text from the first space up to the last space. For
            // example, in "New version 1.2 ready" it colors the range from index 3 up to index 15,
            // which is " version 1.2".
            int start = version.indexOf(" ");
            int end = version.lastIndexOf(" ");
            SpannableStringBuilder style = new SpannableStringBuilder(version);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            romUpgradeInfo.setText(style);
            romUpgradeInfo.setVisibility(View.VISIBLE);
        } else {
            romUpgradeInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Single handler for every confirm button, picked by the request code given when the
        // dialog was built. Unknown codes, including -1, do nothing.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROM_UPGRADE:
                presenter.upgradeRom();
                break;
            case DIALOG_REQUEST_CODE_ROM_REBOOT:
                presenter.rebootRouter();
                break;
            case DIALOG_REQUEST_CODE_ROUTER_RENAME:
                // Trimmed first, so a name made only of spaces counts as empty and shows an error
                // while the dialog stays open. mDialogEditText is already set by onBuildDown by
                // the time this runs.
                String tmpName = mDialogEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(tmpName)) {
                    presenter.setRouterName(tmpName);
                } else {
                    showErrorTip(R.string.rs_rename_cannot_null);
                }
                break;
            case DIALOG_REQUEST_CODE_ROUTER_UNBIND:
                presenter.unbindRouter();
                break;
            case DIALOG_REQUEST_CODE_RESET:
                presenter.resetRouter();
                break;
            case DIALOG_REQUEST_CODE_RESET_PART:
                presenter.resetRouterPart();
                break;
            case DIALOG_REQUEST_CODE_HNAT_START:
                presenter.startHnat();
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_HNAT_START:
                // Reverts the switch that was optimistically turned on before the HNAT
                // confirmation. Other codes need no undo.
                mIcvHnat.setChecked(false);
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Cancelling, for example by pressing back, is treated like the negative button, so the
        // HNAT switch is reset in that path too.
        onNegativeButtonClicked(requestCode);
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        // Recorded for every dialog, not just rename, so notifyRenameSuccess dismisses the last
        // dialog built.
        mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROUTER_RENAME:
                DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                // Sets the input limits 1 and 20 on the rename field before the field is captured.
                inputView.setInputLimit(1, 20);
                mDialogEditText = inputView.getDeditInputView();
                Router router = RouterManager.getCurrentRouter();
                if (router != null) {
                    // Pre-fills the current alias and requests focus. With no current router, the
                    // field starts empty.
                    mDialogEditText.setText(router.getAliasName());
                    mDialogEditText.setRequestFocus();
                }
                break;
        }
    }

}
