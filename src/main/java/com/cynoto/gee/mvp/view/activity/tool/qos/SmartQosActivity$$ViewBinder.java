/*
 * Copies each view that the activity's layout marks with an ID into the matching field of a
 * SmartQosActivity, and clears those fields again. bind looks up each of eleven IDs in source
 * through the finder, casts the view to its field's type and assigns it. unbind sets the same
 * eleven fields back to null so the target no longer holds the views. bind must run after the
 * layout is inflated, because every lookup is required.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;

public class SmartQosActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.qos.SmartQosActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls follows one pattern: findRequiredView fails with the quoted field
    // description if the ID is absent, then castView checks that the view has the field's type.
    // Reusing the single view local across all lookups keeps each pair independent of the others.
    view = (View) finder.findRequiredView(source, R.id.rl_game_speed_up_running_tip_mask, "field 'rlGameSpeedUpRuningTipMask'");
    target.rlGameSpeedUpRuningTipMask = (RelativeLayout) finder.castView(view, R.id.rl_game_speed_up_running_tip_mask, "field 'rlGameSpeedUpRuningTipMask'");
    view = (View) finder.findRequiredView(source, R.id.tv_game_speep_up_running_tip, "field 'tvGameSpeepUpRunningTip'");
    target.tvGameSpeepUpRunningTip = (TextView) finder.castView(view, R.id.tv_game_speep_up_running_tip, "field 'tvGameSpeepUpRunningTip'");
    view = (View) finder.findRequiredView(source, R.id.icv_smart_qos_status, "field 'icvSmartQosStatusSwitch'");
    target.icvSmartQosStatusSwitch = (ItemCellView) finder.castView(view, R.id.icv_smart_qos_status, "field 'icvSmartQosStatusSwitch'");
    view = (View) finder.findRequiredView(source, R.id.icv_smart_qos_mode_select, "field 'icvSmartQosModeSelect'");
    target.icvSmartQosModeSelect = (ItemCellView) finder.castView(view, R.id.icv_smart_qos_mode_select, "field 'icvSmartQosModeSelect'");
    view = (View) finder.findRequiredView(source, R.id.tvl_limit_up, "field 'tvlLimitUp'");
    target.tvlLimitUp = (TextViewLabel) finder.castView(view, R.id.tvl_limit_up, "field 'tvlLimitUp'");
    view = (View) finder.findRequiredView(source, R.id.tvl_limit_down, "field 'tvlLimitDown'");
    target.tvlLimitDown = (TextViewLabel) finder.castView(view, R.id.tvl_limit_down, "field 'tvlLimitDown'");
    view = (View) finder.findRequiredView(source, R.id.tv_test_bandwidth, "field 'tvTestBandwidth'");
    target.tvTestBandwidth = (TextView) finder.castView(view, R.id.tv_test_bandwidth, "field 'tvTestBandwidth'");
    view = (View) finder.findRequiredView(source, R.id.ll_test_bandwidth_layout, "field 'llTestBandwidthLayout'");
    target.llTestBandwidthLayout = (LinearLayout) finder.castView(view, R.id.ll_test_bandwidth_layout, "field 'llTestBandwidthLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_manual_set_bandwidth, "field 'tvManualSetBandwidth'");
    target.tvManualSetBandwidth = (TextView) finder.castView(view, R.id.tv_manual_set_bandwidth, "field 'tvManualSetBandwidth'");
    view = (View) finder.findRequiredView(source, R.id.ll_manual_set_bandwidth_layout, "field 'llManualSetBandwidthLayout'");
    target.llManualSetBandwidthLayout = (LinearLayout) finder.castView(view, R.id.ll_manual_set_bandwidth_layout, "field 'llManualSetBandwidthLayout'");
    // rootLayout is bound last, but the order has no effect because each field is assigned from
    // its own lookup.
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // The eleven fields cleared here match the eleven assigned in bind, so a field added to one
    // method must be added to the other.
    target.rlGameSpeedUpRuningTipMask = null;
    target.tvGameSpeepUpRunningTip = null;
    target.icvSmartQosStatusSwitch = null;
    target.icvSmartQosModeSelect = null;
    target.tvlLimitUp = null;
    target.tvlLimitDown = null;
    target.tvTestBandwidth = null;
    target.llTestBandwidthLayout = null;
    target.tvManualSetBandwidth = null;
    target.llManualSetBandwidthLayout = null;
    target.rootLayout = null;
  }
}
