/*
 * Shows the router's Wi-Fi settings: a switch that merges the 2.4G and 5G bands, on/off switches
 * for the merged network or for each band, and per-band rows for bandwidth, channel and signal
 * mode. The overridden init hooks inject the presenter, pick the layout, animate it, wire the
 * listeners and request the current state. That state comes back through notifyWifiState and the
 * notifyGettedWifiInfo methods. Some switch flips go straight to the presenter, while others first
 * open a confirmation dialog whose request code routes the answer. When the presenter reports a
 * failure, the matching notify...Fail method moves the switch back.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.mvp.contract.WifiSettingContract;
import com.cynoto.gee.mvp.presenter.WifiSettingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

public class WifiSettingActivity extends BaseActivity<WifiSettingPresenter> implements WifiSettingContract.View, ISimpleDialogListener, ISimpleDialogCancelListener{

    /**
     * Only the action is set, because the screen reads no extras (initIntentData is empty).
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        // Fills in the presenter that every listener and notify method below relies on.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    protected void initViewData() {
        // Runs the content entry animation on the layout bound from root_layout.
        AnimationUtil.addContentAnim(rootLayout);
        setTitle(R.string.wifi_setting_title);
    }

    @Override
    protected void initListener() {
        // The rows are registered with this activity as their click handler, so clicks arrive in
        // onClick, which switches on the view id.
        icvWifiNamePwdSetting.setOnClickListener(this);
        icvWifi24gHtbw.setOnClickListener(this);
        icvWifi24gChannel.setOnClickListener(this);
        icvWifi24gSignalMode.setOnClickListener(this);
        icvWifi5gHtbw.setOnClickListener(this);
        icvWifi5gChannel.setOnClickListener(this);
        icvWifi5gSignalMode.setOnClickListener(this);

        // Turning merge on needs confirmation first, while turning it off goes to the presenter at
        // once. If that confirmation is declined, onNegativeButtonClicked unchecks the switch
        // again.
        icvWifiMerge245gSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if(isChecked) {
                    showMergeWifi245gDialog();
                }else {
                    presenter.mergeWifi245g(false);
                }
            }
        });

        // The enable switches work the other way round from merge: switching on is sent at once,
        // and switching off asks for confirmation first.
        icvWifi245gSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if(isChecked) {
                    presenter.setWifi245gState(true);
                }else {
                    showCloseWifi245gDialog();
                }
            }
        });
        // Example: the user turns the 2.4G switch off, so showCloseWifi24gDialog opens with
        // request code 2. Confirm calls setWifi24gState(false), while Cancel or dismissing the
        // dialog re-checks the switch.
        icvWifi24gSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if(isChecked) {
                    presenter.setWifi24gState(true);
                }else {
                    showCloseWifi24gDialog();
                }
            }
        });
        icvWifi5gSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if(isChecked) {
                    presenter.setWifi5gState(true);
                }else {
                    showCloseWifi5gDialog();
                }
            }
        });
    }

    @Override
    protected void initPresetData() {
        // The results come back through notifyWifiState and notifyGettedWifiInfo24g/5g, which set
        // the switches and the row descriptions.
        presenter.getWifiInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * A confirmed dialog applies the change the user asked for; the request code tells which of
     * the four dialogs answered.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_MERGE_WIFI:
                presenter.mergeWifi245g(true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_24G:
                presenter.setWifi24gState(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_5G:
                presenter.setWifi5gState(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_245G:
                presenter.setWifi245gState(false);
                break;
        }
    }

    /**
     * Declining puts the switch back where it was before the user touched it: merge returns to
     * off, and the three close requests return to on.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_MERGE_WIFI:
                icvWifiMerge245gSwitch.setChecked(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_24G:
                icvWifi24gSwitch.setChecked(true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_5G:
                icvWifi5gSwitch.setChecked(true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_WIFI_245G:
                icvWifi245gSwitch.setChecked(true);
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Dismissing a dialog without choosing counts as declining, so the switch is restored the
        // same way.
        onNegativeButtonClicked(requestCode);
    }

    /**
     * The four dialog builders differ only in title and request code. Each request code must match
     * a case in both button handlers, or the answer is ignored.
     */
    @Override
    public void showMergeWifi245gDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_setting_merge_notice)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_MERGE_WIFI)
                .show();
    }

    @Override
    public void showCloseWifi24gDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_setting_24g_state_close_notice)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_CLOSE_WIFI_24G)
                .show();
    }

    @Override
    public void showCloseWifi5gDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_setting_5g_state_close_notice)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_CLOSE_WIFI_5G)
                .show();
    }

    @Override
    public void showCloseWifi245gDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.wifi_setting_all_state_close_notice)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_CLOSE_WIFI_245G)
                .show();
    }

    /**
     * Shows or hides rows according to what the router supports. With 5G support, isMerged chooses
     * between the single merged switch and the two per-band switches. For example,
     * isSupport5g=true and isMerged=true shows icvWifi245gSwitch and hides the 2.4G and 5G
     * switches. isMergeRunning sets whether the merged switch is checked. Without 5G support, the
     * merge switch and the whole 5G section are hidden, and the other switches are left as they
     * were.
     */
    @Override
    public void notifyWifiState(boolean isSupport5g, boolean isMerged, boolean isMergeRunning) {
        if(isSupport5g) {
            icvWifiMerge245gSwitch.setChecked(isMerged);
            icvWifi245gSwitch.setChecked(isMergeRunning);
            icvWifi245gSwitch.setVisibility(isMerged ? View.VISIBLE : View.GONE);
            icvWifi24gSwitch.setVisibility(isMerged ? View.GONE : View.VISIBLE);
            icvWifi5gSwitch.setVisibility(isMerged ? View.GONE : View.VISIBLE);
        }
        icvWifiMerge245gSwitch.setVisibility(isSupport5g ? View.VISIBLE : View.GONE);
        llWifi5gSettingLayout.setVisibility(isSupport5g ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyGettedWifiInfo24g(WifiInfo wifiInfo) {
        // A null info leaves the rows unchanged. The switch shows enabled as the negation of
        // isDisabled, and the presenter turns the raw bandwidth, channel and signal-mode values
        // into the text shown on the right of each row.
        if(wifiInfo != null) {
            icvWifi24gSwitch.setChecked(!wifiInfo.isDisabled());
            icvWifi24gHtbw.setRightDesc(presenter.exchangeHtbwDesc(wifiInfo.getHtbwType()));
            icvWifi24gChannel.setRightDesc(presenter.exchangeChannelDesc(wifiInfo.getChannel()));
            icvWifi24gSignalMode.setRightDesc(presenter.exchangeSignalModeDesc(wifiInfo.getSignalMode()));
        }
    }

    @Override
    public void notifyGettedWifiInfo5g(WifiInfo wifiInfo) {
        // Same handling as the 2.4G case, applied to the rows inside the 5G section.
        if(wifiInfo != null) {
            icvWifi5gSwitch.setChecked(!wifiInfo.isDisabled());
            icvWifi5gHtbw.setRightDesc(presenter.exchangeHtbwDesc(wifiInfo.getHtbwType()));
            icvWifi5gChannel.setRightDesc(presenter.exchangeChannelDesc(wifiInfo.getChannel()));
            icvWifi5gSignalMode.setRightDesc(presenter.exchangeSignalModeDesc(wifiInfo.getSignalMode()));
        }
    }

    /**
     * Each failure callback restores its switch to the value it had before the failed request: a
     * failed merge or start unchecks it, and a failed unmerge or stop checks it again.
     */
    @Override
    public void notifyMergeWifi245gFail() {
        icvWifiMerge245gSwitch.setChecked(false);
    }

    @Override
    public void notifyUnMergeWifi245gFail() {
        icvWifiMerge245gSwitch.setChecked(true);
    }

    @Override
    public void notifyStartWifi24gFail() {
        icvWifi24gSwitch.setChecked(false);
    }

    @Override
    public void notifyStartWifi5gFail() {
        icvWifi5gSwitch.setChecked(false);
    }

    @Override
    public void notifyStartWifi245gFail() {
        icvWifi245gSwitch.setChecked(false);
    }

    @Override
    public void notifyStopWifi24gFail() {
        icvWifi24gSwitch.setChecked(true);
    }

    @Override
    public void notifyStopWifi5gFail() {
        icvWifi5gSwitch.setChecked(true);
    }

    @Override
    public void notifyStopWifi245gFail() {
        icvWifi245gSwitch.setChecked(true);
    }

    /**
     * Each id here must exist in activity_wifi_setting, because the binder treats every one of
     * them as required.
     */
    @Bind(R.id.ll_wifi_5g_setting_layout) LinearLayout llWifi5gSettingLayout;
    @Bind(R.id.icv_wifi_name_pwd_setting) ItemCellView icvWifiNamePwdSetting;
    @Bind(R.id.icv_wifi_merge_245g_switch) ItemCellView icvWifiMerge245gSwitch;
    @Bind(R.id.icv_wifi_245g_switch) ItemCellView icvWifi245gSwitch;
    @Bind(R.id.sc_wifi_24g_title) SubtitleCell scWifi24gTitle;
    @Bind(R.id.icv_wifi_24g_switch) ItemCellView icvWifi24gSwitch;
    @Bind(R.id.icv_wifi_24g_htbw) ItemCellView icvWifi24gHtbw;
    @Bind(R.id.icv_wifi_24g_channel) ItemCellView icvWifi24gChannel;
    @Bind(R.id.icv_wifi_24g_signal_mode) ItemCellView icvWifi24gSignalMode;
    @Bind(R.id.icv_wifi_5g_switch) ItemCellView icvWifi5gSwitch;
    @Bind(R.id.icv_wifi_5g_htbw) ItemCellView icvWifi5gHtbw;
    @Bind(R.id.icv_wifi_5g_channel) ItemCellView icvWifi5gChannel;
    @Bind(R.id.icv_wifi_5g_signal_mode) ItemCellView icvWifi5gSignalMode;
    @Bind(R.id.root_layout) LinearLayout rootLayout;

    /**
     * These request codes tag the confirmation dialogs so the shared button callbacks can tell
     * them apart, and they must stay distinct.
     */
    private final int DIALOG_REQUEST_CODE_MERGE_WIFI = 1;
    private final int DIALOG_REQUEST_CODE_CLOSE_WIFI_24G = 2;
    private final int DIALOG_REQUEST_CODE_CLOSE_WIFI_5G = 3;
    private final int DIALOG_REQUEST_CODE_CLOSE_WIFI_245G = 4;
}
