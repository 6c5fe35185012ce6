/*
 * Explains one offline reason for the router, chosen by the "type" extra, and offers a solution
 * button and a feedback button. For type "one", part of the text is coloured and made tappable,
 * and a tap opens the operator contact page. Pressing the solution button closes this screen and
 * sends a local event.
 */
package com.cynoto.ui.tools;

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

import com.cynoto.R;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;

/**
 * 路由器离线原因.
 *
 */
@Deprecated
public class RouterOfflineReasonActivity extends BaseActivity {

    private TextView reason;   //离线原因主内容.
    private Button solution;   //离线解决方案
    private Button feedback;   //反馈.


    /**
     * The pos argument is stored as the "type" extra, which initLocalData reads; accepted values
     * are "one" to "five".
     */
    public static Intent getCallingIntent(Context context, String action, String pos) {
        Intent intent = new Intent(context, RouterOfflineReasonActivity.class);
        intent.putExtra("type", pos);
        intent.setAction(action);
        return intent;
    }


    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_router_offline_reason__;
    }


    @Override
    protected void initView() {
        setTitle(R.string.router_offline_reason);

        reason = (TextView)findViewById(R.id.tv_router_offline_reason);
        solution = (Button)findViewById(R.id.action_solution);
        feedback = (Button)findViewById(R.id.action_feedback);
    }

    @Override
    protected void initLocalData() {
        // A null or unknown type matches no branch and leaves the text as the layout defines it.
        String type = getIntent().getStringExtra("type");                //解析传递的数据

        if ("one".equals(type)) {
            int color = getResources().getColor(R.color.blue);                //获取高亮颜色
            String content = getString(R.string.offline_reason_one_action);    //获取内容

            //单击文字效果
            int firstIndex = content.indexOf("打");
            // The span covers from the first "打" up to, but not including, the first "。".
            int lastIndex = content.indexOf("。");
            SpannableString sp = new SpannableString(content);
            sp.setSpan(new Clickable(), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(color), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            reason.setText(sp);
            // Without LinkMovementMethod, taps would not reach the ClickableSpan.
            reason.setMovementMethod(LinkMovementMethod.getInstance());

        } else if ("two".equals(type)) {
            reason.setText(R.string.offline_reason_two_action);

        } else if ("three".equals(type)) {
            reason.setText(R.string.offline_reason_three_action);

        } else if ("four".equals(type)) {
            reason.setText(R.string.offline_reason_four_action);

        } else if ("five".equals(type)) {
            reason.setText(R.string.offline_reason_five_action);
        }

    }

    @Override
    protected void initListener() {
        feedback.setOnClickListener(this);
        solution.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_solution:
                // The screen finishes before the event is sent, so whatever handles the event runs
                // with this screen already closing.
                finish();
                LocalEvent.dispatchRouterOfflineSolution();
                break;
            case R.id.action_feedback:
                Navigator.feedback(this, null);
                break;
        }

    }


    //点击文字跳转到运营商联系方式.
    class Clickable extends ClickableSpan {

        @Override
        public void onClick(View v) {
            Navigator.operatorContact(RouterOfflineReasonActivity.this, null);
        }

    }

}
