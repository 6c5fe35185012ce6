/*
 * Draws a speed gauge: a background bitmap centred on the screen width and, over it, eight arc
 * segments whose colours show the current level. The constructors read the bitmap sizes,
 * onAttachedToWindow creates the paints, and onDraw uses both. setLevel recolours the segments
 * through applyLevel and redraws only when the level changes or is 0.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.R;
import com.cynoto.support.utils.ViewUtil;

/**
 * 外侧弧形刻度条
 */
public class PanelView extends View {

    /**
     * 外侧弧形刻度条背景
     */
    private Bitmap panelBitmap;

    /**
     * 指针图片
     */
    private Bitmap pointerBitmap;

    /**
     * 外侧弧形刻度条宽度
     */
    private int panelWidth;

    /**
     * 外侧弧形刻度条高度
     */
    private int panelHeight;

    /**
     * 指针宽度
     */
    private int pointerWidth;

    /**
     * 指针高度
     */
    private int pointerHeight;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 位图画笔
     */
    private Paint bitmapPaint;

    /**
     * 上下文
     */
    private Context context;

    /**
     * arc画笔，绘制刻度条节点
     */
    private Paint arcPaint;

    /**
     * 每个刻度条节点绘制的角度值
     */
    private final int sweepAngle = 28;

    /**
     * 每个刻度条节点占用角度值
     */
    private final int sweepStep = 30;

    private final int levelOne = 64;
    private final int levelTwo = 128;
    private final int levelThree = 256;
    private final int levelFour = 512;
    private final int levelFive = 1024;
    private final int levelSix = 5 * 1024;
    private final int levelSeven = 10 * 1024;
    private final int levelEight = 50 * 1024;

    /**
     * 刻度条动画时长
     */
    private final int animDuration = 500;

    /**
     * Default segment colours: resetColors gives indices 0–4 colorLow, 5–6 colorMid and 7
     * colorHigh.
     */
    private final int colorHigh = 0xff1CBC8D;
    private final int colorMid = 0xff2BC9E3;
    private final int colorLow = 0xff90C4E1;
    /**
     * 节点颜色数组
     */
    private int[] arcColors = new int[8];

    /**
     * 刻度条半径
     */
    private float pointerRadius;

    /**
     * 文字尺寸
     */
    private int textSize = 28;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    /**
     * 当前刻度条等级
     */
    private int level = 0;

    /**
     * 上次绘制的等级值
     */
    private int lastLevel = 0;

    /**
     * 构造方法
     *
     * @param context
     */
    public PanelView(Context context) {
        // Every constructor loads the bitmaps and colours that onMeasure and
        // onDraw read.
        super(context);
        this.context = context;
        loadBitmaps();
        resetColors();
    }

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     */
    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadBitmaps();
        resetColors();
    }

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public PanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadBitmaps();
        resetColors();
    }

    /**
     * 加载绘图所需位图
     */
    private void loadBitmaps() {
        // The pointer bitmap is decoded only for its size; it is recycled at the end of this
        // method, and onDraw never draws it.
        panelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.panel_inbg);
        pointerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pointer);

        //计算仪表板图片宽度和高度
        panelWidth = panelBitmap.getWidth();
        panelHeight = panelBitmap.getHeight();

        pointerWidth = pointerBitmap.getWidth();
        pointerHeight = pointerBitmap.getHeight();
        // Horizontal centring in onDraw uses this screen width, not the view's measured width.
        screenWidth = ViewUtil.getScreenWidth();

        // pointerHeight / 2 is integer division, so an odd height of 401 gives 200.
        pointerRadius = pointerHeight / 2;

        if (!pointerBitmap.isRecycled()) {
            pointerBitmap.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Width takes the spec's size, while height is always the background bitmap's height,
        // whatever the height spec says.
        setMeasuredDimension(measureWidth, panelHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The paints are built here, so onDraw relies on the view being attached first.
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        arcPaint = new Paint();
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStrokeWidth(8);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        //绘制仪表板
        super.onDraw(canvas);
        // Integer division centres the bitmap: with screen width 1080 and a 600 px background,
        // dest spans x 240 to 840.
        RectF dest = new RectF((screenWidth - panelWidth) / 2, 0, (screenWidth + panelWidth) / 2, panelHeight + 0);
        canvas.drawBitmap(panelBitmap, null, dest, bitmapPaint);

        float pointerLeft = (screenWidth - pointerWidth) / 2; //指针图片左
        float pointerTop = panelHeight - pointerHeight; //相对仪表板
        // The right edge adds pointerHeight, so the arc rectangle is a square of side
        // pointerHeight whose left edge is where a centred pointer image would start. Example:
        // screen 1080, pointer 400 × 400 and background height 500 give the square 340,100 to
        // 740,500.
        float pointerRight = pointerLeft + pointerHeight;
        float pointerBottom = pointerTop + pointerHeight;

        RectF pointerRect = new RectF(pointerLeft, pointerTop, pointerRight, pointerBottom);
        // Canvas.drawArc puts 0 at the right-hand horizontal and runs positive sweeps clockwise.
        // Segment 7 covers 0 to 28 below that line. Segments 6 down to 1 each start 2 degrees past
        // a 30-degree step and sweep 28 degrees counter-clockwise, so segment 6 spans -2 to -30
        // and segment 1 spans -152 to -180.
        arcPaint.setColor(arcColors[7]);
        canvas.drawArc(pointerRect, 0, sweepAngle, false, arcPaint);
        arcPaint.setColor(arcColors[6]);
        canvas.drawArc(pointerRect, 0 - 2, 0 - sweepAngle, false, arcPaint);
        arcPaint.setColor(arcColors[5]);
        canvas.drawArc(pointerRect, 0 - 2 - sweepStep, 0 - sweepAngle, false, arcPaint);
        arcPaint.setColor(arcColors[4]);
        canvas.drawArc(pointerRect, 0 - 2 - 2 * sweepStep, 0 - sweepAngle, false, arcPaint);
        arcPaint.setColor(arcColors[3]);
        canvas.drawArc(pointerRect, 0 - 2 - 3 * sweepStep, 0 - sweepAngle, false, arcPaint);
        arcPaint.setColor(arcColors[2]);
        canvas.drawArc(pointerRect, 0 - 2 - 4 * sweepStep, 0 - sweepAngle, false, arcPaint);
        arcPaint.setColor(arcColors[1]);
        canvas.drawArc(pointerRect, 0 - 2 - 5 * sweepStep, 0 - sweepAngle, false, arcPaint);
        arcPaint.setColor(arcColors[0]);
        // The last segment sweeps 26 degrees, from -182 to -208, just below the left-hand
        // horizontal.
        canvas.drawArc(pointerRect, 0 - 2 - 6 * sweepStep, 0 - sweepAngle + 2, false, arcPaint);
    }

    /**
     * 设置速率等级
     *
     * @param level
     */
    public void setLevel(int level) {
        this.level = level;

        // Level 0 always redraws so it can restore the default colours; a repeated non-zero level
        // is skipped.
        if (level == 0 || level != lastLevel) {  //level为0 或 等级发生变化后重绘

            applyLevel();
            invalidate();

            lastLevel = level; //重置最后等级，防止下次相等时不必要的重绘
        }
    }

    private void resetColors() {
        arcColors[0] = colorLow;
        arcColors[1] = colorLow;
        arcColors[2] = colorLow;
        arcColors[3] = colorLow;
        arcColors[4] = colorLow;
        arcColors[5] = colorMid;
        arcColors[6] = colorMid;
        arcColors[7] = colorHigh;
    }

    /**
     * 应用刻度等级
     */
    private void applyLevel() {

        //等级设到默认。
        resetColors();

        //调整等级后，开始以下处理
        if (level > 0) {

            // Lights the first level segments from index 0: indices 0–4 white, 5 and 6 cyan, and 7
            // a fixed ARGB value. Example: level 6 lights indices 0 to 5 and leaves 6 colorMid and
            // 7 colorHigh. Indices from 8 up match no branch, so levels above 8 look like 8.
            for (int index = 0; index < level; index++) {

                if (index < 5) {
                    arcColors[index] = Color.WHITE;
                }

                if (index == 5) {
                    arcColors[index] = Color.CYAN;
                }
                if (index == 6) {
                    arcColors[index] = Color.CYAN;
                }
                if (index == 7) {
                    arcColors[index] = 0xff0CF84B;
                }
            }
        }
    }

}
