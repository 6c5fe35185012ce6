/*
 * Activity on the BaseActivity template whose hooks are all empty: it returns 0 as its layout id
 * and registers no views, data or listeners.
 */
package com.cynoto.ui.tools;

import android.view.View;

import com.cynoto.mvp.view.BaseActivity;

/***
 * 工具箱页面
 */
public class ToolboxActivity extends BaseActivity{

    /**
     * 设置主体布局
     *
     * @return 布局id
     */
    @Override
    protected int loadViewLayout() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
