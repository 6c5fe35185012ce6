/*
 * Connects the timer screen's view fields to views in its inflated layout, and disconnects them
 * again. bind looks up each of the five ids in the source and casts the result to the field's
 * type. The quoted field name is passed along for use in the error raised when a view is missing
 * or has the wrong type. unbind nulls the same five fields, so the fragment holds no views once
 * its layout is gone.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.WifiSetTimerItemCellView;

public class TripleBandWifiSetTimerFragment$$ViewBinder<T extends TripleBandWifiSetTimerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails at once if the layout lacks the id, so renaming an id in the layout
   * without updating it here breaks binding before any listener is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wscv_triple_band_wifi_timer_24g, "field 'wscvTripleBandWifiTimer24g'");
    target.wscvTripleBandWifiTimer24g = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_triple_band_wifi_timer_24g, "field 'wscvTripleBandWifiTimer24g'");
    view = finder.findRequiredView(source, R.id.wscv_triple_band_wifi_timer_5g1, "field 'wscvTripleBandWifiTimer5g1'");
    target.wscvTripleBandWifiTimer5g1 = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_triple_band_wifi_timer_5g1, "field 'wscvTripleBandWifiTimer5g1'");
    view = finder.findRequiredView(source, R.id.wscv_triple_band_wifi_timer_5g2, "field 'wscvTripleBandWifiTimer5g2'");
    target.wscvTripleBandWifiTimer5g2 = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_triple_band_wifi_timer_5g2, "field 'wscvTripleBandWifiTimer5g2'");
    view = finder.findRequiredView(source, R.id.wscv_triple_band_wifi_timer_merged, "field 'wscvTripleBandWifiTimerMerged'");
    target.wscvTripleBandWifiTimerMerged = (WifiSetTimerItemCellView) finder.castView(view, R.id.wscv_triple_band_wifi_timer_merged, "field 'wscvTripleBandWifiTimerMerged'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * This must clear exactly the fields bind assigns; a field left set would keep a dead view
   * hierarchy reachable.
   */
  @Override public void unbind(T target) {
    target.wscvTripleBandWifiTimer24g = null;
    target.wscvTripleBandWifiTimer5g1 = null;
    target.wscvTripleBandWifiTimer5g2 = null;
    target.wscvTripleBandWifiTimerMerged = null;
    target.rootLayout = null;
  }
}
