/*
 * Shows one saved PPPoE dial-up account record and lets the user copy its account name or password
 * by tapping it, or delete the record. initViews takes the account from the intent's serialized
 * extra and fills the views. requestDetail asks for fresh info by the account's id, and a
 * successful reply is applied to the matching account from UserSession, or to a new one, before
 * the views are filled again. The navigation bar's right button opens a confirm dialog whose
 * listener sends the delete request; when it succeeds the screen sets RESULT_OK and closes.
 */
package com.cynoto.ui.pppoe;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds.DialogKind;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.AlertDialogHelper.DialogBuilder;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.UINavigationView.NavigationListener;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.PppoeAccount;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.ui.base.BaseActivity;

import org.json.JSONObject;

public class RecordDetailsActivity extends BaseActivity implements NavigationListener {

     UINavigationView navigationView;

     TextView accountNameView;

     TextView passwordView;

     TextView operatorNameView;

     TextView routerMacView;

     TextView routerNameView;

     TextView lastOnlineView;
     
     RelativeLayout accountContainer;
     
     RelativeLayout passwordContainer;
     
     LinearLayout  operatorContainer;

     /**
      * Set from the intent in initViews and replaced after a detail reply; the copy, refresh and
      * delete paths all read it.
      */
     PppoeAccount account;

    
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.rl_pppoe_account_contain:
            if (account != null && !TextUtils.isEmpty(account.getAccount())) {
                // Above Honeycomb the android.content ClipboardManager is used, otherwise the
                // older android.text one; both get the same text through setText.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                     ClipboardManager cmb = ( ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                     cmb.setText(account.getAccount());
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(account.getAccount());
                }
                
                ToastUtil.show(this, "已成功复制到剪切板", Toast.LENGTH_SHORT, ToastType.SUCCESS);
            } else {
                ToastUtil.show(this, "", Toast.LENGTH_SHORT, ToastType.ERROR);
            }

            break;
        case R.id.rl_password_contain:
            // Same copy steps as the account row, applied to the password.
            if (account != null && !TextUtils.isEmpty(account.getPassword())) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = ( ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(account.getPassword());
               } else {
                   android.text.ClipboardManager cmb = (android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                   cmb.setText(account.getPassword());
               }
                ToastUtil.show(this, "已成功复制到剪切板", Toast.LENGTH_SHORT, ToastType.SUCCESS);
            } else {
                ToastUtil.show(this, "", Toast.LENGTH_SHORT, ToastType.ERROR);
            }

            break;
           
        default:
            break;
        }
    }

    @Override
    protected void initViews() {

        if (getIntent() != null) {
            account = (PppoeAccount) getIntent().getSerializableExtra("account");
        }
        navigationView = (UINavigationView) findViewById(R.id.nav);
        // Taps on this right button reach onRightClick, which opens the delete dialog.
        navigationView.setRightText("删除");
        accountContainer = (RelativeLayout)findViewById(R.id.rl_pppoe_account_contain);
        passwordContainer = (RelativeLayout)findViewById(R.id.rl_password_contain);
        operatorContainer = (LinearLayout)findViewById(R.id.ll_operator_container);
        accountNameView = (TextView)findViewById(R.id.tv_account_name);
        passwordView = (TextView)findViewById(R.id.tv_account_password);
        operatorNameView = (TextView)findViewById(R.id.tv_operator_name);
        routerMacView = (TextView)findViewById(R.id.tv_router_mac);
        routerNameView = (TextView)findViewById(R.id.tv_router_name);
        lastOnlineView = (TextView)findViewById(R.id.tv_lastonlin_time);
        // fillViews runs here with the account from the intent, and again after each successful
        // detail reply.
        fillViews();
    }

    private void fillViews() {   
        // Each field is set only when its value is non-empty, so an empty value on a refill keeps
        // the earlier text. The operator row is only ever made visible here, never hidden. The
        // router name becomes both the screen title and its own row.
        if (account != null) {
            if (!TextUtils.isEmpty(account.getAccount())) {
                accountNameView.setText(account.getAccount());
            }
            if (!TextUtils.isEmpty(account.getPassword())) {
                passwordView.setText(account.getPassword());
            }
            if (!TextUtils.isEmpty(account.getOperator())) {
                operatorContainer.setVisibility(View.VISIBLE);
                operatorNameView.setText(account.getOperator());
            }
            if (!TextUtils.isEmpty(account.getRouterMac())) {
                routerMacView.setText(account.getRouterMac().toUpperCase());
            }
            if (!TextUtils.isEmpty(account.getRouterName())) {
                navigationView.setTitle(account.getRouterName());
                routerNameView.setText(account.getRouterName());
            }
            if (!TextUtils.isEmpty(account.getLastOnlineTime())) {
                String time = "";
                // The time is in seconds. Appending "000" to the text multiplies it by 1000 to get
                // milliseconds, so "123" becomes 123000. A non-numeric value throws
                // NumberFormatException, which is not caught in this method.
                time = StringUtil.checkMessTime(Long.parseLong(account.getLastOnlineTime()+"000"));
                lastOnlineView.setText(time + "拨号成功");
                
            }
        }
        
        
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_record_detail_information);

    }

    @Override
    protected void requestDetail() {
        // Reads account.getId(), so the intent has to carry an account.
        RouterApi.getPppoeAccountInfo(this, this, account.getId());
    }

    @Override
    protected void bindListeners() {
        accountContainer.setOnClickListener(this);
        passwordContainer.setOnClickListener(this);
        navigationView.setNavigationListener(this);
        
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void onRequestStateChanged(ApiRequest request, ResultCode state) {
        // Any request, detail or delete, shows the loading indicator when its state is ok;
        // onRequestFinished hides it.
        if (state == ResultCode.ok) {
            showLoading(getString(R.string.loading));
        } else {
            ToastUtil.show(this, state.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        }
    }

    @Override
    public void onRequestResult(ApiRequest request, ApiResponse response) {
        if (response.isSuccess()) {
            switch (request.getAction()) {
            case DELETE_PPPOE_ACCOUNT:
                ToastUtil.show(this, "删除成功", Toast.LENGTH_SHORT, ToastType.SUCCESS);
                setResult(RESULT_OK);
                finish();
                break;
            case GET_PPPOE_ACCOUNT_INFO:
                try {
                    //修改本地的account信息
                    account = UserSession.getInstance().findPppoeAccount(account.getId());
                    if (account == null) {
                        account = new PppoeAccount();
                    }
                   
                    // A missing "data" object or a failure inside updateFromJson lands in the
                    // catch below, and fillViews is skipped, so the views keep their earlier
                    // values.
                    JSONObject dataObject = response.json.getJSONObject("data");
                    account.updateFromJson(dataObject);
                    fillViews();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            default:
                break;
            }
        } else {
            ToastUtil.show(this, response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        }

    }

    @Override
    public void onRequestError(ApiRequest request, Throwable e) {
        ToastUtil.show(this, "网络不畅", Toast.LENGTH_SHORT, ToastType.ERROR);
    }

    @Override
    public void onRequestFinished(ApiRequest request) {
        hideLoading();

    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }
    

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onLeftClick(UINavigationView navView) {
        finish();
    }

    @Override
    public void onRightClick(UINavigationView navView) {
        showDeleteDialog();
    }
    
    /**
     * Only the confirm listener does anything; closing the dialog in any other way leaves the
     * record as it is.
     */
    public void showDeleteDialog() {
        AlertDialogHelper.show(RecordDetailsActivity.this, new DialogBuilder()
        .setTitle("删除")
        .setOnConfirmListener(new DeleteConfirmListener(this))
        .setKind(DialogKind.DELETE_PPPOE_ACCOUNT)
        .setGravity(Gravity.CENTER)
        .setMessage("确定删除这条记录？（删除后无法恢复）")
        .setBlurBitmap(getRootLayout().getDrawingCache()));
    }

    /**
     * Confirms the delete: the record is removed from the cloud's backups.
     */
    static class DeleteConfirmListener implements View.OnClickListener {
        private final RecordDetailsActivity activity;

        DeleteConfirmListener(RecordDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // With no account, confirming sends nothing. Otherwise the reply comes to the
            // activity's onRequestResult under DELETE_PPPOE_ACCOUNT.
            if (activity.account != null) {
                RouterApi.deletePppoeAccount(activity, activity, activity.account.getId());
            }
        }
    }
}
