/*
 * Connects the seven view fields of BlackWhiteListFragment to views in its layout, and later
 * releases them. bind looks up each id in the given source, casts the found view to the field's
 * type and stores it on the target. unbind sets the same fields back to null, so bind must run
 * before the fragment touches any of them.
 */
package com.cynoto.gee.mvp.view.fragment.tool.blackwhitelist;

import android.view.View;

import com.cynoto.R;

public class BlackWhiteListFragment$$ViewBinder<T extends com.cynoto.gee.mvp.view.fragment.tool.blackwhitelist.BlackWhiteListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_data_list_list_view, "field 'rvDataListListView'");
    target.rvDataListListView = finder.castView(view, R.id.rv_data_list_list_view, "field 'rvDataListListView'");
    view = finder.findRequiredView(source, R.id.rl_add_more_layout, "field 'rlAddMoreLayout'");
    target.rlAddMoreLayout = finder.castView(view, R.id.rl_add_more_layout, "field 'rlAddMoreLayout'");
    view = finder.findRequiredView(source, R.id.rl_del_macs_layout, "field 'rlDelMacsLayout'");
    target.rlDelMacsLayout = finder.castView(view, R.id.rl_del_macs_layout, "field 'rlDelMacsLayout'");
    view = finder.findRequiredView(source, R.id.tv_del_macs, "field 'tvDelMacs'");
    target.tvDelMacs = finder.castView(view, R.id.tv_del_macs, "field 'tvDelMacs'");
    view = finder.findRequiredView(source, R.id.ll_data_list_null_mask, "field 'llDataListNullMask'");
    target.llDataListNullMask = finder.castView(view, R.id.ll_data_list_null_mask, "field 'llDataListNullMask'");
    view = finder.findRequiredView(source, R.id.iv_data_list_null, "field 'ivDataListNull'");
    target.ivDataListNull = finder.castView(view, R.id.iv_data_list_null, "field 'ivDataListNull'");
    view = finder.findRequiredView(source, R.id.tv_data_list_null, "field 'tvDataListNull'");
    target.tvDataListNull = finder.castView(view, R.id.tv_data_list_null, "field 'tvDataListNull'");
  }

  @Override public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to views after they are torn
    // down; the order matches bind.
    target.rvDataListListView = null;
    target.rlAddMoreLayout = null;
    target.rlDelMacsLayout = null;
    target.tvDelMacs = null;
    target.llDataListNullMask = null;
    target.ivDataListNull = null;
    target.tvDataListNull = null;
  }
}
