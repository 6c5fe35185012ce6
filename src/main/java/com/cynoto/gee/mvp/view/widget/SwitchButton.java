/*
 * Wraps a SwitchView, inflated from a layout, as a compound widget. initView looks the switch up,
 * initListener forwards each of its state changes to one outside listener, and setChecked and
 * isChecked read and write the switch directly.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cynoto.R;

/**
 * Describe:自定义开关
 */
public class SwitchButton extends BaseCustomView {

    SwitchView switchView;

    private OnCheckedChangeListener listener = null;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
    }


    @Override
    protected int loadViewLayout() {
        return R.layout.view_switch_button;
    }

    @Override
    protected void initView() {
        super.initView();
        switchView = (SwitchView) findViewById(R.id.switch_view);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Registered on the inner switch so outside code only needs this widget's own listener; a
        // change with no listener set is dropped.
        switchView.setOnSwitchStateChangeListener(new SwitchView.OnSwitchStateChangeListener() {
            /**
             * isChecked：true 表示开，false 表示关
             */
            @Override
            public void onSwitchStateChange(boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    /**
     * Relies on switchView, which is only set in initView, so calling it earlier throws a
     * NullPointerException.
     */
    public void setChecked(boolean isChecked) {
        switchView.setChecked(isChecked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

}
