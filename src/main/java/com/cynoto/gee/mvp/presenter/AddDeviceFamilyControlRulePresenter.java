/*
 * Creates a family-control time rule on a router and binds one device's MAC address to it, using
 * two chained romApi calls. initData must run first: it fixes the router id and MAC and seeds a
 * 09:00 to 10:00 rule that the view edits and returns through setSourceRule.
 * createFamilyControlRule validates the rule, generates a fresh rule id and sends it.
 * onActionSuccess then calls addMac2FamilyControlRule with that same id, and on success it tells
 * the view and broadcasts two list changes. onActionError retries creation for one specific errno
 * and otherwise shows the error.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.AddDeviceFamilyControlRuleContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.log.LogUtil;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@PerActivity
public class AddDeviceFamilyControlRulePresenter extends BasePresenter<AddDeviceFamilyControlRuleContract.View> implements AddDeviceFamilyControlRuleContract.Presenter {

    /**
     * Router id; falls back to the current router when initData receives an empty one.
     */
    private String rid;
    private String deviceMac;

    /**
     * Set by each createFamilyControlRule call and read by addMac2FamilyControlRule, so the MAC
     * binding uses the id from the latest create request.
     */
    private String ruleId;
    private FamilyControlRule sourceRule;

    @Inject
    AddDeviceFamilyControlRulePresenter() {
    }

    /**
     * 初始化 原始的rule数据
     */
    @Override
    public void initSourceRuleData() {
        // Default window of 09:00 to 10:00 that is handed to the view for editing.
        sourceRule = new FamilyControlRule().setStartTime("09:00").setStopTime("10:00");
        if (view != null) view.notifySourceRuleInited(sourceRule);
    }

    @Override
    public void initData(String rid, String deviceMac) {
        // TextUtils.isEmpty treats both null and an empty string as missing.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.deviceMac = deviceMac;

        initSourceRuleData();
    }

    @Override
    public FamilyControlRule getSourceRule() {
        return this.sourceRule;
    }

    @Override
    public void setSourceRule(FamilyControlRule sourceRule) {
        // A null rule is ignored, so the previous rule is kept.
        if (sourceRule != null) {
            this.sourceRule = sourceRule;
        }
    }

    // Function Area ========================================================

    /**
     * 1. check rule 信息
     * 2. create rule 2 router
     */
    @Override
    public void createFamilyControlRule() {
        // When the view is detached or no rule exists, the method does nothing, not even the
        // validation prompts.
        if (view == null || sourceRule == null) return;

        List<FamilyControlRule.WeekdayEnum> weekdayEnumList = sourceRule.getWeekdayEnumList();
        String startTime = sourceRule.getStartTime();
        String stopTime= sourceRule.getStopTime();

        LogUtil.logNormalError("==1111===startTime=" + startTime);
        LogUtil.logNormalError("==1111===stopTime=" + stopTime);

        // Step 1: check rule time
        if (TextUtils.isEmpty(startTime)) {
            view.notifyNeedSetRuleStartTime();
            return;
        }
        if (TextUtils.isEmpty(stopTime)) {
            view.notifyNeedSetRuleStopTime();
            return;
        }
        // Times are compared as strings, which orders zero-padded HH:mm values correctly. For
        // example, start 09:00 and stop 10:00 give a positive result and pass, and start 10:00
        // with stop 10:00 gives 0 and is rejected. Start 22:00 with stop 00:00 compares lower but
        // passes, because 00:00 counts as the end of the day.
        if (stopTime.compareTo(startTime) <= 0 && !"00:00".equals(stopTime)) {// 00:00比较特殊，通过时间比较是小于，但是逻辑上是大于
            view.notifyNeedSetRultStopTimeAfterStopTime();
            return;
        }
        // Validation stops at the first failure, so the view gets one prompt per attempt, checked
        // in this order: start time, stop time, ordering, then weekdays.
        if (weekdayEnumList == null || weekdayEnumList.size() == 0) {
            view.notifyNeedSetRuleWeekday();
            return;
        }

        // generate rule id every time
        this.ruleId = FamilyControlRuleModel.generateFamilyControlRuleId();
        // A new id is made on every attempt, retries included, so a retry never reuses the id of a
        // failed create.
        String weekDayStr = FamilyControlRuleModel.exchangeWeekdayEnumList2Str(weekdayEnumList);

        // The action code lets onActionSuccess and onActionError tell this request apart from the
        // MAC binding request.
        addSubscription(romApi.createFamilyControlRule(rid, ruleId, weekDayStr, startTime, stopTime, null, new ActionSubscriber(ACTION_CREATE_RULE, true, false)));
    }

    @Override
    public void retryCreateFamilyControlRule() {
        this.createFamilyControlRule();
    }

    /*
     * 绑定mac地址与家庭规则
     */
    @Override
    public void addMac2FamilyControlRule() {
        // Uses the ruleId saved by the last createFamilyControlRule; onActionSuccess calls this
        // after creation succeeds.
        addSubscription(romApi.addMac2FamilyControlRule(rid, deviceMac, ruleId, null, new ActionSubscriber(ACTION_ADD_MAC_2_RULE, true, true)));
    }

    // 1. CREATE_RULE
    private final int ACTION_CREATE_RULE = 1;
    // 2. ADD_MAC_2RULE
    private final int ACTION_ADD_MAC_2_RULE = 2;

    /**
     * 处理家庭网络 - 关联设备 - 出错的情况
     * 创建rule时，如果返回的 errno 为 50528259，则重试创建流程，否则提示错误信息
     */
    @Override
    protected void onActionError(int actionCode, Throwable throwable) {
        // With no view attached nothing happens, including the retry. Only the create action has a
        // case here; an error from the MAC binding request matches no case.
        if (view != null) {
            switch (actionCode) {
                case ACTION_CREATE_RULE:
                    if (throwable instanceof RequestApiException) {
                        RequestApiException requestApiException = (RequestApiException) throwable;
                        if (requestApiException == null)
                            break;
                        String responseJson = requestApiException.getResponseString();
                        if (!TextUtils.isEmpty(responseJson)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseJson);
                                // The errno is read from the first element of app_data.result in
                                // the raw response body. If any level is missing, the check is
                                // skipped and the code falls through to the error message.
                                if (jsonObject != null && jsonObject.optJSONObject("app_data") != null && jsonObject.optJSONObject("app_data").optJSONArray("result") != null) {
                                    JSONArray resultJsonArray = jsonObject.optJSONObject("app_data").optJSONArray("result");
                                    if (resultJsonArray.length() > 0) {
                                        String errno = resultJsonArray.optJSONObject(0).optString("errno");
                                        // On this errno the whole create flow runs again with a
                                        // fresh rule id instead of showing the error, and it runs
                                        // again each time the router returns it.
                                        if("50528259".equals(errno)) {
                                            retryCreateFamilyControlRule();
                                            break;
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                // Unparseable JSON is printed and then handled like any other
                                // failure below.
                                e.printStackTrace();
                            }

                        }
                    }
                    // Reached for exceptions that are not RequestApiException, for empty responses
                    // and for any errno other than the retry one.
                    if (throwable != null)
                        view.showErrorMsg(throwable.getMessage());
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // A successful create chains straight into binding the MAC, even if the view has gone
        // away.
        switch (actionCode) {
            case ACTION_CREATE_RULE:
                addMac2FamilyControlRule();
                break;
            case ACTION_ADD_MAC_2_RULE:
                if (view != null)
                    view.notifyFamilyControlRuleSuccess();

                // 并且刷新首页相关数据(Broadcast)
                LocalBroadcast.dispatchConnListChanged();
                // Both broadcasts are sent whether or not a view is attached, so listeners for
                // both list-change events are notified either way.
                LocalBroadcast.dispatchConnHistoryListChanged();
                break;
        }
    }

}
