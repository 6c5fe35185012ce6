/*
 * Shows the current router's connection state, its WAN settings and its carrier details on one
 * screen. The other hooks use the views bound in initView, so initView has to run before them. The
 * presenter is asked for WAN and operator data, and the answers come back through updateWanInfo
 * and updateOpratorInfo instead of as return values. updateOpratorInfo may store speedupUrl and
 * reveal a unicom or telecom speed-up cell. onClick then opens the matching web page with that
 * URL.
 */
package com.cynoto.ui.tools.routersetting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.mvp.presenter.v1.tools.NetworkInfoPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.NetworkInfoView;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

import java.util.ArrayList;

/**
 * ClassName: NetworkInfoActivity
 * Function: Router Network Status
 *
 */
@Deprecated
public class NetworkInfoActivity extends BaseActivity<NetworkInfoPresenter> implements NetworkInfoView {

    // RouterNetWorkStateView
    private ItemCellView connStatus;// 连接状态
    private ItemCellView netOperator;// 运营商
    private ItemCellView netIp;// 外网ip
    private ItemCellView unicomSpeedup;// 联通加速
    private ItemCellView currentBand;// 当前带宽和获叠加带宽
    private ItemCellView telecomSpeedup;// 电信加速
    private ItemCellView wanIp;// 路由WanIp
    private ItemCellView subnetMask;// 子网掩码
    private ItemCellView gateway;// 网关
    private ItemCellView dnsServiceTwo;// DNS服务2
    private ItemCellView dnsService;// DNS服务

    /**
     * 记录加速URL
     */
    private String speedupUrl;

    /**
     * 从外部Activity启动这个Activity的Intent
     *
     * @return Intent
     */
    public static Intent getCallingIntent(Context context, String action) {
        // Builds an explicit intent for this class and copies the caller's action onto it
        // unchanged.
        Intent i = new Intent(context, NetworkInfoActivity.class);
        i.setAction(action);
        return i;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_router_network_info;
    }

    @Override
    protected void initView() {
        // Every ItemCellView field is assigned only here, so the data callbacks below will
        // dereference null if they arrive before this runs.
        setTitle(R.string.net_title_network);
        connStatus = (ItemCellView) findViewById(R.id.lc_conn_status);
        netOperator = (ItemCellView) findViewById(R.id.lc_net_opetator);
        netIp = (ItemCellView) findViewById(R.id.lc_net_ip);
        unicomSpeedup = (ItemCellView) findViewById(R.id.lc_unicom_speedup);
        currentBand = (ItemCellView) findViewById(R.id.lc_telecom_cuurent_band);
        telecomSpeedup = (ItemCellView) findViewById(R.id.lc_telecom_speedup);
        wanIp = (ItemCellView) findViewById(R.id.lc_wan_ip);
        subnetMask = (ItemCellView) findViewById(R.id.lc_subnet_mask);
        gateway = (ItemCellView) findViewById(R.id.lc_gateway);
        dnsServiceTwo = (ItemCellView) findViewById(R.id.net_dns_service_two);
        dnsService = (ItemCellView) findViewById(R.id.net_dns_service);
    }

    @Override
    protected void initPresenter() {
        presenter = new NetworkInfoPresenter(this);
    }

    @Override
    protected void initBaseProperty() {
        // Neither call returns data here; the results reach this screen later through the view
        // callbacks.
        presenter.getRouterWanInfo();
        presenter.getOperatorInfo();
    }

    @Override
    protected void initLocalData() {
        // The status reads linked only when a current router exists and reports online, so a null
        // router is shown as unlinked.
        Router router = RouterManager.getCurrentRouter();
        if (router != null && router.isOnline()) {
            connStatus.setRightDesc(R.string.net_linked);
        } else {
            connStatus.setRightDesc(R.string.net_unlinked);
        }
        presenter.getOperatorByCache();
    }

    @Override
    protected void initListener() {
        // Only the two speed-up cells get this activity as click listener, so onClick handles just
        // their ids.
        unicomSpeedup.setOnClickListener(this);
        telecomSpeedup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lc_unicom_speedup:
                // speedupUrl is set only in updateOpratorInfo, so a tap before that callback, or
                // with an empty URL from the operator, does nothing.
                if (!TextUtils.isEmpty(speedupUrl)) {
                    WebLoader.loadUnicomSpeedUp(this, speedupUrl);
                }
                break;
            case R.id.lc_telecom_speedup:
                if (!TextUtils.isEmpty(speedupUrl)) {
                    WebLoader.loadTelecomSpeedUp(this, speedupUrl);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void updateWanInfo(WanInfo wanInfo) {
        // wanInfo is dereferenced without a check, so the presenter must not pass null.
        wanIp.setRightDesc(wanInfo.getIp());
        subnetMask.setRightDesc(wanInfo.getSubnetMask());
        gateway.setRightDesc(wanInfo.getGateWay());
        ArrayList<String> deses = wanInfo.getDns();
        // With two or more DNS entries, entry 0 goes to the dnsServiceTwo cell, entry 1 goes to
        // dnsService and any further entries are dropped, e.g. [a, b, c] shows a and b. With one
        // entry the second row is hidden. With a null or empty list both cells keep their previous
        // text.
        if (deses != null && deses.size() > 1) {
            dnsServiceTwo.setVisibility(View.VISIBLE);
            dnsServiceTwo.setRightDesc(deses.get(0));
            dnsService.setRightDesc(deses.get(1));
        } else if (deses != null && deses.size() == 1) {
            dnsServiceTwo.setVisibility(View.GONE);
            dnsService.setRightDesc(deses.get(0));
        }
    }

    @Override
    public void updateOpratorInfo(Operator operator) {
        // operator is dereferenced without a check and must not be null.
        netOperator.setRightDesc(operator.getNp());
        netOperator.setRightIconRect(operator.getIcon());
        netIp.setRightDesc(operator.getIp());
        // The divider margin is zeroed only when no speed-up is offered; otherwise it stays as
        // laid out.
        if (!operator.isCanSpeedUp()) {
            netIp.setDividerMarginLeft(0);
        }
        // The unicom test comes first, so an operator never reaches the telecom branch once it
        // passes; the two rows are never both revealed by one call.
        if (operator.isUnicomAndCanSpeedUp()) {
            speedupUrl = operator.getSpeedupUrl();
            unicomSpeedup.setVisibility(View.VISIBLE);
        } else if (operator.isTelecom()) {
            // Bandwidth is shown only when positive, with "MB" appended to the number, e.g. 100
            // becomes "100MB".
            if (operator.getBandWidth() > 0) {
                currentBand.setVisibility(View.VISIBLE);
                currentBand.setRightDesc(operator.getBandWidth() + "MB");
            }
            // The telecom speed-up row needs both the flag and a positive target bandwidth; that
            // value is passed to String.format with the net_can_speedup_band resource, so the
            // resource must contain a matching placeholder.
            if (operator.isTelecomAndCanSpeedUp() && operator.getSpeedUpToBrand() > 0) {
                speedupUrl = operator.getSpeedupUrl();
                telecomSpeedup.setVisibility(View.VISIBLE);
                String band = getString(R.string.net_can_speedup_band);
                String resultBand = String.format(band, operator.getSpeedUpToBrand());
                telecomSpeedup.setTitleValue(resultBand);
            }
        }
    }

}
