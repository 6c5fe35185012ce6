/*
 * A presenter whose only behaviour is handing its view to the base presenter's constructor.
 */
package com.cynoto.mvp.presenter.v1.user;

import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;

public class LoginForOtherTypePresenter extends BasePresenter {

    public LoginForOtherTypePresenter(IBaseView mContext) {
        super(mContext);
    }
}
