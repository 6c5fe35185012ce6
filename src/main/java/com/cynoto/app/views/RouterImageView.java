/*
 * Draws one router tile: an icon picked from the router's type, centred horizontally under the top
 * padding, then the router name below it, cut with an ellipsis to the content width. A router with
 * a positive id also gets a coloured status dot on the icon's bottom-right corner and an icon
 * dimmed when offline. Any other router gets the add-router placeholder instead. setRouter and
 * refresh only invalidate, so every onDraw reads the router's current state. onMeasure sizes the
 * view from the icon bitmap plus the name's text height. Each draw decodes a fresh bitmap into
 * routerBitmap and recycles it after drawing.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.Router.RouterType;

public class RouterImageView extends View {
    /**
     * Paint for the icon bitmap; onDraw changes its alpha on each pass to show online or offline.
     */
    private Paint paint;
    /**
     * Decoded once in initPaints so onMeasure has dimensions before any draw; each onDraw then
     * replaces it and recycles it at the end.
     */
    private Bitmap routerBitmap;
    private TextPaint textPaint;
    /**
     * Package-private; while null, onDraw draws nothing at all.
     */
    Router router;

    /**
     * Decodes a new bitmap on every call. A null type gives the add-router image. 1SA shares the
     * 1S image, 2A shares the 2 image, and any type not listed falls back to the same image as
     * type 1.
     */
    public Bitmap getRouterBitmap(RouterType routerType) {
        Bitmap routerBmp;
        if (null == routerType) {
            routerBmp = BitmapFactory.decodeResource(Gl.getContext().getResources(),
                    R.drawable.add_router);
        } else {
            switch (routerType) {
                case HWFROUTERTYPE_1SA:
                case HWFROUTERTYPE_1S:
                    routerBmp = BitmapFactory.decodeResource(Gl.getContext()
                            .getResources(), R.drawable.j1s);
                    break;
                case HWFROUTERTYPE_1:
                    routerBmp = BitmapFactory.decodeResource(Gl.getContext()
                            .getResources(), R.drawable.j1);
                    break;
                case HWFROUTERTYPE_1SWITHDISK:
                    routerBmp = BitmapFactory.decodeResource(Gl.getContext()
                            .getResources(), R.drawable.jyh);
                    break;
                case HWFROUTERTYPE_2A:
                case HWFROUTERTYPE_2:
                    routerBmp = BitmapFactory.decodeResource(Gl.getContext()
                            .getResources(), R.drawable.j2);
                    break;
                case HWFROUTERTYPE_3:
                    routerBmp = BitmapFactory.decodeResource(Gl.getContext()
                            .getResources(), R.drawable.j3);
                    break;
                default:
                    routerBmp = BitmapFactory.decodeResource(Gl.getContext()
                            .getResources(), R.drawable.j1);

            }
        }
        return routerBmp;
    }

    public RouterImageView(Context context) {
        super(context);
        initPaints();
    }

    public RouterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RouterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Every constructor ends here, so the paints and a default bitmap exist before the first
     * measure or draw. The text is left-aligned, so the x passed to drawText is the left edge of
     * the name.
     */
    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        routerBitmap = BitmapFactory.decodeResource(Gl.getContext().getResources(),
                R.drawable.j1);
        textPaint = new TextPaint();
        textPaint.setTextSize(Gl.getContext().getResources()
                .getDimensionPixelSize(R.dimen.router_name_textsize));
        textPaint.setLinearText(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Gl.getContext().getResources().getColor(R.color.white));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == router) {
            return;
        }
        Rect bounds = new Rect();
        // Only a router with a positive id is drawn as a real device with a status dot; zero or a
        // negative id shows the add-router placeholder.
        if (router.getRouterId() > 0) {
            // This local paint shadows the field: it colours the status circle, while this.paint
            // draws the bitmap.
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setColor(Gl.getContext().getResources().getColor(R.color.router_online_color));
            // Reads the online flag while holding the router's monitor, so the read is serialized
            // with other code that synchronizes on the same router object.
            synchronized (router) {
                if (!router.isOnline()) {
                    // An alpha of 125 draws an offline router's icon at about half opacity; online
                    // routers are restored to fully opaque 255.
                    this.paint.setAlpha(125);
                    paint.setColor(Gl.getContext().getResources().getColor(R.color.router_offline_color));
                } else {
                    this.paint.setAlpha(255);
                }
            }
            if (router.isJwx()) {
                routerBitmap = BitmapFactory.decodeResource(Gl.getContext().getResources(), R.drawable.jwx);
            } else {
                routerBitmap = getRouterBitmap(router.getRouterType());
            }
            // Despite its name, this is the destination rect. It is centred horizontally: a
            // measured width of 300 and a bitmap width of 100 give left 100 and right 200. Its top
            // is the top padding and its bottom is the bitmap height, so with padding 4 and height
            // 100 the image is scaled into 96 pixels.
            Rect src = new Rect((getMeasuredWidth() - routerBitmap
                    .getWidth()) / 2, // left
                    getPaddingTop(), // top
                    (getMeasuredWidth() - routerBitmap.getWidth()) / 2
                            + routerBitmap.getWidth(), // right
                    routerBitmap.getHeight()); // bottom
            // A null source rect draws the whole bitmap, scaled into the destination.
            canvas.drawBitmap(routerBitmap, null, src, this.paint);
            paint.setAntiAlias(true);
            int radius = Gl.getContext().getResources().getDimensionPixelSize(R.dimen.router_circle_width);
            // The centre sits one radius in from the rect's right and bottom edges, so the dot
            // fits the corner. With right 200, bottom 100 and radius 8, it is centred at (192,
            // 92).
            canvas.drawCircle(src.right - radius, src.bottom - radius, radius, paint);
        } else {
            routerBitmap = getRouterBitmap(null);
            Rect src = new Rect(
                    (getMeasuredWidth() - routerBitmap.getWidth()) / 2,
                    getPaddingTop(),
                    (getMeasuredWidth() - routerBitmap.getWidth()) / 2
                            + routerBitmap.getWidth(), routerBitmap.getHeight());
            canvas.drawBitmap(routerBitmap, null, src, this.paint);
        }
        // The available width is the measured width minus horizontal padding: 300 with padding 10
        // and 10 leaves 280 pixels, and longer names end in an ellipsis.
        CharSequence ss = TextUtils.ellipsize(router.getName(),
                textPaint, getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight(), TextUtils.TruncateAt.END
        );
        textPaint.getTextBounds(ss.toString(), 0, ss.toString().length(),
                bounds);
        // x centres the measured text bounds; the baseline is the bitmap height plus the text
        // height, placing the name just below the icon.
        canvas.drawText(
                ss.toString(),
                (getMeasuredWidth() - bounds.width()) / 2,
                routerBitmap.getHeight() + bounds.height(),
                textPaint);
        // The bitmap is freed here because the next onDraw decodes another one. System.gc only
        // requests a collection.
        if (null != routerBitmap && !routerBitmap.isRecycled()) {
            routerBitmap.recycle();
            System.gc();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 得到这个view的mode
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // 得到显示内容的大小
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        Rect bounds = new Rect();
        int width = 0;
        int height = 0;
        // AT_MOST and UNSPECIFIED both take the padded bitmap width: padding 10 and 10 with a
        // 100-pixel bitmap gives 120.
        if (widthMode == MeasureSpec.EXACTLY) {
            // 作为一个宽度值
            width = widthSize;
        } else {
            // 不是精确值，如wrap_content
            // 计算宽度，加上padding的值
            width = getPaddingLeft() + routerBitmap.getWidth() + getPaddingRight();
        }
        if (heightMode == MeasureSpec.EXACTLY)// 此时可以依赖父视图的大小
        {
            // 作为一个高度值
            height = heightSize;
        } else {
            // Without a router the name adds no height. The height is top and bottom padding plus the name
            // height plus the bitmap height. For example, padding 4 and 4, text 20 and bitmap 100
            // give 128.
            if (null != router) {
                textPaint.getTextBounds(router.getName(), 0,
                        router.getName().length(), bounds);
            }
            float textHeight = bounds.height();
            // The cast truncates any fraction after adding the float text height.
            height = (int) (getPaddingTop() + getPaddingBottom() + textHeight) + routerBitmap.getHeight();
        }
        // 丈量完成后，一定不要忘记调用这个方法，不然这个view不可用
        setMeasuredDimension(width, height);
    }

    /**
     * Only schedules a redraw and does not request a new layout, so a height measured from an
     * earlier name stays until a later layout pass.
     */
    public void setRouter(Router router) {
        this.router = router;
        invalidate();
    }

    /**
     * Redraws so that changes inside the same router object, such as its online state or name,
     * become visible.
     */
    public void refresh() {
        invalidate();
    }
}
