/*
 * Sets up the first page of family-control time setup, which only loads its layout and sets its
 * title; reading the intent, adding listeners and presetting data do nothing here. Once a source
 * rule is ready, notifySourceRuleInited passes it on to refreshDatas.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.gee.mvp.contract.FamilyControlConfigInitPageContract;
import com.cynoto.gee.mvp.presenter.FamilyControlConfigInitPagePresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

/**
 * 描述: 家长控制配置时间前期初始化页面
 */

public class FamilyControlConfigInitPageActivity extends BaseActivity<FamilyControlConfigInitPagePresenter> implements FamilyControlConfigInitPageContract.View {

    /**
     * Only the action is set; no extras are passed.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, FamilyControlConfigInitPageActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_family_control_init_page;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_family_control_add_rule_time_initpage_title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresetData() {
    }

    @Override
    public void notifySourceRuleInited(FamilyControlRule sourceRule) {
        refreshDatas(sourceRule);
    }

    private void refreshDatas(FamilyControlRule sourceRule) {
    }

    /**
     * Joins the two times as "start~stop". For example, "08:00" and "22:00" give "08:00~22:00". If
     * either time is null or empty, the result is the empty string.
     */
    private String parseTimeStr(String startTime, String stopTime) {
        StringBuffer sb = new StringBuffer("");
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(stopTime)) {
            sb.append(startTime);
            sb.append("~");
            sb.append(stopTime);
        }
        return sb.toString();
    }

}
