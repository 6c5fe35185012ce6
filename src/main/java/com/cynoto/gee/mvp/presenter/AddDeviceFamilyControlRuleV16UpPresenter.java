/*
 * Drives a screen that creates a family-control time rule and then attaches one device MAC to it.
 * initData resolves the router id and seeds a default rule, the view edits it through
 * getSourceRule and setSourceRule, and createFamilyControlRule validates it and sends a create
 * request with a freshly generated rule id. On success, onActionSuccess chains into
 * addMac2FamilyControlRule, which reuses that stored ruleId. The second success tells the view and
 * broadcasts that connection lists changed. One specific create error code makes onActionError
 * retry with a new id, and other create errors show the exception message.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.AddDeviceFamilyControlRuleV16UpContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * V16及以上版本创建家长控制规则
 */
@PerActivity
public class AddDeviceFamilyControlRuleV16UpPresenter extends BasePresenter<AddDeviceFamilyControlRuleV16UpContract.View> implements
        AddDeviceFamilyControlRuleV16UpContract.Presenter {
    /**
     * Action codes given to ActionSubscriber and switched on in onActionSuccess and onActionError
     * to tell the create step from the attach step.
     */
    private final int ACTION_CREATE_RULE = 1;
    private final int ACTION_ADD_MAC_2_RULE = 2;
    private String rid;
    private FamilyControlRule sourceRule;
    /**
     * Id from the latest create attempt; addMac2FamilyControlRule sends it, so it must hold the id
     * of a rule that was created successfully.
     */
    private String ruleId;
    private String deviceMac;

    @Inject
    AddDeviceFamilyControlRuleV16UpPresenter() {
    }

    @Override
    public void initSourceRuleData() {
        // Replaces any rule passed earlier to setSourceRule with a default 09:00 to 10:00 workday
        // rule.
        sourceRule = new FamilyControlRule()
                .setStartTime("09:00")
                .setStopTime("10:00")
                .setRepeatType(FamilyControlRule.RepeatDayTypeEnum.WORKDAY);
        if (view != null) {
            view.notifySourceRuleInited(sourceRule);
        }
    }

    @Override
    public void initData(String rid, final String deviceMac) {
        // A null or empty rid falls back to the router currently selected in RouterManager.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.deviceMac = deviceMac;
        initSourceRuleData();
    }

    @Override
    public FamilyControlRule getSourceRule() {
        return sourceRule;
    }

    @Override
    public void setSourceRule(FamilyControlRule rule) {
        // A null rule is ignored and the previous rule is kept.
        if (rule != null) {
            sourceRule = rule;
        }
    }

    @Override
    public void createFamilyControlRule() {
        if (view == null || sourceRule == null) return;
        List<FamilyControlRule.WeekdayEnum> weekdayEnumList = sourceRule.getWeekdayEnumList();
        String start_time = sourceRule.getStartTime();
        String stop_time = sourceRule.getStopTime();
        // Checks run in this order and only the first failure is reported: start time, stop time,
        // stop after start, then at least one weekday.
        if (TextUtils.isEmpty(start_time)) {
            view.notifyNeedSetRuleStartTime();
        } else if (TextUtils.isEmpty(stop_time)) {
            view.notifyNeedSetRuleStopTime();
        } else if (!"00:00".equals(stop_time) && stop_time.compareTo(start_time) <= 0) {
            view.notifyNeedSetRultStopTimeAfterStopTime();
        } else if (weekdayEnumList == null || weekdayEnumList.size() == 0) {
            view.notifyNeedSetRuleWeekday();
        } else {
            // 重设规则id
            ruleId = FamilyControlRuleModel.generateFamilyControlRuleId();

            String weekday = FamilyControlRuleModel.exchangeWeekdayEnumList2Str(weekdayEnumList);

            addSubscription(romApi.createFamilyControlRule(rid, ruleId, weekday,
                    start_time, stop_time, null,
                    new ActionSubscriber(ACTION_CREATE_RULE, true, false)));
        }
    }

    @Override
    public void retryCreateFamilyControlRule() {
        // Runs the whole validation again, which also generates a new ruleId before resending.
        createFamilyControlRule();
    }

    @Override
    public void addMac2FamilyControlRule() {
        // Valid only after a successful create, since it sends the ruleId stored by
        // createFamilyControlRule; onActionSuccess is what calls it.
        addSubscription(romApi.addMac2FamilyControlRule(rid, deviceMac, ruleId, null,
                new ActionSubscriber(ACTION_ADD_MAC_2_RULE, true, true)));
    }

    @Override
    protected void onActionError(int action, Throwable e) {
        if (view == null) return;
        // Only create failures are handled here; a failure of the attach step matches no case in
        // this switch.
        switch (action) {
            case ACTION_CREATE_RULE:
                if (e instanceof RequestApiException) {
                    RequestApiException exception = (RequestApiException) e;
                    if (exception != null) {
                        String respString = exception.getResponseString();
                        if (!TextUtils.isEmpty(respString)) {
                            try {
                                // The error body is read as app_data.result, and the errno of its
                                // first entry decides whether to retry.
                                JSONObject respObj = new JSONObject(respString);
                                if (respObj != null && respObj.optJSONObject("app_data") != null && respObj.optJSONObject("app_data").optJSONArray("result") != null) {
                                    JSONArray taskArray = respObj.optJSONObject("app_data").optJSONArray("result");
                                    if (taskArray != null && taskArray.length() > 0) {
                                        String errCode = taskArray.optJSONObject(0).optString("errno");
                                        // 该错误码时重新生成规则id再创建
                                        if ("50528259".equals(errCode)) {
                                            retryCreateFamilyControlRule();
                                            return;
                                        }
                                    }
                                }
                            } catch (JSONException e1) {
                                // A body that is not valid JSON is only logged, and the generic
                                // error message below is shown.
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                // 弹出error
                if (e != null) {
                    view.showErrorMsg(e.getMessage());
                }
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int action, T obj) {
        switch (action) {
            case ACTION_CREATE_RULE:
                // Chains the second request: the rule now exists, so the device MAC is attached
                // under the same ruleId.
                addMac2FamilyControlRule();
                break;
            case ACTION_ADD_MAC_2_RULE:
                if (view != null) {
                    view.notifyFamilyControlRuleSuccess();
                }
                // These broadcasts go out even when the view is gone, so other screens can refresh
                // their connection and history lists.
                LocalBroadcast.dispatchConnListChanged();
                LocalBroadcast.dispatchConnHistoryListChanged();
                break;
        }
    }

}
