/*
 * Shows read-only router hardware details in eight rows. At start it asks the presenter for
 * product info. notifyGettedRouterProductInfo then copies the name, board, ROM version, MAC, clock
 * speed, memory, flash and memory type from a RouterProductInfo into the right-hand text of the
 * matching rows. No click listeners are set, so tapping a row does nothing.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterProductInfo;
import com.cynoto.gee.mvp.contract.DeviceHardwareInfoContract;
import com.cynoto.gee.mvp.presenter.DeviceHardwareInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

/**
 * <设备硬件信息>
 * 
 */
public class DeviceHardwareInfoActivity extends BaseActivity<DeviceHardwareInfoPresenter> implements DeviceHardwareInfoContract.View
{

	@Bind(R.id.icv_product_name)
	ItemCellView icvProductName;
	@Bind(R.id.icv_board)
	ItemCellView icvBoard;
	@Bind(R.id.icv_rom_version)
	ItemCellView icvRomVersion;
	@Bind(R.id.icv_router_mac)
	ItemCellView icvRouterMac;

	@Bind(R.id.icv_clock_speed)
	ItemCellView icvClockSpeed;
	@Bind(R.id.icv_memory)
	ItemCellView icvMemory;
	@Bind(R.id.icv_flash_memory)
	ItemCellView icvFlashMemory;
	@Bind(R.id.icv_memory_type)
	ItemCellView icvMemoryType;

	/**
	 * Builds an explicit intent to open this screen, carrying the caller's action string.
	 */
	public static Intent getCallingIntent(Context context, String action)
	{
		Intent intent = new Intent(context, DeviceHardwareInfoActivity.class);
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
		return R.layout.activity_tool_device_hardware_info;
	}

	@Override
	protected void initViewData()
	{
		setTitle(R.string.rs_router_rom_info);
	}

	@Override
	protected void initListener()
	{
	}

	@Override
	protected void initPresetData()
	{
		// Uses the injected presenter, so it relies on initInject having run first.
		presenter.getRouterProductInfo();
	}

	@Override
	public void notifyGettedRouterProductInfo(RouterProductInfo productInfo)
	{
		// A null result is ignored, and the rows keep whatever text they had. Otherwise all eight
		// rows are written, with each getter's value passed through as is.
		if (productInfo != null)
		{
			icvProductName.setRightDesc(productInfo.getName());
			icvBoard.setRightDesc(productInfo.getBoard());
			icvRomVersion.setRightDesc(productInfo.getRomVersion());
			icvRouterMac.setRightDesc(productInfo.getMac());

			icvClockSpeed.setRightDesc(productInfo.getClockSpeed());
			icvMemory.setRightDesc(productInfo.getMemory());
			icvFlashMemory.setRightDesc(productInfo.getFlashMemory());
			icvMemoryType.setRightDesc(productInfo.getMemoryType());
		}
	}
}
