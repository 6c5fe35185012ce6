/*
 * Turns the router whose mac arrives in PARAM_AP_ROUTER_MAC into a WiFi extender. "Next step" and
 * "retry" both ask ApSetPresenter to set AP mode for that mac, and nothing happens if the mac is
 * empty. When the presenter reports the setting has started, a panel with a four-second
 * CountDownTextTimer appears; when it finishes, the user is sent to login and the screen closes. A
 * failure reveals the reset panel with its retry button.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.navigation.Navigator;
import com.cynoto.presenter.router.ApSetPresenter;
import com.cynoto.presenter.router.ApSetView;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.utils.CountDownTextTimer;

public class ApSetActivity extends MvpBaseActivity implements
		ApSetView,CountDownTextTimer.CountdownListener{

	private UINavigationView navView;

	private LinearLayout firstStepLayout;
	private Button nextStepButton;  //下一步

	private LinearLayout resetLayout;
	private TextView resetDescView;
	private Button retryButton;

	private RelativeLayout settingLayout;
	private TextView timerView; 
	
	private CountDownTextTimer countDownTimer;

	private ApSetPresenter presenter;

	private String routerMac = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ap_set;
	}

	@Override
	protected void onWindowAttached() {

	}

	@Override
	protected void initData() {

		navView = (UINavigationView) findViewById(R.id.nav);
		navView.setTitle("设为WiFi扩展器");

		firstStepLayout = (LinearLayout) findViewById(R.id.ll_ap_set_first_layout);
		nextStepButton = (Button) findViewById(R.id.btn_next_step);

		resetLayout = (LinearLayout) findViewById(R.id.ll_ap_reset_layout);
		retryButton = (Button) findViewById(R.id.btn_retry);
		resetDescView = (TextView) findViewById(R.id.tv_ap_reset_desc);

		settingLayout = (RelativeLayout) findViewById(R.id.rl_ap_setting_layout);
		timerView = (TextView) findViewById(R.id.tv_ap_setting_timer);
		
		// Must run after the view lookups above, because registerStatusReceiver writes into
		// resetDescView.
		this.initExtras();

	}

	private void initExtras(){
		Intent intent = this.getIntent();
		
		if(intent != null){
			this.routerMac =  intent.getStringExtra("PARAM_AP_ROUTER_MAC");
		}
		
		registerStatusReceiver();
		
	}

	/**
	 * Builds the reset description with a ResetDescClickSpan over the single character at index 16
	 * (range 16 to 17). The ap_reset_desc string must be at least 17 characters long, or setSpan
	 * throws.
	 */
	private void registerStatusReceiver(){
		SpannableString spanString = new SpannableString(getString(R.string.ap_reset_desc));
		ResetDescClickSpan span1 = new ResetDescClickSpan(this, 1);
		spanString.setSpan(span1, 16, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
		resetDescView.setText(spanString);
	}
	 
	@Override
	protected void initViews() {
		if (presenter == null) {
			presenter = new ApSetPresenter(this);
			presenter.attachView(this);
		}
	}

	@Override
	protected void initEvents() {

		nextStepButton.setOnClickListener(this);
		
		retryButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		// Only the first attempt changes the button text to the operating label; retry sends the
		// same request without touching any text.
		case R.id.btn_next_step: //下一步 
			if(!TextUtils.isEmpty(routerMac)){
				nextStepButton.setText(R.string.operating);
				
				this.presenter.setApMode(routerMac);
			}
			break;
		case R.id.btn_retry:
			if(!TextUtils.isEmpty(routerMac)){
				this.presenter.setApMode(routerMac);
			}
			break;
		}
	}

	/**
	 * Calls the timer's onFinish only if a countdown was started; before onSettingStarted the
	 * timer is still null.
	 */
	private void unregisterStatusReceiver(){
		if(countDownTimer != null){
			countDownTimer.onFinish();	
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, so a countdown that is still running is ended through the timer's
		// onFinish when the screen goes away.
		unregisterStatusReceiver();
	}

	@Override
	public void onCountDownFinish() {
        Navigator.getInstance().startLogin(this, null);
        finish();
	}

	@Override
	public void onSettingStarted() {
		settingLayout.setVisibility(View.VISIBLE);
		// 4 * 1000L is 4000 ms, the length of the countdown shown in timerView through the
		// ap_setting_timer string.
		countDownTimer = new CountDownTextTimer(this, timerView, R.string.ap_setting_timer, 4 * 1000L);
		countDownTimer.start();
	}

	@Override
	public void onSettingFailed() {
		// Repeated failures leave the already visible reset panel as it is.
		if(resetLayout.getVisibility() != View.VISIBLE){
			resetLayout.setVisibility(View.VISIBLE);
		}
	}
	
}
