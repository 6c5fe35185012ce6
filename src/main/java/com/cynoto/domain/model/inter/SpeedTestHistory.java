/*
 * Holds one speed test record, with the time as a string kept exactly as given and the upload and
 * download values as longs; setters return this so they can be chained.
 */
package com.cynoto.domain.model.inter;

public class SpeedTestHistory{
	private String testTime;//测速时间
	private long testUp;//测速上传值
	private long testDown;//测速下载值
	
	/**测速时间*/
	public String getTestTime() {
		return testTime;
	}
	/**测速时间*/
	public SpeedTestHistory setTestTime(String testTime) {
		this.testTime = testTime;
		return this;
	}
	/**测速上传值*/
	public long getTestUp() {
		return testUp;
	}
	/**测速上传值*/
	public SpeedTestHistory setTestUp(long testUp) {
		this.testUp = testUp;
		return this;
	}
	/**测速下载值*/
	public long getTestDown() {
		return testDown;
	}
	/**测速下载值*/
	public SpeedTestHistory setTestDown(long testDown) {
		this.testDown = testDown;
		return this;
	}
}
