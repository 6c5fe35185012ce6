/*
 * Drives a screen that lists one router's connected devices and lets the user turn speed-up on or
 * off for a device. Requests go out through romApi or stApi with a subscriber tagged by one of the
 * ACTION_CODE constants, and onActionSuccess and onActionError switch on that code. Loading the
 * list also asks for the HNAT state. If some devices need their name or icon synced, the list is
 * shown only once that sync returns. Setting or stopping speed-up reloads the list afterwards, and
 * the cached game speed-up state stops setSpeedUp from sending while it runs.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.CheckIsHnatRunningMapper;
import com.cynoto.domain.mapper.clientapi.v1.GameSpeedUpMapper;
import com.cynoto.domain.mapper.clientapi.v1.SpeedUpListMapper;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.GameSpeedUp;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.SpeedUpContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.log.LogUtil;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class SpeedUpPresenter extends BasePresenter<SpeedUpContract.View> implements SpeedUpContract.Presenter {

    @Inject
    SpeedUpPresenter() {}

    /**
     * Router that every request targets; set by initData, which has to run before any request
     * method.
     */
    private String rid;
    /**
     * Last HNAT state reported; stays false until the first status reply, and a failed request
     * leaves it as it was.
     */
    private boolean isHnatRunning = false;
    /**
     * Null until getGameSpeedUpStatus succeeds; while it is null, setSpeedUp is allowed to send.
     */
    private GameSpeedUp gameSpeedUp;
    /**
     * Device list from the last successful list request, or null before one arrives; both the view
     * updates and getCurrentSpeedUpDevice read it.
     */
    private List<SpeedUpStatus> dataList;

    @Override
    public void initData(String rid) {
        // An empty or null id falls back to the router currently selected in RouterManager.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    /**
     * Each request carries one of these codes so the two callbacks below can tell replies apart,
     * so every code has to stay distinct.
     */
    private static final int ACTION_CODE_GET_DATA_LIST = 1;
    private static final int ACTION_CODE_SYNC_NAME_ICON = 2;
    private static final int ACTION_CODE_GET_HNAT_STATUS = 3;
    private static final int ACTION_CODE_SET_SPEED_UP = 4;
    private static final int ACTION_CODE_STOP_SPEED_UP = 5;
    private static final int ACTION_CODE_GAME_SPEED_UP_GET = 6;
    @Override
    public void getSpeedUpList() {
        // HNAT status goes out as a separate request next to the list, so the two replies can
        // arrive in either order.
        checkIsHnatRunning();
        addSubscription(romApi.getSpeedUpConnList(rid,
                new SpeedUpListMapper(),
                new TActionSubscriber<List<SpeedUpStatus>>(ACTION_CODE_GET_DATA_LIST, true, true)));
    }
    @Override
    public void checkIsHnatRunning() {
        addSubscription(romApi.getHnatStatus(rid,
                new CheckIsHnatRunningMapper(),
                new TActionSubscriber<Boolean>(ACTION_CODE_GET_HNAT_STATUS, false, false)));
    }

    @Override
    public SpeedUpStatus getCurrentSpeedUpDevice() {
        // Reads only the cached list, so the answer reflects the last list that loaded.
        return ConnDeviceModel.getSpeedUpDevice(dataList);
    }

    @Override
    public boolean isHnatRunning() {
        return isHnatRunning;
    }

    @Override
    public void setSpeedUp(String deviceMac) {
        // When this check blocks, nothing is sent and the view gets no callback.
        if (gameSpeedUp ==null || !gameSpeedUp.isRunning()) {//统一，穿透不允许开启极速
            addSubscription(romApi.setSpeedUp(rid, deviceMac, null,
                    new ActionSubscriber(ACTION_CODE_SET_SPEED_UP, true, false)));
        }
    }

    @Override
    public void getGameSpeedUpStatus() {
        addSubscription(romApi.getGameSpeedUpStatus(rid,
                new GameSpeedUpMapper(rid),
                new TActionSubscriber<GameSpeedUp>(ACTION_CODE_GAME_SPEED_UP_GET, false, false)));
    }

    @Override
    public void stopSpeedUp() {
        // Stopping needs the MAC of the device now speeding up; without one, the method only
        // reloads the list so the screen catches up with the router.
        SpeedUpStatus speedUpStatus = getCurrentSpeedUpDevice();
        if (speedUpStatus!=null) {
            String deviceMac = speedUpStatus.getMac();
            if (!TextUtils.isEmpty(deviceMac)) {
                addSubscription(romApi.stopSpeedUp(rid, deviceMac, null,
                        new ActionSubscriber(ACTION_CODE_STOP_SPEED_UP, true, true)));
                return;
            }
        }
        getSpeedUpList();
    }

    @Override
    public void syncConnDeviceIconName(String source) {
        String token = UserManager.getCurrentUserToken();
        // Keyed by the user token rather than the router id; the source string comes from the
        // device list in onActionSuccess.
        addSubscription(stApi.syncDeviceInfo(token, source,
                new SyncDeviceInfoMapperNew(),
                new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        // Replies can arrive after the view has detached, and they are dropped then.
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_GET_DATA_LIST:
                break;
            case ACTION_CODE_SYNC_NAME_ICON:
                // A failed name or icon sync still shows the list already loaded, only without the
                // synced data; without this the list would never appear.
                view.notifyGettedSpeedUpList(dataList);
                break;
            case ACTION_CODE_GET_HNAT_STATUS:
                break;
            case ACTION_CODE_SET_SPEED_UP:
                if (e instanceof RequestApiException) {
                    RequestApiException exception = (RequestApiException) e;
                    // One specific error code from the request opens the speed test dialog instead
                    // of an error text.
                    if (exception != null && exception.getErrorCode() == 50397200) {
                        view.showNeedSpeedTestDialog();
                        break;
                    }
                }
                // Any other failure shows its message only when that message is non-empty.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    view.showErrorMsg(e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_GET_DATA_LIST:
                dataList= (List<SpeedUpStatus>) response;

                // A non-empty source means some devices still need name or icon data, so the list
                // is shown later from the sync reply or its error instead of here.
                String needSyncSource = TagConnNameIconCacheManager.buildNeedSyncSource4SpeedUpList(dataList);
                if (TextUtils.isEmpty(needSyncSource)) {
                    view.notifyGettedSpeedUpList(dataList);
                } else {
                    syncConnDeviceIconName(needSyncSource);
                }
                // The right-side text appears only when the current speed-up device is actively
                // speeding up.
                SpeedUpStatus status = getCurrentSpeedUpDevice();
                if (status != null && status.isSpeedUping()) {
                    LogUtil.logNormalError("=888===1=");
                    view.showRightText(true);
                } else {
                    LogUtil.logNormalError("=888===2=");
                    view.showRightText(false);
                }
                break;
            case ACTION_CODE_SYNC_NAME_ICON:
                // The returned source is ignored; the call is repeated here only for its side
                // effect, now that the sync has come back.
                TagConnNameIconCacheManager.buildNeedSyncSource4SpeedUpList(dataList);// 为了存储数据
                view.notifyGettedSpeedUpList(dataList);
                break;
            case ACTION_CODE_GET_HNAT_STATUS:
                // Cached for isHnatRunning().
                isHnatRunning = (Boolean) response;
                break;
            case ACTION_CODE_SET_SPEED_UP:
                view.showSetSpeedUpSuccess();
                // The list is reloaded after a change so the speeding flag and right-side text
                // match the router, and other screens are told through a local broadcast.
                getSpeedUpList();
                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;
            case ACTION_CODE_STOP_SPEED_UP:
                view.showStopSpeedUpSuccess();
                getSpeedUpList();
                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;
            case ACTION_CODE_GAME_SPEED_UP_GET:
                // Cached for the setSpeedUp check; a null reply clears the cache and the view is
                // not notified.
                gameSpeedUp=(GameSpeedUp) response;
                if (gameSpeedUp!=null) {
                    view.notifyGettedGameSpeedUpStatus(gameSpeedUp.isRunning());
                }
                break;
            default:
                break;
        }
    }

}
