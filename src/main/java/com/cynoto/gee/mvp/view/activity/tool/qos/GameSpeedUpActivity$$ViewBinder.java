/*
 * Binds the activity's ten view fields to the views in its layout. bind looks each id up in the
 * source through the finder and casts it to the field's type before storing it on the target.
 * Missing views make findRequiredView fail with a message naming the field. unbind clears the same
 * ten fields, so fields are usable only between the two calls.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class GameSpeedUpActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.qos.GameSpeedUpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_smart_qos_running_tip_mask, "field 'rlSmartQosRunningTipMask'");
        target.rlSmartQosRunningTipMask = finder.castView(view, R.id.rl_smart_qos_running_tip_mask, "field 'rlSmartQosRunningTipMask'");
        view = finder.findRequiredView(source, R.id.tv_smart_qos_running_tip, "field 'tvSmartQosRunningTip'");
        target.tvSmartQosRunningTip = finder.castView(view, R.id.tv_smart_qos_running_tip, "field 'tvSmartQosRunningTip'");
        view = finder.findRequiredView(source, R.id.icv_game_speed_up_status_switch, "field 'icvGameSpeedUpStatusSwitch'");
        target.icvGameSpeedUpStatusSwitch = finder.castView(view, R.id.icv_game_speed_up_status_switch, "field 'icvGameSpeedUpStatusSwitch'");
        view = finder.findRequiredView(source, R.id.tvl_limit_up, "field 'tvlLimitUp'");
        target.tvlLimitUp = finder.castView(view, R.id.tvl_limit_up, "field 'tvlLimitUp'");
        view = finder.findRequiredView(source, R.id.tvl_limit_down, "field 'tvlLimitDown'");
        target.tvlLimitDown = finder.castView(view, R.id.tvl_limit_down, "field 'tvlLimitDown'");
        view = finder.findRequiredView(source, R.id.tv_test_bandwidth, "field 'tvTestBandwidth'");
        target.tvTestBandwidth = finder.castView(view, R.id.tv_test_bandwidth, "field 'tvTestBandwidth'");
        view = finder.findRequiredView(source, R.id.ll_test_bandwidth_layout, "field 'llTestBandwidthLayout'");
        target.llTestBandwidthLayout = finder.castView(view, R.id.ll_test_bandwidth_layout, "field 'llTestBandwidthLayout'");
        view = finder.findRequiredView(source, R.id.tv_manual_set_bandwidth, "field 'tvManualSetBandwidth'");
        target.tvManualSetBandwidth = finder.castView(view, R.id.tv_manual_set_bandwidth, "field 'tvManualSetBandwidth'");
        view = finder.findRequiredView(source, R.id.ll_manual_set_bandwidth_layout, "field 'llManualSetBandwidthLayout'");
        target.llManualSetBandwidthLayout = finder.castView(view, R.id.ll_manual_set_bandwidth_layout, "field 'llManualSetBandwidthLayout'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        target.rlSmartQosRunningTipMask = null;
        target.tvSmartQosRunningTip = null;
        target.icvGameSpeedUpStatusSwitch = null;
        target.tvlLimitUp = null;
        target.tvlLimitDown = null;
        target.tvTestBandwidth = null;
        target.llTestBandwidthLayout = null;
        target.tvManualSetBandwidth = null;
        target.llManualSetBandwidthLayout = null;
        target.rootLayout = null;
    }
}
