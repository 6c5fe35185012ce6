/*
 * Backs the detail screen of one push message. setMessage records the router id, the message type
 * and the router, then loads any cached detail. getMessageDetail fetches a fresh detail from the
 * server. Both paths pass the detail's trans data to onParseTransData, which builds
 * messageDeviceInfo. Later requests read the device MAC from that shared state: rename, blacklist,
 * follow, QoS and connection time. A fresh load chains several queries: notify type, device info
 * sync (which then asks for today's connection durations) and smart QoS status (which asks for
 * per-device config only while QoS is running).
 */
package com.cynoto.mvp.presenter.usercenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.ConnDeviceTimeDurationMapper;
import com.cynoto.domain.mapper.clientapi.DeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.clientapi.DeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.SmartQosMapper;
import com.cynoto.domain.mapper.m.MessageDetailMapper;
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

/**
 * 消息管理Presenter
 */
public class MessageManagePresenter extends BasePresenter<MessageManageView> implements MessageDetailMapper.onParseTransDataListener {

    /**
     * Action codes are handed to ActionSubscriber and come back in onActionSuccess/onActionFailed,
     * where they choose which result branch runs.
     */
    private final int ACITON_SET_NAME = 1;
    private final int ACTION_ADD_BLACKLIST = 2;
    private final int ACTION_FOLLOW = 3;
    private final int ACTION_UNFOLLOW = 4;
    /**
     * Set only by onParseTransData and null until a detail has been parsed. setDeviceName,
     * addToBlackList and setDeviceStateNotifyType dereference it without a check, so they need a
     * parsed detail first.
     */
    private MessageJoinTrans messageDeviceInfo;
    private Message message;
    private MessageType messageType;
    private Router router;
    /**
     * Filled by SmartQosSubscriber and attached to the per-device config when
     * DeviceSmartQosSubscriber receives it.
     */
    private SmartQos mSmartQos;
    private DeviceSmartQos mDeviceSmartQos;
    /**
     * Holds the name sent by setDeviceName until the success branch writes it into
     * messageDeviceInfo.
     */
    private String tmpName;
    private String rid;
    private MessageDetailMapper detailMapper;

    /**
     * Set from the router's notify type and flipped by follow/unfollow success. It decides which
     * request setDeviceStateNotifyType sends.
     */
    private boolean isFollowed;// 是否关注设备

    public MessageManagePresenter(MessageManageView mContext) {
        super(mContext);
    }

    public MessageJoinTrans getMessageDeviceInfo() {
        return messageDeviceInfo;
    }

    /**
     * Must run before the other requests, since rid, messageType and router all come from here.
     * The view is set up for the message type before the cache load, so a cached detail lands in
     * an already configured view.
     */
    public void setMessage(Message message) {
        this.message = message;
        rid = message.getRid();
        int msgType = message.getType();
        messageType = MessageType.valueOf(msgType);
        if (getView() != null) {
            getView().initViewByMessageType(messageType);
        }
        // The lookup may give null; isRouterOnline and getRouterName then report offline and no
        // name.
        router = RouterManager.sharedInstance().getRouterById(rid);
        if (message != null) {
            getMessageDetailByCache(message.getMid());
        }
    }

    /**
     * 从缓存中读取消息详情
     *
     */
    private void getMessageDetailByCache(String mid) {
        // An empty mid skips the cache read entirely, so the view receives nothing from the cache.
        if (!TextUtils.isEmpty(mid))
            ClientDataManager.loadMessageDetail(mid, new LoadMessaeDetailCacheSubscriber());
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public boolean isRouterOnline() {
        return router == null ? false : router.isOnline();
    }

    /**
     * 获取设备上线下线通知类型
     */
    public void getDeviceStateNotifyType() {
        // Only device online/offline notification messages query the notify type; other message
        // types send no request.
        if (MessageType.NOTIFY_DEVICE_OFFLINE_NOTIFY == messageType || MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY == messageType) {
            UseCaseManager.getClientApiUseCase().getDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), new DeviceNotifyTypeMapper(), new DeviceNotifyTypeSubscriber());
        }
    }

    /**
     * 关注或取消关注设备, 如果是开启操作, 则这里切换为app提示
     */
    public void setDeviceStateNotifyType() {
        // If followed, the request sets TYPE_NULL (unfollow); otherwise it sets TYPE_APP.
        // isFollowed itself changes only when onActionSuccess reports the result.
        if (isFollowed) {
            UseCaseManager.getClientApiUseCase().setDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), NotifyType.TYPE_NULL.getType(), null, new ActionSubscriber(ACTION_UNFOLLOW, true, true));
        } else {
            UseCaseManager.getClientApiUseCase().setDeviceStateNotifyType(rid, messageDeviceInfo.getDeviceMac(), NotifyType.TYPE_APP.getType(), null, new ActionSubscriber(ACTION_FOLLOW, true, true));
        }
    }

    public String getRouterName() {
        return router == null ? null : router.getAliasName();
    }

    public String getRid() {
        return rid;
    }

    /**
     * 获取最新消息具体数据
     */
    public void getMessageDetail() {
        // The mapper is created once and reused. It takes this presenter as its trans-data
        // listener, so onParseTransData is reachable from the mapper.
        initDataMapper();
        UseCaseManager.getMUseCase().getMessageDetail(UserManager.getCurrentUserToken(), message.getMid(), detailMapper, new MessaesDetailSubscriber());
    }

    private void initDataMapper() {
        if (detailMapper == null)
            detailMapper = new MessageDetailMapper(this);
    }

    public void getSmartQosStatus() {
        UseCaseManager.getClientApiUseCase().getSmartQosStatus(rid, new SmartQosMapper(), new SmartQosSubscriber());
    }

    public void getDeviceSmartQosConfig() {
        if (messageDeviceInfo != null) {
            UseCaseManager.getClientApiUseCase().getDeviceSmartQosConfig(rid, messageDeviceInfo.getDeviceMac(), new DeviceSmartQosMapper(), new DeviceSmartQosSubscriber());
        }
    }

    public void getConnDeviceTimeDuration() {
        if (messageDeviceInfo != null) {
            // Durations are requested for today's date only, formatted by DateUtil as yyyyMMdd.
            UseCaseManager.getClientApiUseCase().getConnDeviceTimeDuration(rid, messageDeviceInfo.getDeviceMac(), DateUtil.getToday_yyyyMMdd(), new ConnDeviceTimeDurationMapper(), new ConnDeviceTimeDurationSubscriber());
        }
    }

    @Override
    public synchronized void onParseTransData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != null) {
                // A new object is built on every parse. If the JSON fails to parse, the exception
                // comes before this line, so the previous value, possibly null, is kept.
                messageDeviceInfo = new MessageJoinTrans();
                // Seconds to milliseconds by appending three zeros, e.g. "1500000000" gives
                // 1500000000000; a missing or null field gives 0.
                messageDeviceInfo.setConnectTime(jsonObject.isNull("connect_time") ? 0L : Long.parseLong(jsonObject.optString("connect_time") + "000"));
                // The MAC is upper-cased, and "mac" is used when "device_mac" is empty. For
                // example, device_mac "" with mac "aa:bb:cc:dd:ee:ff" gives "AA:BB:CC:DD:EE:FF".
                String deviceMac = jsonObject.optString("device_mac", "").toUpperCase();
                if (!TextUtils.isEmpty(deviceMac)) {
                    deviceMac = deviceMac.toUpperCase();
                }
                String mac = jsonObject.optString("mac", "");
                if (!TextUtils.isEmpty(mac)) {
                    mac = mac.toUpperCase();
                }
                if (TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(mac)) {
                    deviceMac = mac;
                }
                messageDeviceInfo.setDeviceMac(deviceMac);
                String deviceName = jsonObject.optString("device_name", "");
                // 处理极客设备
                if (!TextUtils.isEmpty(deviceMac)) {
                    // For CynoTo MACs the name is the geek_router format filled with the last six
                    // hex digits. "AA:BB:CC:DD:EE:FF" loses its colons to give "AABBCCDDEEFF", and
                    // substring(6,12) gives "DDEEFF". A shorter MAC makes substring throw, which
                    // the catch below absorbs, leaving the name unset.
                    if (DeviceInfoUtil.isCynoTo(deviceMac)) {
                        if (getView() != null)
                            deviceName = String.format(getView().getActivityContext().getString(R.string.geek_router), deviceMac.replace(":", "").toUpperCase().substring(6, 12));
                    } else {
                        // A JSON null name becomes the "unknow" string resource. Any other name
                        // goes through ResUtil.pickAndroidDevice together with the MAC.
                        if (jsonObject.isNull("device_name")) {
                            deviceName = getView().getActivityContext().getResources().getString(R.string.unknow);
                        } else {
                            deviceName = ResUtil.pickAndroidDevice(deviceName, deviceMac);
                        }
                    }
                } else if (getView() != null) {
                    if (jsonObject.isNull("device_name")) {
                        deviceName = getView().getActivityContext().getResources().getString(R.string.unknow);
                    } else {
                        deviceName = ResUtil.pickAndroidDevice(deviceName, null);
                    }
                }
                messageDeviceInfo.setDeviceName(deviceName);
            }
        } catch (Exception e) {
            // Any parse error is printed and swallowed, leaving messageDeviceInfo as far as it
            // got.
            e.printStackTrace();
        }
    }

    /**
     * 设置设备别名
     *
     */
    public void setDeviceName(String name) {
        // The name is parked in tmpName so the success branch can apply it. On failure the view is
        // redrawn from the unchanged messageDeviceInfo.
        tmpName = name;
        UseCaseManager.getClientApiUseCase().setDeviceName(rid, messageDeviceInfo.getDeviceMac(), name, null, new ActionSubscriber(ACITON_SET_NAME, true, true));
    }

    /**
     * 添加到黑名单
     */
    public void addToBlackList() {
        UseCaseManager.getClientApiUseCase().addMac2Blacklist(rid, messageDeviceInfo.getDeviceMac(), null, new ActionSubscriber(ACTION_ADD_BLACKLIST, true, true));
        // The analytics event is sent as soon as the request is issued, whether or not the
        // blacklist call succeeds.
        if (getView() != null)
            AnalyAgent.onEvent(getView().getActivityContext(), "blacklist_add", "message");
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // Results arriving after the view detaches are dropped entirely, so a late follow result
        // leaves isFollowed unchanged.
        if (getView() != null) {
            switch (action) {
                case ACITON_SET_NAME:
                    getView().showSuccessTip(R.string.set_success);
                    messageDeviceInfo.setDeviceName(tmpName);
                    getView().updateViewByTransData(messageDeviceInfo);
                    getView().notifyRenameSuccess();
                    break;
                case ACTION_ADD_BLACKLIST:
                    getView().showSuccessTip(R.string.operate_success);
                    // A blacklist success broadcasts a connection-list change so other screens can
                    // refresh.
                    LocalEvent.dispatchConnListChanged();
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
            }
        }
    }

    @Override
    protected void onActionFailed(int action) {
        // Only rename failures are handled. The view is redrawn from messageDeviceInfo, which
        // still has the old name because only success writes tmpName.
        switch (action) {
            case ACITON_SET_NAME:
                if (getView() != null)
                    getView().updateViewByTransData(messageDeviceInfo);
                break;
        }
    }

    public DeviceSmartQos getDeviceSmartQos() {
        return mDeviceSmartQos;
    }

    /**
     * 根据mac和名字查询专属图标etc
     *
     */
    private void syanchDeviceInfo(String mac, String name) {
        // The source is a one-element JSON array, for example
        // [{"device_mac":"AA:BB:CC:DD:EE:FF","device_name":"Phone"}].
        String source = buildSyanchSource(mac, name);
        UseCaseManager.getAppUseCase().synchronousDeviceInfo(UserManager.getCurrentUserToken(), rid, source, new SynchDeviceInfoMapper(), new SyanchSubscriber());
    }

    /**
     * 构建同步设备信息请求参数 格式数组[{"device_mac":"0001","device_name":"name"}]
     *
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

    /**
     * Only the first returned entry is applied; it overwrites name, icon, inverted icon and brand
     * on messageDeviceInfo.
     */
    private class SyanchSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
            if (synchDeviceInfos != null && !synchDeviceInfos.isEmpty()) {
                SynchDeviceInfo deviceInfo = synchDeviceInfos.get(0);
                if (deviceInfo != null) {
                    messageDeviceInfo.setDeviceName(deviceInfo.getDeviceName()).setDeviceIcon(deviceInfo.getDeviceIcon()).setDeviceInvertedIcon(deviceInfo.getDeviceInvertedIcon()).setDeviceBrandName(deviceInfo.getDeviceBrandName());
                    if (getView() != null) {
                        getView().notifyGettedDeviceIcon(messageDeviceInfo);
                    }
                }
            }
            // Runs whether or not the sync returned data, so connection times are requested after
            // every sync result.
            getConnDeviceTimeDuration();
        }
    }

    private class DeviceSmartQosSubscriber extends BaseSubscriber<DeviceSmartQos> {
        @Override
        public void onNext(DeviceSmartQos deviceSmartQos) {
            if (deviceSmartQos != null) {
                // The overall QoS state is attached to the per-device config. mDeviceSmartQos is
                // replaced only by a non-null result.
                deviceSmartQos.setSmartQos(mSmartQos);
                mDeviceSmartQos = deviceSmartQos;
            }
        }
    }

    private class SmartQosSubscriber extends BaseSubscriber<SmartQos> {
        @Override
        public void onNext(SmartQos smartQos) {
            // 存储总的限速配置信息，开关信息
            mSmartQos = smartQos;
            //获取具体的限速配置
            if (smartQos.isRunning()) {
                // Per-device config is requested only while QoS is running; otherwise
                // mDeviceSmartQos keeps its previous value.
                getDeviceSmartQosConfig();
            }
        }
    }

    /**
     * 设备通知模式订阅者
     */
    private class DeviceNotifyTypeSubscriber extends BaseSubscriber<String> {
        @Override
        public void onNext(String type) {
            if (type != null) {
                // APP or WECHAT counts as followed and any other type as not followed. A null
                // response leaves isFollowed and the view untouched.
                NotifyType notifyType = NotifyType.valueOfType(type);
                if (NotifyType.TYPE_APP == notifyType || NotifyType.TYPE_WECHAT == notifyType) {
                    isFollowed = true;
                } else {
                    isFollowed = false;
                }
                if (getView() != null) {
                    getView().setFollowActionDesc(isFollowed);
                }
            }
        }
    }

    /**
     * 消息具体数据订阅者
     */
    public class MessaesDetailSubscriber extends BaseSubscriber<MessageDetail> {
        @Override
        public void onStart() {
            super.onStart();
            // The loading indicator shown here is dismissed by onCompleted, or by onError when a
            // view is attached.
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
            if (getView() != null) {
                if (model != null) {
                    getView().updateView(model);
                    // Parsing here fills messageDeviceInfo. If it is still null afterwards, the
                    // failure view is shown and none of the follow-up requests are made.
                    onParseTransData(model.getTransData());
                    if (messageDeviceInfo == null) {
                        getView().showRequestFailedView();
                        return;
                    }
                    getView().updateViewByTransData(messageDeviceInfo);
                    getDeviceStateNotifyType();
                    // The detail is cached only after its trans data parsed, so the cache path
                    // below reads details that parsed once before.
                    ClientDataManager.saveMessageDetail(model);
                    // The sync uses the MAC and display name just derived by onParseTransData. Its
                    // subscriber then triggers the connection-time query.
                    syanchDeviceInfo(messageDeviceInfo.getDeviceMac(), messageDeviceInfo.getDeviceName());
                    getSmartQosStatus();
                } else {
                    getView().showMsgEmptyView();
                }
            }
        }
    }

    /**
     * 从缓存中获取消息详情的订阅者
     */
    public class LoadMessaeDetailCacheSubscriber extends BaseSubscriber<MessageDetail> {
        /**
         * The cached path shows no loading indicator and starts no follow-up requests.
         * updateViewByTransData may receive null if parsing failed.
         */
        @Override
        public void onNext(MessageDetail model) {
            if (getView() != null) {
                if (model != null) {
                    getView().updateView(model);
                    onParseTransData(model.getTransData());
                    getView().updateViewByTransData(messageDeviceInfo);
                } else {
                    getView().showMsgEmptyView();
                }
            }
        }
    }

    private class ConnDeviceTimeDurationSubscriber extends BaseSubscriber<ConnDeviceTimeDuration> {
        ConnDeviceTimeDurationSubscriber(){
            super(true, true);
        }
        @Override
        public void onNext(ConnDeviceTimeDuration timeDuration) {
            long lastOnlineTime = 0L;
            long lastOfflineTime = 0L;
            boolean isOnline = false;
            if(null!=timeDuration&&null!=timeDuration.getTimeDurationList()&&timeDuration.getTimeDurationList().size()>0){
                List<ConnTimeDuration> timeDurationList = timeDuration.getTimeDurationList();
                // The last list entry is read as the latest connection interval.
                ConnTimeDuration connTimeDuration = timeDurationList.get(timeDurationList.size() - 1);
                if(null!=connTimeDuration){
                    lastOnlineTime = connTimeDuration.getOnlineTime();
                    lastOfflineTime = connTimeDuration.getOfflineTime();
                    // Online means the online time is set (neither 0 nor -1) while the offline
                    // time is unset (0 or -1). Online 1700000000 with offline -1 gives online; any
                    // real offline time gives offline.
                    if(lastOnlineTime!=-1&&lastOnlineTime!=0&&(lastOfflineTime==-1||lastOfflineTime==0)){
                        isOnline = true;
                    }
                }
            }
            // Written even for an empty or null list, which yields 0, 0 and false.
            messageDeviceInfo.setLastOnlineTime(lastOnlineTime).setLastOfflineTime(lastOfflineTime).setIsOnline(isOnline);
        }
    }
}
