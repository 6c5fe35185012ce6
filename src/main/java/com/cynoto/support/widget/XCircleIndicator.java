/*
 * Draws a centred row of page dots. initData sets the count and current page and asks for both a
 * new layout and a redraw, while setCurrentPage only redraws. Dot size comes from a 4 dp radius
 * and a 10 dp gap, and onDraw paints the current page's dot in the selected colour and the rest in
 * the normal one.
 */
package com.cynoto.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots, one per page, centred; the dot of the current page is filled.
 */
public class XCircleIndicator extends View {

    private static final int SELECTED_COLOR = 0xFF0E90FF;
    private static final int NORMAL_COLOR = 0xFFD6D6D6;

    private int pageTotal;
    private int currentPage;
    /**
     * Converted from dp once in the constructor, so they scale with density: at density 2.0 the
     * radius is 8 px and the spacing 20 px.
     */
    private final float radius;
    private final float spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XCircleIndicator(Context context) {
        this(context, null);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param pageTotal   number of dots
     * @param currentPage the page whose dot is filled
     */
    public void initData(int pageTotal, int currentPage) {
        this.pageTotal = pageTotal;
        this.currentPage = currentPage;
        // A new dot count changes the measured width, so layout must be redone; setCurrentPage
        // skips this because the size stays the same.
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // n diameters plus n-1 gaps: 3 dots at 8 px radius and 20 px spacing give 48 + 40 = 88 px,
        // plus padding; Math.max keeps zero dots from subtracting a gap.
        int width = (int) Math.ceil(pageTotal * radius * 2 + Math.max(0, pageTotal - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most parent spec override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageTotal <= 0) {
            return;
        }
        float rowWidth = pageTotal * radius * 2 + (pageTotal - 1) * spacing;
        // Horizontal centring uses the full width and ignores padding, while the vertical centre
        // uses the padded area; x starts at the first dot's centre.
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageTotal; i++) {
            // A currentPage outside 0 to pageTotal-1 leaves every dot in the normal colour.
            paint.setColor(i == currentPage ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
