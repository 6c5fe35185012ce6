/*
 * Pairs one weekday with a selected flag that defaults to false.
 * FamilyControlRuleModel.getSelectRuleWeekdayList collects the weekdays whose flag is set, keeping
 * their order.
 */
package com.cynoto.domain.model.familycontrol;

import com.cynoto.domain.model.familycontrol.FamilyControlRule.WeekdayEnum;

public class FamilyControlRuleWeekdaySelect {

    private WeekdayEnum weekday;

    private boolean isSelected;

    public WeekdayEnum getWeekday() {
        return weekday;
    }
    public FamilyControlRuleWeekdaySelect setWeekday(WeekdayEnum weekday) {
        this.weekday = weekday;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public FamilyControlRuleWeekdaySelect setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        return this;
    }

}
