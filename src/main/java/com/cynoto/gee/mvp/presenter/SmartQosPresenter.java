/*
 * Drives the smart QoS screen for one router id: it asks RomApi for HNAT, game speed-up and QoS
 * status, keeps the latest SmartQos and HNAT flag, and derives bandwidth text from them. Every
 * request is registered with addSubscription and tagged with an action code, and its result comes
 * back through onActionSuccess or onActionError, which switch on that code to update state and
 * notify the view. Start and update do nothing until a status fetch has stored smartQos, and each
 * successful start, update or stop triggers a fresh status fetch and a local broadcast.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.CheckIsHnatRunningMapper;
import com.cynoto.domain.mapper.clientapi.v1.GameSpeedUpMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.model.inter.GameSpeedUp;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.SmartQosContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.DecimalUtil;

import javax.inject.Inject;

@PerActivity
public class SmartQosPresenter extends BasePresenter<SmartQosContract.View> implements SmartQosContract.Presenter{
    /**
     * Action codes let the shared callbacks tell which request finished; they only need to be
     * distinct within this presenter.
     */
    private static final int ACTION_CODE_GAME_SPEED_UP_GET		= 1;
    private static final int ACTION_CODE_GET_HNAT_STATUS		= 2;
    private static final int ACTION_CODE_GET_SMART_QOS			= 3;
    private static final int ACTION_CODE_SMART_QOS_START		= 4;
    private static final int ACTION_CODE_SMART_QOS_UPDATE		= 5;
    private static final int ACTION_CODE_SMART_QOS_STOP			= 6;


    /**
     * Router id passed to every RomApi call; calls made before initData pass a null rid.
     */
    private String rid;
    /**
     * Last status from getSmartQosStatus; null until that request succeeds while a view is
     * attached, and replaced by each later fetch.
     */
    private SmartQos smartQos;
    private boolean isHnatRunning = false;

    @Inject
    SmartQosPresenter() {
    }

    @Override
    public void initData(String rid) {
        // Only the HNAT status is requested here; smartQos stays null until the view calls
        // getSmartQosStatus.
        this.rid = rid;

        //进入后先获取HNAT状态
        getHnatStatus();
    }

    @Override
    public SmartQos getSmartQos() {
        return smartQos;
    }

    @Override
    public boolean isSmartQosRunning() {
        return smartQos != null && smartQos.isRunning();
    }

    @Override
    public boolean isHnatRunning() {
        return isHnatRunning;
    }

    @Override
    public String getBwUpDesc() {
        String bandwidthDesc = getBwUpData();
        // An empty result, from a missing SmartQos or a zero limit, shows the not_setted string
        // instead of the value in the smart_qos_mbps_postfix format.
        return TextUtils.isEmpty(bandwidthDesc) ? context.getString(R.string.not_setted)
                : String.format(context.getString(R.string.smart_qos_mbps_postfix), bandwidthDesc);
    }

    @Override
    public String getBwDownDesc() {
        String bandwidthDesc = getBwDownData();
        return TextUtils.isEmpty(bandwidthDesc) ? context.getString(R.string.not_setted)
                : String.format(context.getString(R.string.smart_qos_mbps_postfix), bandwidthDesc);
    }

    @Override
    public String getBwUpData() {
        String bandwidthDesc = null;
        // A total of 0 counts as unset and yields null; otherwise it is divided by 1000 in
        // floating point, e.g. 20000 becomes 20.0, before DecimalUtil formats it.
        if (smartQos != null && smartQos.getTotalUp() != 0) {
            double bandwidth = smartQos.getTotalUp() * 1.0d / 1000;
            bandwidthDesc = DecimalUtil.getDouble1AndFilterDot0(bandwidth);
        }
        return bandwidthDesc;
    }

    @Override
    public String getBwDownData() {
        String bandwidthDesc = null;
        // Same rule as getBwUpData for the downstream total: no SmartQos or 0 gives null, and
        // 50000 gives 50.0 before formatting.
        if (smartQos != null && smartQos.getTotalDown() != 0) {
            double bandwidth = smartQos.getTotalDown() * 1.0d / 1000;
            bandwidthDesc = DecimalUtil.getDouble1AndFilterDot0(bandwidth);
        }
        return bandwidthDesc;
    }

    @Override
    public void getGameSpeedUpStatus() {
        addSubscription(romApi.getGameSpeedUpStatus(rid, new GameSpeedUpMapper(rid),
                new TActionSubscriber<GameSpeedUp>(ACTION_CODE_GAME_SPEED_UP_GET, false, false)));
    }

    @Override
    public void getHnatStatus() {
        addSubscription(romApi.getHnatStatus(rid,
                new CheckIsHnatRunningMapper(),
                new TActionSubscriber<>(ACTION_CODE_GET_HNAT_STATUS, false, false)));
    }

    @Override
    public void getSmartQosStatus() {
        addSubscription(romApi.getSmartQosStatus(rid, new SmartQosMapper(),
                new TActionSubscriber<SmartQos>(ACTION_CODE_GET_SMART_QOS, true, true)));
    }

    @Override
    public void updateSmartQos(int bwUp, int bwDown) {
        // Ignored until smartQos is loaded, since the mode comes from it. The code is UPDATE when
        // QoS is already running and START otherwise, which decides which success or failure
        // callback the view receives.
        if(smartQos != null){
            addSubscription(romApi.startOrUpdateSmartQos(rid, smartQos.getMode(), bwUp, bwDown, null,
                    new ActionSubscriber(isSmartQosRunning() ? ACTION_CODE_SMART_QOS_UPDATE : ACTION_CODE_SMART_QOS_START, true, true)));
        }
    }

    @Override
    public void startSmartQos() {
        if(smartQos != null){
            // Reuses the mode and both totals from the last fetched status instead of taking new
            // values.
            addSubscription(romApi.startOrUpdateSmartQos(rid, smartQos.getMode(), smartQos.getTotalUp(), smartQos.getTotalDown(), null,
                    new ActionSubscriber(ACTION_CODE_SMART_QOS_START, true, true)));
        }
    }

    @Override
    public void stopSmartQos() {
        addSubscription(romApi.stopSmartQos(rid, null,
                new ActionSubscriber(ACTION_CODE_SMART_QOS_STOP, true, true)));
    }


    @Override
    protected void onActionError(int actionCode, Throwable e) {
        // Only start, update and stop failures reach the view; failed status fetches leave
        // smartQos and the HNAT flag as they were.
        if (null != view) {
            switch (actionCode) {
                case ACTION_CODE_SMART_QOS_START:
                    view.notifySmartQosStartFail();
                    break;
                case ACTION_CODE_SMART_QOS_UPDATE:
                    view.notifySmartQosUpdateFail();
                    break;
                case ACTION_CODE_SMART_QOS_STOP:
                    view.notifySmartQosStopFail();
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // Results arriving with no view attached are dropped entirely, including the smartQos and
        // HNAT state updates.
        if (null != view) {
            switch (actionCode) {
                case ACTION_CODE_GAME_SPEED_UP_GET:
                {
                    GameSpeedUp gameSpeedUp = (GameSpeedUp) response;
                    view.notifyGettedGameSpeedUpStatus(gameSpeedUp != null && gameSpeedUp.isRunning());
                    break;
                }
                case ACTION_CODE_GET_SMART_QOS:
                    // Stored before notifying, so getters called from the view callback already
                    // see the new status.
                    smartQos = (SmartQos)response;
                    view.notifyGettedSmartQosStatus(smartQos);
                    break;
                case ACTION_CODE_GET_HNAT_STATUS:
                    isHnatRunning = (Boolean) response;
                    break;
                case ACTION_CODE_SMART_QOS_START:
                    // isSmartQosRunning reflects the change only after this follow-up fetch lands
                    // in the ACTION_CODE_GET_SMART_QOS branch.
                    view.notifySmartQosStartSuccess();
                    //刷新qos状态和图标
                    getSmartQosStatus();
                    //通知工具页刷新智能带宽icon
                    LocalBroadcast.dispatchToolSwitchStatusChanged();
                    break;
                case ACTION_CODE_SMART_QOS_UPDATE:
                    view.notifySmartQosUpdateSuccess();
                    //刷新qos状态和图标
                    getSmartQosStatus();
                    //通知工具页刷新智能带宽icon
                    LocalBroadcast.dispatchToolSwitchStatusChanged();
                    break;
                case ACTION_CODE_SMART_QOS_STOP:
                    view.notifySmartQosStopSuccess();
                    //刷新qos状态和图标
                    getSmartQosStatus();
                    //通知工具页刷新智能带宽icon
                    LocalBroadcast.dispatchToolSwitchStatusChanged();
                    break;
            }        }
    }
}
