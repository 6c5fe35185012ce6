/*
 * A DiyViewBase whose hooks all do nothing. It ignores touches, draws nothing and reports that it
 * is not ready.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SpeedDial extends DiyViewBase {

    public SpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedDial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void layoutContent(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public float getProgress() {
        return 0;
    }

    @Override
    public void drawBase(Canvas c) {

    }

    @Override
    public void drawOverlay(Canvas c) {

    }

    @Override
    public void onInit() {

    }

    @Override
    public boolean isReady() {
        return false;
    }

}
