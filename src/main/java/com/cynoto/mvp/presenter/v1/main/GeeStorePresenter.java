/*
 * Registers for the local ACTION_WXPAY_RESULT event and forwards the pay-result JSON string
 * carried in its extras to the store view.
 */
package com.cynoto.mvp.presenter.v1.main;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.main.GeeStoreView;
import com.cynoto.support.log.LogUtil;

public class GeeStorePresenter extends BasePresenter<GeeStoreView>{
    public GeeStorePresenter(GeeStoreView mContext) {
        super(mContext);
        /** 注册广播 */
        putEventToHub("ACTION_WXPAY_RESULT");
    }

    @Override
    public boolean isReceiveNotifyMessage(){
        // Overrides the BasePresenter hook to return false, opting this presenter out of notify
        // messages.
        return false;
    }

    /** 处理本地发来的广播 */
    @Override
    protected void onDispatchLocalEvent(Intent intent){
        if(intent != null && "ACTION_WXPAY_RESULT".equals(intent.getAction())){
            LogUtil.logNormalError("接收到广播-GeeStorePresenter：ACTION_WXPAY_RESULT");
            String payResultJSONString = intent.getStringExtra("KEY_WXPAY_RESULT");
            // A missing or empty KEY_WXPAY_RESULT extra, or a detached view, drops the result.
            if(!TextUtils.isEmpty(payResultJSONString) && getView() != null){
                getView().notifyWxPayResult(payResultJSONString);
            }
        }
    }
}
