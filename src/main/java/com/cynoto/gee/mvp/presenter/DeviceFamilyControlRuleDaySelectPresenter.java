/*
 * Keeps one selectable entry per FamilyControlRule.WeekdayEnum value, marks the entries whose day
 * appears in the rule being edited, shows the list, and later writes the selected days back into
 * that rule. The list is built in the constructor. initData must run before
 * getOperateCompleteRule, since only initData sets the rule that receives the days.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleWeekdaySelect;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.DeviceFamilyControlRuleDaySelectContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class DeviceFamilyControlRuleDaySelectPresenter extends BasePresenter<DeviceFamilyControlRuleDaySelectContract.View> implements DeviceFamilyControlRuleDaySelectContract.Presenter {

    private List<FamilyControlRuleWeekdaySelect> ruleWeekdayList;
    private FamilyControlRule sourceRule;

    @Inject
    DeviceFamilyControlRuleDaySelectPresenter() {
        initRuleDayList();
    }

    @Override
    public void initRuleDayList() {
        ruleWeekdayList = new ArrayList<>();
        for (FamilyControlRule.WeekdayEnum item : FamilyControlRule.WeekdayEnum.values()) {
            ruleWeekdayList.add(new FamilyControlRuleWeekdaySelect().setWeekday(item));
        }
    }

    @Override
    public void initData(FamilyControlRule sourceRule) {

        // A null rule becomes a new empty one, giving getOperateCompleteRule an object to write
        // into; the check below tests the parameter, so nothing is marked in that case.
        this.sourceRule = (sourceRule == null ? new FamilyControlRule() : sourceRule);

        if (sourceRule != null && sourceRule.getWeekdayEnumList() != null && sourceRule.getWeekdayEnumList().size() != 0) {

            List<FamilyControlRule.WeekdayEnum> sourceRuleDayList = sourceRule.getWeekdayEnumList();

            for (FamilyControlRule.WeekdayEnum source : sourceRuleDayList) {

                if (source == null) {
                    continue;
                }

                // Entries are only ever set to selected here, never cleared, so a second initData
                // keeps the days marked by the first.
                for (FamilyControlRuleWeekdaySelect item : ruleWeekdayList) {

                    if (item == null) {
                        continue;
                    }

                    if (item.getWeekday() == source) {
                        item.setSelected(true);
                    }
                }
            }
        }

        if (view != null) {

            view.notifyGettedRuleWeekdayList(ruleWeekdayList);
        }
    }

    @Override
    public FamilyControlRule getOperateCompleteRule() {

        // The returned rule is the same object initData received or created, now holding the
        // selected days.
        List<FamilyControlRule.WeekdayEnum> selectRuleDayList = FamilyControlRuleModel.getSelectRuleWeekdayList(ruleWeekdayList);

        sourceRule.setWeekdayEnumList(selectRuleDayList);

        return sourceRule;
    }
}
