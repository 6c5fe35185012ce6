/*
 * Drives the screen for one push message: setMessage records the message, its type and router and
 * shows any cached detail, then getMessageDetail fetches the detail from the server. The detail's
 * transData JSON is parsed into messageDeviceInfo, the shared state that the follow, rename and
 * blacklist actions and the later callbacks all read and update. A successful fetch starts a chain
 * of requests: the notify type lookup, caching, a device-info sync whose callback then loads
 * today's connection durations, and a smart QoS status check that loads the device's QoS config
 * when QoS is running. Write actions report back by action id through onActionSuccess and
 * onActionFailed.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.ConnDeviceTimeDurationMapper;
import com.cynoto.domain.mapper.clientapi.DeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.mapper.m.v1.MessageDetailMapper;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTimeDuration;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageJoinTrans;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.util.ResUtil;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.MessageManageView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.DeviceInfoUtil;
import com.cynoto.util.AnalyAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManagePresenter extends BasePresenter<MessageManageView> {
	private Message message;
	private MessageType messageType;
	private String rid;
	private Router router;
	private MessageDetailMapper detailMapper;
	/**
	 * Device described by the message, replaced on each parse of transData and null until one
	 * succeeds; setDeviceStateNotifyType, setDeviceName and addToBlackList dereference it, so they
	 * must wait for a loaded detail.
	 */
	private MessageJoinTrans messageDeviceInfo;
	/**
	 * True when device state notifications go to the app or WeChat; set from the server's notify
	 * type and from follow/unfollow successes, and it picks which request setDeviceStateNotifyType
	 * sends.
	 */
	private boolean isFollowed;

	private final int ACITON_SET_NAME = 1;
	private final int ACTION_ADD_BLACKLIST = 2;
	private final int ACTION_FOLLOW = 3;
	private final int ACTION_UNFOLLOW = 4;
	/**
	 * Holds the name sent by setDeviceName; it is copied into messageDeviceInfo only when the
	 * rename succeeds.
	 */
	private String tmpName;

	/**
	 * Router-wide QoS status, attached to the per-device config when that arrives.
	 */
	private SmartQos mSmartQos;

	private DeviceSmartQos mDeviceSmartQos;

	public MessageJoinTrans getMessageDeviceInfo() {
		return messageDeviceInfo;
	}

	public MessageManagePresenter(MessageManageView mContext) {
		super(mContext);
	}

	/**
	 * Must run before getMessageDetail, which reads this message's mid; the view is set up by type
	 * before the router lookup and the cache load.
	 */
	public void setMessage(Message message) {
		this.message = message;
		this.rid = message.getRid();
		int msgType = message.getType();
		messageType = MessageType.valueOf(msgType);
		if(getView() != null){
			getView().initViewByMessageType(messageType);
		}
		router = RouterManager.sharedInstance().getRouterById(rid);
		// The cached detail, if any, fills the view first; a later network result goes through the
		// same parse and replaces it.
		if (message != null) getMessageDetailByCache(message.getMid());
	}

	private void getMessageDetailByCache(String mid) {
		if (!TextUtils.isEmpty(mid)) ClientDataManager.loadMessageDetail(mid, new LoadMessaeDetailCacheSubscriber());
	}

	public String getRid() {
		return this.rid;
	}

	public MessageType getMessageType() {
		return this.messageType;
	}

	public boolean isRouterOnline() {
		return (router == null) ? false : router.isOnline();
	}

	/**
	 * Only online/offline notify messages have a follow state; messageDeviceInfo must already be
	 * parsed for its MAC.
	 */
	public void getDeviceStateNotifyType() {
		if (MessageType.NOTIFY_DEVICE_OFFLINE_NOTIFY == messageType || MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY == messageType) {
			UseCaseManager.getClientApiUseCaseV1().getDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), new DeviceNotifyTypeMapper(), new DeviceNotifyTypeSubscriber());
		}
	}

	/**
	 * Acts as a toggle: when followed it sends the none type (unfollow), otherwise the app type;
	 * isFollowed itself changes only in onActionSuccess.
	 */
	public void setDeviceStateNotifyType() {
		if (isFollowed) {
			UseCaseManager.getClientApiUseCaseV1().setDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), NotifyType.TYPE_NULL.getType(), null, new ActionSubscriber(ACTION_UNFOLLOW, true, true));
		} else {
			UseCaseManager.getClientApiUseCaseV1().setDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), NotifyType.TYPE_APP.getType(), null, new ActionSubscriber(ACTION_FOLLOW, true, true));
		}
	}

	public String getRouterName() {
		return (router == null) ? null : router.getAliasName();
	}

	public void getMessageDetail() {
		initDataMapper();
		UseCaseManager.getmUseCaseV1().getMessageDetail(UserManager.getCurrentUserToken(), message.getMid(), detailMapper, new MessaesDetailSubscriber());
	}

	private void initDataMapper() {
		if (detailMapper == null) detailMapper = new MessageDetailMapper();
	}

	public class MessaesDetailSubscriber extends BaseSubscriber<MessageDetail> {

		@Override
		public void onStart() {
			super.onStart();
			showLoading();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (getView() != null) {
				dismissLoading();
				getView().showRequestFailedView();
			}
		}

		@Override
		public void onCompleted() {
			super.onCompleted();
			dismissLoading();
		}

		@Override
		public void onNext(MessageDetail model) {
			// Parsing comes before updateViewByTransData; if no device info could be built, the
			// failed view is shown and none of the follow-up requests are sent, since each needs
			// the device MAC. The detail is cached only after a successful parse.
			if (getView() != null) {
				if (model != null) {
					getView().updateView(model);
					onParseTransData(model.getTransData());
					if (messageDeviceInfo == null) {
						getView().showRequestFailedView();
						return;
					}
					getView().updateViewByTransData(messageDeviceInfo);
					getDeviceStateNotifyType();
					ClientDataManager.saveMessageDetail(model);
					// The sync callback, SyanchSubscriber, goes on to request today's connection
					// durations.
					syanchDeviceInfo(messageDeviceInfo.getDeviceMac(), messageDeviceInfo.getDeviceName());
					getSmartQosStatus();
				} else {
					getView().showMsgEmptyView();
				}
			}
		}
	}

	public class LoadMessaeDetailCacheSubscriber extends BaseSubscriber<MessageDetail> {
		@Override
		public void onNext(MessageDetail model) {
			// Unlike the network path, a cached detail starts no follow-up requests and is not
			// saved again.
			if (getView() != null && model != null) {
				getView().updateView(model);
				onParseTransData(model.getTransData());
				getView().updateViewByTransData(messageDeviceInfo);
			}
		}
	}

	public void getSmartQosStatus() {
		UseCaseManager.getClientApiUseCaseV1().getSmartQosStatus(rid, new SmartQosMapper(), new SmartQosSubscriber());
	}

	public void getDeviceSmartQosConfig() {
		if (messageDeviceInfo != null) UseCaseManager.getClientApiUseCaseV1().getDeviceSmartQosConfig(rid, messageDeviceInfo.getDeviceMac(), new DeviceSmartQosMapper(), new DeviceSmartQosSubscriber());
	}

	public void getConnDeviceTimeDuration() {
		if (messageDeviceInfo != null) {
			UseCaseManager.getClientApiUseCaseV1().getConnDeviceTimeDuration(rid, messageDeviceInfo.getDeviceMac(), DateUtil.getToday_yyyyMMdd(), new ConnDeviceTimeDurationMapper(), new ConnDeviceTimeDurationSubscriber());
		}
	}

	private class DeviceNotifyTypeSubscriber extends BaseSubscriber<String> {
		@Override
		public void onNext(String type) {
			// App or WeChat counts as followed and any other type as not followed; a null type
			// leaves both isFollowed and the view unchanged.
			if (type != null) {
				NotifyType notifyType = NotifyType.valueOfType(type);
				if (NotifyType.TYPE_APP == notifyType || NotifyType.TYPE_WECHAT == notifyType) {
					isFollowed = true;
				} else {
					isFollowed = false;
				}
				if (getView() != null) getView().setFollowActionDesc(isFollowed);
			}
		}
	}

	/**
	 * Both the cache and network subscribers call this. If the JSON itself fails to parse,
	 * messageDeviceInfo keeps its old value; a later exception leaves the new, partly filled
	 * object in place.
	 */
	private synchronized void onParseTransData(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject != null) {
				messageDeviceInfo = new MessageJoinTrans();
				// connect_time is in seconds; appending "000" turns it into milliseconds. A missing or
				// null one gives 0.
				messageDeviceInfo.setConnectTime(jsonObject.isNull("connect_time") ? 0L : Long.parseLong(jsonObject.optString("connect_time")+"000"));
				String deviceMac = jsonObject.optString("device_mac", "").toUpperCase();
				if (!TextUtils.isEmpty(deviceMac)) {
					deviceMac = deviceMac.toUpperCase();
				}
				// mac is only a fallback, used when device_mac is missing or empty.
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
					// For MACs that DeviceInfoUtil.isCynoTo matches, the name uses the last six
					// hex digits: AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, substring(6, 12) gives
					// DDEEFF, which is formatted into the geek_router string.
					if (DeviceInfoUtil.isCynoTo(deviceMac)) {
						if (getView() != null) {
							deviceName = String.format(getView().getActivityContext().getString(R.string.geek_router), deviceMac.replace(":", "").toUpperCase().substring(6, 12));
						}
					} else {
						// A null device_name shows the unknow string; otherwise the name and MAC
						// go through ResUtil.pickAndroidDevice.
						if (jsonObject.isNull("device_name")) {
							deviceName = getView().getActivityContext().getResources().getString(R.string.unknow);
						} else {
							deviceName = ResUtil.pickAndroidDevice(deviceName, deviceMac);
						}
					}
				} else {
					// With no MAC, the same choice is made but pickAndroidDevice gets null, and
					// nothing is changed when the view is gone.
					if (getView() != null) {
						if (jsonObject.isNull("device_name")) {
							deviceName = getView().getActivityContext().getResources().getString(R.string.unknow);
						} else {
							deviceName = ResUtil.pickAndroidDevice(deviceName, null);
						}
					}
				}
				messageDeviceInfo.setDeviceName(deviceName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The new name waits in tmpName until the request succeeds.
	 */
	public void setDeviceName(String name) {
		tmpName = name;
		UseCaseManager.getClientApiUseCaseV1().setDeviceName(rid, messageDeviceInfo.getDeviceMac(), name, null, new ActionSubscriber(ACITON_SET_NAME, true, true));
	}

	public void addToBlackList() {
		UseCaseManager.getClientApiUseCaseV1().addMac2Blacklist(rid, messageDeviceInfo.getDeviceMac(), null, new ActionSubscriber(ACTION_ADD_BLACKLIST, true, true));
		// The analytics event is sent when the request goes out, whatever its result.
		if (getView() != null) AnalyAgent.onEvent(getView().getActivityContext(), "blacklist_add", "message");
	}

	@Override
	protected void onActionSuccess(int actionId, JSONObject respons) {
		if (getView() != null) {
			switch (actionId) {
				case ACITON_SET_NAME:
					getView().showSuccessTip(R.string.set_success);
					// Applies the pending name, then re-renders and tells the view the rename
					// finished.
					messageDeviceInfo.setDeviceName(tmpName);
					getView().updateViewByTransData(messageDeviceInfo);
					getView().notifyRenameSuccess();
					break;
				case ACTION_ADD_BLACKLIST:
					getView().showSuccessTip(R.string.operate_success);
					LocalEvent.dispatchConnListChanged(); // 发送事件，更新连接列表
					break;
				case ACTION_FOLLOW:
					getView().showSuccessTip(R.string.operate_success);
					isFollowed = true;
					getView().setFollowActionDesc(isFollowed);
					break;
				case ACTION_UNFOLLOW:
					getView().showSuccessTip(R.string.operate_success);
					isFollowed = false;
					getView().setFollowActionDesc(isFollowed);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onActionFailed(int actionId) {
		// Only a rename failure is handled: re-rendering the unchanged messageDeviceInfo puts the
		// old name back, since tmpName was never applied.
		switch (actionId) {
			case ACITON_SET_NAME:
				if (getView() != null) getView().updateViewByTransData(messageDeviceInfo);
				break;
		}
	}

	private class SmartQosSubscriber extends BaseSubscriber<SmartQos> {

		@Override
		public void onNext(SmartQos smartQos) {
			// Stored before the config request so DeviceSmartQosSubscriber can attach it; when QoS
			// is not running no per-device config is fetched and mDeviceSmartQos keeps its
			// previous value.
			mSmartQos = smartQos;
			if (smartQos.isRunning()) getDeviceSmartQosConfig();
		}
	}

	/**
	 * Null until a per-device QoS config has arrived, which needs QoS to be running.
	 */
	public DeviceSmartQos getDeviceSmartQos() {
		return mDeviceSmartQos;
	}

	private class DeviceSmartQosSubscriber extends BaseSubscriber<DeviceSmartQos> {

		@Override
		public void onNext(DeviceSmartQos deviceSmartQos) {
			if (deviceSmartQos != null) {
				deviceSmartQos.setSmartQos(mSmartQos);
				mDeviceSmartQos = deviceSmartQos;
			}
		}
	}

	private class ConnDeviceTimeDurationSubscriber extends BaseSubscriber<ConnDeviceTimeDuration> {
		ConnDeviceTimeDurationSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(ConnDeviceTimeDuration timeDuration) {
			// Status comes from the last entry of today's list: online means an online time other
			// than 0 or -1 and an offline time of 0 or -1. Online 1000 with offline -1 gives
			// online; online 1000 with offline 2000 gives offline; a null or empty list records 0,
			// 0 and offline.
			long lastOnlineTime = 0, lastOfflineTime = 0;
			boolean isOnline = false;
			if (timeDuration != null && timeDuration.getTimeDurationList() != null && timeDuration.getTimeDurationList().size() > 0) {
				List<ConnTimeDuration> timeDurationList = timeDuration.getTimeDurationList();
				ConnTimeDuration connTimeDuration = timeDurationList.get(timeDurationList.size() - 1);
				if (connTimeDuration != null) {
					lastOnlineTime = connTimeDuration.getOnlineTime();
					lastOfflineTime = connTimeDuration.getOfflineTime();
					if (lastOnlineTime != -1 && lastOnlineTime != 0 && (lastOfflineTime == -1 || lastOfflineTime == 0)) {
						isOnline = true;
					} else {
						isOnline = false;
					}
				}
			}
			// Stored in messageDeviceInfo only; the view is not refreshed here.
			messageDeviceInfo.setLastOnlineTime(lastOnlineTime).setLastOfflineTime(lastOfflineTime).setOnline(isOnline);
		}
	}

	private class SyanchSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
		@Override
		public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
			// Only the first entry is used, as the request names one device; its name replaces the
			// one parsed from transData. Connection durations are requested whether or not an
			// entry came back.
			if (synchDeviceInfos != null && !synchDeviceInfos.isEmpty()) {
				SynchDeviceInfo deviceInfo = synchDeviceInfos.get(0);
				if (deviceInfo != null) {
					messageDeviceInfo.setDeviceName(deviceInfo.getDeviceName()).setDeviceIcon(deviceInfo.getDeviceIcon()).setDeviceInvertedIcon(deviceInfo.getDeviceInvertedIcon()).setDeviceBrandName(deviceInfo.getDeviceBrandName());
					if (getView() != null) getView().notifyGettedDeviceIcon(messageDeviceInfo);
				}
			}
			getConnDeviceTimeDuration();
		}
	}

	private void syanchDeviceInfo(String mac, String name) {
		String source = buildSyanchSource(mac, name);
		UseCaseManager.getAppUseCaseV1().synchronousDeviceInfo(UserManager.getCurrentUserToken(), rid, source, new SynchDeviceInfoMapper(), new SyanchSubscriber());
	}

	/**
	 * Builds a one-element array, [{"device_mac": mac, "device_name": name}]; a put failure is
	 * printed and the array is still returned.
	 */
	private String buildSyanchSource(String mac, String name) {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_mac", mac);
			jsonObject.put("device_name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonArray.put(jsonObject);
		return jsonArray.toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
