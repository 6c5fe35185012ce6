/*
 * Shows a plugin's authorization page in a WebView and lets the user approve installing it. The
 * caller passes a serialized PluginInfo under the "pluginInfo" extra; a non-empty title from it
 * goes to the navigation bar, and its authorize URL is loaded. Tapping the install area returns
 * RESULT_OK to the caller and closes the screen; leaving any other way gives the caller the
 * platform default result, RESULT_CANCELED.
 */
package com.cynoto.ui.plugin;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.ui.base.MvpBaseActivity;

public class Authorize2InstallPluginActivity extends MvpBaseActivity {
	
	private UINavigationView titleBar;
	
	private LinearLayout installButton;
	
	private WebView webView;
	
	private PluginInfo pluginInfo;

	@Override
	protected void initData() {
		// Precondition: the caller must put a PluginInfo under "pluginInfo", because it is
		// dereferenced on the next line without a null check.
		pluginInfo = (PluginInfo) getIntent().getSerializableExtra("pluginInfo");
		titleBar = (UINavigationView) findViewById(R.id.nav);
		if(!TextUtils.isEmpty(pluginInfo.getTitle())){
			titleBar.setTitle(pluginInfo.getTitle());
		}
		webView = (WebView) findViewById(R.id.wv_authorize_info);
		installButton = (LinearLayout) findViewById(R.id.ll_authorize_2_install);
		// The client is set before loadUrl, so load errors of the first page already reach its
		// toast.
		webView.setWebViewClient(new PluginWebViewClient(this));
		webView.loadUrl(pluginInfo.getAuthorizeUrl());
	}
	
	@Override
	protected void initEvents() {
		installButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_authorize_2_install_plugin;
	}

	@Override
	protected void handleClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_authorize_2_install:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onWindowAttached() {
		
	}

	/**
	 * Keeps the authorization page's links in the page, and tells the user when it can't be
	 * loaded.
	 */
	static class PluginWebViewClient extends WebViewClient {

		private final Authorize2InstallPluginActivity activity;

		PluginWebViewClient(Authorize2InstallPluginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Each failure reported through this callback shows its own error toast, so several
			// failed loads can show several toasts.
			ToastUtil.show(activity, activity.getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		}
	}
}
