package com.cynoto.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cynoto.GeeApplication;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;

/**
 * Tells the app's open screens that data changed, within the app only, and returns to the home
 * screen.
 */
public class AppRefresher {

    /**
     * The broadcast refresh sends; the installed-plugin list listens for it.
     */
    public static final String ACTION_REFRESH = "plugin_list_changed";

    public static void refresh() {
        LocalBroadcastManager.getInstance(GeeApplication.getAppContext()).sendBroadcast(new Intent(ACTION_REFRESH));
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(GeeApplication.getAppContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(GeeApplication.getAppContext()).unregisterReceiver(receiver);
    }

    /**
     * Brings the home screen to the front, closing the screens above it.
     */
    public static void goBack() {
        Context context = GeeApplication.getAppContext();
        Intent intent = MainActivity.getCallingIntent(context, "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
