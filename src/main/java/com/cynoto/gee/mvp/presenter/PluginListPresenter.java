/*
 * Adds nothing to BasePresenter; the injectable constructor only lets the graph create it with the
 * inherited fields.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.mvp.contract.PluginListContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

public class PluginListPresenter extends BasePresenter<PluginListContract.View> implements PluginListContract.Presenter {

    @Inject
    public PluginListPresenter() {
    }
}
