/*
 * Checkbox listener that pre-fills the static address fields from the phone's current Wi-Fi
 * settings, then hides or shows the layoutDhcp panel.
 */
package com.cms.iermu;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

class SetupDevActivity$14
implements CompoundButton.OnCheckedChangeListener {
    final SetupDevActivity activity;
    private final EditText etIpAddr;
    private final EditText etNetMask;
    private final EditText etGateway;
    private final LinearLayout layoutDhcp;

    SetupDevActivity$14(SetupDevActivity activity, EditText etIpAddr, EditText etNetMask, EditText etGateway, LinearLayout layoutDhcp) {
        this.activity = activity;
        this.etIpAddr = etIpAddr;
        this.etNetMask = etNetMask;
        this.etGateway = etGateway;
        this.layoutDhcp = layoutDhcp;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the IP field is tested. If it holds any text, the mask and gateway fields are left
        // as they are, even when empty. mWifiAdmin supplies integers that cmsUtils.intToIp turns
        // into text.
        if (this.etIpAddr.getText().toString().equals("")) {
            this.etIpAddr.setText(cmsUtils.intToIp(activity.mWifiAdmin.getIpAddress()));
            this.etNetMask.setText(cmsUtils.intToIp(activity.mWifiAdmin.getNetmask()));
            this.etGateway.setText(cmsUtils.intToIp(activity.mWifiAdmin.getGateway()));
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so checking the box removes the panel and
        // unchecking shows it again.
        int visibility = isChecked ? 8 : 0;
        this.layoutDhcp.setVisibility(visibility);
    }
}
