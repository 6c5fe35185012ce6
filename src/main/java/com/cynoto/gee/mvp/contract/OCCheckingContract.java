package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.occhecking.CheckingItem;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * Title:com.cynoto.gee.mvp.contract.OCCheckingContract
 * <p/>
 * Description: 联网排查
 *
 */

public interface OCCheckingContract {
    interface View extends IBaseView{
        void notifyHnetClosed(int groupPosition, int itemPosition);//通知畅享体验已关闭
        void notifyWirelessImproveSucess();//通知无线提升成功
        /**
         * groupPositionId, the item list and groupType are delivered together in one call.
         */
        void notifyCheckingFinish(int groupPositionId, List<CheckingItem> data, String groupType);//通知联网排查完成
    }

    interface Presenter{
        void getWirelessInfo();//获取无线配置
        void getNetWorkSettingInfos();//获取联网信息信息 包含运营商信息、wan 信息、联系运营商信息
        void resetWirelessWork();//无线提升
        void getWanStatus();//联网3G 设备排查
        void reloadWifiInfos();//链接当前路由器后 需要获取最新Wifi 信息
        /**
         * The group position comes first and the item position second, in the same order as
         * notifyHnetClosed.
         */
        void stopHnet(int groupPosition, int itemPosition);//畅享体验设置通知服务器接口

    }
}
