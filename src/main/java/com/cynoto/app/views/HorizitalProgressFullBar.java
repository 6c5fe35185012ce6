/*
 * Draws a countdown bar: a filled track, a bar that shrinks one pixel at a time from full width
 * toward zero, and either the centred caption alone or the caption plus the remaining time.
 * Background threads drive it: ProgressWorker loops call startCountdown once a second and stepBar
 * every stepDelay ms, and run() polls pendingCount. All of them change fields directly and post
 * messages to ProgressBarHandler, which invalidates the view on the main thread. onMeasure must
 * run before the first draw, since it builds trackRect and derives barWidth and stepDelay. reset
 * and cancelWorkers clear the flags and notify lock to wake a waiting run().
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;
import com.cynoto.support.utils.DensityUtil;
import com.cynoto.support.uitl.MathUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class HorizitalProgressFullBar extends View implements Runnable {
    private String[] labels = new String[0];
    private Rect trackRect;
    private Paint trackPaint = new Paint(); // 画笔,画笔轨迹

    private Paint barPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint textPaint = new Paint();
    ProgressStateListener stateListener;
    /**
     * viewWidth and viewHeight are pixel sizes from onMeasure; both stay 0 unless the layout gives
     * an exact size.
     */
    private int viewWidth, viewHeight, strokeWidth = 20, gradientStart = 1231517, gradientEnd = 4561388;
    /**
     * Full duration in seconds; it scales both barWidth and stepDelay.
     */
    private int totalValue;
    /**
     * 剩余秒数
     */
    int remainingSeconds;
    /**
     * Current bar length in pixels; stepBar lowers it by one and reset restores it to viewWidth.
     */
    private int barWidth;
    /**
     * Milliseconds between stepBar calls in the bar worker.
     */
    private long stepDelay;

    /**
     * Blends each 8-bit channel in 16-bit fixed point: ratInt = barWidth*65536/clipWidth, then
     * channel = start + ((end-start)*ratInt >> 16). With barWidth 300, clipWidth 600 and red going
     * from 0xEA to 0x3F, ratInt is 32768 and red becomes 234 + (-171*32768 >> 16) = 234 - 86 =
     * 148. At full width the paint keeps its previous colour.
     */
    private void setGradientColor(Paint paint, int clipX, int clipY,
                                  int clipWidth, int clipHeight, int startColor, int endColor) {
        int sR = (startColor >> 16) & 0xff;
        int eR = (endColor >> 16) & 0xff;
        int sG = (startColor >> 8) & 0xff;
        int eG = (endColor >> 8) & 0xff;
        int sB = (startColor) & 0xff;
        int eB = (endColor) & 0xff;

        int tempR;
        int tempG;
        int tempB;

        if (barWidth < clipWidth) {
            int ratInt = (barWidth << 16) / clipWidth;

            tempR = sR + (((((eR - sR) * ratInt) >> 16)));
            tempG = sG + (((((eG - sG) * ratInt) >> 16)));
            tempB = sB + (((((eB - sB) * ratInt) >> 16)));

            paint.setARGB(255, tempR, tempG, tempB);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY measure spec yields a size; wrap_content or unspecified gives 0.
        this.viewWidth = measureWidth(widthMeasureSpec);
        this.viewHeight = measureHeight(heightMeasureSpec);
        this.setMeasuredDimension(viewWidth, viewHeight);

        // totalValue and viewWidth are both divisors below; each division is skipped while its
        // divisor is zero.
        trackRect = new Rect(0, 0, viewWidth, viewHeight);
        deltaRed = endRed - startRed;
        deltaGreen = endGreen - startGreen;
        deltaBlue = endBlue - startBlue;
        // Colour deltas run from the start components to the end components; reset restores those
        // components.
        ratioRed = MathUtil.get2Double(deltaRed, viewWidth);
        ratioGreen = MathUtil.get2Double(deltaGreen, viewWidth);
        ratioBlue = MathUtil.get2Double(deltaBlue, viewWidth);
        System.out.println("singcolorR:" + ratioRed + "  singcolorG:"
                + ratioGreen + "  singcolorB:" + ratioBlue);
        // Bar length follows the time left, and the step delay spreads totalValue seconds over the
        // width. For example, width 600 with 30 of 60 seconds left gives barWidth 300, and
        // stepDelay is 60*1000/600 = 100 ms per pixel.
        if (totalValue > 0)
            barWidth = viewWidth * remainingSeconds / totalValue;
        // 进度条步进间隔时间
        if (viewWidth > 0)
            stepDelay = totalValue * 1000 / viewWidth;
    }

    private int measureWidth(int widthMeasureSpec) {

        int result = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;

            default:
                break;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paints are prepared on attach; initPaints reads getLayoutParams and the context stored
        // by the constructor.
        initPaints();
    }

    private void initPaints() {
        int trackColor = getResources().getColor(R.color.hor_bar_color);
        // 画笔轨迹
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true); // 画笔为抗锯齿
        trackPaint.setStyle(Paint.Style.FILL); // 画笔类型为填充
        trackPaint.setStrokeWidth(strokeWidth);

        barPaint.setAntiAlias(true); // 画笔为抗锯齿
        barPaint.setStyle(Paint.Style.FILL); // 画笔类型为填充
        barPaint.setStrokeWidth(getLayoutParams().height);

        // 文字画笔
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Text size is textSizeDp converted from dp to pixels with the constructor's context.
        textPaint.setTextSize(DensityUtil.dip2px(context, textSizeDp));
    }

    private Context context;
    private int textSizeDp = 15;
    private double ratio = 0;// 进度百分比
    private String caption = ""; // 文本
    /**
     * Set by startCountdown on each countdown tick.
     */
    boolean countdownRequested = false;

    int startRed = 0x3f, startGreen = 0x6e, startBlue = 0xe4, endRed = 0xea,
            endGreen = 0x28, endBlue = 0x1a; // 颜色参数：起始和结束
    int deltaRed, deltaGreen, deltaBlue; // 颜色参数：渐变差值

    double ratioRed = 0, ratioGreen = 0, ratioBlue = 0; // 颜色渐变

    public HorizitalProgressFullBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(trackRect, trackPaint); // 绘制轨迹
        // While the bar animates it keeps the colour stepBar gave it; otherwise it is painted in a
        // fixed resource colour.
        if (barAnimating) {
            // 进度绘制
            canvas.drawRect(0, 0, barWidth, viewHeight, barPaint);
        } else {
            int empty_bar_progress = getResources().getColor(R.color.singleadd_4);
            barPaint.setColor(empty_bar_progress);
            canvas.drawRect(0, 0, barWidth, viewHeight, barPaint);
        }

        // With the countdown on, the remaining time sits near the bottom edge (baseline at the
        // height minus a third of the text height) and the caption above the vertical centre.
        // Otherwise only the caption is drawn, slightly below centre.
        if (countdownActive) {
            float textSize = textPaint
                    .measureText(formatRemainingTime(remainingSeconds)) / 2;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.bottom - fm.top;
            float baseY0 = getHeight() - textHeight / 3;
            canvas.drawText(formatRemainingTime(remainingSeconds), getWidth()
                    / 2 - textSize, baseY0, textPaint);
            // An over-wide caption keeps its first length/2 + length/3 characters plus "...", so
            // 12 characters become 10 plus the dots. The field itself is replaced, so later draws
            // shorten it again while it is still too wide.
            if (textPaint.measureText(text) > viewWidth) {
                text = text.substring(0,
                        (text.length() / 2 + text.length() / 3))
                        + "...";
            }
            float singsize = textPaint.measureText(text) / 2;
            Paint.FontMetrics fm2 = textPaint.getFontMetrics();
            float textHeight2 = fm2.bottom - fm2.top;
            float baseY1 = getHeight() / 2 - textHeight / 3;
            canvas.drawText(text, getWidth() / 2 - singsize, baseY1, textPaint);
        } else {
            if (textPaint.measureText(text) > viewWidth) {
                text = text.substring(0,
                        (text.length() / 2 + text.length() / 3))
                        + "...";
            }
            float size = textPaint.measureText(text) / 2;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.bottom - fm.top;
            float baseY = getHeight() / 2 + textHeight / 4;
            canvas.drawText(text, getWidth() / 2 - size, baseY, textPaint);
        }
    }

    /**
     * Picks the format by size, each prefixed with 剩余. Up to 60 s it shows seconds only (60 gives
     * 60秒). Above 3600 it shows hours, minutes and seconds (3725 gives 1时2分5秒). Otherwise it shows
     * minutes and seconds (125 gives 2分5秒).
     */
    public String formatRemainingTime(long seconds) {
        String text;

        if (seconds <= 60) {
            text = "剩余" + seconds + "秒";
        } else if (seconds > 3600) {
            text = "剩余" + (int) (seconds / 3600) + "时"
                    + (int) ((seconds % 3600) / 60) + "分"
                    + (int) ((seconds % 3600) % 60) + "秒";
        } else {
            text = "剩余" + (int) (seconds / 60) + "分" + (int) (seconds % 60)
                    + "秒";
        }

        return text;
    }

    /**
     * 每1s触发UI进度秒数显示
     */
    public void startCountdown() {
        // Called by the countdown worker off the UI thread; the message posted below only triggers
        // a redraw, since ProgressBarHandler invalidates on every message.
        remainingSeconds--;
        countdownRequested = true;
        uiHandler.sendEmptyMessage(msgCountdownEnd);
    }

    /**
     * 进度条步进一次
     */
    public void stepBar() {
        // Runs on the bar worker thread: it shortens the bar by one pixel, recolours it for the
        // new width and posts message 0, which the handler only turns into a redraw.
        barWidth--;
        setGradientColor(barPaint, 0, 0, viewWidth, viewHeight, 0xEA281A,
                0x3F6EE4);
        System.out.println("progressHor:" + barWidth);
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Stops every loop by clearing running and both worker flags, then refills the bar and the
     * remaining time and restores the colour components. It then wakes a run() waiting on lock and
     * posts msgComplete, so the listener hears running=false.
     */
    public void reset() {

        paused = false;

        running = false;
        enabled = false;
        countdownActive = false;
        barAnimating = false;

        barWidth = viewWidth;
        remainingSeconds = totalValue;

        startRed = 0x3f;
        startGreen = 0x6e;
        startBlue = 0xe4;
        endRed = 0xea;
        endGreen = 0x28;
        endBlue = 0x1a;

        // notifyAll needs the monitor, so this waits until a run() sleeping inside the same block
        // releases it.
        synchronized (lock) {
            lock.notifyAll();
        }

        uiHandler.sendEmptyMessage(msgComplete);
    }

    /**
     * Handler message codes; ProgressBarHandler singles out only msgComplete, and every other code
     * just redraws.
     */
    final int msgCountdownEnd = 256;
    final int msgComplete = 512;

    private Handler uiHandler = new ProgressBarHandler(this);
    public boolean running = false;
    public boolean paused = false;

    /**
     * Monitor shared by run(), reset and cancelWorkers; a paused run() waits on it.
     */
    private Object lock = new Object();
    private String text = "";

    /**
     * Polling loop for a worker thread. While paused, it waits on lock until notified. Otherwise
     * it sleeps a second while pendingCount is positive, or ends the loop and posts msgComplete
     * once it is not. The sleep is taken inside the synchronized block, so reset and cancelWorkers
     * block on lock until it ends.
     */
    @Override
    public void run() {
        // 轮询处理
        while (running) {
            synchronized (lock) {
                try {
                    if (paused) {
                        lock.wait();
                    } else {

                        if (pendingCount > 0) {
                            Thread.sleep(1000);
                        } else {
                            running = false;
                            uiHandler.sendEmptyMessage(msgComplete);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop checks running again.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Worker bookkeeping, set back to null by cancelWorkers.
     */
    private ConcurrentLinkedQueue<ProgressWorker> workers = null;
    private ConcurrentMap<Future, ProgressWorker> futureWorkers = null;
    private ExecutorService executor = null;
    private Object queueLock = new Object();
    private boolean ready = true;
    private boolean enabled = true;
    private boolean countdownActive = false;
    private boolean barAnimating = false;

    /**
     * Loop body for one worker thread: mode 0 runs the per-second countdown and mode 1 the
     * pixel-by-pixel bar.
     */
    class ProgressWorker implements Runnable {
        HorizitalProgressFullBar owner;
        private int mode;

        /**
         * Sets both owner flags together, so deactivating any worker ends both the countdown loop
         * and the bar loop.
         */
        public void setActive(boolean isActive) {
            owner.countdownActive = isActive;
            owner.barAnimating = isActive;
        }

        @Override
        public void run() {
            try {
                if (mode == 0) {
                    while (owner.countdownActive) {
                        // At zero the loop posts msgCountdownEnd without sleeping and keeps
                        // checking until countdownActive is cleared.
                        if (owner.remainingSeconds > 0) {
                            owner.startCountdown();
                            Thread.sleep(1000);
                        } else {
                            owner.uiHandler.sendEmptyMessage(msgCountdownEnd);
                        }
                    }
                } else if (mode == 1) {
                    while (owner.barAnimating) {
                        if (owner.barWidth > 0) {
                            owner.stepBar();
                            // Sleeps stepDelay ms, which stays 0 until onMeasure has seen a
                            // positive width.
                            Thread.sleep(owner.stepDelay);
                        } else
                            owner.uiHandler.sendEmptyMessage(0);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt, such as the one sent by future.cancel(true), ends the worker after
                // printing the trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消工作线程
     */
    public void cancelWorkers() {
        // Every loop flag is cleared before cancelling, so a worker that misses the interrupt
        // still leaves its loop at the next check.
        running = false;
        enabled = false;
        countdownActive = false;
        barAnimating = false;

        synchronized (lock) {
            lock.notifyAll();
        }

        // Each worker with a future is deactivated, interrupted and removed from the map during
        // the iteration.
        if (futureWorkers != null) {
            for (Iterator<Map.Entry<Future, ProgressWorker>> iterator = futureWorkers
                    .entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Future, ProgressWorker> entry = iterator.next();
                Future future = entry.getKey();

                if (future != null) {
                    entry.getValue().setActive(false);

                    future.cancel(true);
                    futureWorkers.remove(future);
                }
            }
        }

        // shutdown accepts no new tasks; the worker state is then set to null so the next start
        // begins fresh.
        if (executor != null)
            executor.shutdown();

        executor = null;
        futureWorkers = null;
        workers = null;
    }

    /**
     * Count polled by run(), whose loop goes on only while it is above 0.
     */
    private int pendingCount;

    /**
     * Told by ProgressBarHandler whether the bar is still running each time msgComplete arrives.
     */
    public interface ProgressStateListener {
        void onRunningChanged(boolean running);
    }

    /**
     * On the UI thread: every message redraws the bar; msgComplete also tells the state listener
     * whether the bar is still running.
     */
    private static class ProgressBarHandler extends Handler {
        private final HorizitalProgressFullBar bar;

        ProgressBarHandler(HorizitalProgressFullBar bar) {
            super(Looper.getMainLooper());
            this.bar = bar;
        }

        @Override
        public void handleMessage(Message msg) {
            bar.invalidate();
            if (msg.what == bar.msgComplete && bar.stateListener != null) {
                bar.stateListener.onRunningChanged(bar.running);
            }
        }
    }
}
