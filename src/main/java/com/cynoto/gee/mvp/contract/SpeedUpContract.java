/*
 * Pairs a presenter for per-device speed-up on the router from initData with its view. setSpeedUp
 * names a device by mac while stopSpeedUp takes no argument, and getCurrentSpeedUpDevice returns
 * one SpeedUpStatus. Beside list and status callbacks, the view has showHnatTipDialog and
 * showNeedSpeedTestDialog.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface SpeedUpContract {
    interface Presenter {
        void initData(String rid);

        void getGameSpeedUpStatus();

        void checkIsHnatRunning();

        void getSpeedUpList();

        boolean isHnatRunning();

        void setSpeedUp(String mac);

        void stopSpeedUp();

        SpeedUpStatus getCurrentSpeedUpDevice();

        void syncConnDeviceIconName(String source);
    }

    interface View extends IBaseView {
        void showRightText(boolean isShow);

        void showHnatTipDialog();

        void showNeedSpeedTestDialog();

        void notifyGettedSpeedUpList(List<SpeedUpStatus> list);

        void showSetSpeedUpSuccess();

        void showStopSpeedUpSuccess();

        void notifyGettedGameSpeedUpStatus(boolean isSpeedUping);
    }
}
