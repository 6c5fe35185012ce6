/*
 * Pairs a presenter that manages a Star device with a view that shows each result. The presenter
 * covers led state, status, operator info, renaming, unbinding, rebooting, and rom checks and
 * upgrade, with getRomInfoByCache beside checkRomInfo. It declares no initData, so nothing here
 * hands it a router id.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.StarConfig;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface StarConfigContract {

    interface Presenter{
        void setLedState(boolean isOpen);
        void getStarStatus();
        void getOperatorInfo();
        void changeName(String name);
        void unbind();
        void reboot();
        void checkRomInfo();
        void upgradeRom();
        void getRomInfoByCache();
    }

    interface View extends IBaseView{
        void showRomUpgradeInfo(GeeRomInfo romInfo);
        void updateStarSuperSsid(String starSuperSsid);
        void updateLedStatus(boolean isOpen);
        void updateOperatorInfo(Operator operator);
        void notifyRenameSuccess(String name);
        void setLedStatusBack();
        void updateStarStatusInfo(StarConfig starConfig);
    }
}
