/*
 * A pulsing dot: three concentric filled circles centred in the view, drawn with increasing
 * opacity, whose two outer radii grow with ripplePercent. RippleHandler, bound to the main looper,
 * advances ripplePercent from 11 to 100 and wraps back to 11. Each onDraw queues the next step 30
 * ms later unless the view is paused or repeating is off, so the loop runs draw, step, redraw.
 * initPaints sends the first step.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;

public class WaveRipView extends View {

    private Paint circlePaint;

    private Paint fillPaint;

    private Paint strokePaint;

    private int baseSize;

    private int loadingColor;

    private Context context;

    int phase = 0;

    /**
     * Growth of the two outer rings in percent, cycling 11..100.
     */
    int ripplePercent = 11;

    boolean looping = true;

    private boolean paused = false;

    /**
     * When false, initPaints sends no first step and onDraw queues no next one.
     */
    boolean repeating = true;

    Handler animHandler = new RippleHandler(this, Looper.getMainLooper());

    // 透明度
    int baseAlpha = 50;

    boolean animating;



    public WaveRipView(Context context) {
        this(context, null);
        this.context = context;
        initPaints();
    }

    public WaveRipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    public WaveRipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    private void readAttributes(AttributeSet attrs) {
        loadingColor = getResources().getColor(R.color.circle_color);
        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.loadingColor, R.attr.init});

            // Without attributes loadingColor keeps the default circle colour.
            loadingColor = a.getColor(0, getResources().getColor(R.color.circle_color));
            // The init attribute sets paused, so such a view redraws once from the first step but
            // schedules no further steps until setPaused(false).
            paused = a.getBoolean(1, false);
            a.recycle();
        }
    }

    private void initPaints() {

        // 初始化的直径
        baseSize = 30;

        circlePaint = new Paint();
        circlePaint.setColor(loadingColor);
        // 画笔为填充样式
        circlePaint.setStyle(Paint.Style.FILL);
        // 抗锯齿功能
        circlePaint.setAntiAlias(true);
        // 透明度
        circlePaint.setAlpha(baseAlpha);

        // fillPaint and strokePaint copy circlePaint's colour, style, anti-aliasing and alpha as
        // they stand here.
        fillPaint = new Paint(circlePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        // 使用给定的画笔来初始化一个画笔。
        strokePaint = new Paint(circlePaint);
        // 画笔的宽度
        strokePaint.setStrokeWidth(10f);
        strokePaint.setAntiAlias(true);
        strokePaint.setAlpha(baseAlpha);


        // Starts the loop: the first step redraws the view, and onDraw keeps it going.
        if (repeating) {
            animHandler.sendEmptyMessage(2);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 透明底色
        setBackgroundColor(getResources().getColor(R.color.transparent));
        int height = getHeight();// 视图高
        int width = getWidth();// 视图宽

        // 设置圆的半径
        int r = baseSize * (5) / 10;// 半径 15
        // Example with baseSize 30: r is 15 and the integer 30*3/10 is 9, so newWidth runs from
        // 0.99 at 11 % to 9 at 100 %. The outer ring's radius grows from 34.8 to 195 and the
        // middle ring's from 24.9 to 105.
        float newWidth = (float) (baseSize * 3 / 10) * ripplePercent / 100f;
        drawRipples(baseAlpha, canvas, height, width, r, newWidth);

        // Stops rescheduling while paused; a step already queued still runs once and redraws, and
        // that draw queues nothing more.
        if (!paused && repeating) {
            animHandler.sendEmptyMessageDelayed(2, 30);
        }
    }

    private void drawRipples(int baseAlpha, Canvas canvas, int height, int width, int r, float newWidth) {
        int alpha;
        // With baseAlpha 50 the circles use alpha 100, 150 and 200 from the outside in; the inner
        // circle of radius r never grows.
        alpha = baseAlpha * 2;// 外圈填充颜色深度
        circlePaint.setAlpha(alpha);
        canvas.drawCircle(width / 2, height / 2, r + 20 * newWidth, circlePaint);
        alpha = baseAlpha * 3;
        circlePaint.setAlpha(alpha);
        canvas.drawCircle(width / 2, height / 2, r + 10 * newWidth, circlePaint);

        // 画小圆点
        alpha = baseAlpha * 4;
        circlePaint.setAlpha(alpha);
        canvas.drawCircle(width / 2, height / 2, r + 0 * newWidth, circlePaint);
    }

    /**
     * Resuming calls invalidate, and the resulting onDraw queues the next step again.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        invalidate();
    }

    /**
     * Message 2 is one animation step: the ripples grow by one percent and start again from 11
     * past 100, then the view redraws (and its onDraw queues the next step).
     */
    private static class RippleHandler extends Handler {
        private final WaveRipView view;

        RippleHandler(WaveRipView view, Looper looper) {
            super(looper);
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // Drops duplicate pending steps, since every onDraw queues one, including draws
                // this handler did not cause.
                removeMessages(2);
                view.ripplePercent = view.ripplePercent >= 100 ? 11 : view.ripplePercent + 1;
                view.invalidate();
            }
        }
    }

}
