/*
 * Drives the detail screen for one pushed message about a device joining or leaving a router.
 * setMessage must come first: it stores the mid, rid, router and message type that later calls
 * read. The detail is shown from the cache, then fetched from the server and parsed into
 * messageDeviceInfo. The server path continues in order: it syncs the device name and icon when
 * needed, then loads today's connection history. For device online or offline notify messages it
 * also reads the device's notify setting, and setDeviceStateNotify can toggle that setting. Every
 * request made after parsing is skipped while messageDeviceInfo is null.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.ConnDeviceTimeDurationMapper;
import com.cynoto.domain.mapper.clientapi.DeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.m.v1.MessageDetailMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTimeDuration;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageJoinTrans;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.MessageManageContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.DeviceInfoUtil;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@PerActivity
public class MessageManagePresenter extends BasePresenter<MessageManageContract.View>
		implements MessageManageContract.Presenter {
	
	/**
	 * Codes passed to TActionSubscriber and ActionSubscriber; onActionSuccess and onActionError
	 * switch on them to continue the chain.
	 */
	private final int ACTION_CODE_SYNC_NAME_ICON = 1;
	private final int ACTION_CODE_GET_DEVICE_STATE_NOTIFY_TYPE = 2;
	private final int ACTION_CODE_SET_DEVICE_STATE_NOTIFY_TYPE = 3;
	private String mid;
	private String rid;
	private MessageType messageType;
	/**
	 * Device data parsed from the detail JSON, then extended with the connection history. It is
	 * null until a parse succeeds, and is reset to null by a failed parse.
	 */
	private MessageJoinTrans messageDeviceInfo;
	private Router router;
	private String deviceMac;
	/** 服务端存储的接收信息状态，是否提醒 */
	private boolean isNotify = false;
	
	@Inject
	MessageManagePresenter() {
	}

	@Override
	public void setMessage(Message msg) {
		// A null message leaves all state unchanged, so the detail calls that follow have no mid
		// or rid.
		if (msg != null) {
			mid = msg.getMid();
			rid = msg.getRid();
			router = RouterManager.sharedInstance().getRouterById(rid);
			messageType = MessageType.valueOf(msg.getType());
			// For notify messages the switch is shown as on right away. The value read later from
			// the router replaces it. This happens only while a view is attached.
			if ((messageType == MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY || messageType == MessageType.NOTIFY_DEVICE_OFFLINE_NOTIFY) && view != null) {
				isNotify = true;
				view.notifyGettedNotifyType(true);
			}
			// Only the cached detail is shown here; the server request is started separately
			// through getMessageDetail.
			getMessageDetailByCache(mid);
		}
	}

	@Override
	public String getRid() {
		return rid;
	}
	
	@Override
	public String getRouterName() {
		// Returns null when the rid did not match a known router.
		if (router == null) {
			return null;
		}
		return router.getAliasName();
	}
	
	@Override
	public boolean isRouterOnline() {
		if (router != null && router.isOnline()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public MessageType getMessageType() {
		return messageType;
	}

	@Override
	public void getMessageDetailByCache(String mid) {
		// An empty or null mid skips the cache lookup entirely.
		if (!TextUtils.isEmpty(mid)) {
			ClientDataManager.loadMessageDetail(mid, new LoadMessaeDetailCacheSubscriber());
		}
	}

	@Override
	public void getMessageDetail() {
		String token = UserManager.getCurrentUserToken();
		addSubscription(stApi.getMessageDetail(token, mid, new MessageDetailMapper(), new MessageDetailSubscriber()));
	}
	
	@Override
	public void syncConnDeviceIconName(String deviceSource) {
		String token = UserManager.getCurrentUserToken();
		addSubscription(stApi.syncDeviceInfo(token, deviceSource, new SyncDeviceInfoMapperNew(), new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
	}
	
	@Override
	public void getDeviceStateNotifyType() {
		if (messageDeviceInfo != null) {
			addSubscription(romApi.getDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), new DeviceNotifyTypeMapper(), new TActionSubscriber<>(ACTION_CODE_GET_DEVICE_STATE_NOTIFY_TYPE, false, false)));
		}
	}
	
	@Override
	public void setDeviceStateNotify() {
		if (messageDeviceInfo != null) {
			// Sends the opposite of the current state, TYPE_NULL to turn notification off and
			// TYPE_APP to turn it on. isNotify is not flipped here; the success handler reads the
			// type back from the router.
			addSubscription(romApi.setDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), isNotify ? NotifyType.TYPE_NULL.getType() : NotifyType.TYPE_APP.getType(), null, new ActionSubscriber(ACTION_CODE_SET_DEVICE_STATE_NOTIFY_TYPE, true, true)));
		}
	}

	@Override
	public void getConnDeviceTimeDuration() {
		if (messageDeviceInfo != null) {
			// Asks only for today's connection periods.
			addSubscription(romApi.getConnDeviceTimeDuration(rid, messageDeviceInfo.getDeviceMac(), DateUtil.getToday_yyyyMMdd(), new ConnDeviceTimeDurationMapper(), new ConnDeviceTimeDurationSubscriber()));
		}
	}
	
	@Override
	public void parseMessageDetailData(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				messageDeviceInfo = new MessageJoinTrans();
				// connect_time is taken as seconds and made milliseconds by appending three zeros:
				// "1500000000" becomes 1500000000000. A missing value gives "000", which is 0. A
				// non-numeric value throws, and the catch below clears messageDeviceInfo.
				messageDeviceInfo.setConnectTime(Long.parseLong(jsonObject.optString("connect_time") + "000"));
				String deviceMac = jsonObject.optString("device_mac", "").toUpperCase();
				if (!TextUtils.isEmpty(deviceMac)) {
					deviceMac = deviceMac.toUpperCase();
				}
				// The mac field is used only when device_mac is empty, and is also uppercased.
				String mac = jsonObject.optString("mac", "");
				if (!TextUtils.isEmpty(mac)) {
					mac = mac.toUpperCase();
				}
				if (TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(mac)) {
					deviceMac = mac;
				}
				messageDeviceInfo.setDeviceMac(deviceMac);

				String deviceName = jsonObject.optString("device_name", "");
				if (!TextUtils.isEmpty(deviceMac)) {
					if (DeviceInfoUtil.isCynoTo(deviceMac)) {
						if (view != null) {
							// A CynoTo router is named by the last six hex digits of its MAC.
							// "AA:BB:CC:12:34:56" gives "123456". When view is null the raw
							// device_name is kept.
							deviceName = String.format(context.getString(R.string.geek_router), deviceMac.replace(":", "").toUpperCase().substring(6, 12));
						}
					} else {
						// org.json's isNull is true for a missing key as well as an explicit null;
						// either case gets the generic unknown-device name.
						if (jsonObject.isNull("device_name")) {
							deviceName = context.getResources().getString(R.string.unknow);
						} else {
							deviceName = ResUtil.pickAndroidDevice(deviceName, deviceMac);
						}
					}
				} else {
					// Without any MAC, the name is resolved only while a view is attached;
					// otherwise the raw device_name is kept.
					if (view != null) {
						if (jsonObject.isNull("device_name")) {
							deviceName = context.getResources().getString(R.string.unknow);
						} else {
							deviceName = ResUtil.pickAndroidDevice(deviceName, null);
						}
					}
				}
				messageDeviceInfo.setDeviceName(deviceName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure leaves no device info, which the callers treat as an empty or
			// failed detail.
			messageDeviceInfo = null;
		}
	}
	
	@Override
	public ConnDevice buildConnDeviceFromMsg() {
		// Without parsed device info an empty ConnDevice is returned rather than null.
		ConnDevice connDevice = new ConnDevice();
		if (messageDeviceInfo != null) {
			// The device is built as the master device for today, with the online state and times
			// that ConnDeviceTimeDurationSubscriber set.
			connDevice.setMaster(true)
			.setConnDate(DateUtil.getToday_yyyyMMdd())
			.setIsBelongToday(true)
			.setOnline(messageDeviceInfo.isOnline())
			.setLastOnlineTime(messageDeviceInfo.getLastOnlineTime())
			.setLastOfflineTime(messageDeviceInfo.getLastOfflineTime())
			.setBrandId(messageDeviceInfo.getDeviceBrandId())
			.setBrandName(messageDeviceInfo.getDeviceBrandName())
			.setIcon(messageDeviceInfo.getDeviceIcon())
			.setMac(messageDeviceInfo.getDeviceMac())
			.setName(messageDeviceInfo.getDeviceName());
		}
		return connDevice;
	}
	
	@Override
	protected void onActionError(int actionCode, Throwable error) {
		if (view != null) {
			// A failed name and icon sync still shows the device and continues with the same
			// requests as on success; other action codes do nothing here.
			switch (actionCode) {
			case ACTION_CODE_SYNC_NAME_ICON:
				view.notifyGettedDeviceIcon(messageDeviceInfo);
				getConnDeviceTimeDuration();
				if (messageType == MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY || messageType == MessageType.NOTIFY_DEVICE_OFFLINE_NOTIFY) {
					getDeviceStateNotifyType();
				}
				break;
			}
		}
	}
	
	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		if (view != null) {
			switch (actionCode) {
			case ACTION_CODE_SYNC_NAME_ICON:
				// This runs again after the sync succeeds; its return value is not used.
				TagConnNameIconCacheManager.buildNeedSyncSource4SingleMsgDevice(messageDeviceInfo);
				view.notifyGettedDeviceIcon(messageDeviceInfo);
				getConnDeviceTimeDuration();
				if (messageType == MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY || messageType == MessageType.NOTIFY_DEVICE_OFFLINE_NOTIFY) {
					getDeviceStateNotifyType();
				}
				break;
			case ACTION_CODE_GET_DEVICE_STATE_NOTIFY_TYPE:
				// The router's reply replaces the provisional value set in setMessage.
				isNotify = NotifyType.isNotify((String) response);
				view.notifyGettedNotifyType(isNotify);
				break;
			case ACTION_CODE_SET_DEVICE_STATE_NOTIFY_TYPE:
				// After a successful change the setting is read back, so isNotify and the view
				// reflect what the router now holds.
				getDeviceStateNotifyType();
				break;
			}
		}
	}
	
	/**
	 * 从缓存中加载数据
	 */
	private class LoadMessaeDetailCacheSubscriber extends BaseSubscriber<MessageDetail> {
		public LoadMessaeDetailCacheSubscriber() {
			super(false, false);
		}
		
		@Override
		public void onNext(MessageDetail model) {
			// A cached detail only shows the parsed device; it starts no sync, history or notify
			// requests.
			if (view != null) {
				if (model != null) {
					parseMessageDetailData(model.getTransData());
					if (messageDeviceInfo != null) {
						view.notifyGettedMessageDetail(messageDeviceInfo);
					}
				}
			}
		}
	}
	
	/**
	 * 从服务端加载数据
	 */
	public class MessageDetailSubscriber extends BaseSubscriber<MessageDetail> {
		public MessageDetailSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (view != null) {
				view.showRequestFailedView();
			}
		}
		
		@Override
		public void onNext(MessageDetail model) {
			if (view != null) {
				if (model != null) {
					parseMessageDetailData(model.getTransData());
				}
				// A null reply and an unparseable detail both end in the empty view; only a usable
				// detail is written to the cache.
				if (model != null && messageDeviceInfo != null) {
					view.notifyGettedMessageDetail(messageDeviceInfo);
					ClientDataManager.saveMessageDetail(model);
					String deviceStr = TagConnNameIconCacheManager.buildNeedSyncSource4SingleMsgDevice(messageDeviceInfo);
					// An empty source string means there is nothing to sync, so the chain goes
					// straight to history and the notify type; otherwise the chain resumes in
					// onActionSuccess or onActionError.
					if (TextUtils.isEmpty(deviceStr)) {
						view.notifyGettedDeviceIcon(messageDeviceInfo);
						getConnDeviceTimeDuration();
						if (messageType == MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY || messageType == MessageType.NOTIFY_DEVICE_OFFLINE_NOTIFY) {
							getDeviceStateNotifyType();
						}
					} else {
						syncConnDeviceIconName(deviceStr);
					}
				} else {
					view.showMsgEmptyView();
				}
			}
		}
	}
	
	
	/**
	 * 设备的连接断开时间段
	 *
	 */
	private class ConnDeviceTimeDurationSubscriber extends BaseSubscriber<ConnDeviceTimeDuration> {
		ConnDeviceTimeDurationSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(ConnDeviceTimeDuration timeDuration) {
			boolean isOnline = false;
			long lastOnlineTime = 0;
			long lastOfflineTime = 0;
	        // Only the last period in today's list counts. An empty or null list leaves the device
	        // offline with both times 0.
	        if (timeDuration != null && timeDuration.getTimeDurationList() != null && timeDuration.getTimeDurationList().size() > 0) {
	            List<ConnTimeDuration> timeDurationList = timeDuration.getTimeDurationList();
	            ConnTimeDuration connTimeDuration = timeDurationList.get(timeDurationList.size() - 1);
	            if(connTimeDuration!=null){
	            	lastOnlineTime = connTimeDuration.getOnlineTime();
	        		lastOfflineTime = connTimeDuration.getOfflineTime();
	        		// The device is online only when the last period has started (online time not
	        		// 0 or -1) and has not ended (offline time 0 or -1). For example, online 1000
	        		// and offline -1 gives online; online 1000 and offline 2000 gives offline.
	        		if (lastOnlineTime != -1 && lastOnlineTime != 0 && (lastOfflineTime == -1 || lastOfflineTime == 0)) {
	        			isOnline = true;
	        		}
	            }
	            
	        }
	        // messageDeviceInfo may have been cleared since the request was sent, when a later
	        // detail could not be parsed.
	        if (messageDeviceInfo != null) {
	        	messageDeviceInfo.setLastOnlineTime(lastOnlineTime).setLastOfflineTime(lastOfflineTime).setOnline(isOnline);
	        }
	    }
	}
}
