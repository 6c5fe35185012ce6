/*
 * EditText that, while it is empty, draws a search icon followed by a hint text, with the pair
 * centred in the field. Icon size, hint colour, hint size and hint text come from attributes read
 * once in the constructor, which then sets up the paint. onDraw draws the icon and hint after the
 * normal EditText drawing. Without an icon attribute, a bundled drawable is loaded when the view
 * is attached, and the drawable is released when it is detached.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cynoto.R;

/**
 *
 * 描述: 输入框提示文本居中, 并自带搜索图标
 *
 */
public class SerchView extends EditText {
    Drawable drawable;
    Paint paint;
    float searchSize = 0f; // 搜索图标大小
    float textSize = 0f;  // 提示文本大小
    int textColor = Color.BLACK; // 提示文本颜色
    private String hintText; // 输入框提示文本

    public SerchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRes(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    /**
     * 获取自定义属性值
     * @param context
     * @param attrs
     */
    private void initRes(Context context, AttributeSet attrs) {
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEdit);

        float density = context.getResources().getDisplayMetrics().density;

        // The defaults are 18dp for the icon and 14dp for the text, converted with density plus
        // 0.5. For example, density 2 gives 36.5 px, which setBounds truncates to 36.
        searchSize = mTypeArray.getDimension(R.styleable.SearchEdit_searchEditSearchSize, 18 * density + 0.5f);
        textColor = mTypeArray.getColor(R.styleable.SearchEdit_searchEditTextColor, 0xff9e9e9e);
        textSize = mTypeArray.getDimension(R.styleable.SearchEdit_searchEditTextSize, 14 * density + 0.5f);
        hintText = mTypeArray.getString(R.styleable.SearchEdit_searchEditHintText);
        // A missing hint becomes an empty string, so measureText and drawText never get null.
        if (hintText == null)
            hintText = "";
        drawable = mTypeArray.getDrawable(R.styleable.SearchEdit_searchEditDrawable);

        if (drawable != null)
            drawable.setBounds(0, 0, (int) searchSize, (int) searchSize);

        mTypeArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSearchIcon(canvas);
    }

    /**
     * 绘制搜索图标
     * @param canvas
     */
    private void drawSearchIcon(Canvas canvas) {
        // Icon and hint are drawn only while the field holds no text.
        if (getText().toString().length() == 0) {
            float hintTextWidth = paint.measureText(hintText);
            float hintTextHeight = getFontLeading(paint);
            // ox centres the icon, a 6 px gap and the hint as one row. With width 400, icon 36 and
            // hint 100, ox is (400-36-100-6)/2 = 129. oy centres the icon vertically.
            float ox = (getWidth() - searchSize - hintTextWidth - 6) / 2,oy=(getHeight() - searchSize) / 2;
            canvas.save();
            canvas.translate(getScrollX() + ox, getScrollY() + oy);
            if (drawable != null)
                drawable.draw(canvas);
            // In untranslated terms the baseline is (height + fontHeight)/2 - bottom, which
            // centres the font's top-to-bottom box vertically. oy is subtracted to cancel the
            // translate.
            canvas.drawText(hintText, getScrollX() + searchSize + 6,
                            getScrollY() + (getHeight() - (getHeight() - hintTextHeight) / 2)
                                    - paint.getFontMetrics().bottom - oy, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs when no drawable attribute was given, or after a detach cleared it. A failed
        // load leaves the icon undrawn.
        if (drawable == null){
            try {
                drawable = getContext().getResources().getDrawable(R.drawable.ic_all_plugins_activity_search_hint);
                drawable.setBounds(0, 0, (int) searchSize, (int) searchSize);
            } catch (Exception e) {}
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (drawable != null){
            // After this, a later attach reloads the bundled default, not the drawable from the
            // attribute.
            drawable.setCallback(null);
            drawable = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the full height from top to bottom of the font metrics, which drawSearchIcon uses
     * for vertical centring.
     */
    public float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }
}
