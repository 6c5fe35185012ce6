/*
 * Unchecks the captured ckCheckPwd box whenever the box this listener is attached to changes.
 * Checking and unchecking both clear it.
 */
package com.cms.iermu;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class SetupDevActivity$13
implements CompoundButton.OnCheckedChangeListener {
    final SetupDevActivity activity;
    private final CheckBox ckCheckPwd;

    SetupDevActivity$13(SetupDevActivity activity, CheckBox ckCheckPwd) {
        this.activity = activity;
        this.ckCheckPwd = ckCheckPwd;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.ckCheckPwd.setChecked(false);
    }
}
