/*
 * Check on the direct connection that acts only while m_SetIpcStep is still 4: it disconnects,
 * sets m_iConnType to 0 and sends 12289 to the captured handler. If the step has moved on, it does
 * nothing.
 */
package com.cms.iermu;

import android.os.Handler;

class SetupDevActivity$28$1
implements Runnable {
    final SetupDevActivity$28 parent;
    private final Handler handler;

    SetupDevActivity$28$1(SetupDevActivity$28 parent, Handler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (parent.activity.m_SetIpcStep == 4) {
            parent.activity.disconnDevByDirect();
            parent.activity.m_iConnType = 0;
            this.handler.sendEmptyMessage(12289);
        }
    }
}
