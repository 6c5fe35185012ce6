/*
 * Connected-devices tab: a swipe-to-refresh list of the current router's connected devices, with a
 * header list of discovered devices and a guest Wi-Fi entry. initViewData builds the adapters and
 * header after views are bound, and initListener wires refresh, row and guest clicks. The first
 * visible run shows a loading view, asks the presenter for data and starts polling. The presenter
 * answers through notifyGettedConnDeviceList, showSetQuickConnDeviceList and the other callbacks,
 * which update the count text, both lists and the loading state. A row click is blocked in
 * repeater mode or while its device is binding or unbinding; otherwise it opens smart-home control
 * or the device detail page.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.mvp.view.adapter.DiscoverDeviceAdapter;
import com.cynoto.gee.mvp.view.adapter.TabConnAdapter;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.TabConnGuestItemView;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.widget.ComposeListView;

import java.util.List;

public class TabConnFragment extends BaseTabConnFragment implements DiscoverDeviceAdapter.Listener {


    /**
     * These three are filled by ButterKnife in initView and are null before it runs and after
     * unbind.
     */
    @Bind(R.id.tab_conn_guest_item)
    TabConnGuestItemView tabConnGuestItem;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_conn_device_list_view)
    ListView lvConnDeviceListView;


    /**
     * Creates the fragment without arguments.
     */
    public static TabConnFragment getCallingFragment() {
        return new TabConnFragment();
    }

    @Override
    protected void initInject() {
        // Sets presenter from a new component; BaseFragment binds this view to it right after.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        if (getArguments() == null) {

        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tab_conn;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // The spinner cycles through these four colours.
        refreshLayout.setColorSchemeResources(R.color.bg_nav_default, R.color.bg_nav_yellow, R.color.bg_default, R.color.text_color_pink);
        //设置headerview
        View headerView = View.inflate(getActivity(), R.layout.layout_discover_device, null);
        ComposeListView headerListView = (ComposeListView) headerView.findViewById(R.id.lv_discover_device);
        discoverAdapter = new DiscoverDeviceAdapter(getActivity(), this);
        headerListView.setAdapter(discoverAdapter);
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item ends the click with no action.
                ConnDevice connDevice = discoverAdapter.getItem(position);
                if (connDevice == null) {
                    return;
                }
                //主动绑定wifi
                if (ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), connDevice.getMac(), connDevice.getConnType(), connDevice.isAllowBind())) {
                    showErrorMsg(R.string.conn_star_binding_posfix);
                    return;
                }
            }
        });
        // Added before setAdapter, because below API 19 ListView rejects header views added after
        // an adapter is set.
        lvConnDeviceListView.addHeaderView(headerView);

        adapter = new TabConnAdapter(getActivity());
        lvConnDeviceListView.setAdapter(adapter);
    }

    @Override
    protected void initPresetData() {
        super.initPresetData();
        // The loading view goes up before the request so that the reply's hide or no-connection
        // view replaces it.
        showConnActiveLoadingView();
        presenter.getConnData();
        // initPresetData runs only once, on the first visible run, so polling is started only once
        // here.
        presenter.startPolling();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Pull-to-refresh asks again for both the device list and the guest Wi-Fi state.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新时调用的方法
                presenter.getConnData();
                // The refresh spinner is cleared once the device list arrives.
                presenter.checkGuestWifiStatus();
            }
        });

        lvConnDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the parent's adapter, which includes the header, so positions
                // match. Example: position 0 is the header, added with null data, so the item is
                // null and the click is dropped.
                final ConnDevice connDevice = (ConnDevice) parent.getAdapter().getItem(position);
                // In repeater mode row clicks do nothing.
                if (connDevice == null || RouterManager.isRpt()) {
                    return;
                }
                //主动绑定wifi
                if (ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), connDevice.getMac(), connDevice.getConnType(), connDevice.isAllowBind())) {
                    showErrorMsg(String.format(getString(R.string.conn_ap_binding_posfix), connDevice.getName()));
                    return;
                }
                //主动解绑wifi
                if (ClientCache.isApOrStarUnbinding(connDevice.getMac(), connDevice.getConnType(), connDevice.isAllowBind())) {
                    showErrorMsg(String.format(getString(R.string.conn_ap_unbinding_posfix), connDevice.getName()));
                    return;
                }

                // Marks the device as seen today and sets its connect date to today's yyyyMMdd
                // text on the list item itself, before either page opens.
                connDevice.setIsBelongToday(true).setConnDate(DateUtil.getToday_yyyyMMdd());

                //需要智能设备控制的
                if (connDevice.isOnline() && DeviceModel.isIotByConnType(connDevice.getConnType())
                        && !"iermu".equals(connDevice.getVendor())
                        && SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(connDevice.getModel()) != null) {
                    // Chosen only for devices that are online, of an IoT connection type, not of
                    // vendor "iermu", and whose model has a known smart-home device; all others go
                    // to the detail page.
                    jump2SmartIotPage(connDevice);
                } else {
                    //连接设备详情
                    Navigator.jump2ConnDeviceDetail(getActivity(), null, RouterManager.getCurrentRouterId(), RouterManager.getCurrentRouterMac(), connDevice, presenter.getConnDeviceApStarList());
                }
            }
        });

        tabConnGuestItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jump2TabConnGuestConn(getActivity(), null);
            }
        });
    }

    @Override
    public void notifyGettedConnDeviceList(List<ConnDevice> dataList) {
        //在线设备数/总数
        int[] deviceCountArray = ConnDeviceModel.getOnlineDeviceCountAndTotalArray(dataList);
        // The array is [online, total]. The span colours the text from just after "备" up to "/".
        // Example: a text ending "备3/10" colours "3".
        if (deviceCountArray != null && deviceCountArray.length == 2) {
            int colorBlue = getResources().getColor(R.color.text_color_0097e7);
            String text = String.format(getString(R.string.conn_device_master_count_prefix), deviceCountArray[0], deviceCountArray[1]);
            SpannableString sp = new SpannableString(text);
            sp.setSpan(new ForegroundColorSpan(colorBlue), text.indexOf("备") + 1, text.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabConnTopView.setConnDeviceCount(sp);
        }
        // Null or empty list: the rows are cleared. If guest Wi-Fi is running, the active view is
        // hidden, which also stops the spinner; otherwise the no-connection view is shown and the
        // spinner is stopped here.
        if (dataList == null || dataList.size() == 0) {
            //无设备
            adapter.replaceAll(null);
            if (presenter.isGuestWifiRunning()) {
                hideConnActiveView();
            } else {
                showConnActiveNoConnView();
                refreshLayout.setRefreshing(false);
            }
        } else {
            // The repeater flag is set before the rows are replaced so they render with it.
            adapter.setRpt(presenter.isRpt());
            adapter.replaceAll(dataList);
            hideConnActiveView();
        }
    }

    /**
     * Builds the same coloured count text as notifyGettedConnDeviceList from the given numbers.
     */
    private void setConnDeviceCount(int online, int sumup) {
        int colorBlue = getResources().getColor(R.color.text_color_0097e7);
        String text = String.format(getString(R.string.conn_device_master_count_prefix), online, sumup);
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(colorBlue), text.indexOf("备") + 1, text.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tabConnTopView.setConnDeviceCount(sp);
    }

    @Override
    public void hideConnActiveView() {
        super.hideConnActiveView();
        // Posted to the view's queue, so the spinner is stopped on the UI thread after pending
        // work.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showSetQuickConnDeviceList(List<ConnDevice> dataList) {
        // Replaces the contents of the header's discovered-device list.
        discoverAdapter.replaceAll(dataList);
    }

    @Override
    public void notifyBindDiscoverDeviceStarting() {
        // Redraws the discovered rows so they show their current binding state without new data.
        discoverAdapter.notifyDataSetChanged();
    }

    @Override
    public void jump2SmartIotPage(ConnDevice connDevice) {
        //usbCamera
        if (ConnDeviceModel.isUsbCameraByVendor(connDevice.getVendor()) && Build.VERSION.SDK_INT < 19) {
            SmartHomeDevice smartDevice = SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(connDevice.getModel());
            // Puts this device's id and name on the object returned by the manager before passing
            // it on.
            smartDevice.setDeviceId(connDevice.getId()).setName(connDevice.getName());
            Navigator.jump2UsbCameraPage(getActivity(), null, smartDevice);
        } else {
            WebLoader.loadSmartHomeDeviceControl(getActivity(), RouterManager.getCurrentRouterId(), connDevice, true);
        }
    }

    @Override
    public void showGuestWifiConnItem(boolean isShow) {
        // GONE also removes the entry's space from the layout.
        tabConnGuestItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickBindDevice2CurrentRouter(String discoverMac) {
        // Passes the MAC of the discovered device to bind to the presenter.
        presenter.bindDevice2CurrentRouter(discoverMac);
    }

    @Override
    public void clearDeviceList() {
        // Resets the count text to 0/0 and empties the device rows.
        setConnDeviceCount(0, 0);
        adapter.clear();
    }
}
