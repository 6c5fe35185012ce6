/*
 * Pairs a View, extending IBaseView, with a Presenter whose one request fetches the order count
 * that the View receives as an int.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface UserCenterContract {

    interface View extends IBaseView {

        void showLogoutDialog();

        void updateUserInfo();

        void notifyGettedMyOrderNum(int orderNum);
    }

    interface Presenter {
        void getMyOrderNum();
    }
}
