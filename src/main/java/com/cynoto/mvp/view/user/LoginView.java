/*
 * Declares the callbacks a login screen implements. They cover the avatar URL, the end of login,
 * and a choice among router, GeeGo and star detection views. They also cover the needs-config
 * flag, local name and area code data, a found area code, and a language picker.
 */
package com.cynoto.mvp.view.user;

import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface LoginView extends IBaseView {

    // 设置头像
    public void setUserAvatar(String headPhotoUrl);

    /**
     * 登录完成
     */
    public void loginFinish();

    /**
     * 显示路由器检测界面
     */
    public void showDetectRouterView();

    /**
     * 显示GeeGo检测界面
     */
    public void showDetectGeeGoView();

    /**
     * 显示star检测界面
     */
    public void showDetectStarView();

    /**
     * 设置是否需要配置
     */
    public void setNeedConfig(boolean isNeedConfig);

    /**
     * 设置本地数据
     */
    public void setLocalNameAndCode();

    /**
     * 通知找到的区号信息
     */
    public void notifyFindCAEntity(AreaCodeEntity areaCodeEntity);

    /**
     * The language list is passed as given; the interface sets no rule for an empty or null list.
     */
    public void showLanguageDialog(List<LanguageEntity> languageList);
}
