/*
 * Shows the current router's hardware details in labelled cells. initLocalData fills the MAC and
 * ROM version straight from RouterManager's current router. initBaseProperty then asks the
 * presenter for cached model info, which comes back through updateHarewareInfo to fill the name,
 * model, clock speed, memory, flash and memory type cells. When there is no current router, the
 * MAC and ROM cells are left unset.
 */
package com.cynoto.ui.tools.routersetting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.GeeHardwareInfo;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.presenter.v1.tools.HardwareInfoPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.HardwareInfoView;
import com.cynoto.support.log.LogUtil;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

@Deprecated
public class HardwareInfoActivity extends BaseActivity<HardwareInfoPresenter> implements HardwareInfoView {
	
	private ItemCellView productName, deviceModel, romVersion, routerMac, clockSpeed, memory, flashMemory, memoryType;
	
	public static Intent getCallingIntent(Context context, String action){
		Intent intent = new Intent(context, HardwareInfoActivity.class);
        intent.setAction(action);
        return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_tool_router_hardware_info;
	}

	@Override
	protected void initView() {
		setTitle(R.string.rs_router_rom_info);
		
		productName = (ItemCellView) findViewById(R.id.lc_product_name);
		deviceModel = (ItemCellView) findViewById(R.id.lc_device_model);
		romVersion = (ItemCellView) findViewById(R.id.lc_rom_info);
		routerMac = (ItemCellView) findViewById(R.id.lc_router_mac);
		clockSpeed = (ItemCellView) findViewById(R.id.lc_clock_speed);
		memory = (ItemCellView) findViewById(R.id.lc_memory);
		flashMemory = (ItemCellView) findViewById(R.id.lc_flash_memory);
		memoryType = (ItemCellView) findViewById(R.id.lc_memory_type);
	}

	@Override
	protected void initLocalData() {
		Router router = RouterManager.getCurrentRouter();
		if(router != null){
			// The MAC is passed through Device.addColon before it is displayed.
			routerMac.setRightDesc(Device.addColon(router.getMac()));
			romVersion.setRightDesc(router.getRomVersion());
		}
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initPresenter() {
		presenter = new HardwareInfoPresenter(this);
	}

	@Override
	protected void initBaseProperty() {
		// Needs presenter to be assigned by initPresenter already; the result is delivered to
		// updateHarewareInfo.
		presenter.getDeviceModelInfoByCache();
	}

	@Override
	public void updateHarewareInfo(GeeHardwareInfo hardwareInfo) {
		productName.setRightDesc(hardwareInfo.getName());
		String model;
		// The current router's sub-model wins over the model in the hardware info whenever it is
		// non-empty; for example, a null or empty sub-model, or a missing current router, falls
		// back to hardwareInfo.getDeviceModel(). Both branches log which source was used.
		if (RouterManager.getCurrentRouter() != null && !TextUtils.isEmpty(RouterManager.getCurrentRouter().getSubModel())) {
			LogUtil.logNormalError("页面展示－使用－submodel");
			model = RouterManager.getCurrentRouter().getSubModel();
		} else {
			LogUtil.logNormalError("页面展示－使用－model");
			model = hardwareInfo.getDeviceModel();
		}
		deviceModel.setRightDesc(model);
		clockSpeed.setRightDesc(hardwareInfo.getClockSpeed());
		memory.setRightDesc(hardwareInfo.getMemory());
		flashMemory.setRightDesc(hardwareInfo.getFlashMemory());
		memoryType.setRightDesc(hardwareInfo.getMemoryType());
	}
	
	
	
}
