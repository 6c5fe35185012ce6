/*
 * Screen for adding one parental-control rule to a device: the user picks a start time, a stop
 * time and the repeat days, then taps the title's right button to create the rule. The presenter
 * owns the rule being edited. This activity reads that rule on every click, writes picked times
 * straight into it, and replaces it with the copy returned by the day-select screen. Time choices
 * go through a single TimePicker whose callback returns the type code given to show. Day choices
 * go through a for-result launch. On success the screen returns RESULT_OK to its caller and
 * closes.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleModel;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.AddDeviceFamilyControlRuleV16UpContract;
import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRuleV16UpPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.TimePicker;

/**
 * 添加一条设备家长控制规则 Activity V16Up
 */
public class AddDeviceFamilyControlRuleV16UpActivity extends BaseActivity<AddDeviceFamilyControlRuleV16UpPresenter> implements AddDeviceFamilyControlRuleV16UpContract.View, TimePicker.TimePickerListener {

    /**
     * Extra keys that getCallingIntent writes and initIntentData reads back.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_DEVICE_MAC = "PARAM_DEVICE_MAC";

    private String rid;
    private String deviceMac;

    @Bind(R.id.icv_add_rule_time_start_v16_up)
    ItemCellView icvAddRuleTimeStart;
    @Bind(R.id.icv_add_rule_time_stop_v16_up)
    ItemCellView icvAddRuleTimeStop;
    @Bind(R.id.icv_add_rule_repeat_day_v16_up)
    ItemCellView icvAddRuleRepeatDay;


    private TimePicker timePicker;

    /**
     * Type codes passed to timePicker.show and returned in onComfirmTime, telling which end of the
     * rule the chosen time belongs to.
     */
    private static final int TIME_TYPE_CODE_START = 0;
    private static final int TIME_TYPE_CODE_STOP = 1;

    /**
     * For Result Param
     */
    private static final String FOR_RESULT_PARAM_RULE = "FOR_RESULT_PARAM_RULE";
    /**
     * Request code for the day-select launch; onActivityResult acts only on results that carry it.
     */
    private final int FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE = 0x001;


    public static Intent getCallingIntent(Context context, String tag, String rid, String deviceMac) {
        Intent intent = new Intent(context, AddDeviceFamilyControlRuleV16UpActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_DEVICE_MAC, deviceMac);
        intent.setAction(tag);

        return intent;
    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Either value is null if the caller left that extra out; both are passed to the
            // presenter unchanged.
            rid = intent.getStringExtra(PARAM_RID);
            deviceMac = intent.getStringExtra(PARAM_DEVICE_MAC);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_add_device_family_control_rule_v16_up;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_family_control_add_rule_title);
        setTitleRightText(R.string.complete);

        // One picker serves both times; this activity is its listener, so confirmed values arrive
        // in onComfirmTime.
        timePicker = new TimePicker(this, this, TimePicker.Data2MultipleEnum.DATA2_MULTIPLE_15);
    }

    @Override
    protected void initListener() {
        icvAddRuleTimeStart.setOnClickListener(this);
        icvAddRuleTimeStop.setOnClickListener(this);
        icvAddRuleRepeatDay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until the presenter holds a source rule, so taps made before then
        // do nothing.
        FamilyControlRule sourceRule = presenter.getSourceRule();
        if (sourceRule != null) {
            switch (v.getId()) {
                case R.id.icv_add_rule_time_start_v16_up:
                    timePicker.show(TIME_TYPE_CODE_START, sourceRule.getStartTime());
                    break;

                case R.id.icv_add_rule_time_stop_v16_up:
                    timePicker.show(TIME_TYPE_CODE_STOP, sourceRule.getStopTime());
                    break;

                case R.id.icv_add_rule_repeat_day_v16_up:
                    // The current rule goes to the day-select screen together with the extra name
                    // under which that screen must put its result. onActivityResult reads the
                    // result back under that same name.
                    Navigator.jump2DeviceFamilyControlRuleDaySelect4Result(this, null, sourceRule, FOR_RESULT_PARAM_RULE, FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClickRightBtn() {
        // Creating the rule and any checks are left to the presenter; this method adds no logic of
        // its own.
        presenter.createFamilyControlRule();
    }

    @Override
    protected void initPresetData() {
        // Uses the values read in initIntentData, so that step must run first or nulls are passed.
        presenter.initData(rid, deviceMac);
    }

    @Override
    public void notifySourceRuleInited(FamilyControlRule familyControlRule) {
        refreshRuleDayData(familyControlRule);
        refreshRuleStartTime(familyControlRule);
        refreshRuleStopTime(familyControlRule);
    }

    @Override
    public void refreshRuleDayData(FamilyControlRule familyControlRule) {
        if (familyControlRule != null) {
            String simpleExpressionWeek = FamilyControlRuleModel.getWeekdayDescFromEnumList(familyControlRule.getWeekdayEnumList());
            // When the model returns the literal WEEKDAY_ALL, a localized label is shown instead;
            // any other description is shown as returned.
            if ("WEEKDAY_ALL".equals(simpleExpressionWeek)) {
                simpleExpressionWeek = getString(R.string.conn_family_control_add_rule_repeat_all);
            }
            icvAddRuleRepeatDay.setRightDesc(simpleExpressionWeek);
        }
    }

    @Override
    public void refreshRuleStartTime(FamilyControlRule familyControlRule) {
        if (familyControlRule != null) {
            icvAddRuleTimeStart.setRightDesc(familyControlRule.getStartTime());
        }
    }

    @Override
    public void refreshRuleStopTime(FamilyControlRule familyControlRule) {
        if (familyControlRule != null) {
            icvAddRuleTimeStop.setRightDesc(familyControlRule.getStopTime());
        }
    }

    @Override
    public void notifyNeedSetRuleStartTime() {
        // This method and the notify methods after it only show a localized error, leaving the
        // rule and the screen unchanged.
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
        showErrorMsg(R.string.conn_family_control_add_rule_need_stop_time_after_start_time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_ADD_DEVICE_FAMILY_CONTROL_RULE:
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        // The returned rule replaces the presenter's rule as a whole. Only the day
                        // row is redrawn, because the times are edited on this screen. A cancel or
                        // a null intent keeps the old rule.
                        FamilyControlRule sourceRule = (FamilyControlRule) data.getSerializableExtra(FOR_RESULT_PARAM_RULE);
                        presenter.setSourceRule(sourceRule);
                        refreshRuleDayData(presenter.getSourceRule());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onComfirmTime(int paramTypeCode, String time) {
        // The picked time is written straight into the presenter's rule object, then only the
        // matching row is redrawn; an unknown type code changes nothing.
        FamilyControlRule sourceRule = presenter.getSourceRule();
        if (sourceRule != null) {
            switch (paramTypeCode) {
                case TIME_TYPE_CODE_START:
                    if (sourceRule != null) {
                        sourceRule.setStartTime(time);
                    }
                    refreshRuleStartTime(sourceRule);
                    break;

                case TIME_TYPE_CODE_STOP:
                    if (sourceRule != null) {
                        sourceRule.setStopTime(time);
                    }
                    refreshRuleStopTime(sourceRule);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void notifyFamilyControlRuleSuccess() {
        // The result carries only RESULT_OK and no data. finish does not end this method, so the
        // analytics event is still sent after it.
        setResult(Activity.RESULT_OK);
        finish();
        AnalysisHelper.onEvent("event_family_control_device_add_rule");
    }
}
