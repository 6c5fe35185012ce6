/*
 * The top panel of the connection tab, showing the router icon, MAC, operator name,
 * connected-device count, upload and download speeds with their units, and an abnormal section
 * with the previous MAC and offline time. It also holds a diagnose button. Each setter writes one
 * or a few bound views directly, so the only state outside the views is the Listener.
 * checkCanRouterDiagnose decides whether diagnosis may apply. If it may, it only asks the Listener
 * to check the network type, and the button is shown later through setShowRouterDiagnose(true); if
 * not, it hides the button at once. Button clicks go to Listener.onRouterDiagnoseClick.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.util.RomVersionUtil;

/**
 * ClassName: TabConnTopView
 * Description: TabConn 界面 TopView
 */
public class TabConnTopView extends BaseCustomView {

    @Bind(R.id.tv_tab_conn_top_router_speed_up)
    TextView tvTabConnTopRouterSpeedUp;
    @Bind(R.id.tv_tab_conn_top_router_speed_up_unit)
    TextView tvTabConnTopRouterSpeedUpUnit;
    @Bind(R.id.sdv_tab_conn_top_router_icon)
    SimpleDraweeView sdvTabConnTopRouterIcon;
    @Bind(R.id.tv_tab_conn_top_router_speed_down)
    TextView tvTabConnTopRouterSpeedDown;
    @Bind(R.id.tv_tab_conn_top_router_speed_down_unit)
    TextView tvTabConnTopRouterSpeedDownUnit;
    @Bind(R.id.tv_tab_conn_top_router_mac)
    TextView tvTabConnTopRouterMac;
    @Bind(R.id.tv_tab_conn_top_operator_name)
    TextView tvTabConnTopOperatorName;
    @Bind(R.id.tv_tab_conn_top_device_count)
    TextView tvTabConnTopDeviceCount;
    @Bind(R.id.tv_router_pre_mac)
    TextView tvRouterPreMac;
    @Bind(R.id.tv_router_offline_time)
    TextView tvRouterOfflineTime;
    @Bind(R.id.ll_router_unnormal_layout)
    LinearLayout llRouterUnnormalLayout;
    @Bind(R.id.btn_router_diagnose)
    Button btnRouterDiagnose;
    @Bind(R.id.iv_tab_conn_top_router_speed_up)
    ImageView ivTabConnTopRouterSpeedUp;
    @Bind(R.id.iv_tab_conn_top_router_speed_down)
    ImageView ivTabConnTopRouterSpeedDown;
    /**
     * May be null; both places that call it check for null first, so events are dropped until
     * setListener runs.
     */
    private Listener listener;

    public TabConnTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override protected void initAttrs(AttributeSet attrs) {

    }

    @Override protected int loadViewLayout() {
        return R.layout.view_tab_conn_top;
    }

    @Override protected void initData() {

    }

    /**
     * The router icon also gets this view as its click listener, but onClick has no case for its
     * id, so clicks on the icon do nothing.
     */
    @Override protected void initListener() {
        btnRouterDiagnose.setOnClickListener(this);
        sdvTabConnTopRouterIcon.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_router_diagnose:
                if (this.listener != null) {
                    this.listener.onRouterDiagnoseClick();
                }
                break;
        }
    }

    /**
     * The flag is inverted: isShow true hides the abnormal layout with GONE, and false shows it.
     */
    public void setShowRouterIcon(boolean isShow) {
        llRouterUnnormalLayout.setVisibility(!isShow ? VISIBLE : GONE);
    }

    public void setRouterPreMac(String routerMac) {
        tvRouterPreMac.setText(String.format(getResources().getString(R.string.conn_top_router_mac_pre), routerMac));
    }

    /**
     * A null or empty time hides the view instead of filling the format string with an empty
     * value; a non-empty time is formatted and made visible again.
     */
    public void setRouterOfflineTime(String routerOfflineTime) {
        if (TextUtils.isEmpty(routerOfflineTime)) {
            tvRouterOfflineTime.setVisibility(GONE);
        } else {
            tvRouterOfflineTime.setText(String.format(getResources().getString(R.string.conn_top_router_offline_time_post), routerOfflineTime));
            tvRouterOfflineTime.setVisibility(VISIBLE);
        }

    }

    public void setRouterIcon(String routerIconUrl) {
        Uri iconUri;
        if (TextUtils.isEmpty(routerIconUrl)) {
            iconUri = Uri.parse("res:///2130837789");
        } else {
            iconUri = Uri.parse(routerIconUrl);
        }
        sdvTabConnTopRouterIcon.setImageURI(iconUri);
    }

    public void setRouterMac(String routerMac) {
        tvTabConnTopRouterMac.setText(routerMac);
    }

    public void setRouterOperatorName(String operatorName) {
        tvTabConnTopOperatorName.setText(operatorName);
    }

    public void setConnDeviceCount(String connDeviceCount) {
        tvTabConnTopDeviceCount.setText(connDeviceCount);
    }

    /**
     * Allows a styled count (for example a number in a different color) in place of the plain
     * String overload.
     */
    public void setConnDeviceCount(Spannable spannable) {
        tvTabConnTopDeviceCount.setText(spannable);
    }

    /**
     * Hiding uses INVISIBLE, so the speed icons keep their space, and it also blanks all four
     * speed texts so no old values stay on screen. Showing only restores the icons, so the caller
     * must set the speeds again afterwards.
     */
    public void setTotalTrafficStatus(boolean isShow) {
        if (isShow) {
            ivTabConnTopRouterSpeedUp.setVisibility(VISIBLE);
            ivTabConnTopRouterSpeedDown.setVisibility(VISIBLE);
        } else {
            ivTabConnTopRouterSpeedUp.setVisibility(INVISIBLE);
            ivTabConnTopRouterSpeedDown.setVisibility(INVISIBLE);
            this.setRouterSpeedUp("");
            this.setRouterSpeedUpUnit("");
            this.setRouterSpeedDown("");
            this.setRouterSpeedDownUnit("");
        }
    }

    public void setRouterSpeedUp(String routerSpeedUp) {
        tvTabConnTopRouterSpeedUp.setText(routerSpeedUp);
    }

    public void setRouterSpeedUpUnit(String routerSpeedUpUnit) {
        tvTabConnTopRouterSpeedUpUnit.setText(routerSpeedUpUnit);
    }

    public void setRouterSpeedDown(String routerSpeedDown) {
        tvTabConnTopRouterSpeedDown.setText(routerSpeedDown);
    }

    public void setRouterSpeedDownUnit(String routerSpeedDownUnit) {
        tvTabConnTopRouterSpeedDownUnit.setText(routerSpeedDownUnit);
    }

    public void checkCanRouterDiagnose(Router router) {
        //检测路由器是否支持诊断
        RouterActiveConfig.RouterActive routerActive = RouterActiveConfig.getRouterActiveMode(RouterManager.getCurrentRouterId());
        // All of these must hold: router non-null, online, not rpt, not ap, not a GeeGo model, no
        // activation in progress, and a ROM version above the limit. The activation state comes
        // from RouterManager.getCurrentRouterId() rather than from router, and a null config
        // counts as not activating. For example, an online router whose isAp() is true takes the
        // else branch and the button is hidden. The null check comes first, so the calls on router
        // are skipped when it is null.
        boolean isCanRouterDiagnose = router != null && router.isOnline() && !router.isRpt() && !router.isAp() && !DeviceModel.isGeeGo(router.getDeviceModel()) && (routerActive == null || !routerActive.isActiving()) && RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_2_10();
        if (isCanRouterDiagnose) {
            if (this.listener != null) {
                this.listener.onNeedCheckRouterNetType4Diagnose();
            }
        } else {
            this.setShowRouterDiagnose(false);
        }
    }

    /**
     * GONE, unlike the INVISIBLE used for the speed icons, also removes the button's space from
     * the layout.
     */
    public void setShowRouterDiagnose(boolean isShow) {
        btnRouterDiagnose.setVisibility(isShow ? VISIBLE : GONE);
    }


    /**
     * onNeedCheckRouterNetType4Diagnose is called only from checkCanRouterDiagnose, once a router
     * passes every check; onRouterDiagnoseClick is called only from onClick.
     */
    public interface Listener {

        void onRouterDiagnoseClick();

        void onNeedCheckRouterNetType4Diagnose();
    }


}
