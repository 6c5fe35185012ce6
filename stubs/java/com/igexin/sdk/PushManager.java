/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager. No push connection, no network:
 * it keeps whether push is started and turned on, and the GTIntentService class the app
 * registered. deliverClientId / deliverTransmitMessage play the part of the push server: they
 * create the registered service and call its callback on the calling thread.
 */
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private boolean started;
    private boolean turnedOn;
    private Class<? extends GTIntentService> intentServiceClass;
    private int messageCount;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context) {
        started = true;
        turnedOn = true;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
    }

    public synchronized void stopService(Context context) {
        started = false;
        turnedOn = false;
    }

    public synchronized void turnOnPush(Context context) {
        turnedOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        turnedOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return started && turnedOn;
    }

    /**
     * Hands a client id to the registered service (onReceiveClientId). Returns false, delivering
     * nothing, when push is not started or no service is registered.
     */
    public static boolean deliverClientId(Context context, String clientId) {
        GTIntentService service = instance.createService(context, false);
        if (service == null) {
            return false;
        }
        service.onReceiveClientId(context, clientId);
        return true;
    }

    /**
     * Hands a transmitted (pass-through) message with this payload to the registered service
     * (onReceiveMessageData). Returns false, delivering nothing, when push is not started, is
     * turned off, or no service is registered.
     */
    public static boolean deliverTransmitMessage(Context context, byte[] payload) {
        GTIntentService service = instance.createService(context, true);
        if (service == null) {
            return false;
        }
        String id;
        synchronized (instance) {
            id = String.valueOf(++instance.messageCount);
        }
        service.onReceiveMessageData(context, new GTTransmitMessage("task-" + id, "msg-" + id, "payload-" + id, payload));
        return true;
    }

    private GTIntentService createService(Context context, boolean needTurnedOn) {
        Class<? extends GTIntentService> serviceClass;
        synchronized (this) {
            if (!started || (needTurnedOn && !turnedOn) || intentServiceClass == null) {
                return null;
            }
            serviceClass = intentServiceClass;
        }
        try {
            GTIntentService service = serviceClass.newInstance();
            service.attach(context.getApplicationContext());
            return service;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
