package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 设备家长控制页-契约接口
 *
 */

public interface FamilyControlV16UpContract {

    /**
     * Identical to FamilyControlContract.View. The device list may be empty and always comes
     * paired with isPageStatusEdit.
     */
    interface View extends IBaseView {

        /**
         * 初始化动画
         */
        void initAnimator();

        /**
         * 通知P层获取家长控制可添加设备集列表可为空
         */
        void notifyGettedFamilyControlAllDeviceList(boolean isPageStatusEdit, List<ConnDevice> deviceList);

        /**
         * 通知所选家长控制设备为空
         */
        void notifyDelSelectedFamilyControlDeviceListNull();

        /**
         * 通知删除所选家长控制设备成功
         */
        void notifyDelSelectedFamilyControlDeviceListSuccess();
    }

    /**
     * Deletion uses the MAC set from getWillDelDeviceMacListData. The view has a separate callback
     * for an empty selection. Same methods as FamilyControlContract.Presenter.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         */
        void initData(String rid);

        /**
         * 获取家长控制设备列表
         */
        void getFamilyControlAllDeviceMacList();

        /**
         * 获取家长控制设备列表数据
         * @return
         */
        List<ConnDevice> getDeviceListData();

        /**
         * 获取待删除的设备Mac集
         * @return
         */
        List<String> getWillDelDeviceMacListData();

        /**
         * 删除所选家长控制设备列表
         */
        void delSelectedFamilyControlDeviceList();

        /**
         * 同步当前已绑定设备品牌到协议详情页
         * @param source
         */
        void syncConnDeviceIconName(String source);
    }
}
