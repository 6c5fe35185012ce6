/*
 * Shows the About screen: the installed version, a scaled logo, and rows that open the app store
 * rating page, the official site in the in-app web view, or the upgrade flow. Upgrade state lives
 * in the AppConfig singleton. onResume and the version row reuse its cached version info when
 * present. Otherwise they send checkUpgrade, whose reply arrives in onSuccess and is stored back
 * into AppConfig before the upgrade button or the already-latest label is chosen. The logo bitmap
 * is decoded in initView and recycled in onDestroy.
 */
package com.cynoto.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.api.RequestManager.ApiRequest;
import com.cynoto.app.compat.BitmapUtil;
import com.cynoto.app.compat.ToastUtil;
import com.cynoto.app.compat.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppConfig;
import com.cynoto.model.PageType;
import com.cynoto.model.UserSession;
import com.cynoto.model.net.ApiResponse;
import com.cynoto.model.net.ApiResponse.ResponseMsgType;
import com.cynoto.model.net.RouterApi;
import com.cynoto.model.net.result.ApiResult.ResultCode;
import com.cynoto.model.web.WebParcel;
import com.cynoto.presenter.web.Navigator;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
	private TextView versionNameView;
	private TextView latestVersionView;
	private ImageView logoView;
	private Bitmap logoBitmap;
	private UINavigationView navigationView;
	private Button upgradeButton;
	private TextView alreadyLatestView;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void handleClick(View v) {
		if(v == navigationView.getLeftButton()){
			finish();
		}else{
			switch (v.getId()) {
			case R.id.ll_go_to_grade:
				MobclickAgent.onEvent(this, "click_score");
				try {
					Uri uri = Uri.parse("market://details?id=" + Gl.getInstance().getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (getPackageManager().queryIntentActivities(intent, 0).size() == 0)
						ToastUtil.show(AboutActivity.this, ResponseMsgType.UseIndicatedMsg.getMsgType(), getResources().getString(R.string.uninstall_market), Toast.LENGTH_SHORT, ToastType.ERROR);
					else
						startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(AboutActivity.this, ResponseMsgType.UseIndicatedMsg.getMsgType(), getResources().getString(R.string.uninstall_market), Toast.LENGTH_SHORT, ToastType.ERROR);
				}
				break;
			case R.id.ll_go_to_official_website:
				MobclickAgent.onEvent(this, "click_open_hiwificom");
				launchLinkRequest(R.id.ll_go_to_official_website);
				break;
			case R.id.ll_version:
				MobclickAgent.onEvent(this, "click_check_upgrade");
				// Cached version info opens the dialog at once. Without it this click only sends a
				// check, and the reply in onSuccess updates the button and label but does not open
				// the dialog.
				if(AppConfig.getInstance().hasVersionInfo()){
					showUpgradeDialog();
				}else{
					RouterApi.checkUpgrade(this, this);
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Only the official-website row sets a URL; the parcel is then opened as a DEFAULT_GET page
	 * through Navigator.
	 */
	private void launchLinkRequest(int id){
		WebParcel param = new WebParcel();
		switch (id) {
		case R.id.ll_go_to_official_website:
			param.setUrl("http://www.vendor.example");
			break;
		default:
			break;
		}
		param.setPageType(PageType.DEFAULT_GET);
		Navigator.navigate(this, param);
	}

	@Override
	protected void setListeners() {
		navigationView.getLeftButton().setOnClickListener(this);
		findViewById(R.id.ll_go_to_grade).setOnClickListener(this);
		findViewById(R.id.ll_go_to_official_website).setOnClickListener(this);
		findViewById(R.id.ll_version).setOnClickListener(this);
	}

	@Override
	protected void initView() {
		navigationView = (UINavigationView) findViewById(R.id.nav);
		navigationView.setTitle(getResources().getString(R.string.about));
		versionNameView = (TextView)findViewById(R.id.tv_app_version_name);
		versionNameView.setText(String.format(Gl.getInstance().getString(R.string.app_version_english), Gl.getVersionName()));
		
		logoView = (ImageView)findViewById(R.id.iv_logo);
		logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
		// The target width is screenWidth/2.7, for example 400 px on a 1080 px-wide screen, with
		// screenHeight as the height argument. The scaled bitmap replaces the decoded one in
		// logoBitmap, which onDestroy recycles.
		logoBitmap = BitmapUtil.scale(logoBitmap, screenWidth*1/2.7f, screenHeight);
		logoView.setImageBitmap(logoBitmap);
		latestVersionView = (TextView)findViewById(R.id.tv_lasted_version_name);
		alreadyLatestView = (TextView)findViewById(R.id.tv_already_lasted);
		upgradeButton = (Button)findViewById(R.id.btn_upgrade_new_version);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onExtra() {
		
	}
	
	private void showUpgradeDialog(){
		new AlertDialogHelper.UpgradeDialogBuilder(this).setListener(new UpgradeConfirmListener(this))
				.setTitle(getResources().getString(R.string.app_upgrade))
				.setMessage(AppConfig.getInstance().getUpgradeMessage())
				.setConfirmText(getResources().getString(R.string.confirm))
				.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT).setCancelText(getResources().getString(R.string.cancel))
				.show();
	}
	
	@Override
	public void onResume(){
		super.onResume();

		// Shows the installed version name; whether a newer one exists is shown by the button and
		// label below.
		latestVersionView.setText(Gl.getVersionName());
		//为获取用户头像  所以调用userinfo接口
		if(TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl())){
			RouterApi.fetchUserInfo(this, this);
		}

		// With cached version info the button is shown without a new request. Otherwise
		// checkUpgrade runs on every resume until AppConfig holds version info.
		if(AppConfig.getInstance().hasVersionInfo()){
			upgradeButton.setVisibility(View.VISIBLE);
			alreadyLatestView.setVisibility(View.GONE);
		}else{
			RouterApi.checkUpgrade(this, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory of the scaled logo, and nulling the field keeps a
		// second pass from touching the recycled bitmap.
		if(logoBitmap != null && !logoBitmap.isRecycled()){
			logoBitmap.recycle();
			logoBitmap = null;
		}
	}
	
	@Override
	public void onResponse(ApiRequest request, ResultCode resultCode) {
		
	}

	@Override
	public void onSuccess(ApiRequest request, ApiResponse response) {
		switch (request.getType()) {
		case URL_APP_UPDATE_CHECK:
			// Stores the reply in AppConfig first, so isNewVersionAvailable and later
			// hasVersionInfo checks read the fresh data. Exactly one of the button and the label
			// ends up visible.
			AppConfig.getInstance().handleVersionResponse(request, response);
			if(AppConfig.getInstance().isNewVersionAvailable()){
				upgradeButton.setVisibility(View.VISIBLE);
				alreadyLatestView.setVisibility(View.GONE);
			}else{
				upgradeButton.setVisibility(View.GONE);
				alreadyLatestView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(ApiRequest request, Throwable error) {
		
	}

	@Override
	public void onFinish(ApiRequest request) {
		
	}
	
	
}
