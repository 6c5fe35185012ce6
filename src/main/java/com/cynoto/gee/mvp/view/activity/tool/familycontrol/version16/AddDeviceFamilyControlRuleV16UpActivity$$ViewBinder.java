/*
 * Connects the three row views of the add-rule screen to the activity's fields and releases them
 * again. bind looks up each id in the source, failing with the quoted field description if that
 * view is absent, then casts it to the field's type and stores it. unbind clears the same three
 * fields.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class AddDeviceFamilyControlRuleV16UpActivity$$ViewBinder<T extends AddDeviceFamilyControlRuleV16UpActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icv_add_rule_time_start_v16_up, "field 'icvAddRuleTimeStart'");
        target.icvAddRuleTimeStart = finder.castView(view, R.id.icv_add_rule_time_start_v16_up, "field 'icvAddRuleTimeStart'");
        view = finder.findRequiredView(source, R.id.icv_add_rule_time_stop_v16_up, "field 'icvAddRuleTimeStop'");
        target.icvAddRuleTimeStop = finder.castView(view, R.id.icv_add_rule_time_stop_v16_up, "field 'icvAddRuleTimeStop'");
        view = finder.findRequiredView(source, R.id.icv_add_rule_repeat_day_v16_up, "field 'icvAddRuleRepeatDay'");
        target.icvAddRuleRepeatDay = finder.castView(view, R.id.icv_add_rule_repeat_day_v16_up, "field 'icvAddRuleRepeatDay'");
    }

    /**
     * Clearing the fields means the activity no longer points at views from a layout that has been
     * released.
     */
    @Override public void unbind(T target) {
        target.icvAddRuleTimeStart = null;
        target.icvAddRuleTimeStop = null;
        target.icvAddRuleRepeatDay = null;
    }
}
