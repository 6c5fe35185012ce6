/*
 * Connects the activity's five view fields to the views in its inflated layout, and clears them
 * again. bind looks up each view by its id, fails if the view is absent, and casts it to the
 * field's type. unbind sets every field back to null so the activity no longer holds the views.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class SmartQosModeSelectActivity$$ViewBinder<T extends SmartQosModeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The string passed with each id names the field, so an error for a missing view says which
    // field it was.
    view = finder.findRequiredView(source, R.id.lv_mode_list_view, "field 'lvModeListView'");
    target.lvModeListView = finder.castView(view, R.id.lv_mode_list_view, "field 'lvModeListView'");
    view = finder.findRequiredView(source, R.id.lv_conn_device_list_view, "field 'lvConnDeviceListView'");
    target.lvConnDeviceListView = finder.castView(view, R.id.lv_conn_device_list_view, "field 'lvConnDeviceListView'");
    view = finder.findRequiredView(source, R.id.tv_conn_null, "field 'tvConnNullMask'");
    target.tvConnNullMask = finder.castView(view, R.id.tv_conn_null, "field 'tvConnNullMask'");
    view = finder.findRequiredView(source, R.id.ll_device_list_layout, "field 'llDeviceListLayout'");
    target.llDeviceListLayout = finder.castView(view, R.id.ll_device_list_layout, "field 'llDeviceListLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.lvModeListView = null;
    target.lvConnDeviceListView = null;
    target.tvConnNullMask = null;
    target.llDeviceListLayout = null;
    target.rootLayout = null;
  }
}
