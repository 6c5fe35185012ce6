/*
 * Connects the three @Bind fields of TabToolShortcutFragment to the views with matching ids in the
 * inflated layout, and clears them again. bind looks up each id in source and casts it to the
 * field's type, and unbind sets all three fields to null.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class TabToolShortcutFragment$$ViewBinder<T extends TabToolShortcutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes bind fail rather than
    // leave a field null.
    view = finder.findRequiredView(source, R.id.tv_quick_tool_edit, "field 'tvQuickToolEdit'");
    target.tvQuickToolEdit = finder.castView(view, R.id.tv_quick_tool_edit, "field 'tvQuickToolEdit'");
    view = finder.findRequiredView(source, R.id.rv_tool_shortcut_list_view, "field 'rvToolShortcutListView'");
    target.rvToolShortcutListView = finder.castView(view, R.id.rv_tool_shortcut_list_view, "field 'rvToolShortcutListView'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.tvQuickToolEdit = null;
    target.rvToolShortcutListView = null;
    target.rootLayout = null;
  }
}
