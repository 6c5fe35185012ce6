/*
 * Fragment counterpart of BaseActivity. onCreateView inflates loadViewLayout, then runs title bar,
 * views, listeners, presenter, local data and initBaseProperty in that order before calling the
 * presenter's onCreate. Lifecycle callbacks forward to the presenter, which is dropped after
 * onDestroy. Loading views are delegated to the host activity, which must be a BaseActivity. Tips
 * go straight to ToastUtil without the activity's visibility gate.
 */
package com.cynoto.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.app.AppForceUpgradeActivity;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;

@Deprecated
public abstract class BaseFragment<V extends BasePresenter> extends Fragment implements IBaseView, View.OnClickListener, CommonTitleBar.OnTitleBarClickLeftListener, CommonTitleBar.OnTitleBarClickRightListener {
	// 标题栏
	protected CommonTitleBar titleBar;
	/**
	 * Set before init runs, so initTitleBar and subclass initView can call findViewById on it.
	 */
	public View mFragmentView;
    protected V presenter;

	 protected abstract int loadViewLayout();

    protected abstract void initView();

    protected abstract void initListener();

	protected abstract void initLocalData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout attributes are not resolved against the
		// container.
		mFragmentView = inflater.inflate(loadViewLayout(), null);
		init();
		return mFragmentView;
	}



	/**
	 * Unlike the activity, initBaseProperty runs here synchronously, before the presenter's
	 * onCreate.
	 */
	private void init() {
		initTitleBar();
        initView();
        initListener();
        initPresenter();
        initLocalData();
        initBaseProperty();
        if (null != presenter) {
            presenter.onCreate();
        }
	}

	/**
	 * 初始化标题栏
	 */
	protected void initTitleBar() {
		if(isUseBaseTitleBar()){
			// The title bar is looked up in the fragment's own layout, so R.id.nav must be part of
			// loadViewLayout.
			titleBar = (CommonTitleBar) mFragmentView.findViewById(R.id.nav);
			if (null != titleBar) {
				titleBar.setOnClickLeftListener(this);
				titleBar.setOnClickRightListener(this);
			}
		}
	}
	
	protected boolean isUseBaseTitleBar(){
		return true;
	}

	/**
	 * 点击标题栏左边返回操作入口
	 */
	public void onClickLeftBackBtn(){
		
	}
	/**
	 * 点击标题栏右边操作入口
	 */
	public void onClickRightBtn(){
		
	}
    /*
    * init mPresenter and option into mPresenter
    */
    protected void initPresenter(){
	}

    @Override
    public void bindPresenter() {
    	initPresenter();
    }
	
	/*
	* init base Property
	*/
    protected void initBaseProperty(){

	}
	
	@Override
	public void onClick(View v) {

	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		 if (null != presenter) {
		            presenter.onPause();
		        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (null != presenter) {
            presenter.onResume();
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		 if (null != presenter) {
	            presenter.onDestroy();
	            // Nulled after destroy, so any later lifecycle forward skips the presenter.
	            presenter=null;
	        }
	}

	public View getRootView() {
		// Needs an attached activity; it returns the activity's content root, not this fragment's
		// view.
		return ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
	}
	
	 /**
     * 设置标题栏 - 中间部分内容
     */
    @Override
	public void setTitle(String title) {
        if (null != titleBar) {
            titleBar.setTitle(title);
        }
    }

    @Override
	public void setTitle(int titleResId) {
        if (null != titleBar&&titleResId!=0) {
            titleBar.setTitle(titleResId);
        }
    }

    /**
     * 设置标题栏 - 右边部分内容
     */
    public void setTitleRightText(int titleResId) {
        // Unlike the activity version, a resource id of 0 is ignored here.
        if (null != titleBar&&titleResId!=0) {
            titleBar.setRightBtnText(titleResId);
        }
    }

    public void setTitleRightText(String titleResId) {
        if (null != titleBar) {
        	titleBar.setRightBtnText(titleResId);
        }
	}

    @Override
    public void showLoading() {
        // Passes true for bellow; the cast requires the host to be a BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void showSuccessTip(String msg) {
        // Shown even when the host activity's canShowDailog is false.
        ToastUtil.showSuccessMsg(msg);
    }

    @Override
    public void showSuccessTip(int msgResId) {
        ToastUtil.showSuccessMsg(msgResId);
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showErrorMsg(msg);
    }

    @Override
    public void showErrorTip(int msgResId) {
        ToastUtil.showErrorMsg(msgResId);
    }

    @Override
    public void destroyView() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public Context getActivityContext() {
        return this.getActivity();
    }
    @Override
    public void showNewMesageTip(Message message) {
       
    }
    @Override
	public void showForceUpgradeApp(AppUpgadeInfo upgadeInfo) {
    	if(upgadeInfo!=null){
			Intent appUpgradeIntent = new Intent(this.getActivity(),AppForceUpgradeActivity.class);
			appUpgradeIntent.putExtra("upgrad_app",upgadeInfo);
			startActivity(appUpgradeIntent);
		}
	}

}
