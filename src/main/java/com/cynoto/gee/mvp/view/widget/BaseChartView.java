package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图表View的Base: a chart that animates by frames. After setFPS a tick runs fps times a second
 * on the UI thread; it calls timerTask and redraws when that reports a change, until destroyTimer.
 * A frame is setBackground, then refreshView with the canvas moved up by getScroll. width and
 * height follow the layout; subclasses finish their own layout in finishLayout.
 */
public abstract class BaseChartView extends View {

    public float width = 0;
    public float height = 0;
    private int tickPeriod;

    /**
     * Bound to the main looper; its messages go to handleMessage.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseChartView.this.handleMessage(msg);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (timerTask()) {
                invalidate();
            }
            handler.postDelayed(this, tickPeriod);
        }
    };

    /**
     * initView runs from here, before the subclass's own field initializers.
     */
    public BaseChartView(Context context) {
        super(context);
        initView();
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 启动帧计时
     *
     * @param fps   每秒帧数, 0 or less starts nothing
     * @param delay 首帧延迟(毫秒)
     */
    public void setFPS(int fps, int delay) {
        destroyTimer();
        if (fps > 0) {
            tickPeriod = 1000 / fps;
            handler.postDelayed(tick, delay);
        }
    }

    /**
     * 停止帧计时
     */
    public void destroyTimer() {
        handler.removeCallbacks(tick);
    }

    /**
     * 下一帧重绘; may be called from any thread.
     */
    public void RefreshNext() {
        postInvalidate();
    }

    /**
     * 创建图形用画笔
     */
    public Paint newPaint(boolean antiAlias, int color, Paint.Style style) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
        paint.setStyle(style);
        return paint;
    }

    /**
     * 创建文字画笔
     */
    public Paint newPaint(boolean antiAlias, int color, Paint.Style style, Paint.Align textAlign,
                          float textSize, float strokeWidth) {
        Paint paint = newPaint(antiAlias, color, style);
        paint.setTextAlign(textAlign);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        finishLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackground(canvas);
        canvas.save();
        canvas.translate(0, -getScroll());
        refreshView(canvas);
        canvas.restore();
    }

    /**
     * 初始化, called once from the constructor.
     */
    public abstract void initView();

    /**
     * Called after each layout, with width and height already set.
     */
    protected abstract void finishLayout(boolean changed, int left, int top, int right, int bottom);

    /**
     * 处理handler的消息, on the UI thread.
     */
    public abstract void handleMessage(Message msg);

    /**
     * How far the content is scrolled up, in pixels.
     */
    public abstract float getScroll();

    /**
     * 绘制背景, before refreshView on every frame.
     */
    public abstract void setBackground(Canvas canvas);

    /**
     * 绘制内容
     */
    public abstract void refreshView(Canvas canvas);

    /**
     * 每帧任务
     *
     * @return true when the frame must be redrawn
     */
    public abstract boolean timerTask();
}
