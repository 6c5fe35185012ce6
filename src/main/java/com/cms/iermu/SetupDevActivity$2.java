/*
 * Blocking step that gets a stream id for the device and routes the setup flow. It reads the
 * token, then either registers the device with pcs or, when m_strSetDevWifi is set, reuses
 * m_strStreamID. It turns the result into m_strStreamID or an error code in m_iErrCode. On error
 * it posts 29334 to m_handler; otherwise it advances m_SetIpcStep and continues through the given
 * handler or by m_iConnType.
 */
package com.cms.iermu;

import android.os.Handler;
import android.util.Log;

import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.cms.cmsMenu;
import com.cms.iermu.cms.cmsProtocolDef;

class SetupDevActivity$2
implements Runnable {
    final SetupDevActivity activity;
    private final Handler handler;

    SetupDevActivity$2(SetupDevActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null or empty name becomes "my cam" before it is sent to registerDev.
        if (activity.m_strIpcName == null || activity.m_strIpcName.equals("")) {
            activity.m_strIpcName = "my cam";
        }
        activity.m_bRegisteredDevErr = false;
        activity.m_strToken = activity.m_settings.getAccessToken();
        // When m_strSetDevWifi is non-null no registration is made. A null m_strStreamID then
        // becomes "-1", which leads into the lookup branch below.
        String streamId = activity.m_strSetDevWifi != null ? (activity.m_strStreamID == null ? "-1" : activity.m_strStreamID) : pcs.registerDev(activity.m_strIpcDevID, activity.m_strToken, activity.m_strIpcName);
        activity.m_bResetDev = false;
        // The result is judged by its form: null gives -3, more than 5 characters is a stream id,
        // "-1" means already registered, and any other value gives -4. Example: "12345" has length
        // 5 and so gives -4.
        if (streamId == null) {
            activity.m_iErrCode = -3;
            activity.m_bRegisteredDevErr = true;
        } else if (streamId.length() > 5) {
            activity.m_strStreamID = streamId;
            // m_bResetDev and the registration log are set only for a fresh registration. The log
            // line reads m_baiduUser.strUName, so m_baiduUser must be non-null here.
            if (activity.m_strSetDevWifi == null) {
                activity.m_bResetDev = true;
                cmsMenu.uploadLogThread(activity.m_strIpcDevID, cmsProtocolDef.LOG_REGDEV, "reg dev=" + activity.m_baiduUser.strUName);
            }
        } else if (streamId.equals("-1")) {
            // Device already registered: look up its existing stream id and description
            String[] camInfo = pcs.getMyCamStreamID(activity.m_strToken, activity.m_strIpcDevID);
            // The lookup must return exactly two entries, stream id then description, and the
            // description also replaces m_strIpcName. A stream id shorter than 5 characters gives
            // -4.
            if (camInfo == null) {
                activity.m_iErrCode = -3;
                activity.m_bRegisteredDevErr = true;
            } else if (camInfo.length == 2) {
                activity.m_strStreamID = camInfo[0];
                activity.m_strDevDesc = camInfo[1];
                activity.m_strIpcName = activity.m_strDevDesc;
                if (activity.m_strStreamID == null || activity.m_strStreamID.length() < 5) {
                    activity.m_iErrCode = -4;
                    activity.m_bRegisteredDevErr = true;
                }
            } else {
                activity.m_iErrCode = -4;
                activity.m_bRegisteredDevErr = true;
            }
        } else {
            activity.m_iErrCode = -4;
            activity.m_bRegisteredDevErr = true;
        }
        Log.d("jdoe", "streamid is " + activity.m_strStreamID);
        if (activity.m_bRegisteredDevErr) {
            activity.m_handler.sendMessage(activity.m_handler.obtainMessage(29334));
        } else if (this.handler != null) {
            activity.m_SetIpcStep = 1;
            this.handler.sendMessage(this.handler.obtainMessage(1));
        } else {
            activity.m_SetIpcStep = 4;
            if (activity.m_iConnType == 0) {
                activity.m_bGetDevID = false;
                activity.m_iConnIPC_num = 0;
                activity.connAP(activity.myIPC_AP_SSID, activity.IPC_AP_PWD, activity.IPC_AP_TYPE, true);
            } else if (activity.m_iConnType == 1) {
                activity.m_handler.sendMessage(activity.m_handler.obtainMessage(29329));
            } else if (activity.m_iConnType == 2) {
                activity.m_bGetDevID = false;
                activity.m_iConnIPC_num = 0;
                activity.connDevByDirect(activity.m_handler);
            }
        }
    }
}
