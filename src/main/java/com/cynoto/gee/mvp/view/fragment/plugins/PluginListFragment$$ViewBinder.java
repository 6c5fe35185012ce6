/*
 * Binds the fragment's mPlugins field to the RecyclerView with id rcv_plugin_list_plugins when the
 * view is bound, and clears the field again on unbind.
 */
package com.cynoto.gee.mvp.view.fragment.plugins;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class PluginListFragment$$ViewBinder<T extends PluginListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, instead of leaving mPlugins
    // null.
    view = finder.findRequiredView(source, R.id.rcv_plugin_list_plugins, "field 'mPlugins'");
    target.mPlugins = finder.castView(view, R.id.rcv_plugin_list_plugins, "field 'mPlugins'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the old view tree be freed while the fragment object lives on.
    target.mPlugins = null;
  }
}
