/*
 * Registers for the local event ACTION_WXPAY_RESULT at construction and forwards that event's
 * non-empty KEY_WXPAY_RESULT extra to the view.
 */
package com.cynoto.mvp.presenter.main;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.main.GeeStoreView;
import com.cynoto.support.log.LogUtil;

public class GeeStorePresenter extends BasePresenter<GeeStoreView> {

	public GeeStorePresenter(GeeStoreView mContext) {
		super(mContext);
		putEventToHub("ACTION_WXPAY_RESULT");
	}
	@Override
	public boolean isReceiveNotifyMessage() {
		return false;
	}

	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		if(intent != null){
			if("ACTION_WXPAY_RESULT".equals(intent.getAction())){
				LogUtil.logNormalError("接收到广播-GeeStorePresenter：ACTION_WXPAY_RESULT");
				String wxResult = intent.getStringExtra("KEY_WXPAY_RESULT");
				// Null or empty results and a detached view are ignored.
				if(!TextUtils.isEmpty(wxResult) && getView() != null){
					getView().notifyWxPayResult(wxResult);
				}
			}
		}
	}

}
