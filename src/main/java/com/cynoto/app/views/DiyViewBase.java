/*
 * Base class for views that redraw on a timer. startTimer schedules a DiyTickTask on the shared
 * TaskExecutor scheduler, and each tick calls isReady off the UI thread. A redraw request goes to
 * a Handler on the main looper, which invalidates the view. onDraw then calls drawBase and then
 * drawOverlay, so the overlay is painted on top. Subclasses supply the drawing, layout and
 * readiness hooks, plus handleMessage for any message other than a redraw. stop() only flags one
 * extra frame; cancelTimer ends the schedule.
 */
package com.cynoto.app.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cynoto.app.util.TaskExecutor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class DiyViewBase extends View {
    private ScheduledFuture scheduledTask; // 绘图定时任务
    /**
     * Screen density, read in initDisplay before onInit runs.
     */
    public int densityDpi;
    /**
     * Last laid-out size in pixels, updated in onLayout while sizeFixed is false.
     */
    public float width = 0;
    public float height = 0;
    /**
     * Frames per second last passed to startTimer; 0 or less means no timer runs.
     */
    public int fps = 0;
    /**
     * Guards onDraw so that a draw started from inside drawBase or drawOverlay is skipped.
     */
    private boolean drawing = true;
    private boolean sizeFixed = false;
    /**
     * Written by stop() and read and cleared on the scheduler thread, hence volatile.
     */
    volatile boolean stopped = false;
    Paint paint = new Paint();

    /**
     * Bound to the main looper so the tick task can post from the scheduler thread while
     * invalidate runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new DiyMessageHandler(this, Looper.getMainLooper());

    public DiyViewBase(Context context) {
        super(context);
        initDisplay(context);
    }

    public DiyViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplay(context);
    }

    public DiyViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDisplay(context);
    }

    public void stop() {
        stopped = true;
    }

    public abstract float getProgress();

    public abstract boolean isReady();

    public void cancelTimer() {

        if (scheduledTask != null) {
            // cancel(true) may interrupt a tick that is running at this moment.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }

    }

    /**
     * 创建图形用画笔
     *
     * @param antiAlias 是否抗锯齿
     * @param color     颜色
     * @param style     画笔风格
     * @return 画笔
     */
    public Paint createPaint(boolean antiAlias, int color, Paint.Style style) {
        Paint p = new Paint();
        p.setAntiAlias(antiAlias);
        p.setColor(color);
        p.setStyle(style);
        return p;
    }

    /**
     * 创建文字画笔
     *
     * @param antiAlias   是否抗锯齿
     * @param color       颜色
     * @param style       画笔风格
     * @param textAlign   文字对齐方式
     * @param textSize    字体大小
     * @param strokeWidth 线宽
     * @return 画笔
     */
    public Paint createTextPaint(boolean antiAlias, int color, Paint.Style style,
                                 Paint.Align textAlign, float textSize, float strokeWidth) {
        Paint p = new Paint();
        p.setAntiAlias(antiAlias);
        p.setColor(color);
        p.setStyle(style);
        p.setTextAlign(textAlign);
        p.setTextSize(textSize);
        p.setStrokeWidth(strokeWidth);
        return p;
    }

    /**
     * 启动绘图定时计划
     *
     * @param fps   每秒执行次数
     * @param delay 初次延迟时间(毫秒)
     */
    public void startTimer(int fps, int delay) {
        // Any earlier schedule is cancelled first, so one view never has two tick tasks. The
        // cancel happens even when the new fps is 0 or less.
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }

        this.fps = fps;
        if (fps > 0) {
            // The period in ms is 1000/fps with integer division, with a floor of 10 ms. For
            // example, fps 30 gives 33 ms (about 30.3 ticks a second), and fps 150 gives 10 ms.
            int period = fps > 100 ? 10 : 1000 / fps;
            scheduledTask = TaskExecutor.getScheduler().scheduleAtFixedRate(
                    new DiyTickTask(this), delay, period,
                    TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawing) {
            drawing = false;
            drawBase(canvas);
            drawOverlay(canvas);
            drawing = true;
        }
    }

    /**
     * 初始化显示
     *
     * @param context 上下文
     */
    private void initDisplay(Context context) {
        // 获取屏幕设备尺寸等信息
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        densityDpi = dm.densityDpi;

        // Runs inside the constructor, so subclass field initializers have not yet run when onInit
        // is called; of this class's state, densityDpi is already set.
        onInit();
    }

    public abstract void onInit();

    public abstract void handleMessage(Message msg);

    /**
     * 布局时记录视图尺寸
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top,
                                  int right, int bottom) {

        int w = right - left;
        int h = bottom - top;

        // The subclass layout runs before the size is recorded, so it still sees the previous
        // width and height.
        layoutContent(changed, left, top, right, bottom);
        if (!sizeFixed) {
            width = w;
            height = h;
        }

        // Forces the measured size to the recorded width and height, truncated to int.
        super.setMeasuredDimension((int) width, (int) height);
        super.onLayout(changed, left, top, right, bottom);
    }

    protected abstract void layoutContent(boolean changed, int left, int top,
                                          int right, int bottom);

    /**
     * 重载绘制底层
     */
    public abstract void drawBase(Canvas canvas);

    /**
     * 重载绘制顶层
     */
    public abstract void drawOverlay(Canvas canvas);

    /**
     * Redraws on a tick message; every other message goes to the view's handleMessage.
     */
    private static class DiyMessageHandler extends Handler {
        static final int MSG_REDRAW = 1;
        private final DiyViewBase view;

        DiyMessageHandler(DiyViewBase view, Looper looper) {
            super(looper);
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REDRAW) {
                view.invalidate();
            } else {
                view.handleMessage(msg);
            }
        }
    }

    /**
     * One timer tick, on the scheduler's thread: isReady advances the view's animation and tells
     * whether it changed. A stop() since the last tick asks for one more frame even when nothing
     * else changed (the setters call it after changing what is drawn).
     */
    private static class DiyTickTask implements Runnable {
        private final DiyViewBase view;

        DiyTickTask(DiyViewBase view) {
            this.view = view;
        }

        @Override
        public void run() {
            boolean redraw = view.isReady();
            if (view.stopped) {
                view.stopped = false;
                redraw = true;
            }
            if (redraw) {
                view.handler.sendEmptyMessage(DiyMessageHandler.MSG_REDRAW);
            }
        }
    }
}
