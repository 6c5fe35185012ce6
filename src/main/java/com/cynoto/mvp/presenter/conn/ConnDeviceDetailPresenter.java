/*
 * Drives the detail screen for one connected device. initData sets the router id and device MAC
 * that every later request sends, so it must be called before any request method. Each request
 * goes through the client or open API use case. Queries get a mapper and a subscriber that turns
 * the reply into view text or state. Commands use an ActionSubscriber tagged with an action code,
 * and the result comes back through onActionSuccess or onActionFailed. A scheduled task polls
 * real-time and today's total traffic while a flag is set. The smart QoS status reply triggers the
 * per-device QoS request, and the two results are combined into the description.
 */
package com.cynoto.mvp.presenter.conn;

import android.app.Activity;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.BlacklistMapper;
import com.cynoto.domain.mapper.clientapi.DeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.clientapi.DeviceRealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.DeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.DeviceTotalTrafficMapper;
import com.cynoto.domain.mapper.clientapi.DiscoverDeviceMapper;
import com.cynoto.domain.mapper.clientapi.SmartQosMapper;
import com.cynoto.domain.mapper.openapi.CheckBindWechatMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.tools.Blacklist;
import com.cynoto.domain.model.tools.BlacklistModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.ConnDeviceDetailView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.util.AnalyAgent;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Deprecated
public class ConnDeviceDetailPresenter extends BasePresenter<ConnDeviceDetailView> {

    /**
     * Handle of the fixed-rate traffic task. Null means no task is scheduled, which is how
     * initPolling avoids scheduling a second one.
     */
    private ScheduledFuture scheduledFuture;
    /**
     * Period between polls in milliseconds. The first run comes after a separate 2000 ms delay.
     */
    private final static int SLEEP_TIME = 3000;
    /**
     * Read by the runnable on a pool thread and written from the caller's thread. Pause and resume
     * only flip this flag and leave the task scheduled, so each tick just skips its work.
     */
    private boolean isContinuePolling = false;

    public ConnDeviceDetailPresenter(ConnDeviceDetailView mContext) {
        super(mContext);
    }


    /**
     * Action codes given to ActionSubscriber and switched on in onActionSuccess and
     * onActionFailed, so each must be distinct.
     */
    private final int ACTION_RENAME = 1;
    private final int ACTION_SET_DEVICESTATE_NOTIFY_TYPE = 2;
    private final int ACTION_ADD_DEVICE_2_BLACKLIST = 3;
    private final int ACTION_REMOVE_DEVICE_FROM_BLACKLIST = 4;
    private final int ACTION_UNBIND_RPT = 5;
    private final int ACTION_UNBIND_AP = 6;
    private final int ACTION_REBOOT_AP_OR_RPT = 7;
    private String rid;
    private String deviceMac;
    private DeviceSmartQos mDeviceSmartQos;
    private SmartQos mSmartQos;
    private NotifyType currentNotifyType;
    /**
     * Cached notify-type descriptions. The index order 0 app, 1 WeChat, 2 none is what the id
     * methods below depend on.
     */
    private String[] notifyTypeArray;


    public void initData(String rid, String deviceMac) {
        this.rid = rid;
        this.deviceMac = deviceMac;
    }


    public NotifyType getCurrentNotifyType(){
        // Never returns null: until the first server reply, TYPE_NULL is returned.
        return null == currentNotifyType ? NotifyType.TYPE_NULL : currentNotifyType;
    }

    /**
     * Builds the array on first call and then returns the same instance every time, so all callers
     * share it.
     */
    public String[] getNotifyTypes(){
        if(null == notifyTypeArray || notifyTypeArray.length == 0){
            notifyTypeArray = new String[3];
            notifyTypeArray[0] = NotifyType.TYPE_APP.getDesc();
            notifyTypeArray[1] = NotifyType.TYPE_WECHAT.getDesc();
            notifyTypeArray[2] = NotifyType.TYPE_NULL.getDesc();
        }
        return notifyTypeArray;
    }

    /**
     * Maps a notify type to its index in getNotifyTypes by comparing description strings. A null
     * type, an empty description or no match all fall back to 2, the none entry. For example,
     * TYPE_WECHAT gives 1.
     */
    public int getNotifyTypeId(NotifyType notifyType){
        if(null == notifyType || TextUtils.isEmpty(notifyType.getDesc())){
            return 2;
        }
        for(int i = 0; i < getNotifyTypes().length; i++){
            if(notifyType.getDesc().equals(getNotifyTypes()[i])){
                return i;
            }
        }
        return 2;
    }

    /**
     * Inverse of getNotifyTypeId: any id outside 0..2 gives TYPE_NULL, otherwise the description
     * at that index is looked up back to its type.
     */
    public NotifyType getNotifyType(int typeId){
        if(typeId > 2 || typeId < 0){
            return NotifyType.TYPE_NULL;
        }
        return NotifyType.valueOfDesc(getNotifyTypes()[typeId]);
    }

    /**
     * Same range rule as getNotifyType, but returns the type code string, which is the form
     * setDeviceStateNotifyType sends.
     */
    public String  getNotifyTypeCode(int typeId){
        if(typeId > 2 || typeId < 0){
            return NotifyType.TYPE_NULL.getType();
        }
        return NotifyType.valueOfDesc(getNotifyTypes()[typeId]).getType();
    }

    /**
     * 实时网速、总流量定时任务***/
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on every tick of the scheduled task. While paused it only logs, so resuming
            // needs no rescheduling. The total-traffic query always asks for today's date string.
            if(isContinuePolling){
                getRealTimeTraffic();
                getDeviceTotalTraffic(DateUtil.getToday_yyyyMMdd());//传今天日期
            }else{
                LogUtil.logNormalError("设备详情轮询－轮询已暂停。。。");
            }

        }
    };

    /**开始轮询**/
    public void startPolling(){
        LogUtil.logNormalError("设备详情轮询－启动轮询。。。");
        // The flag is set before scheduling so the first tick already polls.
        isContinuePolling = true;
        initPolling();
    }

    /**
     * Schedules only when no task exists, so repeated startPolling calls do not stack tasks. Once
     * killPolling clears the handle, a new task can be scheduled.
     */
    private void initPolling(){
        if(scheduledFuture == null){
            scheduledFuture = ThreadManager.getScheduledThreadPool()
                    .scheduleAtFixedRate(runnable, 2*1000, SLEEP_TIME, TimeUnit.MILLISECONDS);
        }
    }


    /**恢复轮询**/
    public void resumePolling(){
        LogUtil.logNormalError("设备详情轮询－恢复轮询");
        isContinuePolling = true;
    }

    /**暂停轮询**/
    public void pausePolling(){
        LogUtil.logNormalError("设备详情轮询－暂停轮询");
        isContinuePolling = false;
    }

    /**kill轮询**/
    public void killPolling(){
        LogUtil.logNormalError("设备详情轮询－kill轮询");
        isContinuePolling = false;
        // cancel(true) may interrupt a run in progress. Clearing the handle afterwards lets a
        // later startPolling schedule again.
        if(null != scheduledFuture){
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }
    /********以下为智能QOS设备信息***********/
    //获取SmartQos开关状态
    public void getSmartQosStatus(){
        // The reply goes to SmartQosSubscriber, which stores it and asks for the per-device config
        // only when QoS is running.
        UseCaseManager.getClientApiUseCase().getSmartQosStatus(rid, new SmartQosMapper(),
                new SmartQosSubscriber());
    }

    //获取某设备智能Qos配置信息
    private void getDeviceSmartQosConfig(){
        UseCaseManager.getClientApiUseCase().getDeviceSmartQosConfig(rid, deviceMac, new DeviceSmartQosMapper(),
                new DeviceSmartQosSubscriber());
    }


    public void getDeviceStateNotifyType(){
        UseCaseManager.getClientApiUseCase().getDeviceStateNotifyType(rid, deviceMac, new DeviceNotifyTypeMapper(),
                new DeviceNotifyTypeSubscriber());
    }

    public void setDeviceStateNotifyType(String newNotifyType){
        // On success, onActionSuccess re-reads the notify type so the view shows the server's
        // value, not the one that was sent.
        UseCaseManager.getClientApiUseCase().setDeviceStateNotifyType(rid, deviceMac, newNotifyType, null, new ActionSubscriber(ACTION_SET_DEVICESTATE_NOTIFY_TYPE, true, true));
    }

    //验证是否绑定微信
    public void checkBindWechat(){
        // Sends the current user token rather than the router id. The Boolean reply is passed to
        // the view unchanged.
        UseCaseManager.getOpenapiUseCase().checkBindWechat(UserManager.getCurrentUserToken(), new CheckBindWechatMapper(), new CheckBindWechatSubscriber());
    }

    //设备实时网络信息
    public void getRealTimeTraffic(){
        UseCaseManager.getClientApiUseCase().getDeviceRealTimeTraffic(rid, deviceMac, new DeviceRealTimeTrafficMapper(),
                new DeviceRealTimeTrafficSubscriber());
    }

    public void getDeviceTotalTraffic(String date){
        UseCaseManager.getClientApiUseCase().getDeviceTotalTraffic(rid, deviceMac, date, new DeviceTotalTrafficMapper(),
                new DeviceTotalTrafficSubscriber());
    }

    //更改设备名称
    public void setDeviceName(String newDeviceName){
        UseCaseManager.getClientApiUseCase().setDeviceName(rid, deviceMac, newDeviceName, null, new ActionSubscriber(ACTION_RENAME, true, true));
    }

    /**
     * Fetches the router's whole blacklist. BlacklistSubscriber then checks this device's MAC
     * against it.
     */
    public void getBlackList(){
        UseCaseManager.getClientApiUseCase().getBlacklist(rid, new BlacklistMapper(), new BlacklistSubscriber());
    }

    public void addMac2Blacklist(){
        // The analytics event is sent as soon as the request is issued, before any reply, and only
        // while a view is attached.
        UseCaseManager.getClientApiUseCase().addMac2Blacklist(rid, deviceMac, null, new ActionSubscriber(ACTION_ADD_DEVICE_2_BLACKLIST, true, true));
        if(null != getView()){
            AnalyAgent.onEvent(getView().getActivityContext(), "blacklist_add", "kick");
        }
    }
    public void removeBlacklistByMac(){
        UseCaseManager.getClientApiUseCase().removeBlacklistByMac(rid, deviceMac, null, new ActionSubscriber(ACTION_REMOVE_DEVICE_FROM_BLACKLIST, true, true));
        if(null != getView()){
            AnalyAgent.onEvent(getView().getActivityContext(), "blacklist_remove", "kick");
        }
    }

    //设备发现,用于判断某设备是否可被其他设备绑定
    public void checkIsCanSetAp(){
        // Discovery lists the router's devices. DiscoverDeviceSubscriber searches that list for
        // this device's MAC.
        UseCaseManager.getClientApiUseCase().discoverDevice(rid, new DiscoverDeviceMapper(), new DiscoverDeviceSubscriber());
    }

    //解绑中继模式
    public void unbindRpt(){
        UseCaseManager.getClientApiUseCase().unbindRpt(rid, deviceMac, null, new ActionSubscriber(ACTION_UNBIND_RPT, true, true));
    }

    //停止AP模式
    public void unbindAp(){
        UseCaseManager.getClientApiUseCase().stopApPattern(rid, deviceMac, null, new ActionSubscriber(ACTION_UNBIND_AP, true, true));
    }

    //重启设备
    public void rebootApOrRpt(){
        // On success the view is closed, as for an unbind, but with a reboot toast.
        UseCaseManager.getClientApiUseCase().rebootApOrRpt(rid, deviceMac, null, new ActionSubscriber(ACTION_REBOOT_AP_OR_RPT, true, true));
    }

    public DeviceSmartQos getDeviceSmartQos(){
        return mDeviceSmartQos;
    }

    private class SmartQosSubscriber extends DefaultSubscriber<SmartQos> {
        @Override
        public void onNext(SmartQos smartQos) {
            // Stored so DeviceSmartQosSubscriber can attach it to the per-device config, which
            // reads the mode from it.
            mSmartQos = smartQos;
            if(smartQos.isRunning()) {
                getDeviceSmartQosConfig();
            }else {
                if(null != getView()){
                    getView().setDeviceSmartQosDesc(R.string.not_setted);
                }
            }
        }
    }

    private class DeviceNotifyTypeSubscriber extends DefaultSubscriber<String> {
        @Override
        public void onNext(String type) {
            if(null != type){
                // Cached so getCurrentNotifyType reflects the last server reply. A null reply
                // leaves both the cached value and the view unchanged.
                currentNotifyType = NotifyType.valueOfType(type);
                if(null != getView()){
                    getView().setDeviceNotifyTypeDesc(NotifyType.valueOfType(type).getDesc());
                }
            }
        }
    }

    private class DeviceSmartQosSubscriber extends DefaultSubscriber<DeviceSmartQos> {
        @Override
        public void onNext(DeviceSmartQos deviceSmartQos) {
            if (null != deviceSmartQos) {
                // The per-device config does not carry the router-wide mode. Attaching the stored
                // SmartQos is what lets setDeviceSmartQosDesc choose a case.
                deviceSmartQos.setSmartQos(mSmartQos);
                setDeviceSmartQosDesc(deviceSmartQos);
                mDeviceSmartQos = deviceSmartQos;
            }
        }
    }


    /**
     * Picks the QoS text by the router-wide mode. Limit mode shows the up/down caps, or "not set"
     * when the device is not limited. Smart mode shows a fixed title, and priority mode shows the
     * device's priority label. Other modes, a missing view or a missing SmartQos show nothing.
     */
    private void setDeviceSmartQosDesc(DeviceSmartQos deviceSmartQos){
        String smartQosDesc;
        if(null != getView() && null != deviceSmartQos && null != deviceSmartQos.getSmartQos()) {
            switch (deviceSmartQos.getSmartQos().getModeType()) {
                case QOS_LIMIT:
                    if (deviceSmartQos.isLimited()) {
                        // Each limit is divided by 8 and the result taken as K units before
                        // toUnit2 rescales it. For example, a limit of 8000 becomes 1000 K.
                        TrafficUtil tUp = new TrafficUtil(deviceSmartQos.getLimitUp() / 8, TrafficUtil.Unit.UnitK).toUnit2();
                        TrafficUtil tDwon = new TrafficUtil(deviceSmartQos.getLimitDown() / 8, TrafficUtil.Unit.UnitK).toUnit2();
                        // mContext is cast to Activity to read the format string, which takes the
                        // up value first and the down value second.
                        smartQosDesc = String.format(((Activity) mContext).getString(R.string.device_smart_qos_prefix), tUp.getTraffic() + tUp.getTrafficUnit(), tDwon.getTraffic() + tDwon.getTrafficUnit());
                        getView().setDeviceSmartQosDesc(smartQosDesc);
                    }else {
                        getView().setDeviceSmartQosDesc(R.string.not_setted);
                    }
                    break;
                case QOS_SMART:
                    getView().setDeviceSmartQosDesc(R.string.qos_smart_title);
                    break;
                case QOS_PRIORITY:
                    smartQosDesc = String.format(((Activity) mContext).getString(R.string.conn_qos_priority_prefix), deviceSmartQos.getPrioType().getPrioDesc());
                    getView().setDeviceSmartQosDesc(smartQosDesc);
                    break;

                default:
                    break;
            }
        }
    }

    private class DeviceRealTimeTrafficSubscriber extends DefaultSubscriber<ConnDevice> {
        @Override
        public void onNext(ConnDevice device) {
            if(null != device) {
                // Both directions are taken as K values and rescaled by toUnit2. The format string
                // receives up before down.
                TrafficUtil tDwon = new TrafficUtil(device.getTrafficDown(), TrafficUtil.Unit.UnitK).toUnit2();
                TrafficUtil tUp = new TrafficUtil(device.getTrafficUp(), TrafficUtil.Unit.UnitK).toUnit2();
                String realTimeTrafficDesc = String.format(((Activity)mContext).getString(R.string.device_real_time_traffic), tUp.getTraffic()+tUp.getTrafficUnit(), tDwon.getTraffic()+tDwon.getTrafficUnit());
                if(null != getView()){
                    getView().refreshDeviceRealTimeTrafficDesc(realTimeTrafficDesc);
                }
            }
        }
    }

    private class DeviceTotalTrafficSubscriber extends DefaultSubscriber<ConnDevice> {
        @Override
        public void onNext(ConnDevice device) {
            if(null != device) {
                TrafficUtil totalUp = new TrafficUtil(device.getTrafficTotalUp(), TrafficUtil.Unit.UnitK).toUnit2();
                TrafficUtil totalDown = new TrafficUtil(device.getTrafficTotalDown(), TrafficUtil.Unit.UnitK).toUnit2();
                // Unlike the real-time text, the unit here comes from getUnit().toString() rather
                // than getTrafficUnit().
                String totalUpDownDesc = String.format(((Activity) mContext).getString(R.string.conn_total_up_down_traffic_prefix), totalUp.getTraffic() + totalUp.getUnit().toString(), totalDown.getTraffic() + totalDown.getUnit().toString());
                if(null != getView()){
                    getView().refreshDeviceTotalUpDownTrafficDesc(totalUpDownDesc);
                }
            }
        }
    }


    private class BlacklistSubscriber extends DefaultSubscriber<Blacklist> {
        @Override
        public void onNext(Blacklist blacklist) {
            if(null != getView()){
                // The allowed-to-link state is the inverse of blacklist membership for this
                // device's MAC.
                boolean isInBlacklist = BlacklistModel.isInBlacklistByMac(blacklist, deviceMac);
                getView().setAllowLinkState(!isInBlacklist);
            }
        }
    }

    private class DiscoverDeviceSubscriber extends DefaultSubscriber<List<ConnDevice>> {
        @Override
        public void onNext(List<ConnDevice> dataList) {
            // notifyCanSetAp fires at most once: for the first entry whose MAC matches this
            // device, whose connection type is AP and which allows binding. If no entry matches,
            // the view is told nothing.
            if(null != dataList && dataList.size() > 0){
                for (ConnDevice device : dataList) {
                    LogUtil.logNormalError("MacUtil.macAEqualsMacB(device.getMac(), deviceMac)" + MacUtil.macAEqualsMacB(device.getMac(), deviceMac));
                    LogUtil.logNormalError("DeviceModel.isApByConnType(device.getConnType()" + DeviceModel.isApByConnType(device.getConnType()));
                    LogUtil.logNormalError("device.isAllowBind()" + device.isAllowBind());
                    if (null != device
                            && MacUtil.macAEqualsMacB(device.getMac(), deviceMac)
                            && DeviceModel.isApByConnType(device.getConnType())
                            && device.isAllowBind()) {//允许进行AP设置
                        if(null != getView()) {
                            getView().notifyCanSetAp();
                        }
                        return;
                    }
                }
            }
        }
    }

    private class CheckBindWechatSubscriber extends DefaultSubscriber<Boolean> {
        @Override
        public void onNext(Boolean isBindedWechat) {
            if (getView() != null) {
                getView().notifyIsBindedWechat(isBindedWechat);
            }
        }
    }

    /**
     * Both list-changed events are sent after every successful action while a view is attached,
     * including rename and notify-type changes.
     */
    private void refreshConnList() {
        LocalEvent.dispatchConnListChanged();
        LocalEvent.dispatchConnHistoryListChanged();
    }
    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // With no view attached nothing happens, not even the list-changed events.
        if (null != getView()) {
            switch (action) {
                case ACTION_RENAME:
                    showSuccessTip(R.string.rename_success);
                    getView().notifyRenameSuccess();
                    break;
                case ACTION_SET_DEVICESTATE_NOTIFY_TYPE:
                    getDeviceStateNotifyType();
                    break;
                case ACTION_ADD_DEVICE_2_BLACKLIST:
                    getView().notifyAdd2BlacklistState(true);
                    break;
                case ACTION_REMOVE_DEVICE_FROM_BLACKLIST:
                    getView().notifyRemoveBlacklistByMacState(true);
                    break;
                case ACTION_UNBIND_RPT:
                // Unbinding a repeater and stopping AP share one outcome: the detail view is
                // closed and a success toast is shown.
                case ACTION_UNBIND_AP:
                    getView().destroyView();
                    ToastUtil.showSuccessMsg(R.string.conn_unbind_success);
                    break;
                case ACTION_REBOOT_AP_OR_RPT:
                    getView().destroyView();
                    ToastUtil.showSuccessMsg(R.string.conn_reboot_success);
                    break;
            }
            refreshConnList();
        }
    }
 @Override
    protected void onActionFailed(int action) {
        // Only the two blacklist actions report failure to the view. Failures of any other action
        // are ignored here.
        if (null != getView()) {
            switch (action) {
                case ACTION_ADD_DEVICE_2_BLACKLIST: //添加Mac到黑名单失败
                    if (null != getView()) {
                        getView().notifyAdd2BlacklistState(false);
                    }
                    break;
                case ACTION_REMOVE_DEVICE_FROM_BLACKLIST: //从黑名单移除Mac失败
                    if (null != getView()) {
                        getView().notifyRemoveBlacklistByMacState(false);
                    }
                    break;
            }
        }
    }


}
