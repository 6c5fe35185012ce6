/*
 * Connects DualBandWifiSetTimerFragment's view fields to its inflated layout through ButterKnife.
 * bind looks up each view by its ID in the source through the Finder, then casts it to the field's
 * type. findRequiredView throws if a view is missing, and the quoted field name labels that error.
 * unbind sets the same four fields back to null, so the fragment keeps no views after it runs.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.WifiSetTimerItemCellView;

public class DualBandWifiSetTimerFragment$$ViewBinder<T extends DualBandWifiSetTimerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wscv_dual_band_wifi_timer_24g, "field 'wscvDualBandWifiTimer24g'");
    target.wscvDualBandWifiTimer24g = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_dual_band_wifi_timer_24g, "field 'wscvDualBandWifiTimer24g'");
    view = (View) finder.findRequiredView(source, R.id.wscv_dual_band_wifi_timer_5g, "field 'wscvDualBandWifiTimer5g'");
    target.wscvDualBandWifiTimer5g = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_dual_band_wifi_timer_5g, "field 'wscvDualBandWifiTimer5g'");
    view = (View) finder.findRequiredView(source, R.id.wscv_dual_band_wifi_timer_merged, "field 'wscvDualBandWifiTimerMerged'");
    target.wscvDualBandWifiTimerMerged = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_dual_band_wifi_timer_merged, "field 'wscvDualBandWifiTimerMerged'");
    // rootLayout is bound along with the three timer cells because the fragment animates it in
    // initViewData.
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.wscvDualBandWifiTimer24g = null;
    target.wscvDualBandWifiTimer5g = null;
    target.wscvDualBandWifiTimerMerged = null;
    target.rootLayout = null;
  }
}
