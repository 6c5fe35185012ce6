/*
 * A form for feedback about the selected router's NP. It shows that router's NP name and IP
 * address, and sends the entered text and optional phone number to RouterApi.submitNpFeedback.
 * validateInput gates the submit: the feedback text is required, and the phone number is checked
 * only when given. The request lifecycle comes back through the ApiCallback methods: an ok code in
 * onRequestError opens a progress dialog, onRequestFinished closes it, and the result is reported
 * as a toast.
 */
package com.cynoto.ui.router;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.RouterManager;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class NpFeedBackActivity extends BaseActivity implements View.OnClickListener, ActivityTracker.ApiCallback{

	private EditText feedbackInfoEdit;
	private EditText telEdit;
	private UINavigationView navigationView;

	@Override
	protected void initViews() {
		navigationView = (UINavigationView)findViewById(R.id.nav);
		// The NP name and IP address below are read from the selected router, which must be set
		// when this screen is built.
		navigationView.setTitle(getResources().getString(R.string.np_feedback));

		feedbackInfoEdit = (EditText)findViewById(R.id.my_feedback_info);
		telEdit = (EditText)findViewById(R.id.my_tel);

		((TextView)findViewById(R.id.np_name_tv)).setText(RouterManager.getInstance().getSelectedRouter().getNpName());
		((TextView)findViewById(R.id.router_ipaddress_tv)).setText(RouterManager.getInstance().getSelectedRouter().getIpAddress());

	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_np_feed_back);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	protected void refreshStatus() {

	}

	@Override
	protected void onViewClick(View v ) {

		switch (v.getId()) {
		case R.id.submit:
			MobclickAgent.onEvent(this, "click_np_feedback_submit");
			submitFeedback();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(ApiRequest request, ApiResponse response) {
		if(response.isSuccess()){
			// Any response is reported only as a success or failure toast. The screen stays open
			// so the user can submit again.
			ToastUtil.show(this, -1,getResources().getString(R.string.np_success), Toast.LENGTH_SHORT, ToastType.SUCCESS);
		}else{
			ToastUtil.show(this, -1,getResources().getString(R.string.np_failure), Toast.LENGTH_SHORT, ToastType.ERROR);
		}
	}

	@Override
	public void onRequestError(ApiRequest request, ResultCode resultCode) {
		// An ok code here opens the progress dialog, which onRequestFinished dismisses. Any other
		// code shows its own message as an error toast.
		if(resultCode != ResultCode.ok){
			ToastUtil.show(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		}else{
			showProgressDialog(getResources().getString(R.string.style_font_one));
		}
	}

	@Override
	public void onRequestException(ApiRequest request, Throwable e) {
		ToastUtil.show(this, -1,getResources().getString(R.string.np_failure), Toast.LENGTH_SHORT, ToastType.ERROR);
	}

	@Override
	public void onRequestFinished(ApiRequest request) {
		dismissProgressDialog();
	}


	private void submitFeedback(){
		// validateInput returns true on invalid input, so a true result stops the submit before
		// any request is made.
		if(validateInput()) return;

		// The phone number is passed before the feedback text. An empty phone string is sent as it
		// is.
		RouterApi.submitNpFeedback(this, this,telEdit.getText().toString(), feedbackInfoEdit.getText().toString());

	}

	// Returns true when the input is invalid and an error toast was shown
	private boolean validateInput(){

		// An empty feedback text fails first, so the phone check is only reached when text exists.
		if(TextUtils.isEmpty(feedbackInfoEdit.getText().toString())){
			ToastUtil.show(this, -1,getResources().getString(R.string.np_error_4), Toast.LENGTH_SHORT, ToastType.ERROR);
			return true;
		}

		// A blank phone number passes, and a non-blank one must satisfy StringUtil.checkPhone.
		if(!TextUtils.isEmpty(telEdit.getText().toString())
				&&!StringUtil.checkPhone(telEdit.getText().toString())){
			ToastUtil.show(this, -1,getResources().getString(R.string.np_error_3), Toast.LENGTH_SHORT, ToastType.ERROR);
			return true;
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from ActivityTracker, so it should receive no callbacks after it
		// is destroyed.
		ActivityTracker.unregister(this);

	}

}
