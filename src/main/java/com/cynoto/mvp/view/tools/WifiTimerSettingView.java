/*
 * Single callback refreshing a timer settings screen from one WifiSleep.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.view.IBaseView;

public interface WifiTimerSettingView  extends IBaseView{
	public void updateView(WifiSleep wifiSleep);
}
