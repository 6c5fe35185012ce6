/*
 * Switches the password field between shown and hidden text on each change of the checkbox.
 */
package com.cms.iermu;

import android.widget.CompoundButton;
import android.widget.EditText;

class SetupDevActivity$11
implements CompoundButton.OnCheckedChangeListener {
    final SetupDevActivity activity;
    private final EditText etInputPwd;

    SetupDevActivity$11(SetupDevActivity activity, EditText etInputPwd) {
        this.activity = activity;
        this.etInputPwd = etInputPwd;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // 145: visible password text, 129: hidden password text
        int inputType = isChecked ? 145 : 129;
        // setInputType replaces the whole input type, so both the text class and the password
        // variation come from the constants above.
        this.etInputPwd.setInputType(inputType);
    }
}
