/*
 * Binds the single RecyclerView field of SpeedTestHistoryActivity: bind finds the view with id
 * rv_speed_test_history_list_view, casts and stores it, and unbind sets the field back to null.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class SpeedTestHistoryActivity$$ViewBinder<T extends SpeedTestHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_speed_test_history_list_view, "field 'rvSpeedTestHistoryListView'");
    target.rvSpeedTestHistoryListView = finder.castView(view, R.id.rv_speed_test_history_list_view, "field 'rvSpeedTestHistoryListView'");
  }

  @Override public void unbind(T target) {
    target.rvSpeedTestHistoryListView = null;
  }
}
