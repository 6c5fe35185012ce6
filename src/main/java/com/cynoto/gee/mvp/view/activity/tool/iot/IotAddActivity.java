/*
 * Screen that shows a three-column grid of smart-home devices the presenter reports as addable,
 * and opens the web add page for the tapped one. initViewData builds the grid and its adapter.
 * initListener attaches the click listener to that adapter, so it relies on initViewData having
 * run first. initPresetData asks the presenter for the list, and the answer comes back through
 * showSupportAddIotList.
 */
package com.cynoto.gee.mvp.view.activity.tool.iot;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.mvp.contract.IotAddContract;
import com.cynoto.gee.mvp.presenter.IotAddPresenter;
import com.cynoto.gee.mvp.view.adapter.IotAddAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

/**
 * 功能描述  IOT 添加界面
 */

public class IotAddActivity extends BaseActivity<IotAddPresenter> implements IotAddContract.View , OnItemClickListener {
	@Bind(R.id.rv_iot_list_view)
	RecyclerView mRvIotListView;

	private IotAddAdapter adapter;

	/**
	 * The action is only copied onto the intent; this screen reads no extras.
	 */
	public static Intent getCallingIntent(Context context, String intentAction) {
		Intent intent = new Intent(context, IotAddActivity.class);
		intent.setAction(intentAction);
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
		return R.layout.activity_iot_add;
	}

	@Override
	protected void initListener() {
		// The adapter field is set only in initViewData, so this line needs that method to have
		// run earlier.
		adapter.setOnItemClickListener(this);
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.smart_life);
		GridLayoutManager iotManager = new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false) ;
		mRvIotListView.setLayoutManager(iotManager);
		adapter = new IotAddAdapter(this) ;
		mRvIotListView.setAdapter(adapter);
	}

	@Override
	protected void initPresetData() {
		presenter.getSupportAddIotList();
	}

	@Override
	public void showSupportAddIotList(List<SmartHomeDevice> supportAddIotList) {
		// Replaces the whole grid with the reported devices rather than appending to it.
		adapter.replaceAll(supportAddIotList);
	}

	@Override
	public void onItemClick(View itemView, int viewType, int position) {
		// Taps whose position yields no device are ignored. Otherwise the add page gets the device
		// and the id of the current router.
		SmartHomeDevice iotDevice = adapter.getItem(position) ;
		if (iotDevice != null){
			WebLoader.loadSmartHomeAdd(this, RouterManager.getCurrentRouterId(),iotDevice);
		}
	}
}
