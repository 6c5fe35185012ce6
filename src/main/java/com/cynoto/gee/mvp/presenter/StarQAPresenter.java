/*
 * Presenter with no members of its own beyond those BasePresenter supplies.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

public class StarQAPresenter extends BasePresenter {

    @Inject
    public StarQAPresenter() {
    }

}
