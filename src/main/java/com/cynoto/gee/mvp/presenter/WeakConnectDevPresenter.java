/*
 * Finds the online devices on the current router that have a weak signal. getWeakConnectCount asks
 * romApi for the router's connection history for the date from DateUtil, mapped to ConnDevice
 * objects. ConnDeviceSubscriber filters that list, stores the result in weakConnList and hands it
 * to the view. Despite the method name, the view receives the device list, not a count.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.contract.WeakConnectDevContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 弱连接列表<br/>
 */
public class WeakConnectDevPresenter extends BasePresenter<WeakConnectDevContract.View> implements WeakConnectDevContract.Presenter {

    /**
     * Exclusive upper bound: a device counts as weak only when 0 < rssi < 60, so 45 qualifies
     * while 60 and 0 do not.
     */
    private static final int WEAK_LEVEL = 60; // rssi小于这个值就认为是弱连接

    private List<ConnDevice> weakConnList = new ArrayList<>();

    @Inject
    public WeakConnectDevPresenter() {

    }

    @Override
    public void getWeakConnectCount() {
        this.romApi.getConnHistory(RouterManager.getCurrentRouterId(), DateUtil.getToday_yyyyMMdd(),
                new ConnDeviceMapper(), new ConnDeviceSubscriber());
    }

    private class ConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        ConnDeviceSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {
            // A null or empty result returns early, leaving weakConnList unchanged and not calling
            // the view.
            if (dataList == null || dataList.size() == 0) {
                return;
            } else {
                // Stays null until a device qualifies, so when none does, both the stored list and
                // the view get null rather than an empty list.
                List<ConnDevice> tempWeak = null;
                // 排除离线设备并过滤出信号弱的设备
                for (ConnDevice d : dataList) {
                    if (d.isOnline() && d.getRssi() > 0 && d.getRssi() < WEAK_LEVEL) {
                        if (tempWeak == null) tempWeak = new ArrayList<ConnDevice>();
                        tempWeak.add(d);
                    }
                }
                weakConnList = tempWeak;
                if (view != null) view.notifyGetWeakConnectDev(weakConnList);
            }
        }
    }
}
