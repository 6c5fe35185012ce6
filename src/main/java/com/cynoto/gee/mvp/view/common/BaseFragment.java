/*
 * Base fragment that inflates one layout view and keeps it for later view recreations. After the
 * activity is created it runs a one-time init chain: injection, presenter binding, view binding,
 * view data, then listeners. Pager visibility hints and resume/pause are folded into one
 * visible/invisible signal. The first time the fragment is both hinted visible and has a view,
 * initPresetData runs; after that, visibility changes drive presenter onResume/onPause and page
 * analytics start/end. Most IBaseView calls go to the host activity as a BaseActivity and are
 * dropped when no activity is attached; a few are left empty.
 */
package com.cynoto.gee.mvp.view.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.di.component.ApplicationComponent;
import com.cynoto.gee.di.component.DaggerFragmentComponent;
import com.cynoto.gee.di.component.FragmentComponent;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.log.LogUtil;

import javax.inject.Inject;

/**
 * Fragment基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView, View.OnClickListener {

    /**
     * Last value given to setUserVisibleHint. It starts false, so nothing is lazy-loaded or
     * resumed until setUserVisibleHint(true) has been called at least once.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set in onCreateView and never cleared in this class; onVisible needs it so that a hint
     * arriving before the view exists does nothing.
     */
    private boolean isViewInited = false;
    /**
     * Set by lazyLoad. While false, the next visible run lazy-loads instead of resuming, and
     * onInvisible ignores pauses.
     */
    private boolean isDataPresetComplete = false;
    /**
     * Used only to tag log lines.
     */
    private String fragmentName = getClass().getSimpleName();

    /**
     * Set by the subclass's initInject. onActivityCreated also uses null here to mean init has not
     * run yet.
     */
    @Inject
    protected P presenter;
    /**
     * Kept across onDestroyView/onCreateView so the same view tree, with its bindings, is returned
     * again.
     */
    protected View mFragmentView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.logNormalError("=Frag=setUserVisibleHint=" + isVisibleToUser + "=" + fragmentName);
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before dispatching, because onVisible and onInvisible both read the field.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            // true tells onInvisible the call came from a pager hint, so it acts when the flag has
            // just turned false.
            onInvisible(true);
        }
    }

    /**
     * 读取arguments数据
     */
    protected abstract void initArgumentsData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.logNormalError("=Frag=onCreate=" + fragmentName);
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, before any view exists.
        initArgumentsData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.logNormalError("=Frag=onCreateView=" + fragmentName);
        // Reuse keeps the views that ButterKnife bound and that the presenter already works with.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(loadViewLayout(), null);
        }
        // Set after the view exists so a later hint or onResume can pass onVisible's check.
        isViewInited = true;
        return mFragmentView;
    }

    /**
     * 加载布局
     *
     * @return layout id
     */
    protected abstract int loadViewLayout();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtil.logNormalError("=Frag=onActivityCreated=" + fragmentName);
        super.onActivityCreated(savedInstanceState);
        // init runs here so the view exists and the activity is attached before injection and
        // binding. A view made again (a pager page attached again) is the cached one, so the
        // presenter and the bound views it already has are kept.
        if (presenter == null) {
            init();
        }
    }

    /**
     * Order matters. attachView2Presenter dereferences presenter, so initInject must run first.
     * initView binds the views that initViewData and initListener then use.
     */
    private void init() {
        initInject();
        attachView2Presenter();
        initView();
        initViewData();
        initListener();
    }

    /**
     * Must assign presenter, otherwise attachView2Presenter throws a NullPointerException.
     */
    protected abstract void initInject();

    /**
     * 用于需要懒加载或在onResume中需要处理的数据的初始化
     */
    protected abstract void initPresetData();

    /**
     * 初始化视图数据
     */
    protected abstract void initViewData();

    /**
     * 初始化事件监听
     */
    protected abstract void initListener();

    /**
     * This acts only when the fragment is both hinted visible and has a view. The first time it
     * runs initPresetData and starts page analytics, but does not resume the presenter. Later
     * times resume the presenter and start page analytics.
     */
    private synchronized void onVisible() {
        if (isVisibleToUser && isViewInited) {
            if (!isDataPresetComplete) {
                LogUtil.logNormalError("=Frag=onVisible=lazyLoad=" + fragmentName);
                lazyLoad();
                // The page starts here too, so the first pause has its matching start. As in
                // BaseActivity's first onResume, presenter.onResume is skipped.
                AnalysisHelper.onPageStart(getClass().getSimpleName());
            } else {
                LogUtil.logNormalError("=Frag=onVisible=handleResume=" + fragmentName);
                handleResume();
            }
        }
    }

    /**
     * isFromViewPager picks which flag value means "now hidden". Example: a pager hides the page,
     * so the hint is false and the flag is false, and a pause follows. If the activity then
     * pauses, isFromViewPager is false and the flag is false, so nothing happens and there is no
     * second pause. If the activity pauses while the page is shown, the flag is true, so a pause
     * follows.
     */
    private synchronized void onInvisible(boolean isFromViewPager) {
        LogUtil.logNormalError("=Frag=onInvisible=[isFromViewPager," + isFromViewPager + "]=[isVisibleToUser," + isVisibleToUser + "]=" + fragmentName);
        if ((isFromViewPager ? !isVisibleToUser : isVisibleToUser)) {
            // Before the lazy load no page start has been sent, so no pause or page end is sent
            // either.
            if (isViewInited && isDataPresetComplete) {
                LogUtil.logNormalError("=Frag=onInvisible=handlePause=" + fragmentName);
                handlePause();
            }
        }
    }

    /**
     * The flag is set only after initPresetData returns; if that throws, the next visible run
     * tries again.
     */
    private void lazyLoad() {
        initPresetData();
        isDataPresetComplete = true;
    }

    /**
     * Page start comes before presenter resume; handlePause uses the reverse order, so each pair
     * nests.
     */
    private void handleResume() {
        AnalysisHelper.onPageStart(getClass().getSimpleName());
        if (presenter != null) {
            presenter.onResume();
        }
    }

    private void handlePause() {
        if (presenter != null) {
            presenter.onPause();
        }
        AnalysisHelper.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        LogUtil.logNormalError("=Frag=onResume=" + fragmentName);
        super.onResume();
        // Resuming the activity while this page is hinted visible resumes the presenter, or does
        // the first lazy load if the hint came before the view.
        onVisible();
    }

    @Override
    public void onPause() {
        LogUtil.logNormalError("=Frag=onPause=" + fragmentName);
        super.onPause();
        // false makes onInvisible act only if the page is currently hinted visible.
        onInvisible(false);
    }

    @Override
    public void onDestroyView() {
        LogUtil.logNormalError("=Frag=onDestroyView=" + fragmentName);
        // Detaches the kept view from its old container so the next onCreateView can return it to
        // a new one.
        if (mFragmentView != null) {
            ((ViewGroup) mFragmentView.getParent()).removeView(mFragmentView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.logNormalError("=Frag=onDestroy=" + fragmentName);
        // Unbinding happens here and not in onDestroyView, matching the view and presenter kept
        // across view recreation.
        super.onDestroy();
        if (presenter != null) {
            presenter.unbindView();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Builds a new component from the application component on each call; subclasses call it from
     * initInject.
     */
    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build();
    }

    private ApplicationComponent getApplicationComponent() {
        return GeeApplication.getInstance().getApplicationComponent();
    }

    private void attachView2Presenter() {
        presenter.bindView(this);
    }

    /**
     * Binds fields against the kept root view; subclasses may override it but still run it before
     * initViewData.
     */
    protected void initView() {
        ButterKnife.bind(this, mFragmentView);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void closeView() {
        // The host must be a BaseActivity, or the cast throws ClassCastException. With no attached
        // activity the call is dropped.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.closeView();
        }
    }

    @Override
    public void showLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // The message-less form passes an empty text and true.
            activity.showLoading("", true);
        }
    }

    @Override
    public void showLoading(String msg) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showLoading(msg, true);
        }
    }

    @Override
    public void dismissLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    @Override
    public void showSuccessMsg(String msg) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showSuccessMsg(msg);
        }
    }

    @Override
    public void showSuccessMsg(int msgResId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showSuccessMsg(msgResId);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showErrorMsg(msg);
        }
    }

    @Override
    public void showErrorMsg(int msgResId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showErrorMsg(msgResId);
        }
    }

    @Override
    public void showNetworkError() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showNetworkError();
        }
    }

    @Override
    public void showDialogMsg(String title, String content) {

    }

    @Override
    public void showErrorMsgCannotOperateRouter() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showErrorMsgCannotOperateRouter();
        }
    }

    @Override
    public void showErrorMsgRouterOffline(String routerName) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showErrorMsgRouterOffline(routerName);
        }
    }

    @Override
    public void showErrorMsgNeedLoginAgain() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showErrorMsgNeedLoginAgain();
        }
    }

    @Override
    public void showErrorMsgIotOffline() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showErrorMsgIotOffline();
        }
    }

    @Override
    public void showPushMsg(Message message) {

    }

    @Override
    public void jump2MessageDetailPage(Message message) {

    }

    @Override
    public void jump2IotControlPage(String rid, ConnDevice connDevice) {

    }

    @Override
    public void exeLogout() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.exeLogout();
        }
    }

    @Override
    public void notifyJump2LoginPage() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.notifyJump2LoginPage();
        }
    }

    @Override
    public void notifyJump2LoginPage(String loginTel) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.notifyJump2LoginPage(loginTel);
        }
    }

    @Override
    public void routerNeedAuth(String rid) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.routerNeedAuth(rid);
        }
    }
}
