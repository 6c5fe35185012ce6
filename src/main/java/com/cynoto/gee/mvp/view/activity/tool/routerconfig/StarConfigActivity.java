/*
 * Shows the settings of the current router and sends the user's actions to the injected presenter.
 * The base activity hooks load the layout, fill the rows, register listeners and then preset data
 * from RouterManager's current router. After that the presenter is asked for ROM, status and
 * operator data, and it answers through the update and show callbacks. markIds maps each row's
 * mark id to its view, so rows the router does not support are hidden. Confirmation dialogs are
 * built with a request code: onBuildDown receives the built fragment, and onPositiveButtonClicked
 * uses the code to choose the presenter call.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.cynoto.domain.model.router.StarConfig;
import com.cynoto.gee.mvp.contract.StarConfigContract;
import com.cynoto.gee.mvp.presenter.StarConfigPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.HtmlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * note: 路由配置
 */

public class StarConfigActivity extends BaseActivity<StarConfigPresenter> implements StarConfigContract.View, SwitchButton.OnCheckedChangeListener, IBuilderListener, IPositiveButtonDialogListener {

    /**
     * The request codes link each show dialog method to its branch in onBuildDown and
     * onPositiveButtonClicked, so they must stay distinct.
     */
    private final int DIALOG_REQUEST_CODE_ROM_UPGRADE = 1;//ROM升级对话框请求码
    private final int DIALOG_REQUEST_CODE_ROUTER_RENAME = 2;//重命名对话框请求码
    private final int DIALOG_REQUEST_CODE_UNBIND = 3;//解绑对话框请求码
    private final int DIALOG_REQUEST_CODE_REBOOT = 4;//重启对话框请求码

    @Bind(R.id.rom_info)
    TextView romUpgradeInfo;
    @Bind(R.id.tv_up_time_and_conn_count)
    TextView mTvUpTimeAndConnCount;
    @Bind(R.id.lc_star_nickname)
    ItemCellView nickName;
    @Bind(R.id.lc_star_rom)
    ItemCellView romInfo;
    @Bind(R.id.lc_star_mac)
    ItemCellView routerMac;
    @Bind(R.id.lc_star_net_info)
    ItemCellView netInfo;
    @Bind(R.id.lc_unbind_router)
    ItemCellView unbindRouter;
    @Bind(R.id.lc_star_panel_lamp)
    ItemCellView panelLamp;
    @Bind(R.id.star_wifi_name)
    ItemCellView starWiFiName;

    @Bind(R.id.star_top_router_wifi_name)
    ItemCellView superRotuerWiFiName;
    @Bind(R.id.tv_reboot)
    TextView tvReboot;
    @Bind(R.id.rl_reboot_layout)
    RelativeLayout mRlRebootLayout;
    @Bind(R.id.root_layout)
    ScrollView rootLayout;

    /**
     * Each row's mark id maps to its view. A duplicate mark id would overwrite the earlier entry,
     * leaving that row out of the support check. nickName and the reboot layout are never added,
     * so their visibility is never changed here.
     */
    private Map<String, View> markIds = new HashMap<>();


    /**
     * Set by onBuildDown when the rename dialog is built, and read when its positive button is
     * pressed.
     */
    private DeleteEditView mDialogEditText;
    /**
     * The fragment of the most recently built dialog. notifyRenameSuccess dismisses it because the
     * rename dialog stays open after its positive button.
     */
    private DialogFragment mDialogFragment;
    /**
     * Stays null until showRomUpgradeInfo stores the upgrade package info.
     */
    private GeeRomInfo geeRomInfo;//升级的rom包信息

    /**
     * Only the action is set; no extras are added.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, StarConfigActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_star_config;
    }

    /**
     * The "Q&A" title text is handled by onClickRightBtn, which opens the Q&A screen.
     */
    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);
        setTitle(R.string.ss_star_config);
        setTitleRightText("Q&A");
        initShowItems();
    }

    /**
     * The map must be filled before initFuncShow walks it.
     */
    private void initShowItems() {
        initMarkIdList();
        initFuncShow();
    }

    /**
     * With no current router, no row is touched and each keeps its layout visibility. Otherwise
     * each mapped row is shown or set to GONE, depending on whether FunctionsManager supports its
     * mark id for this router and the app's version code.
     */
    private void initFuncShow() {
        Set<String> keys = markIds.keySet();
        Router router = RouterManager.getCurrentRouter();
        if (router != null) {
            for (String key : keys) {
                View v = markIds.get(key);
                if (FunctionsManager.getInstance().isFuncSupported(key, router, GeeApplication.getInstance().getAppVersionCode())) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initMarkIdList() {
        markIds.put(romInfo.getMarkId(), romInfo);
        markIds.put(routerMac.getMarkId(), routerMac);
        markIds.put(netInfo.getMarkId(), netInfo);
        markIds.put(unbindRouter.getMarkId(), unbindRouter);
        markIds.put(panelLamp.getMarkId(), panelLamp);
        markIds.put(starWiFiName.getMarkId(), starWiFiName);
        markIds.put(superRotuerWiFiName.getMarkId(), superRotuerWiFiName);
    }

    /**
     * The activity is the click listener for every row, and onClick routes on the view id. The LED
     * row uses a checked-change listener instead.
     */
    @Override
    protected void initListener() {
        nickName.setOnClickListener(this);
        romInfo.setOnClickListener(this);
        netInfo.setOnClickListener(this);
        routerMac.setOnClickListener(this);
        unbindRouter.setOnClickListener(this);
        starWiFiName.setOnClickListener(this);
        panelLamp.setOnCheckedChangeListener(this);
        romUpgradeInfo.setOnClickListener(this);
        mRlRebootLayout.setOnClickListener(this);
    }

    @Override
    public void onClickRightBtn() {
        super.onClickRightBtn();
        Navigator.starQA(this, null);
    }

    /**
     * Rows taken from the router are filled only when a current router exists. The presenter
     * requests are sent either way. The MAC is shown with colons, and ROM as "model - version".
     */
    @Override
    protected void initPresetData() {
        Router router = RouterManager.getCurrentRouter();
        if (router != null) {
            nickName.setRightDesc(router.getAliasName());
            String colonMac = Device.addColon(router.getMac());
            routerMac.setRightDesc(colonMac);
            romInfo.setRightDesc(router.getDeviceModel() + " - " + router.getRomVersion());
        }
        presenter.getRomInfoByCache();
        presenter.getStarStatus();
        presenter.getOperatorInfo();
        //判断有无下载可升级的rom包，若无则发起请求
        if (geeRomInfo == null) {
            presenter.checkRomInfo();
        }
    }

    /**
     * Sends the new switch state to the presenter. setLedStatusBack is the callback the presenter
     * can use to flip the switch back.
     */
    @Override
    public void onCheckedChanged(boolean isChecked) {
        presenter.setLedState(isChecked);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rom_info:
                showRomUpgradeDialog();
                break;
            case R.id.lc_unbind_router:
                showUnbindTipDialog();
                break;
            case R.id.lc_star_nickname:
                showRenameDialog();
                break;
            case R.id.lc_star_rom:
                Navigator.hardwareInfo(StarConfigActivity.this, null);
                break;
            case R.id.lc_star_mac:
                // Above API 11 the content ClipboardManager is used, otherwise the older text one.
                // Either way the copied text is the colon-separated MAC currently shown on the
                // row.
                if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(routerMac.getRightDesc());
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(routerMac.getRightDesc());
                }
                showSuccessMsg(R.string.copy_success);
                break;
            case R.id.lc_star_net_info:
                Navigator.networkInfo(this, null);
                break;
            case R.id.star_wifi_name:
                showChangeWiFiNameTipDialog();
                break;
            case R.id.rl_reboot_layout:
                showRebootDialog();
                break;
            default:
                break;
        }
    }

    private void showRebootDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.conn_reboot_rpt_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_REBOOT)
                .show();
    }

    /**
     * The dialog is kept open on positive so that an empty name only shows an error. The custom
     * input view is set up in onBuildDown under the same request code.
     */
    private void showRenameDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.star_rename_title_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROUTER_RENAME)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    /**
     * Has no request code or negative button; confirming only closes the tip.
     */
    private void showChangeWiFiNameTipDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.star_change_wifi_tip)
                .setPositiveButtonText(R.string.confirm)
                .show();
    }

    private void showUnbindTipDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.star_unbind_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_UNBIND)
                .show();
    }

    /**
     * 对话框 - ROM升级
     */
    private void showRomUpgradeDialog() {
        // Reads geeRomInfo directly. The rom_info view is made visible only in showRomUpgradeInfo,
        // right after geeRomInfo is assigned.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(String.format(getString(R.string.main_rom_upgrade), geeRomInfo.getVersion()))
                .setMessage(HtmlUtil.exchangeString2Html(geeRomInfo.getChangeLog()))
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ROM_UPGRADE)
                .show();
    }

    @Override
    public void updateStarStatusInfo(StarConfig starInfoRes) {
        if (starInfoRes != null) {
            String upTime = MyDateUtil.formatDeviceUpTime(this, starInfoRes.getUpTime());
            mTvUpTimeAndConnCount.setText(String.format(getString(R.string.rs_star_router_online_time_and_conn_count), upTime));
            mTvUpTimeAndConnCount.setVisibility(View.VISIBLE);
            starWiFiName.setRightDesc(starInfoRes.getStarWiFiName());
            panelLamp.setChecked(starInfoRes.isLedOpen());
        }
    }

    @Override
    public void updateStarSuperSsid(String ssid) {
        superRotuerWiFiName.setRightDesc(ssid);
    }

    @Override
    public void updateLedStatus(boolean status) {
        panelLamp.setChecked(status);
    }

    @Override
    public void updateOperatorInfo(Operator operator) {
        // Shown as the operator's np and ip values joined by " - ".
        netInfo.setRightDesc(operator.getNp() + " - " + operator.getIp());
    }

    @Override
    public void setLedStatusBack() {
        SwitchButton led = panelLamp.getSwitchBtn();
        if (led != null)
            led.setChecked(!led.isChecked());
    }

    @Override
    public void notifyRenameSuccess(String name) {
        if (mDialogFragment != null)
            mDialogFragment.dismiss();
        if (!TextUtils.isEmpty(name)) {
            nickName.setRightDesc(name);
        }
    }

    @Override
    public void showRomUpgradeInfo(GeeRomInfo info) {
        geeRomInfo = info;
        String romInfo = String.format(getString(R.string.rs_rom_upgrade), info.getVersion());
        int start = romInfo.indexOf(" ");
        int end = romInfo.lastIndexOf(" ");
        SpannableStringBuilder style = new SpannableStringBuilder(romInfo);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置的文字颜色
        romUpgradeInfo.setText(style);
        romUpgradeInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROUTER_RENAME:
                DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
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
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROM_UPGRADE:
                presenter.upgradeRom();
                break;
            case DIALOG_REQUEST_CODE_ROUTER_RENAME:
                String tmpName = mDialogEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(tmpName)) {
                    presenter.changeName(tmpName);
                } else {
                    showErrorMsg(R.string.star_rename_cannot_null);
                }
                break;
            case DIALOG_REQUEST_CODE_UNBIND:
                presenter.unbind();
                break;
            case DIALOG_REQUEST_CODE_REBOOT:
                presenter.reboot();
                break;
            default:
                break;
        }
    }
}
