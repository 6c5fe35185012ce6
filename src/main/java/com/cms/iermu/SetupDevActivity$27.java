/*
 * Unregisters the current device from pcs with the stored token, then uploads a log entry with the
 * user name. It reads m_baiduUser.strUName, so m_baiduUser must be non-null when this runs.
 */
package com.cms.iermu;

import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.cms.cmsMenu;
import com.cms.iermu.cms.cmsProtocolDef;

class SetupDevActivity$27
implements Runnable {
    final SetupDevActivity activity;

    SetupDevActivity$27(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        pcs.unregisterDev(activity.m_strIpcDevID, activity.m_strToken);
        cmsMenu.uploadLogThread(activity.m_strIpcDevID, cmsProtocolDef.LOG_REGDEV, "drop dev=" + activity.m_baiduUser.strUName);
    }
}
