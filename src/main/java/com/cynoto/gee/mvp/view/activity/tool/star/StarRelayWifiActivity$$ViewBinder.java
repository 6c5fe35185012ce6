/*
 * Looks up three views by resource id in the source and stores them in the activity's description
 * text, loading bar and list fields, each cast to its field's type. unbind sets the same three
 * fields back to null so the activity no longer holds the views.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class StarRelayWifiActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.star.StarRelayWifiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field label goes into the error ButterKnife raises when this id is missing from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_star_relay_desc, "field 'tvStarRelayDesc'");
    target.tvStarRelayDesc = finder.castView(view, R.id.tv_star_relay_desc, "field 'tvStarRelayDesc'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.rcv_access_point_list_view, "field 'rcvListView'");
    target.rcvListView = finder.castView(view, R.id.rcv_access_point_list_view, "field 'rcvListView'");
  }

  @Override public void unbind(T target) {
    target.tvStarRelayDesc = null;
    target.pbLoading = null;
    target.rcvListView = null;
  }
}
