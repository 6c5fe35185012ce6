/*
 * Binds the day-list RecyclerView of the day-select screen to the activity field, failing with the
 * quoted field description if the id is not found in the source. unbind clears that field again so
 * the view is not held after the screen's layout is released.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;

public class DeviceFamilyControlRuleDaySelectV16UpActivity$$ViewBinder<T extends DeviceFamilyControlRuleDaySelectV16UpActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_family_control_rule_day_list_view_v16_up, "field 'rvFamilyControlRuleDayListView'");
        target.rvFamilyControlRuleDayListView = (RecyclerView) finder.castView(view, R.id.rv_family_control_rule_day_list_view_v16_up, "field 'rvFamilyControlRuleDayListView'");
    }

    @Override public void unbind(T target) {
        target.rvFamilyControlRuleDayListView = null;
    }
}
