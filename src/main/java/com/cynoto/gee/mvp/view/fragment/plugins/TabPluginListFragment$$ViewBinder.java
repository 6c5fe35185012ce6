/*
 * Binds the fragment's rvListView to the ListView with id rv_list_view and its refreshLayout to
 * the SwipeRefreshLayout with id refresh_layout, and nulls both fields on unbind.
 */
package com.cynoto.gee.mvp.view.fragment.plugins;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class TabPluginListFragment$$ViewBinder<T extends TabPluginListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails at bind time if its id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_list_view, "field 'rvListView'");
    target.rvListView = finder.castView(view, R.id.rv_list_view, "field 'rvListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are cleared so the fragment keeps no reference to a destroyed view tree.
    target.rvListView = null;
    target.refreshLayout = null;
  }
}
