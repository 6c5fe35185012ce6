/*
 * Shows the router's traffic curve for a day and the devices connected that day, together with an
 * online-device count. The rid from the intent goes to the presenter, and it is null when the
 * extra or the intent is missing. Start-up loads today's traffic, the date index and today's
 * device list. Picking a date reloads only the traffic and the device list. Tapping a device opens
 * its detail page, unless its connection mode or vendor is one that gets an error message instead.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.contract.ConnHistoryContract;
import com.cynoto.gee.mvp.presenter.ConnHistoryPresenter;
import com.cynoto.gee.mvp.view.adapter.ConnHistoryDeviceAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ConnTrafficHistoryHeaderView;
import com.cynoto.support.uitl.DateUtil;

import java.util.List;

/**
 * 连接历史 - 路由器按天的流量曲线和当天连接过的设备
 */
public class ConnHistoryActivity extends BaseActivity<ConnHistoryPresenter> implements ConnHistoryContract.View, ConnTrafficHistoryHeaderView.HeaderListener, AdapterView.OnItemClickListener {

    /**
     * The key is private, so callers build this intent only through getCallingIntent.
     */
    private static final String PARAM_RID = "PARAM_RID";

    private ConnTrafficHistoryHeaderView mHeaderView;
    private ListView mListView;

    private ConnHistoryDeviceAdapter adapter;

    private String rid;

    /**
     * rid may be null or empty; the presenter then uses the current router id.
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, ConnHistoryActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            rid = getIntent().getStringExtra(PARAM_RID);
        }
        // This runs even when there is no intent, in which case the presenter gets a null rid.
        presenter.initData(rid);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_conn_history;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.sys_tool_history_traffic);

        //上部分流量折线图和日期显示
        mHeaderView = (ConnTrafficHistoryHeaderView) findViewById(R.id.header_view);
        mHeaderView.init(null, this, true);

        this.notifyGettedConnHistoryIndex(null); //将日历显示成今天的数据

        //下方连接历史
        mListView = (ListView) findViewById(R.id.list_view);
        adapter = new ConnHistoryDeviceAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresetData() {
        // Today's yyyyMMdd string is used for both the traffic and the device list, the same pair
        // that onDateIndexChange reloads for other days.
        presenter.getConnTrafficHistory(DateUtil.getToday_yyyyMMdd());
        presenter.getConnHistoryIndex();
        presenter.getConnDeviceList(DateUtil.getToday_yyyyMMdd());
    }

    @Override
    public void notifyGettedConnHistoryIndex(List<String> dateIndexs) {
        mHeaderView.notifyGettedConnHistoryIndex(dateIndexs);
    }

    @Override
    public void notifyGettedTrafficHistory(ConnTrafficHistory history) {
        if (null != history && null != history.getTrafficArray() && history.getTrafficArray().length != 0) {
            mHeaderView.refreshCharViewData(history.getTrafficArray());
        } else {
            mHeaderView.refreshCharViewData(null);
        }

        //设置初始顶部的"今天"、“昨天”
        mHeaderView.setTopDatePrefix();
    }

    @Override
    public void notifyGettedDeviceList(String currentDateIndex, List<ConnDevice> dataList) {
        // The date index is set before replaceAll, so the adapter has it when the new rows go in.
        adapter.setCurrentDateIndex(currentDateIndex);
        adapter.replaceAll(dataList);

        // The online count and total are computed from the same list the adapter just received.
        mHeaderView.setOnlineDeviceCountAndTotal(ConnDeviceModel.getOnlineDeviceCountAndTotal(dataList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initViewData has created the header.
        if (mHeaderView != null) {
            mHeaderView.onPageDestroy();
        }
    }

    /**
     * Unlike start-up, a date change does not request the date index again.
     */
    @Override
    public void onDateIndexChange(String newDateIndex) {
        presenter.getConnTrafficHistory(newDateIndex);
        presenter.getConnDeviceList(newDateIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem can return null, and a null result does nothing.
        ConnDevice device = adapter.getItem(position);
        if (null != device) {
            //USB(优联)连接不支持查看连接详情.
            if (ConnDeviceModel.isUsbConnByConnMode(device.getConnMode())) {
                showErrorMsg(R.string.conn_not_support_usb_detail_tip);

            //富联上面的连接,不支持查看详情.
            } else if (ConnDeviceModel.isEnzd(device.getVendor())) {
                showErrorMsg(R.string.conn_not_support_enzd_detail_tip);

            } else {
                // Both values come from the presenter's current date index. For example, while
                // yesterday is selected, checkIsToday gives false and the connection date is
                // yesterday's string, so the detail page treats the device as history.
                device.setIsBelongToday(DateUtil.checkIsToday(presenter.getCurrentDateIndexValue()))  //支持历史.
                      .setConnDate(presenter.getCurrentDateIndexValue());       //设置连接的日期.

                // The AP/Star list is built from the presenter's whole device list, not only the
                // tapped device.
                Navigator.jump2ConnDeviceDetail(this, null, rid, RouterManager.getCurrentRouterMac(), device,
                        DeviceModel.getConnDeviceApStarList(presenter.getConnDeviceList()));
            }
        }
    }
}
