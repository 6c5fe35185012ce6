/*
 * Callbacks for a device's link report screen: a list of history index strings, the traffic
 * history, a total up/down traffic description, and time-duration data for the device.
 */
package com.cynoto.mvp.view.conn;

import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface ConnDeviceLinkReportView extends IBaseView {

    void notifyGettedConnHistoryIndex(List<String> indexList);

    void notifyGettedTrafficHistory(ConnTrafficHistory connTrafficHistory);

    void refreshDeviceTotalUpDownTrafficDesc(String totalDesc);

    void notifyGettedTimeDuration(ConnDeviceTimeDuration model);
}
