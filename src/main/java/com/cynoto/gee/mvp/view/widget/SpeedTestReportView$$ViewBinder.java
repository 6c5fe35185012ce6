/*
 * Connects SpeedTestReportView's widget fields to views found by id in its inflated layout, and
 * clears them again. bind looks up each id with findRequiredView and casts the result to the
 * field's type. The quoted field name goes into ButterKnife's error message if an id is missing.
 * unbind nulls every field that bind set.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class SpeedTestReportView$$ViewBinder<T extends SpeedTestReportView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_operator_name, "field 'tvOperatorName'");
        target.tvOperatorName = finder.castView(view, R.id.tv_operator_name, "field 'tvOperatorName'");
        view = finder.findRequiredView(source, R.id.tv_bandwidth_desc, "field 'tvBandwidthDesc'");
        target.tvBandwidthDesc = finder.castView(view, R.id.tv_bandwidth_desc, "field 'tvBandwidthDesc'");
        view = finder.findRequiredView(source, R.id.tv_bandwidth_ability, "field 'tvBandwidthAbility'");
        target.tvBandwidthAbility = finder.castView(view, R.id.tv_bandwidth_ability, "field 'tvBandwidthAbility'");
        view = finder.findRequiredView(source, R.id.speed_test_report_chart, "field 'speedTestReportChart'");
        target.speedTestReportChart = finder.castView(view, R.id.speed_test_report_chart, "field 'speedTestReportChart'");
        view = finder.findRequiredView(source, R.id.tv_router_model_name, "field 'tvRouterModelName'");
        target.tvRouterModelName = finder.castView(view, R.id.tv_router_model_name, "field 'tvRouterModelName'");
        view = finder.findRequiredView(source, R.id.rl_speed_up_layout, "field 'rlSpeedUpLayout'");
        target.rlSpeedUpLayout = finder.castView(view, R.id.rl_speed_up_layout, "field 'rlSpeedUpLayout'");
        view = finder.findRequiredView(source, R.id.iv_speed_up, "field 'ivSpeedUp'");
        target.ivSpeedUp = finder.castView(view, R.id.iv_speed_up, "field 'ivSpeedUp'");
        // vCancel is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.v_cancel, "field 'vCancel'");
        target.vCancel = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the view tree. Any setter on the target that
        // touches one of these fields would fail after unbind.
        target.tvOperatorName = null;
        target.tvBandwidthDesc = null;
        target.tvBandwidthAbility = null;
        target.speedTestReportChart = null;
        target.tvRouterModelName = null;
        target.rlSpeedUpLayout = null;
        target.ivSpeedUp = null;
        target.vCancel = null;
    }
}
