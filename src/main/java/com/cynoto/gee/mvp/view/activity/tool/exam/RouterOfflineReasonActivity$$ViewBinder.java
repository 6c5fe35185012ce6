/*
 * Links the reason screen's text view and its two buttons to views found by id, and clears them on
 * unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class RouterOfflineReasonActivity$$ViewBinder<T extends RouterOfflineReasonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All three lookups are required, so the layout must hold each id or bind throws with the quoted
   * field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_router_offline_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_router_offline_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.btn_solution, "field 'btnSolution'");
    target.btnSolution = finder.castView(view, R.id.btn_solution, "field 'btnSolution'");
    view = finder.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback'");
    target.btnFeedback = finder.castView(view, R.id.btn_feedback, "field 'btnFeedback'");
  }

  /**
   * Clears the same three fields that bind set, releasing the views.
   */
  @Override public void unbind(T target) {
    target.tvReason = null;
    target.btnSolution = null;
    target.btnFeedback = null;
  }
}
