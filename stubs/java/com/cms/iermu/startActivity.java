/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.startActivity: opens the maker's own
 * screen that the settings name (its camera list, events or account login) once setup ends.
 * The maker's screens are not in this build, so nothing is opened and the setup screen just
 * closes.
 */
package com.cms.iermu;

import android.app.Activity;

public class startActivity {

    public static void startNextActivity(Activity activity, Settings settings) {
    }
}
