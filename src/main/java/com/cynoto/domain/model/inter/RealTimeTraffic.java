/*
 * Holds total downstream and upstream traffic counters and a per-device list of ConnDevice
 * entries. Each setter returns this, so values can be set in one chained call.
 */
package com.cynoto.domain.model.inter;

import java.util.List;

@Deprecated
public class RealTimeTraffic {

	/**
	 * Both totals stay 0 until their setters run.
	 */
	private long totalTrafficDown;



	private long totalTrafficUp;



	/**
	 * Stored and returned as the same reference, so changes a caller makes to the list show
	 * through the getter.
	 */
	private List<ConnDevice> deviceTrafficList;

	public long getTotalTrafficDown() {
		return totalTrafficDown;
	}

	public RealTimeTraffic setTotalTrafficDown(long totalTrafficDown) {
		this.totalTrafficDown = totalTrafficDown;
		return this;
	}

	public long getTotalTrafficUp() {
		return totalTrafficUp;
	}

	public RealTimeTraffic setTotalTrafficUp(long totalTrafficUp) {
		this.totalTrafficUp = totalTrafficUp;
		return this;
	}

	public List<ConnDevice> getDeviceTrafficList() {
		return deviceTrafficList;
	}

	public RealTimeTraffic setDeviceTrafficList(
			List<ConnDevice> deviceTrafficList) {
		this.deviceTrafficList = deviceTrafficList;
		return this;
	}
	
}
