/*
 * Binds the thirteen views of StarConfigActivity's layout to its fields and releases them again.
 * bind looks up each id in the source through the finder, which requires the view to be present,
 * and casts it to the field's type. The quoted field text is passed to both calls so a failed
 * lookup or cast can name the field. unbind sets the same thirteen fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class StarConfigActivity$$ViewBinder<T extends StarConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a pair of calls: find the required view by id, then cast it into the matching
   * field. A layout without one of these ids, or with a view of another type, makes binding fail
   * before the activity uses the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rom_info, "field 'romUpgradeInfo'");
    target.romUpgradeInfo = finder.castView(view, R.id.rom_info, "field 'romUpgradeInfo'");
    view = finder.findRequiredView(source, R.id.tv_up_time_and_conn_count, "field 'mTvUpTimeAndConnCount'");
    target.mTvUpTimeAndConnCount = finder.castView(view, R.id.tv_up_time_and_conn_count, "field 'mTvUpTimeAndConnCount'");
    view = finder.findRequiredView(source, R.id.lc_star_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.lc_star_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.lc_star_rom, "field 'romInfo'");
    target.romInfo = finder.castView(view, R.id.lc_star_rom, "field 'romInfo'");
    view = finder.findRequiredView(source, R.id.lc_star_mac, "field 'routerMac'");
    target.routerMac = finder.castView(view, R.id.lc_star_mac, "field 'routerMac'");
    view = finder.findRequiredView(source, R.id.lc_star_net_info, "field 'netInfo'");
    target.netInfo = finder.castView(view, R.id.lc_star_net_info, "field 'netInfo'");
    view = finder.findRequiredView(source, R.id.lc_unbind_router, "field 'unbindRouter'");
    target.unbindRouter = finder.castView(view, R.id.lc_unbind_router, "field 'unbindRouter'");
    view = finder.findRequiredView(source, R.id.lc_star_panel_lamp, "field 'panelLamp'");
    target.panelLamp = finder.castView(view, R.id.lc_star_panel_lamp, "field 'panelLamp'");
    view = finder.findRequiredView(source, R.id.star_wifi_name, "field 'starWiFiName'");
    target.starWiFiName = finder.castView(view, R.id.star_wifi_name, "field 'starWiFiName'");
    view = finder.findRequiredView(source, R.id.star_top_router_wifi_name, "field 'superRotuerWiFiName'");
    target.superRotuerWiFiName = finder.castView(view, R.id.star_top_router_wifi_name, "field 'superRotuerWiFiName'");
    view = finder.findRequiredView(source, R.id.tv_reboot, "field 'tvReboot'");
    target.tvReboot = finder.castView(view, R.id.tv_reboot, "field 'tvReboot'");
    view = finder.findRequiredView(source, R.id.rl_reboot_layout, "field 'mRlRebootLayout'");
    target.mRlRebootLayout = finder.castView(view, R.id.rl_reboot_layout, "field 'mRlRebootLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.romUpgradeInfo = null;
    target.mTvUpTimeAndConnCount = null;
    target.nickName = null;
    target.romInfo = null;
    target.routerMac = null;
    target.netInfo = null;
    target.unbindRouter = null;
    target.panelLamp = null;
    target.starWiFiName = null;
    target.superRotuerWiFiName = null;
    target.tvReboot = null;
    target.mRlRebootLayout = null;
    target.rootLayout = null;
  }
}
