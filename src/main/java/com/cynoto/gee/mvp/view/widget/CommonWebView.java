/*
 * Hosts a WebView inside a layout that also holds a progress bar and an error-page container, and
 * ties page loading to an optional title bar, presenter and listener. Construction inflates the
 * layout and binds its views, then sets up the user agent, caching, JavaScript, the clients and
 * the AppBridge object, in that order. Pages load through loadUrl or postUrl, which check the
 * network first; being offline or a load error shows the error page, and tapping it retries from
 * webData. Bridge results come back as messages to jsObjHandler, which runs script, changes the
 * title bar, opens sharing or asks the listener to close the page. onDestroy destroys the WebView
 * and unbinds the views.
 */
package com.cynoto.gee.mvp.view.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.presenter.CommonWebViewPresenter;
import com.cynoto.gee.mvp.view.web.AppBridgeFunction;
import com.cynoto.gee.mvp.view.web.WebViewUtil;
import com.cynoto.gee.mvp.view.web.common.JsUtil;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.share.ShareEntity;
import com.cynoto.support.share.ShareUtil;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.support.uitl.ToastUtil;

import java.io.UnsupportedEncodingException;

public class CommonWebView extends RelativeLayout {

	// ================================================== 初始化参数相关

	private Context context;

	// ================================================== 动态加载本地JS相关

	private String cynotoJS;// cynoto JS配置文件内容

	// ================================================== 生命周期函数相关

	private CommonWebTitleBar titleBar;// 公共标题栏
	/**
	 * Describes the current page: its URL, optional post data and title and error-page options.
	 * The title, error-page and message handlers read it, so it should be set before pages load.
	 */
	private WebData webData;
	/**
	 * When true, the title bar's back button stays hidden, and the close button is never toggled.
	 */
	private boolean isUseInFragment = false;

	// ================================================== 网络加载错误页面

	private boolean isWebLoadingErrorPageShowing = false;

	// ================================================== WebView 基础属性

	@Bind(R.id.web_page_middle_contain)
	RelativeLayout mWebPageMiddleContain;// 网络错误页面容器

	@Bind(R.id.progress_bar)
	ProgressBar mProgressBar;// 进度条

	@Bind(R.id.wv_web_view)
	WebView mWebView;// WebView

	/**
	 * Taken from mWebView once in initWebViewData and reused by the later init steps and by
	 * onPageFinished.
	 */
	private WebSettings mWebSettings;// WebView设置属性

	// ================================================== 业务 页面

	private CommonWebViewPresenter presenter;

	public CommonWebView(Context context) {
		super(context);
		init(context);
	}

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setPresenter(CommonWebViewPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Stored for URL handling and sharing, and also passed to the bridge object, which exists from
	 * construction onward.
	 */
	public void setTargetActivity(Activity targetActivity) {
		this.mTargetActivity = targetActivity;
		if (mAppBridgeFunction != null) {
			mAppBridgeFunction.setTargetActivity(targetActivity);
		}
	}

	public void setTitleBar(CommonWebTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public void setOriginalWebData(WebData webData) {
		this.webData = webData;
	}

	private CommonWebViewListener listener;

	public void setListener(CommonWebViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Hides the back button at once if a title bar is already set; checkIsDisplayLeftCloseBtn
	 * applies the same rule after each finished page.
	 */
	public void setIsUseInFragment(boolean isUseInFragment) {
		this.isUseInFragment = isUseInFragment;
		if (titleBar != null && isUseInFragment) {
			titleBar.setLeftBackBtnGone();
		}
	}

	public boolean getIsWebLoadingErrorPageShowing() {
		return isWebLoadingErrorPageShowing;
	}

	/**
	 * The layout must be inflated and bound before initWebViewData, because that step uses
	 * mProgressBar and mWebView right away.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(loadViewLayout(), this, true);
		initView();
		initWebViewData();
	}

	private int loadViewLayout() {
		return R.layout.layout_common_web_view;
	}

	private void initView() {
		ButterKnife.bind(this);
	}

	private void initWebViewData() {
		// A maximum of 100 matches the 0–100 range that onProgressChanged reports.
		mProgressBar.setMax(100);
		mWebSettings = mWebView.getSettings();
		initUserAgent();
		initCacheParam();
		initJSParam();
		initDebugParam();
	}

	/**
	 * 设置UserAgent，追加App版本、路由器MAC及用户ID
	 */
	private void initUserAgent() {
		String userAgent = mWebView.getSettings().getUserAgentString();
		// Appends app and platform markers, the app version code, and then the router MAC and the
		// user id joined by "|" to the default agent string.
		userAgent += " App/Android CynoTo/" + GeeApplication.getInstance().getAppVersionCode() + " CynoToCli/"
				+ RouterManager.getCurrentRouterMac() + "|" + UserManager.getCurrentUserId();
		mWebSettings.setUserAgentString(userAgent);
	}

	/**
	 * 设置缓存参数，不使用缓存并清除已有缓存
	 */
	private void initCacheParam() {
		// Turns off caching and wipes any existing cache, history and form data, so each view
		// starts from fresh network content.
		mWebSettings.setAppCacheEnabled(false);
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.clearFormData();
	}

	/**
	 * 设置加载内容的JS执行属性，有注入对象参数追加处理
	 */
	private void initJSParam() {
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);// 支持缩放
		mWebSettings.setUseWideViewPort(true);// 使用宽视口
		// 防止系统首次加载页面时，出现只有图片没有文字的情况，之后webView.setBlockNetworkImage在页面加载完毕再调用—此处先屏蔽图片设置为false
		mWebSettings.setBlockNetworkImage(true);
		mWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许javascript打开新窗口

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(title)) {
					// A page title replaces the bar title only when webData supplies no title of
					// its own and the title is not the fixed page-not-found string. webData must
					// be non-null here whenever a title bar is set.
					if (titleBar != null && !webData.isUseSetTitle() && !"找不到网页".equals(title)) {
						titleBar.setTitle(title);
					}
				}
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				if (consoleMessage != null) {
					int lineNumber = consoleMessage.lineNumber();
					String sourceID = consoleMessage.sourceId();
					String message = consoleMessage.message();
					LogUtil.logNormalError("WebView－onConsoleMessage=lineNumber=" + lineNumber);
					LogUtil.logNormalError("WebView－onConsoleMessage=sourceID=" + sourceID);
					LogUtil.logNormalError("WebView－onConsoleMessage=message=" + message);
				}
				return super.onConsoleMessage(consoleMessage);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The field becomes null after onDestroy unbinds the views, and this check keeps
				// late callbacks from failing. For example, a progress of 40 shows the bar at 40%,
				// and 100 hides it until the next load reports less.
				if (mProgressBar != null) {
					mProgressBar.setProgress(newProgress);
					if (newProgress == 100) {
						mProgressBar.setVisibility(View.GONE);
					} else {
						mProgressBar.setVisibility(View.VISIBLE);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled inside the WebView; the URL is offered to any app that
				// can view it, and if none can, the exception is only printed.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			/* 有自定义跳转处理 */
			@Override
			public void onLoadResource(WebView view, String url) {
				LogUtil.logNormalError("onLoadResource==" + url);
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.logNormalError("onPageStarted==" + url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.logNormalError("onPageFinished==" + url);
				super.onPageFinished(view, url);
				// Network images were blocked in initJSParam so that text renders first, and they
				// are unblocked once the page finishes. After that the local script is injected,
				// the close button follows the back history and the title bar follows webData.
				mWebSettings.setBlockNetworkImage(false);// 防止系统首次加载页面时，出现只有图片没有文字的情况
				// 注入本地JS配置文件
				injectJsConfigFile();
				// 处理左侧关闭按钮是否显示
				checkIsDisplayLeftCloseBtn();
				// 更新WebView标题栏
				updateWebViewTitleBar(false);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				LogUtil.logNormalError("onReceivedSslError==" + error.toString());
				// The default handler cancels the load on an SSL error; this override only adds a
				// log line.
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.logNormalError("onReceivedError==failingUrl=" + failingUrl + "\n errorCode=" + errorCode + "\n description=" + description);
				// Any reported error switches to the error page, which also forces the title bar
				// visible.
				super.onReceivedError(view, errorCode, description, failingUrl);
				// 显示页面加载失败页面
				showWebLoadErrorPage();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.logNormalError("shouldOverrideUrlLoading==" + url);
				// WebViewUtil decides, from the target activity, webData and presenter, whether to
				// take over the navigation. Returning true stops the WebView from loading the URL
				// itself.
				return WebViewUtil.handleJsOverrideUrlLoading(mTargetActivity, webData, view, url, presenter);
			}
		});
		// 注入JS对象
		injectJsObj();
	}

	/**
	 * 初始化调试参数
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initDebugParam() {
		// Enables remote debugging only on API 19 and later, and only for builds flagged
		// debuggable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			// 可以让Android 4.4 以上手机可以调试
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	/**
	 * 注入JS对象
	 */
	private void injectJsObj() {
		LogUtil.logNormalError("==targetActivity===111==");
		// jsObjHandler is set by a field initializer, so it already exists here even though it is
		// declared further down. The bridge is given this handler, and the message codes it uses
		// are handled there.
		mAppBridgeFunction = new AppBridgeFunction(context, jsObjHandler);
		// Page scripts reach the bridge object under the global name AppBridge.
		mWebView.addJavascriptInterface(mAppBridgeFunction, "AppBridge");
	}

	/**
	 * 注入本地JS配置文件
	 */
	private void injectJsConfigFile() {
		// The file is read once and its text kept in cynotoJS; an empty result is read again on
		// the next finished page.
		if (TextUtils.isEmpty(cynotoJS)) {
			cynotoJS = JsUtil.readLocalJs(context, "CynoToUtils.js");// 读取本地JS文件
		}
		// Runs after every finished page, so the script is injected again on each navigation.
		mWebView.loadUrl(cynotoJS);
		LogUtil.logNormalError("cynotoJS==" + cynotoJS);
	}

	public void loadUrl(String url) {
		// Offline loads never reach the WebView: a toast and the error page appear instead, and
		// tapping the page can retry later.
		if (!NetworkUitl.isNetworkConnected(context)) {
			ToastUtil.showErrorMsg(R.string.network_error);
			showWebLoadErrorPage();
		} else {
			dismissWebLoadErrorPage();
			mWebView.loadUrl(url);
		}
	}

	public void postUrl(String url, String postData) {
		if (!NetworkUitl.isNetworkConnected(context)) {
			ToastUtil.showErrorMsg(R.string.network_error);
			showWebLoadErrorPage();
		} else {
			dismissWebLoadErrorPage();
			try {
				// Post data is sent as UTF-8 bytes. Every Java platform must support UTF-8, so the
				// catch is not expected to run.
				mWebView.postUrl(url, postData.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears the container before inflating the error layout into it, so repeated errors do not
	 * stack copies.
	 */
	private void showWebLoadErrorPage() {
		isWebLoadingErrorPageShowing = true;
		mWebPageMiddleContain.removeAllViews();
		inflate(context, R.layout.layout_web_page_load_error, mWebPageMiddleContain);
		TextView tvMiddleDesc = (TextView) mWebPageMiddleContain.findViewById(R.id.tv_middle_desc);
		// GeeStore pages get their own message, and a null webData falls back to the generic one.
		if (webData != null && webData.isGeeStore()) {
			tvMiddleDesc.setText(R.string.web_gee_store_load_error);
		} else {
			tvMiddleDesc.setText(R.string.web_load_error);
		}
		mWebPageMiddleContain.setVisibility(View.VISIBLE);
		mWebPageMiddleContain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.logNormalError("显示 web页面错误页面==click");
				// A tap retries only for pages that are not local IoT and have a URL, repeating
				// the original GET or POST. The retry goes through loadUrl or postUrl, so a tap
				// while offline just redraws this page.
				if (webData != null && !webData.isLocalIot() && !TextUtils.isEmpty(webData.getUrl())) {
					if (TextUtils.isEmpty(webData.getPostData())) {
						LogUtil.logNormalError("显示 web页面错误页面==loadUrl");
						loadUrl(webData.getUrl());
					} else {
						LogUtil.logNormalError("显示 web页面错误页面==postUrl");
						postUrl(webData.getUrl(), webData.getPostData());
					}
				}
			}
		});
		// Forces the title bar visible, even for pages whose webData hides it.
		updateWebViewTitleBar(true);
	}

	private void dismissWebLoadErrorPage() {
		isWebLoadingErrorPageShowing = false;
		mWebPageMiddleContain.setVisibility(View.GONE);
	}

	// ============================================================================================================

	private AppBridgeFunction mAppBridgeFunction;
	private Activity mTargetActivity;

	/**
	 * Handler() binds to the looper of the thread that builds this view, so the cases below run on
	 * that thread and may change views.
	 */
	private Handler jsObjHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AppBridgeFunction.WHAT_CALLBACK:
				// msg.obj holds script text ready for loadUrl; empty text is ignored.
				String javascript = (String) msg.obj;
				LogUtil.logNormalError("WHAT_CALLBACK-JS==" + javascript);
				if (!TextUtils.isEmpty(javascript)) {
					mWebView.loadUrl(javascript);
				}
				break;
			case AppBridgeFunction.WHAT_PLUGIN_INSTALL_SUCCESS:
				// Turns the right button into an uninstall button only when webData allows
				// uninstalling, and gives the listener uninstallApp() as the JS to run on that
				// button.
				if (titleBar != null && webData != null && webData.isPluginCanUninstall()) {
					titleBar.setRightBtnText(R.string.plugin_uninstall);
					titleBar.setRightBtnVisible();
					if (listener != null) {
						listener.onSetRightBtnLoadJsFunction("uninstallApp()");
					}
				}
				break;
			case AppBridgeFunction.WHAT_PLUGIN_UNINSTALL_SUCCESS:
				if (listener != null) {
					listener.notifyClosePage();
				}
				break;
			case AppBridgeFunction.WHAT_CHECK_JS_WAP_STORE_JUMP_EXIST:
				String jsFunction = "wapStoreJump()";
				LogUtil.logNormalError("===checkJsExist===检查web中JS-jsFunction是否存在----" + jsFunction);
				// msg.obj is the page's JavaScript type for wapStoreJump. "function" means the
				// function exists and it is called. Any other value goes back one page, or closes
				// the page when there is no history.
				String jsType = (String) msg.obj;
				if ("function".equals(jsType)) {
					String callbackJS = "javascript:" + jsFunction + ";";
					LogUtil.logNormalError("===checkJsExist===检查web中JS-jsFunction是否存在----调用方法=" + callbackJS);
					mWebView.loadUrl(callbackJS);
				} else {
					if (!isCanGoBack() && listener != null) {
						listener.notifyClosePage();
					}
				}
				break;
			case AppBridgeFunction.WHAT_SHARE:
				final ShareEntity shareEntity = (ShareEntity) msg.obj;
				// The share outcome goes back to the page through callbackShare.
				WebViewUtil.showShareDialog(mTargetActivity, shareEntity, new ShareUtil.ShareListener() {
					@Override
					public void onShareSuccess() {
						callbackShare(true);
					}

					@Override
					public void onShareFail() {
						callbackShare(false);
					}
				});
				break;
			}
		}
	};

	/**
	 * 回调分享结果
	 */
	public void callbackShare(boolean isShareSuccess) {
		// Forwards the result to the bridge object, which is created during construction and is
		// never null afterwards.
		mAppBridgeFunction.callbackShare(isShareSuccess);
	}

	// ============================================================================================================

	/**
	 * 是否可以返回，可以则返回上一页
	 */
	public boolean isCanGoBack() {
		// Tests and acts at once: when history exists it navigates back and returns true.
		// Otherwise it does nothing and returns false, so callers can close the page.
		boolean isCanGoBack = false;
		if (mWebView != null && mWebView.canGoBack()) {
			isCanGoBack = true;
			mWebView.goBack();
		}
		return isCanGoBack;
	}

	/**
	 * 处理左侧关闭按钮是否显示
	 */
	private void checkIsDisplayLeftCloseBtn() {
		// Outside a fragment the close button shows only while the WebView has back history;
		// inside a fragment the back button is hidden either way.
		if (mWebView != null) {
			if (mWebView.canGoBack() && titleBar != null) {
				if (isUseInFragment) {
					titleBar.setLeftBackBtnGone();
				} else {
					titleBar.setLeftCloseBtnVisible();
				}
			} else if (titleBar != null) {
				if (isUseInFragment) {
					titleBar.setLeftBackBtnGone();
				} else {
					titleBar.setLeftCloseBtnGone();
				}
			}
		}
	}

	/**
	 * 更新WebView标题栏
	 * 
	 * @param isShow
	 *            true:显示，false:隐藏 (not while the load error page shows)
	 */
	private void updateWebViewTitleBar(boolean isShow) {
		// Acts only for pages whose webData asks for a hidden title bar; otherwise the bar is left
		// as it is.
		if (titleBar != null && webData != null) {
			if (webData.isHideTitleBar()) {
				if (isShow) {
					titleBar.setVisibility(View.VISIBLE);
				} else {
					// Hiding waits 100 ms and is skipped if the error page is showing by then. For
					// example, if an error arrives just before the page finishes, the bar stays
					// visible.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isWebLoadingErrorPageShowing) {
								titleBar.setVisibility(View.GONE);
							}
						}
					}, 100);
				}
			}
		}
	}

	/**
	 * 生命周期函数，Activity生命周期onDestroy
	 */
	public void onDestroy() {
		// Afterwards the bound views are null and the WebView is destroyed, so this instance
		// cannot load pages again.
		isWebLoadingErrorPageShowing = false;
		mWebView.destroy();
		ButterKnife.unbind(this);
	}

	/**
	 * 公共WebView-监听事件
	 */
	public interface CommonWebViewListener {

		/**
		 * 通知关闭当前页面
		 */
		public void notifyClosePage();

		/**
		 * 设置右侧 Btn点击执行JS方法
		 * 
		 * @param jsFunction
		 *            方法名称
		 */
		public void onSetRightBtnLoadJsFunction(String jsFunction);

	}

}
