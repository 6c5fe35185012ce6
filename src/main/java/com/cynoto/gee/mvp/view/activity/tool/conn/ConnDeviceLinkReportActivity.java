/*
 * Shows one connected device's report for a chosen day: a traffic chart, total up and down
 * traffic, online time, and the list of its online periods. The intent carries a router id and a
 * serialized ConnDevice, and initIntentData passes the rid and the device MAC to the presenter.
 * Start-up and every date picked in the header both run the same three presenter requests for a
 * yyyyMMdd date. The presenter answers through the notify and refresh methods, which fill the
 * header view and the adapter. The header view is released in onDestroy.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.gee.mvp.contract.ConnDeviceLinkReportContract;
import com.cynoto.gee.mvp.presenter.ConnDeviceLinkReportPresenter;
import com.cynoto.gee.mvp.view.adapter.ConnTimeDurationAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ConnTrafficHistoryHeaderView;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.uitl.DateUtil;

import java.util.List;

/**
 * 设备上网时长统计界面
 */
public class ConnDeviceLinkReportActivity extends BaseActivity<ConnDeviceLinkReportPresenter> implements ConnDeviceLinkReportContract.View, ConnTrafficHistoryHeaderView.HeaderListener {

    /**
     * Extra key for the router id. It is read with getStringExtra, so a missing extra gives null.
     */
    public static final String PARAM_RID = "PARAM_RID";

    /**
     * Extra key for the device. It is stored as a Serializable and cast back to ConnDevice on
     * read.
     */
    public static final String PARAM_CONN_DEVICE = "PARAM_CONN_DEVICE";

    private ConnTrafficHistoryHeaderView mHeaderView;

    private ListView mListView;

    private ConnDevice device;

    private ConnTimeDurationAdapter adapter;

    private String rid;

    /**
     * rid may be null or empty; the presenter then falls back to the current router id.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, ConnDevice device) {
        Intent intent = new Intent(context, ConnDeviceLinkReportActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_CONN_DEVICE, device);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (null != getIntent()) {
            rid = getIntent().getStringExtra(PARAM_RID);
            // The presenter is used here, so injection must already have happened before intent
            // data is read.
            device = (ConnDevice) getIntent().getSerializableExtra(PARAM_CONN_DEVICE);
            // Without a device extra, the presenter never receives the rid and MAC.
            if (null != device) {
                presenter.initData(rid, device.getMac());
            }
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_conn_device_link_report;
    }

    @Override
    protected void initViewData() {
        // Without a device extra, the title is not set.
        if (null != device) {
            setTitle(device.getName());
        }

        mHeaderView = (ConnTrafficHistoryHeaderView) findViewById(R.id.header_view);
        // This activity is passed as the header's listener, so dates picked in the header arrive
        // at onDateIndexChange.
        mHeaderView.init(null, this, false);
        // Gives the header a null index list before the presenter's real list comes back.
        notifyGettedConnHistoryIndex(null);

        mListView = (ListView) findViewById(R.id.list_view);
        adapter = new ConnTimeDurationAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    /**
     * The index request and today's data load both start here. Today goes through
     * onDateIndexChange, the same path as a user's date pick.
     */
    @Override
    protected void initPresetData() {
        //观察日期索引
        presenter.getConnHistoryIndex();

        //查询当天的数据
        onDateIndexChange(DateUtil.getToday_yyyyMMdd());
    }

    @Override
    public void notifyGettedConnHistoryIndex(List<String> dateIndexs) {
        mHeaderView.notifyGettedConnHistoryIndex(dateIndexs);
    }

    @Override
    public void notifyGettedTrafficHistory(ConnTrafficHistory history) {
        // A null history, a null array and a zero-length array all reach the chart as null, so the
        // header handles a single empty case.
        if (null != history && null != history.getTrafficArray() && history.getTrafficArray().length != 0) {
            mHeaderView.refreshCharViewData(history.getTrafficArray());
        } else {
            mHeaderView.refreshCharViewData(null);
        }

        // The date prefix is set again after every traffic result, whatever the chart received.
        mHeaderView.setTopDatePrefix();
    }

    @Override
    public void notifyGettedTimeDuration(ConnDeviceTimeDuration timeDuration) {
        // A null duration leaves the shown online time and the period list unchanged.
        if (null != timeDuration) {
            // The online length is worked out from the presenter's current date index and the
            // period list, and the cast to int drops any fraction.
            int time = (int) MyDateUtil.getDeviceOnlineTimeLengthFromTimeDuration(this, presenter.getCurrentDateIndexValue(), timeDuration.getTimeDurationList());
            mHeaderView.setDeviceTotalOnlineTime(time);
            // The date is set before replaceAll, so the adapter already holds it when the new list
            // goes in.
            adapter.setConnDate(presenter.getCurrentDateIndexValue());
            adapter.replaceAll(timeDuration.getTimeDurationList());
        }
    }

    @Override
    public void refreshDeviceTotalUpDownTrafficDesc(String upTotalDesc, String downTotalDesc) {
        // An empty value keeps the previously shown traffic text.
        if (!TextUtils.isEmpty(upTotalDesc) && !TextUtils.isEmpty(downTotalDesc)) {
            // The format string gets two values, upload total first and download total second.
            mHeaderView.setDeviceTotalTrafficDown(String.format(getString(R.string.conn_total_up_down_traffic_prefix), upTotalDesc, downTotalDesc));
        }
    }

    /**
     * 日期索引改变回调方法
     */
    @Override
    public void onDateIndexChange(String dateIndex) {
        //根据日期索引加载设备指定的上下流量数据
        presenter.getConnTrafficHistory(dateIndex);

        //根据日期索引加载设备的上下线数据
        presenter.getConnDeviceTimeDuration(dateIndex);

        //根据日期索引加载当前设备的流量使用情况
        presenter.getDeviceTotalTraffic(dateIndex);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViewData has set the header.
        super.onDestroy();
        if (mHeaderView != null) {
            mHeaderView.onPageDestroy();
        }
    }
}
