/*
 * The presenter checks one phone number. The view gets that number back through either the
 * registered or the not-registered callback.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface CheckUserTelContract {

    interface View extends IBaseView {

        void notifyInputTelIsRegistered(String tel);

        void notifyInputTelNotRegistered(String tel);
    }

    interface Presenter {

        void checkIsTelRegistered(String tel);
    }
}
