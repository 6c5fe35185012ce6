/*
 * Dialog button handler nested in SetupDevActivity$17 that ends setup by calling setdevFinish on
 * the outer listener's activity.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$17$1
implements DialogInterface.OnClickListener {
    final SetupDevActivity$17 parent;

    SetupDevActivity$17$1(SetupDevActivity$17 parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.activity.setdevFinish();
    }

}
