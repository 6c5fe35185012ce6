/*
 * Single callback refreshing the screen with a GeeHardwareInfo.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.GeeHardwareInfo;
import com.cynoto.mvp.view.IBaseView;

public interface HardwareInfoView extends IBaseView{
    public void updateHarewareInfo(GeeHardwareInfo hardwareInfo);
}
