/*
 * Binds the four views of the add-to-list screen onto its activity's fields and clears them again.
 * bind looks up each id in the given source with findRequiredView, whose text argument names the
 * field in its error message, and then casts the view to the field's type. unbind sets the same
 * four fields back to null so the activity stops holding the views.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class AddMore2BlackWhiteListActivity$$ViewBinder<T extends AddMore2BlackWhiteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_data_list_list_view, "field 'rvDataListListView'");
    target.rvDataListListView = (RecyclerView) finder.castView(view, R.id.rv_data_list_list_view, "field 'rvDataListListView'");
    view = finder.findRequiredView(source, R.id.rl_add_more_commit_layout, "field 'rlAddMoreCommitLayout'");
    target.rlAddMoreCommitLayout = (RelativeLayout) finder.castView(view, R.id.rl_add_more_commit_layout, "field 'rlAddMoreCommitLayout'");
    view = finder.findRequiredView(source, R.id.ll_data_list_null_mask, "field 'llDataListNullMask'");
    target.llDataListNullMask = (LinearLayout) finder.castView(view, R.id.ll_data_list_null_mask, "field 'llDataListNullMask'");
    view = finder.findRequiredView(source, R.id.tv_data_list_null, "field 'tvDataListNull'");
    target.tvDataListNull = (TextView) finder.castView(view, R.id.tv_data_list_null, "field 'tvDataListNull'");
  }

  /**
   * After this call the activity's view fields are null and must not be touched until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.rvDataListListView = null;
    target.rlAddMoreCommitLayout = null;
    target.llDataListNullMask = null;
    target.tvDataListNull = null;
  }
}
