/*
 * Shows one broadband account passed in through the intent, and lets the user copy its name or
 * password or delete it. The account is read in initIntentData and fills the title and rows in
 * initViewData. If it is absent, the title, the delete button text and the rows are all left
 * unset. The right title button opens a confirm dialog. Its positive click, matched by request
 * code, asks the presenter to delete the account by id, and the success callback shows a message
 * and closes the screen.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.gee.mvp.contract.BroadbandAccountInfoContract;
import com.cynoto.gee.mvp.presenter.BroadbandAccountInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ItemPppoeInfoView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

/**
 * description  单个外网账号信息
 */
public class BroadbandAccountInfoActivity extends BaseActivity<BroadbandAccountInfoPresenter> implements BroadbandAccountInfoContract.View, IPositiveButtonDialogListener {

    /**
     * The account is stored under PARAM_ACCOUNT inside a Bundle, and that Bundle is the intent
     * extra PARAM_BUNDLE. getCallingIntent and initIntentData must use both keys in the same way.
     */
    private static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";
    private static final String PARAM_BUNDLE = "PARAM_BUNDLE";

    public static Intent getCallingIntent(Context context, String action, PppoeAccount account) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_ACCOUNT, account);
        Intent intent = new Intent(context, BroadbandAccountInfoActivity.class);
        intent.putExtra(PARAM_BUNDLE, bundle);
        intent.setAction(action);
        return intent;
    }

    @Bind(R.id.pppoe_account)
    ItemPppoeInfoView pppoeAccount;
    @Bind(R.id.pppoe_account_pwd)
    ItemPppoeInfoView pppoeAccountPwd;
    @Bind(R.id.pppoe_account_operator)
    ItemPppoeInfoView pppoeAccountOperator;
    @Bind(R.id.pppoe_account_router)
    ItemPppoeInfoView pppoeAccountRouter;
    @Bind(R.id.pppoe_account_mac)
    ItemPppoeInfoView pppoeAccountMac;
    private PppoeAccount account;
    /**
     * Tags the delete confirmation so onPositiveButtonClicked reacts only to that dialog.
     */
    private final int DIALOG_REQUEST_CODE_ACCOUNT_DELETE = 1;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // A null intent or a missing bundle leaves account null, and initViewData checks for that.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra(PARAM_BUNDLE);
            if (bundle != null) {
                account = bundle.getParcelable(PARAM_ACCOUNT);
            }
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_broadband_account_info;
    }

    @Override
    protected void initViewData() {
        if (account != null) {
            setTitle(account.getRouterName());
            setTitleRightText(R.string.delete);
            pppoeAccount.setValue(account.getAccountName());
            pppoeAccountPwd.setValue(account.getAccountPassword());
            pppoeAccountOperator.setValue(account.getOperatorName());
            pppoeAccountRouter.setValue(account.getRouterName());
            pppoeAccountMac.setValue(account.getRouterMac());
        }
    }

    @Override
    protected void initListener() {
        // Only the account and password rows get listeners; those are the values the user can
        // copy.
        pppoeAccount.setOnClickListener(this);
        pppoeAccountPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pppoe_account:
                cope2Clipboard(pppoeAccount.getValue());
                break;
            case R.id.pppoe_account_pwd:
                cope2Clipboard(pppoeAccountPwd.getValue());
                break;
        }
    }

    @Override
    protected void initPresetData() {

    }

    private void showAccountDeleteDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.pppoe_delete_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_ACCOUNT_DELETE)
                .show();
    }

    @Override
    public void cope2Clipboard(String text) {
        // API levels above 11 use the content ClipboardManager with an unlabeled plain-text clip.
        // Level 11 and below take the older text ClipboardManager, since the test is > 11 and not
        // >= 11. The success message is shown after either branch.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(text);
        }
        showSuccessMsg(R.string.copy_success);
    }

    @Override
    public void notifyDeleteBroadbandAccountInfoSuccess() {
        // The message is shown first, then the screen closes, returning to the screen that opened
        // it.
        showSuccessMsg(R.string.operate_success);
        finish();
    }


    /**
     * Called for the right title button, whose text initViewData sets to the delete label.
     */
    @Override
    public void onClickRightBtn() {
        showAccountDeleteDialog();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ACCOUNT_DELETE:
                // Deletes by the id of the account read from the intent.
                presenter.deleteBroadbandAccountInfo(account.getId());
                break;

        }
    }

}
