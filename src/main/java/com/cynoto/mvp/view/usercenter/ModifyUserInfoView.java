/*
 * Declares callbacks to show a User's details and to report a successful user name change.
 */
package com.cynoto.mvp.view.usercenter;

import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.view.IBaseView;

public interface ModifyUserInfoView extends IBaseView {

    /**
     * 更新用户信息
     */
    void updateUserInfo(User user);

    /**
     * 修改用户名成功
     */
    void notifyUserNameResetSuccess();
}
