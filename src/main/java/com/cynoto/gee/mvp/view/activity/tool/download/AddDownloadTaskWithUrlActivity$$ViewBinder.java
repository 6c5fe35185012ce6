/*
 * Wires the nine views of AddDownloadTaskWithUrlActivity. bind looks up each view by its resource
 * id in source and stores it in the matching package-visible field of the target. unbind clears
 * the same fields. bind must run before the activity touches any of these fields, and after unbind
 * they are all null again.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class AddDownloadTaskWithUrlActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.download.AddDownloadTaskWithUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is missing from the
    // layout, so every one of these views must exist in it; castView then converts the view to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.edit_download_url, "field 'editDownloadUrl'");
    target.editDownloadUrl = finder.castView(view, R.id.edit_download_url, "field 'editDownloadUrl'");
    view = finder.findRequiredView(source, R.id.tv_select_download_partition, "field 'tvSelectDownloadPartition'");
    target.tvSelectDownloadPartition = finder.castView(view, R.id.tv_select_download_partition, "field 'tvSelectDownloadPartition'");
    view = finder.findRequiredView(source, R.id.rl_select_download_partition_layout, "field 'rlSelectDownloadPartitionLayout'");
    target.rlSelectDownloadPartitionLayout = finder.castView(view, R.id.rl_select_download_partition_layout, "field 'rlSelectDownloadPartitionLayout'");
    view = finder.findRequiredView(source, R.id.tv_download_addr_desc, "field 'tvDownloadAddrDesc'");
    target.tvDownloadAddrDesc = finder.castView(view, R.id.tv_download_addr_desc, "field 'tvDownloadAddrDesc'");
    view = finder.findRequiredView(source, R.id.btn_add_task, "field 'btnAddTask'");
    target.btnAddTask = finder.castView(view, R.id.btn_add_task, "field 'btnAddTask'");
    view = finder.findRequiredView(source, R.id.iv_source_type, "field 'ivSourceType'");
    target.ivSourceType = finder.castView(view, R.id.iv_source_type, "field 'ivSourceType'");
    view = finder.findRequiredView(source, R.id.tv_download_url, "field 'tvDownloadUrl'");
    target.tvDownloadUrl = finder.castView(view, R.id.tv_download_url, "field 'tvDownloadUrl'");
    view = finder.findRequiredView(source, R.id.ll_source_layout, "field 'llSourceLayout'");
    target.llSourceLayout = finder.castView(view, R.id.ll_source_layout, "field 'llSourceLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.editDownloadUrl = null;
    target.tvSelectDownloadPartition = null;
    target.rlSelectDownloadPartitionLayout = null;
    target.tvDownloadAddrDesc = null;
    target.btnAddTask = null;
    target.ivSourceType = null;
    target.tvDownloadUrl = null;
    target.llSourceLayout = null;
  }
}
