/*
 * Drives a screen for picking connected devices to add to a router's black list or white list.
 * getBlackWhiteDataList loads the current list as a map keyed by MAC. Its success handler then
 * loads the connection history, drops devices that should not be offered, and either hands the
 * list to the view or first syncs names and icons. Selection state lives on the ConnDevice objects
 * themselves: checkBottomViewState reads it to set the bottom bar and right button, and
 * onRightBtnClick either toggles every selection (white list) or submits the selected MACs (black
 * list). initData must run first, because the router requests use rid and isWhiteListMode.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.BlackWhiteListMacListMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.AddMore2BlackWhiteListContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@PerActivity
public class AddMore2BlackWhiteListPresenter extends BasePresenter<AddMore2BlackWhiteListContract.View> implements AddMore2BlackWhiteListContract.Presenter{
    /**
     * Right-button modes for white-list mode: CANCEL clears every selection, SELECT_ALL selects
     * every device, and NULL means the list is empty, so a click does nothing.
     */
    public static final int WHITE_LIST_RIGHT_BTN_MODE_CANCEL = -1;
    public static final int WHITE_LIST_RIGHT_BTN_MODE_NULL = 0;
    public static final int WHITE_LIST_RIGHT_BTN_MODE_SELECT_ALL = 1;
    private String rid;
    private boolean isWhiteListMode;
    /**
     * Records what the view was last told, so showBottomView and hideBottomView are only called
     * when the state changes.
     */
    private boolean isBottomViewShowing = false;
    /**
     * Current list entries keyed by MAC; filtering only checks whether a device's MAC maps to a
     * non-null value here.
     */
    private Map<String, String> blackWhiteListMacMap;
    /**
     * Devices offered to the user; each load replaces it, and filtering then replaces it again.
     */
    private List<ConnDevice> connDeviceList;
    /**
     * Buffer that filtering fills; after filterAddMore4BlackWhiteList, connDeviceList refers to
     * this same list object.
     */
    private List<ConnDevice> connDeviceListTemp = new ArrayList<>();

    /**
     * Last mode computed by checkBottomViewState; onRightBtnClick acts on it, so a click does what
     * the button last showed.
     */
    private int whiteListRightBtnMode;

    /**
     * Codes passed to the subscribers and matched in onActionSuccess and onActionError to tell the
     * responses apart.
     */
    private final int ACTION_CODE_GET_DATA_LIST = 1;
    private final int ACTION_CODE_GET_CONN_DEVICE_LIST = 2;
    private final int ACTION_CODE_SYNC_NAME_ICON = 3;
    private final int ACTION_CODE_ADD_MORE_2_BLACK_WHITE_LIST = 4;

    @Inject
    AddMore2BlackWhiteListPresenter(){
    }

    @Override
    public void initData(String rid, boolean isWhiteListMode){
        // A null or empty rid falls back to the current router id.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.isWhiteListMode = isWhiteListMode;
    }

    /**
     * 根据选中的设备刷新底部栏与右侧按钮状态
     */
    @Override
    public void checkBottomViewState(){
        if(view == null){
            return;
        }

        final List<String> selecedMacList = DeviceModel.getSelectDeviceMacList(connDeviceList);

        if(isWhiteListMode){
            // With no devices the mode becomes NULL and the bottom bar keeps whatever state it
            // had.
            if(connDeviceList == null || connDeviceList.size() == 0){
                whiteListRightBtnMode = WHITE_LIST_RIGHT_BTN_MODE_NULL;
            }else{
                // Example: 4 devices with 4 selected gives CANCEL; 4 devices with 1 selected, or a
                // null selection list, gives SELECT_ALL.
                whiteListRightBtnMode = (selecedMacList == null || selecedMacList.size() != connDeviceList.size()) ? WHITE_LIST_RIGHT_BTN_MODE_SELECT_ALL : WHITE_LIST_RIGHT_BTN_MODE_CANCEL;

                if(selecedMacList == null || selecedMacList.size() == 0){
                    if(isBottomViewShowing){
                        view.hideBottomView();
                        isBottomViewShowing = false;
                    }
                }else{
                    if(!isBottomViewShowing){
                        view.showBottomView();
                        isBottomViewShowing = true;
                    }
                }
            }
            view.showRightBtnMode4Whitelist(whiteListRightBtnMode);
        }else{
            // Black-list mode has no bottom bar; Save is enabled exactly when at least one device
            // is selected.
            view.showSave4Blacklist( !(selecedMacList == null || selecedMacList.size() == 0) );
        }
    }

    @Override
    public boolean isBottomViewShowing(){
        return isBottomViewShowing;
    }

    @Override
    public void getBlackWhiteDataList() {
        // First step of loading; the success handler stores the map and only then calls
        // getConnList, so the map is known before devices are filtered.
        addSubscription(romApi.getBlackWhiteList(rid, isWhiteListMode, new BlackWhiteListMacListMapper(), new TActionSubscriber<Map<String, String>>(ACTION_CODE_GET_DATA_LIST, true, true)));
    }

    @Override
    public void getConnList() {
        // Loads the connection history; the success handler filters it against the map fetched
        // first.
        addSubscription(romApi.getConnHistoryWithoutTime(rid, null, new ConnDeviceMapper(), new TActionSubscriber<>(ACTION_CODE_GET_CONN_DEVICE_LIST, true, true)));
    }

    @Override
    public void filterAddMore4BlackWhiteList(){
        // The view gets null rather than an empty list when there is nothing to filter.
        if(connDeviceList == null || connDeviceList.size() == 0){
            view.notifyGettedConnList(null);
            return;
        }

        // Clearing the buffer drops the result of any earlier filter run.
        connDeviceListTemp.clear();

        for(ConnDevice temp : connDeviceList){
            if(temp == null){
                continue;
            }

            // White-list mode skips devices already in the list and wired devices.
            if(isWhiteListMode){
                if ((blackWhiteListMacMap != null && blackWhiteListMacMap.size() != 0 && blackWhiteListMacMap.get(temp.getMac()) != null)
                        || ConnDeviceModel.isConnModeWire(temp.getConnMode())
                        ) {
                    // 已在名单中或为有线设备，跳过
                }else{
                    connDeviceListTemp.add(temp);
                }
            }else{
                // Black-list mode also skips online devices accepted by
                // ConnDeviceModel.isApOrStarByConnType and the online device matched by
                // ConnDeviceModel.isSelfDevice; the same devices stay selectable while offline.
                if ((blackWhiteListMacMap != null && blackWhiteListMacMap.size() != 0 && blackWhiteListMacMap.get(temp.getMac()) != null)
                        || ConnDeviceModel.isConnModeWire(temp.getConnMode())
                        || ( temp.isOnline() && ConnDeviceModel.isApOrStarByConnType(temp.getConnType()) )
                        || ( temp.isOnline() && ConnDeviceModel.isSelfDevice(temp.getMac()) )
                        ) {
                    // 已在名单中、有线设备、在线的AP/星设备或本机，跳过
                }else{
                    connDeviceListTemp.add(temp);
                }
            }
        }

        // The view is not notified here; the caller decides when the filtered list is passed on.
        connDeviceList = connDeviceListTemp;
    }

    @Override
    public void syncConnDeviceIconName(String source){
        // The sync request uses the user token, not rid.
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.syncDeviceInfo(token, source, new SyncDeviceInfoMapperNew(), new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, true, false)));
    }

    @Override
    public void onRightBtnClick() {
        if(isWhiteListMode){
            // In NULL mode a click does nothing.
            switch (whiteListRightBtnMode){
                case WHITE_LIST_RIGHT_BTN_MODE_SELECT_ALL:
                    selectAllConnList();
                    break;
                case WHITE_LIST_RIGHT_BTN_MODE_CANCEL:
                    unSelectAllConnList();
                    break;
            }
        }else{
            addMore2BlackWhiteList();
        }
    }

    @Override
    public void unSelectAllConnList(){
        // Null entries are skipped, and the view is refreshed even when the list is null or empty.
        if(connDeviceList != null && connDeviceList.size() != 0){
            for(ConnDevice temp : connDeviceList){
                if(temp != null){
                    temp.setSelected(false);
                }
            }
        }
        if(view != null){
            view.notifyGettedConnList(connDeviceList);
        }
    }

    @Override
    public void selectAllConnList(){
        if(connDeviceList != null && connDeviceList.size() != 0){
            for(ConnDevice temp : connDeviceList){
                if(temp != null){
                    temp.setSelected(true);
                }
            }
        }
        if(view != null){
            view.notifyGettedConnList(connDeviceList);
        }
    }

    @Override
    public void addMore2BlackWhiteList(){
        // Nothing is sent when no device is selected.
        final List<String> macList = DeviceModel.getSelectDeviceMacList(connDeviceList);
        if(macList == null || macList.size() == 0){
            return;
        }

        // rid and isWhiteListMode decide which router and which list receive the MACs.
        addSubscription(romApi.addMacs2BlackWhiteList(rid, isWhiteListMode, macList, null, new ActionSubscriber(ACTION_CODE_ADD_MORE_2_BLACK_WHITE_LIST,true,true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if(view == null){
            return;
        }

        // Only a failed name and icon sync is handled; the view still gets the filtered list, as
        // it would on success.
        switch (actionCode) {
            case ACTION_CODE_SYNC_NAME_ICON:
                view.notifyGettedConnList(connDeviceList);
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // A response that arrives after the view is gone is dropped, which also ends the load
        // chain at that step.
        if(view == null){
            return;
        }

        switch (actionCode) {
            case ACTION_CODE_GET_DATA_LIST:
                // The cast matches the Map<String, String> type the data-list subscriber was
                // created with.
                blackWhiteListMacMap = (Map<String, String>)response;

                getConnList();
                break;
            case ACTION_CODE_GET_CONN_DEVICE_LIST:
                connDeviceList = (List<ConnDevice>) response;

                // An empty history sends null to the view and skips both filtering and sync.
                if(connDeviceList == null || connDeviceList.size() == 0){
                    view.notifyGettedConnList(null);
                    return;
                }

                filterAddMore4BlackWhiteList();

                // If filtering leaves nothing, the view gets an empty list rather than null; a
                // non-empty tag delays showing the list until the sync succeeds or fails.
                String needSyncTag = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(connDeviceList);
                if(TextUtils.isEmpty(needSyncTag)){
                    view.notifyGettedConnList(connDeviceList);
                }else{
                    syncConnDeviceIconName(needSyncTag);
                }
                break;

            case ACTION_CODE_ADD_MORE_2_BLACK_WHITE_LIST:
                // Reached only after addMore2BlackWhiteList has sent a non-empty MAC list.
                view.notifyAddMoreSuccess();
                break;

            case ACTION_CODE_SYNC_NAME_ICON:
                TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(connDeviceList);

                view.notifyGettedConnList(connDeviceList);
                break;
        }
    }
}
