/*
 * Shows a list of weekdays that the user can toggle for a family-control rule, then returns the
 * edited rule to its caller. The caller builds the launch intent with getCallingIntent, passing
 * the rule to edit and the extra key under which the result must come back. The presenter receives
 * the source rule and pushes weekday items into the adapter through notifyGettedRuleWeekdayList,
 * and each tap flips an item's selected flag in place. The confirm button asks the presenter for
 * the finished rule and closes the screen only when at least one weekday is set.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.domain.model.familycontrol.FamilyControlRuleWeekdaySelect;
import com.cynoto.gee.mvp.contract.DeviceFamilyControlRuleDaySelectContract;
import com.cynoto.gee.mvp.presenter.DeviceFamilyControlRuleDaySelectPresenter;
import com.cynoto.gee.mvp.view.adapter.DeviceFamilyControlRuleDaySelectAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

public class DeviceFamilyControlRuleDaySelectActivity extends BaseActivity<DeviceFamilyControlRuleDaySelectPresenter> implements DeviceFamilyControlRuleDaySelectContract.View, OnItemClickListener {
    private static final String PARAM_SOURCE_RULE = "PARAM_SOURCE_RULE";
    private static final String FOR_RESULT_PARAM_RULE = "FOR_RESULT_PARAM_RULE";

    /**
     * forResultParamRule is not a value but the extra name that onClickRightBtn stores the result
     * under, so the caller must read the result back with that same key.
     */
    public static Intent getCallingIntent(Context packageContext, String action, FamilyControlRule sourceRule, String forResultParamRule) {
        Intent intent = new Intent(packageContext, DeviceFamilyControlRuleDaySelectActivity.class);
        intent.putExtra(PARAM_SOURCE_RULE, sourceRule);
        intent.putExtra(FOR_RESULT_PARAM_RULE, forResultParamRule);
        intent.setAction(action);
        return intent;
    }

    @Bind(R.id.rv_family_control_rule_day_list_view)
    RecyclerView rvFamilyControlRuleDayListView;

    private FamilyControlRule sourceRule;
    private String forResultParamRule;
    private DeviceFamilyControlRuleDaySelectAdapter adapter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent both fields stay null, and presenter.initData then receives a null
        // rule.
        if (getIntent() != null) {
            Intent intent = getIntent();
            sourceRule = (FamilyControlRule) intent.getSerializableExtra(PARAM_SOURCE_RULE);
            forResultParamRule = intent.getStringExtra(FOR_RESULT_PARAM_RULE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_device_family_control_rule_day_select;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_family_control_add_rule_repeat_title);
        setTitleRightText(R.string.confirm);

        rvFamilyControlRuleDayListView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DeviceFamilyControlRuleDaySelectAdapter(this);
        rvFamilyControlRuleDayListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // This uses the adapter built in initViewData, so that setup must already have run.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initPresetData() {
        presenter.initData(sourceRule);
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        FamilyControlRuleWeekdaySelect dataItem = adapter.getItem(position);
        // A position with no item is ignored. Otherwise the flag flips and only that row is
        // redrawn.
        if(dataItem != null) {
            dataItem.setSelected(!dataItem.isSelected());
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void notifyGettedRuleWeekdayList(List<FamilyControlRuleWeekdaySelect> dataList) {
        adapter.replaceAll(dataList);
    }

    @Override
    public void onClickRightBtn() {
        FamilyControlRule resultRule = presenter.getOperateCompleteRule();
        // A null rule, a null weekday list and an empty list all count as nothing selected. In
        // each case the screen stays open with an error instead of returning a result.
        if(resultRule != null && resultRule.getWeekdayEnumList() != null
                && resultRule.getWeekdayEnumList().size() != 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(forResultParamRule, resultRule);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            showErrorMsg(R.string.conn_family_control_add_rule_select_weekday_null);
        }
    }
}
