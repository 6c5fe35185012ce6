/*
 * Carries the smart bandwidth-balancing settings that are read from or sent to a router, and is
 * Serializable so it can be passed whole. Each setter returns this, so values can be chained in
 * one expression. The numeric mode field and the modeType enum are stored separately, and no
 * method keeps them in step. Guest Wi-Fi limiting is derived rather than stored: it counts as on
 * only while balancing runs and a guest bandwidth is nonzero.
 */
package com.cynoto.domain.model.inter;

import java.io.Serializable;

public class SmartQos  implements Serializable{
	
	private boolean isRunning;//是否开启智能均衡（值为true，开启;值为false,关闭）
	private int mode;//模式id
	private int totalUp;//总上传
	private int totalDown;//总下载
	private int guestUp;//访客Wi-Fi限速上传带宽（值为0时表示不限速）
	private int guestDown;//访客Wi-Fi限速下载带宽（值为0时表示不限速）
	private int maxDevice;//最多可限速的设备数
	private boolean isSelected;//是否选中
	
	private ModeTypeEnum modeType;//模式
	
	/**是否开启智能均衡（值为true，开启;值为false,关闭）*/
	public boolean isRunning() {
		return isRunning;
	}
	/**是否开启智能均衡（值为true，开启;值为false,关闭）*/
	public SmartQos setIsRunning(boolean isRunning) {
		this.isRunning = isRunning;
		return this;
	}
	/**模式id*/
	public int getMode() {
		return mode;
	}
	/**模式id*/
	public SmartQos setMode(int mode) {
		this.mode = mode;
		return this;
	}
	/**总上传*/
	public int getTotalUp() {
		return totalUp;
	}
	/**总上传*/
	public SmartQos setTotalUp(int totalUp) {
		this.totalUp = totalUp;
		return this;
	}
	/**总下载*/
	public int getTotalDown() {
		return totalDown;
	}
	/**总下载*/
	public SmartQos setTotalDown(int totalDown) {
		this.totalDown = totalDown;
		return this;
	}
	/**最多可限速的设备数*/
	public SmartQos setMaxDevice(int maxDevice) {
		this.maxDevice = maxDevice;
		return this;
	}
	/**访客Wi-Fi限速上传带宽（值为0时表示不限速）*/
	public int getGuestUp() {
		return guestUp;
	}
	/**访客Wi-Fi限速上传带宽（值为0时表示不限速）*/
	public SmartQos setGuestUp(int guestUp) {
		this.guestUp = guestUp;
		return this;
	}
	/**访客Wi-Fi限速下载带宽（值为0时表示不限速）*/
	public int getGuestDown() {
		return guestDown;
	}
	/**访客Wi-Fi限速下载带宽（值为0时表示不限速）*/
	public SmartQos setGuestDown(int guestDown) {
		this.guestDown = guestDown;
		return this;
	}

	
	/**模式*/
	public ModeTypeEnum getModeType() {
		// A null modeType, whether never set or cleared by an unknown code, reads back as
		// QOS_SMART, so callers never get null here.
		return modeType == null ? ModeTypeEnum.QOS_SMART : modeType;
	}
	/**模式*/
	public SmartQos setModeType(ModeTypeEnum modeType) {
		this.modeType = modeType;
		return this;
	}
	/**
	 * Maps the codes 1, 2 and 3 to the enum constants with the same modeCode, and any other code
	 * stores null. Example: setModeType(7) stores null, and getModeType then returns QOS_SMART.
	 */
	public SmartQos setModeType(int type) {
		SmartQos data = null;
		switch (type) {
		case 1:
			data = setModeType(ModeTypeEnum.QOS_SMART);
			break;
		case 2:
			data = setModeType(ModeTypeEnum.QOS_PRIORITY);
			break;
		case 3:
			data = setModeType(ModeTypeEnum.QOS_LIMIT);
			break;
		default:
			data = setModeType(null);
			break;
		}
		return data;
	}

	public boolean isSelected() {
		return isSelected;
	}
	public SmartQos setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
		return this;
	}
	
	/**访客Wi-Fi限速是否打开*/
	public boolean isGuestWifiSmartQosLimitRunning() {
		// Example: running with guestUp 0 and guestDown 512 gives true, while both at 0, or
		// balancing off, gives false.
		return isRunning && (guestUp != 0 || guestDown != 0);
	}
	
	/**智能均衡模式*/
	public enum ModeTypeEnum {
		QOS_SMART(1,"智能模式","智能调节每台设备需要的带宽"),
		QOS_PRIORITY(2,"优先级模式","优先级越高的设备带宽分配越多"),
		QOS_LIMIT(3,"限速模式","手动设置设备最大上传，下载速度");

		int modeCode;
		String modeName;
		String modeDesc;
		
		ModeTypeEnum(int modeCode, String modeName, String modeDesc) {
			this.modeCode = modeCode;
			this.modeName = modeName;
			this.modeDesc = modeDesc;
		}

		public int getModeCode() {
			return modeCode;
		}

		public String getModeName() {
			return modeName;
		}

		public String getModeDesc() {
			return modeDesc;
		}
		
	}
}
