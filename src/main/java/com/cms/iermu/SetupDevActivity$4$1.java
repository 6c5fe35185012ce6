/*
 * Dialog button listener that opens the system Settings screen. It starts the
 * android.settings.SETTINGS intent from the Context passed in at construction.
 */
package com.cms.iermu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class SetupDevActivity$4$1 implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        context.startActivity(new Intent("android.settings.SETTINGS"));
    }

    /**
     * The handler reference is stored but onClick uses only the context.
     */
    SetupDevActivity$4$1(SetupDevActivity$4 handler, Context context)
    {
        outer = handler;
        this.context = context;
    }

    final SetupDevActivity$4 outer;
    private final Context context;
}
