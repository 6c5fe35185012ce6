/*
 * Dialog button handler that calls setdevFinish on the activity; the dialog and the button index
 * are not used.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$37$8 implements DialogInterface.OnClickListener {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$8(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.outer.setdevFinish();
    }
}
