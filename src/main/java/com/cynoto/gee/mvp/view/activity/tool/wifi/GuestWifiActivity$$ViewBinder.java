/*
 * Wires the guest Wi-Fi screen's views into a GuestWifiActivity. bind looks up each required view
 * by its resource id in the given source and casts it to the field's type. unbind clears the same
 * eight fields so the activity no longer holds the views. bind must run before the activity
 * touches any of these fields, and bind and unbind must list the same fields when one is added or
 * removed.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.GuestWifiCountDownView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class GuestWifiActivity$$ViewBinder<T extends GuestWifiActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails with an error that names the
    // quoted field text. castView fails the same way when the view's type does not match, so a
    // layout change breaks at bind time rather than at first use.
    view = (View) finder.findRequiredView(source, R.id.v_count_down_view, "field 'vCountDownView'");
    target.vCountDownView = (GuestWifiCountDownView) finder.castView(view, R.id.v_count_down_view, "field 'vCountDownView'");
    view = (View) finder.findRequiredView(source, R.id.icv_guest_status, "field 'icvGuestStatus'");
    target.icvGuestStatus = (ItemCellView) finder.castView(view, R.id.icv_guest_status, "field 'icvGuestStatus'");
    view = (View) finder.findRequiredView(source, R.id.icv_guest_wifi_mode, "field 'icvGuestWifiMode'");
    target.icvGuestWifiMode = (ItemCellView) finder.castView(view, R.id.icv_guest_wifi_mode, "field 'icvGuestWifiMode'");
    view = (View) finder.findRequiredView(source, R.id.icv_guest_qos_limit, "field 'icvGuestQosLimit'");
    target.icvGuestQosLimit = (ItemCellView) finder.castView(view, R.id.icv_guest_qos_limit, "field 'icvGuestQosLimit'");
    view = (View) finder.findRequiredView(source, R.id.icv_guest_wifi_name, "field 'icvGuestWifiName'");
    target.icvGuestWifiName = (ItemCellView) finder.castView(view, R.id.icv_guest_wifi_name, "field 'icvGuestWifiName'");
    view = (View) finder.findRequiredView(source, R.id.icv_guest_wifi_pwd, "field 'icvGuestWifiPwd'");
    target.icvGuestWifiPwd = (ItemCellView) finder.castView(view, R.id.icv_guest_wifi_pwd, "field 'icvGuestWifiPwd'");
    view = (View) finder.findRequiredView(source, R.id.icv_guest_conn_num, "field 'icvGuestConnNum'");
    target.icvGuestConnNum = (ItemCellView) finder.castView(view, R.id.icv_guest_conn_num, "field 'icvGuestConnNum'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.vCountDownView = null;
    target.icvGuestStatus = null;
    target.icvGuestWifiMode = null;
    target.icvGuestQosLimit = null;
    target.icvGuestWifiName = null;
    target.icvGuestWifiPwd = null;
    target.icvGuestConnNum = null;
    target.rootLayout = null;
  }
}
