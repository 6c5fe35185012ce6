/*
 * Binds the two required views of the device-list screen onto the activity's fields by resource
 * id, and clears both fields again on unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ApStarConnActivity$$ViewBinder<T extends ApStarConnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout lacking either id fails here;
   * castView then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_conn_device_list_view, "field 'rvConnDeviceListView'");
    target.rvConnDeviceListView = (RecyclerView) finder.castView(view, R.id.rv_conn_device_list_view, "field 'rvConnDeviceListView'");
    view = finder.findRequiredView(source, R.id.rl_conn_null, "field 'rlConnNull'");
    target.rlConnNull = (RelativeLayout) finder.castView(view, R.id.rl_conn_null, "field 'rlConnNull'");
  }

  @Override public void unbind(T target) {
    target.rvConnDeviceListView = null;
    target.rlConnNull = null;
  }
}
