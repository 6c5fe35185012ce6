/*
 * Dialog button handler that finishes the activity directly, with no result or extras set and the
 * clicked button ignored.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$37$9 implements DialogInterface.OnClickListener {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$9(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.outer.finish();
    }
}
