/*
 * Connects the triple-band Wi-Fi fragment's annotated fields to views in its inflated layout and
 * clears them again. bind looks up each view by resource id in source, casts it to the field's
 * declared type and stores it on target. unbind nulls the same seven fields so the fragment keeps
 * no views from a layout that is gone.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.WifiSetItemCellView;

public class TripleBandWifiSetFragment$$ViewBinder<T extends TripleBandWifiSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. findRequiredView fails with the quoted field description when an id
    // is missing, so each of these ids must exist in the layout that is bound.
    View view;
    view = finder.findRequiredView(source, R.id.icv_triple_band_wifi_merge_switch, "field 'icvTripleBandWifiMergeSwitch'");
    target.icvTripleBandWifiMergeSwitch = finder.castView(view, R.id.icv_triple_band_wifi_merge_switch, "field 'icvTripleBandWifiMergeSwitch'");
    view = finder.findRequiredView(source, R.id.icv_triple_band_merged_wifi_state_switch, "field 'icvTripleBandMergedWifiStateSwitch'");
    target.icvTripleBandMergedWifiStateSwitch = finder.castView(view, R.id.icv_triple_band_merged_wifi_state_switch, "field 'icvTripleBandMergedWifiStateSwitch'");
    view = finder.findRequiredView(source, R.id.icv_triple_band_merged_wifi_set_ssid_pwd, "field 'icvTripleBandMergedWifiSetSsidPwd'");
    target.icvTripleBandMergedWifiSetSsidPwd = finder.castView(view, R.id.icv_triple_band_merged_wifi_set_ssid_pwd, "field 'icvTripleBandMergedWifiSetSsidPwd'");
    view = finder.findRequiredView(source, R.id.wscv_triple_band_wifi_24g, "field 'wscvTripleBandWifi24g'");
    target.wscvTripleBandWifi24g = finder.castView(view, R.id.wscv_triple_band_wifi_24g, "field 'wscvTripleBandWifi24g'");
    view = finder.findRequiredView(source, R.id.wscv_triple_band_wifi_5g1, "field 'wscvTripleBandWifi5g1'");
    target.wscvTripleBandWifi5g1 = finder.castView(view, R.id.wscv_triple_band_wifi_5g1, "field 'wscvTripleBandWifi5g1'");
    view = finder.findRequiredView(source, R.id.wscv_triple_band_wifi_5g2, "field 'wscvTripleBandWifi5g2'");
    target.wscvTripleBandWifi5g2 = finder.castView(view, R.id.wscv_triple_band_wifi_5g2, "field 'wscvTripleBandWifi5g2'");
    // rootLayout is the view that initViewData passes to the content animation, so it has to be
    // bound for that call to work.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the set of fields bound above. A field added to bind must also be nulled
    // here, or the fragment keeps a reference to an old view.
    target.icvTripleBandWifiMergeSwitch = null;
    target.icvTripleBandMergedWifiStateSwitch = null;
    target.icvTripleBandMergedWifiSetSsidPwd = null;
    target.wscvTripleBandWifi24g = null;
    target.wscvTripleBandWifi5g1 = null;
    target.wscvTripleBandWifi5g2 = null;
    target.rootLayout = null;
  }
}
