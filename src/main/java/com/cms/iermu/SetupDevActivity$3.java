/*
 * Runnable that applies the device parameters once and, on success, moves the setup step to 2 and
 * posts that step number to the handler as the message code.
 */
package com.cms.iermu;

import android.os.Handler;
import android.os.Message;

class SetupDevActivity$3 implements Runnable {
    final SetupDevActivity activity;
    private final Handler handler;

    SetupDevActivity$3(SetupDevActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        // m_bGetDevID is set before the work so that a second run is skipped; nothing here clears
        // it when setDevParams fails.
        if (!this.activity.m_bGetDevID) {
            this.activity.m_bGetDevID = true;
            if (this.activity.setDevParams(this.handler)) {
                this.activity.m_SetIpcStep = 2;
                Message msg = this.handler.obtainMessage(this.activity.m_SetIpcStep);
                this.handler.sendMessage(msg);
            }
        }
    }
}
