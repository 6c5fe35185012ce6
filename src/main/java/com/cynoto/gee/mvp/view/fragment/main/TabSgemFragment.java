/*
 * Shows a web page inside a main tab, loaded by POST with the current user token and router ID.
 * initViewData hides the back button and ties the title bar to the web view for use inside a
 * fragment. initPresetData builds the form body and a WebData record and posts the page. The title
 * bar's right button and reloadData both repeat that load.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.text.TextUtils;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.CommonWebView;

public class TabSgemFragment extends BaseFragment<DefaultFragmentPresenter> implements DefaultContract.View, CommonWebTitleBar.OnTitleBarClickListener {



    @Bind(R.id.nav)
    CommonWebTitleBar mTitleBar;

    @Bind(R.id.cwv_web_wiew)
    CommonWebView mWebView;

    public static TabSgemFragment getCallingFragment() {
        TabSgemFragment fragment = new TabSgemFragment();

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
        mTitleBar.setLeftBackBtnGone();
        mWebView.setTitleBar(mTitleBar);
        mWebView.setIsUseInFragment(true);
        mWebView.setTargetActivity(getActivity());
        mTitleBar.setTitle(R.string.main_footer_item_name_sgem);
    }

    @Override
    protected void initPresetData() {
        StringBuilder post = new StringBuilder();
        String userToken = UserManager.getCurrentUserToken();
        // TextUtils.isEmpty is true for null as well as an empty string. Turning null into ""
        // keeps StringBuilder from appending the text null, so a missing token gives token=.
        if(TextUtils.isEmpty(userToken)){
            userToken = "";
        }
        post.append("token=").append(userToken);
        String rid = RouterManager.getCurrentRouterId();
        if(TextUtils.isEmpty(rid)){
            rid = "";
        }
        // Example: token abc and no router ID give the body token=abc&rid=.
        post.append("&rid=").append(rid);
        WebData webData = new WebData();
        webData.setUrl("https://r.vendor.example/sgemtab")
                .setIsGeeStore(false)
                .setIsUseSetTitle(true)
                .setPostData(post.toString());
        // The WebData passed to setOriginalWebData carries the same URL and body as the post on
        // the next line.
        mWebView.setOriginalWebData(webData);
        mWebView.postUrl("https://r.vendor.example/sgemtab",post.toString());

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

    public void reloadData(){
        initPresetData();
	}

}
