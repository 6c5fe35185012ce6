/*
 * Connects the four view fields of SpeedUpActivity to views in its layout by resource id, and
 * clears them again. bind looks up each id in the source, casts the view to the field's declared
 * widget type and assigns it to the target. unbind sets the same four fields back to null. The
 * quoted field text passed with each id names the field in the lookup and cast calls.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.SimpleRecyclerView;

public class SpeedUpActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.qos.SpeedUpActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so an id absent from the source fails the bind instead of
     * leaving the field null. castView then narrows the plain View to the widget class the
     * activity declares for that field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_speed_up_device_list_view, "field 'rvSpeedUpDeviceListView'");
        target.rvSpeedUpDeviceListView = (SimpleRecyclerView) finder.castView(view, R.id.rv_speed_up_device_list_view, "field 'rvSpeedUpDeviceListView'");

        view = (View) finder.findRequiredView(source, R.id.ll_speed_up_null_layout, "field 'llSpeedUpNullLayout'");
        target.llSpeedUpNullLayout = (LinearLayout) finder.castView(view, R.id.ll_speed_up_null_layout, "field 'llSpeedUpNullLayout'");

        view = (View) finder.findRequiredView(source, R.id.rl_game_speed_up_running_tip_mask, "field 'rlGameSpeedUpRuningTipMask'");
        target.rlGameSpeedUpRuningTipMask = (RelativeLayout) finder.castView(view, R.id.rl_game_speed_up_running_tip_mask, "field 'rlGameSpeedUpRuningTipMask'");

        view = (View) finder.findRequiredView(source, R.id.tv_game_speep_up_running_tip, "field 'tvGameSpeepUpRunningTip'");
        target.tvGameSpeepUpRunningTip = (TextView) finder.castView(view, R.id.tv_game_speep_up_running_tip, "field 'tvGameSpeepUpRunningTip'");
    }

    /**
     * Nulls every field that bind assigned, so the target no longer holds references to these
     * views once it is unbound.
     */
    @Override
    public void unbind(T target) {

        target.rvSpeedUpDeviceListView = null;
        target.llSpeedUpNullLayout = null;
        target.rlGameSpeedUpRuningTipMask = null;
        target.tvGameSpeepUpRunningTip = null;
    }
}
