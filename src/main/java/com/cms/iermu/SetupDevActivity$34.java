/*
 * Searches the LAN for cameras and records the ones that answer. It sends an M-SEARCH with
 * argument 15, splits the reply into lines and each line into '/'-separated fields, and adds a
 * type-1 device for each line whose fourth field is "mode=0" or whose sixth field reads "4" after
 * its first four characters. In Wi-Fi setup mode, the first device whose ID equals m_strMyIpcDevID
 * is reported at once as message 0 with true. In add mode, any accepted device leads to the same
 * report after the whole reply is read, unless setup has started.
 */
package com.cms.iermu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cms.iermu.cms.cmsNative;

class SetupDevActivity$34 implements Runnable {
    final SetupDevActivity activity;
    private final Handler handler;

    SetupDevActivity$34(SetupDevActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        String strIpcinfo = cmsUtils.SendMSearchMessage(null, 15);
        if (strIpcinfo != null) {
            boolean bFind = false;
            String[] ipc_array = cmsUtils.split(strIpcinfo, "\n");
            SetupDevActivity.iermuDev device;
            for (String str : ipc_array) {
                String[] ipc_param = cmsUtils.split(str, "/");
                // A line needs at least six fields and a fourth field containing "mode="; in
                // "ip/id/x/mode=0/y/abc=4", fields 0 and 1 become devIP and devID, and both checks
                // pass.
                if (!(ipc_param == null || ipc_param.length < 3 || ipc_param.length < 6 || ipc_param[3].indexOf("mode=") < 0)) {
                    boolean bIpcLan = ipc_param[3].substring(5).equals("0");
                    boolean bIpcIPC = ipc_param[5].substring(4).equals("4");
                    if (bIpcLan || bIpcIPC) {
                        device = this.activity.new iermuDev();
                        device.devType = 1;
                        device.devIP = ipc_param[0];
                        device.devID = ipc_param[1];
                        // Devices matched by the "4" field use m_baiduUser.strUID as the password;
                        // the others use the value cmsNative returns for "3".
                        device.devPwd = bIpcIPC ? this.activity.m_baiduUser.strUID : cmsNative.getIpcLogPwd("3");
                        Log.d("tanhx", "find dev type=1, devid=" + device.devID + ", ip=" + device.devIP);
                        this.activity.m_dev_list.add(device);
                        if (this.activity.m_strAddDev != null) {
                            // m_strIpcDevID must be non-null here; only while it is empty does a
                            // device fill in the ID, IP and password, so the first accepted device
                            // wins.
                            if (this.activity.m_strIpcDevID.equals("")) {
                                this.activity.m_strIpcDevID = device.devID;
                                this.activity.m_strIpcIP = device.devIP;
                                this.activity.IPC_AP_PWD = device.devPwd;
                            }
                            bFind = true;
                        } else if (this.activity.m_strSetDevWifi != null && this.activity.m_strMyIpcDevID.equals(device.devID)) {
                            this.activity.m_strIpcDevID = device.devID;
                            this.activity.m_strIpcIP = device.devIP;
                            this.activity.IPC_AP_PWD = device.devPwd;
                            Message dev_msg = new Message();
                            dev_msg.what = 0;
                            dev_msg.obj = Boolean.valueOf(true);
                            this.handler.sendMessage(dev_msg);
                            return;
                        }
                    }
                }
            }
            // Nothing is sent when the reply is null, when nothing matched, or after setup has
            // begun; the setup-mode return above sends without checking m_bStartSetDev.
            if (bFind && !this.activity.m_bStartSetDev) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = Boolean.valueOf(true);
                this.handler.sendMessage(msg);
            }
        }
    }
}
