/*
 * Shows the menu of PPPoE account recovery methods: initViews inflates option rows from one shared
 * item layout into a container, and onClick maps the tapped row to the activity that handles it,
 * logging a per-option analytics event first. On API 19 and later onCreate also makes the status
 * bar translucent and tints it through StatusBarHelper.
 */
package com.cynoto.ui.pppoe;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.ui.base.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * PPPoE账号找回Activity
 *
 */
public class RetrievePPPoEAccountActivity extends Activity implements View.OnClickListener {

    // 从Hiwifi路由找回
    LinearLayout cynotoItem;
    // 从其他路由找回
    LinearLayout otherRouterItem;
    // 从运营商找回
    LinearLayout operatorItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pppoe_account);
        initViews();

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status bar
        // and skip the tinting below.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        // status bar tint
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarHelper helper = new StatusBarHelper(this);
        helper.setTintEnabled(isStatusBarTintEnabled());
        helper.setNavColor(getNavColor());

        // With a translucent status bar, fitting system windows on the content root pads the
        // layout so it does not sit under the status bar.
        getContentRootView().setFitsSystemWindows(shouldFitSystemWindows());
    }

    private boolean isStatusBarTintEnabled() {
        return true;
    }

    private int getNavColor() {
        // Returns a colour resource id, not a colour value; StatusBarHelper receives the id.
        return R.color.nav_background_color;
    }

    private boolean shouldFitSystemWindows() {
        return true;
    }

    private View getContentRootView() {
        // The first child of the android.R.id.content frame is the root of the layout passed to
        // setContentView.
        return ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }


    private void initViews() {
        final UINavigationView nav = (UINavigationView)findViewById(R.id.nav);

        nav.setTitle(getString(R.string.retrieve_pppoe));

        // Rows appear in the order of the addView calls at the end of this method, so the first
        // inflated row shows first.
        LinearLayout container = (LinearLayout) findViewById(R.id.rl_pppoe_container);

        // 从Hiwifi路由找回
        View cynotoItemView = LayoutInflater.from(this).inflate(R.layout.item_retrieve_pppoe_account, null);
        // The click listener goes on the inner ll_item_container rather than the inflated root,
        // because that inner view is what onClick compares by identity.
        cynotoItem = (LinearLayout) cynotoItemView.findViewById(R.id.ll_item_container);
        cynotoItem.setOnClickListener(this);
        ImageView cynotoItemIcon = (ImageView) cynotoItemView.findViewById(R.id.iv_item_icon);
        cynotoItemIcon.setImageResource(R.drawable.pppoe_one_icon);
        TextView cynotoItemTitle = (TextView) cynotoItemView.findViewById(R.id.tv_title);
        cynotoItemTitle.setText(getString(R.string.retrieve_pppoe_by_cynoto));
        TextView cynotoItemSubhead = (TextView) cynotoItemView.findViewById(R.id.tv_subhead);
        cynotoItemSubhead.setText(getString(R.string.retrieve_pppoe_by_cynoto_subhead));

        // 从运营商找回
        View operatorItemView = LayoutInflater.from(this).inflate(R.layout.item_retrieve_pppoe_account, null);
        operatorItem = (LinearLayout) operatorItemView.findViewById(R.id.ll_item_container);
        operatorItem.setOnClickListener(this);
        ImageView operatorItemIcon = (ImageView) operatorItemView.findViewById(R.id.iv_item_icon);
        operatorItemIcon.setImageResource(R.drawable.pppoe_three_icon);
        TextView operatorItemTitle = (TextView) operatorItemView.findViewById(R.id.tv_title);
        operatorItemTitle.setText(getString(R.string.retrieve_pppoe_by_operate));
        TextView operatorItemSubeahd = (TextView) operatorItemView.findViewById(R.id.tv_subhead);
        operatorItemSubeahd.setText(getString(R.string.retrieve_pppoe_by_operate_subhead));

        container.addView(cynotoItemView);
        container.addView(operatorItemView);
    }

    @Override
    public void onClick(View v) {
        // The target is chosen by comparing the clicked view with the stored row containers; each
        // branch logs its own label under the same analytics event before startActivity.
        Intent intent = new Intent();
        if (v == cynotoItem) {
            MobclickAgent.onEvent(this, "retrieve_pppoe_account", "cynoto");
            intent.setClass(this, RecordRetrieveActivity.class);
        } else if (v == otherRouterItem) {
            MobclickAgent.onEvent(this, "retrieve_pppoe_account", "other_router");
            intent.setClass(this, RetrieveFromOtherRouterActivity.class);
        } else if (v == operatorItem) {
            MobclickAgent.onEvent(this, "retrieve_pppoe_account", "operator");
            intent.setClass(this, OperatorContactInfoActiviy.class);
        }
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired so the analytics SDK can time the visit to
        // this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
