/*
 * The view takes one no-connection flag; the presenter declares no methods.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface ApStarConnContract {

    public interface View extends IBaseView {

        void showNoConn(boolean isNoConn);
    }


    public interface Presenter {

    }
}
