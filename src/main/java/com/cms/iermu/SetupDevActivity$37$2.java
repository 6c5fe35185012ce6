/*
 * Reads the device ID from the camera once: it requests parameters with main command 74 and
 * sub-command 3, extracts the ID with cmsMenu.getDevID, and posts message 29331 to m_handler.
 */
package com.cms.iermu;

import com.cms.iermu.cms.cmsCmdStruct;
import com.cms.iermu.cms.cmsMenu;

class SetupDevActivity$37$2 implements Runnable {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$2(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void run() {
        if (!this.outer.outer.m_bGetDevID) {
            this.outer.outer.m_bGetDevID = true;
            cmsCmdStruct cmd = new cmsCmdStruct();
            cmd.cmsMainCmd = 74;
            cmd.cmsSubCmd = 3;
            cmd = this.outer.outer.myCmsNet.getDevParam(this.outer.outer, cmd);
            // A missing reply or one shorter than 78 bytes clears m_bGetDevID, so a later run can
            // try again.
            if (cmd == null || cmd.bParams == null || cmd.bParams.length < 78) {
                this.outer.outer.m_bGetDevID = false;
                return;
            }
            this.outer.outer.m_strIpcDevID = cmsMenu.getDevID(cmd.bParams);
            this.outer.outer.m_handler.sendMessage(this.outer.outer.m_handler.obtainMessage(29331));
        }
    }
}
