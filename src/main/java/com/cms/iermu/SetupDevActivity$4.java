/*
 * Drives the manual setup guide. Codes 0, 1 and 2 choose the title and body resource names that
 * the shared update after the switch writes into m_cmsDlg. Codes 29332 and 29335 instead show
 * their own non-cancelable error dialogs and return. Every message, including ignored ones, first
 * dismisses m_tipDlg when it exists.
 */
package com.cms.iermu;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

class SetupDevActivity$4 extends Handler {
    public void handleMessage(Message message) {
    	if (outer.m_tipDlg != null) {
			outer.m_tipDlg.dismiss();
		}
		
		String sSubTitle = null;		
		String sTmp = null;
		
        switch(message.what) {
        // The guide cases only set resource names, so a new step needs both a title name and a
        // body name for the update below.
        case 0:
        	sTmp = "manual_set_dev_1";
        	sSubTitle = "manual_set_dev_title_1";
        	break;

        case 1:       	
        	ClipboardManager clip = (ClipboardManager)outer.getSystemService(Context.CLIPBOARD_SERVICE);
    		// Step 2 also places IPC_AP_PWD on the clipboard as plain text labelled pwd.
    		ClipData cd = ClipData.newPlainText("pwd", outer.IPC_AP_PWD);
    		clip.setPrimaryClip(cd);
    		
        	sTmp = "manual_set_dev_2";
        	sSubTitle = "manual_set_dev_title_2";
        	break;

        case 2:
        	sTmp = "manual_set_dev_3";
        	sSubTitle = "manual_set_dev_title_3";
        	break;
			
        case 29332:
        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    		builder.setTitle(outer.getResources().getString(
    				cmsUtils.getRes(context, "app_name", "string")));
    		builder.setCancelable(false);
    		builder.setMessage(outer.getResources().getString(
    				cmsUtils.getRes(context, "manual_set_dev_get_params_err", "string")));
    		builder.setPositiveButton(cmsUtils.getRes(
    				context, "btn_cam_ok", "string"), null);
    		builder.create().show();
    		return;
    		
        case 29335:
        	AlertDialog.Builder builderErr = new AlertDialog.Builder(context);
        	builderErr.setTitle(outer.getResources().getString(
    				cmsUtils.getRes(context, "app_name", "string")));
        	builderErr.setCancelable(false);
        	builderErr.setMessage(outer.getResources().getString(
    				cmsUtils.getRes(context, "manual_set_dev_conn_err", "string")));
        	
        	// The positive button opens system settings through $4$1; the negative button passes
        	// null and only closes the dialog.
        	builderErr.setPositiveButton(
    				cmsUtils.getRes(context, "btn_enter_wifi_set", "string"), 
    				new SetupDevActivity$4$1(this, context));
        	builderErr.setNegativeButton(
    				cmsUtils.getRes(context, "btn_cam_back", "string"), null);
        	
        	builderErr.create().show();
        	return;

        // Returning here keeps the shared dialog update limited to codes 0, 1 and 2.
        default:
        	return;
        }

        // This update reads resources through context, while the error dialogs read them through
        // outer.
        outer.m_cmsDlg.setTitle(context.getResources().getString(
				cmsUtils.getRes(context, sSubTitle, "string")));
        outer.m_cmsDlg.setMessage(context.getResources().getString(
				cmsUtils.getRes(context, sTmp, "string")));
    }

    SetupDevActivity$4(SetupDevActivity activity, Context c) {
        outer = activity;
        context = c;
    }

    private final android.content.Context context;
    final SetupDevActivity outer;
}
