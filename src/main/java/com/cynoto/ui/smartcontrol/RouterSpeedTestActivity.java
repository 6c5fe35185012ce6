/*
 * Runs a two-stage router speed test and shows it on a dial. The start button resets all per-run
 * state and registers this activity with the current router's SpeedTestTask. The task's progress
 * and finish callbacks queue speed values, and onTestStarted schedules startSpeedTest, whose
 * background loop drains the download queue and then the upload queue, one value per tick. Each
 * tick posts a message to the handler, which updates the number labels and the pointer angle
 * computed by levelFor. When the download side turns stable the upload animation starts; when the
 * upload side is stable the samples are averaged and a bandwidth report is shown. The queues and
 * flags are shared between the task callbacks, the tick thread and the handler, and the methods
 * that touch the queues are synchronized on the activity.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.util.TaskExecutor;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.PanelPointer;
import com.cynoto.app.views.PanelView;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.model.router.RouterManager;
import com.cynoto.support.uitl.MathUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 路由器测速
 */
public class RouterSpeedTestActivity extends BaseActivity implements com.cynoto.model.router.SpeedTestTask.Listener {

    /**
     * The dial is split into 30-degree slots (baseAngle) and the pointer sweeps 28 degrees inside
     * a slot, so for levels 1 to 7 the angle of level n runs from 30×(n−1) up to 30×(n−1)+28.
     */
    private final int sweepStep = 28;//速度扇形指针扫过每一个区间的角度
    private final int baseAngle = 30;//初始角度
    /**
     * These limits are speed thresholds compared against queued values in levelFor; the first five
     * each double the previous one, while levels 6 and 7 cover the wider spans 1024–5120 and
     * 5120–10240.
     */
    private final int levelOneLimit = 64;//第一个速度的上限
    private final int levelTwoLimit = 128;//第二个速度的上限
    private final int levelThreeLimit = 256;//第三个速度的上限
    private final int levelFourLimit = 512;//第四个速度的上限
    private final int levelFiveLimit = 1024;//第五个速度的上限
    private final int levelSixLimit = 5120;//第六个速度的上限
    private final int levelSevenLimit = 10240;//第七个速度的上限
    private final int levelEightLimit = 51200;//第八个速度的上限
    /**
     * Larger of the final up and down speeds after conversion in computeFinalSpeeds; showResult
     * prints it with "M" and picks the description band from it.
     */
    private float peakMbps;

    //navigation bar
    UINavigationView navigationView;

    //开始按钮
    Button startTestButton;

    //测试结果显示
    TextView downSpeedSize, upSpeedSize, downSpeedUnit, upSpeedUnit;

    //带宽的速度
    TextView bandwidthText;

    /**
     * Set directly by onUploadFinished when the task reports a final value, otherwise filled with
     * the trimmed average of upSamples in computeFinalSpeeds; returned to the caller as the
     * speed_up extra.
     */
    @SuppressWarnings("unused")
    float finalUpSpeed;//最终的上行速度
    /**
     * Kept from onDownloadFinished or averaged from downSamples, like finalUpSpeed, and returned
     * as speed_down.
     */
    @SuppressWarnings("unused")
    float finalDownSpeed;//最终下行速度

    /**
     * The sample lists collect every progress value and are only used for averaging at the end.
     * The queues are drained one value per tick for display, and the finished callbacks also push
     * their final value into the queues but not into the samples.
     */
    private ArrayList<Float> downSamples = new ArrayList<Float>();//下行速度取样
    private ArrayList<Float> upSamples = new ArrayList<Float>();//上行取样
    private LinkedList<Float> downQueue = new LinkedList<Float>();//下行速度队列
    private LinkedList<Float> upQueue = new LinkedList<Float>();//上行队列
    /**
     * Speed last taken from a queue by a tick; 0 when the queue was empty, and set to -1 by
     * updateIndicator when it is not positive. The handler reads this field when it processes a
     * message, so it shows whatever value the latest tick left.
     */
    float currentSpeed = -1;//当前的测速相关

    AnimationDrawable upAnimation, downAnimation;

    /**
     * Done flags are set by the finished callbacks. They stop onSpeedProgress from queueing more
     * values for that side, and let a tick mark the side stable from the third tick instead of
     * waiting for the fifteenth.
     */
    @SuppressWarnings("unused")
    boolean upDone = false, downDone = false;
    /**
     * downStable switches the tick loop from tickDown to tickUp and, once updateIndicator sees it,
     * posts phaseTwo; upStable makes updateIndicator post phaseOne, which ends the test.
     */
    boolean upStable = false, downStable = false;

    /**
     * Counted per side since the last start and reset in onViewClick.
     */
    private int downTicks = 0;//下载时钟
    private int upTicks = 0;//上传时钟

    private com.cynoto.model.router.Router router;//当前路由器

    /**
     * Decides which half of the tick loop actually ticks; see startSpeedTest. Each pass takes it
     * from downStable.
     */
    private boolean initialFlag = true;

    private Animation reportDownAnim, reportUpAnim;

    //指针和其扇形的view
    PanelPointer panelPointer;
    PanelView panelView;

    TextView speedDescription;
    ImageView speedDownIcon, speedUpIcon, speedLevelIcon;
    RelativeLayout speedReportLayout;
    /**
     * True while the result report is shown; onViewClick hides the report before a new run.
     */
    private boolean reportVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login the router stays null here and is looked up on the first start click
        // instead.
        if (UserSession.getInstance().isLoggedIn()) {
            router = RouterManager.getInstance().getCurrentRouter();
        }

    }

    /**
     * Handler message codes: 1 finishes the test, 2 ends the download stage and starts the upload
     * animation, 3 returns the pointer to 0, 4 moves the pointer, 5 shows an upload speed, 6 shows
     * a download speed, 7 starts the tick loop.
     */
    private final int phaseOne = 1,
            phaseTwo = 2,
            phaseThree = 3,
            phaseFour = 4,
            phaseFive = 5,
            phaseSix = 6,
            phaseSeven = 7;

    boolean stopped = false;//测速是否停止标志位

    private Handler handler;

    {
        // Created in an instance initializer, so the no-argument Handler binds to the looper of
        // the thread constructing the activity, which on Android is the main thread; every view
        // change requested from the tick thread goes through these messages.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case phaseOne:
                        // Stops the upload animation, re-enables the button, shows the result or
                        // an error, and sets stopped so the tick loop exits.
                        setUpIdle(true);
                        resetStartButton();
                        finishTest();
                        stopSpeedTest();
                        break;
                    case phaseTwo:
                        setDownIdle(true);
                        startUpAnimation();
                        break;
                    case phaseThree:
                        // The stored angle is reset too, so stopSpeedTest only posts another reset
                        // while the pointer is away from zero.
                        sweepAngle = 0;
                        panelPointer.setSpeedPointerAngle(0, 0);
                        break;
                    case phaseFour:
                        panelPointer.setSpeedPointerAngle(sweepAngle, currentLevel);
                        break;
                    case phaseFive:
                        showUpSpeed(currentSpeed);
                        updateIndicator(false, true);
                        break;
                    case phaseSix:
                        showDownSpeed(currentSpeed);
                        updateIndicator(true, false);
                        break;
                    case phaseSeven:
                        startSpeedTest();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onRequestFinish(com.cynoto.net.Api.ApiRequest request) {
    }

    @Override
    public void onRequestPrepare(com.cynoto.net.Api.ApiRequest request, com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode resultCode) {
    }

    @Override
    public void onRequestSuccess(com.cynoto.net.Api.ApiRequest request, com.cynoto.model.api.ApiResponse response) {
    }

    @Override
    public void onRequestFailure(com.cynoto.net.Api.ApiRequest request, Throwable error) {
    }

    @Override
    public void onPrepareResult(com.cynoto.model.router.SpeedTestTask task, boolean success, String message) {
    }

    @Override
    public void onTestStarted(com.cynoto.model.router.SpeedTestTask task) {
        startTestButton.setText("测速中");

        startDownAnimation();
        // The tick loop starts 1 s after the download animation; onTestFailed and onDestroy remove
        // this pending message, so a failed or closed test never starts ticking.
        handler.sendEmptyMessageDelayed(phaseSeven, 1000);
    }

    @Override
    public void onTestReady(com.cynoto.model.router.SpeedTestTask task) {
    }

    /**
     * Queues the final upload value so the next tick shows it, sets upDone so later progress
     * values are ignored, and keeps the value as finalUpSpeed, which computeFinalSpeeds then uses
     * instead of the average. A null speed changes nothing.
     */
    @Override
    public synchronized void onUploadFinished(com.cynoto.model.router.SpeedTestTask task, boolean upLoading, com.cynoto.model.router.Speed speed) {//上传
        if (speed != null) {
            upQueue.addLast((float) speed.getValue());
            upDone = true;
            finalUpSpeed = (float) speed.getValue();
        }
    }

    @Override
    public synchronized void onDownloadFinished(com.cynoto.model.router.SpeedTestTask task, boolean upLoading, com.cynoto.model.router.Speed speed) {//下载
        // The download side is handled the same way: the final value is queued, downDone blocks
        // further progress values and finalDownSpeed keeps the reported value.
        if (speed != null) {
            downQueue.addLast((float) speed.getValue());
            downDone = true;
            finalDownSpeed = (float) speed.getValue();
        }
    }

    @Override
    public void onTestFailed(com.cynoto.model.router.SpeedTestTask task, com.cynoto.model.router.SpeedTestTask.TestError upError, com.cynoto.model.router.SpeedTestTask.TestError downError) {//测试失败
        // Shows an error, sets stopped so a running tick loop exits, drops a pending start from
        // onTestStarted and returns the screen to its pre-test look.
        ToastUtil.show(RouterSpeedTestActivity.this, -1, "测速失败,请重测", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        stopped = true;
        handler.removeMessages(phaseSeven);
        resetTest();
    }

    /**
     * Each non-null progress value goes both to the display queue and to the sample list used for
     * averaging, until that side's done flag is set. Synchronized like tickDown, tickUp and
     * clearSamples, because those remove from the same lists.
     */
    @Override
    public synchronized void onSpeedProgress(com.cynoto.model.router.SpeedTestTask task, com.cynoto.model.router.Speed upSpeed, com.cynoto.model.router.Speed downSpeed) {
        if (upSpeed != null && !upDone) {
            upQueue.addLast((float) upSpeed.getValue());
            upSamples.add((float) upSpeed.getValue());
        }
        if (downSpeed != null && !downDone) {
            downQueue.addLast((float) downSpeed.getValue());
            downSamples.add((float) downSpeed.getValue());
        }
    }

    // 显示下行速度
    public void showDownSpeed(float speed) {
        // Below 1000 the value is rounded and labelled KB/s; from 1000 it is divided by 1000 and
        // shown with one decimal as MB/s. For example 1536 becomes "1.5" MB/s, while 999.6 rounds
        // to "1000" KB/s.
        if (speed < 1000.0F) {
            downSpeedSize.setText("" + Math.round(speed));
            downSpeedUnit.setText("KB/s");
        } else {
            downSpeedSize.setText(String.format("%.1f", speed / 1000.0F));
            downSpeedUnit.setText("MB/s");
        }
    }

    // 显示上行速度
    public void showUpSpeed(float speed) {
        // Same formatting as showDownSpeed, applied to the upload labels.
        if (speed < 1000.0F) {
            upSpeedSize.setText("" + Math.round(speed));
            upSpeedUnit.setText("KB/s");
        } else {
            upSpeedSize.setText(String.format("%.1f", speed / 1000.0F));
            upSpeedUnit.setText("MB/s");
        }
    }

    /* 重置按钮 */
    final void resetStartButton() {
        // The button text doubles as state: onViewClick compares against this text to choose the
        // restart analytics event.
        startTestButton.setText("重新测速");
        startTestButton.setEnabled(true);
        startTestButton.setBackgroundResource(R.drawable.selector_user_btn_blue);
    }

    final void startUpAnimation() {
        speedUpIcon.setImageResource(R.drawable.speed_anim_up);
        // The image resource is an animation list, so the view's drawable is cast to
        // AnimationDrawable; start() is skipped when the cast yields null.
        upAnimation = (AnimationDrawable) speedUpIcon.getDrawable();
        if (upAnimation != null) {
            upAnimation.start();
        }
    }

    /**
     * Stops any running upload animation, then shows the finished icon when on is true or the
     * initial icon when it is false.
     */
    final void setUpIdle(boolean on) {
        if (upAnimation != null && upAnimation.isRunning()) {
            upAnimation.stop();
        }
        if (on) {
            speedUpIcon.setImageResource(R.drawable.speed_up_ico4);
        } else {//初始状态
            speedUpIcon.setImageResource(R.drawable.speed_up_ico0);
        }
    }

    final void finishTest() {
        // Needs at least one progress sample on each side, so a run reported only through the
        // finished callbacks counts as failed here. On success the report is shown and the final
        // speeds go back to the caller with result code 100.
        if (upSamples.size() <= 0 || downSamples.size() <= 0) {
            ToastUtil.show(RouterSpeedTestActivity.this, -1, "测速失败,请重测", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        } else {
            //显示结果
            showResult();
            showReport();

            Intent intent = new Intent();
            intent.putExtra("speed_up", finalUpSpeed);
            intent.putExtra("speed_down", finalDownSpeed);
            setResult(100, intent);
        }
    }

    private void startDownAnimation() {
        speedDownIcon.setImageResource(R.drawable.speed_anim_down);
        downAnimation = (AnimationDrawable) speedDownIcon.getDrawable();
        if (downAnimation != null) {
            downAnimation.start();
        }
    }

    final void setDownIdle(boolean on) {
        if (downAnimation != null && downAnimation.isRunning()) {
            downAnimation.stop();
        }
        if (on) {
            speedDownIcon.setImageResource(R.drawable.speed_down_ico4);
        } else {
            speedDownIcon.setImageResource(R.drawable.speed_down_ico0);
        }
    }

    /**
     * Synchronized so a tick on the background thread cannot remove from a queue while it is being
     * cleared.
     */
    private synchronized void clearSamples() {
        downSamples.clear();
        upSamples.clear();
        upQueue.clear();
        downQueue.clear();
    }

    private void resetSpeedText() {
        upSpeedSize.setText("0");
        upSpeedUnit.setText("KB/s");
        downSpeedSize.setText("0");
        downSpeedUnit.setText("KB/s");
    }

    /**
     * Used after a failure; unlike stopSpeedTest it also restores both icons to their initial
     * images and the labels to 0 KB/s.
     */
    private void resetTest() {
        resetStartButton();

        router.getSpeedTestTask().removeListener(this);
        setUpIdle(false);
        setDownIdle(false);
        resetSpeedText();
    }

    @Override
    protected void initView() {
        navigationView = (UINavigationView) findViewById(R.id.nav);

        startTestButton = (Button) findViewById(R.id.btn_start_test);

        panelPointer = (PanelPointer) findViewById(R.id.shit_pointer);
        panelView = (PanelView) findViewById(R.id.panel);

        downSpeedSize = (TextView) findViewById(R.id.down_speed_size);
        upSpeedSize = (TextView) findViewById(R.id.up_speed_size);
        downSpeedUnit = (TextView) findViewById(R.id.down_speed_unit);
        upSpeedUnit = (TextView) findViewById(R.id.up_speed_unit);

        speedDownIcon = (ImageView) findViewById(R.id.speed_down_icon);
        speedUpIcon = (ImageView) findViewById(R.id.speed_up_icon);

        speedReportLayout = (RelativeLayout) findViewById(R.id.speed_report_layout);

        bandwidthText = (TextView) findViewById(R.id.bandwidth);
        speedDescription = (TextView) findViewById(R.id.tv_speed_description);
        speedLevelIcon = (ImageView) findViewById(R.id.iv_shit_speed);

        // The report slide animations are loaded once here and reused by showReport and
        // hideReport.
        loadReportAnimations();
    }

    private void loadReportAnimations() {
        reportDownAnim = AnimationUtils.loadAnimation(this, R.anim.speed_report_down);
        reportUpAnim = AnimationUtils.loadAnimation(this, R.anim.speed_report_up);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_router_speed_test);
    }

    @Override
    protected void refreshView() {
    }

    @Override
    protected void initEvent() {
        navigationView.getLeftButton().setOnClickListener(this);
        startTestButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onViewClick(View view) {
        if (view == navigationView.getLeftButton()) {
            finish();
        } else {
            if (UserSession.getInstance().isLoggedIn()) {
                switch (view.getId()) {
                    case R.id.btn_start_test: {
                        // Only the analytics event differs between a first start and a restart;
                        // the rest of the setup is the same.
                        if (startTestButton.getText().toString().equalsIgnoreCase("重新测速")) {
                            MobclickAgent.onEvent(Gl.getContext(), "click_item_smartcontrol_speedtest_restart");
                        } else {
                            MobclickAgent.onEvent(Gl.getContext(), "click_item_smartcontrol_speedtest_start");
                        }

                        // The button stays disabled until resetStartButton runs from phaseOne or a
                        // failure, which blocks a second start while ticks are running.
                        startTestButton.setEnabled(false);
                        startTestButton.setText("准备测速");
                        startTestButton.setBackgroundResource(R.drawable.shape_btn_bg_unclick);

                        // All per-run state is reset before the listener is added: a leftover
                        // downStable would send the loop straight to the upload stage, and
                        // leftover done flags would make onSpeedProgress drop every value.
                        downDone = false;
                        upDone = false;
                        downStable = false;
                        upStable = false;
                        upTicks = 0;
                        downTicks = 0;

                        // router is assigned here if the user was not logged in during onCreate.
                        if (router == null) {
                            router = RouterManager.getInstance().getCurrentRouter();
                        }
                        // This click only prepares the task and registers the listener; the rest
                        // of the run is driven from the listener callbacks, such as onTestStarted
                        // scheduling the tick loop.
                        router.getSpeedTestTask().setContext(this);
                        router.getSpeedTestTask().addListener((com.cynoto.model.router.SpeedTestTask.Listener) this);

                        if (reportVisible) {
                            hideReport();
                        }
                        clearSamples();
                        resetSpeedText();
                        setDownIdle(false);
                        setUpIdle(false);
                    }
                    break;
                    default:
                        break;
                }
            } else {
                AlertDialogHelper.showNotLoggedIn(this);
            }
        }
    }

    float sweepAngle = 0;

    /**
     * Called about once every 1.05 s by the tick loop. The side becomes stable at the third or a
     * later tick once downDone is set, or at the fifteenth tick regardless; for example, a
     * download that finishes before tick 2 is stable at tick 3. Each tick takes at most one queued
     * value. A positive value posts phaseSix, while an empty queue sets currentSpeed to 0 and
     * posts nothing, so the stability check in updateIndicator only runs after a tick that had a
     * positive value.
     */
    final synchronized void tickDown() { //测下载
        downTicks++;
        if (downTicks >= 3 && downDone) {
            downStable = true;
        } else if (downTicks == 15) {
            downStable = true;
        }

        if (downQueue.size() > 0) {
            currentSpeed = downQueue.removeFirst();
            if (currentSpeed > 0) {
                handler.sendEmptyMessage(phaseSix);
            }
        } else {
            currentSpeed = 0;
        }
    }

    /**
     * Same rules as tickDown for the upload side, posting phaseFive. It only runs once downStable
     * is true, so upTicks counts from the start of the upload stage.
     */
    final synchronized void tickUp() { //测试上传
        upTicks++;
        if (upTicks >= 3 && upDone) {
            upStable = true;
        } else if (upTicks == 15) {
            upStable = true;
        }
        if (upQueue.size() > 0) {
            currentSpeed = upQueue.removeFirst();
            if (currentSpeed > 0) {
                handler.sendEmptyMessage(phaseFive);
            }
        } else {
            currentSpeed = 0;
        }
    }

    int currentLevel = 0;

    /**
     * Runs on the main thread. A positive speed is mapped to a level and angle and a pointer move
     * is posted; otherwise currentSpeed becomes -1. When the side just shown is stable, a pointer
     * reset and the next stage message are both posted 500 ms later, phaseThree first, so the
     * pointer is back at 0 before the upload stage starts or the result appears.
     */
    private void updateIndicator(boolean down, boolean up) {
        if (currentSpeed > 0) {
            SpeedLevel level = levelFor(currentSpeed);
            if (level != null) {
                sweepAngle = level.getAngle();
                currentLevel = level.getLevel();
                handler.sendEmptyMessage(phaseFour);
            }
        } else {
            currentSpeed = -1.0f;
        }
        if (down && downStable) {
            handler.sendEmptyMessageDelayed(phaseThree, 500);
            handler.sendEmptyMessageDelayed(phaseTwo, 500);
        }
        if (up && upStable) {
            handler.sendEmptyMessageDelayed(phaseThree, 500);
            handler.sendEmptyMessageDelayed(phaseOne, 500);
        }
    }

    private void hideReport() {
        // Cleared here so a later start does not play the hide animation again.
        reportVisible = false;
        speedReportLayout.startAnimation(reportUpAnim);
        speedReportLayout.setVisibility(View.INVISIBLE);
    }

    private void showReport() {
        reportVisible = true;
        speedReportLayout.startAnimation(reportDownAnim);
        speedReportLayout.setVisibility(View.VISIBLE);
        // The pointer reset is delayed 500 ms, until after the report has begun sliding in.
        handler.sendEmptyMessageDelayed(phaseThree, 500);
    }

    /**
     * 显示测速结果
     */
    private void showResult() {
        computeFinalSpeeds();
        // peakMbps is a float, so a value of 8 prints as "8.0M".
        bandwidthText.setText(peakMbps + "M");
        if (peakMbps <= 1) {
            speedDescription.setText("畅快聊天、痛快看小说");
            speedLevelIcon.setImageResource(R.drawable.speed_one);
        } else if (peakMbps <= 4) {
            speedDescription.setText("痛快听音乐、畅快玩网游");
            speedLevelIcon.setImageResource(R.drawable.speed_two);
        } else if (peakMbps <= 10) {
            speedDescription.setText("尽享极速在线视频");
            speedLevelIcon.setImageResource(R.drawable.speed_three);
        } else if (peakMbps > 10) {
            speedDescription.setText("畅享超清蓝光大片");
            speedLevelIcon.setImageResource(R.drawable.speed_four);
        }
    }

    /**
     * A side whose finished callback fired keeps its reported value, and the other side gets the
     * trimmed average of its progress samples. The larger of the two becomes the peak; for
     * example, up 300 and down 1200 give a peak of 1200, and 1200 × 8 is passed with 1024 to
     * MathUtil.get1Double.
     */
    private void computeFinalSpeeds() {
        if (!upDone) {
            finalUpSpeed = averageSpeed(upSamples);
        }
        if (!downDone) {
            finalDownSpeed = averageSpeed(downSamples);
        }
        float peak = finalUpSpeed > finalDownSpeed ? finalUpSpeed : finalDownSpeed;
        peakMbps = (float) MathUtil.get1Double((double) (peak * 8), 1024D);
    }

    /**
     * Fewer than three samples give 0. Otherwise the smallest sorted value is scaled by 0.8 and
     * the largest by 0.9 before summing, so 100, 200 and 300 become 80, 200 and 270. The running
     * sum is an int and the compound += narrows after each addition, dropping fractions: 80.4 +
     * 200 + 270.5 sums to 550. The sum and the count then go to MathUtil.get2Double.
     */
    private float averageSpeed(ArrayList<Float> trace) {
        double avg = 0;
        ArrayList<Float> list = MathUtil.sortArrayList(trace);
        if (list.size() <= 2) {
            return (float) avg;
        }

        //修改两端扭曲的值
        Float lowest = list.get(0) * 0.8f;
        Float highest = list.get(list.size() - 1) * 0.9f;
        list.set(0, lowest);
        list.set(list.size() - 1, highest);

        int value = 0;
        for (int i = 0; i < list.size(); i++) {
            value += list.get(i);
        }
        avg = MathUtil.get2Double(value, list.size());
        return (float) avg;
    }

    /**
     * Pairs a dial level from 1 to 8 with the pointer angle in degrees for one speed; created only
     * by levelFor and applied to the pointer by the phaseFour message.
     */
    public class SpeedLevel {
        private int level;
        private float angle;

        private SpeedLevel(int level, float angle) {
            this.level = level;
            this.angle = angle;
        }

        public int getLevel() {
            return level;
        }

        public float getAngle() {
            return angle;
        }
    }

    @Override
    protected void onDestroy() {
        // A pending start from onTestStarted is removed so the tick loop is not launched after the
        // activity is gone.
        handler.removeMessages(phaseSeven);
        // router is assigned at onCreate when logged in, or at the first start, so stopping the
        // test is guarded by it.
        if (router != null) {
            stopSpeedTest();
        }
        super.onDestroy();
    }

    /**
     * Non-positive speeds return null. Level 1 uses a strict below-64 test, so 64 itself falls in
     * level 2 at angle 30. In levels 2 to 5 the excess over the previous limit is divided by that
     * limit: 96 gives 30 + 32/64 × 28 = 44, and 200 gives 60 + 72/128 × 28 = 75.75.
     */
    private SpeedLevel levelFor(float currentSpeed) {
        if (currentSpeed > 0) {
            if (currentSpeed < levelOneLimit) {
                // 0~64K
                return new SpeedLevel(1, currentSpeed / levelOneLimit * sweepStep);
            } else if (currentSpeed <= levelTwoLimit) {
                // 64k ~ 128k
                return new SpeedLevel(2, baseAngle + (currentSpeed - levelOneLimit) / levelOneLimit * sweepStep);
            } else if (currentSpeed <= levelThreeLimit) {
                // 2M左右
                return new SpeedLevel(3, baseAngle * 2 + (currentSpeed - levelTwoLimit) / levelTwoLimit * sweepStep);
            } else if (currentSpeed <= levelFourLimit) {
                // 4M 左右
                return new SpeedLevel(4, baseAngle * 3 + (currentSpeed - levelThreeLimit) / levelThreeLimit * sweepStep);
            } else if (currentSpeed <= levelFiveLimit) {
                // 8M 左右
                return new SpeedLevel(5, baseAngle * 4 + (currentSpeed - levelFourLimit) / levelFourLimit * sweepStep);
            } else if (currentSpeed <= levelSixLimit) { // 8M-40M之间的速率
                // Levels 6 and 7 divide by the width of their span instead; for example, 3072
                // gives 150 + 2048/4096 × 28 = 164.
                return new SpeedLevel(6, baseAngle * 5 + (currentSpeed - levelFiveLimit) / (levelSixLimit - levelFiveLimit) * sweepStep);
            } else if (currentSpeed <= levelSevenLimit) {// 40M-80M之间的速率
                return new SpeedLevel(7, baseAngle * 6 + (currentSpeed - levelSixLimit) / (levelSevenLimit - levelSixLimit) * sweepStep);
            } else {// 80M以上的速度
                // Level 8 adds no slot offset: the angle is (speed − 10240) / 40960 × 180, so
                // 20480 gives 45.
                return new SpeedLevel(8, (currentSpeed - levelSevenLimit) / 40960 * 30 * 6);
            }
        }
        return null;
    }

    /**
     * Clears stopped, then runs the tick loop on TaskExecutor until stopSpeedTest or onTestFailed
     * sets stopped. stopped is checked again after every sleep, so no tick runs once it has been
     * set.
     */
    public void startSpeedTest() {
        stopped = false;
        TaskExecutor.execute(new Runnable() {
            public void run() {
                // Each pass has two halves that share initialFlag. A half whose flag is true
                // sleeps 1 s and flips it; otherwise it flips it, sleeps 50 ms and ticks. Because
                // each half flips the flag, the two halves of one pass take opposite branches.
                // Each pass starts from downStable: until download is stable, a pass is tickDown
                // and then 1 s of sleep; after, it is 1 s of sleep and then tickUp.
                for (int i = 0; !stopped; i++) {
                    initialFlag = downStable;
                    if (initialFlag) {
                        try {
                            Thread.sleep(1 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        initialFlag = !initialFlag;
                    } else {
                        initialFlag = !initialFlag;
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (stopped)
                            break;
                        tickDown();
                    }

                    if (stopped)
                        break;

                    if (initialFlag) {
                        try {
                            Thread.sleep(1 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        initialFlag = !initialFlag;
                    } else {
                        initialFlag = !initialFlag;
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (stopped)
                            break;
                        tickUp();
                    }
                }
            }
        }, false, false);

    }

    /**
     * Sets stopped for the tick loop, posts a pointer reset only when the pointer is away from 0
     * and unregisters from the task. router must be non-null here, which onDestroy checks before
     * calling.
     */
    public void stopSpeedTest() { // 测速停止
        stopped = true;
        if (sweepAngle != 0) { // 测试中断
            handler.sendEmptyMessage(phaseThree);
        }
        router.getSpeedTestTask().removeListener(this);
    }
}
