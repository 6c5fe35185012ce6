/*
 * Shows and edits the Wi-Fi settings of a single-band router through a single 2.4G cell. Taps on
 * bandwidth, channel, power, or SSID/password open other screens through Navigator, each carrying
 * the router id and the band type. Turning Wi-Fi on goes straight to the presenter. Turning it off
 * first shows a confirmation dialog, whose buttons come back through the dialog listener methods
 * matched by request code.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.contract.SingleBandWifiSetFragContract;
import com.cynoto.gee.mvp.presenter.SingleBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.WifiSetItemCellView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

public class SingleBandWifiSetFragment extends BaseFragment<SingleBandWifiSetFragPresenter> implements SingleBandWifiSetFragContract.View, WifiSetItemCellView.Listener, ISimpleDialogListener, ISimpleDialogCancelListener {
    /**
     * Passed to setTargetFragment so the dialog callbacks can tell that a result belongs to the
     * close-Wi-Fi dialog.
     */
    private final int DIALOG_REQUEST_CODE_CLOSE_24G_WIFI = 1;

    private static final String PARAM_RID = "PARAM_RID";

    @Bind(R.id.wscv_single_band_wifi_24g)
    WifiSetItemCellView wscvSingleBandWifi24g;

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    private String rid;

    public static SingleBandWifiSetFragment getCallingFragment (String rid) {
        SingleBandWifiSetFragment fragment = new SingleBandWifiSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_RID, rid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        if (getArguments() != null) {
            rid = getArguments().getString(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_single_band_wifi_set;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);
    }

    @Override
    protected void initListener() {
        wscvSingleBandWifi24g.setTypeAndListener(RouterWifiType.SINGLE_BAND_WIFI_24G, this);
    }

    @Override
    protected void initPresetData() {
        // The rid from the arguments is given to the presenter before the Wi-Fi info is requested.
        presenter.initData(rid);
        presenter.getWifiInfo();
    }

    @Override
    public void notifyGettedWifiInfo(RouterSingleBandWifiInfo wifiInfo) {
        // Null info is ignored and the cell keeps its previous content.
        if (wifiInfo != null) {
            wscvSingleBandWifi24g.refreshData(false, false, wifiInfo.getWifiInfo24g());
        }
    }

    @Override
    public void showCloseWifiDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTargetFragment(this,DIALOG_REQUEST_CODE_CLOSE_24G_WIFI)
                .setTitle(R.string.wifi_set_single_band_wifi_close_tip_24g)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .showAllowingStateLoss();
    }

    @Override
    public void onWifiStateSwitchCheckedChanged(RouterWifiType type, boolean checked) {
        // Turning Wi-Fi on is applied at once. Turning it off only opens the dialog, and
        // onPositiveButtonClicked sends the change.
        if (checked) {
            presenter.set24gWifiState(true);
        } else {
            showCloseWifiDialog();
        }
    }

    @Override
    public void onWifiHtbwClick(RouterWifiType type) {
        Navigator.jump2WifiHtbw(getActivity(), null, rid, type);
    }

    @Override
    public void onWifiChannelClick(RouterWifiType type) {
        // The channel screen also receives the SINGLE_BAND band type, unlike the other three
        // screens.
        Navigator.jump2WifiChannel(getActivity(), null, rid, true, RouterBandType.SINGLE_BAND, type);
    }

    @Override
    public void onWifiPwrClick(RouterWifiType type) {
        Navigator.jump2WifiPwr(getActivity(), null, rid, type);
    }

    @Override
    public void onWifiSsidPwdClick(RouterWifiType type) {
        Navigator.jump2WifiInfo(getActivity(), null, rid, type);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            // On cancel, the cell is set back to the on state, because the user flipped it off
            // before confirming.
            case DIALOG_REQUEST_CODE_CLOSE_24G_WIFI:
                wscvSingleBandWifi24g.setWifiState(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            // Only a confirmation tells the presenter to turn off 2.4G Wi-Fi.
            case DIALOG_REQUEST_CODE_CLOSE_24G_WIFI:
                presenter.set24gWifiState(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Dismissing the dialog is treated as pressing Cancel, so the cell is restored in both
        // cases.
        onNegativeButtonClicked(requestCode);
    }
}
