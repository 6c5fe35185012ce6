/*
 * Shows an upgrade prompt built from AppConfig. initView fills in the change log and a version
 * line, and setListeners wires two buttons: one starts the update through UpdateHelper, the other
 * skips to the main screen. The screen hides its menu and back control and returns no_color as its
 * theme color.
 */
package com.cynoto.ui;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.ColorUtil;
import com.cynoto.app.compat.UpdateHelper;
import com.cynoto.model.AppConfig;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;

/**
 * 提示用户升级应用
 */

public class UpgradeAppActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, UpgradeAppActivity.class);
    }

    @Override
    protected int getThemeColor() {
        return R.color.no_color;
    }

    @Override
    public boolean shouldShowMenu() {
        return false;
    }

    @Override
    public boolean shouldShowBack() {
        return false;
    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.start_update:
                // 开始更新
                UpdateHelper.startUpdate(this);
                break;

            case R.id.skip_update:
                // 跳过更新
                Navigator.getInstance().toMain(this);
                break;
        }
    }

    @Override
    protected void initView() {

        // 新版特性
        TextView versionNameTv = (TextView) findViewById(R.id.version_name_tv);
        TextView tvAppChangeLog = (TextView) findViewById(R.id.tv_app_change_log);

        // The change-log view keeps its layout text when the log is null or empty; otherwise a
        // heading line is put before the log.
        String logStr = AppConfig.getInstance().getUpgradeLog();
        if (!TextUtils.isEmpty(logStr)) {
            // 新版特性
            logStr = "新版特性:\n" + logStr;
            tvAppChangeLog.setText(logStr);
        }

        // version
        String oldVsersion = Gl.versionName;
        if (!TextUtils.isEmpty(oldVsersion)) {
            String versionName = oldVsersion + " -> " + AppConfig.getInstance().getLatestVersion();
            SpannableStringBuilder builder = new SpannableStringBuilder(versionName);
            ForegroundColorSpan graySpan = new ForegroundColorSpan(ColorUtil.getColor(R.color.text_color_gray));
            // Only the Gl.versionName part is grayed: for "2.1.0 -> 2.2.0" the span covers indices
            // 0 to 5, the characters "2.1.0", and the arrow and latest version keep the default
            // color.
            builder.setSpan(graySpan, 0, oldVsersion.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            versionNameTv.setText(builder);

        } else {
            // When Gl.versionName is empty, the upgrade_to format string shows only the latest
            // version.
            String versionName = String.format(getResources().getString(R.string.upgrade_to), AppConfig.getInstance().getLatestVersion());
            versionNameTv.setText(versionName);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_update_app);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        // 立即更新
        findViewById(R.id.start_update).setOnClickListener(this);

        // 跳过此版本
        findViewById(R.id.skip_update).setOnClickListener(this);

    }

    @Override
    protected void onExtra() {

    }

    /**
     * The request callbacks declared by a supertype do nothing here.
     */
    @Override
    public void onResponse(ApiRequest request, ResultCode code) {

    }

    @Override
    public void onSuccess(ApiRequest request, ApiResponse response) {

    }

    @Override
    public void onFailure(ApiRequest request, Throwable error) {

    }

    @Override
    public void onFinish(ApiRequest request) {

    }
}
