/*
 * Binds StorageManageActivity's disk list and no-storage text to their fields, requiring each view
 * to exist with the right type. unbind nulls both fields again.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class StorageManageActivity$$ViewBinder<T extends StorageManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_storagemanage_disk_list_view, "field 'mLvDiskListView'");
    target.mLvDiskListView = finder.castView(view, R.id.lv_storagemanage_disk_list_view, "field 'mLvDiskListView'");
    view = finder.findRequiredView(source, R.id.ll_storagemanage_no_storage, "field 'mLlNoStorage'");
    target.mLlNoStorage = finder.castView(view, R.id.ll_storagemanage_no_storage, "field 'mLlNoStorage'");
  }

  @Override public void unbind(T target) {
    target.mLvDiskListView = null;
    target.mLlNoStorage = null;
  }
}
