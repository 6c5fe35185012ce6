/*
 * WebView wrapper that loads pages, scrapes each finished page's HTML and reports the download
 * sources found in it. Settings are applied once at construction: no caching, JavaScript on, and
 * images blocked until a page finishes. onPageStarted tells the CrawlerListener that a search has
 * begun. onPageFinished runs a script that passes the whole document back through the injected
 * local_obj bridge, whose showHtmlSource parses it with DownloadTaskModel and hands the list to
 * the listener. preUrl and currentUrl track the last two navigations so that links leading off one
 * fixed host can be blocked. Load errors, and loads attempted while offline, swap in a tappable
 * error page that retries the current URL.
 */
package com.cynoto.gee.mvp.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.support.uitl.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * description:
 * 功能 : WebView控件封装类
 * 		  (1)自己处理以下内容,使客户端提供的操作逻辑支持HTML5内容
 * 			 网页加载进度条显示
 * 			 网页标题显示
 * 			 网页上js弹窗处理
 * 			 网页上js调用客户端代码
 * 	 	  (2)拦截错误页面显示
 */
public class WebCrawlerWebView extends RelativeLayout {

	/**
	 * Host whose pages may not navigate to other hosts; shouldOverrideUrlLoading compares it
	 * case-insensitively.
	 */
	private final static String HOST_DYTT8 = "www.dytt8.net";
	private Context mContext;
	private WebView mWebView;
	private WebSettings mWebSettings;
	private ProgressBar mProgressBar;
	private RelativeLayout mWebPageMiddleContain;
	private CrawlerListener listener;
	private CommonWebTitleBar titleBar;
	/**
	 * preUrl is the URL before the latest navigation and currentUrl is the latest one. Both change
	 * in shouldOverrideUrlLoading, onPageStarted also sets currentUrl, and currentUrl is rolled
	 * back when a navigation is blocked.
	 */
	private String preUrl;
	private String currentUrl;

	public interface CrawlerListener {
		/**
		 * Called from showHtmlSource, which the WebView invokes on its JavaScript bridge thread
		 * rather than the UI thread.
		 */
		public void onSourceFinded(List<DownloadTask> sourceTasks);

		/**
		 * Called at every page start, redirects included, before any HTML has been scraped.
		 */
		public void onSourceFinding();
	}

	public void setListener(CrawlerListener listener) {
		this.listener = listener;
	}

	public WebCrawlerWebView(Context context) {
		super(context);
		init(context);
	}

	public WebCrawlerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// Inflation must come before initView, which looks up the child views, and initView must
		// come before initWebViewData, which uses mWebSettings.
		LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);
		initView();
		initWebViewData();
	}

	private int loadViewLayout() {
		return R.layout.layout_common_web_view;
	}

	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// With a maximum of 100, the WebView's 0–100 progress values map directly onto the bar.
		mProgressBar.setMax(100);
		mWebView = (WebView) findViewById(R.id.wv_web_view);
		mWebSettings = mWebView.getSettings();
		mWebPageMiddleContain = (RelativeLayout) findViewById(R.id.web_page_middle_contain);
	}

	/** 初始化WebView参数加载内容 */
	private void initWebViewData() {
		initCacheParam();
		initJSParam();
	}

	/**
	 * WebView缓存设置
	 */
	private void initCacheParam() {
		// Every new instance starts with no cache and no back history, so the close button stays
		// hidden after the first page.
		mWebSettings.setAppCacheEnabled(false);// 关闭应用程序缓存
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 禁用缓存
		// 清除缓存
		mWebView.clearCache(true);
		// 清空上一次使用webview的历史记录
		mWebView.clearHistory();
		// 清除 Form表单数据的自动提示信息
		mWebView.clearFormData();
	}

	/** WebView设置js相关属性 (自己处理以下内容,使客户端提供的操作逻辑支持HTML5内容) */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initJSParam() {
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);// 支持放大缩小
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setDisplayZoomControls(false); // 不显示缩放按钮

		mWebSettings.setUseWideViewPort(true);
		// Network images stay blocked until onPageFinished lifts the block, so page text and HTML
		// arrive first. The block is lifted once and never set again for later pages.
		mWebSettings.setBlockNetworkImage(true);
		
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {// 获取网页标题
				super.onReceivedTitle(view, title);
				// A title is shown only when it is non-empty, a title bar has been set, and it
				// differs from the fixed error-page title.
				if (!TextUtils.isEmpty(title) && titleBar != null
						&& !"找不到网页".equals(title)) {// 不显示错误页面的标题
					titleBar.setTitle(title);
				}
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {// 获取控制台输出
				Log.e("hehe", consoleMessage.message());
				return super.onConsoleMessage(consoleMessage);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {// 解析js的alert弹窗
				return super.onJsAlert(view, url, message, result);
			}

			/**
			 * 监听加载进度
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// The bar hides at exactly 100 and reappears for any lower value, so each new load
				// shows it again.
				if (newProgress == 100) {// 加载完成后隐藏进度条
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		/** 监听文件下载 */
		mWebView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not saved here; the URL is handed to an ACTION_VIEW intent for
				// another app to open.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			}
		});

		/** 监听WebView加载 */
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				LogUtil.logNormalError("onLoadResource==" + url);
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.logNormalError("onPageStarted==" + url);
				currentUrl = url ;
				LogUtil.logNormalError("====filterWebAd==onPageStarted=preUrl=" + preUrl);
				LogUtil.logNormalError("====filterWebAd==onPageStarted=currentUrl=" + currentUrl);
				if (listener!=null){
					listener.onSourceFinding();
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.logNormalError("onPageFinished==" + url);
				super.onPageFinished(view, url);
				// After images are unblocked and the close button is refreshed, the script reads
				// the html element's innerHTML, rewraps it in html tags and passes it to
				// window.local_obj.showHtmlSource. That name must equal
				// InJavaScriptLocalObj.JS_NAME.
				mWebSettings.setBlockNetworkImage(false);
				checkIsDisplayLeftCloseBtn();
				// html代码中查找下载地址等信息
				view.loadUrl("javascript:window.local_obj.showHtmlSource('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.logNormalError("onReceivedError==failingUrl="+failingUrl+"\n errorCode="+errorCode+"\n description="+description);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any reported load error replaces the middle area with the retry page; a later
				// loadUrl that finds the network connected hides it again.
				showWebLoadErrorPage();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// https证书错误,不加载页面
				LogUtil.logNormalError("onReceivedSslError==拒绝证书=="+error.toString());
				// cancel stops loading a page whose certificate failed; no error page is shown in
				// this case.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The current URL moves to preUrl before the new target is recorded, so each check
				// compares the page being left with the page requested.
				preUrl = currentUrl;
				currentUrl = url ;
				LogUtil.logNormalError("====filterWebAd==shouldOverrideUrlLoading=preUrl=" + preUrl);
				LogUtil.logNormalError("====filterWebAd==shouldOverrideUrlLoading=currentUrl=" + currentUrl);
				LogUtil.logNormalError("shouldOverrideUrlLoading==" + url);
				// A navigation with no earlier URL on record is always allowed.
				if(TextUtils.isEmpty(preUrl)|| TextUtils.isEmpty(currentUrl)){
					return false;
				}
				Uri preUri = Uri.parse(preUrl);
				Uri currentUri = Uri.parse(currentUrl);
				LogUtil.logNormalError("====filterWebAd==shouldOverrideUrlLoading=preHost=" + preUri.getHost());
				LogUtil.logNormalError("====filterWebAd==shouldOverrideUrlLoading=currentHost=" + currentUri.getHost());
				// Example: preUrl is on the fixed host and the link points to another host. The
				// code shows a toast, resets currentUrl to preUrl and returns true, so the WebView
				// does not load it. A link within the fixed host, or any link from a page on
				// another host, returns false and loads normally.
				if(preUri!=null&&currentUri!=null&& HOST_DYTT8.equalsIgnoreCase(preUri.getHost())
						&&!HOST_DYTT8.equalsIgnoreCase(currentUri.getHost())){
					ToastUtil.showSuccessMsg(R.string.download_web_intercept_ad);
					currentUrl = preUrl;
					return true;
				}
				return false;
			}
		});
		injectJsObj();
	}

	
	/**设置标题栏控件*/
	public void setTitleBar(CommonWebTitleBar titleBar){
		this.titleBar = titleBar;
	}
	
	/**注入js对象代码*/
	private void injectJsObj() {
		// Registered at construction, before any page loads, so the script run in onPageFinished
		// can find the object.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(),
				InJavaScriptLocalObj.JS_NAME);
	}

	/**
	 * 加载Url
	 */
	public void loadUrl(String url) {
		// When offline no load is attempted. The error page is shown instead, and tapping it
		// retries through this same check.
		if (!NetworkUitl.isNetworkConnected(mContext)) {
			ToastUtil.showErrorMsg(R.string.network_error);
			showWebLoadErrorPage();
		} else {
			dismissWebLoadErrorPage();
			mWebView.loadUrl(url);
		}

	}

	/**
	 * 以POST方式加载Url
	 */
	public void postUrl(String url, String postData) {
		if (!NetworkUitl.isNetworkConnected(mContext)) {
			ToastUtil.showErrorMsg(R.string.network_error);
			showWebLoadErrorPage();
		} else {
			dismissWebLoadErrorPage();
			try {
				// The body is sent as UTF-8 bytes; an UnsupportedEncodingException is only logged,
				// and the page stays as it was.
				mWebView.postUrl(url, postData.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}
	private void showWebLoadErrorPage() {
		// Old children are removed first so that repeated errors do not stack copies of the error
		// layout.
		mWebPageMiddleContain.removeAllViews();
		View.inflate(mContext, R.layout.layout_web_page_load_error,
				mWebPageMiddleContain);
		TextView tvMiddleDesc = (TextView) mWebPageMiddleContain
				.findViewById(R.id.tv_middle_desc);
		tvMiddleDesc.setText(R.string.web_load_error);
		mWebPageMiddleContain.setVisibility(View.VISIBLE);
		mWebPageMiddleContain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.logNormalError("webview-显示 web页面错误页面==click");
				refreshWebview();
			}
		});
	}
	public void refreshWebview(){
		if (mWebView!=null){
			LogUtil.logNormalError("webview-refreshWebview-url="+mWebView.getUrl());
			// Reloads the URL the WebView last reported, going through loadUrl so the network
			// check and the hiding of the error page both apply.
			loadUrl(mWebView.getUrl());
		}
	}
	private void dismissWebLoadErrorPage() {
		mWebPageMiddleContain.setVisibility(View.GONE);
	}

	/**
	 * 是否能处理后退事件
	 */
	public boolean isCanGoBack() {
		// This also performs the back step when history exists; true means the back press was
		// consumed, false means there is nothing to go back to.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return false;
		}
	}

	// 设置 关闭左侧关闭按钮 是否展示
	private void checkIsDisplayLeftCloseBtn() {
		if (mWebView != null) {
			// The close button is shown only while back history exists, and it is rechecked after
			// every finished page.
			if (mWebView.canGoBack() && titleBar != null) {
				titleBar.setLeftCloseBtnVisible();
			} else if (titleBar != null) {
				titleBar.setLeftCloseBtnGone();
			}
		}
	}

	/** 网页js调用客户端代码内部类,在h5代码中实现与java代码的交互 */
	final class InJavaScriptLocalObj {
		/**
		 * Must match the object name used in the onPageFinished script, or the scraped HTML never
		 * reaches the listener.
		 */
		public static final String JS_NAME = "local_obj";

		@JavascriptInterface
		public void showHtmlSource(String html) {
			if (listener!=null){
				listener.onSourceFinded(DownloadTaskModel.getSourceFromHtmlSource(html));
			}
		}

	}

	public void destroy() {
		// After this the WebView must not be used; the other methods here assume it is still live.
		mWebView.destroy();
	}
}
