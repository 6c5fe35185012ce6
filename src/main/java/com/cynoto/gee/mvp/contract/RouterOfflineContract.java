/*
 * Declares the contract for a router that is offline. The View shows a prompt to link the router
 * first, an unbind prompt and a partial-reset dialog, and it loads network setup or diagnosis. The
 * Presenter, set up with a rid, runs those actions.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.RouterOfflineContract
 * <p/>
 * Description: 路由器离线界面
 *
 */

public interface RouterOfflineContract {
    interface View extends IBaseView{
        void showLinkRouterFirst();//显示先去连接路由器
        void showUnbindTipDialog();//显示解绑提示框
        void showResetPartDialog();//显示重置部分设置弹框
        void loadNetworkSetting();//加载网络设置
        void loadNetorkDiagnose();//加载网络检测
    }

    interface Presenter{
        void unbindRouter();
        void resetRouterPart();
        void getRouterInfoForResetRouterPart();
        void diagnoseNetwork();//诊断网络
        void setNetwork();//设置网络
        void intData(String rid);//初始化数据
    }
}
