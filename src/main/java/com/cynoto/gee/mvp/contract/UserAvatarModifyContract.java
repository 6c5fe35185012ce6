/*
 * Pairs a View, extending IBaseView, with a Presenter that takes an image path to change the
 * user's avatar.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface UserAvatarModifyContract {

    interface View extends IBaseView {

        void buildAndsavePic();

        void notifyModifyUserAvatarSuccess();
    }

    interface Presenter {

        void modifyUserAvatar(String avatarPath);
    }
}
