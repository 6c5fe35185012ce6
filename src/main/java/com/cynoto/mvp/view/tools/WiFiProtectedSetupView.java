/*
 * WPS screen callbacks: submit set to its initial or working state, timer text, a working flag
 * with the last PIN code, and the last device name.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface WiFiProtectedSetupView extends IBaseView {

    void setSubmitInit();

    void setSubmitWorking();

    void setTimerText(String text);

    void setWiFiWorking(boolean on, String lastPinCode);

    void setLastWpsDeviceName(String lastWpsDeviceName);
}
