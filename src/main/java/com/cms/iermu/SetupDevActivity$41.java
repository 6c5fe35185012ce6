/*
 * Runnable that passes the activity's m_strCode to getAuthFromBD on whichever thread runs it.
 */
package com.cms.iermu;

class SetupDevActivity$41 implements Runnable {
	final SetupDevActivity outer;

	SetupDevActivity$41(SetupDevActivity setupdevactivity) {		
		outer = setupdevactivity;
	}

	public void run() {		
		outer.getAuthFromBD(outer.m_strCode);
	}
}
