/*
 * Timer task that posts empty message 110 to the given handler on each run, so the handler's
 * thread, not the timer thread, does the work.
 */
package com.cms.iermu;

import android.os.Handler;

import java.util.TimerTask;

class SetupDevActivity$31 extends TimerTask {
    final SetupDevActivity activity;
    private final Handler handler;

    SetupDevActivity$31(SetupDevActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        this.handler.sendEmptyMessage(110);
    }
}
