/*
 * Drives a screen listing the family-control rules of one device on one router. It loads that
 * device's rules and the set of MACs that already have rules on the router, checks the add-rule
 * limits against both, and starts, stops or deletes rules. initData must run first, because rid
 * and deviceMac feed the list requests. Loaded rules go from DeviceFamilyControlRuleSubscriber
 * into ruleListData and on to the view, and the MAC set comes through
 * FamilyControlDeviceListSubscriber into familyControlDeviceMacList. Start, stop and delete each
 * carry an action code that onActionError and onActionSuccess switch on.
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
import com.cynoto.gee.mvp.contract.DeviceFamilyControlContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@PerActivity
public class DeviceFamilyControlPresenter extends BasePresenter<DeviceFamilyControlContract.View> implements DeviceFamilyControlContract.Presenter {

    /**
     * Router id used by the two list requests and the delete request; initData replaces an empty
     * or null value with the current router.
     */
    private String rid;
    private String deviceMac;

    /**
     * Action codes handed to ActionSubscriber; they pick the branch in onActionError and
     * onActionSuccess, and delete is the only code whose success triggers a reload.
     */
    private final int ACTION_RULE_START = 1;
    private final int ACTION_RULE_STOP = 2;
    private final int ACTION_RULE_DEL = 3;

    /**
     * Stays null until the first rule list arrives, which checkIsCanAddRule treats as not loaded;
     * the view receives this same list object.
     */
    private List<FamilyControlRule> ruleListData = null;
    /**
     * Keyed by MAC, with the MAC repeated as the value; only key lookup and size are read.
     */
    private Map<String, String> familyControlDeviceMacList = null;

    @Inject
    DeviceFamilyControlPresenter() {}

    @Override
    public void initData(String rid, String deviceMac) {
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.deviceMac = deviceMac;
    }

    /**
     * Clears the selected flag of every rule on the stored list itself and returns that list, so a
     * caller starts with nothing selected; a null or empty list comes back unchanged.
     */
    @Override
    public List<FamilyControlRule> getRuleListData() {
        if (ruleListData != null && ruleListData.size() != 0) {
            for (FamilyControlRule rule : ruleListData) {
                if (rule != null) rule.setSelected(false);
            }
        }
        return ruleListData;
    }

    /**
     * Checks run in order and the first failure wins: with no view it returns false silently, then
     * it tests whether the data is loaded, then whether this device has 20 rules, then the
     * router-wide device count.
     */
    @Override
    public boolean checkIsCanAddRule() {

        if (view == null) {

            return false;
        }

        if (ruleListData == null || familyControlDeviceMacList == null) {

            view.notifyCheckIsCanAddRuleFail();

            return false;
        }

        if (ruleListData.size() >= 20) {

            view.showAddFamilyControlRule2DeviceLimitDialog();

            return false;
        }

        // The router limit applies only to a device with no rules yet: with 10 MACs stored and
        // deviceMac among them the add is allowed, but with 10 stored and deviceMac absent the
        // limit dialog is shown.
        if (familyControlDeviceMacList != null
                && familyControlDeviceMacList.get(deviceMac) == null
                && familyControlDeviceMacList.size() >= 10) {
            
            view.showAddFamilyControlRule2RouterLimitDialog();

            return false;
        }

        return true;
    }

    /**
     * Selected rule ids are taken from ruleListData by FamilyControlRuleModel, so the selection
     * flags set on the shared list decide what gets deleted.
     */
    @Override
    public List<String> getWillDelRuleIdListData() {
        return FamilyControlRuleModel.getSelectRuleIdList(ruleListData);
    }

    @Override
    public void getFamilyControlAllDeviceMacList() {

        addSubscription(romApi.getFamilyControlAllDeviceMacList(
                rid,
                new FamilyControlDeviceListMapper(),
                new FamilyControlDeviceListSubscriber()
        ));
    }

    @Override
    public void getDeviceFamilyControlRuleList() {
        addSubscription(romApi.getDeviceFamilyControlRuleList(
                rid,
                deviceMac,
                new DeviceFamilyControlRuleMapper(rid, deviceMac),
                new DeviceFamilyControlRuleSubscriber()
        ));
    }

    /**
     * Uses the rid and deviceMac passed in, not the fields set by initData.
     */
    @Override
    public void startFamilyControlRule(String rid, String deviceMac, String ruleId) {
        addSubscription(romApi.startFamilyControlRule(
                rid,
                deviceMac,
                ruleId,
                null,
                new ActionSubscriber(ACTION_RULE_START, true, true)
        ));
    }

    @Override
    public void stopFamilyControlRule(String rid, String deviceMac, String ruleId) {
        addSubscription(romApi.stopFamilyControlRule(
                rid,
                deviceMac,
                ruleId,
                null,
                new ActionSubscriber(ACTION_RULE_STOP, true, true)
        ));
    }

    @Override
    public void delSelectedFamilyControlRuleList() {

        List<String> willDelRuleIdListData = getWillDelRuleIdListData();

        // With a view attached, an empty selection is reported and no request is sent.
        if ((willDelRuleIdListData == null || willDelRuleIdListData.size() == 0) && view != null) {
            view.notifyDelSelectedFamilyControlRuleListNull();

            return;
        }

        addSubscription(romApi.delFamilyControlRuleList(
                rid,
                willDelRuleIdListData,
                null,
                new ActionSubscriber(ACTION_RULE_DEL, true, true)
        ));
    }

    /**
     * A failed start or stop falls through to the same branch and pushes the unchanged stored list
     * back, letting the view redraw the rule's old state; delete failures are not handled here.
     */
    @Override
    protected void onActionError(int actionCode, Throwable error) {
        switch (actionCode) {
            case ACTION_RULE_START:

            case ACTION_RULE_STOP:
                if (view != null) {
                    view.notifyGettedDeviceFamilyControlRuleList(false, ruleListData);
                }
                break;
        }
    }

    /**
     * A successful delete notifies the view and reloads the rule list; after any successful action
     * both connection lists are broadcast as changed.
     */
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode) {
            case ACTION_RULE_DEL:

                if (view != null) {
                    view.notifyDelSelectedFamilyControlRuleListSuccess();
                }

                getDeviceFamilyControlRuleList();

                break;
        }

        LocalBroadcast.dispatchConnListChanged();
        LocalBroadcast.dispatchConnHistoryListChanged();
    }

    private class DeviceFamilyControlRuleSubscriber extends BaseSubscriber<List<FamilyControlRule>> {

        public DeviceFamilyControlRuleSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<FamilyControlRule> ruleList) {

            // With no view attached the result is dropped and ruleListData keeps its old value.
            if (view == null) {
                return;
            }

            ruleListData = ruleList;

            view.notifyGettedDeviceFamilyControlRuleList(false, ruleListData);
        }
    }

    private class FamilyControlDeviceListSubscriber extends BaseSubscriber<List<ConnDevice>> {

        public FamilyControlDeviceListSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {
            // The map is created or emptied before filling, so a null or empty response still
            // leaves a non-null empty map that counts as loaded; null entries are skipped and a
            // repeated MAC is stored once.
            if (familyControlDeviceMacList == null) {
                familyControlDeviceMacList = new HashMap<>();
            } else {
                familyControlDeviceMacList.clear();
            }

            if (dataList == null || dataList.size() == 0) {
                return;
            }

            for (ConnDevice connDevice : dataList) {
                if (connDevice != null) {
                    familyControlDeviceMacList.put(connDevice.getMac(), connDevice.getMac());
                }
            }

        }
    }
}
