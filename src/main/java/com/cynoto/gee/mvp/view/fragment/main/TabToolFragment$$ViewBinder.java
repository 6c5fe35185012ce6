/*
 * Connects TabToolFragment's six view fields to the inflated layout and clears them again. bind
 * finds each view by its resource id in the given source, casts it to the field's declared type
 * and assigns it to the target. unbind sets the same six fields back to null. The fragment can
 * only use these fields between the two calls.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;

/**
 * TabToolFragment ViewBinder 类
 */
public class TabToolFragment$$ViewBinder<T extends TabToolFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats every id as mandatory. The quoted field name is the text ButterKnife
    // puts in its error when the view is absent or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'mTitle'");
    target.mTitle = (CommonTitleBar) finder.castView(view, R.id.nav, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.rv_tab_tool_frag_quicktools, "field 'mQuickToolsView'");
    target.mQuickToolsView = (RecyclerView) finder.castView(view, R.id.rv_tab_tool_frag_quicktools, "field 'mQuickToolsView'");
    view = (View) finder.findRequiredView(source, R.id.rv_tab_tool_frag_systools, "field 'mSysToolsView'");
    target.mSysToolsView = (RecyclerView) finder.castView(view, R.id.rv_tab_tool_frag_systools, "field 'mSysToolsView'");
    view = (View) finder.findRequiredView(source, R.id.rl_tab_tool_frag_systoolcontrainer, "field 'systoolcontrainer'");
    target.systoolcontrainer = (RelativeLayout) finder.castView(view, R.id.rl_tab_tool_frag_systoolcontrainer, "field 'systoolcontrainer'");
    view = (View) finder.findRequiredView(source, R.id.tll_tab_tool_frag_quicktool_contrainer, "field 'quicktoolContrainer'");
    target.quicktoolContrainer = (LinearLayout) finder.castView(view, R.id.tll_tab_tool_frag_quicktool_contrainer, "field 'quicktoolContrainer'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_tool_grag_quicktool_edit, "field 'mAddAndEdit'");
    target.mAddAndEdit = (TextView) finder.castView(view, R.id.tv_tab_tool_grag_quicktool_edit, "field 'mAddAndEdit'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the order bind set them. After this call, any use of these fields in
    // the fragment sees null.
    target.mTitle = null;
    target.mQuickToolsView = null;
    target.mSysToolsView = null;
    target.systoolcontrainer = null;
    target.quicktoolContrainer = null;
    target.mAddAndEdit = null;
  }
}
