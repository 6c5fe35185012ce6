/*
 * Repeatedly scans Wi-Fi for camera access points until one is settled on or a time limit passes:
 * 10 seconds in add mode, 30 seconds otherwise. When m_bWifiDirON is set, it first starts a Wi-Fi
 * Direct scan. Each pass creates a fresh WifiAdmin and fires three scans; APs that isIpcAP accepts
 * become type-0 devices, and the rest fill m_wifi_list. If Wi-Fi is not in state 3, message -1 is
 * posted and the thread ends. Otherwise it finishes by posting message 0 with the find flag,
 * unless AP scanning was switched off or setup has started.
 */
package com.cms.iermu;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.cms.iermu.cms.cmsMenu;

import java.util.List;

class SetupDevActivity$35 implements Runnable {
    final SetupDevActivity activity;
    /**
     * directHandler is only handed to scanDevByDirect; handler receives the -1 and 0 result
     * messages.
     */
    private final Handler directHandler;
    private final Handler handler;

    SetupDevActivity$35(SetupDevActivity activity, Handler handler, Handler handler2) {
        this.activity = activity;
        this.directHandler = handler;
        this.handler = handler2;
    }

    public void run() {
        if (this.activity.m_bWifiDirON) {
            this.activity.scanDevByDirect(this.directHandler);
        }
        long start_time = System.currentTimeMillis();
        int USE_TIME = 30000;
        if (this.activity.m_strAddDev != null) {
            USE_TIME = 10000;
        }
        boolean bFind = false;
        List<ScanResult> scanResults = null;
        // ipc_num counts matched camera APs across all passes, not per pass, so a match in a later
        // pass can also set bFind.
        int ipc_num = 0;
        while (System.currentTimeMillis() - start_time < ((long) USE_TIME)) {
            // m_iApNum, bFind and m_wifi_list restart on each pass, so they describe only the
            // latest scan.
            this.activity.m_iApNum = 0;
            bFind = false;
            StringBuffer sb = new StringBuffer();
            if (this.activity.mWifiAdmin != null) {
                this.activity.mWifiAdmin = null;
            }
            this.activity.mWifiAdmin = new WifiAdmin(this.activity);
            this.activity.m_wifi_list.clear();
            // Any state other than 3 posts -1 and returns without sending message 0.
            if (this.activity.mWifiAdmin.checkState() != 3) {
                this.handler.sendMessage(this.handler.obtainMessage(-1));
                return;
            }
            if (sb != null) {
                sb = new StringBuffer();
            }
            this.activity.m_myWifiID = this.activity.mWifiAdmin.getNetWorkId();
            // m_iWifiType defaults to 3 and is overwritten only when the connected network's BSSID
            // appears in this scan.
            this.activity.m_iWifiType = 3;
            // Three scan requests, spaced 500 ms apart, come before a single read of the result
            // list.
            this.activity.mWifiAdmin.startScan();
            SystemClock.sleep(500);
            this.activity.mWifiAdmin.startScan();
            SystemClock.sleep(500);
            this.activity.mWifiAdmin.startScan();
            scanResults = this.activity.mWifiAdmin.getWifiList();
            if (scanResults != null) {
                int len = scanResults.size();
                bFind = false;
                for (int i = 0; i < len; i++) {
                    ScanResult result = scanResults.get(i);
                    if (this.activity.isIpcAP(result)) {
                        SetupDevActivity setupDevActivity = this.activity;
                        SetupDevActivity.iermuDev device = this.activity.new iermuDev();
                        device.BSSID = result.BSSID;
                        device.SSID = result.SSID;
                        device.devType = 0;
                        Log.d("tanhx", "find dev type=" + device.devType + ", ssid=" + device.SSID);
                        // A device enters m_dev_list only when checkDevOne accepts its BSSID and
                        // AP scanning is still on; it is counted below either way.
                        if (this.activity.checkDevOne(device.BSSID) && this.activity.m_bScanAp) {
                            this.activity.m_dev_list.add(device);
                        }
                        if (this.activity.m_strAddDev != null) {
                            // In add mode, bFind becomes true at the second matching AP overall,
                            // so a single camera ends the search through the list check after the
                            // pass instead.
                            if (ipc_num > 0) {
                                bFind = true;
                            }
                            ipc_num++;
                            // This applies only while m_strIpcDevID is empty. The AP counted first
                            // in the pass (m_iApNum 0) records level, SSID, security type, BSSID
                            // and derived ID. A later AP replaces all of these except the BSSID,
                            // and only if its level is higher.
                            if (this.activity.m_strIpcDevID.equals("")) {
                                if (this.activity.m_iApNum == 0) {
                                    this.activity.myIpcWifiLevel = result.level;
                                    this.activity.myIPC_AP_SSID = result.SSID;
                                    this.activity.IPC_AP_TYPE = this.activity.getWifiType(result.capabilities);
                                    this.activity.myIPC_AP_BSSID = result.BSSID;
                                    this.activity.m_strIpcDevID = cmsMenu.getDevIDByMac(result.BSSID, this.activity.myIPC_AP_SSID.indexOf("DIRECT-iermu") == 0);
                                } else if (result.level > this.activity.myIpcWifiLevel) {
                                    this.activity.myIpcWifiLevel = result.level;
                                    this.activity.myIPC_AP_SSID = result.SSID;
                                    this.activity.IPC_AP_TYPE = this.activity.getWifiType(result.capabilities);
                                    this.activity.m_strIpcDevID = cmsMenu.getDevIDByMac(result.BSSID, this.activity.myIPC_AP_SSID.indexOf("DIRECT-iermu") == 0);
                                }
                            }
                            setupDevActivity = this.activity;
                            setupDevActivity.m_iApNum++;
                        } else if (this.activity.m_strSetDevWifi != null && this.activity.m_bScanAp && !bFind) {
                            String devID = cmsMenu.getDevIDByMac(result.BSSID, result.SSID.indexOf("DIRECT-iermu") == 0);
                            if (devID != null && this.activity.m_strMyIpcDevID.equals(devID)) {
                                if (ipc_num > 0) {
                                    bFind = true;
                                }
                                ipc_num++;
                                this.activity.m_strIpcDevID = devID;
                                Log.d("tanhx", "ap find dev=" + this.activity.m_strIpcDevID);
                                this.activity.myIpcWifiLevel = result.level;
                                this.activity.myIPC_AP_SSID = result.SSID;
                                this.activity.IPC_AP_TYPE = this.activity.getWifiType(result.capabilities);
                            }
                        }
                    } else {
                        this.activity.m_wifi_list.add(result);
                        if (!(this.activity.mWifiAdmin.getBSSID() == null || !this.activity.mWifiAdmin.getBSSID().equals(result.BSSID))) {
                            this.activity.m_iWifiType = this.activity.getWifiType(result.capabilities);
                        }
                    }
                }
                // After a pass the search stops if bFind is set. It keeps going with a 500 ms
                // pause while AP scanning is on and either no devices are listed or setup mode is
                // active. Otherwise it stops with bFind true, so one listed device ends an
                // add-mode search, and a Wi-Fi Direct match that clears m_bScanAp also ends it.
                if (bFind) {
                    break;
                } else if (this.activity.m_bScanAp && (this.activity.m_dev_list == null || this.activity.m_dev_list.size() <= 0 || this.activity.m_strSetDevWifi != null)) {
                    SystemClock.sleep(500);
                } else {
                    bFind = true;
                    break;
                }
            }
        }
        // With m_bScanAp false, no result is posted from here, even after the loop above set bFind
        // to true.
        if (this.activity.m_bScanAp && !this.activity.m_bStartSetDev) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = Boolean.valueOf(bFind);
            this.handler.sendMessage(msg);
        }
    }
}
