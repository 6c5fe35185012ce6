package com.cynoto.domain.model;

/**
 * Plugin list categories. ordinal() follows declaration order, so reordering the constants changes
 * those values.
 */
public enum PluginsType {
	/**默认兼容的**/
	DEFAULT,
	/**新的安装插件**/
	INSTALLED,
	/**热门插件**/
	HOTUSED,
	/**收费插件**/
	NEEDPAY,
	/**商店 - 所有插件**/
	ALLPLUGINS
}
