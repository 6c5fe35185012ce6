/*
 * ButterKnife binder for WifiTimerView. bind resolves the subtitle cell, the switch cell, three
 * time cells, the info container and the root layout by id and assigns them to the target's
 * fields, and unbind sets the same seven fields back to null.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class WifiTimerView$$ViewBinder<T extends WifiTimerView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field description if the id is missing from the
        // inflated layout. castView then converts the view to the field's type, such as
        // SubtitleCell or ItemCellView.
        view = finder.findRequiredView(source, R.id.sc_wifi_title, "field 'scWifiTitle'");
        target.scWifiTitle = finder.castView(view, R.id.sc_wifi_title, "field 'scWifiTitle'");
        view = finder.findRequiredView(source, R.id.icv_wifi_timer_switch, "field 'icvWifiTimerSwitch'");
        target.icvWifiTimerSwitch = finder.castView(view, R.id.icv_wifi_timer_switch, "field 'icvWifiTimerSwitch'");
        view = finder.findRequiredView(source, R.id.ll_wifi_timer_info_set_layout, "field 'llWifiTimerInfoSetLayout'");
        target.llWifiTimerInfoSetLayout = finder.castView(view, R.id.ll_wifi_timer_info_set_layout, "field 'llWifiTimerInfoSetLayout'");
        view = finder.findRequiredView(source, R.id.icv_wifi_timer_open_time, "field 'icvWifiTimerOpenTime'");
        target.icvWifiTimerOpenTime = finder.castView(view, R.id.icv_wifi_timer_open_time, "field 'icvWifiTimerOpenTime'");
        view = finder.findRequiredView(source, R.id.icv_wifi_timer_close_time, "field 'icvWifiTimerCloseTime'");
        target.icvWifiTimerCloseTime = finder.castView(view, R.id.icv_wifi_timer_close_time, "field 'icvWifiTimerCloseTime'");
        view = finder.findRequiredView(source, R.id.icv_wifi_timer_work_time, "field 'icvWifiTimerWorkTime'");
        target.icvWifiTimerWorkTime = finder.castView(view, R.id.icv_wifi_timer_work_time, "field 'icvWifiTimerWorkTime'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released; any later use of these fields after
        // unbinding fails with a NullPointerException instead of reaching old views.
        target.scWifiTitle = null;
        target.icvWifiTimerSwitch = null;
        target.llWifiTimerInfoSetLayout = null;
        target.icvWifiTimerOpenTime = null;
        target.icvWifiTimerCloseTime = null;
        target.icvWifiTimerWorkTime = null;
        target.rootLayout = null;
    }
}
