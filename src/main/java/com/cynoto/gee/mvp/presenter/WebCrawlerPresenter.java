/*
 * Gives WebCrawlerContract an injectable, per-activity presenter that adds nothing to
 * BasePresenter beyond its constructor.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WebCrawlerContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class WebCrawlerPresenter extends BasePresenter<WebCrawlerContract.View> implements WebCrawlerContract.Presenter {

    @Inject
    WebCrawlerPresenter() {
    }

}
