/*
 * Finds the view with id rv_iot_list_view in the source and casts it into the activity's
 * mRvIotListView field, failing if the view is absent. Unbind clears that field.
 */
package com.cynoto.gee.mvp.view.activity.tool.iot;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class IotAddActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.iot.IotAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_iot_list_view, "field 'mRvIotListView'");
    target.mRvIotListView = finder.castView(view, R.id.rv_iot_list_view, "field 'mRvIotListView'");
  }

  @Override public void unbind(T target) {
    target.mRvIotListView = null;
  }
}
