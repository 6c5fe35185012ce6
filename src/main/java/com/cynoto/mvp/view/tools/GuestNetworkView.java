/*
 * Guest network callbacks: the GuestNetwork status, success signals for password and SSID changes,
 * and an online count.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.mvp.view.IBaseView;

public interface GuestNetworkView extends IBaseView {

    void updateGuestStatus(GuestNetwork guest);

    void notifySetPwdSuccess();

    void notifySetSsidSuccess();

    void setOnlineCount(int size);
}
