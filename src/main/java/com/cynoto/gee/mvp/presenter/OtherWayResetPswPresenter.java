/*
 * Adds no fields or methods of its own: its injectable constructor lets the graph create it, and
 * all behavior and injected fields come from BasePresenter.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.mvp.contract.OtherWayResetPswContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * 其它验证方式找回登录密码Presenter
 */
public class OtherWayResetPswPresenter extends BasePresenter<OtherWayResetPswContract.View> implements OtherWayResetPswContract.Presenter {

    @Inject
    public OtherWayResetPswPresenter() {
    }
}
