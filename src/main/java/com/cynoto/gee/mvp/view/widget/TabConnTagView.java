/*
 * Holds six text labels in one layout and lets callers show or hide each one. Every setter takes a
 * show flag and an online flag. A label that is shown gets its own accent color pair when online,
 * or a shared grey pair when offline. A hidden label is only set to GONE. initData must have
 * looked the labels up before any setter runs, and initTag hides all six at once.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynoto.R;

/**
 * Describe:连接设备标签view
 */

public class TabConnTagView extends BaseCustomView {

    //标签说明
    private TextView tvConnTagNotify;
    /**
     * One field per label, each paired with one setter below.
     */
    private TextView tvConnTagSpeedLimit;
    private TextView tvConnTagFamilyControl;
    private TextView tvConnTagAp;
    private TextView tvConnTagApBinding;
    private TextView tvConnTagApUnbinding;

    public TabConnTagView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override protected void initAttrs(AttributeSet attrs) {
    }

    @Override protected int loadViewLayout() {
        return R.layout.view_tab_conn_tag;
    }

    /**
     * Views are found here rather than in initView; every setter below uses these fields, so they
     * stay null until this hook has run.
     */
    @Override protected void initData() {
        //标签说明
        tvConnTagNotify = (TextView) findViewById(R.id.tv_conn_tag_notify);
        tvConnTagSpeedLimit = (TextView) findViewById(R.id.tv_conn_tag_speed_limit);
        tvConnTagFamilyControl = (TextView) findViewById(R.id.tv_conn_tag_family_control);
        tvConnTagAp = (TextView) findViewById(R.id.tv_conn_tag_ap);
        tvConnTagApBinding = (TextView) findViewById(R.id.tv_conn_tag_ap_bind_ing);
        tvConnTagApUnbinding = (TextView) findViewById(R.id.tv_conn_tag_ap_unbind_ing);

    }

    @Override protected void initListener() {

    }


    /**
     * Colors change only when show is true, so a hidden label keeps its last colors and is
     * recolored when shown again; (true, false) gives the grey pair, while (false, true) just
     * hides it.
     */
    public void setConnTagNotify(boolean show, boolean isOnlne) {
        if (show) {
            if (isOnlne) {
                tvConnTagNotify.setBackgroundColor(getResources().getColor(R.color.color_26feb200));
                tvConnTagNotify.setTextColor(getResources().getColor(R.color.text_color_feb200));
            } else {
                tvConnTagNotify.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                tvConnTagNotify.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            }
        }
        // GONE rather than INVISIBLE, so a hidden label takes no space in the layout.
        tvConnTagNotify.setVisibility(show ? VISIBLE : GONE);
    }

    public void setConnTagSpeedLimit(boolean show, boolean isOnlne) {
        if (show) {
            if (isOnlne) {
                // Same pattern as the notify label, with its own accent pair.
                tvConnTagSpeedLimit.setBackgroundColor(getResources().getColor(R.color.color_26fe879e));
                tvConnTagSpeedLimit.setTextColor(getResources().getColor(R.color.text_color_fe879e));
            } else {
                tvConnTagSpeedLimit.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                tvConnTagSpeedLimit.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            }
        }
        tvConnTagSpeedLimit.setVisibility(show ? VISIBLE : GONE);
    }

    public void setConnTagFamilyControl(boolean show, boolean isOnlne) {
        if (show) {
            if (isOnlne) {
                tvConnTagFamilyControl.setBackgroundColor(getResources().getColor(R.color.color_265ba7ff));
                tvConnTagFamilyControl.setTextColor(getResources().getColor(R.color.text_color_5ba7ff));
            } else {
                tvConnTagFamilyControl.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                tvConnTagFamilyControl.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            }
        }
        tvConnTagFamilyControl.setVisibility(show ? VISIBLE : GONE);
    }


    public void setConnTagAp(boolean show, boolean isOnlne) {
        if (show) {
            if (isOnlne) {
                // The online pair here is the same one the binding and unbinding labels use.
                tvConnTagAp.setBackgroundColor(getResources().getColor(R.color.color_264dd8d2));
                tvConnTagAp.setTextColor(getResources().getColor(R.color.text_color_2fc1ba));
            } else {
                tvConnTagAp.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                tvConnTagAp.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            }
        }
        tvConnTagAp.setVisibility(show ? VISIBLE : GONE);
    }

    public void setConnTagApBinding(boolean show, boolean isOnlne) {
        if (show) {
            if (isOnlne) {
                tvConnTagApBinding.setBackgroundColor(getResources().getColor(R.color.color_264dd8d2));
                tvConnTagApBinding.setTextColor(getResources().getColor(R.color.text_color_2fc1ba));
            } else {
                tvConnTagApBinding.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                tvConnTagApBinding.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            }
        }
        tvConnTagApBinding.setVisibility(show ? VISIBLE : GONE);
    }


    public void setConnTagApUnbinding(boolean show, boolean isOnlne) {
        if (show) {
            if (isOnlne) {
                tvConnTagApUnbinding.setBackgroundColor(getResources().getColor(R.color.color_264dd8d2));
                tvConnTagApUnbinding.setTextColor(getResources().getColor(R.color.text_color_2fc1ba));
            } else {
                tvConnTagApUnbinding.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                tvConnTagApUnbinding.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
            }
        }
        tvConnTagApUnbinding.setVisibility(show ? VISIBLE : GONE);
    }

    //初始化标签
    public void initTag() {
        // Passing false for show skips coloring, so the online flag has no effect here and each
        // label is just set to GONE.
        setConnTagNotify(false, false);
        setConnTagSpeedLimit(false, false);
        setConnTagFamilyControl(false, false);
        setConnTagAp(false, false);
        setConnTagApBinding(false, false);
        setConnTagApUnbinding(false, false);
    }
}
