/*
 * Loads tokens and picks the next step. An access_token extra from the intent wins and is saved to
 * settings; otherwise the stored token is used. With neither m_strAddDev nor m_strSetDevWifi set,
 * setup finishes; otherwise myCams is cleared and 29282 continues the flow.
 */
package com.cms.iermu;

class SetupDevActivity$42 implements Runnable {
	final SetupDevActivity outer;

	SetupDevActivity$42(SetupDevActivity setupdevactivity) {		
		outer = setupdevactivity;
	}

	public void run() {		
		outer.m_strToken = outer.getIntent().getStringExtra("access_token");
		// An empty extra is treated the same as a missing one.
		if (outer.m_strToken == null || outer.m_strToken.equals(""))
			outer.m_strToken = outer.m_settings.getAccessToken();
		else {
			outer.m_settings.setAccessToken(outer.m_strToken);
			outer.m_strRefreshToken = outer.getIntent().getStringExtra("refresh_token");

			if (outer.m_strRefreshToken == null) {
				outer.m_strRefreshToken = cmsUtils.getIermuToken();
				// The fallback refresh token is cut before "&pwd=", e.g. "abc&pwd=xyz" becomes
				// "abc".
				int pwdIndex = outer.m_strRefreshToken.indexOf("&pwd=");
				outer.m_strRefreshToken = outer.m_strRefreshToken.substring(0, pwdIndex);
			}
		}

		outer.m_settings.setStartActivity(Settings.START_ACTIVITY.MAIN_VIEW);
		outer.m_settings.saveToSharedPreferences(outer.m_prefs);

		if (outer.m_strAddDev == null && outer.m_strSetDevWifi == null)
			outer.setdevFinish();
		else {
			outer.myCams = null;
			outer.m_handler.sendMessage(outer.m_handler
					.obtainMessage(29282));
		}
	}
}
