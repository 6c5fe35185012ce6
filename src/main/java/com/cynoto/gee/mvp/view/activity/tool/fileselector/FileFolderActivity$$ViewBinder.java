/*
 * Finds the three required views of the folder-browsing screen in the source and stores each one,
 * cast to its type, into the matching field of the target activity.
 */
package com.cynoto.gee.mvp.view.activity.tool.fileselector;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class FileFolderActivity$$ViewBinder<T extends FileFolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_file_folder_path, "field 'tvFileFolderPath'");
    target.tvFileFolderPath = finder.castView(view, R.id.tv_file_folder_path, "field 'tvFileFolderPath'");
    view = finder.findRequiredView(source, R.id.lv_file_folder_content, "field 'lvFileFolderListView'");
    target.lvFileFolderListView = finder.castView(view, R.id.lv_file_folder_content, "field 'lvFileFolderListView'");
    view = finder.findRequiredView(source, R.id.tv_none_file_tip, "field 'tvNoneFileTip'");
    target.tvNoneFileTip = finder.castView(view, R.id.tv_none_file_tip, "field 'tvNoneFileTip'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding those views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tvFileFolderPath = null;
    target.lvFileFolderListView = null;
    target.tvNoneFileTip = null;
  }
}
