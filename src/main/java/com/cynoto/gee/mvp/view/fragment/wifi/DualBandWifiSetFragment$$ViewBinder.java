/*
 * Looks up the six layout views that DualBandWifiSetFragment declares as fields and assigns each
 * one, with its proper type, onto the fragment, then clears them again on unbind. bind and unbind
 * touch the same six fields, so a field added to one must be added to the other.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.WifiSetItemCellView;

public class DualBandWifiSetFragment$$ViewBinder<T extends DualBandWifiSetFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair first finds the view by id in source, failing with the quoted field
		// description if it is absent, then casts it to the field's type, failing the same way on
		// a type mismatch.
		view = (View) finder.findRequiredView(source, R.id.icv_dual_band_wifi_merge_switch, "field 'icvDualBandWifiMergeSwitch'");
		target.icvDualBandWifiMergeSwitch = (ItemCellView) finder.castView(view, R.id.icv_dual_band_wifi_merge_switch, "field 'icvDualBandWifiMergeSwitch'");
		view = (View) finder.findRequiredView(source, R.id.icv_dual_band_merged_wifi_state_switch, "field 'icvDualBandMergedWifiStateSwitch'");
		target.icvDualBandMergedWifiStateSwitch = (ItemCellView) finder.castView(view, R.id.icv_dual_band_merged_wifi_state_switch, "field 'icvDualBandMergedWifiStateSwitch'");
		view = (View) finder.findRequiredView(source, R.id.icv_dual_band_merged_wifi_set_ssid_pwd, "field 'icvDualBandMergedWifiSetSsidPwd'");
		target.icvDualBandMergedWifiSetSsidPwd = (ItemCellView) finder.castView(view, R.id.icv_dual_band_merged_wifi_set_ssid_pwd, "field 'icvDualBandMergedWifiSetSsidPwd'");
		view = (View) finder.findRequiredView(source, R.id.wscv_dual_band_wifi_24g, "field 'wscvDualBandWifi24g'");
		target.wscvDualBandWifi24g = (WifiSetItemCellView) finder.castView(view, R.id.wscv_dual_band_wifi_24g, "field 'wscvDualBandWifi24g'");
		view = (View) finder.findRequiredView(source, R.id.wscv_dual_band_wifi_5g, "field 'wscvDualBandWifi5g'");
		target.wscvDualBandWifi5g = (WifiSetItemCellView) finder.castView(view, R.id.wscv_dual_band_wifi_5g, "field 'wscvDualBandWifi5g'");
		view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
		target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every bound field drops the fragment's references to the destroyed view
		// hierarchy, so the fragment must not touch these fields after unbind.
		target.icvDualBandWifiMergeSwitch = null;
		target.icvDualBandMergedWifiStateSwitch = null;
		target.icvDualBandMergedWifiSetSsidPwd = null;
		target.wscvDualBandWifi24g = null;
		target.wscvDualBandWifi5g = null;
		target.rootLayout = null;
	}
}
