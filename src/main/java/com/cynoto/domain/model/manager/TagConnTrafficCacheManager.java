/*
 * Caches the latest real-time traffic object for each rid and uses its per-device map to copy up
 * and down traffic onto a device list. Storing ignores an empty rid, and reads of an empty or
 * unknown rid return null, which leaves the list unchanged.
 */
package com.cynoto.domain.model.manager;

import android.text.TextUtils;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagConnTrafficCacheManager {

	private static String TAG = "TagConnTrafficCacheManager";

	private static Map<String, RealTimeTrafficNew> cacheMap = new HashMap<String, RealTimeTrafficNew>();


	public static void setServerData2Cache(String rid, RealTimeTrafficNew data) {
		if (!TextUtils.isEmpty(rid)) {
			cacheMap.put(rid, data);
		}
	}


	public static RealTimeTrafficNew getDataFromCache(String rid) {
		return TextUtils.isEmpty(rid) ? null : cacheMap.get(rid);
	}

	public static Map<String, ConnDevice> getDeviceDataFromCache(String rid) {
		RealTimeTrafficNew realTimeTraffic = getDataFromCache(rid);
		return realTimeTraffic != null ? realTimeTraffic.getDeviceTrafficList() : null;
	}

	/**
	 * Matches by item.getMac() unchanged, so an item is updated only when its MAC string equals a
	 * map key exactly. Items with no match keep their existing traffic values, as does every item
	 * when the rid has no cached traffic.
	 */
	public static void buildTraffic2ConnDeviceList(String rid, List<ConnDevice> sourceDataList) {
		if (sourceDataList != null && sourceDataList.size() != 0) {
			Map<String, ConnDevice> tagTrafficMap = getDeviceDataFromCache(rid);
			for (ConnDevice item : sourceDataList) {
				if (item != null && !TextUtils.isEmpty(item.getMac())) {
					String deviceMac = item.getMac();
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

}
