/*
 * Pairs a View that shows WAN details and carrier details with a Presenter that fetches each of
 * them. Carrier data has both a cache-only path and a regular fetch.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.NetWorkingInfoContract.java
 */

public interface NetWorkingInfoContract {
    interface View extends IBaseView{
        void updateWanInfo(WanInfo wanInfo);//获取Wan 信息成功
        void updateOpratorInfo(Operator operator);//获取运营商信息成功
    }
    interface Presenter{
        void getOperatorByCache();//只是从缓存中获取运营商信息
        void getRouterWanInfo();//获取Wan信息
        void getOperatorInfo();//获取运营商信息

    }
}
