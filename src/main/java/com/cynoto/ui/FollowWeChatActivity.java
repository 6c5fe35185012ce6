/*
 * Shows a screen asking the user to follow an official account: it lays out styled instruction
 * text, copies the account name to the clipboard and opens the messaging app on request.
 * initLayout sets the content view that initView and setListeners then search with findViewById,
 * so it has to run before them. Clicks that reach onViewClick are dispatched by view id.
 */
package com.cynoto.ui;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.compat.ClipboardHelper;
import com.cynoto.app.compat.ColorUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient;
import com.cynoto.ui.base.BaseActivity;

/**
 * 关注微信公众号
 */

public class FollowWeChatActivity extends BaseActivity {

    /**
     * The three instruction text views, bound in initView and written only there.
     */
    private TextView wechatContent, wechatOneStep, wechatTwoStep;

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.click_copy:
                // 复制公众号
                String accountName = getResources().getString(R.string.wechat_copy);
                // The text copied is the wechat_copy string resource, so changing the account name
                // means editing that resource, not this code.
                ClipboardHelper.copyText(accountName, this, false);
                break;

            case R.id.click_openwechat:
                // 打开微信
                openWeChat();
                break;
        }
    }

    /**
     * 打开微信
     */
    private void openWeChat() {
        ClipboardHelper.launchWeChat(this);
    }

    @Override
    protected void initView() {

        // nav
        UINavigationView nav = (UINavigationView) findViewById(R.id.nav);
        nav.setTitle(getResources().getString(R.string.wechat_customer));
        wechatContent = (TextView) findViewById(R.id.wechat_content);
        wechatOneStep = (TextView) findViewById(R.id.wechat_one_step);
        wechatTwoStep = (TextView) findViewById(R.id.wechat_two_step);

        // The content and second-step strings are parsed as HTML, so markup in those resources
        // renders as styling; the first-step string is colored by hand below instead.
        wechatContent.setText(Html.fromHtml(getResources().getString(R.string.wechat_content)));

        // 引号内的文字着色
        String wechat_1 = getResources().getString(R.string.wechat_one_step);
        SpannableStringBuilder builder = new SpannableStringBuilder(wechat_1);
        // The colored range starts at the opening curly quote and ends just after the closing one,
        // so both quotes are colored too: with quotes at index 4 and 9, the span covers indices 4
        // through 9.
        int blueIndex = wechat_1.indexOf('“');
        int blueIndex_1 = wechat_1.indexOf('”');

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ColorUtil.getColor(R.color.dialog_exit_color));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range uncolored.
        builder.setSpan(blueSpan, blueIndex, blueIndex_1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wechatOneStep.setText(builder);

        wechatTwoStep.setText(Html.fromHtml(getResources().getString(R.string.wechat_two_step)));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_follow_we_chat);
    }

    @Override
    protected void initData() {

    }

    /**
     * Registers this activity as listener for both clickable ids; onViewClick has a case for
     * exactly these two ids and ignores any other.
     */
    @Override
    protected void setListeners() {

        // 回调
        findViewById(R.id.click_copy).setOnClickListener(this);
        // 回调
        findViewById(R.id.click_openwechat).setOnClickListener(this);
    }

    @Override
    protected void onExtra() {

    }

    /**
     * The request callbacks declared by a supertype do nothing on this screen.
     */
    @Override
    public void onResponse(ApiClient.ApiRequest request, ActivityTracker.ApiCallback.ResultCode resultCode) {

    }

    @Override
    public void onSuccess(ApiClient.ApiRequest request, ApiResponse response) {

    }

    @Override
    public void onFailure(ApiClient.ApiRequest request, Throwable error) {

    }

    @Override
    public void onFinish(ApiClient.ApiRequest request) {

    }
}
