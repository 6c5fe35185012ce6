/*
 * Shows and edits a router's dual-band Wi-Fi settings: a merge switch, a merged-network on/off
 * switch with an SSID/password row, and separate 2.4G and 5G rows. The presenter loads info for
 * the router id taken from the arguments and reports back through notifyGettedWifiInfo, which sets
 * every switch and visibility. Turning a radio off or enabling the merge first opens a
 * confirmation dialog. The result arrives in the positive, negative or cancel callbacks, keyed by
 * request code, which either call the presenter or flip the switch back. Row taps navigate to the
 * detail screens for the chosen band.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.contract.DualBandWifiSetFragContract;
import com.cynoto.gee.mvp.presenter.DualBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.WifiSetItemCellView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogCancelListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

public class DualBandWifiSetFragment extends BaseFragment<DualBandWifiSetFragPresenter> implements DualBandWifiSetFragContract.View, WifiSetItemCellView.Listener, ISimpleDialogListener, ISimpleDialogCancelListener {

	private static final String PARAM_RID = "PARAM_RID";
	/**
	 * The four request codes must stay distinct, since the dialog callbacks pick the action solely
	 * by this number.
	 */
	private final int DIALOG_REQUEST_CODE_MERGE_WIFI = 1;
	private final int DIALOG_REQUEST_CODE_CLOSE_24G_WIFI = 2;
	private final int DIALOG_REQUEST_CODE_CLOSE_5G_WIFI = 3;
	private final int DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI = 4;

	@Bind(R.id.icv_dual_band_wifi_merge_switch)
	ItemCellView icvDualBandWifiMergeSwitch;
	@Bind(R.id.icv_dual_band_merged_wifi_state_switch)
	ItemCellView icvDualBandMergedWifiStateSwitch;
	@Bind(R.id.icv_dual_band_merged_wifi_set_ssid_pwd)
	ItemCellView icvDualBandMergedWifiSetSsidPwd;
	@Bind(R.id.wscv_dual_band_wifi_24g)
	WifiSetItemCellView wscvDualBandWifi24g;
	@Bind(R.id.wscv_dual_band_wifi_5g)
	WifiSetItemCellView wscvDualBandWifi5g;
	@Bind(R.id.root_layout)
	LinearLayout rootLayout;

	/**
	 * Router id read from the arguments; it stays null if the fragment was created without them.
	 */
	private String rid;

	/**
	 * Stores rid in the argument bundle so it survives fragment re-creation and is read back in
	 * initArgumentsData.
	 */
	public static DualBandWifiSetFragment getCallingFragment(String rid) {
		DualBandWifiSetFragment dualBandWifiSetFragment = new DualBandWifiSetFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_RID, rid);
		dualBandWifiSetFragment.setArguments(args);
		return dualBandWifiSetFragment;
	}

	@Override
	protected void initInject() {
		getFragmentComponent().inject(this);
	}

	@Override
	protected void initArgumentsData() {
		if (getArguments() != null)
			rid = getArguments().getString(PARAM_RID);
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.fragment_dual_band_wifi_set;
	}

	@Override
	protected void initViewData() {
		AnimationUtil.addContentAnim(rootLayout);
	}

	@Override
	protected void initListener() {
		// Enabling the merge only opens a confirmation dialog, and the presenter is called on
		// confirm; disabling calls the presenter at once.
		icvDualBandWifiMergeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (isChecked) {
					showMergeWifiDialog();
				} else {
					presenter.setWifiMerge(false);
				}
			}
		});
		// The inverse of the merge switch: switching the merged network on is immediate, while
		// switching it off asks for confirmation first.
		icvDualBandMergedWifiStateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (isChecked) {
					presenter.setMergedWifiState(true);
				} else {
					showCloseMergedWifiDialog();
				}
			}
		});
		icvDualBandMergedWifiSetSsidPwd.setOnClickListener(this);
		wscvDualBandWifi24g.setTypeAndListener(RouterWifiType.DUAL_BAND_WIFI_24G, this);
		wscvDualBandWifi5g.setTypeAndListener(RouterWifiType.DUAL_BAND_WIFI_5G, this);
	}

	/**
	 * Only the merged SSID/password row is routed here; it opens the same screen as a band row's
	 * SSID/password tap, but with the merged type.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icv_dual_band_merged_wifi_set_ssid_pwd:
				onWifiSsidPwdClick(RouterWifiType.DUAL_BAND_WIFI_MERGED);
				break;
		}
	}

	@Override
	protected void initPresetData() {
		// Depends on rid already having been read by initArgumentsData; the fetch result comes
		// back through notifyGettedWifiInfo.
		presenter.initData(rid);
		presenter.getWifiInfo();
	}

	@Override
	public void notifyGettedWifiInfo(RouterDualBandWifiInfo dualWifiInfo) {
		// A null result leaves every view as it was.
		if (dualWifiInfo != null) {
			icvDualBandWifiMergeSwitch.setChecked(dualWifiInfo.isMerged());
			icvDualBandMergedWifiStateSwitch.setChecked(dualWifiInfo.isMergedWifiRunning());
			icvDualBandMergedWifiStateSwitch.setVisibility(dualWifiInfo.isMerged() ? View.VISIBLE : View.GONE);
			// The SSID/password row shows only when both flags are true; for example, merged true
			// with the merged network stopped gives GONE.
			icvDualBandMergedWifiSetSsidPwd.setVisibility((!dualWifiInfo.isMerged() || !dualWifiInfo.isMergedWifiRunning()) ? View.GONE : View.VISIBLE);

			// Each band row receives both merge flags together with its own band's info.
			wscvDualBandWifi24g.refreshData(dualWifiInfo.isMerged(), dualWifiInfo.isMergedWifiRunning(), dualWifiInfo.getWifiInfo24g());
			wscvDualBandWifi5g.refreshData(dualWifiInfo.isMerged(), dualWifiInfo.isMergedWifiRunning(), dualWifiInfo.getWifiInfo5g());
		}
	}

	@Override
	public void showMergeWifiDialog() {
		SimpleDialogFragment
				.createBuilder(getActivity())
				.setTargetFragment(DualBandWifiSetFragment.this, DIALOG_REQUEST_CODE_MERGE_WIFI)
				.setTitle(R.string.wifi_set_dual_band_merge_notice)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(DIALOG_REQUEST_CODE_MERGE_WIFI)
				.showAllowingStateLoss();
	}

	@Override
	public void showCloseMergedWifiDialog() {
		SimpleDialogFragment
				.createBuilder(getActivity())
				.setTargetFragment(DualBandWifiSetFragment.this, DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI)
				.setTitle(R.string.wifi_set_dual_band_wifi_close_tip_all)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.showAllowingStateLoss();
	}

	@Override
	public void showClose24gWifiDialog() {
		SimpleDialogFragment
				.createBuilder(getActivity())
				.setTargetFragment(DualBandWifiSetFragment.this, DIALOG_REQUEST_CODE_CLOSE_24G_WIFI)
				.setTitle(R.string.wifi_set_dual_band_wifi_close_tip_24g)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.showAllowingStateLoss();
	}

	@Override
	public void showClose5gWifiDialog() {
		SimpleDialogFragment
				.createBuilder(getActivity())
				.setTargetFragment(DualBandWifiSetFragment.this, DIALOG_REQUEST_CODE_CLOSE_5G_WIFI)
				.setTitle(R.string.wifi_set_dual_band_wifi_close_tip_5g)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.showAllowingStateLoss();
	}

	@Override
	public void onWifiStateSwitchCheckedChanged(RouterWifiType wifiType, boolean isChecked) {
		// Switching a band on goes straight to the presenter, while switching it off asks first;
		// any other wifi type, such as the merged one, is ignored here.
		if (wifiType != null) {
			switch (wifiType) {
				case DUAL_BAND_WIFI_24G:
					if (isChecked) {
						presenter.set24gWifiState(true);
					} else {
						showClose24gWifiDialog();
					}
					break;
				case DUAL_BAND_WIFI_5G:
					if (isChecked) {
						presenter.set5gWifiState(true);
					} else {
						showClose5gWifiDialog();
					}
					break;
			}
		}
	}

	@Override
	public void onWifiHtbwClick(RouterWifiType wifiType) {
		// rid is passed on so the detail screen works on the same router.
		Navigator.jump2WifiHtbw(getActivity(), null, rid, wifiType);
	}

	@Override
	public void onWifiChannelClick(RouterWifiType wifiType) {
		Navigator.jump2WifiChannel(getActivity(), null, rid, true, RouterBandType.DUAL_BAND, wifiType);
	}

	@Override
	public void onWifiPwrClick(RouterWifiType wifiType) {
		Navigator.jump2WifiPwr(getActivity(), null, rid, wifiType);
	}

	@Override
	public void onWifiSsidPwdClick(RouterWifiType wifiType) {
		Navigator.jump2WifiInfo(getActivity(), null, rid, wifiType);
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// Undo for a refused dialog: the switch the user just flipped is set back to the position
		// it had before the flip, since nothing was sent to the presenter for these changes.
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_MERGE_WIFI:
				icvDualBandWifiMergeSwitch.setChecked(false);
				break;
			case DIALOG_REQUEST_CODE_CLOSE_24G_WIFI:
				wscvDualBandWifi24g.setWifiState(true);
				break;
			case DIALOG_REQUEST_CODE_CLOSE_5G_WIFI:
				wscvDualBandWifi5g.setWifiState(true);
				break;
			case DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI:
				icvDualBandMergedWifiStateSwitch.setChecked(true);
				break;
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// A confirmed dialog sends the pending change to the presenter; the switch already shows
		// the new state.
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_MERGE_WIFI:
				presenter.setWifiMerge(true);
				break;
			case DIALOG_REQUEST_CODE_CLOSE_24G_WIFI:
				presenter.set24gWifiState(false);
				break;
			case DIALOG_REQUEST_CODE_CLOSE_5G_WIFI:
				presenter.set5gWifiState(false);
				break;
			case DIALOG_REQUEST_CODE_CLOSE_MERGED_WIFI:
				presenter.setMergedWifiState(false);
				break;
		}
	}

	@Override
	public void onCancelled(int requestCode) {
		// Dismissing a dialog counts as refusing it, so the flipped switch is restored the same
		// way.
		onNegativeButtonClicked(requestCode);
	}
}
