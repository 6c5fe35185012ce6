/*
 * Abstract base for web-view screens: when the view is set up it finds the CommonWebView with id
 * cwv_web_wiew in the layout that the subclass supplies, and its click, local-data and listener
 * hooks are empty.
 */
package com.cynoto.ui.web;

import android.view.View;

import com.cynoto.R;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.gee.mvp.view.widget.CommonWebView;

public abstract class BaseWebViewActivity extends BaseActivity{
    private CommonWebView mWebView;

    @Override
    protected void initView() {
        mWebView = (CommonWebView) findViewById(R.id.cwv_web_wiew);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {

    }
}
