/*
 * Looks up the device count text, the swipe refresh layout and the device list view of
 * TabConnGuestConnActivity by id and stores them in its fields; unbind sets all three fields back
 * to null, so the activity stops holding the views.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class TabConnGuestConnActivity$$ViewBinder<T extends TabConnGuestConnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when the id is missing and puts the quoted field name in the message;
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_tab_conn_top_device_count, "field 'tvTabConnTopDeviceCount'");
    target.tvTabConnTopDeviceCount = finder.castView(view, R.id.tv_tab_conn_top_device_count, "field 'tvTabConnTopDeviceCount'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_conn_device_list_view, "field 'lvConnDeviceListView'");
    target.lvConnDeviceListView = finder.castView(view, R.id.lv_conn_device_list_view, "field 'lvConnDeviceListView'");
  }

  @Override public void unbind(T target) {
    target.tvTabConnTopDeviceCount = null;
    target.refreshLayout = null;
    target.lvConnDeviceListView = null;
  }
}
