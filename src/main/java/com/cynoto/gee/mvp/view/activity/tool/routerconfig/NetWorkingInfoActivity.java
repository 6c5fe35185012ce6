/*
 * Shows the router's link state, operator, WAN addresses and DNS servers, and offers operator
 * speed-up pages. initViewData sets the link row from RouterManager's current router and calls
 * presenter.getOperatorByCache, while initPresetData requests WAN and operator info. The contract
 * callbacks updateWanInfo and updateOpratorInfo fill the rows. updateOpratorInfo also stores a
 * speed-up URL in speedupUrl, which onClick reads when either speed-up row is tapped.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.gee.mvp.contract.NetWorkingInfoContract;
import com.cynoto.gee.mvp.presenter.NetWorkingInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

import java.util.ArrayList;

/**
 * <路由器联网信息>
 * 
 */
public class NetWorkingInfoActivity extends BaseActivity<NetWorkingInfoPresenter> implements NetWorkingInfoContract.View
{

	@Bind(R.id.lcv_conn_status)
	ItemCellView connStatus;
	@Bind(R.id.lcv_net_opetator)
	ItemCellView netOperator;
	@Bind(R.id.lcv_net_ip)
	ItemCellView netIp;
	@Bind(R.id.lcv_unicom_speedup)
    ItemCellView unicomSpeedup;
    @Bind(R.id.lcv_telecom_cuurent_band)
    ItemCellView currentBand;
    @Bind(R.id.lcv_telecom_speedup)
    ItemCellView telecomSpeedup;
	@Bind(R.id.lcv_wan_ip)
	ItemCellView wanIp;
	@Bind(R.id.lcv_subnet_mask)
	ItemCellView subnetMask;
	@Bind(R.id.lcv_gateway)
	ItemCellView gateway;
	@Bind(R.id.lcv_net_dns_service_two)
	ItemCellView dnsServiceTwo;
	@Bind(R.id.lcv_net_dns_service)
	ItemCellView dnsService;
    
	/**
	 * Shared by both speed-up rows. Only updateOpratorInfo sets it and nothing clears it, so taps
	 * do nothing until an operator with a URL has been shown.
	 */
	private String speedupUrl;

	public static Intent getCallingIntent(Context context, String action)
	{
		Intent intent = new Intent(context, NetWorkingInfoActivity.class);
		intent.setAction(action);
		return intent;
	}

	@Override
	protected void initInject()
	{
		getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData()
	{
	}

	@Override
	protected int loadViewLayout()
	{
		return R.layout.activity_tool_networking_info;
	}

	@Override
	protected void initViewData()
	{
		setTitle(R.string.net_title_network);
		Router router = RouterManager.getCurrentRouter();
		// A null current router counts as unlinked, the same as an offline one.
		if (router != null && router.isOnline())
		{
			connStatus.setRightDesc(R.string.net_linked);
		}
		else
		{
			connStatus.setRightDesc(R.string.net_unlinked);
		}
		presenter.getOperatorByCache();
	}

	@Override
	protected void initListener()
	{
	    unicomSpeedup.setOnClickListener(this);
        telecomSpeedup.setOnClickListener(this);
	}

	@Override
	protected void initPresetData()
	{
		presenter.getRouterWanInfo();
		presenter.getOperatorInfo();
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
		case R.id.lcv_unicom_speedup:
		{
		    // An empty or null URL makes the tap do nothing.
		    if (!TextUtils.isEmpty(speedupUrl))
            {
                WebLoader.loadUnicomSpeedUp(this, speedupUrl);
            }
		    break;
		}
		case R.id.lcv_telecom_speedup:
		{
		    if (!TextUtils.isEmpty(speedupUrl))
            {
                WebLoader.loadTelecomSpeedUp(this, speedupUrl);
            }
		    break;
		}
		}
	}

	@Override
	public void updateWanInfo(WanInfo wanInfo)
	{
		wanIp.setRightDesc(wanInfo.getIp());
		subnetMask.setRightDesc(wanInfo.getSubnetMask());
		gateway.setRightDesc(wanInfo.getGateWay());
		ArrayList<String> deses = wanInfo.getDns();
		// Examples: the DNS list [a, b, c] shows a in dnsServiceTwo and b in dnsService, and c is
		// not shown. [a] hides dnsServiceTwo and shows a in dnsService. A null or empty list
		// leaves both DNS rows as they were.
		if (deses != null && deses.size() > 1) // 双dns
		{
			dnsServiceTwo.setVisibility(View.VISIBLE);
			dnsServiceTwo.setRightDesc(deses.get(0));
			dnsService.setRightDesc(deses.get(1));
		}
		else if (deses != null && deses.size() == 1) // 单dns
		{
			dnsServiceTwo.setVisibility(View.GONE);
			dnsService.setRightDesc(deses.get(0));
		}
	}

	@Override
	public void updateOpratorInfo(Operator operator)
	{
		netOperator.setRightDesc(operator.getNp());
		netIp.setRightDesc(operator.getIp());
		if (!operator.isCanSpeedUp() )
        {
		    netIp.setDividerMarginLeft(0);
        }
		// Rows are only made visible here, never hidden again, so a later call keeps any row an
		// earlier call showed. Unicom is checked first, so the telecom branch runs only when that
		// check fails.
		if (operator.isUnicomAndCanSpeedUp())
        {
		    speedupUrl = operator.getSpeedupUrl();
            unicomSpeedup.setVisibility(View.VISIBLE);
        }
		else if (operator.isTelecom())
        {
		    if (operator.getBandWidth() > 0)
		    {
		        currentBand.setVisibility(View.VISIBLE);
		        // Bandwidth is shown with an MB suffix, so 100 becomes "100MB". A value of 0 or
		        // less leaves the row untouched.
		        currentBand.setRightDesc(operator.getBandWidth() +"MB");
		    }
		    // A target band of 200 is passed as the format argument of net_can_speedup_band. A
		    // target of 0 or less leaves the telecom row and speedupUrl untouched, even when
		    // speed-up is allowed.
		    if (operator.isTelecomAndCanSpeedUp() && operator.getSpeedUpToBrand() > 0)
	        {
	            speedupUrl = operator.getSpeedupUrl();
	            telecomSpeedup.setVisibility(View.VISIBLE);
	            String band = getString(R.string.net_can_speedup_band);
                String resultBand = String.format(band, operator.getSpeedUpToBrand());
	            telecomSpeedup.setTitleValue(resultBand);
	        }
        }
	}
}
