/*
 * Connects the network-info screen's eleven ItemCellView fields to views found by id in the given
 * source, and clears them again. bind looks up each id with findRequiredView and casts the view
 * with castView. unbind nulls the same eleven fields.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class NetWorkingInfoActivity$$ViewBinder<T extends NetWorkingInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every row here is required, even rows the activity later hides. A layout missing any id, or
    // holding a non-ItemCellView under one, makes bind fail with the quoted field name in the
    // message.
    view = finder.findRequiredView(source, R.id.lcv_conn_status, "field 'connStatus'");
    target.connStatus = (ItemCellView) finder.castView(view, R.id.lcv_conn_status, "field 'connStatus'");
    view = finder.findRequiredView(source, R.id.lcv_net_opetator, "field 'netOperator'");
    target.netOperator = (ItemCellView) finder.castView(view, R.id.lcv_net_opetator, "field 'netOperator'");
    view = finder.findRequiredView(source, R.id.lcv_net_ip, "field 'netIp'");
    target.netIp = (ItemCellView) finder.castView(view, R.id.lcv_net_ip, "field 'netIp'");
    view = finder.findRequiredView(source, R.id.lcv_unicom_speedup, "field 'unicomSpeedup'");
    target.unicomSpeedup = (ItemCellView) finder.castView(view, R.id.lcv_unicom_speedup, "field 'unicomSpeedup'");
    view = finder.findRequiredView(source, R.id.lcv_telecom_cuurent_band, "field 'currentBand'");
    target.currentBand = (ItemCellView) finder.castView(view, R.id.lcv_telecom_cuurent_band, "field 'currentBand'");
    view = finder.findRequiredView(source, R.id.lcv_telecom_speedup, "field 'telecomSpeedup'");
    target.telecomSpeedup = (ItemCellView) finder.castView(view, R.id.lcv_telecom_speedup, "field 'telecomSpeedup'");
    view = finder.findRequiredView(source, R.id.lcv_wan_ip, "field 'wanIp'");
    target.wanIp = (ItemCellView) finder.castView(view, R.id.lcv_wan_ip, "field 'wanIp'");
    view = finder.findRequiredView(source, R.id.lcv_subnet_mask, "field 'subnetMask'");
    target.subnetMask = (ItemCellView) finder.castView(view, R.id.lcv_subnet_mask, "field 'subnetMask'");
    view = finder.findRequiredView(source, R.id.lcv_gateway, "field 'gateway'");
    target.gateway = (ItemCellView) finder.castView(view, R.id.lcv_gateway, "field 'gateway'");
    // The id ending in _two goes to dnsServiceTwo. The activity shows the first DNS server in that
    // row and the second in dnsService, so swapping these ids would swap the displayed order.
    view = finder.findRequiredView(source, R.id.lcv_net_dns_service_two, "field 'dnsServiceTwo'");
    target.dnsServiceTwo = (ItemCellView) finder.castView(view, R.id.lcv_net_dns_service_two, "field 'dnsServiceTwo'");
    view = finder.findRequiredView(source, R.id.lcv_net_dns_service, "field 'dnsService'");
    target.dnsService = (ItemCellView) finder.castView(view, R.id.lcv_net_dns_service, "field 'dnsService'");
  }

  /**
   * Nulls the same fields bind set, so the activity must not use them again until the next bind.
   */
  @Override public void unbind(T target) {
    target.connStatus = null;
    target.netOperator = null;
    target.netIp = null;
    target.unicomSpeedup = null;
    target.currentBand = null;
    target.telecomSpeedup = null;
    target.wanIp = null;
    target.subnetMask = null;
    target.gateway = null;
    target.dnsServiceTwo = null;
    target.dnsService = null;
  }
}
