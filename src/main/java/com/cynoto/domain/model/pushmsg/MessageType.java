package com.cynoto.domain.model.pushmsg;

public enum MessageType {

	// 标准通知
	NOTIFY_STANDARD(0),
	// 公告
	NOTIFY_ANNOUNCEMENT(11),
	// 新闻
	NOTIFY_NEWS(12),
	// 安装包下载地址
	NOTIFY_DOWNLOAD_LINK(13),
	// 咪米周报
	NOTIFY_WEEKLY(81),
	// 问题分流
	NOTIFY_QUESTION_DIV(21),
	// 提速优化
	NOTIFY_DIV_SPEED_UP(22),
	// 阻止分流策略
	NOTIFY_BLOCK_DIV(26),
	// 管理员操作异常警告
	NOTIFY_ADMIN_ERROR(91),
	// 允许加入无线网络
	NOTIFY_JOIN_WIFI(27),
	// 配置更改
	NOTIFY_PLUGINS_CONFIGURE_ALTER(53),
	// 插件上传
	NOTIFY_PLUGINS_ADD(54),
	// 插件升级
	NOTIFY_PLUGINS_UPDATE(52),
	// 下载完成
	NOTIFY_DOWNLOAD_COMPLETE(61),
	// 设备自定义上下线提醒
	NOTIFY_DEVICE_ONLINE_NOTIFY(71),
	NOTIFY_DEVICE_OFFLINE_NOTIFY(80),
	NOTIFY_TIMER_IOT(110);


	private int value = 0;

	private MessageType(int value) {
		this.value = value;
	}

	/**
	 * 未列出的值均按标准通知处理
	 */
	public static MessageType valueOf(int value) {
		// Every declared code has a case, so round trips keep the member: valueOf(91).value()
		// is 91.
		switch (value) {
		// 普通通知
		case 0:
			return NOTIFY_STANDARD;

			// 公告
		case 11:
			return NOTIFY_ANNOUNCEMENT;
			// 新闻
		case 12:
			return NOTIFY_NEWS;
			// 下载网址
		case 13:
			return NOTIFY_DOWNLOAD_LINK;

			// 问题分流
		case 21:
			return NOTIFY_QUESTION_DIV;
		case 22:
			return NOTIFY_DIV_SPEED_UP;
		case 26:
			return NOTIFY_BLOCK_DIV;
		case 27:
			return NOTIFY_JOIN_WIFI;

			// 下载完成
		case 61:
			return NOTIFY_DOWNLOAD_COMPLETE;

		case 71:
			// 设备上线提醒
			return NOTIFY_DEVICE_ONLINE_NOTIFY;

			// 咪米周报
		case 81:
			return NOTIFY_WEEKLY;

		case 110:
			return NOTIFY_TIMER_IOT;
		case 91:
			return NOTIFY_ADMIN_ERROR;
		case 53:
			return NOTIFY_PLUGINS_CONFIGURE_ALTER;
		case 54:
			return NOTIFY_PLUGINS_ADD;
		case 52:
			return NOTIFY_PLUGINS_UPDATE;
		case 80:
			return NOTIFY_DEVICE_OFFLINE_NOTIFY;
		default:
			return NOTIFY_STANDARD;
		}

	}

	public int value() {
		return value;
	}
}
