package com.cynoto.app.views;

import android.app.Activity;

import com.cynoto.gee.mvp.view.widget.DeviceNamePicker;

/**
 * The device rename popup of the older device screen: the main version's DeviceNamePicker, opened
 * with the current name; the confirmed name goes to the OnRenameListener.
 */
public class RenameDialog extends DeviceNamePicker {

    public interface OnRenameListener {
        void onDeviceNameSet(String name);
    }

    public RenameDialog(Activity context) {
        super(context);
    }

    public void setOnRenameListener(final OnRenameListener listener) {
        setConfirmLister(listener == null ? null : new ConfirmLister() {
            @Override
            public void onConfirmed(String changeName) {
                listener.onDeviceNameSet(changeName);
            }
        });
    }

    public void showWithName(String name) {
        show(name);
    }
}
