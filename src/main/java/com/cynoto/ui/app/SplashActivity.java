/*
 * Splash screen with no base title bar, no swipe-back and a translucent status bar on KitKat and
 * later. It starts the push SDK when the user allows push messages, then hands startup to
 * SplashPresenter. initBaseProperty uses the presenter, so initPresenter must have created it
 * first.
 */
package com.cynoto.ui.app;

import android.os.Build;
import android.view.WindowManager;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.mvp.presenter.v1.app.SplashPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.IBaseView;
import com.igexin.sdk.PushManager;

/**
 * 客户端预启动页面
 * 该页面不允许滑动回退
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements IBaseView{
	
	@Override
    protected int loadViewLayout() {
        return R.layout.activity_splash;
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
    	setSwipeBackEnable(false);
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
    }
	
	@Override
	protected void initListener() {
		
	}

    @Override
    protected void initLocalData() {
    	if(ClientInfo.isAllowReceivePushMsg()) {
    		// The application context is used so the SDK does not keep a reference to this
    		// activity.
    		PushManager.getInstance().initialize(this.getApplicationContext());
    	}
    	
    }

    @Override
    protected void initPresenter() {
    	presenter = new SplashPresenter(this);
    }
    
    @Override
    protected void initBaseProperty() {
    	// The network check and data preparation are requested before launchApp.
    	presenter.checkNetworkAndPrepareData();
    	presenter.launchApp(this);
    }
}
