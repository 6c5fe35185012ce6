/*
 * Shows a customer-service screen with one tappable text that copies an account-name string
 * resource to the clipboard and records an analytics event. The overridden init hooks supply the
 * layout id, register the activity itself as the text's click listener, and set the title. onClick
 * then acts on the clicked view's id.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.uitl.AppUtil;

public class CustomServiceActivity extends BaseActivity<DefaultActivityPresenter> implements DefaultContract.View {

	@Bind(R.id.tv_open_wechat_service)
	TextView tvOpenWechatService;

	/**
	 * 功能描述：开启CustomServiceActivity
	 *
	 * @param context
	 * @param action  当前页面操作
	 */
	public static Intent getCallingIntent(Context context, String action) {
		// The caller's action string is stored on the Intent, but initIntentData reads nothing
		// back from it.
		Intent callingIntent = new Intent(context, CustomServiceActivity.class);
		callingIntent.setAction(action);
		return callingIntent;
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_custom_service;
	}

	@Override
	protected void initListener() {
		// Registers this activity as the listener, so taps arrive in onClick below.
		// tvOpenWechatService must already be bound from the layout at this point.
		tvOpenWechatService.setOnClickListener(this);
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.wechat_service);
	}

	@Override
	protected void initPresetData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only this id is handled. A click from any other view matches no case, falls through
			// the switch and does nothing.
			case R.id.tv_open_wechat_service:
				// 复制公众号名称到剪贴板
				AppUtil.copy(this, getString(R.string.cynoto_wechat_official_account), true);
				AnalysisHelper.onEvent("event_uc_custom_service_wx_click");
				break;
		}
	}
}
