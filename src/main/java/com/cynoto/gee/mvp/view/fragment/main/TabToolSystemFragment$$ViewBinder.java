/*
 * Binds and clears the single RecyclerView field of TabToolSystemFragment: bind finds
 * rv_tool_system_list_view as a required view and casts it, and unbind sets the field back to
 * null.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class TabToolSystemFragment$$ViewBinder<T extends TabToolSystemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_tool_system_list_view, "field 'rvToolSystemListView'");
    target.rvToolSystemListView = finder.castView(view, R.id.rv_tool_system_list_view, "field 'rvToolSystemListView'");
  }

  @Override public void unbind(T target) {
    target.rvToolSystemListView = null;
  }
}
