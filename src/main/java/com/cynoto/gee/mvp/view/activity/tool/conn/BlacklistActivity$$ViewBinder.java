/*
 * Ties the three blacklist screen views to the activity's fields. bind looks each one up by id in
 * the given source, casts it to the field's type and stores it. unbind clears the same fields so
 * the activity stops holding view references. The quoted field names are passed to the finder only
 * as descriptions for its error reporting.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynoto.R;

public class BlacklistActivity$$ViewBinder<T extends BlacklistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_blacklist_list_view, "field 'rvBlacklistListView'");
    target.rvBlacklistListView = (RecyclerView) finder.castView(view, R.id.rv_blacklist_list_view, "field 'rvBlacklistListView'");
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = (View) finder.findRequiredView(source, R.id.ll_blacklist_null, "field 'llBlacklistNull'");
    target.llBlacklistNull = (LinearLayout) finder.castView(view, R.id.ll_blacklist_null, "field 'llBlacklistNull'");
  }

  @Override public void unbind(T target) {
    target.rvBlacklistListView = null;
    target.btnCommit = null;
    target.llBlacklistNull = null;
  }
}
