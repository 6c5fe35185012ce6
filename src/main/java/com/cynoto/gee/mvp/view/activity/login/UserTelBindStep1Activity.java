/*
 * First step of binding or changing a phone number: the user types a number, it is checked
 * locally, and the presenter then checks whether it is already registered. A registered number
 * shows an error and stays here; an unregistered one moves to step two, carrying the old number
 * and type along. Type 0 shows a next button and a skip action in the title bar. Any other type
 * hides the button, turns the title action into next step, and shows a notice with the old number
 * when one exists.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.CheckUserTelContract;
import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.support.uitl.RegUtil;

public class UserTelBindStep1Activity extends BaseActivity<CheckUserTelPresenter> implements CheckUserTelContract.View{

    @Bind(R.id.edit_text_label_user_tel)
    EditTextLabel editTextLabelUserTel;

    @Bind(R.id.btn_next)
    Button btnNext;

    @Bind(R.id.tv_text_label_user_notice_msg)
    TextView mNotice;

    /**
     * Flow mode, 0 when the extra is absent: 0 is the skippable bind, any other value the
     * change-number form.
     */
    private int type;
    private String oldPhoneNum;

    public static Intent getCallingIntent(Context context, String action, String oldPhoneNum, int type) {
        Intent intent = new Intent(context, UserTelBindStep1Activity.class);
        intent.putExtra("oldPhoneNum", oldPhoneNum);
        intent.putExtra("type", type);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_tel_bind_step_1;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        oldPhoneNum = getIntent().getStringExtra("oldPhoneNum");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViewData() {
        if(type == 0) {
            setTitle(R.string.bind_tel);
            mNotice.setVisibility(View.GONE);
            setTitleRightText(R.string.skip);
            btnNext.setVisibility(View.VISIBLE);
            editTextLabelUserTel.setEditTextHint(R.string.input_phone);
        }else {
            // Without an old number the non-zero mode looks like a plain bind, only without a skip
            // action or next button.
            if(TextUtils.isEmpty(oldPhoneNum)) {
                setTitle(R.string.bind_tel);
                mNotice.setVisibility(View.GONE);
                editTextLabelUserTel.setEditTextHint(R.string.input_phone);
            }else {
                setTitle(R.string.check_tel_num);
                mNotice.setVisibility(View.VISIBLE);
                // The notice string gets the old number filled in through String.format.
                mNotice.setText(String.format(getString(R.string.change_phone_num_notice), oldPhoneNum));
                editTextLabelUserTel.setEditTextHint(R.string.input_new_phone_num);
            }
            setTitleRightText(R.string.next_step);
            btnNext.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                toNextPage();
                break;
        }
    }

    private void toNextPage() {
        String editUserTel = editTextLabelUserTel.getText();
        // Input "   " is not empty but trims to empty, so the second test catches it; only the
        // trimmed value is checked by RegUtil.checkPhone and sent on.
        if (TextUtils.isEmpty(editUserTel) || TextUtils.isEmpty(editUserTel.trim())
                || !RegUtil.checkPhone(editUserTel.trim())) {
            showErrorMsg(R.string.login_username_error_hint);
            return;
        }

        presenter.checkIsTelRegistered(editUserTel.trim());
    }

    @Override
    public void notifyInputTelIsRegistered(String userTel) {
        showErrorMsg(R.string.bind_tel_existed);
    }

    @Override
    public void notifyInputTelNotRegistered(String userTel) {
        // Step two gets no action, plus the checked number, the old number and the mode.
        Navigator.jump2UserTelBindStep2(this, null, userTel, oldPhoneNum, type);
    }

    @Override
    public void onClickRightBtn() {
        // In mode 0 the title text means skip; otherwise it does the same as the hidden next
        // button.
        if (type == 0) {
            Navigator.launcherFinsh(this);
        } else {
            toNextPage();
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 0, back behaves like skip; otherwise it only finishes this screen.
        if (type == 0) {
            Navigator.launcherFinsh(UserTelBindStep1Activity.this);
        } else {
            finish();
        }
    }
}
