/*
 * Fills the WifiHtbwActivity's four bandwidth option fields from its layout. The bind method uses
 * the ButterKnife Finder to look up each view by its id in the source, then casts it to
 * ItemModeSelectView. The unbind method sets the same four fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemModeSelectView;

// 为WifiHtbwActivity绑定视图
public class WifiHtbwActivity$$ViewBinder<T extends WifiHtbwActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source. The quoted field name is
        // only used to describe the failure, so a layout without one of these ids stops binding at
        // that view.
        android.view.View finderView = (android.view.View)finder.findRequiredView(source, R.id.imsv_wifi_htbw_ht20, "field 'imsvWifiHtbwHt20'");
        target.imsvWifiHtbwHt20 = (ItemModeSelectView) finder.castView(finderView, R.id.imsv_wifi_htbw_ht20, "field 'imsvWifiHtbwHt20'");

        finderView = (android.view.View)finder.findRequiredView(source, R.id.imsv_wifi_htbw_ht40, "field 'imsvWifiHtbwHt40'");
        target.imsvWifiHtbwHt40 = (ItemModeSelectView) finder.castView(finderView, R.id.imsv_wifi_htbw_ht40, "field 'imsvWifiHtbwHt40'");

        finderView = (android.view.View)finder.findRequiredView(source, R.id.imsv_wifi_htbw_ht80, "field 'imsvWifiHtbwHt80'");
        target.imsvWifiHtbwHt80 = (ItemModeSelectView) finder.castView(finderView, R.id.imsv_wifi_htbw_ht80, "field 'imsvWifiHtbwHt80'");

        finderView = (android.view.View)finder.findRequiredView(source, R.id.imsv_wifi_htbw_auto, "field 'imsvWifiHtbwAuto'");
        target.imsvWifiHtbwAuto = (ItemModeSelectView) finder.castView(finderView, R.id.imsv_wifi_htbw_auto, "field 'imsvWifiHtbwAuto'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the activity no longer holds the views once it is unbound.
        target.imsvWifiHtbwHt20 = null;
        target.imsvWifiHtbwHt40 = null;
        target.imsvWifiHtbwHt80 = null;
        target.imsvWifiHtbwAuto = null;
    }
}
