/*
 * Screen where the user types text to add to the white list for the id passed as rid. The title's
 * save button sends the raw field text to the presenter. The presenter answers through the
 * contract view methods with one of two error messages, or with success, which ends the screen
 * with RESULT_OK.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.AddMore2WhiteListByEditSelfContract;
import com.cynoto.gee.mvp.presenter.AddMore2WhiteListByEditSelfPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

/**
 * Title: AddMore2WhiteListByEditSelfActivity
 * Description: 添加 MAC 地址到 白名单 页面
 */
public class AddMore2WhiteListByEditSelfActivity extends BaseActivity<AddMore2WhiteListByEditSelfPresenter> implements AddMore2WhiteListByEditSelfContract.View {

    private static final String PARAM_RID = "PARAM_RID";

    /**
     * This is null when there is no intent or no extra, and it is passed to the presenter as is.
     */
    private String rid;

    @Bind(R.id.edit_add_mac_2_white_list)
    EditText editAddMac2WhiteList;

    /**
     * 获取调用的 Intent
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, AddMore2WhiteListByEditSelfActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        this.getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (this.getIntent() != null) {
            rid = this.getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_add_more_2_white_list_by_edit_self;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.black_white_list_add_more_title);
        setTitleRightText(R.string.save);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickRightBtn() {
        // The text goes over untrimmed and unchecked; judging it is left to the presenter, which
        // reports back through the notify methods below.
        presenter.addMac2WhiteList(editAddMac2WhiteList.getText().toString());
    }

    @Override
    protected void initPresetData() {
        presenter.initData(rid);
    }

    @Override
    public void notifySourceTextNullError() {
        showErrorMsg(R.string.black_white_list_add_more_by_edit_self_text_null_error);
    }

    @Override
    public void notifySourceTextDefaultError() {
        showErrorMsg(R.string.black_white_list_add_more_by_edit_self_text_default_error);
    }

    @Override
    public void notifyAddMacs2WhiteListSuccess() {
        // This reports success to the caller before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

}
