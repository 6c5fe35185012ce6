/*
 * Shows a static page of instructions for resetting the password another way. It inflates a fixed
 * layout, sets the title, and draws icons over two characters in each of two notice strings. The
 * injected presenter is never called here, and the intent-data, preset-data and listener hooks are
 * empty.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.OtherWayResetPswContract;
import com.cynoto.gee.mvp.presenter.OtherWayResetPswPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

/**
 * 通过其它方式重置用户密码的页面;
 */
public class OtherWayResetPswActivity extends BaseActivity<OtherWayResetPswPresenter> implements OtherWayResetPswContract.View {
    @Bind(R.id.tv_other_way_reset_psw_notice_item1)
    TextView mNotice1;
    @Bind(R.id.tv_other_way_reset_psw_notice_item6)
    TextView mNotice6;


    /**
     * Only the action is carried; this page reads no extras.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, OtherWayResetPswActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    ////////// 初始化数据，监听方法等
    @Override
    protected int loadViewLayout() {
        return R.layout.activity_otherway_reset_psw;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initViewData() {
        setTitle(R.string.reset_pwd_by_email);
        parseTextForItem();
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    protected void initListener() {

    }

    // 在提示文字的第 8-10 个字符处插入图标
    private void parseTextForItem() {
        // Positions 8 and 9 of the string are drawn as the icon instead of their characters,
        // because the end index 10 is exclusive; a string shorter than 10 characters makes setSpan
        // throw IndexOutOfBoundsException.
        SpannableString st1 = new SpannableString(getString(R.string.reset_pwd_by_email_item_1));
        ImageSpan span1 =
                new ImageSpan(this, R.drawable.other_way_reset_psw_by_phone_left_top_icon);
        st1.setSpan(span1, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mNotice1.setText(st1);

        // The sixth notice item gets the same treatment at the same positions, with a different
        // icon.
        SpannableString st2 = new SpannableString(getString(R.string.reset_pwd_by_email_item_6));
        ImageSpan span2 =
                new ImageSpan(this, R.drawable.other_way_reset_psw_by_pc_right_top_icon);
        st2.setSpan(span2, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mNotice6.setText(st2);
    }
}
