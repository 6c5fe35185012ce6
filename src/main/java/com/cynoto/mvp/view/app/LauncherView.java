/*
 * Screen callback that receives an AppUpgadeInfo to show as a forced upgrade.
 */
package com.cynoto.mvp.view.app;

import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.mvp.view.IBaseView;

public interface LauncherView extends IBaseView {
     void showFouceUpgradeview(AppUpgadeInfo upgradeInfo);
 
}
