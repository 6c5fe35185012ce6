/*
 * Router settings callbacks. They deliver operator info, router status together with an online
 * flag, place, WAN type and ROM upgrade info. They also report showHnat, remote debug and light
 * states, rename success, and a backup view.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.mvp.view.IBaseView;

public interface RouterSettingView extends IBaseView {

    void updateOperatorInfo(Operator operator);

    void updateRouterStatusInfo(RouterInfo routerInfo, boolean isOnline);

    void setRouterPlace(String place);

    void showHnat(boolean enable);

    void setWanType(WanInfo wanInfo);

    void notifyRemoteDebugStatus(boolean enabled);

    void notifyLightStatus(boolean on);

    void notifyRenameSuccess(String newName);

    void showRomUpgradeInfo(GeeRomInfo geeRomInfo);

    public void showBackUpView();
}
