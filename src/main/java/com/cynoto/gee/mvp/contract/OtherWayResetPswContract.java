/*
 * Declares a View and Presenter pair with no methods of their own; the View inherits only
 * IBaseView.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.OtherWayResetPswContract.java
 */

public interface OtherWayResetPswContract {
    interface View extends IBaseView{

    }

    interface Presenter{

    }
}
