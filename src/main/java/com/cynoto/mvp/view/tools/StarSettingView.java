/*
 * Settings screen callbacks: StarConfig status, operator, super SSID and ROM upgrade info, LED
 * state updates with a separate setLedStatusBack call, and rename success with the new name.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.StarConfig;
import com.cynoto.mvp.view.IBaseView;

public interface StarSettingView extends IBaseView {

    void setLedStatusBack();

    void updateStarStatusInfo(StarConfig starConfig);

    void updateOperatorInfo(Operator operator);

    void notifyRenameSuccess(String newName);

    void updateLedStatus(boolean on);

    void updateStarSuperSsid(String ssid);

    void showRomUpgradeInfo(GeeRomInfo geeRomInfo);
}
