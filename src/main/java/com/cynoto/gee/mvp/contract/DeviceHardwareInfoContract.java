/*
 * Pairs a view and presenter for the router hardware info page. The presenter declares separate
 * methods to load product info from a cache, fetch it from a server and get it, and the view
 * receives the result as a RouterProductInfo.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterProductInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 设备硬件信息查询页-契约接口
 *
 */

public interface DeviceHardwareInfoContract {

    interface View extends IBaseView{

        /**
         * 通知P层获取到路由硬件信息
         * @param routerProductInfo
         */
        void notifyGettedRouterProductInfo(RouterProductInfo routerProductInfo);
    }

    interface Presenter {
        /**
         * 加载路由产品支持数据
         */
        void loadRouterProductInfoFromCache();

        /**
         * 获取路由产品支持数据
         */
        void getRouterProductInfoFromServer();

        /**
         * 获取路由硬件信息
         */
        void getRouterProductInfo();
    }
}
