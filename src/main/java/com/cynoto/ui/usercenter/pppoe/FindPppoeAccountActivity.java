/*
 * Lets the user pick one of two ways to recover a PPPoE account. initView fills two rows that
 * reuse the same item layout of icon, title and subtitle, and initListener sends both rows' clicks
 * to onClick. onClick opens either the byGee recovery screen or the operator contact list. No
 * presenter is created and no local data is loaded.
 */
package com.cynoto.ui.usercenter.pppoe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.Navigator;

/**
 * pppoe找回
 */
@Deprecated
public class FindPppoeAccountActivity extends BaseActivity {
    /**
     * Row containers; onClick switches on their own ids, not on the ids of the views inside them.
     */
    private View byGee;
    private View byOperator;

    public static Intent getCallingIntent(Context context, String actionId) {
        Intent intent = new Intent(context, FindPppoeAccountActivity.class);
        intent.setAction(actionId);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_ppoe_retrieve;
    }

    @Override
    protected void initView() {
        setTitle(R.string.uc_find_pppoe);

        byGee = findViewById(R.id.retrieve_pppoe_by_gee);
        byOperator = findViewById(R.id.retrieve_pppoe_by_operator);

        byGee.findViewById(R.id.iv_item_icon);
        // Both rows contain views with the same ids, so each lookup is scoped to its own row
        // container; an activity-wide lookup would only find the first match.
        ImageView retrieveByGeeIcon = (ImageView) byGee.findViewById(R.id.iv_item_icon);
        TextView retrieveByGee = (TextView) byGee.findViewById(R.id.tv_title);
        TextView retrieveByGeeDesc = (TextView) byGee.findViewById(R.id.tv_subtitle);
        retrieveByGeeIcon.setImageResource(R.drawable.retrive_pppoe_gee);
        retrieveByGee.setText(R.string.retrieve_pppoe_by_gee);
        retrieveByGeeDesc.setText(R.string.retrieve_pppoe_by_cynoto_subhead);

        byOperator.findViewById(R.id.iv_item_icon);
        ImageView retrieveByOperatorIcon = (ImageView) byOperator.findViewById(R.id.iv_item_icon);
        TextView retrieveByOperator = (TextView) byOperator.findViewById(R.id.tv_title);
        TextView retrieveByOperatorDesc = (TextView) byOperator.findViewById(R.id.tv_subtitle);
        retrieveByOperatorIcon.setImageResource(R.drawable.retrive_pppoe_operator);
        retrieveByOperator.setText(R.string.retrieve_pppoe_by_operate);
        retrieveByOperatorDesc.setText(R.string.retrieve_pppoe_by_operate_subhead);

    }

    @Override
    protected void initLocalData() {
    }

    /**
     * Left empty, so presenter stays unset; nothing on this screen uses it.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initBaseProperty() {

    }

    @Override
    protected void initListener() {
        byGee.setOnClickListener(this);
        byOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Other ids are ignored; only the two rows register this listener.
        switch (view.getId()) {
            case R.id.retrieve_pppoe_by_gee:
                Navigator.findPppoeByGee(this, null);
                break;
            case R.id.retrieve_pppoe_by_operator:
                Navigator.operatorContact(this, null);
                break;
        }
    }

}
