package com.cynoto.gee.user;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.cynoto.testing.App;

import static org.robolectric.Shadows.shadowOf;

/**
 * Another app's screen that the app starts with an implicit intent (the gallery, the dialer):
 * it gives back the result it was told to and closes, as a user who picked something would.
 */
public class OutsideApp extends Activity {

    private static int resultCode;
    private static Intent resultData;

    /** From now on the device has an app for this intent, answering with this result. */
    static void install(App app, Intent intent, int resultCode, Intent resultData) {
        OutsideApp.resultCode = resultCode;
        OutsideApp.resultData = resultData;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app.application.getPackageName();
        info.activityInfo.name = OutsideApp.class.getName();
        shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(app.application, OutsideApp.class));
        shadowOf(app.application.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(resultCode, resultData);
        finish();
    }
}
