/*
 * Single signal that an IoT device was renamed, carrying the new name.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface UsbCameraView extends IBaseView {

    void notifyIotDeviceRenameSuccess(String newName);
}
