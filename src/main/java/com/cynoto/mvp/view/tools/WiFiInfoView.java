/*
 * Wi-Fi info callbacks: a WifiInfo list to refresh and a signal that updating finished.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface WiFiInfoView extends IBaseView {

    void refreshWiFiInfo(List<WifiInfo> wiFiList);

    void updateWiFiInfoDone();
}
