/*
 * Screen for adding a family-control rule to a device. The rid and device MAC come in through the
 * launching intent and are passed to the presenter. The presenter owns a source rule that this
 * view edits in place: start and stop times come from a TimePicker, and repeat days come from a
 * separate selection screen opened for a result. The title-bar button asks the presenter to create
 * the rule. The presenter then either calls one of the notifyNeed methods to show a validation
 * message, or calls notifyFamilyControlRuleSuccess.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.AddDeviceFamilyControlRuleContract;
import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRulePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.TimePicker;

public class AddDeviceFamilyControlRuleActivity extends BaseActivity<AddDeviceFamilyControlRulePresenter> implements AddDeviceFamilyControlRuleContract.View, TimePicker.TimePickerListener {

    /**
     * Extra keys used by getCallingIntent to write the values and by initIntentData to read them
     * back.
     */
    private final static String PARAM_RID = "PARAM_RID";
    private final static String PARAM_DEVICE_MAC = "PARAM_DEVICE_MAC";

    @Bind(R.id.icv_add_rule_time_start)
    ItemCellView icvAddRuleTimeStart;
    @Bind(R.id.icv_add_rule_time_stop)
    ItemCellView icvAddRuleTimeStop;
    @Bind(R.id.icv_add_rule_repeat_day)
    ItemCellView icvAddRuleRepeatDay;

    private TimePicker timePicker;

    private String rid;
    private String deviceMac;

    /**
     * Request code for the day-selection screen, checked again in onActivityResult.
     */
    private final int FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE = 0x0001;
    /**
     * The same extra key carries the rule out to the day-selection screen and brings the edited
     * rule back.
     */
    private final static String FOR_RESULT_PARAM_RULE = "FOR_RESULT_PARAM_RULE";

    /**
     * Type codes passed to timePicker.show and returned in onComfirmTime, so one picker can serve
     * both time cells.
     */
    private final static int TIME_TYPE_CODE_START = 0x00;
    private final static int TIME_TYPE_CODE_STOP = 0x01;

    /**
     * rid and deviceMac may be null; getStringExtra then returns null, and that null is passed to
     * presenter.initData.
     */
    public static Intent getCallingIntent(Context ctx, String action, String rid, String deviceMac) {

        Intent ret = new Intent(ctx, AddDeviceFamilyControlRuleActivity.class);
        ret.putExtra(PARAM_RID, rid);
        ret.putExtra(PARAM_DEVICE_MAC, deviceMac);
        ret.setAction(action);
        return ret;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if(getIntent()!=null) {
            Intent prevIntent = getIntent();
            rid = prevIntent.getStringExtra(PARAM_RID);
            deviceMac = prevIntent.getStringExtra(PARAM_DEVICE_MAC);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_add_device_family_control_rule;
    }

    @Override
    protected void initViewData() {

        setTitle(R.string.conn_family_control_add_rule_title);
        setTitleRightText(R.string.complete);

        // The activity acts as both the picker's context and its listener, so the chosen times
        // arrive in onComfirmTime.
        timePicker = new TimePicker(this, this, TimePicker.Data2MultipleEnum.DATA2_MULTIPLE_15);
    }

    @Override
    protected void initListener() {

        icvAddRuleTimeStart.setOnClickListener(this);
        icvAddRuleTimeStop.setOnClickListener(this);
        icvAddRuleRepeatDay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until the presenter has a source rule. Each picker opens at the rule's
        // current time.
        FamilyControlRule familyControlRule = presenter.getSourceRule();
        if(familyControlRule!=null) {

            switch (view.getId()) {
                case R.id.icv_add_rule_time_start:
                    timePicker.show(TIME_TYPE_CODE_START, familyControlRule.getStartTime());
                    break;

                case R.id.icv_add_rule_time_stop:
                    timePicker.show(TIME_TYPE_CODE_STOP, familyControlRule.getStopTime());
                    break;

                case R.id.icv_add_rule_repeat_day:
                    Navigator.jump2DeviceFamilyControlRuleDaySelect4Result(this, null, familyControlRule, FOR_RESULT_PARAM_RULE, FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE);
                    break;
            }
        }
    }

    @Override
    public void onClickRightBtn() {

        presenter.createFamilyControlRule();
    }

    @Override
    protected void initPresetData() {
        // This relies on rid and deviceMac having already been read by initIntentData.
        presenter.initData(rid, deviceMac);
    }

    /**
     * Fills all three cells from the rule once the presenter has loaded it.
     */
    @Override
    public void notifySourceRuleInited(FamilyControlRule sourceRule) {

        refreshRuleDayData(sourceRule);
        refreshRuleStartTime(sourceRule);
        refreshRuleStopTime(sourceRule);
    }

    @Override
    public void refreshRuleDayData(FamilyControlRule sourceRule) {
        if(sourceRule!=null) {

            String weekdayDesc = FamilyControlRuleModel.getWeekdayDescFromEnumList(sourceRule.getWeekdayEnumList());
            // The "WEEKDAY_ALL" marker is replaced with localized text. Any other description is
            // shown exactly as returned.
            if("WEEKDAY_ALL".equals(weekdayDesc)) {

                weekdayDesc = getString(R.string.conn_family_control_add_rule_repeat_all);
            }

            icvAddRuleRepeatDay.setRightDesc(weekdayDesc);
        }
    }

    @Override
    public void refreshRuleStartTime(FamilyControlRule sourceRule) {
        if(sourceRule!=null) {

            icvAddRuleTimeStart.setRightDesc(sourceRule.getStartTime());
        }
    }

    @Override
    public void refreshRuleStopTime(FamilyControlRule sourceRule) {
        if(sourceRule!=null) {

            icvAddRuleTimeStop.setRightDesc(sourceRule.getStopTime());
        }
    }

    @Override
    public void notifyNeedSetRuleStartTime() {

        showErrorMsg(R.string.conn_family_control_add_rule_need_start_time);
    }

    @Override
    public void notifyNeedSetRuleStopTime() {

        showErrorMsg(R.string.conn_family_control_add_rule_need_stop_time);
    }

    @Override
    public void notifyNeedSetRuleWeekday() {

        showErrorMsg(R.string.conn_family_control_add_rule_need_weekday);
    }

    @Override
    public void notifyNeedSetRultStopTimeAfterStopTime() {

        // Shown when the stop time is not later than the start time.
        showErrorMsg(R.string.conn_family_control_add_rule_need_stop_time_after_start_time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE:
                // If the user cancels or no data comes back, the presenter's rule stays as it was.
                if (resultCode == RESULT_OK && data != null) {

                    // This swaps in the returned rule object instead of merging its weekdays into
                    // the current rule, so the rule the day screen sends back must carry the times
                    // as well.
                    presenter.setSourceRule((FamilyControlRule)data.getSerializableExtra(FOR_RESULT_PARAM_RULE));
                    refreshRuleDayData(presenter.getSourceRule());
                }
                break;
        }
    }

    @Override
    public void onComfirmTime(int paramTypeCode, String timeStr) {

        // The setters change the presenter's rule in place, so createFamilyControlRule later sees
        // the new times without any extra call.
        FamilyControlRule sourceRule = presenter.getSourceRule();
        if(sourceRule!=null) {
            switch (paramTypeCode) {
                case TIME_TYPE_CODE_START:
                    if(sourceRule!=null) {
                        sourceRule.setStartTime(timeStr);
                    }

                    refreshRuleStartTime(sourceRule);
                    break;

                case TIME_TYPE_CODE_STOP:
                    if(sourceRule!=null) {
                        sourceRule.setStopTime(timeStr);
                    }

                    refreshRuleStopTime(sourceRule);
                    break;
            }
        }
    }

    @Override
    public void notifyFamilyControlRuleSuccess() {

        // The result is set before finish so the caller receives RESULT_OK. finish does not end
        // this method, so the analytics event is still logged.
        setResult(RESULT_OK);
        finish();

        AnalysisHelper.onEvent("event_family_control_device_add_rule");
    }
}
