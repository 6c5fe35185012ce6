/*
 * Runnable that calls the activity's setWifiReceverON when it runs; it holds no other state.
 */
package com.cms.iermu;

class SetupDevActivity$37$6 implements Runnable {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$6(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void run() {
        this.outer.outer.setWifiReceverON();
    }
}
