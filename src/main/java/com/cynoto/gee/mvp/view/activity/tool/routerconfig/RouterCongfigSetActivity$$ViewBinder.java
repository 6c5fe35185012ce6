/*
 * Binds the settings screen's widgets by resource id into the fields of a
 * RouterCongfigSetActivity, and clears them again later. bind() must run after the activity's
 * layout exists so every id can be found. unbind() releases each reference that bind() set.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;

import com.cynoto.R;

public class RouterCongfigSetActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.routerconfig.RouterCongfigSetActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * For each id, the view is looked up in source and then cast to the type of the target field it
   * fills. The quoted field name is only used as text in the error that ButterKnife raises when a
   * view is absent or has the wrong type. Every id here is required, so the layout must contain
   * all seventeen views or binding fails at the first missing one.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView are called as a pair so that the untyped View is checked
    // against the field's declared type, TextView here, before it is assigned.
    view = finder.findRequiredView(source, R.id.rom_info, "field 'romUpgradeInfo'");
    target.romUpgradeInfo = finder.castView(view, R.id.rom_info, "field 'romUpgradeInfo'");
    view = finder.findRequiredView(source, R.id.tv_up_time_and_conn_count, "field 'mTvUpTimeAndConnCount'");
    target.mTvUpTimeAndConnCount = finder.castView(view, R.id.tv_up_time_and_conn_count, "field 'mTvUpTimeAndConnCount'");
    view = finder.findRequiredView(source, R.id.lc_router_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.lc_router_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.lc_roeuter_rom, "field 'romInfo'");
    target.romInfo = finder.castView(view, R.id.lc_roeuter_rom, "field 'romInfo'");
    view = finder.findRequiredView(source, R.id.lc_roeuter_mac, "field 'routerMac'");
    target.routerMac = finder.castView(view, R.id.lc_roeuter_mac, "field 'routerMac'");
    view = finder.findRequiredView(source, R.id.lc_roeuter_net_info, "field 'netInfo'");
    target.netInfo = finder.castView(view, R.id.lc_roeuter_net_info, "field 'netInfo'");
    view = finder.findRequiredView(source, R.id.lc_set_network, "field 'setNetwork'");
    target.setNetwork = finder.castView(view, R.id.lc_set_network, "field 'setNetwork'");
    view = finder.findRequiredView(source, R.id.lc_admain_password, "field 'resetAdmanPassord'");
    target.resetAdmanPassord = finder.castView(view, R.id.lc_admain_password, "field 'resetAdmanPassord'");
    view = finder.findRequiredView(source, R.id.lc_reset_router, "field 'resetRouter'");
    target.resetRouter = finder.castView(view, R.id.lc_reset_router, "field 'resetRouter'");
    view = finder.findRequiredView(source, R.id.lc_reset_part, "field 'resetPartRouter'");
    target.resetPartRouter = finder.castView(view, R.id.lc_reset_part, "field 'resetPartRouter'");
    view = finder.findRequiredView(source, R.id.lc_mange_storage, "field 'lcMangeStorage'");
    target.lcMangeStorage = finder.castView(view, R.id.lc_mange_storage, "field 'lcMangeStorage'");
    view = finder.findRequiredView(source, R.id.lc_unbind_router, "field 'unbindRouter'");
    target.unbindRouter = finder.castView(view, R.id.lc_unbind_router, "field 'unbindRouter'");
    view = finder.findRequiredView(source, R.id.icv_hnat, "field 'mIcvHnat'");
    target.mIcvHnat = finder.castView(view, R.id.icv_hnat, "field 'mIcvHnat'");
    view = finder.findRequiredView(source, R.id.lc_panel_lamp, "field 'panelLamp'");
    target.panelLamp = finder.castView(view, R.id.lc_panel_lamp, "field 'panelLamp'");
    view = finder.findRequiredView(source, R.id.lc_remote_debug, "field 'remoteDebug'");
    target.remoteDebug = finder.castView(view, R.id.lc_remote_debug, "field 'remoteDebug'");
    view = finder.findRequiredView(source, R.id.btn_reboot, "field 'rebootRouter'");
    target.rebootRouter = finder.castView(view, R.id.btn_reboot, "field 'rebootRouter'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Nulls the same seventeen fields that bind() assigned, so the activity stops holding its view
   * tree. After this call, any field access, such as a late presenter callback, would see null.
   */
  @Override public void unbind(T target) {
    target.romUpgradeInfo = null;
    target.mTvUpTimeAndConnCount = null;
    target.nickName = null;
    target.romInfo = null;
    target.routerMac = null;
    target.netInfo = null;
    target.setNetwork = null;
    target.resetAdmanPassord = null;
    target.resetRouter = null;
    target.resetPartRouter = null;
    target.lcMangeStorage = null;
    target.unbindRouter = null;
    target.mIcvHnat = null;
    target.panelLamp = null;
    target.remoteDebug = null;
    target.rebootRouter = null;
    target.rootLayout = null;
  }
}
