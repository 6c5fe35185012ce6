/*
 * Handles a tap in the discovered-device list by copying the chosen iermuDev into the activity's
 * connection fields, showing its ID and closing m_cmsDlg.
 */
package com.cms.iermu;

import android.view.View;
import android.widget.AdapterView;

import com.cms.iermu.cms.cmsMenu;

class SetupDevActivity$20
implements AdapterView.OnItemClickListener {
    final SetupDevActivity activity;

    SetupDevActivity$20(SetupDevActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SetupDevActivity.iermuDev dev = activity.m_dev_list.get(position);
        activity.m_iConnType = dev.devType;
        // Type 1 entries carry their own ID, IP and password. Any other type is known by its
        // BSSID, from which getDevIDByMac derives the ID; the flag is true only when the SSID
        // starts with DIRECT-iermu.
        if (activity.m_iConnType == 1) {
            activity.m_strIpcDevID = dev.devID;
            activity.m_strIpcIP = dev.devIP;
            activity.IPC_AP_PWD = dev.devPwd;
        } else {
            activity.myIPC_AP_BSSID = dev.BSSID;
            activity.myIPC_AP_SSID = dev.SSID;
            activity.m_strIpcDevID = cmsMenu.getDevIDByMac(dev.BSSID, activity.myIPC_AP_SSID.indexOf("DIRECT-iermu") == 0);
        }
        activity.m_tvTipDevScan.setText("ID:" + activity.m_strIpcDevID);
        activity.m_cmsDlg.dismiss();
    }
}
