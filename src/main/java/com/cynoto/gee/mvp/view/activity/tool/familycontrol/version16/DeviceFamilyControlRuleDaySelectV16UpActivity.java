/*
 * Lets the user toggle the weekdays on which a parental-control rule repeats, then hands the
 * edited rule back to the screen that started it. The rule and the result key arrive as extras.
 * The presenter turns the rule into a list of selectable weekdays, which the adapter shows. Each
 * tap flips the selected flag of one item in place. Confirming asks the presenter for the finished
 * rule and returns it only if at least one weekday is set.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleWeekdaySelect;
import com.cynoto.gee.mvp.contract.DeviceFamilyControlRuleDaySelectV16UpContract;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectV16UpPresenter;
import com.cynoto.gee.mvp.view.adapter.DeviceFamilyControlRuleDaySelectV16UpAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

/**
 * 设备家长控制重复天数选择Activity V16Up
 */
public class DeviceFamilyControlRuleDaySelectV16UpActivity extends BaseActivity<DeviceFamilyControlRuleDaySelectV16UpPresenter> implements DeviceFamilyControlRuleDaySelectV16UpContract.View, OnItemClickListener {

    private FamilyControlRule sourceRule;
    private static final String PARAM_SOURCE_RULE = "PARAM_SOURCE_RULE";
    private static final String FOR_RESULT_PARAM_RULE = "FOR_RESULT_PARAM_RULE";
    /**
     * Extra name chosen by the caller. The result rule is stored under it, so the caller reads it
     * back with its own key.
     */
    private String forResultParamRule;

    @Bind(R.id.rv_family_control_rule_day_list_view_v16_up)
    RecyclerView rvFamilyControlRuleDayListView;

    private DeviceFamilyControlRuleDaySelectV16UpAdapter adapter;


    public static Intent getCallingIntent(Context context, String tag, FamilyControlRule rule, String forResultParamRule) {
        Intent intent = new Intent(context, DeviceFamilyControlRuleDaySelectV16UpActivity.class);
        intent.putExtra(PARAM_SOURCE_RULE, rule);
        intent.putExtra(FOR_RESULT_PARAM_RULE, forResultParamRule);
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
            // Null if the extra is missing; the value is passed to the presenter unchanged in
            // initPresetData.
            sourceRule = (FamilyControlRule) intent.getSerializableExtra(PARAM_SOURCE_RULE);
            forResultParamRule = intent.getStringExtra(FOR_RESULT_PARAM_RULE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_device_family_control_rule_day_select_v16_up;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_family_control_add_rule_repeat_title);
        setTitleRightText(R.string.confirm);

        rvFamilyControlRuleDayListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceFamilyControlRuleDaySelectV16UpAdapter(this);
        rvFamilyControlRuleDayListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initPresetData() {
        presenter.initData(sourceRule);
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // Flips the item's selected flag in place and redraws only that row; a null item is
        // ignored.
        FamilyControlRuleWeekdaySelect weekdaySelect = adapter.getItem(position);
        if (weekdaySelect != null) {
            weekdaySelect.setSelected(!weekdaySelect.isSelected());
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void notifyGettedRuleWeekdayList(List<FamilyControlRuleWeekdaySelect> weekdaySelectList) {
        // Replaces whatever the adapter holds with the presenter's list.
        adapter.replaceAll(weekdaySelectList);
    }

    @Override
    public void onClickRightBtn() {
        FamilyControlRule rule = presenter.getOperateCompleteRule();
        // A rule with a null or empty weekday list is refused with an error and the screen stays
        // open, so this button never returns a rule without repeat days.
        if (rule != null && rule.getWeekdayEnumList() != null && rule.getWeekdayEnumList().size() != 0) {
            Intent intent = new Intent();
            intent.putExtra(forResultParamRule, rule);
            // The result code and the attached rule together let the add-rule screen accept the
            // change in its onActivityResult.
            setResult(Activity.RESULT_OK, intent);

            finish();
        } else {
            showErrorMsg(R.string.conn_family_control_add_rule_select_weekday_null);
        }
    }
}
