/*
 * Shows and edits settings for the current router through a StarSettingPresenter. Cells are first
 * filled from the locally held Router. The presenter is then asked for status, operator and ROM
 * data, and its view callbacks fill in the rest. Taps open other screens or confirmation dialogs,
 * and each dialog carries a request code that onPositiveButtonClicked uses to pick the presenter
 * action. For the rename dialog, onBuildDown keeps the built dialog and its edit field, so the
 * positive handler can read the typed name and notifyRenameSuccess can close the dialog
 * afterwards.
 */
package com.cynoto.ui.tools.starsetting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.StarConfig;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.mvp.presenter.v1.tools.StarSettingPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.StarSettingView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

@Deprecated
public class StarSettingActivity extends BaseActivity<StarSettingPresenter> 
                    implements StarSettingView, SwitchButton.OnCheckedChangeListener, IBuilderListener, IPositiveButtonDialogListener {

    private TextView mTvUpTimeAndConnCount; // 在线时间和链接设备数
    private ItemCellView nickName; // 别名
    private ItemCellView romInfo; // rom信息
    private ItemCellView routerMac; // mac
    private ItemCellView netInfo; // 网络信息
    private ItemCellView unbindRouter; // 解绑
    private ItemCellView panelLamp; // 面板灯
    private ItemCellView starWiFiName; // 星WiFi名
    private ItemCellView superRotuerWiFiName; // 上级WiFi名
    private TextView romUpgradeInfo; // rom升级
    /**
     * Name field inside the rename dialog; assigned only in onBuildDown for the rename request
     * code and read when that dialog's positive button is pressed.
     */
    private DeleteEditView mDialogEditText;
    /**
     * The most recently built dialog of any request code, recorded in onBuildDown;
     * notifyRenameSuccess dismisses whatever is stored here.
     */
    private DialogFragment mDialogFragment;
    private RelativeLayout mRlRebootLayout; // 重启

    /**
     * Request codes tie each dialog to its branch in onBuildDown and onPositiveButtonClicked, so
     * they must stay distinct from one another.
     */
    private final int DIALOG_REQUEST_CODE_ROM_UPGRADE = 1;// rom升级对话框请求码
    private final int DIALOG_REQUEST_CODE_ROUTER_RENAME = 2; // 更改路由器别名
    private final int DIALOG_REQUEST_CODE_UNBIND = 3; // 解除绑定
    private final int DIALOG_REQUEST_CODE_REBOOT = 4; // 重启

    /**
     * Null until showRomUpgradeInfo stores it; initBaseProperty skips the ROM check when it is
     * already set, and showRomUpgradeDialog reads its version and change log.
     */
    private GeeRomInfo geeRomInfo; // rom信息
    
    /**
     * Builds an explicit intent for this screen, carrying the caller's route string as the intent
     * action.
     */
    public static Intent getCallingIntent(Context mContext,String route) {
    	Intent intent = new Intent(mContext, StarSettingActivity.class);
		intent.setAction(route);
		return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_star_setting;
    }

    @Override
    protected void initView() {
    	this.setTitle(R.string.ss_star_config);
        mTvUpTimeAndConnCount = (TextView) this.findViewById(R.id.tv_up_time_and_conn_count);
        nickName = (ItemCellView) this.findViewById(R.id.lc_star_nickname);
        romInfo = (ItemCellView) this.findViewById(R.id.lc_star_rom);
        routerMac = (ItemCellView) this.findViewById(R.id.lc_star_mac);
        netInfo = (ItemCellView) this.findViewById(R.id.lc_star_net_info);
        unbindRouter = (ItemCellView) this.findViewById(R.id.lc_unbind_router);
        panelLamp = (ItemCellView) this.findViewById(R.id.lc_star_panel_lamp);
        starWiFiName = (ItemCellView) this.findViewById(R.id.star_wifi_name);
        superRotuerWiFiName = (ItemCellView) this.findViewById(R.id.star_top_router_wifi_name);
        romUpgradeInfo = (TextView) this.findViewById(R.id.rom_info);
        // Tapping this right-hand title text runs onClickRightBtn, which opens the Q&A screen.
        this.setTitleRightText("Q&A");
        // The reboot row is hidden here but still gets a click listener, so the reboot dialog can
        // be reached only if the row is made visible again.
        mRlRebootLayout = (RelativeLayout) this.findViewById(R.id.rl_reboot_layout);
        // 重启入口隐藏
        mRlRebootLayout.setVisibility(View.GONE);
        
        AnimationUtil.addContentAnim((ScrollView)this.findViewById(R.id.root_layout));
    }

    @Override
    protected void initLocalData() {

        // With no current router the three cells keep their layout defaults, but the cached ROM
        // lookup still runs.
        Router router = RouterManager.getCurrentRouter();
        if (router != null) {
            nickName.setRightDesc(router.getAliasName());

            // Device.addColon reformats the stored MAC before it is shown.
            String colonMac = Device.addColon(router.getMac());
            routerMac.setRightDesc(colonMac);

            // Model and ROM version are joined with " - ", e.g. "M1" and "2.0" show as "M1 - 2.0".
            romInfo.setRightDesc(router.getDeviceModel() + " - " + router.getRomVersion());
        }
        presenter.getRomInfoByCache();
    }

    @Override
    protected void initPresenter() {
        presenter = new StarSettingPresenter(StarSettingActivity.this);
    }
    
    @Override
    protected void initBaseProperty() {
    	presenter.getStarStatus();
        presenter.getOperatorInfo();
        // Requests a fresh ROM check only while no ROM info has been delivered yet.
        if (geeRomInfo == null) {
            presenter.checkRomInfo();
        }
    }

    @Override
    public void onClickRightBtn() {
        // Q&A
        Navigator.starQA(this,null);
    }

    @Override
    protected void initListener() {
        nickName.setOnClickListener(this);
        romInfo.setOnClickListener(this);
        netInfo.setOnClickListener(this);
        unbindRouter.setOnClickListener(this);
        starWiFiName.setOnClickListener(this);
        // The panel lamp reports toggles through onCheckedChanged rather than onClick.
        panelLamp.setOnCheckedChangeListener(this);
        romUpgradeInfo.setOnClickListener(this);
        mRlRebootLayout.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Only the panel lamp's switch has this listener.
        presenter.setLedState(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; the panel lamp is absent here because its switch is
        // handled by onCheckedChanged.
        switch (v.getId()) {
        case R.id.rl_reboot_layout: // 重启路由器
        	showRebootDialog();
        	break;
        case R.id.rom_info: // ROM更新信息
            showRomUpgradeDialog();
            break;
        case R.id.lc_unbind_router: // 解绑
            showUnbindTipDialog();
            break;
        case R.id.lc_star_nickname: // 修改别名
        	showRenameDialog();
            break;
        case R.id.lc_star_rom: // 查看硬件信息
            Navigator.hardwareInfo(this,null);
            break;
        case R.id.lc_star_net_info: // 查看网络信息
            Navigator.networkInfo(this,null);
            break;
        case R.id.star_wifi_name: // 修改wifi名字
        	showChangeWiFiNameTipDialog();
            break;
        }
    }
    
    /**
     * Its request code makes a confirm tap call presenter.reboot().
     */
    private void showRebootDialog() {
    	SimpleDialogFragment.createBuilder(this)
		.setTitle(R.string.conn_reboot_rpt_title)
		.setPositiveButtonText(R.string.confirm)
		.setNegativeButtonText(R.string.cancel)
		.setRequestCode(DIALOG_REQUEST_CODE_REBOOT)
		.show();
    }
    
    /**
     * The dialog stays open after confirm, so an empty name can show an error without losing the
     * dialog; its custom input view is set up in onBuildDown.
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
     * Sets no request code or cancel button and acts only as a notice; the name itself is not
     * edited from this screen.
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
     * Reads geeRomInfo, which showRomUpgradeInfo sets in the same call that shows the tappable
     * rom_info text.
     */
    private void showRomUpgradeDialog() {
    	SimpleDialogFragment.createBuilder(this)
        .setTitle("有可用更新：" + geeRomInfo.getVersion())
        .setMessage(geeRomInfo.getChangeLog())
        .setPositiveButtonText(R.string.confirm)
        .setNegativeButtonText(R.string.cancel)
        .setRequestCode(DIALOG_REQUEST_CODE_ROM_UPGRADE)
        .show();
    }

    /**
     * 更新视图
     * 
     * @param statusInfo
     */
    @Override
    public void updateStarStatusInfo(StarConfig statusInfo) {
        // A null status leaves the uptime text and the Wi-Fi name and lamp cells unchanged.
        if (statusInfo != null) {

            String upTime = MyDateUtil.formatDeviceUpTime(this, statusInfo.getUpTime());
            // The formatted uptime fills the format placeholder of the localized string; the text
            // view is made visible only once real data arrives.
            mTvUpTimeAndConnCount.setText(String.format(
                    getString(R.string.rs_star_router_online_time_and_conn_count), upTime));
            mTvUpTimeAndConnCount.setVisibility(View.VISIBLE);

            starWiFiName.setRightDesc(statusInfo.getStarWiFiName());
            panelLamp.setChecked(statusInfo.isLedOpen());

        }
    }

    /**
     * 上级路由的ssid
     * 
     * @param starSuperSsid
     */
    @Override
    public void updateStarSuperSsid(String starSuperSsid) {
        superRotuerWiFiName.setRightDesc(starSuperSsid);
    }

    /**
     * 更新面板灯的状态
     */
    @Override
    public void updateLedStatus(boolean isOn) {
        panelLamp.setChecked(isOn);
    }

    /**
     * 更新星运营商信息
     */
    @Override
    public void updateOperatorInfo(Operator operatorInfo) {
        // Shows the operator's np and ip values joined with " - ".
        this.netInfo.setRightDesc(operatorInfo.getNp() + " - " + operatorInfo.getIp());
    }

    /**
     * 更改面板灯失败 恢复设置
     */
    @Override
    public void setLedStatusBack() {
        // Called after a failed LED change; it flips the switch back to undo the user's toggle,
        // and nothing happens if the cell has no switch.
        SwitchButton tmpLed = panelLamp.getSwitchBtn();
        if (null != tmpLed) {
            tmpLed.setChecked(!tmpLed.isChecked());
        }

    }

    /**
     * 更改别名成功
     * 
     * @param newRouterName
     */
    @Override
    public void notifyRenameSuccess(String newRouterName) {

        // Needed because the rename dialog was built not to dismiss itself on confirm.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }

        // An empty name from the presenter keeps the old alias on screen.
        if (!TextUtils.isEmpty(newRouterName)) {
            nickName.setRightDesc(newRouterName);
        }
    }

    /**
     * 显示Rom升级信息
     * 
     * @param geeRomInfo
     */
    @Override
    public void showRomUpgradeInfo(GeeRomInfo geeRomInfo) {

        this.geeRomInfo = geeRomInfo;

        String rom_upgrade_info = String.format(getString(R.string.rs_rom_upgrade),
                geeRomInfo.getVersion());

        // Colors the text from the first space up to the last space; e.g. "Update 2.1 available"
        // gives 6 and 10, so the span covers " 2.1".
        int colorStart = rom_upgrade_info.indexOf(" ");
        int colorEnd = rom_upgrade_info.lastIndexOf(" ");
        SpannableStringBuilder builder = new SpannableStringBuilder(rom_upgrade_info);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(
                R.color.blue));
        builder.setSpan(blueSpan, colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        romUpgradeInfo.setText(builder);
        romUpgradeInfo.setVisibility(View.VISIBLE);
    }
    
	@Override
	public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialogFragment) {
		// Stores every built dialog, whatever its request code, before the per-code setup.
		mDialogFragment = dialogFragment;
		
		switch (requestCode) {
        case DIALOG_REQUEST_CODE_ROUTER_RENAME:
        	// Looks up the input widget inside the custom layout passed to setCustomView in
        	// showRenameDialog.
        	DialogTextInputView1 inputView = (DialogTextInputView1)builder.getCustomView().findViewById(R.id.dialog_text_input_view);
        	// Passes limits of 1 and 20 to the name input widget.
        	inputView.setInputLimit(1, 20);
        	mDialogEditText = inputView.getDeditInputView();
            
            // Prefills the field with the current alias and focuses it when a router is known;
            // otherwise the field stays as the layout left it.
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
        	// Trimming makes a whitespace-only name count as empty; mDialogEditText was set in
        	// onBuildDown when this dialog was built.
        	String tmpName = mDialogEditText.getText().toString().trim();
            
            if (!TextUtils.isEmpty(tmpName)) {
                presenter.changeName(tmpName);
            } else { 
                // The dialog stays open because of setNotDismissWhenClickPositive, so the user can
                // type again.
                showErrorTip(R.string.star_rename_cannot_null);
            }
        	break;
        case DIALOG_REQUEST_CODE_UNBIND:
            presenter.unbind();
            break;
        case DIALOG_REQUEST_CODE_REBOOT:
            presenter.reboot();
            break;
    	}
    }
}
