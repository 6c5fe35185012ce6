/*
 * Draws an on/off switch from one boolean that setChecked and clicks share. A tap goes through
 * performClick, which flips the state and redraws, then calls the listener with the new value
 * before the usual click handling. onMeasure asks for a default size, and onDraw fits the track
 * and thumb to whatever size it is given inside the padding.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.support.uitl.ViewUtil;

/**
 * 开关: a rounded track with a round thumb, the thumb on the right and the track blue while on.
 * A click flips it and tells the listener; setChecked only changes what is shown.
 */
public class SwitchView extends View {

    private static final int TRACK_COLOR_ON = 0xff5a9fec;
    private static final int TRACK_COLOR_OFF = 0xffdddddd;
    private static final int THUMB_COLOR = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isChecked;
    private OnSwitchStateChangeListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that a tap reaches performClick even when no click listener is set.
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener and isChecked() both see the
        // new value.
        setChecked(!isChecked);
        if (listener != null) {
            // Only clicks reach the listener; setChecked alone redraws without telling it.
            listener.onSwitchStateChange(isChecked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 50dp x 28dp unless the layout fixes the size.
        int width = ViewUtil.dip2px(getContext(), 50) + getPaddingLeft() + getPaddingRight();
        int height = ViewUtil.dip2px(getContext(), 28) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the track height rounds the ends into semicircles; with a 28px tall track the
        // radius is 14, the thumb is centred 14px in from one end, and its radius is 14 minus 2dp.
        float radius = track.height() / 2;
        paint.setColor(isChecked ? TRACK_COLOR_ON : TRACK_COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        float thumbX = isChecked ? track.right - radius : track.left + radius;
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(thumbX, track.centerY(), radius - ViewUtil.dip2px(getContext(), 2), paint);
    }

    public interface OnSwitchStateChangeListener {
        /**
         * @param isChecked true 表示开，false 表示关
         */
        void onSwitchStateChange(boolean isChecked);
    }
}
