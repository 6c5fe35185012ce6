/*
 * Declares a page contract whose view is notified with a FamilyControlRule when it has been
 * initialized; the presenter declares no methods.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 设备家长控制规则数据初始化页-契约接口
 *
 */

public interface FamilyControlConfigInitPageContract {

    interface View extends IBaseView {

        /**
         * 通知P层数据初始化完成
         */
        void notifySourceRuleInited(FamilyControlRule rule);
    }

    interface Presenter {}
}
