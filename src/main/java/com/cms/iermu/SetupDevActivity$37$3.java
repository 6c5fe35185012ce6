/*
 * Runnable that applies device parameters once, guarded by m_bGetDevID, and posts message 29333 to
 * m_handler only when setDevParams succeeds; the flag stays set after a failure.
 */
package com.cms.iermu;

class SetupDevActivity$37$3 implements Runnable {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$3(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void run() {
        if (!this.outer.outer.m_bGetDevID) {
            this.outer.outer.m_bGetDevID = true;
            if (this.outer.outer.setDevParams(this.outer.outer.m_handler)) {
                this.outer.outer.m_handler.sendMessage(this.outer.outer.m_handler.obtainMessage(29333));
            }
        }
    }
}
