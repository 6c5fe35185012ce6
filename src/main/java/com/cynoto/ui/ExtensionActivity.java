/*
 * Splash ad screen that runs only when a cached AdConfig exists. It shows the config's image as a
 * background and fills a progress bar over the configured duration, then opens the main screen. A
 * CountdownTask thread sleeps, bumps progress and posts tick messages to a main-looper
 * CountdownHandler, which moves the bar and posts the final skip. isCounting is shared by both;
 * stopTimer clears it and drops pending messages, so a tap, the skip button or an image failure
 * ends the count. Tapping the ad opens it as a PROMOTION page for a result, and that result also
 * leads to the main screen.
 */
package com.cynoto.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.model.AdConfig;
import com.cynoto.model.PageType;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.parser.ResponseParser;
import com.cynoto.model.web.WebParcel;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.net.ApiClient.RequestManager;
import com.cynoto.presenter.web.WebPageLauncher;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ExtensionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Code for the ad page opened by openAd. onActivityResult matches it to go on to the main
     * screen.
     */
    private int requestCode = 100;
    ProgressBar progressBar;
    /**
     * The bar has 100 steps, and the worker advances progress by one per tick.
     */
    int progressMax = 100, progress = 0;

    /**
     * Length of the countdown in milliseconds. initViews replaces it from the config.
     */
    private int duration = 3000;
    int stepDelay = 0;

    private RelativeLayout adImage;
    private Button skipButton;
    private AdConfig adConfig;
    private String imagePath;

    /**
     * what-codes shared by CountdownTask and CountdownHandler.
     */
    private final int tickMessage = 1;
    private final int skipMessage = 2;

    @Override
    protected int getStatusBarColor() {
        return R.color.no_color;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ExtensionActivity.class);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void setupLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_extension);
    }

    @Override
    protected void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pgb_loading);
        adImage = (RelativeLayout) findViewById(R.id.ad_image);
        skipButton = (Button) findViewById(R.id.skip_extension);
        if (getIntent() != null) {
            adConfig = AdConfig.getCached();
            if (adConfig != null) {
                // A configured value of 0 means 5 seconds. For example, 4 gives 4000 ms.
                duration = (adConfig.getDuration() == 0 ? 5 : adConfig.getDuration()) * 1000;
                imagePath = adConfig.getImagePath();
                // If loading the image fails, skipToMain clears isCounting before startTimer runs,
                // so the worker thread ends at once without a second skip.
                loadAdImage();
                startTimer();
            }
        } else {
            stopTimer();
            skipToMain();
        }
    }

    private void startTimer() {
        // Integer division: 5000 ms gives 50 ms per step. A duration under 100 ms gives 0, with no
        // pause between ticks.
        stepDelay = duration / progressMax;
        new Thread(new CountdownTask(this)).start();
    }

    @Override
    protected void setListeners() {
        adImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // The timer is stopped before the ad opens so the countdown cannot jump to the main
            // screen over it.
            case R.id.ad_image:
                MobclickAgent.onEvent(this,"click_ad_num");
                stopTimer();
                openAd();
                break;
            case R.id.skip_extension:
                MobclickAgent.onEvent(this,"click_skip_ad");
                stopTimer();
                skipToMain();
                break;
        }
    }

    @Override
    protected void onInitDone() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * An empty path does nothing, so the countdown runs with no image. A missing file, a failed
     * decode or any exception goes straight to the main screen.
     */
    private void loadAdImage() {
        BitmapDrawable drawable = null;
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                File f = new File(imagePath);
                if (f.exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    if (bm == null) {
                        skipToMain();
                        return;
                    } else {
                        // Older platforms lack the resources-aware BitmapDrawable constructor and
                        // setBackground, hence the two version checks.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            drawable = new BitmapDrawable(bm);
                        } else {
                            drawable = new BitmapDrawable(getResources(), bm);
                        }
                    }
                    if (drawable == null) {
                        skipToMain();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        adImage.setBackgroundDrawable(drawable);
                    } else {
                        adImage.setBackground(drawable);
                    }
                } else {
                    skipToMain();
                }
            }
        } catch (Exception e) {
            skipToMain();
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user's token is sent as the POST body, and the page does not require login.
     * Nothing happens without a config.
     */
    public void openAd() {
        if (adConfig != null) {
            WebParcel webParcel = new WebParcel();
            webParcel.setLoginRequired(false);
            webParcel.setUrl(adConfig.getUrl());
            webParcel.setTitle(adConfig.getTitle());
            final UserSession session = UserSession.getInstance();
            if (session.isLoggedIn()) {
                webParcel.setPostData("token=" + session.getToken());
            }
            webParcel.setExtra(adConfig);
            webParcel.setPageType(PageType.PROMOTION);
            WebPageLauncher.startForResult(this, requestCode, webParcel);
        }
    }

    /**
     * The worker thread is not interrupted. It sees the cleared flag after its current sleep, and
     * messages already queued are removed here.
     */
    private void stopTimer() {
        isCounting = false;
        timerHandler.removeMessages(tickMessage);
        timerHandler.removeMessages(skipMessage);
    }

    @Override
    public boolean isTitleHidden() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    /**
     * Stopping first means a queued skip is dropped, and any later one is ignored by the handler.
     */
    final void skipToMain() {
        stopTimer();
        Navigator.getInstance().goToMain(this,false);
    }

    /**
     * Created with the activity, before initViews starts any worker.
     */
    Handler timerHandler = new CountdownHandler(this);
    /**
     * Read by the worker thread and by the handler. Only stopTimer clears it.
     */
    boolean isCounting = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the ad request leads to the main screen, whatever its result code.
        if (requestCode == this.requestCode) {
            skipToMain();
        }
    }

    @Override
    public void onResponseParsed(RequestManager.ApiRequest request, ResponseParser.ActivityTracker tracker) {
    }

    @Override
    public void onResponse(RequestManager.ApiRequest request, ApiResponse response) {
    }

    @Override
    public void onRequestFailed(RequestManager.ApiRequest request, Throwable e) {
    }

    @Override
    public void onRequestFinished(RequestManager.ApiRequest request) {
    }

    /**
     * Runs on its own thread: a tick every stepDelay ms while the count goes on, so the bar fills
     * over the ad's duration, then the skip to the main screen.
     */
    static class CountdownTask implements Runnable {
        private final ExtensionActivity activity;

        CountdownTask(ExtensionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Stops after progressMax ticks or as soon as the count is stopped. For example, 5000
            // ms gives 100 sleeps of 50 ms.
            while (activity.isCounting && activity.progress < activity.progressMax) {
                try {
                    Thread.sleep(activity.stepDelay);
                } catch (InterruptedException e) {
                    // An interrupt ends the task without a skip.
                    return;
                }
                activity.progress++;
                activity.timerHandler.sendEmptyMessage(activity.tickMessage);
            }
            // The skip is sent only if nothing stopped the count during the last sleep.
            if (activity.isCounting) {
                activity.timerHandler.sendEmptyMessage(activity.skipMessage);
            }
        }
    }

    /** On the main thread: a tick moves the bar, the skip opens the main screen. */
    static class CountdownHandler extends Handler {
        private final ExtensionActivity activity;

        CountdownHandler(ExtensionActivity activity) {
            // Bound to the main looper, so the bar and navigation are updated on the UI thread
            // whichever thread builds the handler.
            super(android.os.Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == activity.tickMessage) {
                activity.progressBar.setProgress(activity.progress);
            } else if (msg.what == activity.skipMessage && activity.isCounting) {
                activity.skipToMain();
            }
        }
    }
}
