/*
 * Binds the relay check screen's views onto the activity's fields by id, and clears them again on
 * unbind. bind must run before the activity reads any of these fields, and after unbind they are
 * null.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class StarRelayCheckActivity$$ViewBinder<T extends StarRelayCheckActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and puts the quoted
    // description in its message. A layout that lacks any of these ids therefore fails at bind
    // time.
    view = finder.findRequiredView(source, R.id.tv_star_ssid, "field 'tvStarSsid'");
    target.tvStarSsid = finder.castView(view, R.id.tv_star_ssid, "field 'tvStarSsid'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.tv_count_down_time, "field 'tvCountDownTime'");
    target.tvCountDownTime = finder.castView(view, R.id.tv_count_down_time, "field 'tvCountDownTime'");
  }

  @Override public void unbind(T target) {
    target.tvStarSsid = null;
    target.btnRetry = null;
    target.btnFinish = null;
    target.tvCountDownTime = null;
  }
}
