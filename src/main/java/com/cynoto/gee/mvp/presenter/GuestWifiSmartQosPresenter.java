/*
 * Presenter for the guest Wi-Fi speed limit screen: it fetches the router's smart QoS status for
 * the router id given to initData, caches it, and tells the view whether a guest limit is running,
 * stopped, or should be edited. Each request is tagged with an action code, and onActionSuccess
 * and onActionError dispatch on that code when the request finishes. Raw rates are divided by 8
 * and handed to TrafficUtil as KB, and the getters, the dialog builder and the success handler all
 * use that same conversion. A successful start triggers a fresh status fetch, so the view then
 * shows the limit just applied.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.GuestWifiSmartQosContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.TrafficUtil;

import javax.inject.Inject;

@PerActivity
public class GuestWifiSmartQosPresenter extends BasePresenter<GuestWifiSmartQosContract.View> implements GuestWifiSmartQosContract.Presenter {

    /**
     * Action codes tag each request so the shared success and error callbacks can tell which call
     * finished, so they must stay distinct.
     */
    private static final int ACTION_CODE_GET_GUEST_WIFI_SMART_QOS = 1;
    private static final int ACTION_CODE_START_GUEST_WIFI_LIMIT = 2;
    private static final int ACTION_CODE_STOP_GUEST_WIFI_LIMIT = 3;

    /**
     * Router id set by initData and passed with every request, so initData has to run before any
     * fetch, start or stop.
     */
    private String rid;
    private SmartQos smartQos;
    /**
     * Starts as true and is overwritten only when a status fetch succeeds with non-null data.
     */
    private boolean isSmartQosRunning = true;
    /**
     * Set on each status fetch and cleared once it has opened the edit dialog, so later refreshes
     * don't open it again.
     */
    private boolean isOnActivityResultFromSmartQos = false;

    @Inject
    GuestWifiSmartQosPresenter() {
    }

    @Override
    public void initData(String rid) {
        this.rid = rid;
    }

    @Override
    public SmartQos getSmartQos() {
        return smartQos;
    }

    @Override
    public boolean isSmartQosRunning() {
        return isSmartQosRunning;
    }

    @Override
    public TrafficUtil.Traffic getGuestWifiLimitUpData() {
        // Returns null until the first successful fetch. The raw value is divided by 8 and passed
        // as KB: a raw 8000 becomes 1000 KB, which getAutoTraffic may then express in a larger
        // unit.
        return smartQos != null ? TrafficUtil.getAutoTraffic(smartQos.getGuestUp()/8,TrafficUtil.TrafficUnit.UnitKB) : null;
    }

    @Override
    public TrafficUtil.Traffic getGuestWifiLimitDownData() {
        return smartQos != null ? TrafficUtil.getAutoTraffic(smartQos.getGuestDown()/8,TrafficUtil.TrafficUnit.UnitKB) : null;
    }

    @Override
    public TrafficUtil.Traffic getSmartQosTotalUpData() {
        return smartQos != null ? TrafficUtil.getAutoTraffic(smartQos.getTotalUp()/8,TrafficUtil.TrafficUnit.UnitKB) : null;
    }

    @Override
    public TrafficUtil.Traffic getSmartQosTotalDownData() {
        return smartQos != null ? TrafficUtil.getAutoTraffic(smartQos.getTotalDown()/8,TrafficUtil.TrafficUnit.UnitKB) : null;
    }

    @Override
    public void buildGuestWifiLimitSetDialogData(boolean isUseGuestWifiSourceData) {
        if (view != null) {
            final TrafficUtil.Traffic limitUp = isUseGuestWifiSourceData ? getGuestWifiLimitUpData() : getSmartQosTotalUpData();
            final TrafficUtil.Traffic limitDown = isUseGuestWifiSourceData ? getGuestWifiLimitDownData() : getSmartQosTotalDownData();
            if (limitUp != null && limitDown != null) {
                view.showGuestWifiLimitSetDialog(limitUp.getData() == 0 ? null : limitUp.getDataDesc(),
                        limitDown.getData() == 0 ? null : limitDown.getDataDesc(),
                        limitUp.getUnit() == TrafficUtil.TrafficUnit.UnitMB,
                        limitDown.getUnit() == TrafficUtil.TrafficUnit.UnitMB);
            } else {
                view.showGuestWifiLimitSetDialog(null, null, false, false);
            }
        }
    }

    @Override
    public void getGuestWifiSmartQosData(boolean isOnActivityResultFromSmartQos) {
        // Stored before the request because onActionSuccess runs later and needs to know whether
        // this fetch came back from the smart QoS screen.
        this.isOnActivityResultFromSmartQos = isOnActivityResultFromSmartQos;
        addSubscription(romApi.getSmartQosStatus(rid, new SmartQosMapper(), new TActionSubscriber<SmartQos>(ACTION_CODE_GET_GUEST_WIFI_SMART_QOS, true, true)));
    }

    @Override
    public void startGuestWifiLimit(int upLimit, int downLimit) {
        addSubscription(romApi.setGustWifiSmartQos(rid, upLimit, downLimit, null, new ActionSubscriber(ACTION_CODE_START_GUEST_WIFI_LIMIT, true, true)));
    }

    @Override
    public void stopGuestWifiLimit() {
        // Zero for both directions is what this presenter sends to turn the guest limit off.
        addSubscription(romApi.setGustWifiSmartQos(rid, 0, 0, null, new ActionSubscriber(ACTION_CODE_STOP_GUEST_WIFI_LIMIT, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_START_GUEST_WIFI_LIMIT:
                    view.notifyStartGuestWifiLimitFail();
                    break;
                case ACTION_CODE_STOP_GUEST_WIFI_LIMIT:
                    view.notifyStopGuestWifiLimitFail();
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T data) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_GUEST_WIFI_SMART_QOS:
                    // Cached even when null, so after an empty response the getters return null
                    // again.
                    smartQos = (SmartQos) data;
                    if (smartQos != null) {
                        final TrafficUtil.Traffic limitUp = TrafficUtil.getAutoTraffic(smartQos.getGuestUp()/8, TrafficUtil.TrafficUnit.UnitKB);
                        final TrafficUtil.Traffic limitDown = TrafficUtil.getAutoTraffic(smartQos.getGuestDown()/8, TrafficUtil.TrafficUnit.UnitKB);
                        isSmartQosRunning = smartQos.isRunning();
                        // Three outcomes. A running guest limit is shown with its rates, and a
                        // zero rate is shown as the "no limit" string. Otherwise, when returning
                        // from smart QoS while it is running, the dialog opens prefilled from the
                        // totals. In every other case the limit is shown as stopped.
                        if (smartQos != null && smartQos.isGuestWifiSmartQosLimitRunning() && limitUp != null && limitDown != null) {
                            view.notifyGuestWifiSmartQosLimitRunnig(limitUp.getData() == 0 ? context.getString(R.string.smart_qos_device_limit_null) : limitUp.getSpeedDataWithUnitDesc(),
                                    limitDown.getData() == 0 ? context.getString(R.string.smart_qos_device_limit_null) : limitDown.getSpeedDataWithUnitDesc());
                        } else if (isOnActivityResultFromSmartQos && isSmartQosRunning) {
                            isOnActivityResultFromSmartQos = false;
                            buildGuestWifiLimitSetDialogData(false);
                        } else {
                            view.notifyGuestWifiSmartQosLimitStopped();
                        }
                    }
                    break;
                case ACTION_CODE_START_GUEST_WIFI_LIMIT:
                    view.notifyStartGuestWifiLimitSuccess();
                    // Refetches with the return flag off, so the view shows the new limit and the
                    // dialog does not reopen.
                    getGuestWifiSmartQosData(false);
                    break;
                case ACTION_CODE_STOP_GUEST_WIFI_LIMIT:
                    // No refetch follows a stop, so the cached smartQos keeps the old limits until
                    // the next fetch.
                    view.notifyStopGuestWifiLimitSuccess();
                    break;
            }
        }
    }


}
