package com.cynoto.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮：setChecked(checked, false) 只改变状态，不回调 OnCheckedChangeListener
 */
public class SwitchButton extends Switch {

    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * @param callListener 是否回调 OnCheckedChangeListener
     */
    public void setChecked(boolean checked, boolean callListener) {
        if (callListener) {
            setChecked(checked);
        } else {
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }
}
