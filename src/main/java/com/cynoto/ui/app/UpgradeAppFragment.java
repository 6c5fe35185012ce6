/*
 * Shows the app upgrade layout; the view, data and listener hooks are all left empty.
 */
package com.cynoto.ui.app;

import com.cynoto.R;
import com.cynoto.mvp.view.BaseFragment;

/**
 * 应用升级界面
 */
public class UpgradeAppFragment extends BaseFragment {

	@Override
	protected int loadViewLayout() {
		return R.layout.fragment_app_upgrade_app;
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
}
