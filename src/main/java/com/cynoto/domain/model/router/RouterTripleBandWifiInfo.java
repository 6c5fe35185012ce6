/*
 * Groups the per-band WiFi records of a triple-band router under one router id. It holds one 2.4G
 * record and two separate 5G records, each a RouterWifiInfo, plus two flags that describe the mode
 * where the bands are combined. The merge flags live here rather than on the band records. Setters
 * return this, so calls chain, for example setMerged(true).setMergedWifiRunning(false).
 */
package com.cynoto.domain.model.router;

/**
 * 三频路由器WiFi信息
 */
public class RouterTripleBandWifiInfo
{
	private String rid;
	/**
	 * 2.4G和5G WiFi是否合商
	 */
	private boolean isMerged;
	/**
	 * 合商后，WiFi是否开启
	 */
	private boolean isMergedWifiRunning;
	/**
	 * Each band record may be null. The constructor and setters store whatever reference they are
	 * given, without checks.
	 */
	private RouterWifiInfo wifiInfo24g;
	/**
	 * wifiInfo5g1 and wifiInfo5g2 keep the two 5G radios apart, matching the 5G1 and 5G2 entries
	 * of RouterWifiType.
	 */
	private RouterWifiInfo wifiInfo5g1;
	private RouterWifiInfo wifiInfo5g2;
	
	public RouterTripleBandWifiInfo(String rid, boolean isMerged, boolean isMergedWifiRunning,
			RouterWifiInfo wifiInfo24g, RouterWifiInfo wifiInfo5g1,
			RouterWifiInfo wifiInfo5g2)
	{
		this.rid = rid;
		this.isMerged = isMerged;
		this.isMergedWifiRunning = isMergedWifiRunning;
		this.wifiInfo24g = wifiInfo24g;
		this.wifiInfo5g1 = wifiInfo5g1;
		this.wifiInfo5g2 = wifiInfo5g2;
	}

	public String getRid() {
		return rid;
	}

	public RouterTripleBandWifiInfo setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public boolean isMerged() {
		return isMerged;
	}

	public RouterTripleBandWifiInfo setMerged(boolean isMerged) {
		this.isMerged = isMerged;
		return this;
	}

	public boolean isMergedWifiRunning() {
		return isMergedWifiRunning;
	}

	public RouterTripleBandWifiInfo setMergedWifiRunning(
			boolean isMergedWifiRunning) {
		this.isMergedWifiRunning = isMergedWifiRunning;
		return this;
	}

	public RouterWifiInfo getWifiInfo24g() {
		return wifiInfo24g;
	}

	public RouterTripleBandWifiInfo setWifiInfo24g(RouterWifiInfo wifiInfo24g) {
		this.wifiInfo24g = wifiInfo24g;
		return this;
	}

	public RouterWifiInfo getWifiInfo5g1() {
		return wifiInfo5g1;
	}

	public RouterTripleBandWifiInfo setWifiInfo5g1(RouterWifiInfo wifiInfo5g1) {
		this.wifiInfo5g1 = wifiInfo5g1;
		return this;
	}

	public RouterWifiInfo getWifiInfo5g2() {
		return wifiInfo5g2;
	}

	public RouterTripleBandWifiInfo setWifiInfo5g2(RouterWifiInfo wifiInfo5g2) {
		this.wifiInfo5g2 = wifiInfo5g2;
		return this;
	}
	
}
