/*
 * Reads a router MAC and an "isRomUp13" flag from the intent. On a commit click it asks
 * ApSetPresenter to put that router into AP pattern, using startApPatternNew or startApPattern
 * depending on the flag. When the presenter reports success, notifySetApSuccess returns RESULT_OK
 * and closes the screen.
 */
package com.cynoto.ui.conn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cynoto.R;
import com.cynoto.mvp.presenter.v1.conn.ApSetPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.conn.ApSetView;

/**
 * ap模式设置界面
 */
@Deprecated
public class ApSetActivity extends BaseActivity<ApSetPresenter> implements ApSetView{
	
	public static final String PARAM_AP_ROUTER_MAC = "PARAM_AP_ROUTER_MAC";
	
	private Button mBtnCommit;
	
	private String apRouterMac;
	
	/**
	 * Filled from the "isRomUp13" intent extra in initIntentDatas; it defaults to false when the
	 * extra is absent.
	 */
	private boolean isRomUp13;

	public static Intent getCallingIntent(Context context, String action, String apRouterMac){
		Intent intent = new Intent(context, ApSetActivity.class);
		intent.putExtra(PARAM_AP_ROUTER_MAC, apRouterMac);
		intent.setAction(action);
		return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_ap_set__;
	}

	@Override
	protected void initView() {
		setTitle(R.string.ap_set_title);
		
		mBtnCommit = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	protected void initLocalData() {
		if (null != getIntent()) {
			apRouterMac = getIntent().getStringExtra(PARAM_AP_ROUTER_MAC);
		}
	}

	@Override
	protected void initListener() {
		mBtnCommit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commit:
				// With a null or empty MAC the click does nothing and the button text stays
				// unchanged.
				if (!TextUtils.isEmpty(apRouterMac)) {
					// The button shows the operating text while the request runs; on success the
					// activity finishes instead of restoring the text.
					mBtnCommit.setText(R.string.ap_set_operating);
					if(isRomUp13) {
						presenter.startApPatternNew(apRouterMac);
					} else {
						presenter.startApPattern(apRouterMac);
					}
                }
				break;
		}
	}
	
	@Override
	protected void initPresenter() {
		presenter = new ApSetPresenter(this);
	}

	@Override
	public void notifySetApSuccess() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void initIntentDatas() {
		super.initIntentDatas();
		isRomUp13 = getIntent().getBooleanExtra("isRomUp13", false);
	}
}
