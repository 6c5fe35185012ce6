/*
 * Blocking task that fills the activity's m_baiduUser from the token in m_strToken by calling
 * pcs.getUserInfo.
 */
package com.cms.iermu;

import android.os.SystemClock;

import com.cms.iermu.baidu.pcs.pcs;

class SetupDevActivity$1
implements Runnable {
    final SetupDevActivity activity;

    SetupDevActivity$1(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int tries = 0;
        // Fetch the user info, retrying a few times until a user name is available
        while (activity.m_baiduUser == null && activity.m_strToken != null) {
            activity.m_baiduUser = pcs.getUserInfo(activity.m_strToken);
            // The call is retried at most three times, 300 ms apart, so there are four calls at
            // most. The loop also stops once m_baiduUser is non-null or m_bExitSet is set.
            if ((activity.m_baiduUser == null || activity.m_baiduUser.strUName == null || activity.m_baiduUser.strUName.equals("")) && tries < 3 && !activity.m_bExitSet) {
                SystemClock.sleep(300L);
                ++tries;
                continue;
            }
            return;
        }
    }
}
