/*
 * Shows the launch advert and then leaves the launcher. initLocalData reads the AdvertInfo
 * argument and loads its image through Fresco. When the final image is set, a worker thread
 * advances progNow from 0 to 100 and posts refresh messages to a main-thread Handler, which
 * updates the bar. The last step posts a complete message, which calls Navigator.launcherFinsh. A
 * missing argument, a missing image URL or a failed image load navigates at once. Tapping the
 * advert opens its redirect URL, and the skip button navigates immediately. Every manual exit
 * first calls removeAllHandlerMessage, so the countdown cannot navigate a second time.
 */
package com.cynoto.ui.app;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

/**
 * 开屏广告
 *
 */
public class AdvertFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and initLocalData.
     */
    private static String PARAM_ADVERT_INFO = "PARAM_ADVERT_INFO";

    private RelativeLayout mRlRootLayout;
    private SimpleDraweeView mIvAdvertPic;

    private AdvertInfo advertInfo;

    private Button mBtnSkip;
    private ProgressBar mPgbLoading;

    private int PROGRESS_BAR_MAX = 100;
    private int progNow = 0;
    /**
     * Default of 3000 ms. initLocalData replaces it before the countdown can start.
     */
    private int durationTime = 3000;

    // 每次刷新进度的睡眠时间
    private int sleepTime = 0;
    private final int PROGRESS_REFRESH = 0x01;
    private final int PROGRESS_COMPLETE = 0x02;
    /**
     * Written on the main thread and read by the worker loop. Volatile makes a cancel visible to
     * the worker.
     */
    private volatile boolean isContinueRefresh = true;
    // 仅在主线程读写，标记倒计时已被取消
    private boolean isRefreshCanceled = false;

    public static AdvertFragment newInstance(AdvertInfo advertInfo) {
        AdvertFragment fragment = new AdvertFragment();
        Bundle params = new Bundle();
        params.putSerializable(PARAM_ADVERT_INFO, advertInfo);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_app_advert;
    }

    @Override
    protected void initView() {
        mRlRootLayout = (RelativeLayout) mFragmentView.findViewById(R.id.rl_root_layout);
        mIvAdvertPic = (SimpleDraweeView) mFragmentView.findViewById(R.id.iv_advert_pic);
        mBtnSkip = (Button) mFragmentView.findViewById(R.id.btn_skip);
        mPgbLoading = (ProgressBar) mFragmentView.findViewById(R.id.pgb_loading);
    }

    @Override
    protected void initLocalData() {
        Bundle params = getArguments();
        if (params != null) {
            advertInfo = (AdvertInfo) params.getSerializable(PARAM_ADVERT_INFO);
            if (advertInfo != null && advertInfo != null) {
                // A show time of 0 means 5 seconds. For example, 0 becomes 5000 ms and 3 becomes
                // 3000 ms.
                int showTime = advertInfo.getShowTime() == 0 ? 5 : advertInfo.getShowTime();
                durationTime = showTime * 1000;
                if (!TextUtils.isEmpty(advertInfo.getAdImageUrl())) {
                    ImageUtil.loadUrl(mIvAdvertPic, advertInfo.getAdImageUrl(), listener);
                    // The countdown waits for the image callback, so this path must not fall
                    // through to the redirect below.
                    return;
                }
            }
        }
        // Reached when there are no arguments, no AdvertInfo, or an empty image URL: leave
        // straight away.
        removeAllHandlerMessage();
        rederect();
    }

    @Override
    protected void initListener() {
        mRlRootLayout.setOnClickListener(this);
        mBtnSkip.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root_layout:
                // Cancel the countdown before opening the page so a queued complete message cannot
                // also navigate.
                removeAllHandlerMessage();
                WebLoader.loadDetailPageFromAdvert(getActivity(), advertInfo.getRedirectUrl(), 1);
                AnalyAgent.onEvent(getActivity(), "advert_launcher", "view");
                break;
            case R.id.btn_skip:
                removeAllHandlerMessage();
                rederect();
                AnalyAgent.onEvent(getActivity(), "advert_launcher", "close");
                break;
        }
    }

    /**
     * 移除所有 Message
     */
    private void removeAllHandlerMessage() {
        // Clearing the flag ends the worker loop, removing the messages drops any already
        // queued, and the cancel mark ignores a complete message posted after that.
        isContinueRefresh = false;
        isRefreshCanceled = true;
        mHandler.removeMessages(PROGRESS_REFRESH);
        mHandler.removeMessages(PROGRESS_COMPLETE);
    }

    /**
     * 主要显示的是进度条，需要通过Handle机制进行加载
     */
    private void startProgress() {
        // Spreads the duration over 100 steps. For example, 5000 / 100 = 50 ms per step. The
        // durations set in initLocalData are whole seconds, so this division is exact.
        sleepTime = durationTime / (PROGRESS_BAR_MAX);
        // 进度条
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (progNow < PROGRESS_BAR_MAX && isContinueRefresh) {
                        // id表示标示，在Handler handleMessage方法中判断是否是刷新消息或完成消息
                        if ((progNow + 1) == PROGRESS_BAR_MAX) {
                            isContinueRefresh = false;
                            mHandler.sendEmptyMessage(PROGRESS_COMPLETE);
                        }
                        progNow++;
                        mHandler.sendEmptyMessage(PROGRESS_REFRESH);
                        // 100 sleeps of sleepTime make the countdown last about durationTime.
                        Thread.sleep(sleepTime);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created with the default constructor on the fragment's thread. Both cases therefore run
     * there, on the main thread, and can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_REFRESH://刷新加载进度
                    mPgbLoading.setProgress(progNow);
                    break;
                case PROGRESS_COMPLETE://加载完成
                    if (!isRefreshCanceled) {
                        rederect();
                    }
                    break;
            }
        }
    };

    /**
     * 图片加载的回调函数
     */
    BaseControllerListener listener = new BaseControllerListener() {

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // If the advert image fails, the countdown never starts. Cancel everything and move on
            // at once.
            super.onFailure(id, throwable);
            removeAllHandlerMessage();
            rederect();
        }


        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            // The countdown starts only once the final image is shown, so download time does not
            // eat into the display time.
            startProgress();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the worker loop and drops pending messages so nothing navigates after the fragment
        // is destroyed.
        removeAllHandlerMessage();
    }

    /**
     * 页面跳转
     */
    private void rederect() {
        Navigator.launcherFinsh(getActivity());
    }

}
