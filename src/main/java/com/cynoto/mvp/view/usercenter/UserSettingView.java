/*
 * Declares callbacks for a user settings screen: refresh the shown user info, and open a language
 * dialog from a list.
 */
package com.cynoto.mvp.view.usercenter;

import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface UserSettingView extends IBaseView {

    /**
     * 通知用户信息的回调
     */
    public void updateUserInfo();

    // 显示语言设置对话框
    public void showLanguageDialog(List<LanguageEntity> languageModels);
}
