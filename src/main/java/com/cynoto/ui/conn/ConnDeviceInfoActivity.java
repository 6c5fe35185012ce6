/*
 * Shows a connected device's connection mode, MAC and IP, read from a serialized ConnDevice extra.
 * initView picks the title and finds the rows; initLocalData then hides rows and fills them. In
 * repeater mode (RouterManager.isRpt()), or when opened from a message, the mode and IP rows are
 * hidden. In repeater mode the title is the device name instead of the fixed title.
 */
package com.cynoto.ui.conn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

/**
 * 连接设备的详细信息界面
 */
@Deprecated
public class ConnDeviceInfoActivity extends BaseActivity {

	public static final String PARAM_CONN_DEVICE = "PARAM_CONN_DEVICE";
	
	public static final String PARAM_IS_FROM_MSG = "PARAM_IS_FROM_MSG";
	
	private boolean isFromMsg;
	
	private ItemCellView mIcvConnMode;
	
	private ItemCellView mIcvMac;
	
	private ItemCellView mIcvIp;
	
	public static Intent getCallingIntent(Context context, String action, ConnDevice device,boolean isFromMsg){
		Intent intent = new Intent(context, ConnDeviceInfoActivity.class);
		intent.putExtra(PARAM_CONN_DEVICE, device);
		intent.putExtra(PARAM_IS_FROM_MSG, isFromMsg);
		intent.setAction(action);
		return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_conn_device_info__;
	}

	@Override
	protected void initView() {
		// In repeater mode no title is set here; initLocalData later sets the device name as the
		// title.
		if(!RouterManager.isRpt()) {
			setTitle(R.string.title_conn_device_info);
		}
		mIcvConnMode = (ItemCellView) findViewById(R.id.icv_conn_mode);
		mIcvMac = (ItemCellView) findViewById(R.id.icv_mac);
		mIcvIp = (ItemCellView) findViewById(R.id.icv_ip);
	}
	

	@Override
	protected void initLocalData() {
		if(RouterManager.isRpt()) {
			mIcvConnMode.setVisibility(View.GONE);
			mIcvIp.setVisibility(View.GONE);
		}

		if(null != getIntent()){
			isFromMsg = getIntent().getBooleanExtra(PARAM_IS_FROM_MSG, false);
			// The message flag hides the same two rows as repeater mode, whatever the router mode.
			if(isFromMsg){
				mIcvConnMode.setVisibility(View.GONE);
				mIcvIp.setVisibility(View.GONE);
			}
			ConnDevice device = (ConnDevice) getIntent().getSerializableExtra(PARAM_CONN_DEVICE);
			if(null != device){				
				if(RouterManager.isRpt()) {
					setTitle(device.getName());
				}
				setDeviceConnMode(device.getConnMode());
				// The MAC is shown in upper case, e.g. "a1:b2" becomes "A1:B2".
				mIcvMac.setRightDesc(device.getMac().toUpperCase());
				mIcvIp.setRightDesc(device.getIp());
			}
		}
	}

	/**
	 * 根据接口返回，转换设备连接方式
	 */
	private void setDeviceConnMode(String connMode) {
		// A null or empty connMode keeps this 0, which is then passed to setRightDesc as is.
		int modeName = 0;
		
		if (!TextUtils.isEmpty(connMode)) {
			if ("2.4G".equals(connMode)) {
				modeName = R.string.conn_mode_wifi_24g;
			}
			else if ("5G".equals(connMode)) {
				modeName = R.string.conn_mode_wifi_5g;
			}
			else if ("wire".equals(connMode)) {
				modeName = R.string.conn_mode_wire;
			}
			else {
				// Unknown values, e.g. "3G", are shown verbatim; the return skips the
				// string-resource path below.
				mIcvConnMode.setRightDesc(connMode);
				return;
			}
		}
		
		mIcvConnMode.setRightDesc(modeName);
	}
	
	@Override
	protected void initListener() {
		
	}
}
