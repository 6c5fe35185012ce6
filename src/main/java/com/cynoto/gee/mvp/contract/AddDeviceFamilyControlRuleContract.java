/*
 * Contract for putting a device MAC under a family control rule. The presenter is set up with a
 * rid and MAC and keeps a source FamilyControlRule with a getter and a setter. It can create that
 * rule or retry creating it. The view gets the rule back on each day, start or stop refresh, and
 * takes argument-free prompts for missing fields.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface AddDeviceFamilyControlRuleContract {

    public interface View extends IBaseView {

        void notifySourceRuleInited(FamilyControlRule familyControlRule);

        void notifyFamilyControlRuleSuccess();

        void refreshRuleDayData(FamilyControlRule familyControlRule);

        void refreshRuleStartTime(FamilyControlRule familyControlRule);

        void refreshRuleStopTime(FamilyControlRule familyControlRule);

        void notifyNeedSetRuleStartTime();

        void notifyNeedSetRuleStopTime();

        void notifyNeedSetRultStopTimeAfterStopTime();

        void notifyNeedSetRuleWeekday();

    }


    public interface Presenter {

        /**
         * An empty rid means the current router.
         */
        void initData(String rid, String deviceMac);

        FamilyControlRule getSourceRule();

        void setSourceRule(FamilyControlRule sourceRule);

        void initSourceRuleData();

        void addMac2FamilyControlRule();

        void createFamilyControlRule();

        void retryCreateFamilyControlRule();

    }
}
