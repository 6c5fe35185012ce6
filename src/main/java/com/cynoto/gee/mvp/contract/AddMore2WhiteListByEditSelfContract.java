/*
 * The presenter formats a MAC string and submits MAC text to a whitelist. The view reports two
 * kinds of input error, or success.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface AddMore2WhiteListByEditSelfContract {

    interface View extends IBaseView {

        void notifySourceTextDefaultError();

        void notifySourceTextNullError();

        void notifyAddMacs2WhiteListSuccess();
    }

    interface Presenter {

        void initData(String rid);

        String buildFormatMac(String mac);

        void addMac2WhiteList(String macs);
    }
}
