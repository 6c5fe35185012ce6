/*
 * Drives one router's black- or white-list screen. It loads the list's devices through RomApi and,
 * when some need it, syncs their names and icons through StApi before showing them. It also
 * deletes the selected entries and shows or hides a bottom delete bar as the selection changes.
 * initData must run after injection and before any request, because it fixes rid and the list mode
 * and reads strings from context. Each request carries an action code, and onActionSuccess or
 * onActionError starts the next step: load, then optional sync, then show; or delete, then reload.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.BlackWhiteListMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.BlackWhiteListFragContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@PerFragment
public class BlackWhiteListFragPresenter extends BasePresenter<BlackWhiteListFragContract.View> implements BlackWhiteListFragContract.Presenter {

    /**
     * Last list from a successful load. It is null until then, and checkBottomViewState and
     * delMacsFromDataList read their selection from it.
     */
    private List<ConnDevice> dataList;
    private String rid;
    private boolean isWhiteListMode;

    /**
     * Mirrors whether the bottom delete bar is shown, so show and hide are only sent to the view
     * when the state actually changes.
     */
    private boolean isBottomDelViewShowing = false;
    private String[] addMore2WhiteListSelectArray;

    private final int ACTION_CODE_GET_DATA_LIST = 1;
    private final int ACTION_CODE_SYNC_NAME_ICON = 2;
    private final int ACTION_CODE_DEL_MACS_FROM_DATA_LIST = 3;

    @Inject
    BlackWhiteListFragPresenter() {
    }

    @Override
    public void initData(String rid, boolean isWhiteListMode) {
        // A null or empty rid falls back to the current router id.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.isWhiteListMode = isWhiteListMode;
        initAddMore2WhiteListSelectArray();
    }

    @Override
    public void initAddMore2WhiteListSelectArray() {
        // Index 0 is the add-from-connection-list entry and index 1 the edit-by-hand entry, and
        // the dialog receives them in that order.
        addMore2WhiteListSelectArray = new String[] {
                context.getString(R.string.black_white_list_add_more_by_conn_list),
                context.getString(R.string.black_white_list_add_more_by_edit_self)};
    }

    @Override
    public void checkBottomViewState() {
        if (view == null) {
            return;
        }
        List<String> selectMacList = DeviceModel.getSelectDeviceMacList(dataList);
        // Example: selecting two devices shows the bar once, a third selection sends nothing, and
        // clearing every selection hides it once.
        if (selectMacList != null && selectMacList.size() != 0) {
            if (!isBottomDelViewShowing) {
                view.showBottomDelView();
                isBottomDelViewShowing = true;
            }
        } else {
            if (isBottomDelViewShowing) {
                view.hideBottomDelView();
                isBottomDelViewShowing = false;
            }
        }
    }

    @Override
    public void getDataList() {
        addSubscription(romApi.getBlackWhiteList(rid, isWhiteListMode, new BlackWhiteListMapper(),
                new TActionSubscriber<List<ConnDevice>>(ACTION_CODE_GET_DATA_LIST, true, true)));
    }

    @Override
    public void syncConnDeviceIconName(String tags) {
        // The sync request is sent with the current user's token, so a user must be signed in when
        // it runs.
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.syncDeviceInfo(token, tags, new SyncDeviceInfoMapperNew(),
                new TActionSubscriber<Boolean>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
    }

    @Override
    public void delMacsFromDataList() {
        List<String> macList = DeviceModel.getSelectDeviceMacList(dataList);
        // With nothing selected, no delete request is sent.
        if (macList == null || macList.size() == 0) {
            return;
        }
        addSubscription(romApi.delMacsFromBlackWhiteList(rid, isWhiteListMode, macList, null,
                new ActionSubscriber(ACTION_CODE_DEL_MACS_FROM_DATA_LIST, true, true)));
    }

    @Override
    public void buildAddMore2WhiteListSelectDialogData() {
        if (view == null) {
            return;
        }
        view.showAddMore2WhiteListSelectDialog(addMore2WhiteListSelectArray);
    }



    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_SYNC_NAME_ICON:
                // A failed name/icon sync still delivers the list to the view, so the screen is
                // not left empty when StApi fails.
                view.notifyGettedDataList(dataList);
                break;
            default:
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_GET_DATA_LIST:
                // The list is stored before the view is told. When the view is null, the early
                // return above drops the result and dataList keeps its old value.
                dataList = (List<ConnDevice>) response;
                String tags = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(dataList);
                // An empty tag string means nothing needs syncing, so the list is shown at once
                // and no StApi request is made.
                if (TextUtils.isEmpty(tags)) {
                    view.notifyGettedDataList(dataList);
                    return;
                }
                syncConnDeviceIconName(tags);
                break;
            case ACTION_CODE_SYNC_NAME_ICON:
                TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(dataList);
                view.notifyGettedDataList(dataList);
                break;
            case ACTION_CODE_DEL_MACS_FROM_DATA_LIST:
                // The bar is hidden and the flag cleared together so that later
                // checkBottomViewState calls match the screen. The list is then reloaded from the
                // router rather than edited locally.
                view.notifyDelMacsFromListSuccess();
                view.hideBottomDelView();
                isBottomDelViewShowing = false;
                getDataList();
                break;
            default:
                break;
        }
    }

}
