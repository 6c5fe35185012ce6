/*
 * Shows the store page in a main tab, loaded by POST with the current user token. initViewData
 * gives the title bar a refresh button, hides its back button and links it to the web view.
 * initPresetData builds the form body and a WebData record marked as the store, then posts the
 * page. Tapping the right button calls initPresetData again, which reloads it.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.text.TextUtils;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.CommonWebView;

public class TabStoreFragment extends BaseFragment<DefaultFragmentPresenter> implements DefaultContract.View, CommonWebTitleBar.OnTitleBarClickListener {



    @Bind(R.id.nav)
    CommonWebTitleBar mTitleBar;

    @Bind(R.id.cwv_web_wiew)
    CommonWebView mWebView;

    public static TabStoreFragment getCallingFragment() {
        TabStoreFragment fragment = new TabStoreFragment();

        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);

    }

    @Override
    protected void initArgumentsData() {
        if (getArguments() == null) {

        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initViewData() {
        // The right button is labelled refresh; onClickRightBtn answers it by posting the page
        // again.
        mTitleBar.setRightBtnText(R.string.refresh);
        mTitleBar.setRightIvBtnVisible();
        mTitleBar.setLeftBackBtnGone();
        mWebView.setTitleBar(mTitleBar);
        mWebView.setIsUseInFragment(true);
        mWebView.setTargetActivity(getActivity());
        mTitleBar.setTitle(R.string.main_footer_item_name_store);
    }

    @Override
    protected void initPresetData() {
        StringBuilder post = new StringBuilder();
        String userToken = UserManager.getCurrentUserToken();
        // A null or empty token becomes "", so the body is token= rather than token=null; with
        // token abc the body is token=abc.
        if(TextUtils.isEmpty(userToken)){
            userToken = "";
        }
        post.append("token=").append(userToken);
        WebData webData = new WebData();
        webData.setUrl("https://store.vendor.example/wap_v2/mall/menu")
                .setIsGeeStore(true)
                .setIsUseSetTitle(true)
                .setPostData(post.toString());
        // The WebData carries the same URL and body as the post below, with setIsGeeStore true
        // where the other web tab passes false.
        mWebView.setOriginalWebData(webData);
        mWebView.postUrl("https://store.vendor.example/wap_v2/mall/menu",post.toString());

    }

    @Override
    protected void initListener() {
        mTitleBar.setTitleBarClickListener(this);
    }

    @Override
    public void onClickLeftBackBtn() {

    }

    @Override
    public void onClickRightBtn() {
        initPresetData();
    }

}
