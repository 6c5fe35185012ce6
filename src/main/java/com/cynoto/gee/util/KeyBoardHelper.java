package com.cynoto.gee.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description: 软键盘弹出/收起监听<br/>
 * Watches the layouts of the activity's window: the part of the screen below the window's visible
 * frame is the soft keyboard. Call onCreate once the content view is set, and onDestory when the
 * activity goes.
 */
public class KeyBoardHelper {

    private Activity activity;
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;
    private int screenHeight;
    /**
     * Height of the keyboard now shown, 0 while none is.
     */
    private int keyBoardHeight = 0;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int newKeyBoardHeight = Math.max(screenHeight - rect.bottom, 0);
            if (newKeyBoardHeight == keyBoardHeight) {
                return;
            }
            int oldKeyBoardHeight = keyBoardHeight;
            keyBoardHeight = newKeyBoardHeight;
            if (onKeyBoardStatusChangeListener != null) {
                if (newKeyBoardHeight > 0) {
                    onKeyBoardStatusChangeListener.OnKeyBoardPop(newKeyBoardHeight);
                } else {
                    onKeyBoardStatusChangeListener.OnKeyBoardClose(oldKeyBoardHeight);
                }
            }
        }
    };

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void onCreate() {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void onDestory() {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener) {
        this.onKeyBoardStatusChangeListener = onKeyBoardStatusChangeListener;
    }

    public interface OnKeyBoardStatusChangeListener {

        void OnKeyBoardPop(int keyBoardheight);

        void OnKeyBoardClose(int oldKeyBoardheight);
    }
}
