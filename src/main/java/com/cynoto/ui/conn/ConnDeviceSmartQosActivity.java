/*
 * Shows a device's smart QoS mode and, while the service is running, hosts the matching settings
 * fragment in the middle container: limit, priority, or none for smart mode. The right title
 * button opens mode selection for a result. On RESULT_OK with a SmartQos, the mode text, the
 * stored DeviceSmartQos and the fragment are updated. The fragments report edits through
 * onLimitSet and onPrioSet, which keep the SmartQos and MAC held here. Back always returns
 * RESULT_OK.
 */
package com.cynoto.ui.conn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.Navigator;

/**
 * 设备智能宽带使用界面分配界面
 */
@Deprecated
public class ConnDeviceSmartQosActivity extends BaseActivity<BasePresenter> implements DeviceSmartQosLimitSetFragment.LimitSetListener,DeviceSmartQosPrioritySetFragment.PrioSetListener{

	private static final String PARAM_DEVICE_SMART_QOS = "PARAM_DEVICE_SMART_QOS";
	
	/**
	 * Request code for the mode selection started in onClickRightBtn and matched in
	 * onActivityResult.
	 */
	private final int REQUEST_CODE_MODE_SELECT = 1;
	
	/**
	 * The tags come from class names; replace stores them so setSmartFragmment can find the
	 * fragment again with findFragmentByTag.
	 */
	private final String TAG_FRAGMENT_LIMIT = DeviceSmartQosLimitSetFragment.class.getName();
	
	private final String TAG_FRAGMENT_PRIORITY = DeviceSmartQosPrioritySetFragment.class.getName();
	
	private TextView mTvCurrentModeDesc;
	
	private DeviceSmartQos deviceSmartQos;
	
	private DeviceSmartQosLimitSetFragment limitFragment;
	
	private DeviceSmartQosPrioritySetFragment priorityFragment;
	
	private FragmentManager fragmentManager;
	
	/**
	 * Saved on its own so refreshDevicSmartQos can put the MAC back onto the objects the fragments
	 * send.
	 */
	private String deviceMac;
	
	public static Intent getCallingIntent(Context context, String action, DeviceSmartQos deviceSmartQos){
		Intent intent = new Intent(context, ConnDeviceSmartQosActivity.class);
		intent.setAction(action);
		intent.putExtra(PARAM_DEVICE_SMART_QOS, deviceSmartQos);
		return intent;
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_conn_device_smart_qos__;
	}

	@Override
	protected void initView() {
		mTvCurrentModeDesc = (TextView) findViewById(R.id.tv_current_mode_desc);
		
		// The right button opens mode selection, handled in onClickRightBtn.
		titleBar.setRightBtnText(R.string.smart_qos_device_swith_mode);
		titleBar.setRightBtnVisible();
	}

	@Override
	protected void initLocalData() {
		if(null != getIntent()){
			deviceSmartQos = ((DeviceSmartQos) getIntent().getSerializableExtra(PARAM_DEVICE_SMART_QOS));
			if(null != deviceSmartQos){
				deviceMac = deviceSmartQos.getDeviceMac();
				setTitle(deviceSmartQos.getDeviceName());
				if(null != deviceSmartQos.getSmartQos()){
					mTvCurrentModeDesc.setText(String.format(getString(R.string.smart_qos_device_current_mode_prefix), deviceSmartQos.getSmartQos().getModeType().getModeName()));
					// A fragment is shown here only if the service is running; otherwise the
					// container starts empty.
					if(deviceSmartQos.getSmartQos().isRunning()){//服务开启
						switch(deviceSmartQos.getSmartQos().getModeType()){
							case QOS_LIMIT:
								setLimitFragment();
							break;
							case QOS_PRIORITY:
								setPriorityFragment();
							break;
							case QOS_SMART:
								setSmartFragmment();//清空Fragment
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void initListener() {
		
	}
	
	private void setLimitFragment(){
		// An existing fragment is reused only while it is added. Otherwise a new one is built from
		// the current deviceSmartQos. The listener is set again in both cases.
		if(null == limitFragment || !limitFragment.isAdded()){
			limitFragment = DeviceSmartQosLimitSetFragment.newInstance(deviceSmartQos);
		}
		limitFragment.setListener(this);
		
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace drops whatever fragment is in the container, so limit and priority never show
		// together.
		transaction.replace(R.id.rl_mid_fragment_container,limitFragment , TAG_FRAGMENT_LIMIT);
		transaction.commitAllowingStateLoss();
	}
	
	private void setSmartFragmment(){
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Only the visible tagged fragment is removed, with limit checked first. If neither is
		// visible, an empty transaction is committed.
		if(fragmentManager.findFragmentByTag(TAG_FRAGMENT_LIMIT) != null && fragmentManager.findFragmentByTag(TAG_FRAGMENT_LIMIT).isVisible()){
			transaction.remove(fragmentManager.findFragmentByTag(TAG_FRAGMENT_LIMIT));
		}else if(fragmentManager.findFragmentByTag(TAG_FRAGMENT_PRIORITY) != null && fragmentManager.findFragmentByTag(TAG_FRAGMENT_PRIORITY).isVisible()){
			transaction.remove(fragmentManager.findFragmentByTag(TAG_FRAGMENT_PRIORITY));
		}
		transaction.commitAllowingStateLoss();
	}
	
	private void setPriorityFragment(){
		if(null == priorityFragment || !priorityFragment.isAdded()){
			priorityFragment = DeviceSmartQosPrioritySetFragment.newInstance(deviceSmartQos);
		}
		priorityFragment.setListener(this);
		
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.rl_mid_fragment_container,priorityFragment, TAG_FRAGMENT_PRIORITY);
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQUEST_CODE_MODE_SELECT:
				if(resultCode == RESULT_OK){
					if(null != data){
						// The key must match the one the mode selection screen puts into its
						// result.
						SmartQos smartQos = (SmartQos) data.getSerializableExtra("PARAM_SMART_QOS");
						if(null != smartQos){
							mTvCurrentModeDesc.setText(String.format(getString(R.string.smart_qos_device_current_mode_prefix), smartQos.getModeType().getModeName()));
							// The new SmartQos is stored before the switch, so a freshly built
							// fragment and the next mode selection both use it.
							deviceSmartQos.setSmartQos(smartQos);
							
							// Unlike initLocalData, the fragment here is switched without checking
							// whether the service is running.
							switch (smartQos.getModeType()) {
								case QOS_LIMIT:
									setLimitFragment();
									break;
								case QOS_PRIORITY:
									setPriorityFragment();
									break;
								case QOS_SMART:
									setSmartFragmment();//清空Fragment
									break;
							}
						}
					}
				}
			break;
		}
	}
	
	@Override
	public void onClickRightBtn() {
		// Passes the current SmartQos so the selection screen can start from it; the result
		// arrives with REQUEST_CODE_MODE_SELECT.
		Navigator.smartQosModeSelectForResult(this,null,deviceSmartQos.getSmartQos(),false,null,null,REQUEST_CODE_MODE_SELECT);
	}
	
	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed so the result is in place when the activity finishes,
		// even if nothing changed.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onLimitSet(DeviceSmartQos deviceSmartQos) {
		refreshDevicSmartQos(deviceSmartQos);
	}

	@Override
	public void onPrioSet(DeviceSmartQos deviceSmartQos) {
		refreshDevicSmartQos(deviceSmartQos);
	}
	
	private void refreshDevicSmartQos(DeviceSmartQos deviceSmartQos){
		// Keeps the SmartQos held here rather than the fragment's, and puts back the saved MAC.
		// The chain needs setSmartQos and setDeviceMac to return the object itself, which then
		// replaces the stored one.
		SmartQos smartQos = this.deviceSmartQos.getSmartQos();
		this.deviceSmartQos = deviceSmartQos.setSmartQos(smartQos).setDeviceMac(deviceMac);
	}
}
