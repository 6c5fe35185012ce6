/*
 * Connects SingleBandWifiSetFragment's 2.4G cell and root layout to views in the inflated layout
 * through ButterKnife's Finder. Each view is looked up by ID, which throws if it is missing, then
 * cast to the field's type.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.WifiSetItemCellView;

public class SingleBandWifiSetFragment$$ViewBinder<T extends SingleBandWifiSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wscv_single_band_wifi_24g, "field 'wscvSingleBandWifi24g'");
    target.wscvSingleBandWifi24g = (WifiSetItemCellView) finder.castView(view, R.id.wscv_single_band_wifi_24g, "field 'wscvSingleBandWifi24g'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clears both bound fields, so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.wscvSingleBandWifi24g = null;
    target.rootLayout = null;
  }
}
