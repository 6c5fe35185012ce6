/*
 * Shows the router's internet bandwidth: either a cached speed-test result or a button that runs a
 * test, the download traffic in use, and a list of connected devices with their traffic. Startup
 * reads the cached speed from the presenter and then asks it for HNAT status. The presenter calls
 * back through the contract methods to fill the used-bandwidth row and to show or hide the device
 * list. Tapping the test button starts a speed test for a result, and onActivityResult writes the
 * returned speed into the title row.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;
import com.cynoto.gee.mvp.contract.InternetSpeedTestContract;
import com.cynoto.gee.mvp.presenter.InternetSpeedTestPresenter;
import com.cynoto.gee.mvp.view.adapter.InternetSpeedTestAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.OCCheckingItem;
import com.cynoto.gee.mvp.view.widget.OCCheckingTitle;

import java.text.DecimalFormat;
import java.util.List;

public class InternetSpeedTestActivity extends BaseActivity<InternetSpeedTestPresenter>
        implements InternetSpeedTestContract.View{

	@Bind(R.id.occt_activity_internet_speed_test_totalbindwidth)
	OCCheckingTitle mTotalBindWidth;
	
	@Bind(R.id.occi_activity_internet_speed_test_usedbindwidth)
	OCCheckingItem mUsedBindWidth;
	
	@Bind(R.id.lv_activity_internet_speed_test_devices)
	RecyclerView mTop5Devices;
	
	@Bind(R.id.occi_activity_internet_speed_test_usedbindwidth_top5)
	OCCheckingItem mSpeedTopTitle;
	
	private InternetSpeedTestAdapter adapter;
	/**
	 * format prints whole numbers and format1 prints one decimal; both are static, so all
	 * instances share them.
	 */
	private static DecimalFormat format = new DecimalFormat("#0");
	private static DecimalFormat format1 = new DecimalFormat("#0.0");
	private String speedStr;
	
	public static Intent getCallingIntent(Context c,String action){
		Intent intent = new Intent(c,InternetSpeedTestActivity.class);
		intent.setAction(action);
		return intent;
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData() {
		
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_internet_speed_test;
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.router_one_key_checking_speed_checking_title);
		adapter = new InternetSpeedTestAdapter(this, R.layout.item_internet_speed_info);
		mTop5Devices.setLayoutManager(new LinearLayoutManager(this));
		mTop5Devices.setAdapter(adapter);
		mTotalBindWidth.setRightButtonText(R.string.router_one_key_checking_speed_checking_testspeed);
	}

	@Override
	protected void initListener() {
		mTotalBindWidth.setOnRightButtonClickListner(new OCCheckingTitle.OnRightButtonClickListner() {
			
			@Override
			public void onClicked() {
				Navigator.jump2SpeedTest4Result(InternetSpeedTestActivity.this,null,REQUEST_CODE_SPEED_TEST);
			}
		});
	}

	@Override
	protected void initPresetData() {
		// A cached speed of 0 means there is no test result, so the row offers the test button
		// instead of a value; any other value goes through the KB overload of parseBindWidth.
		speed = presenter.loadSpeedTestCache();
		if(speed == 0){
			mTotalBindWidth.setItemType(OCCheckingTitle.ItemType.TEXT_RIGHT_BUTTON.getName());
		}else{
			setInternetSpeed();
		}
		presenter.getHnatStatus();
	}
	
	/**
	 * Holds the cached speed in KB, as read in initPresetData.
	 */
	private int speed;
	private final int REQUEST_CODE_SPEED_TEST=2;
	
	private void setInternetSpeed() {
		mTotalBindWidth.setItemType(OCCheckingTitle.ItemType.LEFT_RIGHT_TEXT.getName());
		mTotalBindWidth.setRightText(parseBindWidth(speed));
	}

	/**
	 * Any click that reaches this switch, whatever its id, goes to jump2Service after the base
	 * handling.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			jump2Service();
			break;
		}
	}
	
	private void jump2Service(){
		Navigator.jump2CustomService(this, null);
	}

	@Override
	public void notifyGettedDeviceListTraffic(List<ConnDevice> traffics) {
		// The list is shown only while HNAT is not running and the list has entries; otherwise the
		// views keep whatever visibility they already had.
		if(!presenter.isHnatRunning() && traffics != null && traffics.size() > 0){
			showDevices();
			adapter.replaceAll(traffics);
		}
	}

	private void showDevices() {
		mSpeedTopTitle.setVisibility(View.VISIBLE);
		mTop5Devices.setVisibility(View.VISIBLE);
	}

	@Override
	public void refreshTotalTraffic(RealTimeTrafficNew rtTraffic) {
		if(rtTraffic != null){
			mUsedBindWidth.setItemType(OCCheckingItem.ItemType.LEFT_RIGHT_TEXT.getName());
			String parseBindWidth = this.parseBindWidth(rtTraffic.getTotalTrafficDown());
			mUsedBindWidth.setRightText(String.format(this.getResources().getString(R.string.router_one_key_checking_speed_checking_hasused),parseBindWidth));
		}
	};
	
	@Override
	public void notifyHNATRunning(){
		noDevices();
	}

	private void noDevices() {
		mSpeedTopTitle.setVisibility(View.GONE);
		mTop5Devices.setVisibility(View.GONE);
	}

	@Override
	public void notifyNoFlushDevices() {
		noDevices();
	}
	
	/**
	 * @param totalTrafficDown:KB
	 */
	private String parseBindWidth(int totalTrafficDown){
		// Example: 300 KB gives 2400 kb, and 2400/1000 is 2 in integer division, so the Mbps
		// branch runs; 2400/1000.0 = 2.4 rounds up to 3.0, giving "3.0Mbps". 200 KB gives
		// 1600/1000 = 1, which is not above 1, so the result is "1600Kbps".
		if(totalTrafficDown == 0){
			return ""+totalTrafficDown+"Mbps";
		}else if(totalTrafficDown * 8 / 1000 > 1){
			return format1.format(Math.ceil(Math.ceil((totalTrafficDown * 8))/1000.0))+"Mbps";
		}else{
			//KB->kb
			return format.format(totalTrafficDown * 8)+"Kbps";
		}
	}
	
	/**
	 * @param totalTrafficDown:B
	 */
	private String parseBindWidth(long totalTrafficDown){
		// Bytes times 8 gives bits, and the Mbps branch needs a result above 1 after two integer
		// divisions; 200,000 B is 1,600,000 bits with quotient 1, so it falls through to the Kbps
		// branch.
		if(totalTrafficDown == 0){
			return ""+totalTrafficDown+"Mbps";
		}else if(((totalTrafficDown * 8) / 1000 / 1000 > 1)){
			// The division keeps the fraction for the one-decimal format. For example, 2,600,000 B
			// gives 20,800,000/1,000,000 = 20.8, so the result is "20.8Mbps".
			return format1.format((totalTrafficDown * 8) / 1000.0 / 1000)+"Mbps";
		}else{
			// Integer division drops the fraction here: 100,000 B is 800,000 bits and prints
			// "800Kbps".
			return format.format((totalTrafficDown * 8) / 1000)+"Kbps";
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_SPEED_TEST:
			if(resultCode == RESULT_OK && data!=null){
				// A missing extra reads as 0. The value is divided by 1000 and rounded up to a
				// whole number, so 12,345 gives 12.345 and prints "13Mbps". Only the shown text
				// changes; the speed field is left as it was.
				double download_kb = data.getDoubleExtra("SPEED_TEST_DOWN_KB", 0);
				speedStr = format.format(Math.ceil(download_kb/1000.0))+"Mbps";
				setInternetSpeed(speedStr);
			}
			break;

		default:
			break;
		}
	}

	private void setInternetSpeed(String speedStr) {
		mTotalBindWidth.setItemType(OCCheckingTitle.ItemType.LEFT_RIGHT_TEXT.getName());
		mTotalBindWidth.setRightText(speedStr);;
	}
	
}
