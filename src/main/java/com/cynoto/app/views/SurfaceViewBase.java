/*
 * An abstract SurfaceView that registers itself as its holder's callback and reads the display
 * density from the hosting Activity. It renders through draw, which calls drawContent and then
 * drawOverlay. Subclasses supply those two hooks, plus initContent, which init calls once, and
 * onLayoutContent, which runs on each layout. It measures itself as a square.
 */
package com.cynoto.app.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class SurfaceViewBase extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Updated to the laid-out size on each layout unless sizeFixed is true.
     */
    public float width = 0;
    public float height = 0;
    public int densityDpi;
    public int sizeMode = 0;

    Paint paint = new Paint();
    private Context context;
    private SurfaceHolder holder;

    /**
     * Clear while a draw is running, so any nested draw call made from drawContent or drawOverlay
     * returns without drawing.
     */
    private boolean isDrawing = true;

    public SurfaceViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SurfaceViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void draw(Canvas c) {
        if (isDrawing) {
            isDrawing = false;
            drawContent(c);
            drawOverlay(c);
            isDrawing = true;
        }
    }

    private void init(Context context) {

        this.context = context;
        // 获取SurfaceHolder，这个类被用于和SurfaceView的交互
        holder = getHolder();
        // 为SurfaceView添加状态监听
        holder.addCallback(this);

        // The context must be an Activity; any other context makes this cast throw a
        // ClassCastException.
        final DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;
        // 初始化画笔参数
        initContent();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // r - l and b - t are the laid-out width and height.
        int paddingHorizontal = r - l;
        int paddingVertical = b - t;
        onLayoutContent(changed, l, t, r, b);

        if (!sizeFixed) {
            width = paddingHorizontal;
            height = paddingVertical;
        }
        // Do not forget you super call.
        super.setMeasuredDimension((int) width, (int) height);

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Because the smaller of the two sizes is taken, the order in which the specs are read
        // does not change the result. For example, exact sizes of 300 and 500 give 300x300.
        int width = measureSize(heightMeasureSpec);
        int height = measureSize(widthMeasureSpec);

        int size = Math.min(width, height);

        setMeasuredDimension(size, size);
    }

    private boolean sizeFixed = false;

    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.UNSPECIFIED) {
            // An UNSPECIFIED spec falls back to 200 px.
            size = 200;
        }
        return size;
    }

    private boolean surfaceReady = false;

    /**
     * 初始化并设置画笔的各种属性，不能在其中处理业务，surface未创建完成时
     */
    public abstract void initContent();

    public abstract void drawContent(Canvas c);

    protected abstract void onLayoutContent(boolean changed, int l, int t, int r, int b);

    public abstract void drawOverlay(Canvas c);
}
