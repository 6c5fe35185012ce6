package com.cynoto.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes, from its own height: shrinking
 * by more than a fifth of the screen means the keyboard is up, with that height; growing back
 * means it went down. The screens listen under several names; each name's method is called.
 */
public class InputMethodRelativeLayout extends RelativeLayout {

    public interface KeyboardListener {
        default void onKeyboardChanged(boolean shown, int keyboardHeight) {
        }

        default void onSoftKeyboardChanged(boolean shown, int keyboardHeight) {
        }
    }

    public interface OnSoftKeyboardListener extends KeyboardListener {
    }

    public interface SoftKeyboardListener extends KeyboardListener {
    }

    public interface InputMethodListener extends KeyboardListener {
    }

    private KeyboardListener listener;
    private boolean keyboardShown;

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        setKeyboardListener(listener);
    }

    public void setSoftKeyboardListener(SoftKeyboardListener listener) {
        setKeyboardListener(listener);
    }

    public void setInputMethodListener(InputMethodListener listener) {
        setKeyboardListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 5;
        if (oldh - h > threshold && !keyboardShown) {
            notifyKeyboard(true, oldh - h);
        } else if (h - oldh > threshold && keyboardShown) {
            notifyKeyboard(false, 0);
        }
    }

    private void notifyKeyboard(boolean shown, int height) {
        keyboardShown = shown;
        if (listener != null) {
            listener.onKeyboardChanged(shown, height);
            listener.onSoftKeyboardChanged(shown, height);
        }
    }
}
