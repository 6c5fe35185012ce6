/*
 * Runs the sign-in step before device setup, then passes its result to SetupDevActivity and
 * closes. onCreate picks one of two paths from whether cmsUtils.getIermuToken() is set: a direct
 * token request on a worker thread, or an OAuth authorize page in the WebView whose redirect is
 * caught in onPageFinished. Every path reports back by posting MSG_CODE_OK or MSG_TOKEN_FAIL to
 * m_handler, so the result is handled on the main thread. m_bGuestMode is cleared only on success,
 * and onDestroy resets the saved login settings while it is still set.
 */
package com.cms.iermu.baidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.cms.iermu.SetupDevActivity;
import com.cms.iermu.Settings;
import com.cms.iermu.baidu.pcs.pcs;
import com.cms.iermu.cmsUtils;

public class LoginActivity extends Activity {
	private static final String TAG= LoginActivity.class.getSimpleName();
	private static final int MSG_CODE_OK=0x7260;
	private static final int MSG_CODE_FAIL=0x7261;
	private static final int MSG_TOKEN_OK=0x7262;
	private static final int MSG_TOKEN_FAIL=0x7263;
	
	WebView mWebView;
	ProgressDialog m_cmsDlg;
	Handler m_handler;
	
	String m_accessCode=null;
	String m_strToken=null;
	String m_strRefresh=null;
	boolean m_bGetToken=false;
	boolean m_bGuestMode= true;
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView= new WebView(this);
		setContentView(mWebView);
		
		// Decided once here; it selects both the login path below and the extra key ("code" or
		// "access_token") that the handler forwards.
		m_bGetToken= (cmsUtils.getIermuToken()!=null);
		
		// Worker threads write m_strToken before posting, so the handler reads the token only
		// after it has been set.
		m_handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Intent intent=null;
				switch(msg.what){
				case MSG_CODE_OK:
					mWebView.setVisibility(View.INVISIBLE);
					m_bGuestMode=false;
					
					// Code flow: forward the authorization code that onPageFinished captured.
					if(!m_bGetToken){
						intent=new Intent(LoginActivity.this, SetupDevActivity.class);
						intent.putExtra("code", m_accessCode);
						// Only one setup mode is forwarded, and add_new_dev takes precedence over
						// reset_dev_wifi, which also carries deviceid and stream_id.
						String ss=getIntent().getStringExtra("add_new_dev");
						if(ss!=null){
							intent.putExtra("add_new_dev", ss);
						}else{
							ss=getIntent().getStringExtra("reset_dev_wifi");
							if(ss!=null){
								String dev=getIntent().getStringExtra("deviceid");
								String sid=getIntent().getStringExtra("stream_id");
								intent.putExtra("reset_dev_wifi",ss);
								intent.putExtra("deviceid",dev);
								intent.putExtra("stream_id",sid);
							}
						}
						
						startActivity(intent);
					}
					else{
						intent=new Intent(LoginActivity.this, SetupDevActivity.class);
						intent.putExtra("access_token", m_strToken);
						String ss=getIntent().getStringExtra("add_new_dev");
						if(ss!=null){
							intent.putExtra("add_new_dev", ss);
						}else{
							ss=getIntent().getStringExtra("reset_dev_wifi");
							if(ss!=null){
								String dev=getIntent().getStringExtra("deviceid");
								String sid=getIntent().getStringExtra("stream_id");
								intent.putExtra("reset_dev_wifi",ss);
								intent.putExtra("deviceid",dev);
								intent.putExtra("stream_id",sid);
							}
						}
						startActivity(intent);
					}
					
					finish();
					break;
				// m_bGuestMode stays true here, so onDestroy resets the saved start screen and
				// token.
				case MSG_TOKEN_FAIL:
					if(m_cmsDlg!=null){
						m_cmsDlg.dismiss();
						m_cmsDlg=null;
					}
					finish();
					break;
				default:
					break;
				}
			};
		};
		initWebView(mWebView);
		
		m_cmsDlg=new ProgressDialog(this);
		m_cmsDlg.setTitle(cmsUtils.getRes(this, "app_name", "string"));
		m_cmsDlg.setMessage(getResources().getString(cmsUtils.getRes(this, "login_baidu_tip", "string")));
		m_cmsDlg.setCanceledOnTouchOutside(false);
		m_cmsDlg.show();
		// The dialog is shared with cmsUtils; the first onPageFinished or MSG_TOKEN_FAIL dismisses
		// it and nulls the field.
		cmsUtils.setPrgDlg(m_cmsDlg);
		m_cmsDlg.setOnDismissListener(null);
	
		if(m_bGetToken){
			if(pcs.m_strUrl.equals(utils.IERMU_URL_DEV))
				getToken();
			else
				getIermuToken();
		}else{
			getAccessCode(pcs.m_strUrl.equals(utils.IERMU_URL_DEV));
		}
	}
	
	
	private void getAccessToken(){
		String sUrl="https://openapi.baidu.com/oauth/2.0/authorize?response_type=token&client_id="
				+cmsUtils.getMetaValue("a") 
				+"&redirect_uri=bdconnect://success" 
				+"&scope=netdisk&display=mobile";
		
		Log.d(TAG, "GetAccessTokenUrl: "+sUrl);
		mWebView.loadUrl(sUrl);
	}

	private void getAccessCode(boolean bDev){
		String sUrl="";
		// In this branch the request goes to utils.IERMU_AUTH_URL with a fixed client id instead
		// of the meta-data value.
		if(bDev) sUrl=utils.IERMU_AUTH_URL + "oauth/2.0/authorize?response_type=code&client_id="+"2222222222"+"&redirect_uri=bdconnect://success&scope=netdisk&display=mobile";
		else
			sUrl="https://openapi.baidu.com/oauth/2.0/authorize?response_type=code&client_id="
					+cmsUtils.getMetaValue("a") 
					+"&redirect_uri=bdconnect://success" 
					+"&scope=netdisk&display=mobile";
		
		Log.d(TAG, "GetAccessCodeUrl: "+sUrl);
		mWebView.loadUrl(sUrl);
	}

	private void getToken(){
		 new Thread(new Runnable() {
			public void run() {
				// info[0] is the access token and info[1] the refresh token; MSG_CODE_OK is posted
				// without checking cmsErr.
				pcsErr cmsErr=new pcsErr(-1, "init");
				String[] info=pcs.getTokenFromIermu(
						"2222222222", 
						"22222222222222222222", 
						"test", 
						"test", 
						"100", cmsErr);
				m_strToken=info[0];
				m_strRefresh=info[1];
				m_handler.sendMessage(m_handler.obtainMessage(MSG_CODE_OK));
			}
		}).start();
	}
	
	private void getIermuToken(){
		String str=cmsUtils.getMetaValue("p");
		// When meta-data "p" is present, no request is made and success is reported with an empty
		// token.
		if(str!=null){
			m_strToken="";
			m_handler.sendMessage(m_handler.obtainMessage(MSG_CODE_OK));
		}else{
			new Thread(new Runnable() {
				public void run() {
					// The stored value is parsed as a URI after its first 8 characters are
					// dropped, and c, u and pwd are read from its query.
					Uri uri=Uri.parse(cmsUtils.getIermuToken().substring(8));
					String c=uri.getQueryParameter("c");
					String u=uri.getQueryParameter("u");
					String pwd=uri.getQueryParameter("pwd");
					pcsErr cmsErr=new pcsErr(-1, "init");
					m_strToken=pcs.getTokenFromIermu(c, u, pwd,"100", cmsErr);
					// A null token from the request becomes MSG_TOKEN_FAIL, which finishes the
					// activity.
					m_handler.sendMessage(m_handler.obtainMessage(m_strToken!=null ? MSG_CODE_OK : MSG_TOKEN_FAIL));
				}
			}).start();
		}
	}
	
	private void initWebView(WebView aWebView){
		WebSettings bs=aWebView.getSettings();
		bs.setJavaScriptEnabled(true);
		bs.setUseWideViewPort(true);
		bs.setLoadWithOverviewMode(true);		

		try{
			aWebView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
					// Cancelling aborts any page whose certificate fails, so the sign-in page
					// never loads over a bad connection.
					handler.cancel();
				}
				public void onPageFinished(WebView view, String url) {
					if(m_cmsDlg!=null){
						m_cmsDlg.dismiss();
						m_cmsDlg=null;
					}
					// the OAuth redirect carries the code or token in its query string
					if(url.startsWith("bdconnect://success") && m_accessCode==null){
						String sss="http://localhost/?"+url.substring(url.indexOf("?")+1);
						Uri uu=Uri.parse(sss);
						m_accessCode=uu.getQueryParameter(m_bGetToken ? "token":"code");
						if(m_accessCode!=null){
							m_handler.sendMessage(m_handler.obtainMessage(MSG_CODE_OK));
						}
					}
				}
			});
 		}catch(Exception e){
			e.printStackTrace();
 		}		
	}
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences pf = this.getSharedPreferences("SharedPrefs", Activity.MODE_PRIVATE);
		Settings settings = Settings.createFromSharedPreferences(pf);
		// Locks the screen to portrait unless the user's saved settings allow auto-rotate.
		if (!settings.getAutoRotate()) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Runs when no login succeeded: the next start screen becomes LOGACCOUNT_VIEW and the
		// saved access token is cleared.
		if(m_bGuestMode){
			SharedPreferences pref = this.getSharedPreferences("SharedPrefs", Activity.MODE_PRIVATE);
			Settings settings = Settings.createFromSharedPreferences(pref);
			settings.setStartActivity(Settings.START_ACTIVITY.LOGACCOUNT_VIEW);
			settings.setAccessToken(null);
			settings.saveToSharedPreferences(pref);
		}
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through the WebView history; the default handling, which closes the
			// activity, runs only when there is nothing to go back to.
			if (goBack()) return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private boolean goBack() {
		WebView currentWebView = mWebView;
		boolean bExited = false;
		if ((currentWebView != null) && currentWebView.canGoBack()) {
			currentWebView.goBack();
			bExited = true;
		}
		return bExited;
	}	
}
