/*
 * Declares callbacks that show the latest app version string and open an upgrade dialog from
 * upgrade info.
 */
package com.cynoto.mvp.view.usercenter;

import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.mvp.view.IBaseView;

public interface AboutAppView extends IBaseView {

    /**
     * 显示最新app版本
     */
    void showNewAppVersion(String version);

    /**
     * 显示升级app对话框
     */
    void showUpgradeAppDialog(AppUpgadeInfo info);

}
