/*
 * A CheckBox that can change its checked state without firing its listener: it keeps its own copy
 * of the listener, detaches it around a silent setChecked, then puts the same one back.
 */
package com.cynoto.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮：setChecked(checked, false) 只改变状态，不回调 OnCheckedChangeListener。
 * 是 CheckBox 的子类（旧版 LabelCell 把它当作 CheckBox 返回）；applyChecked、setCheckedState 是旧版页面对
 * setChecked(checked, callListener) 的叫法
 */
public class SwitchButton extends CheckBox {

    /**
     * Held here so the listener can be reattached after a silent change.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both the field and the superclass get the listener, or a silent change would later restore a
     * stale one.
     */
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
            // Detaching first means the state change inside setChecked finds no listener to call.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public void applyChecked(boolean checked, boolean callListener) {
        setChecked(checked, callListener);
    }

    public void setCheckedState(boolean checked, boolean callListener) {
        setChecked(checked, callListener);
    }
}
