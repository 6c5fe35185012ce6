/*
 * Ends the direct connection, sets m_iConnType to 0 and sends 12289 to the captured handler,
 * without the step-4 check its sibling makes.
 */
package com.cms.iermu;

import android.os.Handler;

class SetupDevActivity$28$2
implements Runnable {
    final SetupDevActivity$28 parent;
    private final Handler handler;

    SetupDevActivity$28$2(SetupDevActivity$28 parent, Handler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    public void run() {
        parent.activity.disconnDevByDirect();
        parent.activity.m_iConnType = 0;
        this.handler.sendEmptyMessage(12289);
    }
}
