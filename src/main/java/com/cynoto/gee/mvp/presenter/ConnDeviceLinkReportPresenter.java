/*
 * Loads a connected device's history report from the router through RomApi: the list of available
 * date indexes, and for a chosen date the traffic history, online time and total upload and
 * download traffic. initData fixes the router id and device MAC used by every request. Each
 * request has its own inner subscriber, which forwards the result only while a view is attached.
 * Each of the three per-date requests also records its date, which the view can read back with
 * getCurrentDateIndexValue.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceTimeDurationMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceTrafficHistoryMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnHistoryIndexMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceTotalTrafficMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ConnDeviceLinkReportContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class ConnDeviceLinkReportPresenter extends BasePresenter<ConnDeviceLinkReportContract.View> implements ConnDeviceLinkReportContract.Presenter {

    @Inject
    ConnDeviceLinkReportPresenter() {
    }

    /**
     * An empty or null argument to initData is replaced with RouterManager's current router id.
     */
    private String rid;
    private String deviceMac;
    /**
     * Date of the latest per-date request. All three loaders overwrite it before their response
     * arrives, so it shows what was last asked for, not what last succeeded.
     */
    private String currentDateIndexValue;

    @Override
    public void initData(String rid, String deviceMac) {
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.deviceMac = deviceMac;
    }

    @Override
    public String getCurrentDateIndexValue() {
        return currentDateIndexValue;
    }

    /**
     * Only the router id is sent; the device MAC plays no part in listing date indexes.
     */
    @Override
    public void getConnHistoryIndex() {
        addSubscription(romApi.getConnHistoryIndex(rid, new ConnHistoryIndexMapper(), new ConnHistoryIndexSubscriber()));
    }

    private class ConnHistoryIndexSubscriber extends BaseSubscriber<List<String>> {

        ConnHistoryIndexSubscriber() {
            super(true, true);
        }

        /**
         * A null or empty input gives an empty list, so an attached view is always notified with a
         * non-null list. Each index is parsed with Integer.parseInt and kept only if it is
         * strictly greater than 20000101, so 0 and 20000101 itself are dropped. A non-numeric
         * index throws NumberFormatException out of onNext.
         */
        @Override
        public void onNext(List<String> dateIndexs) {
            // Keep only date indexes later than 2000-01-01
            List<String> filterDateIndexs = new ArrayList<>();
            if (dateIndexs != null && dateIndexs.size() > 0) {
                for (String index : dateIndexs) {
                    if (Integer.parseInt(index) > 20000101) {
                        filterDateIndexs.add(index);
                    }
                }
            }
            if (view != null) {
                view.notifyGettedConnHistoryIndex(filterDateIndexs);
            }
        }
    }

    /**
     * The date is stored before the request is sent, so getCurrentDateIndexValue returns it while
     * the request is still in flight.
     */
    @Override
    public void getConnTrafficHistory(String date) {
        this.currentDateIndexValue = date;
        addSubscription(romApi.getConnDeviceTrafficHistory(rid, deviceMac, date, new ConnDeviceTrafficHistoryMapper(), new ConnTrafficHistorySubscriber()));
    }

    private class ConnTrafficHistorySubscriber extends BaseSubscriber<ConnTrafficHistory> {

        ConnTrafficHistorySubscriber() {
            super(true, true);
        }

        /**
         * The history is forwarded even when it is null; unlike the time-duration callback, this
         * one does no null check.
         */
        @Override
        public void onNext(ConnTrafficHistory history) {
            if (view != null) {
                view.notifyGettedTrafficHistory(history);
            }
        }
    }

    @Override
    public void getConnDeviceTimeDuration(String date) {
        this.currentDateIndexValue = date;
        addSubscription(romApi.getConnDeviceTimeDuration(rid, deviceMac, date, new ConnDeviceTimeDurationMapper(), new ConnDeviceTimeDurationSubscriber()));
    }

    private class ConnDeviceTimeDurationSubscriber extends BaseSubscriber<ConnDeviceTimeDuration> {

        ConnDeviceTimeDurationSubscriber() {
            super(true, true);
        }

        /**
         * A null duration is dropped and the view is not notified.
         */
        @Override
        public void onNext(ConnDeviceTimeDuration timeDuration) {
            if (timeDuration != null) {
                if (view != null) {
                    view.notifyGettedTimeDuration(timeDuration);
                }
            }
        }
    }

    @Override
    public void getDeviceTotalTraffic(String date) {
        this.currentDateIndexValue = date;
        addSubscription(romApi.getDeviceTotalTraffic(rid, deviceMac, date, new DeviceTotalTrafficMapper(), new DeviceTotalTrafficSubscriber()));
    }

    private class DeviceTotalTrafficSubscriber extends BaseSubscriber<ConnDevice> {

        DeviceTotalTrafficSubscriber() {
            super(true, true);
        }

        /**
         * The raw totals are passed to TrafficUtil in bytes (UnitB), which converts each one to a
         * Traffic value with a unit description. The view is refreshed only when the device and
         * both conversions are non-null. If either conversion returns null, neither figure is
         * shown.
         */
        @Override
        public void onNext(ConnDevice dev) {
            LogUtil.logNormalError("=444=====1");
            if (dev != null) {
                LogUtil.logNormalError("=444=====2");
                TrafficUtil.Traffic totalUpTraffic = TrafficUtil.getAutoTraffic(dev.getTrafficTotalUp(), TrafficUtil.TrafficUnit.UnitB);
                TrafficUtil.Traffic totalDownTraffic = TrafficUtil.getAutoTraffic(dev.getTrafficTotalDown(), TrafficUtil.TrafficUnit.UnitB);

                if (view != null && totalUpTraffic != null && totalDownTraffic != null) {
                    view.refreshDeviceTotalUpDownTrafficDesc(totalUpTraffic.getSizeDataWithUnitDesc(), totalDownTraffic.getSizeDataWithUnitDesc());
                }
            }
        }
    }
}
