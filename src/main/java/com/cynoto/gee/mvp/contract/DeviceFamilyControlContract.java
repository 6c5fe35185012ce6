package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 设备家长控制页-契约接口
 *
 */

public interface DeviceFamilyControlContract {

    /**
     * The rule list may be empty and always comes paired with isPageStatusEdit. There are two limit
     * dialogs: one for the per-device cap and one for the router-wide cap. Deleting with nothing
     * selected has its own callback rather than an error.
     */
    interface View extends IBaseView {

        /**
         * 初始化动画
         */
        void initAnimator();

        /**
         * 通知P层获取设备家长控制列表可为空
         */
        void notifyGettedDeviceFamilyControlRuleList(boolean isPageStatusEdit, List<FamilyControlRule> ruleList);

        /**
         * 刷新设备基础数据展示：头像、别名、开关状态
         */
        void setDeviceBaseData2View();

        /**
         * 显示设备开启防控限制弹框
         */
        void showAddFamilyControlRule2DeviceLimitDialog();

        /**
         * 显示路由防控数量达到上限弹框。
         */
        void showAddFamilyControlRule2RouterLimitDialog();

        /**
         * 通知所选家长控制规则为空
         */
        void notifyDelSelectedFamilyControlRuleListNull();

        /**
         * 通知删除所选家长控制规则成功
         */
        void notifyDelSelectedFamilyControlRuleListSuccess();

        /**
         * 通知公共区域检查是否可以添加家长控制规则失败
         */
        void notifyCheckIsCanAddRuleFail();
    }

    /**
     * checkIsCanAddRule returns its answer directly as a boolean. Start and stop take routerId,
     * mac and ruleId, in that order, even though initData already receives rid and mac. The V16Up
     * contract takes them in the same order.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         * @param mac
         */
        void initData(String rid, String mac);

        /**
         * 检查是否可以添加家长控制规则
         * @return
         */
        boolean checkIsCanAddRule();

        /**
         * 获取家长控制规则列表
         */
        void getDeviceFamilyControlRuleList();

        /**
         * 删除所选家长控制规则列表
         */
        void delSelectedFamilyControlRuleList();

        /**
         * 获取家长控制设备mac地址列表
         */
        void getFamilyControlAllDeviceMacList();

        /**
         * 获取家长控制规则列表数据
         * @return
         */
        List<FamilyControlRule> getRuleListData();

        /**
         * 获取待删除的规则ID集
         * @return
         */
        List<String> getWillDelRuleIdListData();

        /**
         * 启动防控规则
         * @param routerId
         * @param mac
         * @param ruleId
         */
        void startFamilyControlRule(String routerId, String mac,
                                    String ruleId);

        /**
         * 停止防控规则
         * @param routerId
         * @param mac
         * @param ruleId
         */
        void stopFamilyControlRule(String routerId, String mac,
                                   String ruleId);

    }
}
