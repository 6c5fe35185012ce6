/*
 * Drives a fragment screen that sets bandwidth limits for one device on one router, always writing
 * in the QoS limit mode. initData caches the device's QoS record and tells the view whether a
 * limit is running, with up and down speeds and stop-timer text; getDeviceSmartQosData reloads
 * that record from the router through romApi. Each setter sends a full config (mode, priority
 * code, up, down, stop timeout) built from the cached record with one part replaced, tagged with
 * an action code. onActionSuccess and onActionError dispatch on that code, and a successful start
 * or update triggers a reload so the cache and view refresh. The setters do nothing until initData
 * or a reload has filled deviceSmartQos.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.DeviceSmartQosMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.DeviceSmartQosLimitSetContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.TrafficUtil;

import javax.inject.Inject;

@PerFragment
public class DeviceSmartQosLimitSetPresenter extends BasePresenter<DeviceSmartQosLimitSetContract.View>
        implements DeviceSmartQosLimitSetContract.Presenter {

    /**
     * Action codes tag each request so onActionSuccess and onActionError can tell which call
     * finished; the four values must stay distinct.
     */
    private static final int ACTION_CODE_GET_DEVICE_SMART_QOS = 1;

    private static final int ACTION_CODE_START_DEVICE_LIMIT = 2;

    private static final int ACTION_CODE_UPDATE_DEVICE_LIMIT = 3;

    private static final int ACTION_CODE_STOP_DEVICE_LIMIT = 4;

    /**
     * Sent with every config write from this presenter, including the stop request, so each write
     * keeps the device in limit mode.
     */
    private final int currentMode = SmartQos.ModeTypeEnum.QOS_LIMIT.getModeCode();

    /**
     * Router id for every request; set only by initData, so requests issued before it carry null.
     */
    private String rid;

    /**
     * Taken from the record in initData only when the record is non-null; stopDeviceLimit refuses
     * to run while it is empty.
     */
    private String deviceMac;

    /**
     * Shared cache that every setter reads; replaced by each successful reload in onActionSuccess,
     * and a null reload response clears it.
     */
    private DeviceSmartQos deviceSmartQos;

    /**
     * Filled only in initData and not refreshed by later reloads, so it can lag behind
     * deviceSmartQos.
     */
    private SmartQos smartQos;

    /**
     * Built on first request and reused; index 0, 1, 2 hold the labels that getStopTimeDesc maps
     * from 0, 60 and 120.
     */
    private String[] stopTimeOutArray;

    @Inject
    DeviceSmartQosLimitSetPresenter() {

    }
    @Override
    public void initData(String rid, DeviceSmartQos deviceSmartQos) {
        this.rid = rid;
        this.deviceSmartQos = deviceSmartQos;
        // With a null record nothing else is set and the view gets no running or stopped notice.
        if(this.deviceSmartQos != null) {
            this.smartQos = this.deviceSmartQos.getSmartQos();
            this.deviceMac = this.deviceSmartQos.getDeviceMac();
            //NOTE 刚进来时初始化信息

            TrafficUtil.Traffic limitUp = getDeviceLimitUpData();
            TrafficUtil.Traffic limitDown = getDeviceLimitDownData();

            boolean isDeviceSmartQosRunning = deviceSmartQos.isLimitRunning();
            // Only a running limit with both speeds available is shown as running; every other
            // case shows the stopped state.
            if (isDeviceSmartQosRunning && limitUp != null && limitDown != null) {
                String upTrafficDesc;
                // A zero speed in one direction shows the no-limit label instead of a speed, so a
                // limit on only one side reads correctly.
                if (limitUp.getData() == 0) {
                    upTrafficDesc = context.getString(R.string.smart_qos_device_limit_null);
                } else {
                    upTrafficDesc = limitUp.getSpeedDataWithUnitDesc();
                }

                String downTrafficDesc;
                if (limitDown.getData() == 0) {
                    downTrafficDesc = context.getString(R.string.smart_qos_device_limit_null);
                } else {
                    downTrafficDesc = limitDown.getSpeedDataWithUnitDesc();
                }
                view.notifyDeviceSmartQosLimitRunning(upTrafficDesc, downTrafficDesc, getStopTimeDesc());
            } else {
                view.notifyDeviceSmartQosLimitStopped();
            }
        }
    }

    @Override
    public SmartQos getSmartQos() {
        return smartQos;
    }

    @Override
    public String[] getStopTimeArray() {
        if (stopTimeOutArray == null || stopTimeOutArray.length == 0) {
            stopTimeOutArray = new String[3];

            stopTimeOutArray[0] = context.getString(R.string.smart_qos_device_limit_stop_time_no);
            stopTimeOutArray[1] = context.getString(R.string.smart_qos_device_limit_stop_time_1_hour);
            stopTimeOutArray[2] = context.getString(R.string.smart_qos_device_limit_stop_time_2_hour);
        }

        return stopTimeOutArray;
    }

    @Override
    public String getStopTimeDesc() {
        int timeOut = getStopTimeData();
        String timeOutDesc;
        // Any value other than 60 or 120, including the 0 returned when there is no record, falls
        // back to the no-stop label.
        switch (timeOut) {
            case 0:
                timeOutDesc = context.getString(R.string.smart_qos_device_limit_stop_time_no);
                break;
            case 60:
                timeOutDesc = context.getString(R.string.smart_qos_device_limit_stop_time_1_hour);
                break;
            case 120:
                timeOutDesc = context.getString(R.string.smart_qos_device_limit_stop_time_2_hour);
                break;
            default:
                timeOutDesc = context.getString(R.string.smart_qos_device_limit_stop_time_no);
                break;
        }
        return timeOutDesc;
    }

    @Override
    public int getStopTimeData() {
        // A missing record reads as 0, which getStopTimeDesc shows as no stop time.
        return deviceSmartQos != null ? deviceSmartQos.getStopTimeOut() : 0;
    }

    /**
     * Integer division truncates: a stored 1000 becomes 125 before getAutoTraffic picks a unit,
     * and any stored value below 8 becomes 0, which the running display shows as no limit.
     */
    @Override
    public TrafficUtil.Traffic getDeviceLimitUpData(){
        // 因为 deviceSmartQos 取出来的是Kbps(千比特), 要刷新的数据是KBps(千字节) (1 Byte = 8 bits)
        return deviceSmartQos != null ? TrafficUtil.getAutoTraffic(deviceSmartQos.getLimitUp() / 8, TrafficUtil.TrafficUnit.UnitKB) : null;
    }

    @Override
    public TrafficUtil.Traffic getDeviceLimitDownData() {
        // Same divide-by-8 conversion as the upload side, so both directions use the same units.
        return deviceSmartQos != null ? TrafficUtil.getAutoTraffic(deviceSmartQos.getLimitDown() / 8, TrafficUtil.TrafficUnit.UnitKB) : null;
    }

    @Override
    public void buildDeviceLimitSetDialogData() {
        // Without an attached view no dialog is requested.
        if (view != null) {
            TrafficUtil.Traffic limitUp = getDeviceLimitUpData();
            TrafficUtil.Traffic limitDown = getDeviceLimitDownData();
            // Passes the number text and whether each speed ended up in MB, so the dialog can
            // start on the matching unit.
            if (limitUp != null && limitDown != null) {
                view.showDeviceLimitSetDialog(
                        limitUp.getDataDesc(),
                        limitDown.getDataDesc(),
                        limitUp.getUnit() == TrafficUtil.TrafficUnit.UnitMB,
                        limitDown.getUnit() == TrafficUtil.TrafficUnit.UnitMB);
            } else {
                // With no record the dialog opens empty, with both unit flags false.
                view.showDeviceLimitSetDialog(null, null, false, false);
            }
        }
    }

    @Override
    public void getDeviceSmartQosData() {
        // The reply comes back to onActionSuccess under ACTION_CODE_GET_DEVICE_SMART_QOS, which
        // replaces the cache and redraws the running or stopped state.
        addSubscription(
                romApi.getDeviceSmartQosConfig(
                        rid,
                        deviceMac,
                        new DeviceSmartQosMapper(),
                        new TActionSubscriber<DeviceSmartQos>(ACTION_CODE_GET_DEVICE_SMART_QOS, true, true)));
    }

    /**
     * params 换算统一单位, 改为 Kbps
     */
    @Override
    public void setDeviceLimitTraffic(int newLimitUp , int newLimitDown) {
        // Sends the new limits as given, keeping the cached priority and stop timeout. The code is
        // UPDATE when a limit is already running and START otherwise; both reload on success, but
        // only a START failure reaches the view.
        if(deviceSmartQos != null){
            addSubscription(
                    romApi.setDeviceSmartQosConfig(
                            rid,
                            deviceMac,
                            currentMode,
                            deviceSmartQos.getPrioCode(),
                            newLimitUp,
                            newLimitDown,
                            deviceSmartQos.getStopTimeOut(),
                            null,
                            new ActionSubscriber(deviceSmartQos.isLimitRunning() ?
                                    ACTION_CODE_UPDATE_DEVICE_LIMIT : ACTION_CODE_START_DEVICE_LIMIT, true, true)));
        }
    }

    @Override
    public void setDeviceLimitStopTimeOut(int stopTimeOut) {
        // Keeps the cached up and down limits and changes only the timeout; it is tagged UPDATE,
        // so success reloads and a failure is not reported to the view.
        if(deviceSmartQos != null){
            addSubscription(
                    romApi.setDeviceSmartQosConfig(
                            rid,
                            deviceMac,
                            currentMode,
                            deviceSmartQos.getPrioCode(),
                            deviceSmartQos.getLimitUp(),
                            deviceSmartQos.getLimitDown(),
                            stopTimeOut,
                            null,
                            new ActionSubscriber(ACTION_CODE_UPDATE_DEVICE_LIMIT, true, true)));
        }
    }

    /**
     * Stop or turn off device limit traffic
     */
    @Override
    public void stopDeviceLimit() {
        // Unlike the other setters this also needs non-empty rid and deviceMac; it writes 0 for
        // up, down and timeout while keeping the limit mode and priority.
        if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(deviceMac) && deviceSmartQos != null) {
            addSubscription(
                    romApi.setDeviceSmartQosConfig(
                            rid,
                            deviceMac,
                            currentMode,
                            deviceSmartQos.getPrioCode(),
                            0,
                            0,
                            0,
                            null,
                            new ActionSubscriber(ACTION_CODE_STOP_DEVICE_LIMIT, true, true)));
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        // Only stop and start failures are reported; failures of the reload and of updates are
        // ignored here.
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_STOP_DEVICE_LIMIT:
                    view.notifyStopDeviceLimitFail();
                    break;
                case ACTION_CODE_START_DEVICE_LIMIT:
                    view.notifyStartDeviceLimitFail();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {

        // When the view is gone the whole success is dropped, including the cache update from a
        // reload.
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_DEVICE_SMART_QOS:
                    // The cast relies on the GET request being the only one tagged with this code
                    // and returning a DeviceSmartQos.
                    deviceSmartQos = (DeviceSmartQos) response;
                    if (deviceSmartQos != null) {
                        view.notifyDeviceSmartQosDataChanged(deviceSmartQos);

                        // Same running-or-stopped decision and zero-means-no-limit display as in
                        // initData, applied to the fresh record.
                        TrafficUtil.Traffic limitUp = getDeviceLimitUpData();
                        TrafficUtil.Traffic limitDown = getDeviceLimitDownData();

                        boolean isDeviceSmartQosRunning = deviceSmartQos.isLimitRunning();
                        if (isDeviceSmartQosRunning && limitUp != null && limitDown != null) {
                            String upTrafficDesc;
                            if (limitUp.getData() == 0) {
                                upTrafficDesc = context.getString(R.string.smart_qos_device_limit_null);
                            } else {
                                upTrafficDesc = limitUp.getSpeedDataWithUnitDesc();
                            }

                            String downTrafficDesc;
                            if (limitDown.getData() == 0) {
                                downTrafficDesc = context.getString(R.string.smart_qos_device_limit_null);
                            } else {
                                downTrafficDesc = limitDown.getSpeedDataWithUnitDesc();
                            }

                            view.notifyDeviceSmartQosLimitRunning(upTrafficDesc, downTrafficDesc, getStopTimeDesc());
                        } else {
                            view.notifyDeviceSmartQosLimitStopped();
                        }
                    }

                    break;
                case ACTION_CODE_UPDATE_DEVICE_LIMIT:
                // Start and update share one path: report success, then reload so the cache and
                // view show the router's values.
                case ACTION_CODE_START_DEVICE_LIMIT:
                    view.notifyStartDeviceLimitSuccess();
                    getDeviceSmartQosData();
                    break;
                case ACTION_CODE_STOP_DEVICE_LIMIT:
                    // No reload follows a stop, so the cached record keeps its old limits until
                    // the next reload.
                    view.notifyStopDeviceLimitSuccess();
                    break;
                default:
                    break;
            }
        }
    }

}
