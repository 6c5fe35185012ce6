/*
 * Handles scan outcomes on the handler's thread and updates the setup screen. Message -1 reports a
 * phone Wi-Fi error. Message 0 carries the scan outcome: with m_strSetDevWifi set it comes from
 * msg.obj, otherwise from whether m_dev_list has entries, and it is forced false when
 * m_strIpcDevID is null. On success the connection type is taken from the matching device and
 * either the found-device tip or the device list is shown; on failure the scan and help buttons
 * are revealed with a not-found tip. Once setup has started, every message is ignored.
 */
package com.cms.iermu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SetupDevActivity$32 extends Handler {
    final SetupDevActivity activity;

    SetupDevActivity$32(SetupDevActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // After device setup has begun, late scan results are dropped, and m_bDevScanning is left
        // unchanged.
        if (!this.activity.m_bStartSetDev) {
            switch (msg.what) {
                case -1:
                    if (this.activity.m_tipDlg != null) {
                        this.activity.m_tipDlg.dismiss();
                    }
                    this.activity.showToast(cmsUtils.getRes(this.activity, "tip_phone_wifi_err", "string"));
                    break;
                case 0:
                    if (this.activity.m_tipDlg != null) {
                        this.activity.m_tipDlg.dismiss();
                    }
                    boolean bResult = true;
                    // In Wi-Fi setup mode the sender decides the result, so msg.obj must be a
                    // non-null Boolean here.
                    if (this.activity.m_strSetDevWifi != null) {
                        bResult = ((Boolean) msg.obj).booleanValue();
                    } else if (this.activity.m_dev_list.size() <= 0) {
                        bResult = false;
                    }
                    if (this.activity.m_strIpcDevID == null) {
                        bResult = false;
                    } else if (bResult && this.activity.m_strIpcDevID.length() < 6) {
                        this.activity.m_strIpcDevID = this.activity.m_dev_list.get(0).devID;
                    }
                    Log.d("tanhx", "dev id=" + this.activity.m_strIpcDevID);
                    if (bResult) {
                        this.activity.m_iConnIPC_num = 0;
                        int dev_len = this.activity.m_dev_list.size();
                        // With exactly one device, its type becomes the connection type; with
                        // several, setup mode picks the type in the loop below and add mode leaves
                        // it as it was.
                        if (dev_len == 1) {
                            this.activity.m_iConnType = this.activity.m_dev_list.get(0).devType;
                        }
                        if (this.activity.m_strSetDevWifi != null) {
                            if (dev_len > 1) {
                                for (int i = 0; i < dev_len; i++) {
                                    boolean bFind = false;
                                    // A device matches when its BSSID equals myIPC_AP_BSSID or,
                                    // failing that, when its devID equals m_strIpcDevID; the first
                                    // match wins. Example: for [AP entry with another BSSID, LAN
                                    // entry (type 1) with the matching ID], the type becomes 1.
                                    if (!(this.activity.m_dev_list.get(i).BSSID == null || !this.activity.m_dev_list.get(i).BSSID.equals(this.activity.myIPC_AP_BSSID))) {
                                        bFind = true;
                                    }
                                    if (!bFind && this.activity.m_dev_list.get(i).devID != null && this.activity.m_dev_list.get(i).devID.equals(this.activity.m_strIpcDevID)) {
                                        bFind = true;
                                    }
                                    if (bFind) {
                                        this.activity.m_iConnType = this.activity.m_dev_list.get(i).devType;
                                        break;
                                    }
                                }
                            }
                            this.activity.showFindDevTip();
                        } else if (this.activity.m_strAddDev != null && dev_len > 1) {
                            if (this.activity.m_strIpcDevID == null || this.activity.m_strIpcDevID.length() < 6) {
                                this.activity.m_strIpcDevID = this.activity.m_dev_list.get(0).devID;
                            }
                            this.activity.showDevList(this.activity);
                        }
                        this.activity.m_tvTipDevScan.setText("ID:" + this.activity.m_strIpcDevID);
                        Log.d("tanhx", "conn type=" + this.activity.m_iConnType);
                        // The break ends the switch here, so the failure handling below runs only
                        // when bResult is false.
                        this.activity.m_bDevFindOK = true;
                        break;
                    }
                    // Visibility 0 is VISIBLE; the buttons and guide text are reset only the first
                    // time, while the not-found tip and the toast repeat on every failure.
                    if (this.activity.m_btnScanWifi.getVisibility() != 0) {
                        this.activity.m_btnScanWifi.setVisibility(0);
                        this.activity.btnHelp.setVisibility(0);
                        this.activity.m_tvTip.setText(cmsUtils.getRes(this.activity, "guide_set_dev_tip1", "string"));
                    }
                    this.activity.m_tvTipDevScan.setText(cmsUtils.getRes(this.activity, "dev_not_find", "string"));
                    this.activity.showToast(cmsUtils.getRes(this.activity, "tip_ipc_no_on", "string"));
                    this.activity.m_bDevFinddFail = true;
                    break;
            }
            // Reached for every message code, including ones with no case, as long as setup has
            // not started.
            this.activity.m_bDevScanning = false;
        }
    }
}
