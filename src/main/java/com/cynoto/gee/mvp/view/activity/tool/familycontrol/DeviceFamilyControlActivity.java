/*
 * Shows the family-control rules of one connected device and lets the user add, start, stop and
 * bulk-delete them. The device and router id arrive through the launch intent, and the presenter
 * is handed `rid` and the device MAC before it loads the router-wide MAC list and this device's
 * rule list. Results come back through the `notify...` and `show...` callbacks, which switch the
 * adapter between normal and edit mode. Edit mode is entered by long-pressing a rule and left
 * through the title's right button or Back. Animators slide the delete bar in and shrink the add
 * button, or reverse both, on each mode change.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.gee.mvp.contract.DeviceFamilyControlContract;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlPresenter;
import com.cynoto.gee.mvp.view.adapter.DeviceFamilyControlAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.adapter.superadapter.OnItemLongClickListener;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.ViewUtil;

import java.util.List;

public class DeviceFamilyControlActivity extends BaseActivity<DeviceFamilyControlPresenter> implements
		DeviceFamilyControlContract.View, DeviceFamilyControlAdapter.Listener, OnItemClickListener, OnItemLongClickListener,
		IPositiveButtonDialogListener {

	/**
	 * Activity-result request codes; the dialog request code below shares the value 1, but it
	 * travels through the dialog listener instead of `onActivityResult`, so the two do not
	 * collide.
	 */
	private final int FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE = 1;
	private final int FOR_RESULT_CODE_GOTO_ROUTER_FAMILY_CONTROL = 2;
	private static final int DIALOG_REQUEST_CODE_GOTO_ROUTER_FAMILY_CONTROL = 1;

	private DeviceFamilyControlAdapter adapter;

	private String rid;
	private String deviceMac;
	private ConnDevice device;
	private boolean isFromDeviceDetail;

	@Bind(R.id.sdv_device_icon) SimpleDraweeView sdvDeviceIcon;
	@Bind(R.id.tv_device_name) TextView tvDeviceName;
	@Bind(R.id.tv_device_conn_mode) TextView tvDeviceConnMode;
	@Bind(R.id.tv_device_conn_rssi) TextView tvDeviceConnRssi;
	@Bind(R.id.tv_device_conn_time_desc) TextView tvDeviceConnTimeDesc;

	@Bind(R.id.rv_family_control_rule_list_view) RecyclerView rvFamilyControlRuleListView;
	@Bind(R.id.ll_family_control_null) LinearLayout llFamilyControlNull;
	@Bind(R.id.iv_device_family_control_add) ImageView ivDeviceFamilyControlAdd;
	@Bind(R.id.rl_device_family_control_del) RelativeLayout rlDeviceFamilyControlDel;

	private static final String PARAM_RID = "PARAM_RID";
	private static final String PARAM_CONN_DEVICE = "PARAM_CONN_DEVICE";
	private static final String PARAM_IS_FROM_DEVICE_DETAIL = "PARAM_IS_FROM_DEVICE_DETAIL";

	/**
	 * The device is read back with `getSerializableExtra` and cast to `ConnDevice`, so it must go
	 * in as a Serializable extra.
	 */
	public static Intent getCallingIntent(Context context, String action, String rid, ConnDevice device, boolean isFromDeviceDetail) {
		Intent intent = new Intent(context, DeviceFamilyControlActivity.class);
		intent.putExtra(PARAM_RID, rid);
		intent.putExtra(PARAM_CONN_DEVICE, device);
		intent.putExtra(PARAM_IS_FROM_DEVICE_DETAIL, isFromDeviceDetail);
		intent.setAction(action);
		return intent;
	}

	@Override protected void initInject() {
		getActivityComponent().inject(this);
	}

	/**
	 * With no device extra, `deviceMac` stays null and `initPresetData` skips every presenter
	 * call; the flag defaults to false, which hides the connection details.
	 */
	@Override protected void initIntentData() {
		if (getIntent() != null) {
			Intent intent = getIntent();
			rid = intent.getStringExtra(PARAM_RID);
			device = (ConnDevice) intent.getSerializableExtra(PARAM_CONN_DEVICE);
			if (device != null) {
				deviceMac = device.getMac();
			}
			isFromDeviceDetail = intent.getBooleanExtra(PARAM_IS_FROM_DEVICE_DETAIL, false);
		}
	}

	@Override protected int loadViewLayout() {
		return R.layout.activity_device_family_control;
	}

	@Override protected void initViewData() {
		setTitle(R.string.conn_family_control_title);

		setDeviceBaseData2View();

		rvFamilyControlRuleListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// `initListener` registers click listeners on this adapter, so it depends on
		// `initViewData` having created it first.
		adapter = new DeviceFamilyControlAdapter(this, this);

		// 添加一个空的FooterView，作为列表底部留白
		View footerView = new View(this);
		footerView.setLayoutParams(new AbsListView.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.h_w_240)));
		adapter.addFooterView(footerView);

		rvFamilyControlRuleListView.setAdapter(adapter);

		initAnimator();
	}

	private ObjectAnimator delViewShowAnimation;
	private ObjectAnimator delViewHideAnimation;
	private ObjectAnimator addViewShowAnimationX;
	private ObjectAnimator addViewShowAnimationY;
	private AnimatorSet addViewShowAnimatorSet;
	private ObjectAnimator addViewHideAnimationX;
	private ObjectAnimator addViewHideAnimationY;
	private AnimatorSet addViewHideAnimatorSet;

	/**
	 * The slide distance is the delete bar's measured height read once here, so a later change in
	 * the bar's height is not reflected. The show animation moves it from 0 to minus that height,
	 * and the hide animation moves it back. The add button's X and Y scale animations run together
	 * for 200 ms in each direction.
	 */
	@Override public void initAnimator() {
		delViewShowAnimation = ObjectAnimator.ofFloat(rlDeviceFamilyControlDel, "translationY", 0, -ViewUtil.getViewMeasuredHeight
				(rlDeviceFamilyControlDel)).setDuration(200);
		delViewHideAnimation = ObjectAnimator.ofFloat(rlDeviceFamilyControlDel, "translationY", -ViewUtil
				.getViewMeasuredHeight(rlDeviceFamilyControlDel), 0).setDuration(200);
		addViewShowAnimationX = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleX", 0, 1);
		addViewShowAnimationY = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleY", 0, 1);
		addViewShowAnimatorSet = new AnimatorSet();
		addViewShowAnimatorSet.setDuration(200).play(addViewShowAnimationX).with(addViewShowAnimationY);
		addViewHideAnimationX = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleX", 1, 0);
		addViewHideAnimationY = ObjectAnimator.ofFloat(ivDeviceFamilyControlAdd, "scaleY", 1, 0);
		addViewHideAnimatorSet = new AnimatorSet();
		addViewHideAnimatorSet.setDuration(200).play(addViewHideAnimationX).with(addViewHideAnimationY);
	}

	@Override protected void initListener() {
		ivDeviceFamilyControlAdd.setOnClickListener(this);
		rlDeviceFamilyControlDel.setOnClickListener(this);

		adapter.setOnItemClickListener(this);
		adapter.setOnItemLongClickListener(this);
	}

	/**
	 * `initData` must come first so that the two fetches that follow use this router id and MAC.
	 */
	@Override protected void initPresetData() {
		if (device != null) {
			presenter.initData(rid, deviceMac);
			presenter.getFamilyControlAllDeviceMacList();
			presenter.getDeviceFamilyControlRuleList();
		}
	}

	/**
	 * Only the icon and name are filled unless the screen was opened from device detail. Otherwise
	 * the mode, signal and time views keep their layout defaults.
	 */
	@Override public void setDeviceBaseData2View() {
		if (device != null) {
			sdvDeviceIcon.setImageURI(DeviceIconUtil.getDeviceIconUri(device.getIcon()));

			String deviceName = device.getName();
			if (TextUtils.isEmpty(deviceName)) {
				deviceName = getString(R.string.unknow_device);
			}
			tvDeviceName.setText(deviceName);

			if (isFromDeviceDetail) {
				if (device.isOnline()) {
					tvDeviceName.setTextColor(getResources().getColor(R.color.text_color_black));

					String connMode;
					// The checks run in this order: guest, then smart connect, then AP, then star,
					// then the raw mode string. For example, a master device that is not ftlink,
					// with an AP type matching neither AP nor star and mode "WIRE", gets
					// `line_conn` because the comparison ignores case. A mode string other than
					// wire or usb is shown unchanged.
					if (!device.isMaster()) {
						connMode = getString(R.string.guest);
					} else {
						if (device.isFtlink() && !device.isAllowBind()) {
							connMode = getString(R.string.smart_connect_net);
						} else if (ConnDeviceModel.isFromApByConnApType(device.getConnApType())) {
							connMode = getString(R.string.conn_by_ap);
						} else if (ConnDeviceModel.isFromStarByConnApType(device.getConnApType())) {
							connMode = getString(R.string.conn_by_star);
						} else {
							connMode = device.getConnMode();
							if ("wire".equalsIgnoreCase(connMode)) {
								connMode = getString(R.string.line_conn);
							} else if ("usb".equalsIgnoreCase(connMode)) {
								connMode = getString(R.string.usb_conn);
							}
						}
					}
					tvDeviceConnMode.setText(connMode);

					// The signal strength is shown only for Wi-Fi connections; other modes hide
					// the RSSI view.
					if (ConnDeviceModel.isWiFiConnByConnMode(device.getConnMode())) {
						tvDeviceConnRssi.setText(String.format(getString(R.string.device_conn_rssi), device.getRssi()));
					} else {
						tvDeviceConnRssi.setVisibility(View.GONE);
					}

					String lastestOnlineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(this, device.getLastOnlineTime());
					// The time text turns pink only when the formatted description equals the
					// "just now" string exactly.
					if (getString(R.string.date_just_now).equals(lastestOnlineTime)) {
						tvDeviceConnTimeDesc.setTextColor(getResources().getColor(R.color.text_color_pink));
					} else {
						tvDeviceConnTimeDesc.setTextColor(getResources().getColor(R.color.text_color_9e9e9e));
					}
					tvDeviceConnTimeDesc.setText(lastestOnlineTime);
				} else {
					tvDeviceName.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
					tvDeviceConnMode.setVisibility(View.GONE);
					tvDeviceConnRssi.setVisibility(View.GONE);

					String lastestOfflineTime = MyDateUtil.getHomeDeviceLinkTimeDescNew(this, device.getLastOfflineTime());
					tvDeviceConnTimeDesc.setTextColor(getResources().getColor(R.color.text_color_bdbdbd));
					tvDeviceConnTimeDesc.setText(String.format(getString(R.string.conn_offline_postfix), lastestOfflineTime));
				}
			}
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_device_family_control_add:
				// Adding is ignored in edit mode, and also when the presenter's limit check fails.
				// Null is passed as the first navigation argument, and code 1 makes a successful
				// add reload the rules.
				if (!adapter.isPageStatusEdit() && presenter.checkIsCanAddRule()) {
					Navigator.jump2AddDeviceFamilyControlRule4Result(this, null, rid, deviceMac,
							FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE);
				}
				break;
			case R.id.rl_device_family_control_del:
				presenter.delSelectedFamilyControlRuleList();
				break;
			default:
				break;
		}
	}

	/**
	 * An empty or null list forces normal mode whatever is requested. For example, a request for
	 * edit mode with zero rules shows the empty view, a blank right text and the normal title. A
	 * request for edit mode with three rules shows "cancel" on the right and the edit title.
	 */
	@Override public void notifyGettedDeviceFamilyControlRuleList(boolean isPageStatusEdit, List<FamilyControlRule> ruleList) {
		boolean isRuleListNull = ruleList == null || ruleList.size() == 0;
		llFamilyControlNull.setVisibility(isRuleListNull ? View.VISIBLE : View.GONE);
		adapter.notifyPageStatusChanged(isRuleListNull ? false : (isPageStatusEdit ? true : false), ruleList);
		setTitleRightText(isRuleListNull ? "" : (isPageStatusEdit ? getString(R.string.cancel) : ""));
		setTitle(isRuleListNull ? R.string.conn_family_control_title : (isPageStatusEdit ? R.string.conn_family_control_edit_title :
				R.string.conn_family_control_title));
	}

	@Override public void notifyDelSelectedFamilyControlRuleListNull() {
		showErrorMsg(R.string.conn_family_control_del_rule_list_null);
	}

	@Override public void notifyDelSelectedFamilyControlRuleListSuccess() {
		showSuccessMsg(R.string.conn_family_control_del_rule_list_success);

		// Only when the adapter is still in edit mode are the delete bar slid away and the add
		// button grown back.
		if (adapter.isPageStatusEdit()) {
			delViewHideAnimation.start();
			addViewShowAnimatorSet.start();
		}
	}

	@Override public void notifyCheckIsCanAddRuleFail() {
		showErrorMsg(R.string.conn_family_control_check_limit_fail);
	}

	/**
	 * Request code -1 matches no case in `onPositiveButtonClicked`, so its button only closes the
	 * dialog.
	 */
	@Override public void showAddFamilyControlRule2DeviceLimitDialog() {
		SimpleDialogFragment.createBuilder(this).setTitle(R.string.conn_family_control_check_limit_rule_size_title).setMessage(R
				.string.conn_family_control_check_limit_rule_size_content).setPositiveButtonText(R.string.i_know)
				.setRequestCode(-1).showAllowingStateLoss();
	}

	@Override public void showAddFamilyControlRule2RouterLimitDialog() {
		SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(this).setTitle(R.string.conn_family_control_check_limit_mac_size_title)
				.setMessage(R.string.conn_family_control_check_limit_mac_size_content);
		// Only from device detail does the positive button lead to the router-wide family-control
		// screen, through the dialog request code. Otherwise the dialog is informational with code
		// -1.
		if (isFromDeviceDetail) {
			builder.setNegativeButtonText(R.string.cancel).setPositiveButtonText(R.string.del_go).setRequestCode
					(DIALOG_REQUEST_CODE_GOTO_ROUTER_FAMILY_CONTROL);
		} else {
			builder.setPositiveButtonText(R.string.i_know).setRequestCode(-1);
		}
		builder.showAllowingStateLoss();
	}

	/**
	 * These adapter callbacks pass the router id, MAC and rule id straight to the presenter.
	 */
	@Override public void onStartRule(String rid, String deviceMac, String ruleId) {
		presenter.startFamilyControlRule(rid, deviceMac, ruleId);
	}

	@Override public void onStopRule(String rid, String deviceMac, String ruleId) {
		presenter.stopFamilyControlRule(rid, deviceMac, ruleId);
	}

	/**
	 * In normal mode a tap does nothing here; in edit mode it flips the rule's selection and
	 * redraws that row only.
	 */
	@Override public void onItemClick(View itemView, int viewType, int position) {
		if (adapter.isPageStatusEdit()) {
			FamilyControlRule familyControlRule = adapter.getItem(position);
			if (familyControlRule != null) {
				familyControlRule.setSelected(!familyControlRule.isSelected());
				adapter.notifyItemChanged(position);
			}
		}
	}

	@Override public void onItemLongClick(View itemView, int viewType, int position) {
		// The list is rebuilt in edit mode before the pressed rule is toggled. That way the
		// long-pressed row starts the edit session flipped from its previous selection state.
		if (!adapter.isPageStatusEdit()) {
			notifyGettedDeviceFamilyControlRuleList(true, presenter.getRuleListData());
			delViewShowAnimation.start();
			addViewHideAnimatorSet.start();

			FamilyControlRule familyControlRule = adapter.getItem(position);
			if (familyControlRule != null) {
				familyControlRule.setSelected(!familyControlRule.isSelected());
				adapter.notifyItemChanged(position);
			}
		}
	}

	/**
	 * The right button shows "cancel" only in edit mode, so this callback leaves edit mode and
	 * reverses both animations.
	 */
	@Override public void onClickRightBtn() {
		if (adapter.isPageStatusEdit()) {
			notifyGettedDeviceFamilyControlRuleList(false, presenter.getRuleListData());
			delViewHideAnimation.start();
			addViewShowAnimatorSet.start();
		}
	}

	@Override public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_GOTO_ROUTER_FAMILY_CONTROL:
				Navigator.jump2FamilyControl4Result(this, null, rid, FOR_RESULT_CODE_GOTO_ROUTER_FAMILY_CONTROL);
				break;
			default:
				break;
		}
	}

	/**
	 * A successful add reloads this device's rules. A return from the router screen reloads the
	 * router-wide MAC list, which the add limit check uses.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE:
				if (resultCode == RESULT_OK) {
					presenter.getDeviceFamilyControlRuleList();
				}
				break;
			case FOR_RESULT_CODE_GOTO_ROUTER_FAMILY_CONTROL:
				if (resultCode == RESULT_OK) {
					presenter.getFamilyControlAllDeviceMacList();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Back first leaves edit mode; only from normal mode does it close the screen, always with
	 * `RESULT_OK`.
	 */
	@Override public void onBackPressed() {
		if (adapter.isPageStatusEdit()) {
			onClickRightBtn();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}
}
