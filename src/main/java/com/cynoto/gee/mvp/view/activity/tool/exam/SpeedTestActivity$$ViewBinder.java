/*
 * Connects the six view fields of SpeedTestActivity to views in its layout and clears them again.
 * bind finds each view by id with findRequiredView, casts it to the field's type with castView and
 * stores it on the target. unbind sets the same six fields back to null, so bind has to run before
 * the activity reads any of them.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class SpeedTestActivity$$ViewBinder<T extends SpeedTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails when no view has the id, and the description string names
   * the field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.speed_test_top_view, "field 'speedTestTopView'");
    target.speedTestTopView = finder.castView(view, R.id.speed_test_top_view, "field 'speedTestTopView'");
    view = finder.findRequiredView(source, R.id.speed_test_dashboard_view, "field 'speedTestDashboardView'");
    target.speedTestDashboardView = finder.castView(view, R.id.speed_test_dashboard_view, "field 'speedTestDashboardView'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_speed_unit, "field 'tvSpeedUnit'");
    target.tvSpeedUnit = finder.castView(view, R.id.tv_speed_unit, "field 'tvSpeedUnit'");
    view = finder.findRequiredView(source, R.id.btn_speed_test_submit, "field 'btnSpeedTestSubmit'");
    target.btnSpeedTestSubmit = finder.castView(view, R.id.btn_speed_test_submit, "field 'btnSpeedTestSubmit'");
    view = finder.findRequiredView(source, R.id.tv_speed_test_prepare, "field 'tvSpeedTestPrepare'");
    target.tvSpeedTestPrepare = finder.castView(view, R.id.tv_speed_test_prepare, "field 'tvSpeedTestPrepare'");
  }

  /**
   * Once this runs, later callbacks such as the delayed text clear in notifySpeedTestFinish see
   * null fields, which is why that code checks them.
   */
  @Override public void unbind(T target) {
    target.speedTestTopView = null;
    target.speedTestDashboardView = null;
    target.tvSpeed = null;
    target.tvSpeedUnit = null;
    target.btnSpeedTestSubmit = null;
    target.tvSpeedTestPrepare = null;
  }
}
