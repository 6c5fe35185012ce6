/*
 * Overlays per-device settings onto the cached connected-device list of one router.
 * handleConnCacheData takes the master or guest list from TagConnDeviceCacheManager and sorts it
 * in place. For each device with a MAC, it copies the speed-limit, notify and family-control flags
 * and the traffic figures from the QoS, notify, family-control and traffic caches of the same rid,
 * matched by MAC. Because the list is the cached one, later readers of that cache see the changes.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.util.SortUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 负责Conn Device的Cache逻辑
 * 
 */
public class RouterConnDeviceCacheManager {

	private static String TAG = "RouterConnDeviceCacheManager";

	public static void handleConnCacheData(String rid, boolean isMaster) {

		if (!TextUtils.isEmpty(rid)) {

			List<ConnDevice> connDeviceList = TagConnDeviceCacheManager.getDataFromCache(rid, isMaster);
			// Nothing to merge when the rid has no cached list or the list is empty.
			if (connDeviceList == null || connDeviceList.size() == 0) {
				return;
			}
			Collections.sort(connDeviceList, new SortUtil.SortByConnDevice());

			for (ConnDevice item : connDeviceList) {
				if (item == null || TextUtils.isEmpty(item.getMac())) {
					continue;
				}

				String deviceMac = item.getMac();
				Map<String, ConnDevice> tagQosMap = TagConnQosCacheManager.getDataFromCache(rid);
				Map<String, ConnDevice> tagNotifyMap = TagConnNotifyCacheManager.getDataFromCache(rid);
				Map<String, ConnDevice> tagFamilyControlMap = TagConnFamilyControlCacheManager.getDataFromCache(rid);
				Map<String, ConnDevice> tagTrafficMap = TagConnTrafficCacheManager.getDeviceDataFromCache(rid);

				// A missing or empty map leaves the flag as it was, while a non-empty map without
				// this MAC resets it to false. The same rule holds for notify and family control
				// below.
				if (tagQosMap != null && tagQosMap.size() != 0) {
					ConnDevice tagQos = tagQosMap.get(deviceMac);

					if (tagQos != null) {
						item.setSpeedLimited(tagQos.isSpeedLimited());
					} else {
						item.setSpeedLimited(false);
					}
				}

				if (tagNotifyMap != null && tagNotifyMap.size() != 0) {
					ConnDevice tagNotify = tagNotifyMap.get(deviceMac);
					if (tagNotify != null) {
						item.setSetNotifyed(tagNotify.isSetNotifyed());
					} else {
						item.setSetNotifyed(false);
					}
				}

				if (tagFamilyControlMap != null && tagFamilyControlMap.size() != 0) {
					ConnDevice tagFamilyControl = tagFamilyControlMap.get(deviceMac);
					if (tagFamilyControl != null) {
						item.setFamilyControl(tagFamilyControl.isFamilyControl());
					} else {
						item.setFamilyControl(false);
					}
				}

				// Traffic works differently: a device missing from the traffic map keeps its
				// previous figures instead of being zeroed.
				if (tagTrafficMap != null && tagTrafficMap.size() != 0) {
					ConnDevice tagTraffic = tagTrafficMap.get(deviceMac);

					if (tagTraffic != null) {
						item.setTrafficDown(tagTraffic.getTrafficDown()).setTrafficUp(tagTraffic.getTrafficUp());
					}
				}
			}
		}
	}
}
