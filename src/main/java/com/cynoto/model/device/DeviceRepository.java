package com.cynoto.model.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cynoto.Gl;
import com.cynoto.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of the device models that the topology draws, decoded once per model and kept
 * until the router changes (reset). Every model has the app's device picture here.
 */
public class DeviceRepository {

    private static DeviceRepository instance;

    private final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

    public static synchronized DeviceRepository getInstance() {
        if (instance == null) {
            instance = new DeviceRepository();
        }
        return instance;
    }

    public synchronized Bitmap getIcon(String model) {
        Bitmap icon = icons.get(model);
        if (icon == null) {
            icon = BitmapFactory.decodeResource(Gl.getContext().getResources(), R.drawable.default_device_icon);
            icons.put(model, icon);
        }
        return icon;
    }

    public synchronized void reset() {
        icons.clear();
    }
}
