/*
 * Shows one saved PPPoE account passed in from the list screen, lets the user copy its name or
 * password, and deletes it after confirmation. getCallingIntent wraps the caller's bundle under
 * "transfer_bundle", and initLocalData unpacks the account from its "bundle" key into five info
 * rows and the title. The title bar's right button opens the delete dialog, and its positive click
 * sends the account id to FindPppoeAccountPresenter. The list callbacks of FindPppoeAccountView
 * are left empty here.
 */
package com.cynoto.ui.usercenter.pppoe;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.mvp.presenter.v1.usercenter.FindPppoeAccountPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.FindPppoeAccountView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.gee.mvp.view.widget.ItemPppoeInfoView;

import java.util.List;

@Deprecated
public class PppoeAccountDetailActivity extends BaseActivity<FindPppoeAccountPresenter> implements FindPppoeAccountView,
        IPositiveButtonDialogListener {
    private ItemPppoeInfoView pppoeAccount;
    private ItemPppoeInfoView pppoeAccountPwd;
    private ItemPppoeInfoView pppoeAccountOperator;
    private ItemPppoeInfoView pppoeAccountRouter;
    private ItemPppoeInfoView pppoeAccountRouterMac;
    /**
     * Account read from the intent; it stays null when the bundle holds none, and then the delete
     * confirmation does nothing.
     */
    private PppoeAccount account;

    /**
     * Request code for the delete confirmation, checked in onPositiveButtonClicked; it only has to
     * differ from this activity's other dialog codes.
     */
    private final int DIALOG_REQUEST_CODE_ACCOUNT_DELETE = 1;

    public static Intent getCallingIntent(Context context, String actionId, Bundle bundle) {
        Intent intent = new Intent(context, PppoeAccountDetailActivity.class);
        // The bundle is stored under "transfer_bundle" and should hold the account under "bundle",
        // which is where initLocalData reads it.
        intent.putExtra("transfer_bundle", bundle);
        intent.setAction(actionId);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_pppoe_account_detail;
    }

    @Override
    protected void initView() {
        setTitleRightText(R.string.delete);
        pppoeAccount = (ItemPppoeInfoView) findViewById(R.id.pppoe_account);
        pppoeAccountPwd = (ItemPppoeInfoView) findViewById(R.id.pppoe_account_pwd);
        pppoeAccountOperator = (ItemPppoeInfoView) findViewById(R.id.pppoe_account_operator);
        pppoeAccountRouter = (ItemPppoeInfoView) findViewById(R.id.pppoe_account_router);
        pppoeAccountRouterMac = (ItemPppoeInfoView) findViewById(R.id.pppoe_account_mac);
    }

    @Override
    protected void initLocalData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("transfer_bundle");
        account = bundle.getParcelable("bundle");

        // Without an account, the rows and the title keep their layout defaults.
        if (null != account) {
            setTitle(account.getRouterName());

            pppoeAccount.setValue(account.getAccountName());
            pppoeAccountPwd.setValue(account.getAccountPassword());
            pppoeAccountOperator.setValue(account.getOperatorName());
            pppoeAccountRouter.setValue(account.getRouterName());
            pppoeAccountRouterMac.setValue(account.getRouterMac());
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new FindPppoeAccountPresenter(this);
    }

    @Override
    protected void initListener() {
        // Only the account name and password rows get a copy action; the operator, router and MAC
        // rows are for display only.
        setOnClickListener(pppoeAccount);
        setOnClickListener(pppoeAccountPwd);
    }

    private void setOnClickListener(final ItemPppoeInfoView view) {
        view.getAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API level 11 the content ClipboardManager receives a plain-text ClipData
                // with no label; lower levels use the older text ClipboardManager's setText. In
                // both cases the row's current value is copied and a success tip is shown.
                if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(null, view.getValue()));
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(view.getValue());
                }
                showSuccessTip(R.string.copy_success);
            }
        });
    }

    @Override
    public void onClickRightBtn() {
        // The right title button only opens the confirmation dialog; nothing is deleted until its
        // positive button is pressed.
        showAccountDeleteDialog();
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
    public void updateAutoBackupStatus(boolean data) {

    }

    @Override
    public void updateOperatorContacts(List<OperatorContact> data) {

    }

    @Override
    public void updatePppoeAccount(List<PppoeAccount> data) {

    }

    @Override
    public void showNoPppoeAccount() {
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ACCOUNT_DELETE:
                // Skipped when no account was loaded, because there is then no id to delete.
                if (null != account) {
                    presenter.deletePppoeAccountInfo(account.getId());
                }
                break;
            default:
                break;
        }
    }
}
