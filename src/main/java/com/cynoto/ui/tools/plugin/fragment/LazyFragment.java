/*
 * Base for paged fragments: onCreateView inflates the layout named by loadViewLayout and then runs
 * the init hooks in a fixed order, ending with broadcast binding. lazyLoad runs whenever the view
 * exists and the page is visible, whether visibility arrives before or after creation. The host
 * pushes data through the two onDatasChanged overloads, and onDestroyView undoes the broadcast
 * binding.
 */
package com.cynoto.ui.tools.plugin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * 插件管理页面的分页Fragment基类：创建视图时依次初始化，页面可见时调用lazyLoad，
 * 数据由宿主Activity通过onDatasChanged推送。
 */
public abstract class LazyFragment extends Fragment {

    private View mFragmentView;

    protected abstract int loadViewLayout();

    protected abstract void initView();

    protected abstract void initViewsStates(View v);

    protected abstract void initLocalData();

    protected abstract void initListener();

    protected abstract void initListners();

    protected abstract void bindBroadCast();

    protected abstract void unBindBroadCast();

    protected abstract void lazyLoad();

    public abstract void onDatasChanged(List datas);

    public abstract void onDatasChanged(Map datas);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(loadViewLayout(), container, false);
        initView();
        // 视图须先取到，之后的监听器才能设置在视图上
        initViewsStates(mFragmentView);
        initLocalData();
        initListener();
        initListners();
        bindBroadCast();
        // Covers a page that was already visible before its view was made; setUserVisibleHint
        // would have skipped it then because the view was still null.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return mFragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check keeps lazyLoad from running before onCreateView; a page that becomes
        // visible again loads again each time.
        if (isVisibleToUser && mFragmentView != null) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        unBindBroadCast();
        // Clearing the view makes later visibility changes skip lazyLoad until the view is created
        // again.
        mFragmentView = null;
        super.onDestroyView();
    }
}
