/*
 * Hosts one launch fragment, chosen by the intent action. A GuideFragment is used for
 * "action_guide", and a SplashAdFragment for "action_splash_ad" when an AdvertInfo extra is
 * present. getCallingIntent packs the action and the advert into the intent, initIntentData reads
 * them back, and initViewData picks the fragment. Any other combination goes to
 * Navigator.launcherFinsh. When the screen opened for the advert-detail request code returns,
 * onActivityResult continues through Navigator.launcher with no advert.
 */
package com.cynoto.gee.mvp.view.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynoto.R;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.splash.GuideFragment;
import com.cynoto.gee.mvp.view.fragment.splash.SplashAdFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.util.ActivityUtil;

/**
 * 引导页面(用户引导 和 广告启动 二选一)
 */
public class LauncherActivity extends BaseActivity<DefaultActivityPresenter> implements DefaultContract.View {
    /**
     * Request code that onActivityResult matches to recognise a return from the advert detail
     * screen.
     */
    public static final int FOR_RESULT_CODE_ADVERT_DETAIL = 1;    // 跳转到广告详情的activity 带回的结果码
    /**
     * Extra key under which getCallingIntent stores the AdvertInfo and initIntentData reads it
     * back.
     */
    private static final String PARAM_ADVERT_INFO = "PARAM_ADVERT_INFO";

    private FragmentManager fragmentManager;
    private Fragment fragment;
    private String action;
    private AdvertInfo mSplashAdInfo;

    public static Intent getCallingIntent(Context context, String action, AdvertInfo advertInfo) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_ADVERT_INFO, advertInfo);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() == null) {
            // Without an intent there is no action to choose a fragment, so the activity goes
            // straight to the finishing navigation.
            Navigator.launcherFinsh(this);
        } else {
            action = getIntent().getAction();
            // The cast yields null when the extra is absent, and the splash-ad branch in
            // initViewData checks for that.
            mSplashAdInfo = (AdvertInfo) getIntent().getSerializableExtra(PARAM_ADVERT_INFO);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_launcher;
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
        setSwipeBackEnable(false);
    }

    @Override
    protected void initViewData() {
        fragmentManager = getSupportFragmentManager();
        if ("action_guide".equals(action)) {
            fragment = GuideFragment.getCallingFragment();
            // The fragment is marked visible to the user before it is added to the container.
            fragment.setUserVisibleHint(true);
            ActivityUtil.addFragment2Activity(fragmentManager, R.id.main_launcher_container, fragment, "");
        } else if ("action_splash_ad".equals(action) && mSplashAdInfo != null) {
            fragment = SplashAdFragment.getCallingFragment(mSplashAdInfo);
            fragment.setUserVisibleHint(true);
            ActivityUtil.addFragment2Activity(fragmentManager, R.id.main_launcher_container, fragment, "");
        } else {
            Navigator.launcherFinsh(this);
        }
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 从广告详情中返回处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_ADVERT_DETAIL:
                // Only the request code is checked. Any result code and any data from the advert
                // detail screen lead to Navigator.launcher with a null advert.
                Navigator.launcher(this, null);
                break;
            default:
                break;
        }
    }
}
