/*
 * Shows the layoutAdset panel while the checkbox is checked and removes it with View.GONE (8) when
 * unchecked. This is the opposite sense of the DHCP panel listener.
 */
package com.cms.iermu;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class SetupDevActivity$15
implements CompoundButton.OnCheckedChangeListener {
    final SetupDevActivity activity;
    private final LinearLayout layoutAdset;

    SetupDevActivity$15(SetupDevActivity activity, LinearLayout layoutAdset) {
        this.activity = activity;
        this.layoutAdset = layoutAdset;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int visibility = isChecked ? 0 : 8;
        this.layoutAdset.setVisibility(visibility);
    }
}
