/*
 * Presenter for the screen where a brand is chosen for a connected device. initData stores the
 * device MAC. getBrandList and setDeviceBrand each start a request with the current user's token.
 * Both replies return through onActionSuccess, where the action code picks the view callback.
 * initData must run before setDeviceBrand, since that call sends the stored MAC.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.app.v1.ConnDeviceBrandListMapper;
import com.cynoto.domain.model.inter.ConnDeviceBrand;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ConnDeviceBrandContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 连接设备品牌选择页面 Presenter
 */
@PerActivity
public class ConnDeviceBrandPresenter extends BasePresenter<ConnDeviceBrandContract.View> implements ConnDeviceBrandContract.Presenter {
	// 区分不同异步操作的业务码
	private final int ACTION_CODE_GET_DEVICE_BRAND_LIST = 1;
	/**
	 * Evaluates to 2, which keeps it distinct from the list code 1 so the switch in
	 * onActionSuccess can tell the replies apart.
	 */
	private final int ACTION_CODE_SET_DEVICE_BRAND = ACTION_CODE_GET_DEVICE_BRAND_LIST + 1;
	
	private String deviceMac;

	@Inject
	ConnDeviceBrandPresenter() {
	}
	
	@Override
	public void initData(String deviceMac) {
		this.deviceMac = deviceMac;
	}
	
	@Override
	public void getBrandList() {
		final String token = UserManager.getCurrentUserToken();
		// The list mapper turns the reply into List<ConnDeviceBrand>, which reaches
		// onActionSuccess under action code 1.
		addSubscription(stApi.getDeviceBrandList(token, new ConnDeviceBrandListMapper(), new TActionSubscriber<List<ConnDeviceBrand>>(ACTION_CODE_GET_DEVICE_BRAND_LIST, true, true)));
	}
	
	@Override
	public void setDeviceBrand(String newDeviceBrandId) {
		final String token = UserManager.getCurrentUserToken();
		// Uses the MAC saved by initData, which is still null if initData was never called.
		addSubscription(stApi.setDeviceBrand(token, deviceMac, newDeviceBrandId, null, new ActionSubscriber(ACTION_CODE_SET_DEVICE_BRAND, true, true)));
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		// When no view is attached, the reply is dropped and no broadcast is sent.
		if (view != null) {
			switch (actionCode) {
				case ACTION_CODE_GET_DEVICE_BRAND_LIST:
					// This cast holds only because code 1 is used solely by getBrandList with the
					// list mapper.
					List<ConnDeviceBrand> dataList = (List<ConnDeviceBrand>) response;
					view.notifyGettedBrandList(dataList);
					break;
					
				// After the view is told, two broadcasts go out so the connection list and the
				// history page reload with the new brand.
				case ACTION_CODE_SET_DEVICE_BRAND:
					// 通知标记设备品牌成功
					view.notifySetDeviceBrandSuccess();
					// 发送消息，通知连接列表下面的设备列表需要更新
					LocalBroadcast.dispatchConnListChanged();
					// 发送消息，通知历史记录页面需要更新
					LocalBroadcast.dispatchConnHistoryListChanged();
					break;
			}
		}
	}
}
