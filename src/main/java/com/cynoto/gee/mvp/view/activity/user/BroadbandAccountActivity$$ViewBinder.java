package com.cynoto.gee.mvp.view.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;

/**
 * Fills the broadband account screen's fields from the given source.
 */
public class BroadbandAccountActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.user.BroadbandAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in source and be castable to its field's type. The quoted string names the
   * field in case either check fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icv_auto_backup, "field 'icvAutoBackup'");
    target.icvAutoBackup = finder.castView(view, R.id.icv_auto_backup, "field 'icvAutoBackup'");
    view = finder.findRequiredView(source, R.id.sc_autobackup_desc, "field 'scAutobackupDesc'");
    target.scAutobackupDesc = finder.castView(view, R.id.sc_autobackup_desc, "field 'scAutobackupDesc'");
    view = finder.findRequiredView(source, R.id.rv_broadband_account_list_view, "field 'rvBroadbandAccountListView'");
    target.rvBroadbandAccountListView = finder.castView(view, R.id.rv_broadband_account_list_view, "field 'rvBroadbandAccountListView'");
    view = finder.findRequiredView(source, R.id.tv_no_account, "field 'tvNoAccount'");
    target.tvNoAccount = finder.castView(view, R.id.tv_no_account, "field 'tvNoAccount'");
  }

  /**
   * Dropping these references after unbinding means later code sees null rather than views from a
   * layout that is no longer bound.
   */
  @Override public void unbind(T target) {
    target.icvAutoBackup = null;
    target.scAutobackupDesc = null;
    target.rvBroadbandAccountListView = null;
    target.tvNoAccount = null;
  }
}
