/*
 * Shows one Wi-Fi band's settings as a titled group of cells: name, hidden switch, encryption
 * switch and password. Two layout attributes choose the variant, and initAttrs stores them before
 * initData uses them to pick title and label strings; merged wins over 5G when both are set.
 * ButterKnife fills the cell fields through the generated binder. Taps on the name and password
 * cells go to an optional listener with both flags, and the encryption switch shows or hides the
 * password cell. Setters and getters let callers fill in values and reach the cells directly.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;

/**
 * Wifi信息视图
 *
 */
public class WifiInfoView extends BaseCustomView {

    /**
     * 监听器
     */
    public interface WifiInfoViewListener {

        /**
         * Wifi名称点击
         */
        public void onWifiSsidClick(boolean isAll, boolean is5g);

        /**
         * Wifi密码点击
         */
        public void onWifiPwdClick(boolean isAll, boolean is5g);
    }

    /** 合并Wifi */
    private boolean isWifiMerged;
    /** 5G Wifi */
    private boolean isWifi5g;
    /** 点击事件监听器 */
    private WifiInfoViewListener listener;

    /**
     * These fields are package-private so the generated WifiInfoView$$ViewBinder can assign and
     * clear them, and they are null until that binding runs.
     */
    @Bind(R.id.sc_wifi_title)
    SubtitleCell scWifiTitle;
    @Bind(R.id.icv_wifi_ssid)
    ItemCellView icvWifiSsid;
    @Bind(R.id.icv_wifi_hidden_switch)
    ItemCellView icvWifiHiddenSwitch;
    @Bind(R.id.icv_wifi_encryption_switch)
    ItemCellView icvWifiEncryptionSwitch;
    @Bind(R.id.icv_wifi_pwd)
    ItemCellView icvWifiPwd;

    /**
     * 构造器
     * @param context
     * @param attrs
     */
    public WifiInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置视图点击事件监听器
     * @param listener
     */
    public void setListener(WifiInfoViewListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化属性
     * @param attrs
     */
    @Override
    protected void initAttrs(AttributeSet attrs) {
        // Without an attribute set, both flags stay false, which selects the 2.4G labels in
        // initData. The TypedArray is recycled right after reading.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WifiInfoView);
            isWifiMerged = typedArray.getBoolean(R.styleable.WifiInfoView_wifiInfoViewWifiMerged, false);
            isWifi5g = typedArray.getBoolean(R.styleable.WifiInfoView_wifiInfoViewWifi5g, false);
            typedArray.recycle();
        }
    }

    /**
     * 加载视图布局
     * @return
     */
    @Override
    protected int loadViewLayout() {
        return R.layout.view_wifi_info;
    }

    /**
     * 初始化视图数据
     */
    @Override
    protected void initData() {
        //wifi隐藏
        icvWifiHiddenSwitch.setTitleValue(R.string.wifi_info_hidden);
        //wifi加密
        icvWifiEncryptionSwitch.setTitleValue(R.string.wifi_info_encryption);

        //判断Wifi类型
        if (isWifiMerged) {
            //wifi标题
            scWifiTitle.setSubtitle(R.string.wifi_setting_all_wifi_title);
            //wifi名称
            icvWifiSsid.setTitleValue(R.string.wifi_info_all_ssid);
            //wifi密码
            icvWifiPwd.setTitleValue(R.string.wifi_info_all_pwd);
        } else if (isWifi5g) {
            //wifi标题
            scWifiTitle.setSubtitle(R.string.wifi_setting_5g_title);
            //wifi名称
            icvWifiSsid.setTitleValue(R.string.wifi_info_ssid_5g);
            //wifi密码
            icvWifiPwd.setTitleValue(R.string.wifi_info_key_5g);
        } else {
            //wifi标题
            scWifiTitle.setSubtitle(R.string.wifi_setting_2p4g_title);
            //wifi名称
            icvWifiSsid.setTitleValue(R.string.wifi_info_ssid_24g);
            //wifi密码
            icvWifiPwd.setTitleValue(R.string.wifi_info_key_24g);
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        // The view itself handles clicks on the name and password cells; the hidden switch gets no
        // listener here.
        icvWifiSsid.setOnClickListener(this);
        icvWifiPwd.setOnClickListener(this);

        //设置wifi加密开关切换
        icvWifiEncryptionSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            // GONE rather than INVISIBLE removes the password cell from the layout, so turning
            // encryption off also closes the gap it would leave.
            @Override
            public void onCheckedChanged(boolean isChecked) {
                //加密开关打开时显示密码项，关闭时隐藏
                icvWifiPwd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A missing listener makes both taps no-ops, and any other id falls to default and is
        // ignored.
        switch (v.getId()) {
            case R.id.icv_wifi_ssid:
                if (listener != null) {
                    //选择wifi名称
                    listener.onWifiSsidClick(isWifiMerged, isWifi5g);
                }
                break;
            case R.id.icv_wifi_pwd:
                if (listener != null) {
                    //选择wifi密码
                    listener.onWifiPwdClick(isWifiMerged, isWifi5g);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取得Wifi名称相关项目
     * @return
     */
    public ItemCellView getWifiSsidItem() {
        // The getters hand out the live cells, so callers can change them beyond what the setters
        // cover.
        return icvWifiSsid;
    }

    /**
     * 取得Wifi隐藏相关项目
     * @return
     */
    public ItemCellView getWifiHiddenItem() {
        return icvWifiHiddenSwitch;
    }

    /**
     * 取得Wifi加密相关项目
     * @return
     */
    public ItemCellView getWifiEncryptionItem() {
        return icvWifiEncryptionSwitch;
    }

    /**
     * 取得Wifi加密密码相关项目
     * @return
     */
    public ItemCellView getWifiPwdItem() {
        return icvWifiPwd;
    }

    /**
     * 设置Wifi名称
     * @param wifiSsid
     */
    public void setWifiSsid(String wifiSsid) {
        icvWifiSsid.setRightDesc(wifiSsid);
    }

    /**
     * 设置Wifi隐藏状态
     * @param wifiHidden
     */
    public void setWifiHidden(boolean wifiHidden) {
        icvWifiHiddenSwitch.setChecked(wifiHidden);
    }

    /**
     * 设置Wifi加密状态
     * @param wifiEncryption
     */
    public void setWifiEncryption(boolean wifiEncryption) {
        icvWifiEncryptionSwitch.setChecked(wifiEncryption);
    }

    /**
     * 设置Wifi密码
     * @param wifiPwd
     */
    public void setWifiPwd(String wifiPwd) {
        icvWifiPwd.setRightDesc(wifiPwd);
    }
}
