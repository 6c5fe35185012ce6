/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService: the service that an app
 * registers (PushManager.registerPushIntentService) to receive its client id and pushed messages.
 * Nothing arrives from a network; PushManager.deliverClientId / deliverTransmitMessage create the
 * registered service and call these callbacks, as the SDK does when a push arrives.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives a service made by PushManager its context, as the system does for a started one. */
    void attach(Context context) {
        attachBaseContext(context);
    }
}
