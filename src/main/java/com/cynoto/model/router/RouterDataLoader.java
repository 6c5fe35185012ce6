package com.cynoto.model.router;

import android.content.Context;
import android.os.Handler;

import com.cynoto.app.DataChangeListener;
import com.cynoto.app.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares a router's device lists for the device screens: off the main thread, each device of
 * the list takes the name the user gave it (RouterManager2, kept on this phone); then the
 * listener hears on the main thread that the data changed.
 */
public class RouterDataLoader {

    private final Handler mainHandler;

    public RouterDataLoader(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void loadOnlineDevices(DataChangeListener listener, BlacklistManager devices) {
        load(listener, devices.getOnlineDevices());
    }

    public void loadTrafficDevices(DataChangeListener listener, BlacklistManager devices) {
        load(listener, devices.getTrafficDevices());
    }

    /**
     * The blocked devices of the current router.
     */
    public void loadBlockedDevices(DataChangeListener listener) {
        load(listener, BlacklistManager.getBlockedDevices());
    }

    private void load(final DataChangeListener listener, List<RouterDevice> devices) {
        final List<RouterDevice> snapshot = new ArrayList<RouterDevice>(devices);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (RouterDevice device : snapshot) {
                    device.setLocalName(RouterManager2.getInstance().getNameByMac(device.getMac()));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChanged();
                    }
                });
            }
        });
    }
}
