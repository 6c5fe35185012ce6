/*
 * Holds only view hooks, starRelayConfiyFinish and startTimer; the Presenter declares no methods.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 星球中继插头 设置流程 界面
 */
public interface StarRelayCheckContract {
    interface Presenter{

    }

    interface View extends IBaseView{
        void starRelayConfiyFinish();
        void startTimer();
    }
}
