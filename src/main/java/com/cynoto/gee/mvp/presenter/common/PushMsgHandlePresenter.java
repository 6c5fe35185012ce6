/*
 * Turns one push message into a page change. A message is checked, the previous message's pending
 * requests are cancelled, and it is marked read. It then either opens the message detail page or,
 * for an IoT timer message, starts a request chain. The chain fetches the message detail, takes
 * device_mac from its transfer data, and looks the device up in the router's connection history
 * for today. It then syncs the device's name and icon when the cache needs it and opens the IoT
 * control page. rid, mid, isIgnoreOffline and iotConnDevice carry the current message through
 * these asynchronous steps, and results come back through the action hooks keyed by the two action
 * codes.
 */
package com.cynoto.gee.mvp.presenter.common;

import android.text.TextUtils;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.CheckIsConnDeviceOnlineMapper;
import com.cynoto.domain.mapper.m.v1.MessageDetailMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.mvp.contract.PushMsgHandleContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.support.uitl.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：推送消息统一处理 Presenter，所有有效推送统一由该 Presenter 进行处理
 */
public class PushMsgHandlePresenter extends BasePresenter<IBaseView> implements PushMsgHandleContract.Presenter {

    /**
     * 获取该消息关联设备详情
     */
    private final int ACTION_CODE_GET_IOT_DEVICE_DETAIL = 1;

    /**
     * 同步 IOT 图标，名称缓存
     */
    private final int ACTION_CODE_SYNC_IOT_NAME_ICON = 2;

    /**
     * rid and mid hold the last dispatched message. Pending lookups for the previous message are
     * cleared before a new message overwrites them.
     */
    private String rid;

    /**
     * Sent with the read request and the detail request of the current message.
     */
    private String mid;

    /**
     * 忽略设备是否在线状态验证
     * true 忽略 false 不忽略
     */
    private boolean isIgnoreOffline;

    /**
     * IOT 设备
     */
    private ConnDevice iotConnDevice;


    /**
     * Instances are built with new rather than injected, so the two APIs are set by hand. bindView
     * also registers a receiver for the push action, since the inherited defaults allow it.
     */
    public PushMsgHandlePresenter(IBaseView view, RomApi romApi, StApi stApi) {
        bindView(view);
        this.romApi = romApi;
        this.stApi = stApi;
    }

    /**
     * 新消息统一处理，该方法仅处理有效消息，对于无效消息（在线设备无法操作等）不做具体处理
     *
     * @param message
     */
    @Override
    public void dispatchMsg(Message message) {
        // Messages without a view, a router id or a message id are dropped before any state
        // changes.
        if (null == view || null == message || TextUtils.isEmpty(message.getRid()) || TextUtils.isEmpty(message.getMid()))
            return;
        // Pending lookups of the previous message would read the new rid, so they are dropped,
        // and the loading they showed with them.
        clearSubscription();
        view.dismissLoading();
        // rid must be set before isCanHandlePushMsg, which reads it; a message refused there is
        // neither marked read nor opened.
        rid = message.getRid();
        mid = message.getMid();
        isIgnoreOffline = message.isIgnoreOffline();
        if (!isCanHandlePushMsg()) return;
        // 消息设为已读（异步）
        setMessageReaded(mid);
        message.setReaded(true);
        // 根据消息类型进行映射
        // IOT 设备操作消息
        if (message.getType() == MessageType.NOTIFY_TIMER_IOT.value()) {
            // Only the IoT timer type takes the request chain, so its page change waits for the
            // network.
            getMessageDetail4IotDevice();
        } else {
            // 周报消息，发送周报变更本地广播
            if (message.getType() == MessageType.NOTIFY_WEEKLY.value()) {
                LocalBroadcast.dispatchToolRomversionFcwWeeklyreportChanged();
            }
            view.jump2MessageDetailPage(message);
        }
    }

    @Override
    public boolean isCanHandlePushMsg() {
        // Expects a bound view, which dispatchMsg has checked. When isIgnoreOffline is true the
        // router is not looked at and the result is true. Otherwise a missing or offline router
        // gives false and shows the matching message.
        boolean isCanHandlePushMsg = true;
        if (!isIgnoreOffline) {
            Router router = getRouterById(rid);
            if (null == router) {
                isCanHandlePushMsg = false;
                view.showErrorMsgCannotOperateRouter();
            } else if (!router.isOnline()) {
                isCanHandlePushMsg = false;
                view.showErrorMsgRouterOffline(router.getAliasName());
            }
        }
        return isCanHandlePushMsg;
    }


    /*****************************************************
     * IOT 操作
     ***************************************************************************/
    /**
     * 获取消息关联 IOT 设备详情（MAC）
     */
    @Override
    public void getMessageDetail4IotDevice() {
        String token = UserManager.getCurrentUserToken();
        // Uses mid of the current message; the subscriber shows loading and errors and parses the
        // reply.
        addSubscription(stApi.getMessageDetail(token, mid, new MessageDetailMapper(), new GetMessageDetail4IotDeviceSubscriber()));
    }

    /**
     * 是否可以获取在线设备列表：
     * 路由在非AP模式的在线状态的情况下可以获取
     *
     * @return
     */
    @Override
    public boolean isCanGetConnDeviceList() {
        // True only for a known router that is online and not in AP mode.
        boolean isCanGetConnDeviceList = true;
        Router router = getRouterById(rid);
        if (null == router || !router.isOnline() || router.isAp()) {
            isCanGetConnDeviceList = false;
        }
        return isCanGetConnDeviceList;
    }

    /**
     * 获取IOT设备详情
     *
     * @param deviceMac
     */
    @Override
    public void getConnDeviceDetail4IotDevice(String deviceMac) {
        // 当前路由状态不正常，不会到在线设备中匹配IOT设备
        if (this.isCanGetConnDeviceList()) {
            // The mapper is given the MAC, and the subscriber passes its result to
            // onActionSuccess, where null is treated as an offline device.
            addSubscription(romApi.connDeviceHistory(rid, DateUtil.getToday_yyyyMMdd(), new CheckIsConnDeviceOnlineMapper(deviceMac), new TActionSubscriber<>(ACTION_CODE_GET_IOT_DEVICE_DETAIL, true, true)));
        } else if (null != view) {
            // The alias is null for an unknown router.
            String aliasName = getRouterName(rid);
            view.showErrorMsgRouterOffline(aliasName);
        }
    }

    /**
     * 同步IOT 设备图标、名称
     *
     * @param source
     */
    @Override
    public void syncConnIotDeviceIconName(String source) {
        String token = UserManager.getCurrentUserToken();
        // Shows loading but no error message; a failed sync still opens the control page through
        // onActionError.
        addSubscription(stApi.syncDeviceInfo(token, source, new SyncDeviceInfoMapperNew(), new TActionSubscriber<>(ACTION_CODE_SYNC_IOT_NAME_ICON, true, false)));
    }


    /*****************************************************
     * 对外接口
     ***************************************************************************/
    /**
     * 设置消息已读
     *
     * @param mid
     */
    @Override
    public void setMessageReaded(String mid) {
        // The request uses ActionSubscriber with action code 0, which neither hook handles, so its
        // reply changes nothing here.
        String token = UserManager.getCurrentUserToken();
        // Not added to the subscriptions, so a following message's clearSubscription keeps it.
        stApi.setMessageReaded(token, mid, null, new ActionSubscriber(false, false));
    }

    /**
     * 释放 view 引用，防止内存泄露
     */
    @Override
    public void unbindView() {
        // Replaces the base unbindView without calling it, so only the view, the polling flag and
        // pending requests are reset.
        this.view = null;
        onDestory();
        clearSubscription();
    }


    /*****************************************************
     * 内部辅助方法、类
     ***************************************************************************/

    private Router getRouterById(String rid) {
        return RouterManager.sharedInstance().getRouterById(rid);
    }

    private String getRouterName(String rid) {
        // Returns null when the router is unknown.
        String aliasName = null;
        Router router = getRouterById(rid);
        if (null != router) {
            aliasName = router.getAliasName();
        }
        return aliasName;
    }

    /**
     * API接口请求异常
     *
     * @param actionCode
     * @param e
     */
    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if (null != view) {
            // Codes other than the two, such as 0 from the read request, are ignored. A failed
            // device lookup shows the IoT offline message, and a failed sync still opens the
            // control page with the device found before.
            switch (actionCode) {
                case ACTION_CODE_GET_IOT_DEVICE_DETAIL:
                    view.showErrorMsgIotOffline();
                    break;
                case ACTION_CODE_SYNC_IOT_NAME_ICON:
                    view.jump2IotControlPage(rid, iotConnDevice);
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (null != view) {
            switch (actionCode) {
                // A null lookup result shows the offline message and stops. Otherwise the device
                // is kept for the next step: an empty sync source opens the control page at once,
                // and a non-empty one starts the sync.
                case ACTION_CODE_GET_IOT_DEVICE_DETAIL:
                    // 设备离线
                    if (null == response) {
                        view.showErrorMsgIotOffline();
                        return;
                    }
                    // 判断是否需要同步名称、图标
                    iotConnDevice = (ConnDevice) response;
                    String source = TagConnNameIconCacheManager.buildNeedSyncSource4SingleConnDevice(iotConnDevice);
                    // 不需要同步，直接跳转
                    if (TextUtils.isEmpty(source)) {
                        view.jump2IotControlPage(rid, iotConnDevice);
                    } else {
                        // 同步名称、图标
                        syncConnIotDeviceIconName(source);
                    }
                    break;
                // 跳转控制页面
                case ACTION_CODE_SYNC_IOT_NAME_ICON:
                    TagConnNameIconCacheManager.buildNeedSyncSource4SingleConnDevice(iotConnDevice);
                    // Opens the control page with the device kept by the lookup step.
                    view.jump2IotControlPage(rid, iotConnDevice);
                    break;
            }
        }
    }

    /**
     * 消息详情回调处理
     */
    private class GetMessageDetail4IotDeviceSubscriber extends BaseSubscriber<MessageDetail> {

        public GetMessageDetail4IotDeviceSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(MessageDetail messageDetail) {
            try {
                // device_mac becomes an empty string when the key is absent. Malformed transfer
                // data is only printed, so the chain stops without a message.
                JSONObject obj = new JSONObject(messageDetail.getTransData());
                if (null != obj) {
                    // 检查是否还在连接中
                    getConnDeviceDetail4IotDevice(obj.optString("device_mac"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
