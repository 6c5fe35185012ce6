/*
 * Displays the current and target ROM versions and a changelog, with an upgrade button that
 * reports clicks through a Callback. The layout id comes from loadViewLayout, the four views are
 * injected through @Bind, and click wiring happens in initListener. Public setters return this so
 * callers can chain init(), setCallback and the text setters.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.support.uitl.HtmlUtil;

public class RouterForceUpgradeMaskView extends BaseCustomView {

    private Callback callback;

    public RouterForceUpgradeMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 取得自定义View的属性
     */
    @Override
    protected void initAttrs(AttributeSet attrs) {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_router_force_upgrade_mask;
    }

    @Bind(R.id.tv_current_rom_version)
    TextView tvCurrentRomVersion;
    @Bind(R.id.tv_upgrade_rom_version)
    TextView tvUpgradeRomVersion;
    @Bind(R.id.tv_rom_upgrade_changelog)
    TextView tvRomUpgradeChangelog;
    @Bind(R.id.btn_upgrade)
    Button btnUpgrade;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Blanks all three texts. init() also calls this, so calling init() after the setters
        // erases the values they set; call init() first.
        tvCurrentRomVersion.setText(null);
        tvUpgradeRomVersion.setText(null);
        tvRomUpgradeChangelog.setText(null);
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        btnUpgrade.setOnClickListener(this);
    }

    /**
     * Only btn_upgrade is handled, and the click is dropped if no callback has been set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upgrade:
                if (callback != null) {
                    callback.onClickUpgradeRom();
                }
                break;
        }
    }

    public RouterForceUpgradeMaskView init() {
        initData();
        return this;
    }

    public RouterForceUpgradeMaskView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public RouterForceUpgradeMaskView setCurrentRomVersion(String currentRomVersion) {
        tvCurrentRomVersion.setText(currentRomVersion);
        return this;
    }

    public RouterForceUpgradeMaskView setUpgradeRomVersion(String upgradeRomVersion) {
        tvUpgradeRomVersion.setText(upgradeRomVersion);
        return this;
    }

    public RouterForceUpgradeMaskView setRomUpgradeChangelog(String romUpgradeChangelog) {
        // The changelog text is passed through HtmlUtil.exchangeString2Html before display, unlike
        // the two version strings, which are set as plain text.
        tvRomUpgradeChangelog.setText(HtmlUtil.exchangeString2Html(romUpgradeChangelog));
        return this;
    }

    public interface Callback{
        void onClickUpgradeRom();
    }

}
