/*
 * Single callback delivering a list of SpeedUpStatus entries.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface SpeedUpView extends IBaseView {
    void notifyGettedSpeedUpList(List<SpeedUpStatus> speedUpStatusList);
}
