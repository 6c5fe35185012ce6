/*
 * An ImageView that places its drawable through its own Matrix. On every measure, while zoom is 1,
 * it scales the drawable to the view's width, keeping the aspect ratio, and centres it. It then
 * corrects the translation so the content stays inside the view when smaller and covers it when
 * larger. zoom multiplies the scaled size in that bounds check.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TutorialImage extends ImageView {

    private Matrix matrix = new Matrix();

    /**
     * Scratch array for Matrix.getValues, reused by every bounds check.
     */
    private float[] matrixValues;
    private float viewWidth, viewHeight;

    private float zoom = 1F;
    private float scaledWidth;
    private float scaledHeight;

    public TutorialImage(Context context) {
        super(context);
        init(context);
    }

    public TutorialImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This constructor also runs init, so the scale type is forced to MATRIX and matrixValues
     * is allocated.
     */
    public TutorialImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }
        matrixValues = new float[9];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the measured size, not the spec sizes.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        fitToView();
    }

    private void keepInBounds() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = computeOffset(transX, viewWidth, scaledWidth * zoom);
        float fixTransY = computeOffset(transY, viewHeight, scaledHeight * zoom);
        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);

    }

    // 计算把平移量限制在允许范围内所需的修正量
    private float computeOffset(float trans, float viewSide, float contentSide) {
        // Returns the shift that brings trans into the allowed range. Example: view 100 and
        // content 60 allow 0..40, so trans 50 gives -10. Content 150 allows -50..0, so trans 10
        // gives -10 and trans -70 gives 20.
        float offset = 0, minOffset, maxOffset;
        if (contentSide <= viewSide) {
            minOffset = 0;
            maxOffset = viewSide - contentSide;
        } else {
            minOffset = viewSide - contentSide;
            maxOffset = 0;
        }
        if (trans < minOffset)
            offset = -trans + minOffset;
        else if (trans > maxOffset)
            offset = -trans + maxOffset;
        return offset;
    }

    private void fitToView() {
        if (zoom == 1) {
            Drawable drawable = getDrawable();
            // With no drawable it returns before the bounds check as well; a later measure tries
            // again.
            if (drawable == null) return;
            float intrinsicWidth = drawable.getIntrinsicWidth();
            float intrinsicHeight = drawable.getIntrinsicHeight();
            // Example: a 200x300 view and a 100x50 drawable give scale 2, content 200x100 and a
            // translation of (0, 100), centring it vertically.
            float scale = viewWidth / intrinsicWidth;
            matrix.setScale(scale,scale);
            scaledWidth = intrinsicWidth * scale;
            scaledHeight = intrinsicHeight * scale;

            float dy = viewHeight - scaledHeight;
            float dx = viewWidth - scaledWidth;
            matrix.postTranslate(dx/2F, dy / 2F);
            setImageMatrix(matrix);
        }
        keepInBounds();
    }
}
