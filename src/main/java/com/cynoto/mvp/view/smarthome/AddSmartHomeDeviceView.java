/*
 * Callbacks for adding a smart home device: an updated SmartHomeDevice list and a signal to
 * finish.
 */
package com.cynoto.mvp.view.smarthome;

import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface AddSmartHomeDeviceView extends IBaseView {

	void notifyFinish();

	void updateSmartHomeDevice(List<SmartHomeDevice> list);

}
