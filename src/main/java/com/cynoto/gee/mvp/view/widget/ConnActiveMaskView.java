/*
 * Shows a connection-status overlay made of a logo and a caption, both hidden until a state is
 * chosen. init() hides both views, and setRouterActive sets the image and text for the chosen
 * state and makes them visible; both return the view so calls can be chained. onDestroy returns
 * the overlay to its hidden state before the base teardown runs.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;

/**
 * 连接活跃状态遮罩层 ConnActiveMaskView
 *
 */
public class ConnActiveMaskView extends BaseCustomView {

    @Bind(R.id.iv_status_logo)
    ImageView ivStatusLogo;// 连接状态LOGO

    @Bind(R.id.tv_status_desc)
    TextView tvStatusDesc;// 连接状态描述文字

    public enum ConnActiveEnum {
        CONN_ACTIVE_LOADING, CONN_ACTIVE_NO_CONN
    }

    public ConnActiveMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_conn_active_mask;
    }

    @Override
    protected void initData() {
        ivStatusLogo.setVisibility(GONE);
        tvStatusDesc.setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        // Passing null leaves no listener, but View still marks itself clickable, so taps on the
        // mask are consumed and do not reach the views below.
        this.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
    }

    public ConnActiveMaskView init() {
        this.initData();
        return this;
    }

    public ConnActiveMaskView setRouterActive(ConnActiveEnum active) {
        // A null state leaves both views untouched and returns null instead of this view.
        if (active == null) {
            return null;
        }
        switch (active) {
            case CONN_ACTIVE_LOADING:
                setStatusLogo(R.drawable.ic_tab_conn_mid_loading);
                setStatusDesc(R.string.conn_loading);
                break;
            case CONN_ACTIVE_NO_CONN:
                setStatusLogo(R.drawable.ic_tab_conn_mid_no_conn);
                setStatusDesc(R.string.conn_no_conn_device);
                break;
        }
        return this;
    }

    private ConnActiveMaskView setStatusLogo(int statusLogoResId) {
        ivStatusLogo.setImageResource(statusLogoResId);
        ivStatusLogo.setVisibility(VISIBLE);
        return this;
    }

    private ConnActiveMaskView setStatusDesc(int statusDescResId) {
        tvStatusDesc.setText(statusDescResId);
        tvStatusDesc.setVisibility(VISIBLE);
        return this;
    }

    @Override
    protected void onDestroy() {
        init();
        super.onDestroy();
    }

}
