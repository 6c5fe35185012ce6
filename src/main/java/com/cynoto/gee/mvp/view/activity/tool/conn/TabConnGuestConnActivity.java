/*
 * Shows the devices connected through the current router's guest network, with a two-number count
 * header, pull-to-refresh and polling started through the presenter. initPresetData shows the
 * spinner, loads the list once and starts polling. Every result arrives in
 * notifyGettedConnDeviceList, which redraws the header and the list and then hides the spinner.
 * Tapping a device opens its detail screen unless RouterManager.isRpt() is true or the device is
 * still binding or unbinding; in those two cases an error message names the device.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.contract.TabConnGuestConnContract;
import com.cynoto.gee.mvp.presenter.TabConnGuestConnPresenter;
import com.cynoto.gee.mvp.view.adapter.TabConnAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.util.RefreshLayoutUtil;
import com.cynoto.support.uitl.DateUtil;

import java.util.List;

public class TabConnGuestConnActivity extends BaseActivity<TabConnGuestConnPresenter> implements
        TabConnGuestConnContract.View {

    @Bind(R.id.tv_tab_conn_top_device_count) TextView tvTabConnTopDeviceCount;
    @Bind(R.id.srl_refresh_layout) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_conn_device_list_view) ListView lvConnDeviceListView;

    /**
     * Created in initViewData and used by the item listener and by notifyGettedConnDeviceList, so
     * initViewData has to run before any data arrives.
     */
    protected TabConnAdapter adapter;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, TabConnGuestConnActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override protected void initIntentData() {

    }

    @Override protected int loadViewLayout() {
        return R.layout.activity_tab_conn_guest_conn;
    }

    @Override protected void initViewData() {
        setTitle(R.string.main_guest_conn_title);

        RefreshLayoutUtil.setColorScheme(refreshLayout);

        adapter = new TabConnAdapter(this);
        lvConnDeviceListView.setAdapter(adapter);
    }

    @Override protected void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A swipe triggers a single reload; the spinner the layout shows for it is cleared
                // when notifyGettedConnDeviceList runs.
                presenter.getConnData();
            }
        });
        lvConnDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item, or a router for which isRpt() is true, ends the tap silently.
                ConnDevice connDevice = (ConnDevice) parent.getAdapter().getItem(position);
                if (connDevice == null || RouterManager.isRpt()) {
                    return;
                }

                // Binding is checked before unbinding, so a device that matches both gets the
                // binding message. Only the binding check uses the router id.
                if (ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), connDevice.getMac(), connDevice.getConnType(), connDevice.isAllowBind())) {
                    showErrorMsg(String.format(getString(R.string.conn_ap_binding_posfix), connDevice.getName()));// 正在绑定中
                    return;
                } else if (ClientCache.isApOrStarUnbinding(connDevice.getMac(), connDevice.getConnType(), connDevice.isAllowBind())) {
                    showErrorMsg(String.format(getString(R.string.conn_ap_unbinding_posfix), connDevice.getName()));// 正在解绑中
                    return;
                } else {
                    // Before it goes to the detail screen, the device is marked as belonging to
                    // today and given today's date in yyyyMMdd form.
                    connDevice.setIsBelongToday(true).setConnDate(DateUtil.getToday_yyyyMMdd());
                    Navigator.jump2ConnDeviceDetail(TabConnGuestConnActivity.this, null, RouterManager.getCurrentRouterId(),
                            RouterManager.getCurrentRouterMac(), connDevice, null);
                }
            }
        });
    }

    @Override protected void initPresetData() {
        showRefreshLoading();
        presenter.getConnData();
        presenter.startPolling();
    }

    @Override public void notifyGettedConnDeviceList(List<ConnDevice> dataList) {
        // The header changes only when the array has exactly two entries; index 0 and index 1 fill
        // the format's two placeholders in that order. Otherwise the previous header text stays.
        int[] countArray = ConnDeviceModel.getOnlineDeviceCountAndTotalArray(dataList);
        if (countArray != null && countArray.length == 2) {
            int color = getResources().getColor(R.color.text_color_0097e7);
            String text = String.format(getString(R.string.conn_device_guest_count_prefix), countArray[0], countArray[1]);
            SpannableString mSpannableStr = new SpannableString(text);
            // Colors the characters from just after the first '备' up to, but not including, the
            // first '/'. For example, in text ending in '备 3/10' the span covers ' 3'.
            mSpannableStr.setSpan(new ForegroundColorSpan(color), text.indexOf("备") + 1, text.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTabConnTopDeviceCount.setText(mSpannableStr);
        }

        // A null or empty list clears the adapter by replacing its data with null. Only a
        // non-empty list calls setRpt(false) before the data is replaced.
        if (dataList == null || dataList.size() == 0) {
            adapter.replaceAll(null);
        } else {
            adapter.setRpt(false);
            adapter.replaceAll(dataList);
        }

        // Runs for every result, so both the first load and each swipe or poll end the spinner
        // here.
        hideRefreshLoading();
    }

    @Override public void showRefreshLoading() {
        // Posted to the view's message queue, so the change runs on the UI thread after pending
        // layout work, whichever thread calls this method.
        refreshLayout.post(new Runnable() {
            @Override public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override public void hideRefreshLoading() {
        refreshLayout.post(new Runnable() {
            @Override public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

}
