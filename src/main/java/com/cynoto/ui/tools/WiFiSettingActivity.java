/*
 * Shows and edits a router's 2.4G and 5G Wi-Fi settings through WiFiSettingPresenter. The
 * presenter loads a list of WifiInfo and hands it back through setWiFiInfos, which fills the rows'
 * text and chooses between one combined on/off switch (bands merged) and two per-band switches.
 * Every switch change goes through switchListener into onCheckedChanged. Turning a band on calls
 * the presenter at once, while merging or turning anything off first opens a confirm dialog. The
 * dialog's request code, plus mDialogWiFiType for per-band dialogs, picks the presenter call on
 * confirm, and on decline or cancel the switch is flipped back. Row clicks open sub-screens
 * through Navigator, carrying values from the last loaded list. The data is refetched on resume
 * after the first load and after each merge or unmerge completes.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.surport.LogUitl;
import com.cynoto.mvp.presenter.v1.tools.WiFiSettingPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WiFiSettingView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

import java.util.List;

@Deprecated
public class WiFiSettingActivity extends BaseActivity<WiFiSettingPresenter> implements WiFiSettingView, ISimpleDialogListener, ISimpleDialogCancelListener {
    /**
     * Set true once initBaseProperty has made the first fetch. onResume only refetches after that,
     * so the first fetch comes from initBaseProperty alone.
     */
    private boolean init = false;
    /**
     * Last list handed over by the presenter, or null before the first one. onClick reads index 0
     * as the 2.4G entry and index 1 as the 5G entry.
     */
    private List<WifiInfo> wiFiInfos;
    @Bind(R.id.wifi_setting_config)
    ItemCellView     wifiSettingConfig;
    @Bind(R.id.wifi_setting_merge_state)
    ItemCellView     wifiSettingMergeStateView;
    @Bind(R.id.wifi_setting_merge_2p4g_5g_title)
    ItemCellView     wifiSettingMerge2p4g5gStateView;
    @Bind(R.id.wifi_setting_2p4g_title)
    SubtitleCell     wifiSetting2p4gTitle;
    @Bind(R.id.wifi_setting_2p4g_state)
    ItemCellView     wifiSetting2p4gStateView;
    @Bind(R.id.wifi_setting_2p4g_htbw)
    ItemCellView     wifiSetting2p4gHtbwView;
    @Bind(R.id.wifi_setting_2p4g_channel)
    ItemCellView     wifiSetting2p4gChannelView;
    @Bind(R.id.wifi_setting_2p4g_pwr)
    ItemCellView     wifiSetting2p4gPwrView;
    @Bind(R.id.wifi_setting_5g_state)
    ItemCellView     wifiSetting5gStateView;
    @Bind(R.id.wifi_setting_5g_htbw)
    ItemCellView     wifiSetting5gHtbwView;
    @Bind(R.id.wifi_setting_5g_channel)
    ItemCellView     wifiSetting5gChannelView;
    @Bind(R.id.wifi_setting_5g_pwr)
    ItemCellView     wifiSetting5gPwrView;

    /**
     * Request codes tell onPositiveButtonClicked and onNegativeButtonClicked which of the three
     * dialogs was answered.
     */
    private final int DIALOG_REQUEST_CODE_MERGE_WIFI          = 1;
    private final int DIALOG_REQUEST_CODE_CLOSE_WIFI          = 2;
    private final int DIALOG_REQUEST_CODE_CLOSE_WIFI_BY_TYPE  = 3;
    /**
     * Band of the pending per-band close dialog. It is written when that dialog opens and read
     * when it is answered, so only one such dialog is tracked at a time.
     */
    private WiFiType mDialogWiFiType;

    public WiFiSettingActivity() {

    }

    /**
     * Builds an explicit intent for this screen carrying the caller's action string.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, WiFiSettingActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_wifi_setting;
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initView() {
        setTitle(R.string.wifi_setting_title);
        // The @Bind fields stay null until this call, so nothing may touch them earlier.
        ButterKnife.bind(this);
        // root_layout must be a ScrollView, or this cast throws ClassCastException.
        AnimationUtil.addContentAnim((ScrollView) findViewById(R.id.root_layout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (init) {
            presenter.getWifiInfo();
        }
    }

    /** The gee switch tells only its new state: this passes on which switch changed. */
    private SwitchButton.OnCheckedChangeListener switchListener(final View buttonView) {
        return new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                WiFiSettingActivity.this.onCheckedChanged(buttonView, isChecked);
            }
        };
    }

    /**
     * Finds the switch by comparing references with each row's getSwitchBtn. For example, turning
     * the 2.4G switch on calls setState(W2P4G, true) at once, while turning it off only opens a
     * dialog and leaves the switch showing off until the dialog is answered.
     */
    public void onCheckedChanged(View buttonView, boolean isChecked) {
        // Merging needs confirmation, but unmerging goes straight to the presenter.
        if (buttonView == wifiSettingMergeStateView.getSwitchBtn()) {
            if (isChecked) {
                showMergeWiFiDialog();
            } else {
                presenter.unMerge();
            }
        } else if (buttonView == wifiSetting2p4gStateView.getSwitchBtn()) {
            if (isChecked) {
                presenter.setState(WiFiType.W2P4G, true);
            } else {
                showCloseWiFiTipDialog(WiFiType.W2P4G);
            }
        } else if (buttonView == wifiSetting5gStateView.getSwitchBtn()) {
            if (isChecked) {
                presenter.setState(WiFiType.W5G, true);
            } else {
                showCloseWiFiTipDialog(WiFiType.W5G);
            }
        } else if (buttonView == wifiSettingMerge2p4g5gStateView.getSwitchBtn()) {
            if (isChecked) {
                presenter.setState(true);
            } else {
                showCloseWiFiTipDialog();
            }
        }
    }

    private void showMergeWiFiDialog() {
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.wifi_setting_merge_notice)
                .setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_MERGE_WIFI).show();
    }

    private void showCloseWiFiTipDialog(WiFiType wiFiType) {
        mDialogWiFiType = wiFiType;
        String message = "";
        // Any other type leaves the title as the initial empty message.
        if (wiFiType == WiFiType.W2P4G) {
            message = getString(R.string.wifi_setting_24g_state_close_notice);
        } else if (wiFiType == WiFiType.W5G) {
            message = getString(R.string.wifi_setting_5g_state_close_notice);
        }
        SimpleDialogFragment.createBuilder(this).setTitle(message).setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel).setRequestCode(DIALOG_REQUEST_CODE_CLOSE_WIFI_BY_TYPE)
                .show();
    }

    private void showCloseWiFiTipDialog() {
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.wifi_setting_all_state_close_notice)
                .setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_CLOSE_WIFI).show();
    }

    @Override
    protected void initListener() {
        // Rows react to taps through onClick, while the four switch rows report through
        // switchListener, each bound to its own button.
        wifiSettingConfig.setOnClickListener(this);
        wifiSettingMerge2p4g5gStateView.setOnCheckedChangeListener(switchListener(wifiSettingMerge2p4g5gStateView.getSwitchBtn()));
        wifiSettingMergeStateView.setOnCheckedChangeListener(switchListener(wifiSettingMergeStateView.getSwitchBtn()));
        wifiSetting2p4gStateView.setOnCheckedChangeListener(switchListener(wifiSetting2p4gStateView.getSwitchBtn()));
        wifiSetting5gStateView.setOnCheckedChangeListener(switchListener(wifiSetting5gStateView.getSwitchBtn()));
        wifiSetting2p4gHtbwView.setOnClickListener(this);
        wifiSetting2p4gChannelView.setOnClickListener(this);
        wifiSetting2p4gPwrView.setOnClickListener(this);
        wifiSetting5gHtbwView.setOnClickListener(this);
        wifiSetting5gChannelView.setOnClickListener(this);
        wifiSetting5gPwrView.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        presenter = new WiFiSettingPresenter(this);

    }

    @Override
    protected void initBaseProperty() {
        // Also serves as the refresh that mergeComplete and unMergeComplete call.
        presenter.getWifiInfo();
        init = true;
    }

    @Override
    public void onClick(View v) {
        // wifi信息未加载完，不处理点击
        if (wiFiInfos == null) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The config row needs no band data, but it is still ignored until a list has loaded.
            case R.id.wifi_setting_config:
                Navigator.wifiInfo(WiFiSettingActivity.this, "com.cynoto.intent.action.WIFI_INFO");
                break;
            case R.id.wifi_setting_2p4g_htbw:
                // The current bandwidth of the first list entry is passed on so the sub-screen can
                // start from it. This relies on the list holding the 2.4G entry first and the 5G
                // entry second.
                bundle.putString("htbw", wiFiInfos.get(0).getHtbwType());
                Navigator.wifiHtbw(WiFiSettingActivity.this, "com.cynoto.intent.action.WIFI_HTBW_2P4G", bundle);
                break;
            case R.id.wifi_setting_2p4g_channel:
                // Channel screens get no current value, only a flag: false here for 2.4G, true
                // below for 5G.
                Navigator.wifiChannel(WiFiSettingActivity.this, "com.cynoto.intent.action.WIFI_CHANNEL_2P4G", false);
                break;
            case R.id.wifi_setting_2p4g_pwr:
                bundle.putString("power", wiFiInfos.get(0).getSignalMode());
                Navigator.wifiPower(WiFiSettingActivity.this, "com.cynoto.intent.action.WIFI_POWER_2P4G", bundle);
                break;
            case R.id.wifi_setting_5g_htbw:
                bundle.putString("htbw", wiFiInfos.get(1).getHtbwType());
                Navigator.wifiHtbw(WiFiSettingActivity.this, "com.cynoto.intent.action.WIFI_HTBW_5G", bundle);
                break;
            case R.id.wifi_setting_5g_channel:
                Navigator.wifiChannel(WiFiSettingActivity.this, "com.cynoto.intent.action.WIFI_CHANNEL_5G", true);
                break;
            case R.id.wifi_setting_5g_pwr:
                bundle.putString("power", wiFiInfos.get(1).getSignalMode());
                Navigator.wifiPower(WiFiSettingActivity.this, "com.cynoto.intent.action.WIFI_POWER_5G", bundle);
                break;
        }
    }

    /**
     * Turns a bandwidth value into its label. For example, if fromValue yields HT40, the result is
     * the wifi_setting_ht40 string. A value that fromValue maps to null gives an empty label.
     */
    private String buildHtbw(String htbwType) {
        HTBW eum = HTBW.fromValue(htbwType);
        if (eum != null) {
            switch (eum) {
                case HT20:
                    return getResources().getString(R.string.wifi_setting_ht20);
                case HT40:
                    return getResources().getString(R.string.wifi_setting_ht40);
                case HT80:
                    return getResources().getString(R.string.wifi_setting_ht80);
                case HTAUTO:
                    return getResources().getString(R.string.wifi_setting_htauto);

            }
        }
        return "";
    }

    /**
     * Negative channels give an empty label and 0 gives the "auto" label. A positive channel such
     * as 6 gives the channel label, a space, and 6.
     */
    private String buildChannel(int channel) {
        if (channel < 0) {
            return "";
        } else if (channel == 0) {
            return getResources().getString(R.string.wifi_setting_auto);
        } else {
            return getResources().getString(R.string.wifi_setting_channel) + " " + channel;
        }
    }

    private String buildPwr(String pwr) {
        // Level and unit are joined with no space between them. An unknown key falls back to level 1.
        WiFiPower power = WiFiPower.fromKey(pwr);
        return (power != null ? power.getLevel() : 1) + getResources().getString(R.string.wifi_setting_pwr_unit);
    }

    @Override
    public void setWiFiInfos(List<WifiInfo> wiFiInfos) {
        // The list is stored even when null, which keeps onClick ignoring taps.
        this.wiFiInfos = wiFiInfos;
        LogUitl.e("wiFiInfos:" + wiFiInfos);
        boolean supportWiFi5g = false, merged = false;
        // 此处进行wifi信息展示
        if (wiFiInfos != null) {
            // Entries that are not supported are skipped entirely, so their rows keep whatever
            // text they last showed.
            for (WifiInfo wifiInfo : wiFiInfos) {
                if (wifiInfo.isSupported()) {
                    if (WiFiType.W2P4G.getValue().equals(wifiInfo.getWifiType())) {// 2.4GWiFi
                        // A band's switch is on exactly when its entry is not disabled.
                        wifiSetting2p4gStateView.setChecked(!wifiInfo.isDisabled() ? true : false);
                        wifiSetting2p4gHtbwView.setRightDesc(buildHtbw(wifiInfo.getHtbwType()));
                        wifiSetting2p4gPwrView.setRightDesc(buildPwr(wifiInfo.getSignalMode()));
                        wifiSetting2p4gChannelView.setRightDesc(buildChannel(wifiInfo.getChannel()));
                        wifiSetting2p4gTitle.setSubtitle(R.string.wifi_setting_2p4g_title);
                    } else if (WiFiType.W5G.getValue().equals(wifiInfo.getWifiType()) && wifiInfo.isSupported()) {// 5GWiFi
                        supportWiFi5g = true;// 支持5GWiFi
                        findViewById(R.id.wifi_setting_5g).setVisibility(View.VISIBLE);
                        wifiSettingMergeStateView.setVisibility(View.VISIBLE);

                        merged = wifiInfo.isMerged();
                        boolean enable = !wifiInfo.isDisabled() ? true : false;
                        wifiSettingMergeStateView.setChecked(merged);
                        // When merged, a single combined switch replaces both per-band switches.
                        // When not merged, the two per-band switches are shown and the combined
                        // one is hidden.
                        if (merged) {
                            wifiSettingMerge2p4g5gStateView.setVisibility(View.VISIBLE);// 合并2.4G和5GWiFi的开关
                            wifiSetting2p4gStateView.setVisibility(View.GONE);
                            wifiSetting5gStateView.setVisibility(View.GONE);
                        } else {
                            wifiSettingMerge2p4g5gStateView.setVisibility(View.GONE);
                            wifiSetting2p4gStateView.setVisibility(View.VISIBLE);
                            wifiSetting5gStateView.setVisibility(View.VISIBLE);
                        }

                        // The combined switch takes the 5G entry's enabled state, the same value
                        // as the 5G switch. The 2.4G switch takes its state from its own entry
                        // above.
                        wifiSettingMerge2p4g5gStateView.setChecked(enable);
                        wifiSetting5gStateView.setChecked(enable);

                        wifiSetting5gHtbwView.setRightDesc(buildHtbw(wifiInfo.getHtbwType()));
                        wifiSetting5gPwrView.setRightDesc(buildPwr(wifiInfo.getSignalMode()));
                        wifiSetting5gChannelView.setRightDesc(buildChannel(wifiInfo.getChannel()));
                    }
                }
            }
            // If no supported 5G entry was seen, merged and supportWiFi5g stay false. The merge
            // row then has no bottom line, the config row has none, and the 2.4G power row gets
            // one because no 5G section follows it.
            wifiSettingMergeStateView.setShowBottomLine(merged);
            wifiSettingConfig.setShowBottomLine(supportWiFi5g);
            wifiSetting2p4gPwrView.setShowBottomLine(supportWiFi5g ? false : true);
            wifiSetting2p4gPwrView.setDividerMarginLeft(0);
        }

    }

    @Override
    public void mergeComplete() {
        // Refetches so the layout can switch to the combined switch.
        initBaseProperty();
    }

    @Override
    public void unMergeComplete() {
        initBaseProperty();
    }

    /**
     * Updates only the channel row of the band the value belongs to, and ignores null.
     */
    @Override
    public void setChannel(WiFiChannel channel) {
        if (channel != null) {
            if (channel.isWiFi5G()) {
                wifiSetting5gChannelView.setRightDesc(buildChannel(channel.getChannel()));
            } else {
                wifiSetting2p4gChannelView.setRightDesc(buildChannel(channel.getChannel()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each switch already shows its new position when the dialog opens, so inverting its current
     * state puts it back. For example, a user turns 2.4G off and declines: isChecked is false, so
     * setChecked(true) is called.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_MERGE_WIFI:
                wifiSettingMergeStateView.setChecked(wifiSettingMergeStateView.getSwitchBtn().isChecked() ? false : true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI:
                wifiSettingMerge2p4g5gStateView.setChecked(wifiSettingMerge2p4g5gStateView.getSwitchBtn().isChecked() ? false : true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_BY_TYPE:
                // The per-band case uses the band stored when the dialog opened.
                if (mDialogWiFiType == WiFiType.W2P4G) {
                    wifiSetting2p4gStateView.setChecked(wifiSetting2p4gStateView.getSwitchBtn().isChecked() ? false : true);
                } else if (mDialogWiFiType == WiFiType.W5G) {
                    wifiSetting5gStateView.setChecked(wifiSetting5gStateView.getSwitchBtn().isChecked() ? false : true);
                }
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Confirming merges the bands, turns both bands off through the combined call, or turns
        // off the stored band.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_MERGE_WIFI:
                presenter.merge();
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI:
                presenter.setState(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_BY_TYPE:
                presenter.setState(mDialogWiFiType, false);
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Dismissing a dialog counts as declining it, so the switch is restored the same way.
        onNegativeButtonClicked(requestCode);
    }
}
