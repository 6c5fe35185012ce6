package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan centred on the middle of the text line rather than standing on its baseline. A line
 * grows only when the image is taller than the text.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int imageHeight = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int centerY = (textFm.ascent + textFm.descent) / 2;
            fm.ascent = Math.min(textFm.ascent, centerY - imageHeight / 2);
            fm.descent = Math.max(textFm.descent, centerY + imageHeight - imageHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
        // y is the baseline; the text's middle lies (ascent + descent) / 2 from it.
        int imageTop = y + (textFm.ascent + textFm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, imageTop);
        drawable.draw(canvas);
        canvas.restore();
    }
}
