/*
 * Shows and edits a triple-band router's Wi-Fi settings: a switch that merges the bands, an on/off
 * switch and SSID/password entry for the merged network, and one settings cell for each band
 * (2.4G, 5G1, 5G2). Loading starts in initPresetData, which hands the rid to the presenter and
 * asks it for the Wi-Fi info. The presenter answers through notifyGettedWifiInfo, which sets the
 * switch states, which rows are visible and each band cell. Turning merging on, or any network
 * off, first shows a confirm dialog whose request code routes the answer: confirm calls the
 * presenter, while decline or dismiss puts the switch back. Detail taps open other screens through
 * Navigator with the rid and the Wi-Fi type.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.contract.TripleBandWifiSetFragContract;
import com.cynoto.gee.mvp.presenter.TripleBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.WifiSetItemCellView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

public class TripleBandWifiSetFragment extends BaseFragment<TripleBandWifiSetFragPresenter> implements TripleBandWifiSetFragContract.View, WifiSetItemCellView.Listener, ISimpleDialogListener, ISimpleDialogCancelListener {

    /**
     * Bundle key that getCallingFragment writes the rid under and initArgumentsData reads it back
     * from.
     */
    private static final String PARAM_RID = "PARAM_RID";

    /**
     * Carries the rid in the argument bundle, not in a constructor, so the fragment itself is
     * built with no arguments.
     */
    public static TripleBandWifiSetFragment getCallingFragment(String rid) {
        TripleBandWifiSetFragment fragment = new TripleBandWifiSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_RID, rid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.icv_triple_band_wifi_merge_switch)
    ItemCellView icvTripleBandWifiMergeSwitch;
    @Bind(R.id.icv_triple_band_merged_wifi_state_switch)
    ItemCellView icvTripleBandMergedWifiStateSwitch;
    @Bind(R.id.icv_triple_band_merged_wifi_set_ssid_pwd)
    ItemCellView icvTripleBandMergedWifiSetSsidPwd;
    @Bind(R.id.wscv_triple_band_wifi_24g)
    WifiSetItemCellView wscvTripleBandWifi24g;
    @Bind(R.id.wscv_triple_band_wifi_5g1)
    WifiSetItemCellView wscvTripleBandWifi5g1;
    @Bind(R.id.wscv_triple_band_wifi_5g2)
    WifiSetItemCellView wscvTripleBandWifi5g2;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Read from the arguments. It stays null if the fragment was made without them, and is then
     * passed as null to the presenter and to every navigation call.
     */
    private String rid;

    /**
     * Each code ties one confirm dialog to its branch in the button callbacks. The codes must stay
     * distinct, because a single switch on the code chooses both the presenter call on confirm and
     * the control to restore on decline.
     */
    private final int DIALOG_REQUEST_CODE_MERGE_WIFI = 1;
    private final int DIALOG_REQUEST_CODE_CLOSE_24G_WIFI = 2;
    private final int DIALOG_REQUEST_CODE_CLOSE_5G1_WIFI = 3;
    private final int DIALOG_REQUEST_CODE_CLOSE_5G2_WIFI = 4;
    private final int DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI = 5;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // With no arguments rid keeps its default of null.
        if (getArguments() != null) {
            rid = getArguments().getString(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_triple_band_wifi_set;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);
    }

    @Override
    protected void initListener() {
        // Turning merging on needs confirmation, but turning it off goes straight to the
        // presenter. For example, ticking the switch only opens showMergeWifiDialog, and nothing
        // is sent until the user confirms.
        icvTripleBandWifiMergeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    showMergeWifiDialog();
                } else {
                    presenter.setWifiMerge(false);
                }
            }
        });
        // Works the opposite way to the merge switch: turning the merged network on is sent at
        // once, while turning it off waits for the confirm dialog.
        icvTripleBandMergedWifiStateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    presenter.setMergedWifiState(true);
                } else {
                    showCloseMergedWifiDialog();
                }
            }
        });
        // This cell is the only view given the fragment as its click listener, so onClick handles
        // a single id.
        icvTripleBandMergedWifiSetSsidPwd.setOnClickListener(this);
        // Each band cell is tagged with its type, so callbacks such as
        // onWifiStateSwitchCheckedChanged and the navigation clicks report which band was touched.
        wscvTripleBandWifi24g.setTypeAndListener(RouterWifiType.TRIPLE_BAND_WIFI_24G, this);
        wscvTripleBandWifi5g1.setTypeAndListener(RouterWifiType.TRIPLE_BAND_WIFI_5G1, this);
        wscvTripleBandWifi5g2.setTypeAndListener(RouterWifiType.TRIPLE_BAND_WIFI_5G2, this);
    }

    @Override
    public void onClick(View view) {
        // The merged cell reuses the per-band SSID/password navigation, passing the merged type.
        switch(view.getId()) {
            case R.id.icv_triple_band_merged_wifi_set_ssid_pwd:
                onWifiSsidPwdClick(RouterWifiType.TRIPLE_BAND_WIFI_MERGED);
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // The rid is handed over before the info request is made.
        presenter.initData(rid);
        presenter.getWifiInfo();
    }

    @Override
    public void notifyGettedWifiInfo(RouterTripleBandWifiInfo wifiInfo) {
        // A null result leaves every view as it was.
        if (wifiInfo != null) {
            icvTripleBandWifiMergeSwitch.setChecked(wifiInfo.isMerged());
            icvTripleBandMergedWifiStateSwitch.setChecked(wifiInfo.isMergedWifiRunning());
            // The state switch is shown only while the bands are merged, and the SSID/password row
            // needs merged and running both true. For example, merged true and running false shows
            // the state switch and hides the row, while merged false hides both whatever running
            // says.
            icvTripleBandMergedWifiStateSwitch.setVisibility(wifiInfo.isMerged() ? View.VISIBLE : View.GONE);
            icvTripleBandMergedWifiSetSsidPwd.setVisibility(wifiInfo.isMerged() && wifiInfo.isMergedWifiRunning() ? View.VISIBLE : View.GONE);
            // Each band cell gets both merge flags along with its own band's info from the same
            // result.
            wscvTripleBandWifi24g.refreshData(wifiInfo.isMerged(), wifiInfo.isMergedWifiRunning(), wifiInfo.getWifiInfo24g());
            wscvTripleBandWifi5g1.refreshData(wifiInfo.isMerged(), wifiInfo.isMergedWifiRunning(), wifiInfo.getWifiInfo5g1());
            wscvTripleBandWifi5g2.refreshData(wifiInfo.isMerged(), wifiInfo.isMergedWifiRunning(), wifiInfo.getWifiInfo5g2());
        }
    }

    @Override
    public void showMergeWifiDialog() {
        // The answer comes back to this fragment under the merge request code and is handled in
        // the button callbacks below.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTargetFragment(this, DIALOG_REQUEST_CODE_MERGE_WIFI)
                .setTitle(R.string.wifi_set_triple_band_merge_notice)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_MERGE_WIFI)
                .showAllowingStateLoss();
    }

    @Override
    public void showCloseMergedWifiDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI)
                .setTitle(R.string.wifi_set_triple_band_wifi_close_tip_all)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .showAllowingStateLoss();
    }

    @Override
    public void showClose24gWifiDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CLOSE_24G_WIFI)
                .setTitle(R.string.wifi_set_triple_band_wifi_close_tip_24g)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .showAllowingStateLoss();
    }

    @Override
    public void showClose5g1WifiDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CLOSE_5G1_WIFI)
                .setTitle(R.string.wifi_set_triple_band_wifi_close_tip_5g1)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .showAllowingStateLoss();
    }

    @Override
    public void showClose5g2WifiDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CLOSE_5G2_WIFI)
                .setTitle(R.string.wifi_set_triple_band_wifi_close_tip_5g2)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .showAllowingStateLoss();
    }

    @Override
    public void onWifiStateSwitchCheckedChanged(RouterWifiType routerWifiType, boolean isChecked) {
        // A null type is ignored. Any type other than the three bands, such as the merged one,
        // matches no case and does nothing.
        if (routerWifiType != null) {
            switch(routerWifiType) {
                case TRIPLE_BAND_WIFI_24G:
                    // Every band follows the same pattern: switching on is sent at once, and
                    // switching off waits for that band's confirm dialog.
                    if (isChecked) {
                        presenter.set24gWifiState(true);
                    } else {
                        showClose24gWifiDialog();
                    }
                    break;
                case TRIPLE_BAND_WIFI_5G1:
                    if (isChecked) {
                        presenter.set5g1WifiState(true);
                    } else {
                        showClose5g1WifiDialog();
                    }
                    break;
                case TRIPLE_BAND_WIFI_5G2:
                    if (isChecked) {
                        presenter.set5g2WifiState(true);
                    } else {
                        showClose5g2WifiDialog();
                    }
                    break;
            }
        }
    }

    @Override
    public void onWifiHtbwClick(RouterWifiType routerWifiType) {
        // Each detail screen gets the rid and the tapped Wi-Fi type, so it acts on the same rid
        // and band.
        Navigator.jump2WifiHtbw(getActivity(), null, rid, routerWifiType);
    }

    @Override
    public void onWifiChannelClick(RouterWifiType routerWifiType) {
        // Unlike the other jumps, the channel screen is also given true and the triple-band type.
        Navigator.jump2WifiChannel(getActivity(), null, rid, true, RouterBandType.TRIPLE_BAND, routerWifiType);
    }

    @Override
    public void onWifiPwrClick(RouterWifiType routerWifiType) {
        Navigator.jump2WifiPwr(getActivity(), null, rid, routerWifiType);
    }

    @Override
    public void onWifiSsidPwdClick(RouterWifiType routerWifiType) {
        Navigator.jump2WifiInfo(getActivity(), null, rid, routerWifiType);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Declining puts the control back the way it was before the user's change. The merge
        // switch goes back to off, and a band or the merged network goes back to on.
        switch(requestCode) {
            case DIALOG_REQUEST_CODE_MERGE_WIFI:
                icvTripleBandWifiMergeSwitch.setChecked(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_24G_WIFI:
                wscvTripleBandWifi24g.setWifiState(true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_5G1_WIFI:
                wscvTripleBandWifi5g1.setWifiState(true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_5G2_WIFI:
                wscvTripleBandWifi5g2.setWifiState(true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI:
                icvTripleBandMergedWifiStateSwitch.setChecked(true);
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only a confirmed dialog reaches the presenter. For example, code 3 (the 5G1 close
        // dialog) calls set5g1WifiState(false).
        switch(requestCode) {
            case DIALOG_REQUEST_CODE_MERGE_WIFI:
                presenter.setWifiMerge(true);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_24G_WIFI:
                presenter.set24gWifiState(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_5G1_WIFI:
                presenter.set5g1WifiState(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_5G2_WIFI:
                presenter.set5g2WifiState(false);
                break;
            case DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI:
                presenter.setMergedWifiState(false);
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Dismissing without a button counts as declining, so the switch that opened the dialog is
        // put back too.
        onNegativeButtonClicked(requestCode);
    }
}
