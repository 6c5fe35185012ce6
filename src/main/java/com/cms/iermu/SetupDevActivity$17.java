/*
 * Handles a tap on a scanned Wi-Fi entry. It classifies the network's capabilities with
 * getWifiType and rejects types above 4 with a toast. It warns when a type 2 or 4 network does not
 * match m_iWifiType, and otherwise opens the password dialog for that position.
 */
package com.cms.iermu;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class SetupDevActivity$17
implements AdapterView.OnItemClickListener {
    final SetupDevActivity activity;
    private final Context context;

    SetupDevActivity$17(SetupDevActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes m_wifi_list directly, so the adapter must list the networks in the same
        // order.
        String ssid = activity.m_wifi_list.get(position).SSID;
        int wifiType = activity.getWifiType(activity.m_wifi_list.get(position).capabilities);
        if (wifiType > 4) {
            activity.showToast(cmsUtils.getRes(activity, "tip_net_wifi_ap_sel_err", "string"));
            return;
        }
        // Example: with m_iWifiType 0, a type-2 network gets the warning, while a type-3 network
        // goes straight to the password dialog. Any open progress dialog is dismissed first. OK
        // ends setup through setdevFinish, and Cancel only closes the warning.
        if (activity.m_iWifiType != 2 && wifiType == 2 || activity.m_iWifiType != 4 && wifiType == 4) {
            if (activity.m_tipDlg != null) {
                activity.m_tipDlg.dismiss();
                activity.m_tipDlg = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(cmsUtils.getRes(activity, "app_name", "string")));
            builder.setCancelable(true);
            builder.setMessage(activity.getResources().getString(cmsUtils.getRes(activity, "tip_wifi_wep_sel_err", "string")));
            builder.setPositiveButton(cmsUtils.getRes(activity, "btn_cam_ok", "string"), new SetupDevActivity$17$1(this));
            builder.setNegativeButton(cmsUtils.getRes(activity, "btn_cam_cancel", "string"), null);
            builder.create().show();
            return;
        }
        activity.showInpuPwdDlg(this.context, position);
    }

}
