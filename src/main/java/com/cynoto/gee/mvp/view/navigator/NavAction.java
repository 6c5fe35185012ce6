/*
 * Declares constant action keys for guide, login, torrent, notification and splash-ad navigation,
 * which implementers inherit as constants.
 */
package com.cynoto.gee.mvp.view.navigator;

public interface NavAction {
	public static final String ACTION_GUIDE = "action_guide";
	public static final String ACTION_LOGIN = "action_login";
	public static final String ACTION_FROM_TORRENT = "action_from_torrent";
	public static final String ACTION_NOTIFY = "out.notify.in";
	public static final String ACTION_SPLASH_AD = "action_splash_ad";
}
