/*
 * Bundles three WirelessDeviceImproveInfos, one in each of the fields infos5g2, infos24g and
 * info5g, as plain get/set pairs; each stays null until set.
 */
package com.cynoto.domain.model.occhecking;

import java.io.Serializable;

/**
 * 信道优化状态
 */
public class WirelessImproveStatus implements Serializable {

	/**
	 * Nothing here combines the three, so each entry's own improve checks must be asked separately
	 * after a null check.
	 */
	private WirelessDeviceImproveInfos infos5g2;
	private WirelessDeviceImproveInfos infos24g;
	private WirelessDeviceImproveInfos info5g;
	
	
	public WirelessDeviceImproveInfos getInfos5g2() {
		return infos5g2;
	}
	public void setInfos5g2(WirelessDeviceImproveInfos infos5g2) {
		this.infos5g2 = infos5g2;
	}
	public WirelessDeviceImproveInfos getInfos24g() {
		return infos24g;
	}
	public void setInfos24g(WirelessDeviceImproveInfos infos24g) {
		this.infos24g = infos24g;
	}
	public WirelessDeviceImproveInfos getInfo5g() {
		return info5g;
	}
	public void setInfo5g(WirelessDeviceImproveInfos info5g) {
		this.info5g = info5g;
	}
	
	
}
