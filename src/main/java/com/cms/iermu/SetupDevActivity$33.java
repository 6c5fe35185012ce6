/*
 * Collects Wi-Fi Direct peers and turns them into candidate devices. Message 100 replaces the
 * shared peer list with the contents of a WifiP2pDeviceList. Message 110 walks that list and
 * builds a type-2 device for each peer, with its SSID formed as "DIRECT-ie" plus the peer name. It
 * keeps in m_dev_list_dir the devices that isIpcAP accepts. In add mode the first accepted peer
 * supplies the device ID when none is set. In Wi-Fi setup mode, a peer whose MAC-derived ID equals
 * m_strMyIpcDevID switches off AP scanning and ends the pass.
 */
package com.cms.iermu;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cms.iermu.cms.cmsMenu;

import java.util.List;

class SetupDevActivity$33 extends Handler {
    final SetupDevActivity activity;
    /**
     * The list passed in is used directly, replaced on each message 100 and read on each message
     * 110.
     */
    private final List peers;

    SetupDevActivity$33(SetupDevActivity activity, List list) {
        this.activity = activity;
        this.peers = list;
    }

    public void handleMessage(Message msg) {
        int i = 0;
        switch (msg.what) {
            case 100:
                WifiP2pDeviceList peerList = (WifiP2pDeviceList) msg.obj;
                // Clearing before addAll drops peers that are no longer reported.
                this.peers.clear();
                this.peers.addAll(peerList.getDeviceList());
                return;
            case 110:
                if (this.peers != null && this.peers.size() > 0) {
                    for (i = 0; i < this.peers.size(); i++) {
                        SetupDevActivity.iermuDev device = this.activity.new iermuDev();
                        device.devType = 2;
                        device.BSSID = ((WifiP2pDevice) this.peers.get(i)).deviceAddress;
                        // The SSID is built from the peer name so that isIpcAP and getDevIDByMac
                        // can test it like a scanned AP name; getDevIDByMac's flag is true only
                        // when the SSID starts with "DIRECT-iermu".
                        device.SSID = "DIRECT-ie" + ((WifiP2pDevice) this.peers.get(i)).deviceName;
                        if (this.activity.isIpcAP(device.SSID, device.BSSID)) {
                            Log.d("tanhx", "find dev type=" + device.devType + ", ssid=" + device.SSID);
                            this.activity.m_dev_list_dir.add(device);
                            if (this.activity.m_strAddDev != null) {
                                // Only a peer seen while the ID is null or empty sets the ID and
                                // BSSID; later peers are still added to m_dev_list_dir.
                                if (this.activity.m_strIpcDevID == null || this.activity.m_strIpcDevID.equals("")) {
                                    this.activity.myIPC_AP_BSSID = device.BSSID;
                                    this.activity.m_strIpcDevID = cmsMenu.getDevIDByMac(device.BSSID, device.SSID.indexOf("DIRECT-iermu") == 0);
                                }
                            } else if (this.activity.m_strSetDevWifi != null) {
                                String devID = cmsMenu.getDevIDByMac(device.BSSID, device.SSID.indexOf("DIRECT-iermu") == 0);
                                // m_strMyIpcDevID must be non-null in setup mode; on the first
                                // matching peer the remaining peers are not examined.
                                if (devID != null && this.activity.m_strMyIpcDevID.equals(devID)) {
                                    this.activity.m_bScanAp = false;
                                    this.activity.m_strIpcDevID = devID;
                                    Log.d("tanhx", "direct find dev=" + this.activity.m_strIpcDevID);
                                    this.activity.myIPC_AP_BSSID = device.BSSID;
                                    this.activity.myIPC_AP_SSID = device.SSID;
                                    return;
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
