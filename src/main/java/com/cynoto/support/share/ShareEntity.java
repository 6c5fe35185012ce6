package com.cynoto.support.share;

import java.io.Serializable;

/**
 * Serializable description of one share: title, text, image URL and link URL, plus four flags
 * choosing which platforms appear on the share board. Setters return this so a share can be built
 * in one chain. The flags default to false, so a new entity offers no platform and ShareUtil opens
 * no board for it.
 */
public class ShareEntity implements Serializable{

	private String title;
	private String content;
	/**
	 * Used as the picture for every platform, as a thumbnail on web cards.
	 */
	private String imageUrl;
	private String clickUrl;
	/**
	 * Each flag adds one platform; ShareUtil lists them in the order session, timeline, Sina,
	 * Qzone whatever order they were set in.
	 */
	private boolean isShowWechatSession;
	private boolean isShowWechatTimeline;
	private boolean isShowSina;
	private boolean isShowQzone;


	public String getTitle() {
		return title;
	}
	public ShareEntity setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getContent() {
		return content;
	}
	public ShareEntity setContent(String content) {
		this.content = content;
		return this;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public ShareEntity setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}
	public String getClickUrl() {
		return clickUrl;
	}
	public ShareEntity setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
		return this;
	}
	public boolean isShowWechatSession() {
		return isShowWechatSession;
	}
	/**
	 * The setter drops the field's "is" prefix, while the getter keeps it.
	 */
	public ShareEntity setShowWechatSession(boolean showWechatSession) {
		isShowWechatSession = showWechatSession;
		return this;
	}
	public boolean isShowWechatTimeline() {
		return isShowWechatTimeline;
	}
	public ShareEntity setShowWechatTimeline(boolean showWechatTimeline) {
		isShowWechatTimeline = showWechatTimeline;
		return this;
	}
	public boolean isShowSina() {
		return isShowSina;
	}
	public ShareEntity setShowSina(boolean showSina) {
		isShowSina = showSina;
		return this;
	}
	public boolean isShowQzone() {
		return isShowQzone;
	}
	public ShareEntity setShowQzone(boolean showQzone) {
		isShowQzone = showQzone;
		return this;
	}

}
