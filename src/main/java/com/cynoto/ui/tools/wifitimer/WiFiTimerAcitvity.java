/*
 * Shows the Wi-Fi sleep schedules for the 2.4G and 5G bands. Cached schedules are requested first
 * and the router's info afterwards, and the presenter delivers the schedules to updateView.
 * updateView chooses between one row and two rows and stores each band's WifiSleep. A tap on a row
 * passes that band's stored schedule to the timer settings screen. When the first entry is merged,
 * the 2.4G row stands for both bands and the 5G row is hidden.
 */
package com.cynoto.ui.tools.wifitimer;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.presenter.v1.tools.WifiTimerPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WifiTimerView;
import com.cynoto.navigat.Navigator;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

import java.util.List;

/**
 * Wifi定时
 */
@Deprecated
public class WiFiTimerAcitvity extends BaseActivity<WifiTimerPresenter> implements WifiTimerView{

	/**
	 * Row for the 2.4G schedule; it also represents both bands when the schedules are merged.
	 */
	ItemCellView wifiTimer2p4g;
	ItemCellView wifiTimer5g;
	TextView setWifi;
	/**
	 * Null until updateView finds a matching entry; while null, a tap on that band's row does
	 * nothing.
	 */
	WifiSleep wifiSleep2p4g;
	WifiSleep wifiSleep5g;

	public static Intent getCallingIntent(Context mContext,String route) {
    	Intent intent = new Intent(mContext, WiFiTimerAcitvity.class);
		intent.setAction(route);
		return intent;
    }

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_tool_wifi_timer;
	}

	@Override
	protected void initView() {
		this.setTitle(R.string.sys_tool_wifi_sleep_time);
		wifiTimer2p4g = (ItemCellView)this.findViewById(R.id.icv_wifi_timer_2p4g);
		wifiTimer5g = (ItemCellView)this.findViewById(R.id.icv_wifi_timer_5g);
		//更换上级WiFi
	    setWifi = (TextView)this.findViewById(R.id.tv_set_wifi);
		String s = getString(R.string.wifi_timer_click_there);
		// The prompt text is wrapped in an HTML underline so it looks like a link.
		setWifi.setText(Html.fromHtml("<u>"+s+"</u>"));
		// Placeholder times shown on the 2.4G row until updateView replaces them with the router's
		// values.
		String time = String.format(getString(R.string.wifi_timer_desc),"23:00","07:00");
		wifiTimer2p4g.setTitleBottomDesc(time);
	}

	@Override
	protected void initPresenter() {
		presenter = new WifiTimerPresenter(WiFiTimerAcitvity.this);
	}

	@Override
	protected void initLocalData(){
		presenter.getRouterWifiSleepByCache();
	}
    @Override
    protected void initBaseProperty() {
        presenter.getCurrentRouterInfos();
    }
	@Override
	protected void initListener() {
		wifiTimer2p4g.setOnClickListener(this);
		wifiTimer5g.setOnClickListener(this);
		setWifi.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icv_wifi_timer_2p4g:
			if(null!=wifiSleep2p4g){
				Navigator.wifiTimerSetting(this, null, wifiSleep2p4g);
			}
			break;
		case R.id.icv_wifi_timer_5g:
			if(null!=wifiSleep5g){
				Navigator.wifiTimerSetting(this, null, wifiSleep5g);
			}
			break;
		case R.id.tv_set_wifi://更换上级WiFi
			Navigator.wifiSetting(this, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新视图
	 * @param wifiSleeps
	 */
	@Override
	public void updateView(List<WifiSleep> wifiSleeps){
		// Two rows are shown only for lists of two or more entries whose first entry is not
		// merged; a one-item list gives a single full-width row.
		boolean isShow5G = get5gShowStatus(wifiSleeps);
		//退化成单wifi
		if(isShow5G){
			wifiTimer2p4g.setVisibility(View.VISIBLE);
			wifiTimer5g.setVisibility(View.VISIBLE);
		} else {
			wifiTimer2p4g.setDividerMarginLeft(0);
			wifiTimer2p4g.setVisibility(View.VISIBLE);
			wifiTimer5g.setVisibility(View.GONE);
		}
		for (int i = 0; i < wifiSleeps.size(); i++) {
			WifiSleep wifiSleep=wifiSleeps.get(i);
		    // The 2.4G entry always drives the 2.4G row; its title switches to the combined label
		    // when merged, and the text shows down time then up time.
		    if(WiFiType.is2p4gWifi(wifiSleep.getWifiType())){
		    	wifiSleep2p4g = wifiSleeps.get(i);
			    if(wifiSleep.isMerged()){
					wifiTimer2p4g.setTitleValue(R.string.wifi_timer_2p4g_and_5g);
				}else{
					wifiTimer2p4g.setTitleValue(R.string.wifi_timer_2p4g);
				}
			    if(wifiSleep.isEnable()){
			    	wifiTimer2p4g.setRightDesc(R.string.wifi_timer_open);
			    } else {
			    	wifiTimer2p4g.setRightDesc(R.string.wifi_timer_close);
			    }
		      	String time = String.format(getString(R.string.wifi_timer_desc),wifiSleep.getDownTime(),wifiSleep.getUpTime());
				wifiTimer2p4g.setTitleBottomDesc(time);
		    }
			if(WiFiType.is5gWifi(wifiSleep.getWifiType())){
				// A merged 5G entry is not stored; its row is hidden, so 5G taps stay ignored.
				if(!wifiSleep.isMerged()){
			      wifiSleep5g = wifiSleeps.get(i);
			      if(wifiSleep.isEnable()){
						wifiTimer5g.setRightDesc(R.string.wifi_timer_open);
					}else{
						wifiTimer5g.setRightDesc(R.string.wifi_timer_close);
					}
				    String time = String.format(getString(R.string.wifi_timer_desc),wifiSleep.getDownTime(),wifiSleep.getUpTime());
				    wifiTimer5g.setTitleBottomDesc(time);
				}else{
					//退化成单wifi
					wifiTimer2p4g.setDividerMarginLeft(0); 
					wifiTimer5g.setVisibility(View.GONE);
				}
		    }

		}
	}
	/**
	 * 是否显示为双频wifi:2.4g与5g分开配置
	 * @param wifiSleeps
	 * @return
	 */
	private boolean get5gShowStatus(List<WifiSleep> wifiSleeps){
		// Null lists or lists of fewer than two entries count as single-band; only the first
		// entry's merged flag is checked.
		if(wifiSleeps!=null&&wifiSleeps.size()>=2){
			WifiSleep firstSleep = wifiSleeps.get(0);
	        return !firstSleep.isMerged();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
