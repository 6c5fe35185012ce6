/*
 * Positive-button handler of the Wi-Fi password dialog. It checks the password length and, for
 * static addressing, the IP, mask and gateway fields, then copies the values into the activity. It
 * resets the step state and starts either the automatic flow (progress dialog, timer, message
 * 29331 to m_handler) or setDevManual. A validation failure returns before the step state is
 * reset.
 */
package com.cms.iermu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cms.iermu.cms.cmsNetUtils;

class SetupDevActivity$16
implements DialogInterface.OnClickListener {
    final SetupDevActivity activity;
    private final boolean bInputPwd;
    private final EditText etInputPwd;
    private final EditText etEapUser;
    private final Context context;
    private final CheckBox ckAutoMode;
    private final CheckBox ckDHCP;
    private final EditText etIpAddr;
    private final EditText etNetMask;
    private final EditText etGateway;

    SetupDevActivity$16(SetupDevActivity activity, boolean bInputPwd, EditText etInputPwd, EditText etEapUser, Context context, CheckBox ckAutoMode, CheckBox ckDHCP, EditText etIpAddr, EditText etNetMask, EditText etGateway) {
        this.activity = activity;
        this.bInputPwd = bInputPwd;
        this.etInputPwd = etInputPwd;
        this.etEapUser = etEapUser;
        this.context = context;
        this.ckAutoMode = ckAutoMode;
        this.ckDHCP = ckDHCP;
        this.etIpAddr = etIpAddr;
        this.etNetMask = etNetMask;
        this.etGateway = etGateway;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String eapUser = "";
        // With no password field the password is empty, which passes only when m_iConnWifiType is
        // 0 or 1.
        String wifiPwd = this.bInputPwd ? this.etInputPwd.getText().toString().trim() : "";
        if (activity.m_iConnWifiType == 4) {
            eapUser = this.etEapUser.getText().toString().trim();
        }
        // && binds tighter than ||. A password under 5 characters is rejected only when the type
        // exceeds 1, while one over 32 is rejected for every type. Example: type 1 with 3
        // characters passes; type 2 with 3 characters shows tip_pwd_err.
        if (activity.m_iConnWifiType > 1 && wifiPwd.length() < 5 || wifiPwd.length() > 32) {
            activity.showToast(cmsUtils.getRes(this.context, "tip_pwd_err", "string"));
            return;
        }
        activity.checkDevWifidir();
        // The checkbox works in reverse: checked means m_bAutoMode is false, which gives the
        // manual path at the end.
        activity.m_bAutoMode = !this.ckAutoMode.isChecked();
        activity.m_bDHCP = this.ckDHCP.isChecked();
        // When DHCP is checked this block is skipped, so m_strNetIP, m_strNetMask and m_strGateway
        // keep their earlier values.
        if (!activity.m_bDHCP) {
            cmsUtils.setDlgShow(activity.m_cmsDlg, true);
            String[] parts;
            activity.m_strNetIP = this.etIpAddr.getText().toString();
            // An address passes only if cmsUtils.split yields exactly four parts with a non-empty
            // last part. The parts are not checked as numbers or ranges.
            int ipOk = !TextUtils.isEmpty(activity.m_strNetIP) && (parts = cmsUtils.split(activity.m_strNetIP, ".")).length == 4 && !TextUtils.isEmpty(parts[3]) ? 1 : 0;
            activity.m_strNetMask = this.etNetMask.getText().toString();
            int maskOk = !TextUtils.isEmpty(activity.m_strNetMask) && (parts = cmsUtils.split(activity.m_strNetMask, ".")).length == 4 && !TextUtils.isEmpty(parts[3]) ? 1 : 0;
            activity.m_strGateway = this.etGateway.getText().toString();
            int gatewayOk = !TextUtils.isEmpty(activity.m_strGateway) && (parts = cmsUtils.split(activity.m_strGateway, ".")).length == 4 && !TextUtils.isEmpty(parts[3]) ? 1 : 0;
            // errMsg stays null while all three fields pass. Otherwise it collects one line per
            // failed field, shown together in one dialog.
            String errMsg = null;
            if (ipOk == 0) {
                errMsg = activity.getResources().getString(cmsUtils.getRes(activity, "cms_net_ip_err", "string")) + "\n";
            }
            if (maskOk == 0) {
                errMsg = (errMsg == null ? "" : errMsg) + activity.getResources().getString(cmsUtils.getRes(activity, "cms_net_mask_err", "string")) + "\n";
            }
            if (gatewayOk == 0) {
                errMsg = (errMsg == null ? "" : errMsg) + activity.getResources().getString(cmsUtils.getRes(activity, "cms_net_gateway_err", "string"));
            }
            if (errMsg != null) {
                new AlertDialog.Builder(activity).setTitle(cmsUtils.getRes(activity, "app_name", "string")).setMessage(errMsg).setPositiveButton(cmsUtils.getRes(activity, "btn_cam_ok", "string"), null).show();
                return;
            }
        }
        // cmsNetUtils is created once and configured with setNatConn(false, devrow); an existing
        // instance is reused unchanged.
        if (activity.myCmsNet == null) {
            activity.myCmsNet = new cmsNetUtils();
            activity.myCmsNet.setNatConn(false, activity.devrow);
        }
        activity.m_strWifiPwd = wifiPwd;
        if (activity.m_iConnWifiType == 4) {
            activity.m_strWifiMac = eapUser;
        }
        // Every run starts at step 29331 with the device-id flag, attempt counter, thread-exit
        // flag and registration error cleared.
        activity.m_SetIpcStep = 29331;
        activity.m_bGetDevID = false;
        activity.m_iConnIPC_num = 0;
        activity.m_bExitThread = false;
        activity.m_bRegisteredDevErr = false;
        // Auto mode shows a horizontal (style 1) 0–100 progress dialog that touches outside it do
        // not cancel, hands it to cmsUtils, then starts the timer and posts the first step.
        if (activity.m_bAutoMode) {
            activity.m_tipDlg = new ProgressDialog(activity);
            activity.m_tipDlg.setTitle(cmsUtils.getRes(activity, "tip_set_ipc_title", "string"));
            activity.m_tipDlg.setMessage(activity.getResources().getString(cmsUtils.getRes(activity, "tip_ipc_setting", "string")));
            activity.m_tipDlg.setMax(100);
            activity.m_tipDlg.setProgressStyle(1);
            activity.m_tipDlg.setProgressNumberFormat(null);
            activity.m_tipDlg.setCanceledOnTouchOutside(false);
            activity.m_tipDlg.show();
            cmsUtils.setPrgDlg(activity.m_tipDlg);
            activity.startTimetask();
            activity.m_handler.sendMessage(activity.m_handler.obtainMessage(29331));
            return;
        }
        activity.setDevManual(activity);
    }
}
