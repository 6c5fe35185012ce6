/*
 * Gallery that turns every fling into a one-item step by feeding a D-pad key to onKeyDown. It
 * tells a LastItemListener when the user flings forward from the last item.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {

    LastItemListener listener;

    public GuideGallery(Context context) {
        super(context);
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        // A finger moving right goes back one item (DPAD_LEFT); any other fling, including a
        // purely vertical one, goes forward.
        if (isFlingRight(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            if (getSelectedItemPosition() == getCount() - 1 && listener != null) {
                listener.onLastItemReached();
            }
        }
        onKeyDown(keyCode, null);
        // Returning false reports the fling as unhandled; the step has already been taken through
        // onKeyDown.
        return false;
    }

    private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    public interface LastItemListener {
        public void onLastItemReached();
    }
}
