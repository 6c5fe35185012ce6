/*
 * Pairs a View, extending IBaseView, with a Presenter for changing the user's password; the View
 * vets three entries and the Presenter sends two.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface UserPwdModifyContract {

    interface View extends IBaseView {

        boolean isCanSubmit(String oldPwd, String newPwd, String confirmPwd);

        void notifyModifyPwdSuccess();
    }

    interface Presenter {

        void modifyPwd(String oldPwd, String newPwd);
    }
}
