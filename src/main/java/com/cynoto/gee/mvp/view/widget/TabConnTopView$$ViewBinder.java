/*
 * Fills the fourteen view fields of a TabConnTopView from a given source and nulls them again on
 * unbind. Each field takes two steps: findRequiredView looks up the id and fails if it is absent,
 * then castView converts the result to the field's declared type (TextView, SimpleDraweeView,
 * LinearLayout, Button or ImageView). The "field '...'" text passed with each id names the field
 * in ButterKnife's error message, so a layout missing any of these ids fails at bind time rather
 * than later as a null field. unbind clears the same fourteen fields in the same order, so the
 * view tree can be released while the target object lives on.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;

public class TabConnTopView$$ViewBinder<T extends com.cynoto.gee.mvp.view.widget.TabConnTopView> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, because each one reuses the local view variable only
   * until its cast is done.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_router_speed_up, "field 'tvTabConnTopRouterSpeedUp'");
    target.tvTabConnTopRouterSpeedUp = finder.castView(view, R.id.tv_tab_conn_top_router_speed_up, "field 'tvTabConnTopRouterSpeedUp'");
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_router_speed_up_unit, "field 'tvTabConnTopRouterSpeedUpUnit'");
    target.tvTabConnTopRouterSpeedUpUnit = finder.castView(view, R.id.tv_tab_conn_top_router_speed_up_unit, "field 'tvTabConnTopRouterSpeedUpUnit'");
    view = finder.findRequiredView(source, R.id.sdv_tab_conn_top_router_icon, "field 'sdvTabConnTopRouterIcon'");
    target.sdvTabConnTopRouterIcon = finder.castView(view, R.id.sdv_tab_conn_top_router_icon, "field 'sdvTabConnTopRouterIcon'");
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_router_speed_down, "field 'tvTabConnTopRouterSpeedDown'");
    target.tvTabConnTopRouterSpeedDown = finder.castView(view, R.id.tv_tab_conn_top_router_speed_down, "field 'tvTabConnTopRouterSpeedDown'");
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_router_speed_down_unit, "field 'tvTabConnTopRouterSpeedDownUnit'");
    target.tvTabConnTopRouterSpeedDownUnit = finder.castView(view, R.id.tv_tab_conn_top_router_speed_down_unit, "field 'tvTabConnTopRouterSpeedDownUnit'");
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_router_mac, "field 'tvTabConnTopRouterMac'");
    target.tvTabConnTopRouterMac = finder.castView(view, R.id.tv_tab_conn_top_router_mac, "field 'tvTabConnTopRouterMac'");
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_operator_name, "field 'tvTabConnTopOperatorName'");
    target.tvTabConnTopOperatorName = finder.castView(view, R.id.tv_tab_conn_top_operator_name, "field 'tvTabConnTopOperatorName'");
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_device_count, "field 'tvTabConnTopDeviceCount'");
    target.tvTabConnTopDeviceCount = finder.castView(view, R.id.tv_tab_conn_top_device_count, "field 'tvTabConnTopDeviceCount'");
    view = finder.findRequiredView(source, R.id.tv_router_pre_mac, "field 'tvRouterPreMac'");
    target.tvRouterPreMac = finder.castView(view, R.id.tv_router_pre_mac, "field 'tvRouterPreMac'");
    view = finder.findRequiredView(source, R.id.tv_router_offline_time, "field 'tvRouterOfflineTime'");
    target.tvRouterOfflineTime = finder.castView(view, R.id.tv_router_offline_time, "field 'tvRouterOfflineTime'");
    // This LinearLayout holds the abnormal-router section; tvRouterPreMac and tvRouterOfflineTime
    // are bound just before it and are read by the target together with it.
    view = finder.findRequiredView(source, R.id.ll_router_unnormal_layout, "field 'llRouterUnnormalLayout'");
    target.llRouterUnnormalLayout = finder.castView(view, R.id.ll_router_unnormal_layout, "field 'llRouterUnnormalLayout'");
    // The diagnose button must be present even when it is meant to be hidden, because the lookup
    // is required; its visibility is controlled later by the target.
    view = finder.findRequiredView(source, R.id.btn_router_diagnose, "field 'btnRouterDiagnose'");
    target.btnRouterDiagnose = finder.castView(view, R.id.btn_router_diagnose, "field 'btnRouterDiagnose'");
    view = finder.findRequiredView(source, R.id.iv_tab_conn_top_router_speed_up, "field 'ivTabConnTopRouterSpeedUp'");
    target.ivTabConnTopRouterSpeedUp = finder.castView(view, R.id.iv_tab_conn_top_router_speed_up, "field 'ivTabConnTopRouterSpeedUp'");
    view = finder.findRequiredView(source, R.id.iv_tab_conn_top_router_speed_down, "field 'ivTabConnTopRouterSpeedDown'");
    target.ivTabConnTopRouterSpeedDown = finder.castView(view, R.id.iv_tab_conn_top_router_speed_down, "field 'ivTabConnTopRouterSpeedDown'");
  }

  /**
   * Must list every field that bind assigns; a field left out here would keep its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.tvTabConnTopRouterSpeedUp = null;
    target.tvTabConnTopRouterSpeedUpUnit = null;
    target.sdvTabConnTopRouterIcon = null;
    target.tvTabConnTopRouterSpeedDown = null;
    target.tvTabConnTopRouterSpeedDownUnit = null;
    target.tvTabConnTopRouterMac = null;
    target.tvTabConnTopOperatorName = null;
    target.tvTabConnTopDeviceCount = null;
    target.tvRouterPreMac = null;
    target.tvRouterOfflineTime = null;
    target.llRouterUnnormalLayout = null;
    target.btnRouterDiagnose = null;
    target.ivTabConnTopRouterSpeedUp = null;
    target.ivTabConnTopRouterSpeedDown = null;
  }
}
