/*
 * Holds only fragment resume and pause hooks on the view; the Presenter declares no methods.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface TabToolContractNew {
    interface Presenter {

    }

    interface View extends IBaseView {
        void notifyFragOnResume();
        void notifyFragOnPause();
    }
}
