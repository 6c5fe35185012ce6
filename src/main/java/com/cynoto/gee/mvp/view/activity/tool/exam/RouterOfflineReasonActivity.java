/*
 * Shows the advice for one offline reason, chosen by the code carried in the opening intent, and
 * lets the user report it solved or go to feedback. The code is read into reasonCode, which then
 * selects the text that fills the reason view. For code 1, part of the text becomes a colored link
 * that opens the operator phone screen. The solution button closes the screen and broadcasts that
 * the offline state was solved.
 */
package com.cynoto.gee.mvp.view.activity.tool.exam;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.DefaultContract;
import com.cynoto.gee.mvp.presenter.DefaultActivityPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;

public class RouterOfflineReasonActivity extends BaseActivity<DefaultActivityPresenter> implements DefaultContract.View {

    /**
     * Extra key shared by getCallingIntent and initIntentData.
     */
    private static String PARAM_REASON_CODE = "PARAM_REASON_CODE";

    @Bind(R.id.tv_router_offline_reason)
    TextView tvReason;
    @Bind(R.id.btn_solution)
    Button btnSolution;
    @Bind(R.id.btn_feedback)
    Button btnFeedback;

    private int reasonCode;

    public static Intent getCallingIntent(Context context, String action, int reasonCode) {
        Intent intent = new Intent(context, RouterOfflineReasonActivity.class);
        intent.putExtra(PARAM_REASON_CODE, reasonCode);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_router_offline_reason;
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Without the extra, the code falls back to 1, the first reason.
            reasonCode = intent.getIntExtra(PARAM_REASON_CODE, 1);
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.router_offline_reason);

        // A reasonCode outside 1 to 5, including the field's initial 0, matches default and leaves
        // the text view as laid out.
        switch (reasonCode) {
            case 1:
                int color = getResources().getColor(R.color.blue);
                String reason = getString(R.string.offline_reason_one_action);
                // The link runs from the first 打 up to, but not including, the first 。. Both
                // characters must be present with 打 first, or setSpan throws for a negative or
                // reversed range.
                int index = reason.indexOf("打");
                int endIndex = reason.indexOf("。");
                SpannableString sp = new SpannableString(reason);
                sp.setSpan(new Clickable(), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(color), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReason.setText(sp);
                // LinkMovementMethod lets taps on the ClickableSpan reach its onClick.
                tvReason.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 2:
                tvReason.setText(R.string.offline_reason_two_action);
                break;
            case 3:
                tvReason.setText(R.string.offline_reason_three_action);
                break;
            case 4:
                tvReason.setText(R.string.offline_reason_four_action);
                break;
            case 5:
                tvReason.setText(R.string.offline_reason_five_action);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        btnSolution.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_solution://我解决了

                // finish only schedules the close, so the broadcast on the next line is still
                // sent.
                finish();
                LocalBroadcast.dispatchRouterOfflineSolved();
                break;
            case R.id.btn_feedback://我反馈问题
                Navigator.jump2Feedback(this, null);
                break;
        }
    }

    @Override
    protected void initPresetData() {

    }

    /**
     * Span placed over the link text for reason 1; a tap opens the operator phone screen with this
     * activity as the context.
     */
    private class Clickable extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Navigator.jump2OperatorTel(RouterOfflineReasonActivity.this, null);
        }
    }
}
