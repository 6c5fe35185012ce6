/*
 * Pairs a view and presenter for choosing the weekdays of one parental control rule. initData
 * takes the FamilyControlRule, initRuleDayList builds the weekday list the view receives, and
 * getOperateCompleteRule returns the finished rule.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleWeekdaySelect;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 设备家长控制规则设置星期页-契约接口
 *
 */

public interface DeviceFamilyControlRuleDaySelectV16UpContract {

    interface View extends IBaseView {

        /**
         * 通知P层
         * @param ruleWeekday
         */
        void notifyGettedRuleWeekdayList(List<FamilyControlRuleWeekdaySelect> ruleWeekday);
    }

    /**
     * Has the same methods as DeviceFamilyControlRuleDaySelectContract.Presenter.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rule
         */
        void initData(FamilyControlRule rule);

        /**
         * 初始化星期选择控件展示数据
         */
        void initRuleDayList();

        /**
         * 当前设备家长控制规则数据已完成设置（已设置好时间段、作用设备集、调整完星期展示列表）
         * @return
         */
        FamilyControlRule getOperateCompleteRule();

    }
}
