/*
 * Lets the user change the router's admin password from three masked fields, each with an eye icon
 * that switches its field between hidden and plain text. A tap on the reset button runs the local
 * checks in a fixed order and stops at the first failure with an error toast. Only when every
 * check passes does it call RouterApi.setAdminPassword, with this activity as the callback. The
 * request's life then arrives through the ApiCallback methods: onStatusChanged shows a progress
 * dialog once the request is accepted, onResponse closes the screen on success or shows the
 * server's message, and onRequestFinished dismisses the dialog.
 */
package com.cynoto.ui.router;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.net.ApiClient.OpenApi;
import com.cynoto.support.utils.RegUtil;
import com.cynoto.ui.base.BaseActivity;

public class ResetAdminPasswordActivity extends BaseActivity implements ActivityTracker.ApiCallback{

    EditText oldPwdInput;              // 输入原密码
    EditText newPwdInput;             // 输入新密码
    EditText newPwdConfirmInput;  // 重复输入新密码
    TextView errorTipView;            // 输入新密码错误提示
    Button resetButton;               // 重置密码按钮
    UINavigationView navigationView;    // 导航
    ImageView newPwdEyeView;         //新密码
    ImageView oldPwdEyeView;         //旧密码
    ImageView newPwdConfirmEyeView;  //确认密码

    @Override
    protected void handleClick(View v) {
        // 返回按钮
        if (v == navigationView.getLeftButton()) {
            // There is no return after finish(), so the back button's click still falls through
            // into the switch below.
            finish();
        }

        switch (v.getId()) {
            case R.id.old_pwd_eye:
                // The field counts as revealed only while it holds the
                // HideReturnsTransformationMethod singleton. Any other method is treated as
                // masked, so the first tap on an untouched field reveals it.
                if (oldPwdInput.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPwdEyeView.setImageResource(R.drawable.eye_close);
                } else {
                    oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPwdEyeView.setImageResource(R.drawable.eye_open);
                }
                // Moves the cursor back to the end of the text after the swap; with 6 characters
                // typed it sits at index 6.
                oldPwdInput.setSelection(oldPwdInput.getText().toString().length());
                break;
            case R.id.new_pwd_eye:
                if (newPwdInput.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdEyeView.setImageResource(R.drawable.eye_close);
                } else {
                    newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdEyeView.setImageResource(R.drawable.eye_open);
                }
                newPwdInput.setSelection(newPwdInput.getText().toString().length());
                break;
            case R.id.new_pwd_eye_confirm:
                if (newPwdConfirmInput.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    newPwdConfirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Unlike the other two eye icons, this one swaps its background drawable
                    // rather than its image.
                    newPwdConfirmEyeView.setBackgroundResource(R.drawable.eye_close);
                } else {
                    newPwdConfirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdConfirmEyeView.setBackgroundResource(R.drawable.eye_open);
                }
                newPwdConfirmInput.setSelection(newPwdConfirmInput.getText().toString().length());
                break;

            // 完成修改
            case R.id.btn_reset_pwd:

                // Empty means empty after trim, so a field holding only spaces is rejected here as
                // well.
                if (TextUtils.isEmpty(oldPwdInput.getText().toString().trim())) {
                    showToast("请输入旧密码");
                    return;
                }

                if (TextUtils.isEmpty(newPwdInput.getText().toString().trim())) {
                    showToast("请输入新密码");
                    return;
                }

                // The length rule is applied to the trimmed new password, and the limits 5 and 20
                // are the ones quoted in the toast text.
                if (!RegUtil.isLengthValid(newPwdInput.getText().toString().trim(), 5, 20)) {
                    showToast("新密码需5-20个字符");
                    return;
                }

                // 输入重复新密码
                if (TextUtils.isEmpty(newPwdConfirmInput.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_new_password_comfir));
                    return;
                }

                // 密码与重置密码不一致
                if (!newPwdInput.getText().toString().trim().equals(newPwdConfirmInput.getText().toString().trim())) {
                    showToast("两次密码不一致，请点击显示密码核对下");
                    return;
                }

                // 新旧密码相同
                if (oldPwdInput.getText().toString().trim().equals(newPwdInput.getText().toString().trim())) {
                    showToast("新旧密码不能一样");
                    return;
                }

                // The activity is passed both as the context and as the ApiCallback that receives
                // the status, answer and finish of this request.
                RouterApi.setAdminPassword(this, this,
                        oldPwdInput.getText().toString(),
                        newPwdInput.getText().toString());

                break;
        }
    }

    @Override
    protected void bindViews() {
        // Only the back button gets its listener here. The other clickable views are wired in
        // bindListeners, which needs these fields to be set already.
        oldPwdInput = (EditText) findViewById(R.id.et_user_old_password);
        newPwdInput = (EditText) findViewById(R.id.et_user_new_password);
        newPwdConfirmInput = (EditText) findViewById(R.id.et_user_password_confirm);
        errorTipView = (TextView) findViewById(R.id.tv_error_tip);
        resetButton = (Button) findViewById(R.id.btn_reset_pwd);
        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.getLeftButton().setOnClickListener(this);
        newPwdEyeView = (ImageView) findViewById(R.id.new_pwd_eye);
        oldPwdEyeView = (ImageView) findViewById(R.id.old_pwd_eye);
        newPwdConfirmEyeView = (ImageView) findViewById(R.id.new_pwd_eye_confirm);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_reset_admin_pwd);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        // All four views route to handleClick, which tells them apart by view id.
        resetButton.setOnClickListener(this);
        newPwdEyeView.setOnClickListener(this);
        oldPwdEyeView.setOnClickListener(this);
        newPwdConfirmEyeView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示错误提示
     */
    public void showToast(String str) {
        // Every validation error and every refused server answer go through here, tagged with the
        // UseIndicatedMsg code and shown as a short error toast.
        ToastUtil.showWithCode(this, ApiResponse.ResponseMsgType.UseIndicatedMsg.getMsgCode(),
                str, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
    }

    @Override
    public void onStatusChanged(OpenApi.ApiRequest request, ResultCode resultCode) {
        // Here ok means the request was accepted and is under way, so the progress dialog goes up.
        // Any other code is reported at once with its description.
        if (resultCode == ResultCode.ok) {
            showProgressDialog("重置密码中...");
        } else {
            ToastUtil.show(this, resultCode.getDescription(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onResponse(OpenApi.ApiRequest request, ApiResponse response) {

        // Only the password-set action is handled; answers for other actions are ignored.
        switch (request.getAction()) {
            // 重置密码接口
            case OPENAPI_ROUTER_PASSWORD_SET:
                if (response.isSuccess()) {
                    // On success the screen closes right after the toast. The code passed to
                    // ToastUtil is -1 instead of a message-type code.
                    ToastUtil.showWithCode(this, -1, "修改成功",
                            Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    finish();
                } else {
                    // A refused change keeps the screen open with the server's message, so the
                    // user can correct the fields and send again.
                    showToast(response.getMessage());

                }
                break;
        }
    }

    @Override
    public void onRequestError(OpenApi.ApiRequest request, Throwable error) {
        // A transport failure shows the generic network message, read through the application
        // context from Gl.
        ToastUtil.show(this,
                Gl.getContext().getString(R.string.network_not_ok),
                Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
    }

    @Override
    public void onRequestFinished(OpenApi.ApiRequest request) {
        // Closes the dialog raised in onStatusChanged, whatever the outcome.
        dismissProgressDialog();
    }
}
