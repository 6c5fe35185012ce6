/*
 * Runnable that calls getAuthFromBD on the enclosing activity with its m_strCode, on whichever
 * thread runs it.
 */
package com.cms.iermu;

class SetupDevActivity$37$1 implements Runnable {
    final SetupDevActivity$37 outer;

    SetupDevActivity$37$1(SetupDevActivity$37 parent) {
        this.outer = parent;
    }

    public void run() {
        this.outer.outer.getAuthFromBD(this.outer.outer.m_strCode);
    }
}
