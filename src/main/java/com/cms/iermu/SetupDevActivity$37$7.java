/*
 * Dialog button handler that switches the activity into add mode by setting m_strAddDev to "add",
 * then posts message 29282 to m_handler.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$37$7 implements DialogInterface.OnClickListener {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$7(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.outer.m_strAddDev = "add";
        this.outer.outer.m_handler.sendMessage(this.outer.outer.m_handler.obtainMessage(29282));
    }
}
