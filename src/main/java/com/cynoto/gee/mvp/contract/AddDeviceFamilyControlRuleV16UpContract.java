/*
 * Every signature matches the plain family control rule contract. Because this is a distinct type,
 * an implementation of one contract does not satisfy the other, so each screen binds to its own
 * pair of view and presenter.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Same methods as the plain rule contract.
 */
public interface AddDeviceFamilyControlRuleV16UpContract {

    public interface View extends IBaseView {

        /**
         * The refresh callbacks carry the whole rule, while the four notifyNeed prompts take no
         * argument; the method chosen is the only sign of which field is missing.
         */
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
