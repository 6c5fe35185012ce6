/*
 * Wi-Fi settings callbacks: a WiFiChannel passed through setChannel, the WifiInfo list, and
 * completion signals for merging and unmerging.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface WiFiSettingView extends IBaseView{

	public void setChannel(WiFiChannel wifiInfo);
	public void setWiFiInfos(List<WifiInfo> wifiInfos);
	public void mergeComplete();
	public void unMergeComplete();
}
