/*
 * Presenter for one device's family-control rules screen on a router: it loads the device's rule
 * list and the router-wide set of MACs that already have rules, checks add limits against both,
 * and starts, stops or deletes rules through romApi. initData must run first, since the load and
 * delete requests use the rid and deviceMac it stores. Rule-list and device-MAC responses arrive
 * through two inner subscribers that write ruleListData and familyControlDeviceMacList, which
 * checkIsCanAddRule and the delete path then read. After each successful action the rule list is
 * fetched again and connection-list broadcasts go out.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.clientapi.v1.DeviceFamilyControlRuleMapper;
import com.cynoto.domain.mapper.clientapi.v1.FamilyControlDeviceListMapper;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.DeviceFamilyControlV16UpContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@PerActivity
public class DeviceFamilyControlV16UpPresenter extends BasePresenter<DeviceFamilyControlV16UpContract.View> implements DeviceFamilyControlV16UpContract.Presenter {

    /**
     * Action codes tag each romApi request; onActionSuccess and onActionError switch on them to
     * pick the follow-up step.
     */
    private final int ACTION_RULE_START = 1;
    private final int ACTION_RULE_STOP = 2;
    private final int ACTION_RULE_DEL = 3;

    private String rid;
    private String deviceMac;
    /**
     * Stays null until the first rule-list response reaches an attached view.
     */
    private List<FamilyControlRule> ruleListData = null;
    /**
     * MACs on the router that have rules, each stored as both key and value so the map acts as a
     * set; null until the first device-list response.
     */
    private Map<String, String> familyControlDeviceMacList = null;

    @Inject
    DeviceFamilyControlV16UpPresenter() {}

    @Override
    public void initData(String rid, String deviceMac) {
        // TextUtils.isEmpty is true for null as well as "", so both fall back to the current
        // router id.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.deviceMac = deviceMac;
    }

    @Override
    public List<FamilyControlRule> getRuleListData() {
        // Clears the selected flag on every non-null rule in place and returns the same list
        // object, not a copy; returns null when nothing has loaded yet.
        if(ruleListData != null && ruleListData.size() != 0){
            FamilyControlRule familyControlRule;
            for(int i = 0; i < ruleListData.size(); i++){
                familyControlRule = ruleListData.get(i);
                if(familyControlRule == null){
                    continue;
                }
                familyControlRule.setSelected(false);
            }
        }

        return ruleListData;
    }

    @Override
    public boolean checkIsCanAddRule() {
        // Without an attached view no dialog can be shown, so the check just fails.
        if(view == null){
            return false;
        }

        // Both lists must have arrived, via getDeviceFamilyControlRuleList and
        // getFamilyControlAllDeviceMacList, before the limits can be judged.
        if(ruleListData == null || familyControlDeviceMacList == null){
            view.notifyCheckIsCanAddRuleFail();
            return false;
        }

        // Per-device cap: with 20 rules already loaded, the device limit dialog shows and no add
        // is allowed.
        if(ruleListData.size() >= 20){
            view.showAddFamilyControlRule2DeviceLimitDialog();
            return false;
        }

        // The router cap applies only to a device with no rules yet: a MAC already in the map may
        // still add when the map holds 10 or more entries, while a new MAC is refused once it
        // holds 10.
        if(familyControlDeviceMacList != null && familyControlDeviceMacList.get(deviceMac) == null && familyControlDeviceMacList.size() >= 10){
            view.showAddFamilyControlRule2RouterLimitDialog();
            return false;
        }

        return true;
    }

    @Override
    public List<String> getWillDelRuleIdListData() {
        // Passes the current ruleListData, which is null before the first load.
        return FamilyControlRuleModel.getSelectRuleIdList(ruleListData);
    }


    @Override
    public void getFamilyControlAllDeviceMacList() {
        addSubscription(romApi.getFamilyControlAllDeviceMacList(rid, new FamilyControlDeviceListMapper(), new FamilyControlDeviceListSubscriber()));
    }

    @Override
    public void getDeviceFamilyControlRuleList() {
        addSubscription(romApi.getDeviceFamilyControlRuleList(rid, deviceMac, new DeviceFamilyControlRuleMapper(rid, deviceMac), new DeviceFamilyControlRuleSubscriber()));
    }

    @Override
    public void startFamilyControlRule(String rid, String deviceMac, String ruleId) {
        // Uses its own rid and deviceMac arguments, not the fields set by initData.
        addSubscription(romApi.startFamilyControlRule(rid, deviceMac, ruleId, null, new ActionSubscriber(ACTION_RULE_START, true, true)));
    }

    @Override
    public void stopFamilyControlRule(String rid, String deviceMac, String ruleId) {
        addSubscription(romApi.stopFamilyControlRule(rid, deviceMac, ruleId, null, new ActionSubscriber(ACTION_RULE_STOP, true, true)));
    }

    @Override
    public void delSelectedFamilyControlRuleList() {
        List<String> willDelRuleIdList = getWillDelRuleIdListData();
        if(willDelRuleIdList == null || willDelRuleIdList.size() == 0){
            if(view != null) {
                view.notifyDelSelectedFamilyControlRuleListNull();
                return;
            }
        }

        addSubscription(romApi.delFamilyControlRuleList(rid, willDelRuleIdList, null, new ActionSubscriber(ACTION_RULE_DEL, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable throwable) {
        // Only start and stop failures are handled: the view gets the cached ruleListData back
        // unchanged, while delete failures hit no case and do nothing here.
        switch (actionCode){
            case ACTION_RULE_START:
            case ACTION_RULE_STOP:{
                if(view != null){
                    view.notifyGettedDeviceFamilyControlRuleList(false, ruleListData);
                }
                break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T resp) {
        switch (actionCode){
            case ACTION_RULE_DEL:{
                if(view != null){
                    view.notifyDelSelectedFamilyControlRuleListSuccess();
                }

                // Reloading after each successful action replaces ruleListData with the router's
                // current rules.
                getDeviceFamilyControlRuleList();
                break;
            }

            case ACTION_RULE_START:
            case ACTION_RULE_STOP:{
                getDeviceFamilyControlRuleList();
                break;
            }
        }

        // Runs after the switch for every action code, so both connection lists are signalled
        // after each success.
        LocalBroadcast.dispatchConnListChanged();
        LocalBroadcast.dispatchConnHistoryListChanged();
    }

    private class DeviceFamilyControlRuleSubscriber extends BasePresenter<DeviceFamilyControlV16UpContract.View>.BaseSubscriber<List<FamilyControlRule>>{

        public DeviceFamilyControlRuleSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<FamilyControlRule> familyControlRuleList) {
            // The response is stored only while a view is attached; otherwise it is dropped and
            // ruleListData keeps its old value.
            if(view != null){
                ruleListData = familyControlRuleList;
                view.notifyGettedDeviceFamilyControlRuleList(false, ruleListData);
            }
        }
    }

    private class FamilyControlDeviceListSubscriber extends BasePresenter<DeviceFamilyControlV16UpContract.View>.BaseSubscriber<List<ConnDevice>>{

        public FamilyControlDeviceListSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(List<ConnDevice> connDeviceList) {
            // The map is reset on every response, so it mirrors the latest list; a null or empty
            // response leaves an empty, non-null map, which passes the loaded check in
            // checkIsCanAddRule with zero router entries.
            if(familyControlDeviceMacList == null){
                familyControlDeviceMacList = new HashMap<String, String>();
            }else{
                familyControlDeviceMacList.clear();
            }

            if(connDeviceList == null || connDeviceList.size() == 0){
                return;
            }

            ConnDevice connDevice;
            for(int i = 0; i < connDeviceList.size(); i++){
                connDevice = connDeviceList.get(i);
                if(connDevice == null){
                    continue;
                }

                // Repeated MACs collapse into one entry, so size() counts distinct devices for the
                // 10-device router cap.
                familyControlDeviceMacList.put(connDevice.getMac(), connDevice.getMac());
            }
        }
    }
}
