/*
 * Looks up smart-home device descriptions by type for the current router. Each sharedInstance call
 * reloads the static device list synchronously for the current router id. getSmartHomeDeviceByType
 * therefore reflects the router that was current at the last sharedInstance call.
 */
package com.cynoto.domain.model.manager;

import com.cynoto.domain.model.smarthome.SmartHomeDevice;

import java.util.List;

public class SmartHomeDeviceManager {

	private static SmartHomeDeviceManager manager;

	private static List<SmartHomeDevice> devices;

	public static synchronized SmartHomeDeviceManager sharedInstance() {
		if (manager == null) {
			manager = new SmartHomeDeviceManager();
		}
		devices = ClientDataManager.synchLoadSmartHomeSupportList(RouterManager.getCurrentRouterId());

		return manager;
	}

	public SmartHomeDevice getSmartHomeDeviceByType(String type) {
		if (devices == null) {
			return null;
		} else {
			for (int i = 0; i < devices.size(); i++) {
				String deviceType = devices.get(i).getDeviceType();
				// Returns the first case-insensitive match; null when there is no list or no
				// match.
				if (deviceType.equalsIgnoreCase(type)) {
					return devices.get(i);
				}
			}
			return null;
		}
	}
}
