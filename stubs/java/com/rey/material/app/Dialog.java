/*
 * Stand-in for the Material library's com.rey.material.app.Dialog. A plain android.app.Dialog: the
 * older screens only give it a content view, show it and look views up in it.
 */
package com.rey.material.app;

import android.content.Context;

public class Dialog extends android.app.Dialog {

    public Dialog(Context context) {
        super(context);
    }
}
