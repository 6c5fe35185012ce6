/*
 * Pairs a View, extending IBaseView, with a Presenter for a user profile screen. The Presenter
 * loads the User and changes its name or its int gender, while the View shows edit dialogs and
 * picture capture.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.user.User;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface UserInfoContract {

    interface View extends IBaseView {

        void updateUserInfo(User user);

        void showModifyUserNameDialog();

        void showModifyUserAvatarDialog();

        void showModifyUserGenderDialog();

        void notifyModifyUserInfoSuccess();

        void getPhotograph();

        void takePic();

    }

    interface Presenter {

        void getUserInfo();

        void modifyUserName(String userName);

        void modifyUserGender(int gender);

    }
}
