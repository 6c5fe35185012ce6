/*
 * Shows the detail screen for one device connected to a router, built from a ConnDevice and a MAC
 * list passed in the Intent. initLocalData fills the title, header and star/AP section, and hands
 * the router id and MACs to ConnDeviceDetailPresenter. initBaseProperty then asks the presenter
 * for traffic, smart QoS, notify type and blacklist data, and the presenter answers through the
 * ConnDeviceDetailView callbacks that write into the cells. Dialogs share integer request codes,
 * and their results come back through onPositiveButtonClicked, onListItemSelected and onBuildDown.
 * Traffic polling is started in initBaseProperty, paused and resumed with the activity, and killed
 * in onDestroy.
 */
package com.cynoto.ui.conn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.gee.mvp.view.widget.CountDownView;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.mvp.presenter.v1.conn.ConnDeviceDetailPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.conn.ConnDeviceDetailView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AppUtil;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.VersionUtil;
import com.cynoto.gee.mvp.view.widget.ConnDeviceDetailHeaderView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;
import com.cynoto.gee.mvp.view.widget.DeviceNamePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for the name picker, list dialogs, positive
 * dialog buttons and dialog build completion, so every dialog result in this class lands in one of
 * its callbacks.
 */
@Deprecated
public class ConnDeviceDetailActivity extends BaseActivity<ConnDeviceDetailPresenter> implements ConnDeviceDetailView,
		DeviceNamePicker.ConfirmLister, IListDialogListener,
		IPositiveButtonDialogListener, IBuilderListener {

	/**
	 * Intent extra keys written by getCallingIntent and read back in initLocalData.
	 */
	public static final String PARAM_CONN_DEVICE_MAC_LIST = "PARAM_CONN_DEVICE_MAC_LIST";
	public static final String PARAM_CONN_DEVICE = "PARAM_CONN_DEVICE";
	public static final String PARAM_IS_FROM_MSG = "PARAM_IS_FROM_MSG";
	public static final String PARAM_MSG_RID = "PARAM_MSG_RID";

	/**
	 * Views of the star/AP section, which only checkStarAp and notifyCanSetAp make visible or
	 * relabel.
	 */
	private SubtitleCell mStcApStarTitle;
	private TextView mTvReboot;
	private TextView mTvCanSetAp;

	/**
	 * Cells bound in initView; their right-hand descriptions are filled later by presenter
	 * callbacks.
	 */
	private ConnDeviceDetailHeaderView mHeaderView;
	private ItemCellView mIcvRealTimeTraffic;
	private ItemCellView mIcvQos;
	private ItemCellView mIcvAllowLink;
	private ItemCellView mIcvOnlineNotify;
	private ItemCellView mIcvLinkReport;
	private ItemCellView mIcvDeviceInfo;
	private ItemCellView mIcvStarQuality;
	private ItemCellView mIcvApStarLinkDevice;
	private ItemCellView mIcvApStarUnbind;
	private ItemCellView mIcvChange2ap;
	private RelativeLayout mRlRebootLayout;

	private DeviceNamePicker namePicker;

	/**
	 * Deserialized from the Intent in initLocalData; when it is null, initLocalData skips all
	 * setup. notifyRenameSuccess renames it in place.
	 */
	private ConnDevice device;
	/**
	 * Used only to count how many connected devices sit below a repeater or AP in checkStarAp.
	 */
	private List<String> connDeviceMacList;
	/**
	 * When opened from a message with a non-empty msgRid, that rid replaces the current router id
	 * for presenter setup and for the link report.
	 */
	private boolean isFromMsg;
	private String msgRid;
	/**
	 * Holds the name between onConfirmed and notifyRenameSuccess, because the success callback
	 * carries no name.
	 */
	private String newName;

	private CountDownView setApCountDown;
	
	/**
	 * Stays 0 until initLocalData picks a colour from the device's online state;
	 * statusBarTintColor returns it.
	 */
	private int titleBgColorResId = 0;

	@Override
	protected int statusBarTintColor() {
		return titleBgColorResId;
	}

	/**
	 * Packs the MAC list, the device, the message flag and the rid into extras under the PARAM_
	 * keys; the device goes in as a Serializable, since initLocalData reads it back with
	 * getSerializableExtra.
	 */
	public static Intent getCallingIntent(Context context, String action,
			ArrayList<String> connDeviceMacList, ConnDevice devive,
			boolean isFromMsg, String mMsgRid) {
		Intent intent = new Intent(context, ConnDeviceDetailActivity.class);
		intent.putStringArrayListExtra(PARAM_CONN_DEVICE_MAC_LIST,
				connDeviceMacList);
		intent.putExtra(PARAM_CONN_DEVICE, devive);
		intent.putExtra(PARAM_IS_FROM_MSG, isFromMsg);
		intent.putExtra(PARAM_MSG_RID, mMsgRid);
		intent.setAction(action);
		return intent;
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_conn_device_detail__;
	}

	@Override
	protected void initPresenter() {
		presenter = new ConnDeviceDetailPresenter(this);
	}

	/**
	 * The allow-link switch starts checked, so the device shows as allowed until the presenter
	 * calls setAllowLinkState; namePicker is created here, but its confirm listener is only set in
	 * initListener.
	 */
	@Override
	protected void initView() {
		titleBar.setRightBtnText(R.string.device_rename);
		titleBar.setRightBtnVisible();
		mTvCanSetAp = (TextView) findViewById(R.id.tv_can_set_ap);
		mHeaderView = (ConnDeviceDetailHeaderView) findViewById(R.id.header_view);
		mIcvRealTimeTraffic = (ItemCellView) findViewById(R.id.icv_real_time_traffic);
		mIcvQos = (ItemCellView) findViewById(R.id.icv_qos);
		mIcvAllowLink = (ItemCellView) findViewById(R.id.icv_allow_link);
		mIcvAllowLink.setChecked(true);
		mIcvOnlineNotify = (ItemCellView) findViewById(R.id.icv_online_notify);
		mIcvLinkReport = (ItemCellView) findViewById(R.id.icv_link_report);
		mIcvDeviceInfo = (ItemCellView) findViewById(R.id.icv_device_info);

		namePicker = new DeviceNamePicker(this);

		mStcApStarTitle = (SubtitleCell) findViewById(R.id.stc_ap_star_title);
		mIcvStarQuality = (ItemCellView) findViewById(R.id.icv_star_quality);

		mIcvApStarLinkDevice = (ItemCellView) findViewById(R.id.icv_ap_star_link_device);
		mIcvApStarUnbind = (ItemCellView) findViewById(R.id.icv_ap_star_unbind);

		mRlRebootLayout = (RelativeLayout) findViewById(R.id.rl_reboot_layout);
		mTvReboot = (TextView) findViewById(R.id.tv_reboot);

		mIcvChange2ap = (ItemCellView) findViewById(R.id.icv_ap_star_bind);
	}

	@Override
	protected void initLocalData() {
		if (getIntent() != null) {
			connDeviceMacList = getIntent().getStringArrayListExtra(
					PARAM_CONN_DEVICE_MAC_LIST);
			device = (ConnDevice) getIntent().getSerializableExtra(
					PARAM_CONN_DEVICE);
			isFromMsg = getIntent().getBooleanExtra(PARAM_IS_FROM_MSG, false);
			msgRid = getIntent().getStringExtra(PARAM_MSG_RID);

			if (device != null) {
				// AP devices get their name wrapped in the conn_ap_title format string; all other
				// types show the bare name.
				if (DeviceModel.isApByConnType(device.getConnType())) {
					setTitle(String.format(getString(R.string.conn_ap_title),
							device.getName()));
				} else {
					setTitle(device.getName());
				}				
				mIcvDeviceInfo.setRightDesc(device.getMac().toUpperCase());
				// Online devices get the default bar colour and offline ones yellow; the colour
				// must be set before initTitleBarStatus so the status bar tint matches.
				if (device.isOnline()) {
					titleBgColorResId = R.color.bg_nav_default;
				} else {
					titleBgColorResId = R.color.bg_nav_yellow;
				}
				titleBar.setRootLayoutBgColor( titleBgColorResId );
				this.initTitleBarStatus();
				
				mHeaderView.setData(device);

				// From a message, the presenter gets the rid and an empty base MAC; otherwise it
				// gets the current router id plus the AP base MAC, or "" when MacUtil treats that
				// MAC as empty.
				if (isFromMsg && !TextUtils.isEmpty(msgRid)) {
					presenter.initData(msgRid, device.getMac(), "");
				} else {
					presenter.initData(RouterManager.getCurrentRouterId(),
							device.getMac(),
							MacUtil.isMacEmpty(device.getApBaseMac()) ? ""
									: device.getApBaseMac());
				}

				checkStarAp(device, connDeviceMacList);
				
				// The QoS cell appears only when the router ROM is above the given version and the
				// device is the master; otherwise it is removed from layout.
				if (RomVersionUtil.isCurrentRomVersionAboveLimit("0.0.0.9017") && device.isMaster()) {
					mIcvQos.setVisibility(View.VISIBLE);
				} else {
					mIcvQos.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Repeaters that are online get a star-quality section whose unbind opens the repeater unbind
	 * dialog. Online APs that are not allowed to bind get either the smart-connect variant
	 * (ftlink) or the plain AP variant. Every other device leaves the section as the layout
	 * defines it. The reboot row is hidden in both branches that show a section.
	 */
	private void checkStarAp(final ConnDevice device,
			List<String> connDeviceMacList) {
		if (device != null) {
			if (DeviceModel.isRptByConnType(device.getConnType())
					&& device.isOnline()) {
				mStcApStarTitle.setSubtitle(R.string.conn_star_status_title);
				mStcApStarTitle.setVisibility(View.VISIBLE);
				TextView rightDescView = mIcvStarQuality.getRightDescView();
				// The quality row is shown only when the cell actually has a right-description
				// view; an rssi of 70, for example, is shown as "70%".
				if (rightDescView != null) {
					mIcvStarQuality.setRightDesc(device.getRssi() + "%");
					mIcvStarQuality.setVisibility(View.VISIBLE);
				}
				// The count comes from DeviceModel.getConnDeviceCountBelowStarAp over the MAC list
				// passed in the Intent, inserted into conn_d_ap_count_postfix.
				mIcvApStarLinkDevice
						.setRightDesc(String.format(
								getString(R.string.conn_d_ap_count_postfix),
								DeviceModel.getConnDeviceCountBelowStarAp(
										device.getMac(), connDeviceMacList)));
				mIcvApStarLinkDevice.setVisibility(View.VISIBLE);
				mIcvApStarUnbind.setVisibility(View.VISIBLE);
				// A view keeps a single click listener, and initListener also assigns one to this
				// cell, so whichever of the two runs last handles the tap.
				mIcvApStarUnbind.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showUnbindDialog(DIALOG_REQUEST_CODE_UNBIND_RPT);
					}
				});
				mRlRebootLayout.setVisibility(View.GONE);
			} else if (DeviceModel.isApByConnType(device.getConnType())
					&& !device.isAllowBind() && device.isOnline()) {
				if (device.isFtlink()) {
					mStcApStarTitle
							.setSubtitle(R.string.conn_ap_smart_connect_net_status);
					mStcApStarTitle.setVisibility(View.VISIBLE);
					TextView rightDescView = mIcvStarQuality
							.getRightDescView();
					if (rightDescView != null) {
						mIcvStarQuality.setRightDesc(device.getRssi() + "%");
						mIcvStarQuality.setVisibility(View.VISIBLE);
					}
					mIcvApStarLinkDevice
							.setRightDesc(String.format(
									getString(R.string.conn_d_ap_count_postfix),
									DeviceModel.getConnDeviceCountBelowStarAp(
											device.getMac(), connDeviceMacList)));
					mIcvApStarLinkDevice.setVisibility(View.VISIBLE);
					mIcvApStarUnbind.setVisibility(View.VISIBLE);
					mIcvApStarUnbind.setTitleValue(R.string.conn_ap_smart_connect_net_unbind);
				} else {
					// The plain AP variant shows the current router MAC in the subtitle and has no
					// quality row.
					mStcApStarTitle.setSubtitle(R.string.conn_ap_status_title);
					mStcApStarTitle.setRightDescText(String.format(
							getString(R.string.conn_ap_upload_router_infos),
							RouterManager.getCurrentRouterMac()));
					mStcApStarTitle.setVisibility(View.VISIBLE);
					mIcvApStarLinkDevice
							.setRightDesc(String.format(
									getString(R.string.conn_d_ap_count_postfix),
									DeviceModel.getConnDeviceCountBelowStarAp(
											device.getMac(), connDeviceMacList)));
					mIcvApStarLinkDevice.setVisibility(View.VISIBLE);
					mIcvApStarUnbind.setVisibility(View.VISIBLE);
				}
				mIcvApStarUnbind.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only when both the AP firmware and the router ROM are above 1.2.6 does
						// the tap open the disconnect screen; otherwise the unbind dialog's
						// confirm ends in presenter.unbindAp.
						if (VersionUtil.isVersionAAboveLimitB(
								device.getApVersion(), "1.2.6")
								&& RouterManager.getCurrentRouter()
										.isRomMoreThan("1.2.6")) {
							Navigator.startDisconnectApFromRouter(
									ConnDeviceDetailActivity.this,
									"ap_disconnect_by_mainr",
									device.getMac(),
									device.getApBaseMac());
						} else {
							showUnbindDialog(DIALOG_REQUEST_CODE_UNBIND_AP);
						}												
					}
				});
				
				mRlRebootLayout.setVisibility(View.GONE);				
			}
		}
	}

	/**
	 * Returns true when a MAC of this device matches a router known to RouterManager, and false
	 * for a null device. If the AP base MAC is set, only that MAC is tried, with colons removed
	 * and upper-cased. Otherwise the device MAC is tried, then its MacUtil.processMac form,
	 * normalised the same way.
	 */
	private boolean checkDeviceBelonging() {
		if (device != null) {
			if (!MacUtil.isMacEmpty(device.getApBaseMac())) {
				String upperMac = MacUtil.getNoColonMac(device.getApBaseMac())
						.toUpperCase();
				if (RouterManager.sharedInstance().getRouterByMac(upperMac) != null) {
					return true;
				} else {
					return false;
				}
			} else {
				String upperMac = MacUtil.getNoColonMac(device.getMac())
						.toUpperCase();
				if (RouterManager.sharedInstance().getRouterByMac(upperMac) != null) {
					return true;
				}
				String processedMac = MacUtil.processMac(upperMac)
						.toUpperCase();
				String processedUpperMac = MacUtil
						.getNoColonMac(processedMac);
				if (RouterManager.sharedInstance().getRouterByMac(processedUpperMac) != null) {
					return true;
				} 
				return false;
			}
		}

		return false;
	}

	/**
	 * Cells with a plain click use this activity as listener, and onClick dispatches on the view
	 * id.
	 */
	@Override
	protected void initListener() {
		mTvCanSetAp.setOnClickListener(this);

		setAllowLinkListener();
		mIcvQos.setOnClickListener(this);
		mIcvLinkReport.setOnClickListener(this);
		mIcvDeviceInfo.setOnClickListener(this);

		namePicker.setConfirmLister(this);

		mIcvOnlineNotify.setOnClickListener(this);

		mIcvChange2ap.setOnClickListener(this);
		mIcvApStarUnbind.setOnClickListener(this);		
	}

	/**
	 * Turning the switch on removes the device from the blacklist. Turning it off adds it, except
	 * for wired devices, which get an error tip and go through notifyAdd2BlacklistState(false) so
	 * the switch returns to checked.
	 */
	private void setAllowLinkListener() {
		mIcvAllowLink
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(boolean isChecked) {
						if (isChecked) {
							((ConnDeviceDetailPresenter) presenter)
									.removeBlacklistByMac();
						} else {

							if (ConnDeviceModel.isConnModeWire(device
									.getConnMode())) {
								showErrorTip(R.string.cannot_add_wire_device_2_blacklist);
								notifyAdd2BlacklistState(false);
							} else {
								((ConnDeviceDetailPresenter) presenter)
										.addMac2Blacklist();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icv_qos:
		    // Navigates only when the presenter holds this device's smart QoS data and smart QoS
		    // is running. Otherwise a dialog offers to open smart QoS, and its confirm is handled
		    // under DIALOG_REQUEST_CODE_SMART_QOS_START.
		    if (presenter.getDeviceSmartQos() != null && presenter.getDeviceSmartQos().getSmartQos().isRunning()) {
    			// The returned result comes back under FOR_RESULT_CODE_SET_DEVICE_SMART_QOS, and
    			// on RESULT_OK the status is fetched again.
    			Navigator.jump2ConnDeviceSmartQosForResult(
    					this,
    					"",
    					presenter.getDeviceSmartQos().setDeviceName(device.getName())
    					        .setDeviceMac(device.getMac()),                      
    					FOR_RESULT_CODE_SET_DEVICE_SMART_QOS);
		    } else {
		        showSmartQosNotRunningDialog();
		    }
			
			break;
		case R.id.icv_online_notify:   
		    showChoiceNotifyTypeDialog();
			break;
		case R.id.icv_link_report:
			// Chooses the router id the same way initLocalData does: the message rid when present,
			// else the current router.
			if (isFromMsg && !TextUtils.isEmpty(msgRid)) {
				Navigator.jump2ConnDeviceLinkReport(this, "",
						msgRid, device);
			} else {
				Navigator.jump2ConnDeviceLinkReport(this, "",
						RouterManager.getCurrentRouterId(), device);
			}
			break;
		case R.id.icv_device_info:
			Navigator.jump2ConnDeviceInfo(this, "",
					device, isFromMsg);
			break;	
		case R.id.icv_ap_star_bind:
			// When both the AP firmware and the router ROM are above 1.2.6, a confirm dialog leads
			// to presenter.bindAp. Otherwise the AP pattern screen opens, and its RESULT_OK closes
			// this screen.
			if (VersionUtil.isVersionAAboveLimitB(
					device.getApVersion(), "1.2.6")
					&& RouterManager.getCurrentRouter()
							.isRomMoreThan("1.2.6")) {
				showBindApDialog(DIALOG_REQUEST_CODE_BIND_AP);		
			} else {
				Navigator.setApPattern(this, "", device.getMac(), FOR_RESULT_CODE_SET_AP, false);
			}
			break;
		}
	}

	/**
	 * Tapping the title bar's right button, set to the rename label in initView, opens the name
	 * picker.
	 */
	@Override
	public void onClickRightBtn() {
		// 重命名按钮
		showRenameDialog();
	}

	/**
	 * Presenter callbacks that only write text into the matching cell, either as a string or as a
	 * resource id.
	 */
	@Override
	public void setDeviceSmartQosDesc(String desc) {
		mIcvQos.setRightDesc(desc);
	}

	@Override
	public void setDeviceSmartQosDesc(int descResId) {
		mIcvQos.setRightDesc(descResId);
	}

	@Override
	public void setDeviceNotifyTypeDesc(String desc) {
		mIcvOnlineNotify.setRightDesc(desc);
	}

	@Override
	public void refreshDeviceRealTimeTrafficDesc(String desc) {
		mIcvRealTimeTraffic.setRightDesc(desc);
	}

	/**
	 * Total up/down traffic is shown on the link report cell, not on a cell of its own.
	 */
	@Override
	public void refreshDeviceTotalUpDownTrafficDesc(String desc) {
		mIcvLinkReport.setRightDesc(desc);
	}

	@Override
	public void setAllowLinkState(boolean isAllowLink) {
		mIcvAllowLink.setChecked(isAllowLink);
	}

	/**
	 * On success the device is now blacklisted, so the screen closes. On failure the switch is put
	 * back to checked, because the user's uncheck did not take effect.
	 */
	@Override
	public void notifyAdd2BlacklistState(boolean isSuccess) {
		if (isSuccess) {
			// 成功加入黑名单
			showSuccessTip(R.string.add_2_blacklist_success);
			// 加入成功后，该设备成为了黑名单设备，不应当做普通的连接设备出现
			finish();
		} else {
			mIcvAllowLink.setChecked(true);
		}
	}

	/**
	 * The mirror of notifyAdd2BlacklistState: on failure the switch is put back to unchecked.
	 */
	@Override
	public void notifyRemoveBlacklistByMacState(boolean isSuccess) {
		if (isSuccess) {
			// 成功移出黑名单
			showSuccessTip(R.string.recover_black_success);
			finish();
		} else {
			mIcvAllowLink.setChecked(false);
		}
	}

	/**
	 * Uses the name saved in onConfirmed; if it is empty nothing changes. Otherwise the title is
	 * rebuilt with the same AP format rule as initLocalData.
	 */
	@Override
	public void notifyRenameSuccess() {
		if (!TextUtils.isEmpty(newName)) {
			device.setName(newName);
			if ( DeviceModel.isApByConnType(device.getConnType())) {
				setTitle(String.format(getString(R.string.conn_ap_title),
						device.getName()));
			} else {
				setTitle(device.getName());
			}
		}
	}

	/**
	 * The answer to presenter.checkBindWechat from onListItemSelected. A bound account sets the
	 * WeChat notify type directly; an unbound one gets a dialog whose confirm copies an id to the
	 * clipboard.
	 */
	@Override
	public void notifyIsBindedWechat(boolean isBindedWechat) {
		if (isBindedWechat) {
			presenter.setDeviceStateNotifyType(NotifyType.TYPE_WECHAT.getType());
		} else {
			showBindWechatDialog();
		}
	}

	/**
	 * A device of router, repeater or AP type that is allowed to bind gets the change-to-AP cell,
	 * with unbind hidden. An AP that is not allowed to bind loses that cell and shows unbind only
	 * when the flag is true. The calls in initBaseProperty only pass devices allowed to bind, so
	 * there the first branch runs and the flag makes no difference.
	 */
	@Override
	public void notifyCanSetAp(boolean isUpThan13) {
		if (isCanBeAp(device.getConnType()) && device.isAllowBind()) {
			mIcvChange2ap.setVisibility(View.VISIBLE);
			mIcvApStarUnbind.setVisibility(View.GONE);
			mStcApStarTitle.setSubtitle(R.string.conn_ap_status_title1);
			mStcApStarTitle.setRightDescText(String.format(
					getString(R.string.conn_ap_upload_router_infos),
					RouterManager.getCurrentRouterMac()));
			mStcApStarTitle.setVisibility(View.VISIBLE);
		} else if (DeviceModel.isApByConnType(device.getConnType())
				&& !device.isAllowBind()) {
			mIcvChange2ap.setVisibility(View.GONE);
			if (isUpThan13) {
				mIcvApStarUnbind.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void notifyCanSetAp() {
		mTvCanSetAp.setVisibility(View.VISIBLE);
	}

	@Override
	public void notifyResetRouterToApFail() {
	}

	/**
	 * Router-to-AP reset succeeded; a countdown dialog follows, and onBuildDown wires its timer.
	 */
	@Override
	public void notifyResetRouterToApSucess() {
		showBindSucessDialog();
	}
	
	/**
	 * FOR_RESULT_ codes and DIALOG_REQUEST_CODE_ values reuse the numbers 1 to 3, but they arrive
	 * through different callbacks and are never compared with each other.
	 */
	private final int FOR_RESULT_CODE_SET_DEVICE_SMART_QOS = 1;
	private final int FOR_RESULT_CODE_SET_SMART_QOS = 2;
	private final int FOR_RESULT_CODE_SET_AP = 3;
	private final int DIALOG_REQUEST_CODE_SET_ONLINE_NOTIFY = 1;
	private final int DIALOG_REQUEST_CODE_BIND_WECHAT = 2;
	private final int DIALOG_REQUEST_CODE_SMART_QOS_START = 3;
	private final int DIALOG_REQUEST_CODE_UNBIND_RPT = 4;
	private final int DIALOG_REQUEST_CODE_UNBIND_AP = 5;
	private final int DIALOG_REQUEST_CODE_REBOOT_AP_OR_RPT = 6;
	private final int DIALOG_REQUEST_CODE_BIND_AP = 7;
	private final int DIALOG_REQUEST_CODE_SHOW_DISSCOUNT = 8;
	/**
	 * 1000 * 60 * 5 = 300000 ms, the five-minute countdown shown after a successful AP bind.
	 */
	private final int LEFT_TIME = 1000 * 60 * 5;
	
	
	/**
	 * Snapshot of the notify type taken when the list dialog opens; onListItemSelected compares
	 * the chosen item against it.
	 */
	private NotifyType mDialogCurrentType;
	
	/**
	 * The dialog cannot be cancelled, so it stays until the countdown started in onBuildDown
	 * finishes and closes the screen.
	 */
	private void showBindSucessDialog() {
		SimpleDialogFragment.createBuilder(this).
		setCustomView(R.layout.dialog_discount_time_view)
		.setRequestCode(DIALOG_REQUEST_CODE_SHOW_DISSCOUNT)
		.setCancelable(false).show();
	}

	/**
	 * Reads the device set in initLocalData. Online devices seen today get live polling; others
	 * only get total traffic for their connection date. The change-to-AP offer is shown only for
	 * wired router, repeater or AP devices that belong to a known router, are online and are
	 * allowed to bind. The version check only changes the flag passed to notifyCanSetAp.
	 */
	@Override
	protected void initBaseProperty() {
		if (device != null && device.isBelongToday() && device.isOnline()) {
			presenter.startPolling();
		} else {
			presenter.getDeviceTotalTraffic(device.getConnDate());
		}

		presenter.getSmartQosStatus();
		presenter.getDeviceStateNotifyType();
		presenter.getBlackList();		
		if (device != null && isCanBeAp( device.getConnType() ) 
				&& ConnDeviceModel.isConnModeWire(device.getConnMode() ) 
				&& checkDeviceBelonging()
				&& device.isOnline()) {		
			if (VersionUtil.isVersionAAboveLimitB(
					device.getApVersion(), "1.2.6")
					&& RouterManager.getCurrentRouter()
							.isRomMoreThan("1.2.6")) {
				if ( device.isAllowBind() ) {
					notifyCanSetAp(true);
				}
			} else {
				if (device.isAllowBind() ) {
					notifyCanSetAp(false);
				}
			}
		}			
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Polling stops while the screen is not visible; onResume restarts it only under the same
		// today-and-online condition used to start it.
		presenter.pausePolling();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (device != null && device.isBelongToday() && device.isOnline()) {
			presenter.resumePolling();
		}
	}

	@Override
	protected void onDestroy() {
		// presenter may be null if destruction happens before initPresenter ran, so the kill is
		// guarded.
		if (presenter != null) {
			presenter.killPolling();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case FOR_RESULT_CODE_SET_DEVICE_SMART_QOS:
			// ConnDevice智能QOS是否返回了更新信息
			if (resultCode == Activity.RESULT_OK) {
				presenter.getSmartQosStatus();
			}
			break;
		case FOR_RESULT_CODE_SET_SMART_QOS:
			// 智能QOS页面返回，如果开启了智能QOS，该设备ConnDevice的智能QOS就更新一下
			if (resultCode == Activity.RESULT_OK) {
				presenter.getSmartQosStatus();
			}
			break;	
		// The AP set-up screen reporting OK means this device's role changed, so this screen
		// closes.
		case FOR_RESULT_CODE_SET_AP:
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	private void showRenameDialog() {
		if (device != null) {
			// Nothing happens without a device; the picker is seeded with the current name and
			// reports back through onConfirmed.
			namePicker.show(device.getName());
		}
	}
	
	/**
	 * The repeater and AP unbind dialogs share title and text; only the request code decides
	 * whether the confirm calls unbindRpt or unbindAp.
	 */
	private void showUnbindDialog(int requestCode) {
		SimpleDialogFragment.createBuilder(this).
				setTitle(R.string.conn_unbind_title).
				setMessage(R.string.conn_unbind_msg).
				setPositiveButtonText(R.string.conn_unbind_submit).
				setNegativeButtonText(R.string.cancel).
				setRequestCode(requestCode).show();
	}
	
	/**
	 * The title is passed in as a resource id; confirming calls presenter.rebootApOrRpt.
	 */
	private void showRebootDialog(int msgResId) {
		SimpleDialogFragment.createBuilder(this).
			setTitle(msgResId).
			setPositiveButtonText(R.string.confirm).
			setNegativeButtonText(R.string.cancel).
			setRequestCode(DIALOG_REQUEST_CODE_REBOOT_AP_OR_RPT).
			show();
	}

	public void showBindApDialog(int requestCode) {
		// The dialog title embeds the current router MAC; confirming calls presenter.bindAp
		// through DIALOG_REQUEST_CODE_BIND_AP.
		String title = String.format(
				getResources().getString(R.string.conn_router_bind_notice_head),
				RouterManager.getCurrentRouterMac());
		SimpleDialogFragment
				.createBuilder(this)
				.setTitle(title)
				.setCustomView(R.layout.dialog_change_router_2_ap)
				.setPositiveButtonText(R.string.conn_router_bind_submit)
				.setNegativeButtonText(R.string.conn_router_bind_cancel)
				.setRequestCode(requestCode).show();
	}
	
	private void showChoiceNotifyTypeDialog() {
		mDialogCurrentType = presenter.getCurrentNotifyType();
		// No dialog opens until the presenter has loaded the notify types; the preselected row is
		// the index of the type captured just above.
		if (presenter.getNotifyTypes() != null) {
			ListDialogFragment
				.createBuilder(this)
				.setTitle(R.string.conn_set_online_notify_tip)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setItems(presenter.getNotifyTypes())
				.setSelectedItem(presenter.getNotifyTypeId(mDialogCurrentType))
				.setRequestCode(DIALOG_REQUEST_CODE_SET_ONLINE_NOTIFY)
				.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
				.show();
		}
	}

	private void showBindWechatDialog() {
		// Cannot be dismissed by tapping outside; confirming copies an id string through
		// AppUtil.copy.
		SimpleDialogFragment.createBuilder(this).setTitle(
				R.string.dialog_set_notify_type_wechat_title).setMessage(
				R.string.dialog_set_notify_type_wechat_content).setPositiveButtonText(
				R.string.dialog_set_notify_type_wechat_copy_cynoto).setNegativeButtonText(R.string.cancel).setRequestCode(
								DIALOG_REQUEST_CODE_BIND_WECHAT).setCancelableOnTouchOutside(false).show();
	}

	private void showSmartQosNotRunningDialog() {
	    SimpleDialogFragment.createBuilder(this).setTitle(
	            R.string.conn_smart_qos_not_running_tip).setPositiveButtonText(
	                    R.string.confirm).setNegativeButtonText(R.string.cancel).setRequestCode(
	                            DIALOG_REQUEST_CODE_SMART_QOS_START).show();
	}
	
	@Override
	public void onConfirmed(String name) {
		// The name is stored before the request so notifyRenameSuccess can apply it once the
		// presenter reports success.
		newName = name;
		presenter.setDeviceName(name);
	}

	@Override
	public void onListItemSelected(CharSequence value, int number,
			int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_SET_ONLINE_NOTIFY:
			// Picking the row that was already selected does nothing. The WeChat type first needs
			// a bind check, answered in notifyIsBindedWechat, and any other type is set at once by
			// its code.
			if (presenter.getNotifyTypeId(mDialogCurrentType) != number) {
				if (presenter.getNotifyType(number) == NotifyType.TYPE_WECHAT) {
					presenter.checkBindWechat();
				} else {
					presenter.setDeviceStateNotifyType(presenter
							.getNotifyTypeCode(number));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only positive buttons are handled; cancelling any of these dialogs leaves state unchanged.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_BIND_WECHAT:
			AppUtil.copy(this, getString(R.string.cynoto_wechat), true);
			break;
		case DIALOG_REQUEST_CODE_SMART_QOS_START:
			Navigator.smartQosForResult(this, "",
					device.getMac(), device.getName(),
					FOR_RESULT_CODE_SET_SMART_QOS);
			break;	
		case DIALOG_REQUEST_CODE_UNBIND_RPT:
			presenter.unbindRpt();
			break;
		case DIALOG_REQUEST_CODE_UNBIND_AP:
			presenter.unbindAp();
			break;		
		case DIALOG_REQUEST_CODE_REBOOT_AP_OR_RPT:
			presenter.rebootApOrRpt();
			break;	
		case DIALOG_REQUEST_CODE_BIND_AP:
			presenter.bindAp();
			break;	
		default:
			break;
		}
	}
	
    /**
     * True for router, repeater or AP connection types, the devices that may be offered the switch
     * to AP.
     */
    private boolean isCanBeAp(String connType) { 
    	return DeviceModel.isRouterByConnType(connType)
				|| DeviceModel.isRptByConnType(connType) 
				|| DeviceModel.isApByConnType(connType);					    	
    }

	@Override
	public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, final DialogFragment dialog) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_SHOW_DISSCOUNT:	
			setApCountDown = (CountDownView) builder
					.getCustomView().findViewById(
							R.id.cdv_left_time_normal);
			setApCountDown.startCountDown(LEFT_TIME);
			setApCountDown
					.setOnCountDownFinishListener(new CountDownView.OnCountDownFinishListener() {

						@Override
						public void onFinish() {
							showSuccessTip(R.string.conn_ap_binding_sucess);
							finish();
						}
					});
		
			break;
		}		

	}
}
