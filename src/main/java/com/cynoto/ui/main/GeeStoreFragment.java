/*
 * Hosts the store web page in a fragment with its own CommonWebTitleBar. initLocalData POSTs the
 * current user token to the store menu page and records the same URL and body as the view's
 * original WebData. The title bar's right button and refresh() both reload this way, and
 * notifyWxPayResult passes a payment result to the page's script.
 */
package com.cynoto.ui.main;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.v1.main.GeeStorePresenter;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.main.GeeStoreView;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.CommonWebView;

public class GeeStoreFragment extends BaseFragment<GeeStorePresenter> implements GeeStoreView, CommonWebTitleBar.OnTitleBarClickListener {
    private CommonWebTitleBar titleBar;
    private CommonWebView mWebView;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initPresenter() {
        presenter = new GeeStorePresenter(this);
    }

    @Override
    protected void initView() {
        titleBar = (CommonWebTitleBar) mFragmentView.findViewById(R.id.nav);
        titleBar.setRightBtnText(R.string.refresh);
        titleBar.setRightIvBtnVisible();
        titleBar.setLeftBackBtnGone();
        mWebView = (CommonWebView) mFragmentView.findViewById(R.id.cwv_web_wiew);
        mWebView.setTitleBar(titleBar);
        mWebView.setIsUseInFragment(true);
        titleBar.setTitle(R.string.main_footer_item_name_store);
    }

    /**
     * Rebuilds the token body and posts the page again, so the latest token is sent.
     */
    public void refresh() {
        initLocalData();
    }

    @Override
    protected void initLocalData() {
        StringBuilder post = new StringBuilder();
        // With no token, the body becomes "token=" so the request is still sent.
        String userToken = UserManager.getCurrentUserToken();
        if (TextUtils.isEmpty(userToken)) {
            userToken = "";
        }
        post.append("token").append("=").append(userToken);
        WebData webData = new WebData();
        // The same URL and body are stored with setOriginalWebData before postUrl, flagged for the
        // store and for page-driven titles.
        webData.setUrl("https://store.vendor.example/wap/mall/menu").setIsGeeStore(true).setIsUseSetTitle(true).setPostData(post.toString());
        mWebView.setOriginalWebData(webData);
        mWebView.postUrl("https://store.vendor.example/wap/mall/menu", post.toString());
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initListener() {
        titleBar.setTitleBarClickListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The right "refresh" button reloads through the same POST as refresh().
     */
    @Override
    public void onClickRightBtn() {
        initLocalData();
    }

    @Override
    public void notifyWxPayResult(String payResultJSONString) {
        mWebView.loadUrl("javascript:wxpayCallback(" + payResultJSONString + ")");
    }
}
