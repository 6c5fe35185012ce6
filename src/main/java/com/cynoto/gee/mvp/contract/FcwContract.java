/*
 * Pairs a view and presenter for a router's Fcw page. After initData with the router id, the
 * presenter fetches the mode, the notify switch status and the intercept counts, and each result
 * comes back through its own view callback. Turning the switch on or off has separate success and
 * failure callbacks.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.FcwData;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 设备Fcw页-契约接口
 *
 */

public interface FcwContract {

    /**
     * Intercept data comes as FcwData through one count callback and three setters, one each for
     * stranger, password warning and unknown join.
     */
    interface View extends IBaseView{

        /**
         * 通知FcwMode已被成功获取
         */
        void notifyGettedFcwMode(boolean isWhiteListRunning);

        /**
         * 通知FcwNotifySwitchStatus已被成功获取
         */
        void notifyGettedFcwNotifySwitchStatus(boolean fcwNotifyStatus);

        /**
         * 通知Fcw拦截数据已被成功获取
         */
        void notifyGettedFcwInterceptCount(FcwData fcwData);

        /**
         * 设置陌生人intercept数据
         */
        void setFcwInterceptStrangerData(FcwData fcwData);

        /**
         * 设置可疑密码警告intercept数据
         */
        void setFcwInterceptTwxPasswordWaringData(FcwData fcwData);

        /**
         * 设置未知加入警告intercept数据
         */
        void setFcwInterceptUnknownJoinWaringData(FcwData fcwData);

        /**
         * 通知Fcw陌生人通知开关已开启成功
         */
        void notifySetFcwNotifySwitchStatusOpenSuccess();

        /**
         * 通知Fcw陌生人通知开关已开启失败
         */
        void notifySetFcwNotifySwitchStatusOpenFail();

        /**
         * 通知Fcw陌生人通知开关已关闭成功
         */
        void notifySetFcwNotifySwitchStatusCloseSuccess();

        /**
         * 通知Fcw陌生人通知开关已关闭失败
         */
        void notifySetFcwNotifySwitchStatusCloseFail();
    }

    /**
     * setFcwNotifySwitchStatus takes one boolean, while the view has four callbacks for its
     * result, split by open or close and by success or failure.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         */
        void initData(String rid);

        /**
         * 获取fcw mode状态
         */
        void getFcwMode();

        /**
         * 获取fcw通知开关状态
         */
        void getFcwNotifySwitchStatus();

        /**
         * 设置fcw开关状态
         * @param isOpen
         */
        void setFcwNotifySwitchStatus(boolean isOpen);

        /**
         * 展示Fcw拦截信息
         */
        void getFcwInterceptCount();
    }
}
