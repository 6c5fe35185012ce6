/*
 * Connects the three view fields of the router list screen to their layout views by id, casting
 * each to its field's type; unbind sets them back to null. A missing id or a wrong view type makes
 * bind fail with the quoted field description.
 */
package com.cynoto.gee.mvp.view.activity.tool.vpn;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class OpenVpnRouterChooseActivity$$ViewBinder<T extends OpenVpnRouterChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_vpn_file_name, "field 'tvVpnFileName'");
    target.tvVpnFileName = (TextView) finder.castView(view, R.id.tv_vpn_file_name, "field 'tvVpnFileName'");
    view = finder.findRequiredView(source, R.id.lv_jgo_list_view, "field 'lvJgoListView'");
    target.lvJgoListView = (ListView) finder.castView(view, R.id.lv_jgo_list_view, "field 'lvJgoListView'");
    view = finder.findRequiredView(source, R.id.tv_bottom_tips, "field 'tvBottomTips'");
    target.tvBottomTips = (TextView) finder.castView(view, R.id.tv_bottom_tips, "field 'tvBottomTips'");
  }

  @Override public void unbind(T target) {
    target.tvVpnFileName = null;
    target.lvJgoListView = null;
    target.tvBottomTips = null;
  }
}
