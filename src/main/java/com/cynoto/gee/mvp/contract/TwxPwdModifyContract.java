/*
 * Pairs a View, extending IBaseView, with a Presenter for a password change; the View checks three
 * entries, while modifyTwxPwd takes only the old and new ones.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface TwxPwdModifyContract {

    interface View extends IBaseView {

        boolean isCanSubmit(String oldPwd, String newPwd, String confirmPwd);

        void notifyTwxPwdModifySuccess();
    }

    interface Presenter {

        boolean isUserHasTel();

        void modifyTwxPwd(String oldPwd, String newPwd);
    }
}
