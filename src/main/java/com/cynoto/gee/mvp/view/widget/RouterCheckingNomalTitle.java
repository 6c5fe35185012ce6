/*
 * Builds a composite status header from one inflated layout: a top bar (help image, service text,
 * router-name title, submit button), Wi-Fi rows for 2.4G, 5G, merged 2.4G+5G and a second 5G band,
 * a guest-network row and a connected-device counter. Show/hide state for the rows and their icons
 * lives in boolean fields. Public setters store a flag and call the matching refresh or reset
 * method, which turns that flag into a view visibility. The constructors must run init first,
 * because the refresh methods and listener wiring dereference the view fields it fills. Clicks are
 * forwarded to two optional listener interfaces that are set after construction.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;

public class RouterCheckingNomalTitle extends LinearLayout {

    private ImageView rightTopImageView;
    private TextView rightTopTitleView;
    private TextView mainTitleView;
    private Button submitButtonView;

    private View mainView;
    /**
     * Receiver for the three top-bar clicks; null until setOnTitleViewClickedLinster is called,
     * and clicks arriving while it is null are dropped.
     */
    private OnTitleViewClickLinster mLinstener;
    private TextView m24gName;
    private TextView m5GBandName;
    private TextView m24g5g15g2MergNotice;
    private TextView m5gName;
    private TextView m24g5gName;
    private TextView m5g2Name;
    private LinearLayout m24gWifiInfoView;
    private LinearLayout m5gWifiInfoView;
    private LinearLayout m24g5gMergedView;
    private LinearLayout m5g2WifiInfoView;
    private TextView m24gOpenCloseStatus;
    private TextView m5gOpenCloseStatus;
    private TextView m24g5gOpenCloseStatus;
    private TextView m5g2OpenCloseStatus;
    private ImageView m24gEncryped;
    private ImageView m5gEncryed;
    private ImageView m24g5gEncryped;
    private ImageView m5g2Encryed;
    private ImageView m24gWiFiIcon;
    private ImageView m5gWiFiIcon;
    private ImageView m24g5gWiFiIcon;
    private ImageView m5g2WiFiIcon;
    private OCCheckingItem mOcGuestNetwork;
    private OCCheckingItem mOcConnectDevCount;
    /**
     * Receiver for the guest-network row's right button; null until
     * setOnGuestNetWorkCloseClickLisntner, and clicks are dropped while null.
     */
    private OnGuestNetWorkCloseClickLinstner guestLinstner;

    /**
     * Icon flags choose VISIBLE or INVISIBLE for each band's lock and Wi-Fi icons; INVISIBLE keeps
     * the icon's space in the layout, unlike GONE.
     */
    private boolean isShow24gEncryped;
    private boolean isShow5gEncryped;
    private boolean isShow24g5gEncryped;
    private boolean isShow5g2Encryped;
    private boolean isShow24gWiFiIcon;
    private boolean isShow5gWiFiIcon;
    private boolean isShow24g5gWiFiIcon;
    private boolean isShow5g2WiFiIcon;
    /**
     * Row flags choose VISIBLE or GONE for a whole band row; all start false.
     */
    private boolean isShow24g5g;
    private boolean isShow24g;
    private boolean isShow5g;
    private boolean isShow5g2;
    private LinearLayout mGuestNetWorkView;
    /**
     * Drives mGuestNetWorkView only; set through setGuestNetWork.
     */
    private boolean isShowGuestNetwork;
    /**
     * These dividers are toggled together with the 5G and second-5G rows; the 2.4G and merged rows
     * have no divider handled here.
     */
    private View m5g2Divider;
    private View m5gDivider;

    /**
     * Order matters: init fills the view fields, initViewsData applies the default flags (all
     * false, so the 2.4G, 5G, second-5G and guest rows start GONE), and initLinstener attaches
     * click handlers to the views init found.
     */
    public RouterCheckingNomalTitle(Context context) {
        super(context);
        init(context);
        initViewsData();
        initLinstener();
    }

    /**
     * Layout-inflation constructor; attrs go only to the superclass and no custom attributes are
     * read.
     */
    public RouterCheckingNomalTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initViewsData();
        initLinstener();
    }

    private void initViewsData() {
        refreshStatus();
    }

    /**
     * Applies the row flags for 2.4G, 5G, second 5G and guest network, but not the merged 2.4G+5G
     * row. That row keeps its layout visibility until isSupported24g5g is called. Because
     * setGuestNetWork calls this method, toggling the guest network also re-applies the other
     * three rows.
     */
    private void refreshStatus() {
        refresh24gStatus();
        refresh5gStatus();
        refresh5g2Status();

        refreshGuestNetWorkStatus();
    }

    private void refreshGuestNetWorkStatus() {
        if (isShowGuestNetwork) {
            mGuestNetWorkView.setVisibility(VISIBLE);
        } else {
            mGuestNetWorkView.setVisibility(GONE);
        }
    }

    /**
     * The icon flags are applied only when the row is shown; while it is hidden the icons are left
     * as they are. Example: set5gEncryped(true) while isShow5g is false makes the lock VISIBLE
     * inside a GONE row. A later isSupported5g(true) shows the row and re-applies both icon flags.
     */
    private void refresh5gStatus() {
        if (isShow5g) {
            m5gWifiInfoView.setVisibility(VISIBLE);
            m5gDivider.setVisibility(VISIBLE);
            reset5gWiFiIcon();
            reset5gEncrypedIcon();
        } else {
            m5gWifiInfoView.setVisibility(GONE);
            m5gDivider.setVisibility(GONE);
        }

    }

    private void refresh5g2Status() {
        if (isShow5g2) {
            m5g2WifiInfoView.setVisibility(VISIBLE);
            m5g2Divider.setVisibility(VISIBLE);
            reset5g2WiFiIcon();
            reset5g2EncrypedIcon();
        } else {
            m5g2WifiInfoView.setVisibility(GONE);
            m5g2Divider.setVisibility(GONE);
        }
    }

    /**
     * Each reset method maps one stored icon flag onto one icon. The set*opend and set*Encryped
     * setters call these directly, whether or not the row is shown.
     */
    private void reset5g2EncrypedIcon() {
        if (isShow5g2Encryped) {
            m5g2Encryed.setVisibility(VISIBLE);
        } else {
            m5g2Encryed.setVisibility(INVISIBLE);
        }
    }

    private void reset5g2WiFiIcon() {
        if (isShow5g2WiFiIcon) {
            m5g2WiFiIcon.setVisibility(VISIBLE);
        } else {
            m5g2WiFiIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Unlike the 5G rows, the merged row has no divider, and only isSupported24g5g reaches this
     * method.
     */
    private void refresh24g5gStatus() {
        if (isShow24g5g) {
            m24g5gMergedView.setVisibility(VISIBLE);
            reset24g5gEncrypedIcon();
            reset24g5gWiFiIcon();
        } else {
            m24g5gMergedView.setVisibility(GONE);
        }
    }

    private void reset5gEncrypedIcon() {
        if (isShow5gEncryped) {
            m5gEncryed.setVisibility(VISIBLE);
        } else {
            m5gEncryed.setVisibility(INVISIBLE);
        }
    }

    private void reset24g5gEncrypedIcon() {
        if (isShow24g5gEncryped) {
            m24g5gEncryped.setVisibility(VISIBLE);
        } else {
            m24g5gEncryped.setVisibility(INVISIBLE);
        }
    }

    private void reset5gWiFiIcon() {
        if (isShow5gWiFiIcon) {
            m5gWiFiIcon.setVisibility(VISIBLE);
        } else {
            m5gWiFiIcon.setVisibility(INVISIBLE);
        }
    }

    private void reset24g5gWiFiIcon() {
        if (isShow24g5gWiFiIcon) {
            m24g5gWiFiIcon.setVisibility(VISIBLE);
        } else {
            m24g5gWiFiIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * The 2.4G row has no divider; only the row and its two icons are toggled.
     */
    private void refresh24gStatus() {
        if (isShow24g) {
            m24gWifiInfoView.setVisibility(VISIBLE);
            reset24gWiFiIcon();
            reset24gEncryped();
        } else {
            m24gWifiInfoView.setVisibility(GONE);
        }
    }

    private void reset24gEncryped() {
        if (isShow24gEncryped) {
            m24gEncryped.setVisibility(VISIBLE);
        } else {
            m24gEncryped.setVisibility(INVISIBLE);
        }
    }

    private void reset24gWiFiIcon() {
        if (isShow24gWiFiIcon) {
            m24gWiFiIcon.setVisibility(VISIBLE);
        } else {
            m24gWiFiIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * One shared listener serves the three top-bar views and dispatches by view id, so each case
     * id must match the id init used for that view. mLinstener is read at click time, so the
     * listener can be set or replaced any time after construction.
     */
    private void initLinstener() {
        OnClickListener ls = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_router_checking_nomal_toptitle_image_help:
                        if (mLinstener != null) {
                            mLinstener.onRightTopImageClicked();
                        }
                        break;
                    case R.id.tv_router_checking_nomal_toptitle_service:
                        if (mLinstener != null) {
                            mLinstener.onRightTopTextClicked();
                        }
                        break;
                    case R.id.bt_router_checking_nomal_toptitle_submit: //一键检查按钮
                        if (mLinstener != null) {
                            mLinstener.onSubmitButtonClicked();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        rightTopImageView.setOnClickListener(ls);
        rightTopTitleView.setOnClickListener(ls);
        submitButtonView.setOnClickListener(ls);
        //访客网络关闭 事件
        mOcGuestNetwork.setOnRightButtonClickLintner(new OCCheckingItem.OnRightButtonClickListner() {

            // Relays the guest-network item's right-button click; guestLinstner is read at click
            // time, so setting it later still takes effect.
            @Override
            public void onClicked() {
                if (guestLinstner != null) {
                    guestLinstner.onClick();
                }
            }
        });
    }


    /**
     * Inflating with attachToRoot true adds the layout's children to this LinearLayout, so
     * findViewById searches this view's own tree. An id missing from the layout leaves its field
     * null. Many public setters check for that, but the refresh and reset methods, most name
     * setters and the device-count setter do not.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_routerchecking_normal_toptitle, this, true);
        //获取控件引用
        // topview
        rightTopImageView = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_image_help);
        rightTopTitleView = (TextView) findViewById(R.id.tv_router_checking_nomal_toptitle_service);
        mainTitleView = (TextView) findViewById(R.id.tv_router_checking_nomal_toptitle_routername);
        submitButtonView = (Button) findViewById(R.id.bt_router_checking_nomal_toptitle_submit);

        //下面的二合一 和 三合一 的linearlayout
        m24gWifiInfoView = (LinearLayout) findViewById(R.id.ll_router_checking_nomal_bottom_24gwifiinfos);
        m5gWifiInfoView = (LinearLayout) findViewById(R.id.ll_router_checking_nomal_bottom_5gwifiinfos);
        m24g5gMergedView = (LinearLayout) findViewById(R.id.ll_router_checking_nomal_bottom_24g5gwifiinfos);
        m5g2WifiInfoView = (LinearLayout) findViewById(R.id.ll_router_checking_nomal_bottom_5g2wifiinfos);

        //二合一 和 三合一 的 wifi名字
        m24gName = (TextView) findViewById(R.id.tv_router_checking_nomal_bottom_24gwifiname);
        m5gName = (TextView) findViewById(R.id.tv_router_checking_nomal_bottom_5gwifiname);
        m24g5gName = (TextView) findViewById(R.id.tv_router_checking_nomal_bottom_24g5gwifiname);
        m5g2Name = (TextView) findViewById(R.id.tv_router_checking_nomal_bottom_5g2wifiname);
        m24g5g15g2MergNotice = (TextView) findViewById(R.id.tv_router_checking_nomal_bottom_megredtitle);

        //加密提示小图标
        m24gEncryped = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless24glockedicon);
        m5gEncryed = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless5glockedicon);
        m24g5gEncryped = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless24g5glockedicon);
        m5g2Encryed = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless5g2lockedicon);

        //无线状态小图标
        m24gWiFiIcon = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless24gicon);
        m5gWiFiIcon = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless5gicon);
        m24g5gWiFiIcon = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless24g5gicon);
        m5g2WiFiIcon = (ImageView) findViewById(R.id.iv_router_checking_nomal_toptitle_wireless52gicon);

        //访客网络view
        mGuestNetWorkView = (LinearLayout) findViewById(R.id.ll_router_checking_nomal_bottom_guestnetworkinfo);
        //访客网络
        mOcGuestNetwork = (OCCheckingItem) findViewById(R.id.occi_router_checking_nomal_bottom_guestnetwork);
        //统计连接的设备数量
        mOcConnectDevCount = (OCCheckingItem) findViewById(R.id.occi_router_checking_nomal_bottom_connectdevcount);

        //关闭状态提示hint
        m24gOpenCloseStatus = (TextView) findViewById(R.id.tv_router_checking_nomal_toptitle_openclosestatus_24g);
        m5gOpenCloseStatus = (TextView) findViewById(R.id.tv_router_checking_nomal_toptitle_openclosestatus_5g);
        m24g5gOpenCloseStatus = (TextView) findViewById(R.id.tv_router_checking_nomal_toptitle_openclosestatus_24g5g);
        m5g2OpenCloseStatus = (TextView) findViewById(R.id.tv_router_checking_nomal_toptitle_openclosestatus_5g2);
        //显示5g所在频率
        m5GBandName = (TextView) findViewById(R.id.tv_router_checking_nomal_bottom_5gbandname);

        // Dividers are only shown or hidden, so they are kept as plain Views.
        m5g2Divider = findViewById(R.id.view_router_checking_nomal_bottom_5g2divider);
        m5gDivider = findViewById(R.id.view_router_checking_nomal_bottom_5gdivider);
    }

    /**
     * GONE gives up the view's space; this and the other show* methods do nothing if the view was
     * not found.
     */
    public void showRightTopText(boolean isShow) {
        if (rightTopTitleView != null) {
            if (isShow) {
                rightTopTitleView.setVisibility(VISIBLE);
            } else {
                rightTopTitleView.setVisibility(GONE);
            }
        }
    }

    public void showRightTopImage(boolean isShow) {
        if (rightTopImageView != null) {
            if (isShow) {
                rightTopImageView.setVisibility(VISIBLE);
            } else {
                rightTopImageView.setVisibility(GONE);
            }
        }
    }


    public void showMainTitle(boolean isShow) {
        if (mainTitleView != null) {
            if (isShow) {
                mainTitleView.setVisibility(VISIBLE);
            } else {
                mainTitleView.setVisibility(GONE);
            }
        }
    }

    public void showMainSubmitButton(boolean isShow) {
        if (submitButtonView != null) {
            if (isShow) {
                submitButtonView.setVisibility(VISIBLE);
            } else {
                submitButtonView.setVisibility(GONE);
            }
        }
    }


    /**
     * The closed-status hints are controlled only through these show* methods; refreshStatus and
     * the row flags never change them.
     */
    public void show24gCloseStatus(boolean isShow) {
        if (m24gOpenCloseStatus != null) {
            if (isShow) {
                m24gOpenCloseStatus.setVisibility(VISIBLE);
            } else {
                m24gOpenCloseStatus.setVisibility(GONE);
            }
        }
    }

    public void show24g5gCloseStatus(boolean isShow) {
        if (m24g5gOpenCloseStatus != null) {
            if (isShow) {
                m24g5gOpenCloseStatus.setVisibility(VISIBLE);
            } else {
                m24g5gOpenCloseStatus.setVisibility(GONE);
            }
        }
    }

    public void show5gCloseStatus(boolean isShow) {
        if (m5gOpenCloseStatus != null) {
            if (isShow) {
                m5gOpenCloseStatus.setVisibility(VISIBLE);
            } else {
                m5gOpenCloseStatus.setVisibility(GONE);
            }
        }
    }

    public void show5g2CloseStatus(boolean isShow) {
        if (m5g2OpenCloseStatus != null) {
            if (isShow) {
                m5g2OpenCloseStatus.setVisibility(VISIBLE);
            } else {
                m5g2OpenCloseStatus.setVisibility(GONE);
            }
        }
    }


    public interface OnTitleViewClickLinster {

        void onRightTopImageClicked();

        void onRightTopTextClicked();

        void onSubmitButtonClicked();

    }

    public interface OnGuestNetWorkCloseClickLinstner {

        void onClick();
    }


    //set status descript
    /**
     * 关闭后显示的描述
     */
    public void set24gClosedDescription(int resId) {
        // A resource id of 0 or below is ignored and the previous text stays; the same guard is
        // used by every int overload below.
        if (resId > 0) {
            if (m24gOpenCloseStatus != null) {
                m24gOpenCloseStatus.setText(resId);
            }
        }
    }

    public void set5gClosedDescription(int resId) {
        if (resId > 0) {
            if (m5gOpenCloseStatus != null) {
                m5gOpenCloseStatus.setText(resId);
            }
        }
    }

    public void set24g5gClosedDescription(int resId) {
        if (resId > 0) {
            if (m24g5gOpenCloseStatus != null) {
                m24g5gOpenCloseStatus.setText(resId);
            }
        }
    }

    public void set5g2ClosedDescription(int resId) {
        if (resId > 0) {
            if (m5g2OpenCloseStatus != null) {
                m5g2OpenCloseStatus.setText(resId);
            }
        }
    }

    /**
     * Null or empty text is ignored rather than clearing the hint, so these String overloads
     * cannot blank a description.
     */
    public void set5g2ClosedDescription(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (m5g2OpenCloseStatus != null) {
                m5g2OpenCloseStatus.setText(text);
            }
        }
    }


    public void set24gClosedDescription(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (m24gOpenCloseStatus != null) {
                m24gOpenCloseStatus.setText(text);
            }
        }
    }

    public void set5gClosedDescription(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (m5gOpenCloseStatus != null) {
                m5gOpenCloseStatus.setText(text);
            }
        }
    }

    public void set24g5gClosedDescription(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (m24g5gOpenCloseStatus != null) {
                m24g5gOpenCloseStatus.setText(text);
            }
        }
    }

    public void setOnTitleViewClickedLinster(OnTitleViewClickLinster listner) {

        this.mLinstener = listner;
    }

    public void setOnGuestNetWorkCloseClickLisntner(OnGuestNetWorkCloseClickLinstner linstner) {

        this.guestLinstner = linstner;
    }

    //set String
    public void setMainTitleText(String subStr) {

        // Unlike the name and description setters, null or empty text is passed through here and
        // clears the title.
        if (mainTitleView != null) {
            mainTitleView.setText(subStr);
        }
    }

    public void setRightTopText(String subStr) {

        if (rightTopTitleView != null) {
            rightTopTitleView.setText(subStr);
        }
    }

    public void setSubmitText(String subStr) {

        if (submitButtonView != null) {
            submitButtonView.setText(subStr);
        }
    }

    //set wifi name
    public void set24gName(String name) {
        // Empty names are ignored, so the previous name stays. m24gName is not null-checked,
        // unlike m5g2Name in set5g2Name(String).
        if (!TextUtils.isEmpty(name)) {
            m24gName.setText(name);
        }
    }

    public void set24gName(int resId) {
        if (resId > 0) {
            m24gName.setText(resId);
        }
    }


    public void set5gName(String name) {
        if (!TextUtils.isEmpty(name)) {
            m5gName.setText(name);
        }

    }

    public void set5gName(int resId) {
        if (resId > 0) {
            m5gName.setText(resId);
        }

    }

    public void set24g5gName(String name) {
        if (!TextUtils.isEmpty(name)) {
            m24g5gName.setText(name);
        }

    }

    public void set24g5gName(int resId) {
        if (resId > 0) {
            m24g5gName.setText(resId);
        }
    }

    public void set5g2Name(int resId) {
        if (resId > 0) {
            m5g2Name.setText(resId);
        }
    }

    public void set5g2Name(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (m5g2Name != null) {
                m5g2Name.setText(name);
            }
        }
    }


    //set open
    public void set24Gopend(boolean isopen) {
        // Stores the flag and updates the icon at once, even if the row is hidden. The flag is
        // applied again each time refresh24gStatus shows the row.
        isShow24gWiFiIcon = isopen;
        reset24gWiFiIcon();
    }

    public void set5gopend(boolean isopen) {
        isShow5gWiFiIcon = isopen;
        reset5gWiFiIcon();
    }

    public void set24g5gopend(boolean isopen) {
        isShow24g5gWiFiIcon = isopen;
        reset24g5gWiFiIcon();
    }

    public void set5g2opend(boolean isopen) {
        isShow5g2WiFiIcon = isopen;
        reset5g2WiFiIcon();
    }

    //set Encryed
    public void set24gEncryped(boolean isEncryped) {
        // Same pattern as the open setters: store the flag, then apply it to the lock icon
        // immediately.
        isShow24gEncryped = isEncryped;
        reset24gEncryped();
    }

    public void set5gEncryped(boolean isEncryped) {
        isShow5gEncryped = isEncryped;
        reset5gEncrypedIcon();
    }

    public void setM24g5gEncryped(boolean isEncryped) {
        isShow24g5gEncryped = isEncryped;
        reset24g5gEncrypedIcon();
    }

    public void set5g2Encryped(boolean isEncryped) {
        isShow5g2Encryped = isEncryped;
        reset5g2EncrypedIcon();
    }

    //set support
    public void isSupported24g(boolean isSupported) {
        // Showing a row also re-applies both of its icon flags, so icon setters may be called
        // before or after support is set.
        isShow24g = isSupported;
        refresh24gStatus();
    }

    public void isSupported5g(boolean isSupported) {
        isShow5g = isSupported;
        refresh5gStatus();
    }

    /**
     * The only path that changes the merged row's visibility; refreshStatus leaves this row alone.
     */
    public void isSupported24g5g(boolean isSupported) {
        isShow24g5g = isSupported;
        refresh24g5gStatus();
    }

    public void isSupported5g2(boolean isSupported) {
        isShow5g2 = isSupported;
        refresh5g2Status();
    }


    //set 5g Bandname
    public void set5gBandName(int resId) {
        // The band name is not stored. A call made while the 5G row is not shown is dropped, so
        // call isSupported5g(true) first.
        if (isShow5g) {
            if (resId > 0) {
                if (m5GBandName != null) {
                    m5GBandName.setText(resId);
                }
            }
        }
    }

    //set mergednotice
    public void setMergedNotice(int resId) {
        // Ignores a missing view or a resource id of 0 or below.
        if (m24g5g15g2MergNotice != null && resId > 0) {
            m24g5g15g2MergNotice.setText(resId);
        }
    }

    //set connected devcount
    public void setConnectedDevCount(int count) {
        // Negative counts are clamped, so -3 is shown as 0; positive counts pass through
        // unchanged.
        if (count <= 0) {
            count = 0;
        }

        // String.format puts count into the resource string's format specifier, using the default
        // locale, before it is set as the item's left text.
        String conectDevDes = getResources().getString(R.string.router_one_key_checking_normal_item_guestnetwork_totaldevs);
        mOcConnectDevCount.setLeftText(String.format(conectDevDes, count));
    }

    /**
     * Re-runs the full refreshStatus instead of only the guest row, so the 2.4G, 5G and second-5G
     * rows and their icons are re-applied too.
     */
    public void setGuestNetWork(boolean isOpen) {
        this.isShowGuestNetwork = isOpen;
        refreshStatus();
    }
}
