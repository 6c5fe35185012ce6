/*
 * Pairs a view with seven callbacks, covering version notices, APK download and check states, an
 * upgrade dialog and a market jump, with a four-command presenter for those steps.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface AboutContract {

    public interface View extends IBaseView {

        void showNewApkDownloading();

        void showCheckingApkFile();

        void showNoNewAppVersion();

        /**
         * This is the only view callback that receives a model object.
         */
        void showUpgradeAppDialog(AppUpgadeInfo appUpgadeInfo);

        void notifyNewAppVersion(String version);

        void notifyNoNewAppVersion();

        void goMarket2Comment();

    }


    public interface Presenter {

        void getLastAppVersion();

        void checkAppVersion();

        void startUpdateApp();

        void installApk();
    }
}
