/*
 * Holds one push message record: owner and router ids, message id, text, a type code, read and
 * push flags, timing strings and two long timestamps. Setters return this so a record can be built
 * in one expression. setTransData is the one exception: it returns void.
 */
package com.cynoto.domain.model.pushmsg;

public class MessageDetail {

	private String uid;
	private String rid;
	private String mid;
	/**
	 * Starts false, as do isPush and isRead, until a setter changes them.
	 */
	private boolean isIgnoreOffline;

	private String title;
	private String content;
	private String transData;
	private String rank;
	private int type;// 取值见 MessageType
	private boolean isPush; // 用户自己的设置
	/**
	 * actTime and actPushTimeout are Strings, so any format passes through unparsed.
	 */
	private String actTime;
	private String actPushTimeout;
	private boolean isRead;
	private String sid;
	/**
	 * createTime and updateTime start at 0 and are stored as given; no unit is enforced here.
	 */
	private long createTime;
	private long updateTime;
	/**
	 * month and partDate are also free-form Strings with no check on their format.
	 */
	private String month;
	private String partDate;

	public String getUid() {
		return uid;
	}

	public MessageDetail setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public String getRid() {
		return rid;
	}

	public MessageDetail setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public String getMid() {
		return mid;
	}

	public MessageDetail setMid(String mid) {
		this.mid = mid;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public MessageDetail setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getContent() {
		return content;
	}

	public MessageDetail setContent(String content) {
		this.content = content;
		return this;
	}

	public String getRank() {
		return rank;
	}

	public MessageDetail setRank(String rank) {
		this.rank = rank;
		return this;
	}

	public int getType() {
		return type;
	}

	/**
	 * Any int is stored. MessageType.valueOf reads an unlisted code back as NOTIFY_STANDARD.
	 */
	public MessageDetail setType(int type) {
		this.type = type;
		return this;
	}

	public boolean isPush() {
		return isPush;
	}

	/**
	 * Named setIsPush while the getter is isPush; it still returns this for chaining.
	 */
	public MessageDetail setIsPush(boolean push) {
		isPush = push;
		return this;
	}

	public String getActTime() {
		return actTime;
	}

	public MessageDetail setActTime(String actTime) {
		this.actTime = actTime;
		return this;
	}

	public String getActPushTimeout() {
		return actPushTimeout;
	}

	public MessageDetail setActPushTimeout(String actPushTimeout) {
		this.actPushTimeout = actPushTimeout;
		return this;
	}

	public boolean isRead() {
		return isRead;
	}

	public MessageDetail setIsRead(boolean read) {
		isRead = read;
		return this;
	}

	public String getSid() {
		return sid;
	}

	public MessageDetail setSid(String sid) {
		this.sid = sid;
		return this;
	}

	public long getCreateTime() {
		return createTime;
	}

	public MessageDetail setCreateTime(long createTime) {
		this.createTime = createTime;
		return this;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public MessageDetail setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
		return this;
	}

	public String getMonth() {
		return month;
	}

	public MessageDetail setMonth(String month) {
		this.month = month;
		return this;
	}

	public boolean isIgnoreOffline() {
		return isIgnoreOffline;
	}

	public MessageDetail setIsIgnoreOffline(boolean isIgnoreOffline) {
		this.isIgnoreOffline = isIgnoreOffline;
		return this;
	}

	public String getPartDate() {
		return partDate;
	}

	public MessageDetail setPartDate(String partDate) {
		this.partDate = partDate;
		return this;
	}
	
	public String getTransData() {
		return transData;
	}

	/**
	 * Unlike every other setter here this returns void, so it cannot sit inside a chain: call it
	 * as its own statement after the chained ones.
	 */
	public void setTransData(String transData) {
		this.transData = transData;
	}
}
