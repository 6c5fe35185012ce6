/*
 * Carries the MAC, name, icon, brand id and brand name of one smart home device being
 * synchronised; each setter returns this so a whole record can be built in one chained expression.
 */
package com.cynoto.domain.model.inter;

public class SyncDeviceInfo {
	private String deviceMac;//设定的智能家居设备的 mac 值
	private String deviceName;//设置的智能家居设备的名字
	private String deviceIcon;//设置的智能家居设备的图标
	private String deviceBrandId;//设置的智能家居设备品牌 id
	private String deviceBrandName;//设置的智能家居设备品牌名称
	public String getDeviceMac() {
		return deviceMac;
	}
	public SyncDeviceInfo setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
		return this;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public SyncDeviceInfo setDeviceName(String deviceName) {
		this.deviceName = deviceName;
		return this;
	}
	public String getDeviceIcon() {
		return deviceIcon;
	}
	public SyncDeviceInfo setDeviceIcon(String deviceIcon) {
		this.deviceIcon = deviceIcon;
		return this;
	}
	public String getDeviceBrandId() {
		return deviceBrandId;
	}
	public SyncDeviceInfo setDeviceBrandId(String deviceBrandId) {
		this.deviceBrandId = deviceBrandId;
		return this;
	}
	public String getDeviceBrandName() {
		return deviceBrandName;
	}
	public SyncDeviceInfo setDeviceBrandName(String deviceBrandName) {
		this.deviceBrandName = deviceBrandName;
		return this;
	}
	@Override
	public String toString() {
		// Places each field on its own line, so the text spans several lines; unset fields print
		// as null because string concatenation turns a null reference into that word.
		return "SyncDeviceInfo\n{" 
				+ "\ndeviceMac=" + deviceMac 
				+ "\n,deviceName=" + deviceName 
				+ "\n,deviceIcon=" + deviceIcon 
				+ "\n,deviceBrandId=" + deviceBrandId 
				+ "\n,deviceBrandName=" + deviceBrandName 
				+ "\n}" ;
	}
	
	
}
