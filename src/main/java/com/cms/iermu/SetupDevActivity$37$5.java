/*
 * Timeout check: if the helper threads are still running and setup is stuck at step 2, it stops
 * them, unregisters the Wi-Fi receiver and shows the "tip_wifi_pwd_err" tip.
 */
package com.cms.iermu;

class SetupDevActivity$37$5 implements Runnable {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$5(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void run() {
        try {
            if (this.outer.outer.m_bExitThread) {
                return;
            }
            if (this.outer.outer.m_SetIpcStep == 2) {
                this.outer.outer.m_bExitThread = true;
                this.outer.outer.m_bExitSet = true;
                this.outer.outer.unregisterReceiver(this.outer.outer.myWifiBroadCastReceiver);
                this.outer.outer.showSetDevErrTip("tip_wifi_pwd_err");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
