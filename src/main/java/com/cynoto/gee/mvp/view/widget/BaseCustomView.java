/*
 * Base for RelativeLayout widgets that inflate an optional layout into themselves and bind views
 * with ButterKnife. Construction runs initAttrs, layout inflation, initView, initData and
 * initListener in that order. A detach clears the context and unbinds; the next attach binds
 * again.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * 自定义view的Base
 *
 */
public abstract class BaseCustomView extends RelativeLayout implements android.view.View.OnClickListener {

    public Context mContext;

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs from the superclass constructor, so a subclass override executes before that
        // subclass's own field initializers.
        initAttrs(attrs);
        init(context);
    }

    /**
     * 实例化，初始化时调用
     */
    private void init(Context context) {
        mContext = context;
        //有布局资源时才加载
        if (loadViewLayout() != 0) {
            LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);
        }
        initView();
        initData();
        initListener();
    }

    /**
     * 获取资源ID
     */
    protected abstract int loadViewLayout();

    /**
     * 初始化View,通过ButterKnife绑定注入的View
     */
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * 初始化Attrs，通过 --> TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.xxxStyle); <p>
     * 后，调用attrArray的API来获取attr里面的属性值
     */
    protected abstract void initAttrs(AttributeSet attrs);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initListener();

    /**
     * 点击事件，子类按需覆盖
     */
    @Override
    public void onClick(View view) {

    }

    protected void onDestroy() {
        mContext = null;
        ButterKnife.unbind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach mContext is still set from init, so views are not bound a second
        // time.
        if (mContext == null) {
            mContext = getContext();
            ButterKnife.bind(this);
        }
    }

    /**
     * Every detach runs onDestroy. A re-attached instance gets mContext and its ButterKnife
     * bindings back in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }
}
