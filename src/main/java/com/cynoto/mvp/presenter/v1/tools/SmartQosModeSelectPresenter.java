/*
 * Backs the screen that picks one of three smart-acceleration modes and sets per-device
 * priorities. A mode change goes out through startOrUpdateSmartQos, and on success onActionSuccess
 * applies the stored newModeCode to sourceSmartQos and tells the view. The device list is built by
 * a chain of async steps. Today's connection history is filtered to master devices, their icons
 * and names are synced, and one DeviceSmartQos is made per device. The router's per-device configs
 * are then merged in by MAC before the view is notified. init must run first, because rid and
 * sourceSmartQos feed the QoS requests.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.AllDeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapperNew;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.SmartQosModeSelectView;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 智能加速三种模式列表Presenter
 * 
 */
public class SmartQosModeSelectPresenter extends BasePresenter<SmartQosModeSelectView> {

    /**
     * Router id from init, sent with the mode and per-device QoS requests; the history and
     * icon/name requests do not use it.
     */
    private String rid;

    /**
     * Status entity from init. Its totalDown/totalUp are reused when switching mode, and its mode
     * is rewritten after a successful switch. If it is null, startOrUpdateSmartQos sends nothing.
     */
    private SmartQos sourceSmartQos;
    
    /** 单个设备优先级设置，这个是设备MAC */
    private String singleDeviceMac;

    /**
     * Mode asked for by the last startOrUpdateSmartQos call, held until the response arrives; a
     * second call before then overwrites it.
     */
    private int newModeCode;

    /**
     * Action codes given to ActionSubscriber so that onActionSuccess can tell the mode request
     * from the per-device request.
     */
    private final int ACTION_SMART_QOS_START_OR_UPDATE = 1;

    private final int ACTION_DEVICE_SMART_QOS_UPDATE = 2;

    /**
     * Master devices with device detail from today's connection history. It is rebuilt on each
     * history result and then enriched in place with synced icons and names.
     */
    private List<ConnDevice> mConnDeviceList;

    /**在线设备列表*/
    private List<DeviceSmartQos> deviceSmartQosList;
    
    /**
     * Lazily built cache of priority descriptions, shared by every getPrioTypes call.
     */
    private String[] prioTypeArray;
    
    /**
     * Set true once the per-device config response has been handled, even when that response was
     * empty or matched nothing; it is never reset.
     */
    private boolean isGettedOnlineDeviceList = false;

    public SmartQosModeSelectPresenter(SmartQosModeSelectView mContext) {
        super(mContext);
    }

    /**
     * @param rid 路由器ID
     * @param smartQos 加速状态实体
     * @param singleDeviceMac 单个设备的Mac，设置智能加速的单个设备
     */
    public void init(String rid, SmartQos smartQos, String singleDeviceMac) {
        this.rid = rid;
        this.sourceSmartQos = smartQos;
        this.singleDeviceMac = singleDeviceMac;
    }
    
    public SmartQos getSmartQos() {
        return sourceSmartQos;
    }

    /**
     * 获取初始化加速模式列表
     * @return
     */
    public List<SmartQos> getInitDataList() {
        // Returns a new list on each call, in the fixed order limit, priority, smart, with nothing
        // selected; the caller marks the current mode.
        List<SmartQos> dataList = new ArrayList<SmartQos>();
        dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_LIMIT.getModeCode()).
                setModeType(SmartQos.ModeTypeEnum.QOS_LIMIT).setIsSelected(false));
        dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_PRIORITY.getModeCode()).
                setModeType(SmartQos.ModeTypeEnum.QOS_PRIORITY).setIsSelected(false));
        dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_SMART.getModeCode()).
                setModeType(SmartQos.ModeTypeEnum.QOS_SMART).setIsSelected(false));

        return dataList;
    }

    /**
     * 获取当前列表中，被选中了的item的模式
     * @param dataList
     * @return
     */
    public SmartQos.ModeTypeEnum getCurrentModeType(List<SmartQos> dataList) {
        // The first selected entry wins; for example, with both priority and smart selected this
        // returns QOS_PRIORITY.
        for(SmartQos entity : dataList) {
            if(entity.isSelected()) {
                return entity.getModeType();
            }
        }
        
        //若都没选中，则默认为"智能"模式
        return SmartQos.ModeTypeEnum.QOS_SMART;
    }
    
    public String[] getPrioTypes() {
        // Built once and then reused. Index 0 to 2 hold the QOS_PRIO_1 to QOS_PRIO_3 descriptions,
        // so a picker position follows the enum order.
        if(prioTypeArray == null || prioTypeArray.length == 0) {
            prioTypeArray = new String[3];
            prioTypeArray[0] = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_1.getPrioDesc();
            prioTypeArray[1] = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2.getPrioDesc();
            prioTypeArray[2] = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_3.getPrioDesc();
        }
        
        return prioTypeArray;
    }
    
    public boolean isGettedOnlineDeviceList() {
        return isGettedOnlineDeviceList;
    }

    public List<DeviceSmartQos> getDeviceSmartQosList() {
        return deviceSmartQosList;
    }

    /**
     * 根据用户选择的选择，启动对应的模式
     * @param modeCode
     */
    public void startOrUpdateSmartQos(int modeCode) {
        // Without a status entity from init, no request is sent and the view gets no callback.
        if(sourceSmartQos != null) {
            
            newModeCode = modeCode;
            
            // Only the mode changes; the total down/up bandwidth is copied from sourceSmartQos.
            UseCaseManager.getClientApiUseCaseV1().startOrUpdateSmartQos(
                    rid, modeCode, sourceSmartQos.getTotalDown(), sourceSmartQos.getTotalUp(),
                    null, new ActionSubscriber(ACTION_SMART_QOS_START_OR_UPDATE, true,true));
        }
    }

    /**
     * 更新单个设备的优先级设置
     * @param modeCode 模式
     * @param newPrioCode 优先级
     * @param deviceSmartQos
     */
    public void setDeviceSmartQosPrio(int modeCode, int newPrioCode, DeviceSmartQos deviceSmartQos) {
        // Sends the device's current down/up limits and stop timeout again and changes only the
        // mode and priority. On success the full per-device config is fetched again and merged
        // into deviceSmartQosList.
        UseCaseManager.getClientApiUseCaseV1().setDeviceSmartQosConfig(
                rid, deviceSmartQos.getDeviceMac(), modeCode, newPrioCode,
                deviceSmartQos.getLimitDown(),deviceSmartQos.getLimitUp(),
                deviceSmartQos.getStopTimeOut(), null, 
                new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
    }
    
    /*********************** above:刷新数据  below:获取数据 *************************************/
    
    public void getConnDeviceList() {
        // Starts the device-list chain for today's date; the result flows through
        // ConnDeviceSubscriber.
        UseCaseManager.getClientApiUseCaseV1().connDeviceHistory(DateUtil.getToday_yyyyMMdd(), 
                false, new ConnDeviceMapperNew(), new ConnDeviceSubscriber());
    }
    
    /**
     * 获取所有在线设备的智能加速
     */
    public void getAllDeviceSmartQosConfig(){
        UseCaseManager.getClientApiUseCaseV1().getAllDeviceSmartQosConfig(rid,
                new AllDeviceSmartQosMapper(), new AllDeviceSmartQosSubscriber());
    }
    
    /**  同步设备在线icon图标和名称 */
    private void syncDeviceIconName(){
        // When the built source is empty, no request is made, so none of the later steps in the
        // chain run.
        String deviceMacList = ConnDeviceModel.buildSyncSource(mConnDeviceList);
        if(!TextUtils.isEmpty(deviceMacList)){
            // Uses the current user token and current router id from the managers, not rid.
            UseCaseManager.getAppUseCaseV1()
                    .synchronousDeviceInfo(UserManager.getCurrentUserToken(), 
                            RouterManager.getCurrentRouterId() , deviceMacList, 
                            new SynchDeviceInfoMapper(), new SyncDeviceIconNameSubscriber());
        }
        
    }

    /*********************** above:获取数据  below:订阅器 *************************************/
    
    private class ConnDeviceSubscriber extends DefaultSubscriber<List<ConnDevice>>{
        @Override
        public void onNext(List<ConnDevice> connDevices) {
            // Starts a fresh list on each result. On a null or empty result it stays empty, no
            // sync is started and the view gets the empty list.
            mConnDeviceList = new ArrayList<ConnDevice>();
            if(connDevices != null && connDevices.size() > 0){
                for(int i = 0; i < connDevices.size(); i++){
                    ConnDevice device = connDevices.get(i);
                    // Keeps only non-null master devices that have device detail; any others never
                    // reach the list shown.
                    if(device != null && ConnDeviceModel.isHasDeviceDetail(device) && device.isMaster()){
                        mConnDeviceList.add(device);
                    }
                }
                
                syncDeviceIconName();
            } else {
                // With no history, the icon sync is skipped and the empty device list goes
                // straight on, so the view is still notified.
                combinedSmartQos2ConnDeviceList();
            }
        }
    }
    
    /**
     * Whatever the sync outcome, the chain goes on to combinedSmartQos2ConnDeviceList, so the view
     * still gets a list, just without icons.
     */
    private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>>{

        @Override
        public void onError(Throwable e) {
            //失败了但需要给界面数据
            combinedSmartQos2ConnDeviceList();
        }

        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
            if(synchDeviceInfos == null || synchDeviceInfos.size() == 0){
                //获取icon信息失败 也给界面数据
                combinedSmartQos2ConnDeviceList();
                return;
            }
            // Icons and names must be merged before combinedSmartQos2ConnDeviceList runs, because
            // that step copies each device's name at that moment.
            combinedIconName2ConnDeviceList(synchDeviceInfos);
            if (mConnDeviceList != null && mConnDeviceList.size() != 0) {
                combinedSmartQos2ConnDeviceList();
            }
        }
    }
    
    
    /**
     * 将联网设备图标名称信息 合并到实体中
     * @param deviceIconNameList
     */
    private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList){
        if(deviceIconNameList == null || deviceIconNameList.size() == 0){
            return;
        }
        
        if(mConnDeviceList == null || mConnDeviceList.size() <= 0){
            return;
        }
        
        // Each device takes the first sync entry whose MAC matches. Entries with no MAC on either
        // side are skipped, and unmatched devices keep the values from history.
        for(int i = 0; i < mConnDeviceList.size(); i++){
            ConnDevice blackDevice = mConnDeviceList.get(i);
            if(blackDevice == null || TextUtils.isEmpty(blackDevice.getMac())){
                continue;
            }
            
            for(int j = 0; j < deviceIconNameList.size(); j++){
                SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);
                if(synchDeviceInfo == null || TextUtils.isEmpty(synchDeviceInfo.getDeviceMac())){
                    continue;
                }
                
                if(MacUtil.macAEqualsMacB(blackDevice.getMac(), synchDeviceInfo.getDeviceMac())){
                    blackDevice
                    .setInvertedIcon(synchDeviceInfo.getDeviceInvertedIcon())
                    .setBrandName(synchDeviceInfo.getDeviceBrandName())
                    .setName(synchDeviceInfo.getDeviceName())
                    .setIcon(synchDeviceInfo.getDeviceIcon());
                    
                    break;
                }
            }
        }
    }
    
    /**
     * Replaces deviceSmartQosList with one entry per device that holds only name and MAC. For
     * example, three devices give three entries and then a config request, while zero devices
     * notify the view at once with the empty list.
     */
    private void combinedSmartQos2ConnDeviceList(){
        deviceSmartQosList = new ArrayList<DeviceSmartQos>();
        for(ConnDevice device : mConnDeviceList) {
            DeviceSmartQos smartQos = new DeviceSmartQos();
            smartQos.setDeviceName(device.getName()).setDeviceMac(device.getMac());
            deviceSmartQosList.add(smartQos);
        }
        
        if(deviceSmartQosList.size() > 0) {
            getAllDeviceSmartQosConfig();
        } else {
            if(getView() != null) {
                getView().notifyGettedDeviceList(deviceSmartQosList);
            }
        }
    }
    
    /**
     * Merges the router's per-device settings into the entries by MAC, with the first match
     * winning. Each matched entry also gets a reference to sourceSmartQos, and entries with no
     * match keep their defaults.
     */
    private class AllDeviceSmartQosSubscriber extends DefaultSubscriber<List<DeviceSmartQos>> {

        @Override
        public void onNext(List<DeviceSmartQos> datalist) {
            if(deviceSmartQosList != null && deviceSmartQosList.size() > 0 && datalist != null && datalist.size() != 0) {
                for(int i = 0; i < deviceSmartQosList.size(); i++) {
                    DeviceSmartQos deviceSmartQos = deviceSmartQosList.get(i);
                    if(deviceSmartQos == null || TextUtils.isEmpty(deviceSmartQos.getDeviceMac())) {
                        continue;
                    }
                    
                    for(int j = 0; j < datalist.size(); j++) {
                        DeviceSmartQos data = datalist.get(j);
                        if(data == null || TextUtils.isEmpty(data.getDeviceMac())) {
                            continue;
                        }
                        
                        if(MacUtil.macAEqualsMacB(deviceSmartQos.getDeviceMac(), data.getDeviceMac())) {
                            deviceSmartQos.setSmartQos(sourceSmartQos).setPrioCode(data.getPrioCode())
                                .setPrioType(data.getPrioType()).setLimitDown(data.getLimitDown())
                                .setLimitUp(data.getLimitUp()).setUpdateTime(data.getUpdateTime())
                                .setStopTimeOut(data.getStopTimeOut());
                            break;
                        }
                    }
                }
            }
            
            isGettedOnlineDeviceList = true;
            // The view is notified only for a non-empty list.
            if(deviceSmartQosList != null && deviceSmartQosList.size() != 0
                    && getView() != null) {
                getView().notifyGettedDeviceList(deviceSmartQosList);
            }
        }
        
    }
    /*********************** above:订阅器  below:回调 *************************************/

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        switch (action) {
            case ACTION_SMART_QOS_START_OR_UPDATE:
                showSuccessTip(R.string.smart_qos_start_success);
                // The mode saved in newModeCode is applied to sourceSmartQos only after the router
                // accepts the change.
                sourceSmartQos.setMode(newModeCode).setModeType(newModeCode);
                if(getView() != null) {
                    getView().notifyChangeSmartQosModeSuccess(newModeCode);
                }
                break;
                
            case ACTION_DEVICE_SMART_QOS_UPDATE:
                // Fetches all configs again so the edited device shows the router's stored values;
                // the merge rewrites the existing entries and notifies the view again.
                getAllDeviceSmartQosConfig();
                break;
        }
    }

    @Override
    protected void onActionFailed(int action) {
        switch (action) {
            
        }
    };
}
