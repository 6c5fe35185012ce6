package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface ApUnbindContract {

    public interface View extends IBaseView {

        void notifyUnbindApSuccess();

        void notifyUnbindApFail();
    }


    /**
     * The isAc flag given to initData selects how the AP is unbound.
     */
    public interface Presenter {

        void initData(boolean isAc, String mac);

        /**
         * Unbinding needs a name and password along with the MAC.
         */
        void unbindAp(String mac, String name, String password);
    }
}
