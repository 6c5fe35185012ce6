/*
 * Looks up four required views in the layout source by id and assigns them, cast to the field
 * types, to the matching fields of a WifiChannelFragment; unbind later clears those same fields.
 */
package com.cynoto.gee.mvp.view.fragment.tool.wifi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

public class WifiChannelFragment$$ViewBinder<T extends WifiChannelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of the four ids fails here instead of leaving
   * a null field; the description string names that field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_channel_list_view, "field 'lvChannelListView'");
    target.lvChannelListView = finder.castView(view, R.id.lv_channel_list_view, "field 'lvChannelListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.sb_channel_auto_change_btn, "field 'sbChannelAutoChangeBtn'");
    target.sbChannelAutoChangeBtn = finder.castView(view, R.id.sb_channel_auto_change_btn, "field 'sbChannelAutoChangeBtn'");
    view = finder.findRequiredView(source, R.id.rl_channel_auto_layout, "field 'rlChannelAutoLayout'");
    target.rlChannelAutoLayout = finder.castView(view, R.id.rl_channel_auto_layout, "field 'rlChannelAutoLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.lvChannelListView = null;
    target.refreshLayout = null;
    target.sbChannelAutoChangeBtn = null;
    target.rlChannelAutoLayout = null;
  }
}
