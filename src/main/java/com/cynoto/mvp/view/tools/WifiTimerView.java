/*
 * Single callback refreshing a timer list screen from a list of WifiSleep entries.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface WifiTimerView extends IBaseView{
	public void updateView(List<WifiSleep> list);
}
