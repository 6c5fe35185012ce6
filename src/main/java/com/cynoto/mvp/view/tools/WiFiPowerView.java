/*
 * Wi-Fi power callbacks: the fetched WiFiPower, a message string after setting it, and the list of
 * supported WiFiSignalMode options.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiSignalMode;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface WiFiPowerView extends IBaseView{
    public void getPowerComplete(WiFiPower wpower);
    public void setPowerComplete(String msg );
    public void getSupportPowerListComplete(List<WiFiSignalMode> supportPowerList);
}
