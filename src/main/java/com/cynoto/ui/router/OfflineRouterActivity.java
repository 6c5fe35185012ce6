/*
 * Shown for an offline router. The title carries the router's name with an offline prefix, or a
 * no-router text when none is selected. The only action is unbinding: a confirm dialog's positive
 * button calls RouterApi.unbindRouter through UnbindListener with this activity as the callback.
 * An ok code then opens a progress dialog, a successful response shows a toast and closes the
 * screen, and an exception shows a failure toast.
 */
package com.cynoto.ui.router;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.RouterManager;
import com.cynoto.ui.base.BaseActivity;

public class OfflineRouterActivity extends BaseActivity implements ActivityTracker.ApiCallback {

    UINavigationView navigationView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void onViewClick(View v ) {
		
		// The back button is matched by object identity before the id switch, so it needs no case
		// of its own.
		if(v ==  navigationView.getLeftButton()){
			finish();
			return;
		}
		
		switch (v.getId()) {
		case R.id.ll_remove_router:
			new AlertDialog.Builder(this).setTitle("确定要解除路由器绑定吗？")
					 .setPositiveButton("解除绑定", new UnbindListener(this))
					 .setNegativeButton("取消", new CancelListener(this)).create().show();
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		navigationView = (UINavigationView)findViewById(R.id.nav);
	}
	
	

	@Override
	public void onResume(){
		super.onResume();
		if(RouterManager.getInstance().getSelectedRouter() != null){
			navigationView.setTitle("[离线]"+RouterManager.getInstance().getSelectedRouter().getName());
		}else{
			navigationView.setTitle("未选择路由器");
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_offline_router);
	}
	
	@Override
	protected void loadData() {
		
	}
	@Override
	protected void bindListeners() {
		navigationView.getLeftButton().setOnClickListener(this);
		findViewById(R.id.ll_remove_router).setOnClickListener(this);
	}


	@Override
	protected void refreshStatus() {
	}
 
	
	@Override
	public void onRequestError(ApiRequest request, ResultCode resultCode) {
		// An ok code marks the unbind as started and opens the progress dialog, which
		// onRequestFinished closes. Other codes show their message.
		if(resultCode != ResultCode.ok){
			Toast.makeText(this, resultCode.getMessage(), Toast.LENGTH_SHORT).show();
		}else{
			showProgressDialog("正在解除绑定");
		}
		
	}
	@Override
	public void onRequestSuccess(ApiRequest request, ApiResponse response) {
		// A response that is not a success shows nothing, and the screen stays open.
		if(response.isSuccess()){
			Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}
	@Override
	public void onRequestException(ApiRequest request, Throwable e) {
		Toast.makeText(this, "解除绑定失败", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onRequestFinished(ApiRequest request) {
		dismissProgressDialog();
	}

	/**
	 * The confirming button: asks the cloud to unbind the selected router; the answer comes to
	 * the activity.
	 */
	static class UnbindListener implements DialogInterface.OnClickListener {
		/**
		 * Holds the activity both as the request context and as the callback that receives the
		 * unbind result.
		 */
		private final OfflineRouterActivity activity;

		UnbindListener(OfflineRouterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			RouterApi.unbindRouter(activity, activity);
		}
	}

	/**
	 * The cancelling button only closes the dialog.
	 */
	static class CancelListener implements DialogInterface.OnClickListener {
		/**
		 * The activity argument is not stored. Dismissing the dialog needs only the
		 * DialogInterface.
		 */
		CancelListener(OfflineRouterActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
