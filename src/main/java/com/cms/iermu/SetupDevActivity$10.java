/*
 * Click listener that opens the activity's SSID edit dialog, passing it the clicked view's context
 * and the TextView captured at construction.
 */
package com.cms.iermu;

import android.view.View;
import android.widget.TextView;

class SetupDevActivity$10
implements View.OnClickListener {
    final SetupDevActivity activity;
    private final TextView tvWifiTip;

    SetupDevActivity$10(SetupDevActivity activity, TextView tvWifiTip) {
        this.activity = activity;
        this.tvWifiTip = tvWifiTip;
    }

    @Override
    public void onClick(View view) {
        activity.showEditSsidDlg(view.getContext(), this.tvWifiTip);
    }
}
