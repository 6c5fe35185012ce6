/*
 * Looks up the device list and the empty-state layout of GuestWifiConnActivity by id and stores
 * them in its fields; unbind sets both fields back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynoto.R;

public class GuestWifiConnActivity$$ViewBinder<T extends GuestWifiConnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and names the quoted field in the message;
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rv_conn_device_list_view, "field 'rvConnDeviceListView'");
    target.rvConnDeviceListView = finder.castView(view, R.id.rv_conn_device_list_view, "field 'rvConnDeviceListView'");
    view = finder.findRequiredView(source, R.id.rl_conn_null, "field 'rlConnNull'");
    target.rlConnNull = finder.castView(view, R.id.rl_conn_null, "field 'rlConnNull'");
  }

  @Override public void unbind(T target) {
    target.rvConnDeviceListView = null;
    target.rlConnNull = null;
  }
}
