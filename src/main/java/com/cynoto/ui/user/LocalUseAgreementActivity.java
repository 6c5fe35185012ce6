/*
 * Shows the user agreement from an HTML file bundled in the app's assets, inside a WebView under a
 * titled navigation bar; initData finds the views and loads the page.
 */
package com.cynoto.ui.user;

import android.view.View;
import android.webkit.WebView;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.ui.base.MvpBaseActivity;

/**
 * 用户协议本地界面
 */
public class LocalUseAgreementActivity extends MvpBaseActivity{
	private UINavigationView navView;
	private WebView webView;
	private String agreementUrl = "file:///android_asset/cynoto_use_agreement.html";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_local_use_agreement;
	}

	@Override
	protected void initData() {
		navView = (UINavigationView) findViewById(R.id.nav);
		navView.setTitle("用户使用协议");
		webView = (WebView) findViewById(R.id.wv_layout);
		webView.loadUrl(agreementUrl);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void handleClick(View v) {

	}

	@Override
	protected void onWindowAttached() {

	}
}
