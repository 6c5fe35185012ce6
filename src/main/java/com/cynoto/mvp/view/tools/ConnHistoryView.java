/*
 * Connection history callbacks: a list of index strings, device lists each paired with an index
 * string, and the traffic history.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface ConnHistoryView extends IBaseView {

    void notifyGettedDeviceList(String index , List<ConnDevice> connDevices);

    void notifyGettedConnHistoryIndex(List<String> indexList);

    void notifyGettedTrafficHistory(ConnTrafficHistory connTrafficHistory);
}
