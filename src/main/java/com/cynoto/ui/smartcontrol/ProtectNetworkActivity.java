/*
 * Shows the current router's network-protection status: a notification switch, a suggestion, four
 * badges and four status texts, plus a blocked-device count in the navigation bar. onCreate takes
 * the status object from RouterManager, and initData then fires three requests whose answers
 * arrive in onApiResponse. The switch state is stored in UserSession, the blocked list and view
 * list are parsed into routerStatus, and refreshView redraws from it. Toggling the switch sends a
 * set request. The session is updated only when that request succeeds; on an error response or a
 * failure the switch is put back to its previous position.
 */
package com.cynoto.ui.smartcontrol;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.BadgeView;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.model.message.DeviceMessage;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.BlacklistManager;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.RouterStatus2;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;

/**
 * 防蹭网页面
 */
public class ProtectNetworkActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
  /**
   * Taken from the current router in onCreate. Response parsing writes into it and refreshView
   * reads from it, so it must be set before either runs.
   */
  RouterStatus2 routerStatus;
	private SwitchButton protectSwitch;
	private TextView suggestText;
	private BadgeView fcw1Badge;
	private BadgeView fcw2Badge;
	private BadgeView fcw3Badge;
	private BadgeView fcw4Badge;
	private TextView blockedText;
	private TextView strageText;
	private TextView crackAdminText;
	private TextView crackWifiText;
	private UINavigationView navigationView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set ahead of super.onCreate because refreshView dereferences routerStatus with no null
		// check, so it must exist before the first refresh.
		routerStatus = RouterManager.getCurrent().getProtectNetworkStatus();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void initViews() {
		navigationView = (UINavigationView) findViewById(R.id.nav);
		strageText = (TextView) findViewById(R.id.tv_strage);
		blockedText = (TextView) findViewById(R.id.tv_blocked);
		crackAdminText = (TextView) findViewById(R.id.tv_crack_admin);
		crackWifiText = (TextView) findViewById(R.id.tv_crack_wifi);
		protectSwitch = (SwitchButton) findViewById(R.id.sb_protect_network);
		suggestText = (TextView) findViewById(R.id.tv_sugguest);
		// Each badge is attached to its own icon view, and all four use the same position
		// dimension and badge background; refreshView decides which ones are visible.
		fcw1Badge = new BadgeView(this,findViewById(R.id.iv_fcw_1),new BadgeView.BadgeStyle().setPosition(Gl.getContext().getResources().getDimensionPixelSize(R.dimen.fcw_1_badge)).setBackground(Gl.getContext().getResources().getDrawable(R.drawable.shape_badge)));
		fcw2Badge = new BadgeView(this,findViewById(R.id.iv_fcw_2),new BadgeView.BadgeStyle().setPosition(Gl.getContext().getResources().getDimensionPixelSize(R.dimen.fcw_1_badge)).setBackground(Gl.getContext().getResources().getDrawable(R.drawable.shape_badge)));
		fcw3Badge = new BadgeView(this,findViewById(R.id.iv_fcw_3),new BadgeView.BadgeStyle().setPosition(Gl.getContext().getResources().getDimensionPixelSize(R.dimen.fcw_1_badge)).setBackground(Gl.getContext().getResources().getDrawable(R.drawable.shape_badge)));
		fcw4Badge = new BadgeView(this,findViewById(R.id.iv_fcw_4),new BadgeView.BadgeStyle().setPosition(Gl.getContext().getResources().getDimensionPixelSize(R.dimen.fcw_1_badge)).setBackground(Gl.getContext().getResources().getDrawable(R.drawable.shape_badge)));
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_protect_network);
	}

	@Override
	protected void initData() {
		// Three separate requests; each reply is handled by its action in onApiResponse.
		RouterApi.getMessageSwitch(this, this);
		RouterApi.getBlockedList(this, this);
		RouterApi.getProtectWifiViewList(this, this);
	}

	@Override
	protected void bindListeners() {
		protectSwitch.setOnCheckedChangeListener(this);
    findViewById(R.id.btn_share).setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		// The switch follows the value stored in the session, not routerStatus. The texts below go
		// through Html.fromHtml, so the status strings may carry markup.
		protectSwitch.applyChecked(UserSession.getInstance().getMessageSwitch().isEnabled(), false);
		suggestText.setText(Html.fromHtml(routerStatus.getSuggestion()));
        // Each badge is shown or hidden from its own flag on every refresh, so a badge that no
        // longer applies is cleared.
        if(routerStatus.hasFcw1Badge()){
            fcw1Badge.show();
        }else{
            fcw1Badge.hide();
        }
		if(routerStatus.hasFcw2Badge()){
		    fcw2Badge.show();
		}else{
		    fcw2Badge.hide();
		}
		if(routerStatus.hasFcw3Badge()){
            fcw3Badge.show();
        }else{
            fcw3Badge.hide();
        }
		if(routerStatus.hasFcw4Badge()){
            fcw4Badge.show();
        }else{
            fcw4Badge.hide();
        }
		strageText.setText(Html.fromHtml(routerStatus.getStrategyText()));
        blockedText.setText(Html.fromHtml(routerStatus.getBlockedText()));
        crackAdminText.setText(Html.fromHtml(routerStatus.getCrackAdminText()));
        crackWifiText.setText(Html.fromHtml(routerStatus.getCrackWifiText()));
	}

	@Override
	public void onRequestStatus(ApiRequest request,
			ActivityTracker.ApiCallback.ResultCode status) {
	}

	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		switch (request.getAction()) {
		case API_MESSAGE_SWITCH_GET:
			if (response.isSuccess()) {
				UserSession.getInstance().handleResponse(request, response);
				// The session absorbs the response first and the switch is then set from the
				// session, so the two agree.
				protectSwitch.applyChecked(UserSession.getInstance()
						.getMessageSwitch().isEnabled(), false);
			}
			break;
		case API_MESSAGE_SWITCH_SET:
			if (response.isSuccess()) {
				// The switch already shows the user's choice, so success copies that choice into
				// the session; for example, switching on and getting success stores enabled =
				// true.
				UserSession.getInstance().getMessageSwitch().setEnabled(protectSwitch.isChecked());
				ToastUtil.show(this, "设置成功",
						Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
			} else {
				// The switch still shows the new position, so the session keeps the opposite
				// value, the state from before the toggle, and the switch is set back to it.
				UserSession.getInstance().getMessageSwitch().setEnabled(!protectSwitch.isChecked());
				protectSwitch.applyChecked(UserSession.getInstance().getMessageSwitch().isEnabled(), false);
				ToastUtil.show(this, response.getMessage(),
						Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			}
			break;
		case OPENAPI_NETWORK_BLOCKED_LIST_GET:
		  // The title count is read from BlacklistManager after the blocked list is parsed and
		  // updated; for example, 3 blocked devices shows the label followed by (3).
		  routerStatus.getBlockedList().parseResponse(request, response);
		  routerStatus.getBlockedList().update();
		  int size = BlacklistManager.getBlockedDevices().size();
      navigationView.setRightText("黑名单(" + size + ")");
			break;
		case API_PROTECTWIFI_GET_VIEWLIST:
			if(response.isSuccess()){
				// Only a successful view list is parsed. refreshView then redraws the switch,
				// suggestion, badges and texts from routerStatus.
				routerStatus.parseViewList(request, response);
				refreshView();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onApiFailure(ApiRequest request, Throwable error) {
		switch (request.getAction()) {
		// A failed set request rolls back the same way as an error response, but it shows a fixed
		// failure toast instead of the server's message.
		case API_MESSAGE_SWITCH_SET:
			UserSession.getInstance().getMessageSwitch().setEnabled(!protectSwitch
							.isChecked());
			protectSwitch.applyChecked(UserSession.getInstance().getMessageSwitch().isEnabled(), false);
			ToastUtil.show(this, "设置失败",
							Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestEnd(ApiRequest request) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle sends a set request carrying the NOTIFY_QUESTION_DIV type code as a string
		// and the new state. The reply returns as API_MESSAGE_SWITCH_SET above, and the session
		// changes only there.
		RouterApi.setMessageSwitch(this, this, String
						.valueOf(DeviceMessage.MessageNotifyType.NOTIFY_QUESTION_DIV.getCode()),
				isChecked);
	}
}
