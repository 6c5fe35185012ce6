/*
 * Holds the latest real-time traffic snapshot in a lazily created singleton and picks the devices
 * with the highest download traffic from it. A caller stores a snapshot with setRealTimeTraffic.
 * getTopConnDevices then copies the snapshot's device list, sorts the copy with DownLoadComprator
 * and keeps the first entries that pass the download threshold.
 */
package com.cynoto.domain.model.manager;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealTimeTrafficManager {

	private static RealTimeTrafficManager manager = null;

	private RealTimeTrafficNew realTimeTraffic;

	private RealTimeTrafficManager() {
	}

	public static synchronized RealTimeTrafficManager sharedInstance() {
		if (manager == null) {
			manager = new RealTimeTrafficManager();
		}
		return manager;
	}

	public void setRealTimeTraffic(RealTimeTrafficNew realTimeTraffic) {
		this.realTimeTraffic = realTimeTraffic;
	}

	/**
	 * 按下载流量排序，取前top个下载流量 >= 125 的设备
	 */
	public List<ConnDevice> getTopConnDevices(int top) {
		// Stays null when there is no snapshot, no device list, an empty list or a negative top; a
		// top of 0 gives an empty list.
		List<ConnDevice> topList = null;
		if (realTimeTraffic != null && realTimeTraffic.getDeviceTrafficList() != null && realTimeTraffic.getDeviceTrafficList().size() >= 1
				&& top >= 0) {
			int size = realTimeTraffic.getDeviceTrafficList().size();
			// Prefilled with size nulls because Collections.copy needs a destination at least as
			// long as the source. Sorting this copy leaves the snapshot's own list in its order.
			ArrayList<ConnDevice> tempList = new ArrayList<ConnDevice>(Arrays.asList(new ConnDevice[size]));
			Collections.copy(tempList, realTimeTraffic.getDeviceTrafficDataList());
			Collections.sort(tempList, new DownLoadComprator());
            topList = new ArrayList<ConnDevice>(top);
			for (ConnDevice d : tempList) {

				if (d.getTrafficDown() >= 125 && topList.size() < top) {
					topList.add(d);
				}
			}
		}
		return topList;
	}

	/**
	 * Orders devices by download traffic, highest first: lhs 300 and rhs 200 give -100, so the 300
	 * device comes first.
	 */
	private class DownLoadComprator implements Comparator<ConnDevice> {
		public int compare(ConnDevice lhs, ConnDevice rhs) {
			return (int) (rhs.getTrafficDown() - lhs.getTrafficDown());
		}
	}

}
