/*
 * The day list is built at construction. initData marks the days found in the given rule and
 * pushes the list to an attached view, and getOperateCompleteRule collects the selected days into
 * that rule. getOperateCompleteRule depends on initData having run, because the rule field is
 * assigned nowhere else.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleWeekdaySelect;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.DeviceFamilyControlRuleDaySelectV16UpContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Weekday chooser for one family-control rule (V16Up). It keeps one entry per weekday and writes
 * the chosen days into the rule.
 */
@PerActivity
public class DeviceFamilyControlRuleDaySelectV16UpPresenter extends BasePresenter<DeviceFamilyControlRuleDaySelectV16UpContract.View> implements DeviceFamilyControlRuleDaySelectV16UpContract.Presenter {

    private List<FamilyControlRuleWeekdaySelect> ruleWeekdayList;
    private FamilyControlRule sourceRule;

    @Inject
    DeviceFamilyControlRuleDaySelectV16UpPresenter() {
        initRuleDayList();
    }

    /**
     * Each call discards the current entries and their selections and rebuilds them unselected,
     * one per enum constant in declaration order.
     */
    @Override
    public void initRuleDayList() {
        ruleWeekdayList = new ArrayList<>();
        for (FamilyControlRule.WeekdayEnum item : FamilyControlRule.WeekdayEnum.values()) {
            ruleWeekdayList.add(new FamilyControlRuleWeekdaySelect().setWeekday(item));
        }
    }

    @Override
    public void initData(FamilyControlRule sourceRule) {

        // Passing null edits a new empty rule, and no day is preselected in that case.
        this.sourceRule = (sourceRule == null ? new FamilyControlRule() : sourceRule);

        if (sourceRule != null && sourceRule.getWeekdayEnumList() != null && sourceRule.getWeekdayEnumList().size() != 0) {

            List<FamilyControlRule.WeekdayEnum> sourceRuleDayList = sourceRule.getWeekdayEnumList();

            for (FamilyControlRule.WeekdayEnum source : sourceRuleDayList) {

                if (source == null) {
                    continue;
                }

                // A rule holding the same day twice marks the matching entry twice, which ends the
                // same as once; a null day or entry is skipped, and no entry is ever deselected.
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

        // Without an attached view the marked list is kept but not shown.
        if (view != null) {

            view.notifyGettedRuleWeekdayList(ruleWeekdayList);
        }
    }

    @Override
    public FamilyControlRule getOperateCompleteRule() {

        List<FamilyControlRule.WeekdayEnum> selectRuleDayList = FamilyControlRuleModel.getSelectRuleWeekdayList(ruleWeekdayList);

        // This changes the rule object the caller passed to initData as well as returning it.
        sourceRule.setWeekdayEnumList(selectRuleDayList);

        return sourceRule;
    }
}
