/*
 * Single callback passing the list of ConnDevice entries for the guest network.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface GuestConnDeviceView extends IBaseView {

    void updateConnDevices(List<ConnDevice> guestList);
}
