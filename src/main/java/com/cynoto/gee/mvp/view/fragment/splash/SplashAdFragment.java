/*
 * Shows one splash advert, then leaves through Navigator.launcherFinsh. initPresetData sets the
 * display time and loads the image. Once the final image is set, a background thread steps a
 * counter from 0 to 100 and posts messages that a Handler turns into progress-bar updates and a
 * final redirect. Missing advert data, a failed load or a tap on the skip area redirects at once;
 * a tap on the advert opens its link. The volatile flag and the fragment's lock coordinate the
 * thread with cancellation.
 */
package com.cynoto.gee.mvp.view.fragment.splash;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.support.uitl.ImageUtil;

public class SplashAdFragment extends BaseFragment<DefaultFragmentPresenter> implements DefaultContract.View {
    /**
     * Bundle key under which getCallingFragment stores the serialized advert and initArgumentsData
     * reads it back.
     */
    private static String PARAM_ADVERT_INFO = "PARAM_ADVERT_INFO";
    @Bind(R.id.rl_root_layout)
    RelativeLayout mRlRootLayout;
    @Bind(R.id.iv_advert_pic)
    SimpleDraweeView mIvAdvertPic;
    @Bind(R.id.rl_skip_layout)
    RelativeLayout rlSkipLayout;
    @Bind(R.id.pgb_loading)
    ProgressBar mPgbLoading;
    private int PROGRESS_BAR_MAX = 100;
    private int progNow = 0;
    private int durationTime = 3000;
    private int sleepTime = 0;
    private final int PROGRESS_REFRESH = 1;
    private final int PROGRESS_COMPLETE = 2;
    /**
     * Cleared by removeAllHandlerMessage or by the thread just before completion; once it is
     * false, the thread stops at its next loop check.
     */
    private volatile boolean isContinueRefresh = true;//进程是否继续刷新
    /**
     * Runs on the looper of the thread that creates the fragment. REFRESH copies progNow into the
     * bar, and COMPLETE redirects.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_REFRESH:
                    if (mPgbLoading != null) {
                        mPgbLoading.setProgress(progNow);
                    }
                    break;
                case PROGRESS_COMPLETE:
                    //进程跑完的时候，需要做的事
                    rederect();
                    break;
            }
        }
    };
    private AdvertInfo splashAdInfo;

    public static SplashAdFragment getCallingFragment(AdvertInfo splashAdInfo) {
        SplashAdFragment fragment = new SplashAdFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(PARAM_ADVERT_INFO, splashAdInfo);
        fragment.setArguments(mBundle);
        return fragment;
    }

    public SplashAdFragment() {
    }

    /**依赖注入
     *
     */
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**处理传参
     *
     */
    @Override
    protected void initArgumentsData() {
        //如果有传参
        if (getArguments() != null) {
            splashAdInfo = (AdvertInfo) getArguments().getSerializable(PARAM_ADVERT_INFO);
        }
    }

    /**加载基本布局
     *
     * @return 布局ID
     */
    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_app_advert;
    }

    /**初始化View
     *
     */
    @Override
    protected void initViewData() {
    }

    /**加载默认数据
     *
     */
    @Override
    protected void initPresetData() {
        if(splashAdInfo != null){
            // A show time of 0 falls back to 5 seconds; otherwise seconds become milliseconds, so
            // 3 gives 3000.
            if(splashAdInfo.getShowTime() == 0) {
                durationTime = 5 * 1000;
            }else {
                durationTime = splashAdInfo.getShowTime() * 1000;
            }

            if(!TextUtils.isEmpty(splashAdInfo.getAdImageUrl())){
                ImageUtil.loadUrl(mIvAdvertPic, splashAdInfo.getAdImageUrl(), listener);
                // Returns here so the countdown waits for the image listener; only missing data or
                // an empty image URL falls through to the immediate redirect.
                return;
            }
        }

        removeAllHandlerMessage();
        rederect();
    }

    /**设置监听
     *
     */
    @Override
    protected void initListener() {
        mRlRootLayout.setOnClickListener(this);
        rlSkipLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root_layout:
                removeAllHandlerMessage();
                // The countdown is stopped first so the timer cannot redirect while the advert
                // link opens.
                WebLoader.loadDetailPageFromAdvert(getActivity(),splashAdInfo.getRedirectUrl(), 1);
                AnalysisHelper.onEvent("event_advert_launcher_click");
                break;
            case R.id.rl_skip_layout:
                removeAllHandlerMessage();
                rederect();
                break;
        }
    }

    private BaseControllerListener listener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            startProgress();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            removeAllHandlerMessage();
            rederect();
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
        }
    };

    private void startProgress() {
        // Splits the duration into 100 steps: 3000 ms gives 30 ms sleeps and 5000 ms gives 50 ms.
        // Integer division drops remainders, so 1550 ms gives 15.
        sleepTime = durationTime / PROGRESS_BAR_MAX;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (progNow < PROGRESS_BAR_MAX && isContinueRefresh) {
                        // On the step that reaches 100, the flag is checked and cleared under the
                        // fragment lock that removeAllHandlerMessage also takes. COMPLETE is
                        // posted only if no cancellation ran first, and a later cancellation still
                        // removes it from the queue if it has not yet been handled.
                        if ((progNow + 1) == PROGRESS_BAR_MAX) {
                            synchronized (SplashAdFragment.this) {
                                if (!isContinueRefresh) {
                                    break;
                                }
                                isContinueRefresh = false;
                                mHandler.sendEmptyMessage(PROGRESS_COMPLETE);
                            }
                        }
                        progNow++;
                        mHandler.sendEmptyMessage(PROGRESS_REFRESH);
                        Thread.sleep(sleepTime);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**开始跳转
     *
     */
    private void rederect() {
        Navigator.launcherFinsh(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and the queue stops the thread at its next check and keeps queued
        // refreshes or the redirect from running after destruction.
        removeAllHandlerMessage();
    }

    private synchronized void removeAllHandlerMessage(){
        //只要开始跳转那么久关闭进程进行
        isContinueRefresh = false;
        mHandler.removeMessages(PROGRESS_REFRESH);
        mHandler.removeMessages(PROGRESS_COMPLETE);
    }

}
