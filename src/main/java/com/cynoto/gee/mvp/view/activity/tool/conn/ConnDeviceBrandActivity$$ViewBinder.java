/*
 * Binds the brand list RecyclerView to rvBrandListView by resource id, failing if the layout lacks
 * it, and nulls the field on unbind so the activity drops its view reference.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class ConnDeviceBrandActivity$$ViewBinder<T extends ConnDeviceBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_brand_list_view, "field 'rvBrandListView'");
    target.rvBrandListView = (RecyclerView) finder.castView(view, R.id.rv_brand_list_view, "field 'rvBrandListView'");
  }

  @Override public void unbind(T target) {
    target.rvBrandListView = null;
  }
}
