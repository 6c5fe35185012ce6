/*
 * Form for typing a WiFi name and password by hand. bindListeners registers this activity as the
 * submit button's click listener, so the tap is handled in onViewClick. A blank name shows an
 * error toast and keeps the page open. Otherwise the page builds an AccessPoint flagged selected,
 * the same marker the WiFi list uses for its manual-entry row, returns it with RESULT_OK under
 * "data" and closes. The request callbacks are empty, and the page does not require login.
 */
package com.cynoto.ui.jwx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.net.ApiClient.RequestManager;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.PasswordEditText;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.router.AccessPoint;
import com.cynoto.ui.base.BaseActivity;

/**
 * 手动设置wifi界面
 */
public class UserDefinedWifiActivity extends BaseActivity {

	View submitButton;
	UINavigationView navigationView;
	TextView nameText;
	PasswordEditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// An empty name stops here with a toast and returns nothing.
			if(nameText.getText() ==null ||TextUtils.isEmpty(nameText.getText().toString())){
				ToastUtil.show(this, "请输入网络名称", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				return;
			}
			Intent intent = new Intent();
			AccessPoint ap = new AccessPoint();
			// The selected flag marks this AccessPoint as manually entered rather than scanned.
			ap.setSelected(true);
			ap.setSsid(nameText.getText()== null?"":nameText.getText().toString());
			// The password is passed on as entered, with no check.
			ap.setPassword(passwordEdit.getPassword());
			intent.putExtra("data",ap);
			setResult(RESULT_OK,intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		navigationView=(UINavigationView) findViewById(R.id.nav);
		submitButton=findViewById(R.id.btn_submit);
		nameText=(TextView) findViewById(R.id.tv_ac_name);
		passwordEdit=(PasswordEditText) findViewById(R.id.pe_ac_password);
		navigationView.setTitle("极卫星设置");
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_user_defined_wifi);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void bindListeners() {
		// Without this, taps on submit never reach onViewClick.
		submitButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_user_defined_wifi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings menu item is consumed and does nothing.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onRequestStatus(RequestManager.ApiRequest request, ApiCallback.ResultCode resultCode) {

	}

	@Override
	public void onRequestSuccess(RequestManager.ApiRequest request, ApiResponse response) {

	}

	@Override
	public void onRequestError(RequestManager.ApiRequest request, Throwable e) {

	}

	@Override
	public void onRequestFinished(RequestManager.ApiRequest request) {

	}

	@Override
	public boolean isNeedLogin() {
		return false;
	}

	@Override
	public boolean isNeedAutoRefresh() {
		return false;
	}

}
