/*
 * Reads and changes a router's list mode between blacklist and whitelist. Switching to whitelist
 * is a chain of requests: fetch today's connection history, collect the MACs of qualifying online
 * devices, add them to the whitelist, then switch the mode. onActionSuccess starts each step only
 * when the one before it succeeds. Switching to blacklist is a single request. isWhiteListMode is
 * the shared state: it is set by the mode check or a successful switch, and it decides which
 * dialog entry is preselected. initData must be called after injection and before any request.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.CheckIsWhiteListModeMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.BlackWhiteListContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class BlackWhiteListPresenter extends BasePresenter<BlackWhiteListContract.View> implements BlackWhiteListContract.Presenter {

    private static final int ACTION_CODE_CHECK_IS_WHITE_LIST_MODE = 1;
    private static final int ACTION_CODE_SWITCH_BLACK_LIST_MODE = 2;
    private static final int ACTION_CODE_SWITCH_WHITE_LIST_MODE = 3;
    private static final int ACTION_CODE_GET_ONLINE_DEVICE_LIST_4_WHITE_LIST = 4;
    private static final int ACTION_CODE_ADD_MACS_2_WHITE_LIST = 5;

    private String rid;
    private String[] modeArray;
    /**
     * Stays false until checkIsWhiteListMode or a switch succeeds, so before the first check the
     * dialog preselects the blacklist entry.
     */
    private boolean isWhiteListMode = false;

    @Inject
    BlackWhiteListPresenter() {
    }

    @Override
    public void initData(String rid) {
        // A null or empty rid falls back to the current router id.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        initModeArray();
    }

    @Override
    public void initModeArray() {
        modeArray = new String[] {
                context.getString(R.string.black_white_list_mode_black_select),
                context.getString(R.string.black_white_list_mode_white_select)};
    }

    @Override
    public void buildBlackWhiteListModeSwitchDialogData() {
        if (view == null) {
            return;
        }
        // 0 and 1 follow the order of modeArray: blacklist entry first, whitelist entry second.
        int selectIndex = isWhiteListMode ? 1 : 0;
        view.showBlackWhiteListModeSwitchDialog(modeArray, selectIndex);
    }

    @Override
    public void checkIsWhiteListMode() {
        addSubscription( romApi.checkIsWhiteListMode(rid, new CheckIsWhiteListModeMapper(),
                new TActionSubscriber<Boolean>(ACTION_CODE_CHECK_IS_WHITE_LIST_MODE, false, true)));
    }

    @Override
    public void switchMode(int selectIndex) {
        // Only index 1 means whitelist, and any other index, such as 0, means blacklist. Choosing
        // the mode already in effect sends no request.
        boolean isSwitchToWhiteMode = selectIndex == 1;
        if (isWhiteListMode == isSwitchToWhiteMode) {
            return;
        }
        if (isSwitchToWhiteMode) {
            getOnlineDeviceList4WhiteList();
        } else {
            switch2BlackListMode();
        }
    }

    @Override
    public void switch2WhiteListMode() {
        addSubscription(romApi.switchBlackWhiteListMode(rid, true, null,
                new ActionSubscriber(ACTION_CODE_SWITCH_WHITE_LIST_MODE, true, true)));
    }

    @Override
    public void switch2BlackListMode() {
        addSubscription(romApi.switchBlackWhiteListMode(rid, false, null,
                new ActionSubscriber(ACTION_CODE_SWITCH_BLACK_LIST_MODE, true, true)));
    }

    @Override
    public void getOnlineDeviceList4WhiteList() {
        // The date is today's in yyyyMMdd form, so only devices in today's connection history are
        // considered for the whitelist.
        String date = DateUtil.getToday_yyyyMMdd();
        addSubscription(romApi.getConnHistoryWithoutTime(rid, date, new ConnDeviceMapper(),
                new TActionSubscriber<List<ConnDevice>>(ACTION_CODE_GET_ONLINE_DEVICE_LIST_4_WHITE_LIST, true, true)));
    }

    @Override
    public void addMacs2WhiteList(List<String> macList) {
        // An empty or null list sends no request, so the chain stops here without switching the
        // mode.
        if (macList == null || macList.size() == 0) {
            return;
        }
        addSubscription(romApi.addMacs2BlackWhiteList(rid, true, macList, null,
                new ActionSubscriber(ACTION_CODE_ADD_MACS_2_WHITE_LIST, true, true)));
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_CHECK_IS_WHITE_LIST_MODE:
                isWhiteListMode = (Boolean) response;
                view.notifyCurrentMode(isWhiteListMode);
                break;
            case ACTION_CODE_SWITCH_WHITE_LIST_MODE:
                isWhiteListMode = true;
                view.notifyCurrentMode(isWhiteListMode);
                // Other screens hear of the change by local broadcast only after the router
                // confirms the switch.
                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;
            case ACTION_CODE_SWITCH_BLACK_LIST_MODE:
                isWhiteListMode = false;
                view.notifyCurrentMode(isWhiteListMode);
                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;
            case ACTION_CODE_GET_ONLINE_DEVICE_LIST_4_WHITE_LIST:
                List<ConnDevice> connDeviceList = (List<ConnDevice>) response;
                // When there are no devices at all, the mode is switched without adding any MACs
                // first.
                if (connDeviceList == null || connDeviceList.size() == 0) {
                    switch2WhiteListMode();
                    return;
                }
                List<String> macList = new ArrayList<>();
                String mac;
                ConnDevice connDevice;
                for (int i = 0; i < connDeviceList.size(); i ++) {
                    connDevice = connDeviceList.get(i);
                    // Example: take three devices. The first is online, has a MAC and a device
                    // detail, and is not in wired connection mode; the second is offline; the
                    // third is wired. Only the first device's MAC is collected and added.
                    if (connDevice != null && connDevice.isOnline()
                            && !TextUtils.isEmpty(connDevice.getMac())
                            && ConnDeviceModel.isHasDeviceDetail(connDevice)
                            && !ConnDeviceModel.isConnModeWire(connDevice.getConnMode())) {
                        mac = connDevice.getMac();
                        macList.add(mac);
                    }
                }
                // If every device was filtered out, the add step is skipped and the mode is
                // switched directly.
                if (macList == null || macList.size() == 0) {
                    switch2WhiteListMode();
                    return;
                }
                addMacs2WhiteList(macList);
                break;
            case ACTION_CODE_ADD_MACS_2_WHITE_LIST:
                // The mode switch follows only a successful add; a failed add does not lead on to
                // the switch from this class.
                switch2WhiteListMode();
                break;
            default:
                break;
        }
    }

}
