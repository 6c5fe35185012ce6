/*
 * Loads a router's connection history for a screen: the list of date indexes, the traffic for one
 * date and the connected devices for one date, each fetched through romApi and passed to the view
 * by its own inner subscriber. initData must run first, because every request sends the stored
 * rid. Devices take two steps: the list is sorted and, if some entries still need name or icon
 * data, a stApi sync runs, after which onActionSuccess or onActionError hands the same stored list
 * to the view. currentDateIndexValue and connDeviceList are shared by the request methods and
 * these callbacks.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnHistoryIndexMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTrafficHistoryMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ConnHistoryContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class ConnHistoryPresenter extends BasePresenter<ConnHistoryContract.View> implements ConnHistoryContract.Presenter {
    /**
     * Action code given to the sync subscriber and matched in both action callbacks; a final int
     * with a constant initializer is valid as a case label.
     */
    private final int ACTION_CODE_SYNC_NAME_ICON = 1;
    private String rid;
    /**
     * Set by the request methods before each call and read when replies arrive, so callbacks
     * report the date requested most recently.
     */
    private String currentDateIndexValue;
    /**
     * Holds the last device list received, sorted in place; the sync callbacks deliver this same
     * list again.
     */
    private List<ConnDevice> connDeviceList;

    @Inject
    ConnHistoryPresenter() {
        // Registers the list-changed action that onReceiveEvent matches on.
        this.putEvent2Hub("action_router_conn_history_list_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        // Null intents are ignored, and so is any action other than the registered one.
        if (intent != null) {
            String action = intent.getAction();
            if ("action_router_conn_history_list_changed".equals(action)) {
                this.notifyRefreshConnDeviceList();
            }
        }
    }

    @Override
    public void initData(String rid) {

        // A null or empty argument falls back to the current router id, so a caller may pass "" to
        // mean the current router.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    @Override
    public List<ConnDevice> getConnDeviceList() {
        return connDeviceList;
    }

    @Override
    public String getCurrentDateIndexValue() {
        return currentDateIndexValue;
    }

    @Override
    public void getConnHistoryIndex() {
        // The reply arrives in ConnHistoryIndexSubscriber.onNext, which filters it before the view
        // sees it.
        addSubscription(romApi.getConnHistoryIndex(rid, new ConnHistoryIndexMapper(), new ConnHistoryIndexSubscriber()));
    }

    @Override
    public void getConnTrafficHistory(String date) {
        // Stored before the request so the traffic reply can be paired with this date.
        currentDateIndexValue = date;
        addSubscription(romApi.getConnTrafficHistory(rid, date, new ConnTrafficHistoryMapper(), new ConnTrafficHistorySubscriber()));
    }

    @Override
    public void getConnDeviceList(String date) {
        currentDateIndexValue = date;
        addSubscription(romApi.getConnHistory(rid, date, new ConnDeviceMapper(), new ConnDeviceSubscriber()));
    }

    @Override
    public void notifyRefreshConnDeviceList() {
    }

    @Override
    public void syncConnDeviceIconName(String sources) {
        String token = UserManager.getCurrentUserToken();
        // The action code given here is the one the onActionSuccess and onActionError switches
        // match on.
        addSubscription(stApi.syncDeviceInfo(token, sources, new SyncDeviceInfoMapperNew(), this.new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON,false,false)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        // A failed sync still delivers the stored, sorted list for the current date.
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_SYNC_NAME_ICON:
                    view.notifyGettedDeviceList(currentDateIndexValue, connDeviceList);
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_SYNC_NAME_ICON:
                    // The returned string is not used here; the call runs on the stored list
                    // before that list goes to the view.
                    TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(connDeviceList);
                    view.notifyGettedDeviceList(currentDateIndexValue, connDeviceList);
                    break;
            }
        }
    }

    private class ConnHistoryIndexSubscriber extends BaseSubscriber<List<String>> {

        ConnHistoryIndexSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<String> data) {
            // A list is always sent, so a null or empty reply gives the view an empty list rather
            // than null.
            List<String> dateIndexs = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (String item : data) {
                    // keep only date indexes (yyyyMMdd) after 2000-01-01
                    if (Integer.parseInt(item) > 20000101) {
                        dateIndexs.add(item);
                    }
                }
            }
            if (view != null) {
                view.notifyGettedConnHistoryIndex(dateIndexs);
            }
        }
    }

    private class ConnTrafficHistorySubscriber extends BaseSubscriber<ConnTrafficHistory> {

        ConnTrafficHistorySubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(ConnTrafficHistory data) {
            if (view != null) {
                view.notifyGettedTrafficHistory(data);
            }
        }
    }

    private class ConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        ConnDeviceSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<ConnDevice> data) {
            if (view != null) {
                // The list is stored only while a view is attached; with no view the reply is
                // dropped and the earlier list stays.
                connDeviceList = data;
                if (connDeviceList == null || connDeviceList.size() == 0) {
                    // Null and empty replies both reach the view as null, never as an empty list.
                    view.notifyGettedDeviceList(currentDateIndexValue, null);
                } else {

                    // Sorts in place; connDeviceList and data are the same list, so both
                    // references see the new order.
                    Collections.sort(connDeviceList, new SortUtil.SortByConnDevice());

                    String sources = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(data);
                    // TextUtils.isEmpty is also true for null, so with no sources the list is
                    // shown at once; otherwise showing it waits for the sync callbacks.
                    if (TextUtils.isEmpty(sources)) {
                        view.notifyGettedDeviceList(currentDateIndexValue, data);
                    } else {
                        syncConnDeviceIconName(sources);
                    }
                }
            }
        }
    }
}
