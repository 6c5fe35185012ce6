/*
 * Starts the launch flow without any layout of its own: loadViewLayout returns 0, and the title
 * bar and transparent status bar are off. initPresetData has the presenter run initData and then
 * launchApp. The presenter answers through launcher, which passes the given AdvertInfo to
 * Navigator.launcher.
 */
package com.cynoto.gee.mvp.view.activity.splash;

import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.gee.mvp.contract.SplashContract;
import com.cynoto.gee.mvp.presenter.SplashPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;

/**
 * 欢迎页
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return 0;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected boolean isUseTransStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Swipe-back is turned off after the base view setup, so this screen cannot be dismissed
        // by swiping.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initPresetData() {
        // initData is called before launchApp, and launchApp leads to the launcher callback.
        presenter.initData();
        presenter.launchApp();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void launcher(AdvertInfo advertInfo) {
        Navigator.launcher(SplashActivity.this, advertInfo);
    }
}
