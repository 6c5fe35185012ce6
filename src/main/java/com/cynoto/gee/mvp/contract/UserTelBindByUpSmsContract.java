package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface UserTelBindByUpSmsContract {

    interface View extends IBaseView {

        /**
         * On success the view gets the target number and the random code; failure has its own
         * callback.
         */
        void notifyGetUpSmsNumSuccess(String targetNum, String randomCode);

        void notifyGetUpSmsNumFail();

        void showCheckUpSmsStatusDialog();

        void showSendUpSmsSuccessDialog();

        void notifyUpSmsStatus(boolean success);
    }

    interface Presenter {

        void initData(String userTel);

        void getUpSmsNum();

        void getUpSmsRandomCode();

        void checkUpSmsStatus();
    }
}
