/*
 * Holds app preferences in memory and moves them to and from Android SharedPreferences. All fields
 * except m_startActivity are static, so every Settings instance shares them, and loading through
 * any instance replaces what the others report. createFromSharedPreferences builds an instance and
 * loads it. saveToSharedPreferences writes every field back through one editor and commits it. The
 * getters and setters change only memory until the next save.
 */
package com.cms.iermu;

import android.content.SharedPreferences;

import com.cms.iermu.baidu.utils;

public class Settings {
	public static final String TAG = Settings.class.getSimpleName();

	static String m_strIermuSvr;
	static boolean m_bFirstRunApp;
	static boolean m_bShowMenuHelp;
	static boolean m_bShowPlayerHelp;
	static int 		m_iH;
	static long		m_lUpdateT;
	static long		m_lPushT;
	static boolean m_bWifiPlay;
	static boolean m_bAutoUpgrade;
	static boolean m_bRotateScr;
	static boolean m_bPadMode;
	static boolean m_bMultiPlay;
	static boolean m_bNas;
	static boolean m_bIermuSvr;
	static String m_strAccessToken;
	/**
	 * The only per-instance field; it stays null until loadFromSharedPreferences or
	 * setStartActivity runs, and saveToSharedPreferences calls toString on it, so one of those
	 * must come before a save.
	 */
	START_ACTIVITY m_startActivity;
	
	/**
	 * Default for m_bIermuSvr when KEY_IERMU_SERVER has never been saved.
	 */
	static final boolean IERMU_SVR = false;
	
	public static Settings createFromSharedPreferences(SharedPreferences sp) {
		Settings settings =  new Settings();

		settings.loadFromSharedPreferences(sp);

		return settings;
	}

	/**
	 * These strings are the names stored in the preferences file; changing one means values saved
	 * under the old name are no longer found, and loading falls back to its defaults.
	 */
	private static final String KEY_IERMU_SERVER = "iermu_svr";
	private static final String KEY_IERMU_SVR = "iermu_svr_url";
	private static final String KEY_START_ACTIVITY = "startActivity";	
	private static final String KEY_ACCESS = "access_token";	
	private static final String KEY_SHOW_MENU_HELP = "show_menu_help";
	private static final String KEY_SHOW_PLAYER_HELP = "show_player_help";
	private static final String KEY_TITLE_H = "title_h";
	private static final String KEY_WIFI_PLAY = "wifi_play";
	private static final String KEY_AUTO_UPGRADE = "auto_upgrade";
	private static final String KEY_AUTO_ROTATE = "auto_rotate";
	private static final String KEY_PAD_MODE = "pad_mode";
	private static final String KEY_MULTI_PLAY = "multi_play";
	private static final String KEY_LOGINED = "logAccount";
	private static final String KEY_LAST_UPDATE = "last_update";
	private static final String KEY_LAST_PUSH = "last_push";
	private static final String KEY_NAS = "nas";
	
	public void loadFromSharedPreferences(SharedPreferences sp) {
		m_bFirstRunApp = sp.getBoolean(KEY_LOGINED, true);
		// The saved string is whatever cmsUtils.newStr produced, not the token passed to
		// setAccessToken; when the key is missing, an empty string is passed to getMyKey.
		m_strAccessToken = cmsUtils.getMyKey(sp.getString(KEY_ACCESS, ""));
		m_bShowMenuHelp = sp.getBoolean(KEY_SHOW_MENU_HELP, true);
		m_bShowPlayerHelp = sp.getBoolean(KEY_SHOW_PLAYER_HELP, true);
		// -1 marks a title height that has never been saved; the two timestamps below default to 0
		// in the same way.
		m_iH = sp.getInt(KEY_TITLE_H, -1);
		m_lUpdateT = sp.getLong(KEY_LAST_UPDATE, 0);
		m_lPushT = sp.getLong(KEY_LAST_PUSH, 0);
		m_bWifiPlay = sp.getBoolean(KEY_WIFI_PLAY, true);
		m_bAutoUpgrade = sp.getBoolean(KEY_AUTO_UPGRADE, true);
		m_bRotateScr = sp.getBoolean(KEY_AUTO_ROTATE, true);
		m_bPadMode = sp.getBoolean(KEY_PAD_MODE, false);
		m_bMultiPlay = sp.getBoolean(KEY_MULTI_PLAY, false);
		m_bNas = sp.getBoolean(KEY_NAS, false);
		// Falls back to utils.IERMU_AUTH_URL when no server URL has been stored.
		m_strIermuSvr = sp.getString(KEY_IERMU_SVR, utils.IERMU_AUTH_URL);
		m_bIermuSvr = sp.getBoolean(KEY_IERMU_SERVER, IERMU_SVR);
			
		// valueOf needs the exact name of a START_ACTIVITY constant. A missing key yields
		// LOGACCOUNT_VIEW, but a stored name that matches no constant throws
		// IllegalArgumentException, so renaming a constant breaks loading of values saved under
		// the old name.
		m_startActivity = START_ACTIVITY.valueOf(sp.getString(KEY_START_ACTIVITY, START_ACTIVITY.LOGACCOUNT_VIEW.toString()));
	}

	public boolean saveToSharedPreferences(SharedPreferences sp) {
		SharedPreferences.Editor editor = sp.edit();

		// Stores the enum's name so that valueOf in loadFromSharedPreferences can turn it back
		// into a constant.
		editor.putString(KEY_START_ACTIVITY, m_startActivity.toString());
		editor.putBoolean(KEY_LOGINED, m_bFirstRunApp);
		editor.putString(KEY_ACCESS, cmsUtils.newStr(m_strAccessToken));
		editor.putBoolean(KEY_WIFI_PLAY, m_bWifiPlay);
		editor.putBoolean(KEY_SHOW_MENU_HELP, m_bShowMenuHelp);
		editor.putBoolean(KEY_SHOW_PLAYER_HELP, m_bShowPlayerHelp);
		editor.putLong(KEY_LAST_UPDATE, m_lUpdateT);
		editor.putLong(KEY_LAST_PUSH, m_lPushT);
		editor.putInt(KEY_TITLE_H, m_iH);
		editor.putBoolean(KEY_AUTO_UPGRADE, m_bAutoUpgrade);
		editor.putBoolean(KEY_AUTO_ROTATE, m_bRotateScr);
		editor.putBoolean(KEY_PAD_MODE, m_bPadMode);
		editor.putBoolean(KEY_MULTI_PLAY, m_bMultiPlay);
		editor.putBoolean(KEY_NAS, m_bNas);
		editor.putBoolean(KEY_IERMU_SERVER, m_bIermuSvr);
		editor.putString(KEY_IERMU_SVR, m_strIermuSvr);
		
		// commit writes synchronously and returns false if the write fails, letting callers detect
		// a lost save.
		return editor.commit();
	}

	public void setStartActivity(START_ACTIVITY start) { m_startActivity = start; }	
	public START_ACTIVITY getStartActivity() { return m_startActivity; }
	
	public void setShowMenuTip(boolean bFlag) { m_bShowMenuHelp = bFlag; }
	public boolean getShowMenuTip() { return m_bShowMenuHelp; }

	public void setShowPlayerTip(boolean bFlag) { m_bShowPlayerHelp = bFlag; }
	public boolean getShowPlayerTip() { return m_bShowPlayerHelp; }
	
	public void setLogAccount(boolean flag) { m_bFirstRunApp = flag; }
	public boolean getLogAccount() { return m_bFirstRunApp; }
	
	public void setAccessToken(String token) { m_strAccessToken = token; }
	public String getAccessToken() { return m_strAccessToken; }
	
	public void setIermuUrl(String url) { m_strIermuSvr = url; }
	public String getIermuUrl() { return m_strIermuSvr; }
	
	public void setWifiPlay(boolean flag) { m_bWifiPlay = flag; }
	public boolean getWifiPlay() { return m_bWifiPlay; }
	
	public void setAutoUpgrade(boolean flag) { m_bAutoUpgrade = flag; }
	public boolean getAutoUpgrade() { return m_bAutoUpgrade; }
	
	public void setMultiPlay(boolean flag) { m_bMultiPlay = flag; }
	public boolean getMultiPlay() { return m_bMultiPlay; }
	
	public void setAutoRotate(boolean flag) { m_bRotateScr = flag; }
	public boolean getAutoRotate() { return m_bRotateScr; }
	
	public void setPadMode(boolean flag) { m_bPadMode = flag; }
	public boolean getPadMode() { return m_bPadMode; }
	
	public void setIermuSvr(boolean flag) { m_bIermuSvr = flag; }
	public boolean getIermuSvr() { return m_bIermuSvr; }
	
	public void setTitleH(int iH) { m_iH = iH; }
	public int getTitleH() { return m_iH; }
	
	public void setUpdateT(long iT) { m_lUpdateT = iT; }
	public long getUpdateT() { return m_lUpdateT; }
	
	public void setPushT(long iT) { m_lPushT = iT; }
	public long getPushT() { return m_lPushT; }

	/**
	 * Constant names are saved as strings under KEY_START_ACTIVITY, so renaming or removing one
	 * changes which saved values can be loaded.
	 */
	public enum START_ACTIVITY {
		MAIN_VIEW,
		EVENT_VIEW,
		LOGACCOUNT_VIEW,
	}
}
