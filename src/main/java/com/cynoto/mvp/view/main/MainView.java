/*
 * Main screen callbacks: select a tab by index, update a tab track point string, show one of four
 * detect views or an app upgrade prompt, and restartAct.
 */
package com.cynoto.mvp.view.main;

import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.mvp.view.IBaseView;

public interface MainView extends IBaseView {

    void setCurrentTab(int tabIndex);

    void updateTabToolTrackPoint(String trackPoint);

    void showDetectRouterView();

    void showDetectGeeGoView();

    void showDetectStarView();
    
	void showDetectBindRouterView();

	void showUpgradeAppView(AppUpgadeInfo upgradeInfo);
	void restartAct();
	
}
