/*
 * Supplies the launcher layout to BaseFragment; its view, data and listener setup hooks are left
 * empty.
 */
package com.cynoto.ui.app;

import com.cynoto.R;
import com.cynoto.mvp.view.BaseFragment;

public class SplashFragment extends BaseFragment {

	@Override
	protected int loadViewLayout() {
		return R.layout.fragment_app_launcher;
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
