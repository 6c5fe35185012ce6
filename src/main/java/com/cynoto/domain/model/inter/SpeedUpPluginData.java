/*
 * Holds a router's speed-up offer data and decides whether to show the offer after a speed test.
 */
package com.cynoto.domain.model.inter;

import android.text.TextUtils;

public class SpeedUpPluginData {
	private boolean isSupportSpeedUp;//是否支持加速
	private String sid;
	private String redirectUrl;
	private int downThreshold;//当前带宽的阈值
	
	/**是否支持加速*/
	public boolean isSupportSpeedUp() {
		return isSupportSpeedUp;
	}
	/**是否支持加速*/
	public SpeedUpPluginData setSupportSpeedUp(boolean isSupportSpeedUp) {
		this.isSupportSpeedUp = isSupportSpeedUp;
		return this;
	}
	
	public String getSid() {
		return sid;
	}
	public SpeedUpPluginData setSid(String sid) {
		this.sid = sid;
		return this;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public SpeedUpPluginData setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
		return this;
	}
	/**当前带宽的阈值*/
	public int getDownThreshold() {
		return downThreshold;
	}
	/**当前带宽的阈值*/
	public SpeedUpPluginData setDownThreshold(int downThreshold) {
		this.downThreshold = downThreshold;
		return this;
	}
	
	public boolean isShowSpeedUp(double speedTestDownTraffic){
		// Shows the offer only if it is supported, sid and redirectUrl are non-empty, and the
		// measured download is at most downThreshold * 1000 / 8, which in int arithmetic equals
		// downThreshold * 125. A threshold of 100 gives 12500, so 12000 shows the offer and 13000
		// does not.
		return isSupportSpeedUp && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(redirectUrl) && speedTestDownTraffic <= downThreshold * 1000 / 8;
	}
	
	
}
