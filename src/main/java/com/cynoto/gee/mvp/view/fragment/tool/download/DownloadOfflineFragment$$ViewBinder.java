/*
 * Looks up each of the fragment's eight widgets by resource id in the given source and stores it
 * in the matching package-private field of the target. unbind clears those fields again. The
 * fields stay null until bind runs, and again after unbind.
 */
package com.cynoto.gee.mvp.view.fragment.tool.download;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.SwipeListView;

// Generated code from Butter Knife. Do not modify!
public class DownloadOfflineFragment$$ViewBinder<T extends com.cynoto.gee.mvp.view.fragment.tool.download.DownloadOfflineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast with castView. The quoted field name
   * only appears in the exception Butter Knife throws when the id is absent from the layout or the
   * view has another type. One bad id therefore stops binding at that field, and the later fields
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_list_view, "field 'swipeListView'");
    target.swipeListView = (SwipeListView) finder.castView(view, R.id.task_list_view, "field 'swipeListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_task_2_run, "field 'tvTask2Run'");
    target.tvTask2Run = (TextView) finder.castView(view, R.id.tv_task_2_run, "field 'tvTask2Run'");
    view = finder.findRequiredView(source, R.id.rl_task_2_run_layout, "field 'rlTask2RunLayout'");
    target.rlTask2RunLayout = (RelativeLayout) finder.castView(view, R.id.rl_task_2_run_layout, "field 'rlTask2RunLayout'");
    view = finder.findRequiredView(source, R.id.tv_task_2_pause, "field 'tvTask2Pause'");
    target.tvTask2Pause = (TextView) finder.castView(view, R.id.tv_task_2_pause, "field 'tvTask2Pause'");
    view = finder.findRequiredView(source, R.id.rl_task_2_pause_layout, "field 'rlTask2PauseLayout'");
    target.rlTask2PauseLayout = (RelativeLayout) finder.castView(view, R.id.rl_task_2_pause_layout, "field 'rlTask2PauseLayout'");
    view = finder.findRequiredView(source, R.id.rl_task_2_delete_layout, "field 'rlTask2DeleteLayout'");
    target.rlTask2DeleteLayout = (RelativeLayout) finder.castView(view, R.id.rl_task_2_delete_layout, "field 'rlTask2DeleteLayout'");
    view = finder.findRequiredView(source, R.id.ll_download_task_null_layout, "field 'llDownloadTaskNullLayout'");
    target.llDownloadTaskNullLayout = (LinearLayout) finder.castView(view, R.id.ll_download_task_null_layout, "field 'llDownloadTaskNullLayout'");
  }

  /**
   * Nulls every field that bind assigned, dropping the view references. The fragment must not
   * touch these widgets until bind runs again.
   */
  @Override public void unbind(T target) {
    target.swipeListView = null;
    target.refreshLayout = null;
    target.tvTask2Run = null;
    target.rlTask2RunLayout = null;
    target.tvTask2Pause = null;
    target.rlTask2PauseLayout = null;
    target.rlTask2DeleteLayout = null;
    target.llDownloadTaskNullLayout = null;
  }
}
