/*
 * Pairs a presenter for the SmartQos screen with its view. The presenter holds the router id from
 * initData and exposes getters that return the current SmartQos, whether it and Hnat are running,
 * and bandwidth texts, alongside void calls that fetch or change state. The view has success and
 * failure callbacks for start, stop and update, plus dialogs for a bandwidth tip, the Hnat tip and
 * bandwidth entry.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface SmartQosContract {
    interface Presenter {
        void initData(String rid);
        boolean isHnatRunning();
        boolean isSmartQosRunning();
        SmartQos getSmartQos();
        String getBwDownDesc();
        String getBwUpDesc();
        String getBwDownData();
        String getBwUpData();
        void getSmartQosStatus();
        void getHnatStatus();
        void getGameSpeedUpStatus();
        /**
         * updateSmartQos takes int bandwidths while onBwDialogClickCommit delivers doubles, so
         * passing those values here needs an explicit narrowing cast in Java.
         */
        void updateSmartQos(int bwUp, int bwDown);
        void startSmartQos();
        void stopSmartQos();
    }

    interface View extends IBaseView {
        void initSmartQosStatusListener();
        void showSetBandwidthTipDialog();
        void showHnatTipDialog();
        /**
         * Takes up before down, the reverse of the order the presenter lists getBwDownData and
         * getBwUpData; keep the arguments in this order.
         */
        void showBandwidthSetDialog(String sourceBwUp, String sourceBwDown);
        void onBwDialogClickCommit(double bwUpData, double bwDownData);
        void initGameSpeedUpRunningMaskView();
        void notifyGettedSmartQosStatus(SmartQos smartQos);
        void notifySmartQosStartSuccess();
        void notifySmartQosStartFail();
        void notifySmartQosStopSuccess();
        void notifySmartQosStopFail();
        void notifySmartQosUpdateSuccess();
        void notifySmartQosUpdateFail();
        void notifyGettedGameSpeedUpStatus(boolean isSpeedUping);
    }


}
