/*
 * Runnable that calls the activity's setWifiReceverON on whatever thread runs it.
 */
package com.cms.iermu;

class SetupDevActivity$37$4 implements Runnable {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$4(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void run() {
        this.outer.outer.setWifiReceverON();
    }
}
