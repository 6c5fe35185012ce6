/*
 * Links the rule activity's three ItemCellView fields to the views with the matching ids in the
 * inflated layout, and sets those fields back to null on unbind.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.view.View;

import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class AddDeviceFamilyControlRuleActivity$$ViewBinder<T extends AddDeviceFamilyControlRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source; the quoted field name is only
    // text for that error.
    view = finder.findRequiredView(source, R.id.icv_add_rule_time_start, "field 'icvAddRuleTimeStart'");
    target.icvAddRuleTimeStart = finder.castView(view, R.id.icv_add_rule_time_start, "field 'icvAddRuleTimeStart'");
    view = finder.findRequiredView(source, R.id.icv_add_rule_time_stop, "field 'icvAddRuleTimeStop'");
    target.icvAddRuleTimeStop = finder.castView(view, R.id.icv_add_rule_time_stop, "field 'icvAddRuleTimeStop'");
    view = finder.findRequiredView(source, R.id.icv_add_rule_repeat_day, "field 'icvAddRuleRepeatDay'");
    target.icvAddRuleRepeatDay = finder.castView(view, R.id.icv_add_rule_repeat_day, "field 'icvAddRuleRepeatDay'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind keeps the activity from holding on to its old views.
    target.icvAddRuleTimeStart = null;
    target.icvAddRuleTimeStop = null;
    target.icvAddRuleRepeatDay = null;
  }
}
