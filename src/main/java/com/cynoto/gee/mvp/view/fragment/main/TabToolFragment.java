/*
 * Shows a tools tab with two four-column grids, quick tools and system tools, filled and refreshed
 * by a TabToolPresenter. Setup is split across the BaseFragment hooks overridden here.
 * initPresetData asks the presenter for data, and the presenter answers through the
 * TabToolContract.View callbacks. Those callbacks replace adapter contents and cache the WiFi and
 * LED state. A tapped quick tool either acts at once through the presenter or opens a confirmation
 * dialog, whose confirm button returns through onPositiveButtonClicked keyed by a request code.
 * When RouterManager.isRpt() is true, the quick-tool section is hidden and its data is not
 * requested.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.mvp.contract.TabToolContract;
import com.cynoto.gee.mvp.presenter.TabToolPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.adapter.QuickPluginsAdapter;
import com.cynoto.gee.mvp.view.adapter.SystemToolAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;
import com.cynoto.gee.util.RouterToolType;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.widget.recycler.FullyGridLayoutManager;

import java.util.List;

/**
 * 工具箱
 */
@Deprecated
public class TabToolFragment extends BaseFragment<TabToolPresenter> implements TabToolContract.View, IPositiveButtonDialogListener {

    @Bind(R.id.nav)
    CommonTitleBar mTitle;
    @Bind(R.id.rv_tab_tool_frag_quicktools)
    RecyclerView mQuickToolsView;
    @Bind(R.id.rv_tab_tool_frag_systools)
    RecyclerView mSysToolsView;
    @Bind(R.id.rl_tab_tool_frag_systoolcontrainer)
    RelativeLayout systoolcontrainer;
    @Bind(R.id.tll_tab_tool_frag_quicktool_contrainer)
    LinearLayout quicktoolContrainer;
    @Bind(R.id.tv_tab_tool_grag_quicktool_edit)
    TextView mAddAndEdit;


    private SystemToolAdapter rtAdapter;
    private QuickPluginsAdapter qpAdapter;
    /**
     * Set in refreshWiFiInfo: true if any entry in wiFiInfos is not disabled. It decides whether a
     * tap on the WiFi quick tool asks to close it or opens it directly.
     */
    private boolean isWiFiOpened;
    /**
     * Taken from the last router status and passed unchanged to presenter.setLedStatus when the
     * LED quick tool is tapped.
     */
    private boolean isLEDOpened;
    /**
     * The list from the latest refreshWiFiInfo, passed to openWifi and closeWifi. It stays null
     * until the presenter first reports WiFi info.
     */
    private List<WifiInfo> wiFiInfos;

    //DIALOG REQUEST CODE
    private final int DIALOG_REQUEST_CODE_ROM_REBOOT = 1;
    /**
     * Each dialog passes its code as the target request code, and onPositiveButtonClicked switches
     * on that code, so the four values must stay distinct.
     */
    private final int DIALOG_REQUEST_CODE_RESET_PART = 2;
    private final int DIALOG_REQUEST_CODE_RESET = 3;
    private final int DIALOG_REQUEST_CLOSE_WIFI = 4;


    /**
     * Returns a new instance with no arguments, so initArgumentsData returns at once.
     */
    public static TabToolFragment getCallingFragment() {
        return new TabToolFragment();
    }


    @Override
    protected void initInject() {
        // Fills the presenter field (see TabToolFragment_MembersInjector). Every presenter call in
        // this class depends on it.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        if (getArguments() == null) {
            return;
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tab_tool;
    }

    @Override
    protected void initViewData() {
        mTitle.setTitle(R.string.main_footer_item_name_tool);
        mTitle.setLeftBackBtnGone();
        // Four spans per row: ten quick tools lay out as rows of 4, 4 and 2.
        GridLayoutManager quickToolsLayoutManager = new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        GridLayoutManager sysToolsLayoutManager = new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        mQuickToolsView.setLayoutManager(quickToolsLayoutManager);
        mSysToolsView.setLayoutManager(sysToolsLayoutManager);
        // Both adapters are created here, and initListener attaches click listeners to them, so
        // this method has to have run first.
        rtAdapter = new SystemToolAdapter(getActivity(), R.layout.item_toolbox_plugin);
        qpAdapter = new QuickPluginsAdapter(getActivity(), R.layout.item_router_tool_fragment_quicktool);
        mQuickToolsView.setAdapter(qpAdapter);
        mSysToolsView.setAdapter(rtAdapter);

    }

    @Override
    protected void initPresetData() {
        // The current router id is given to the presenter before any of the loads below.
        presenter.initData(RouterManager.getCurrentRouterId());

        // In the hidden branch, no quick plugins, LED or WiFi state are requested, so
        // isWiFiOpened, isLEDOpened and wiFiInfos keep whatever values they already had.
        if (RouterManager.isRpt()) {
            quicktoolContrainer.setVisibility(View.GONE);
            mQuickToolsView.setVisibility(View.GONE);

        } else {
            quicktoolContrainer.setVisibility(View.VISIBLE);
            mQuickToolsView.setVisibility(View.VISIBLE);

            // Cached quick plugins are requested before the live ones.
            presenter.loadQuickPluginsFromCache();
            presenter.getQuickPlugins();
            presenter.getLedStatus();
            presenter.getWiFiStatus();

        }

        // System tools are filtered and their status checked in both branches.
        presenter.filterSystemTools();
        presenter.checkToolStatus();

    }

    @Override
    protected void initListener() {

        //系统工具列表 ITEM Click事件
        rtAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {

                // A null item for the position makes the tap do nothing.
                RouterTool item = rtAdapter.getItem(position);
                if (item != null) {
                    RouterToolType toolType = RouterToolType.getRouteToolByMarkId(item.getMarkId());
                    // The signal report goes through presenter.getWeeklyReport, whose results
                    // reach notifyJump2WeelyReport or notifyJump2WeelyReportFail. Every other tool
                    // opens its detail page by mark id.
                    if (toolType == RouterToolType.SIGNAL_REPORT) {
                        presenter.getWeeklyReport();

                    } else {
                        Navigator.jump2RouterToolsDetailPage(TabToolFragment.this.getActivity(), item.getMarkId());

                        //如果点击的是防火墙功能，需要通知 首页刷新 防火墙 相关的状态
                        if (toolType == RouterToolType.INTENET_PROTECT)
                            LocalBroadcast.dispatchToolRomversionFcwWeeklyreportChanged();
                    }
                }

            }
        });


        //快捷工具,以及添加工具 ITEMT Click 事件
        qpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {

                // Taps on any quick tool, including the add entry, are routed by mark id in
                // doQuickToolAction.
                RouterTool item = qpAdapter.getItem(position);
                if (item != null) {
                    doQuickToolAction(item);
                }

            }

        });

        //编辑快捷工具点击事件
        mAddAndEdit.setOnClickListener(this);

    }


    /**
     * Maps the tool's mark id to a RouterToolType and acts on it. Reboot and both reset types only
     * open a confirmation dialog, and the real action runs later in onPositiveButtonClicked. WiFi
     * asks for confirmation only when closing. Types not listed here do nothing.
     */
    private void doQuickToolAction(RouterTool item) {
        RouterToolType toolType = RouterToolType.getRouteToolByMarkId(item.getMarkId());


        switch (toolType) {
            case REBOOT_ROUTER:
                showRebootTipDialog();
                break;
            case OPEN_CLOSE_WIFI:
                if (isWiFiOpened) {//打开状态，点击为闭合，提示用户
                    showCloseWifiDialog();
                } else {//关闭状态，点击为开启
                    presenter.openWifi(wiFiInfos);
                }
                break;
            case OPEN_CLOSE_LED:
                // Passes the stored LED state, not a target state.
                presenter.setLedStatus(isLEDOpened);
                break;
            case RESET_INTERNET_SET:
                showResetPartDialog();
                break;
            case INTERNET_SETTING:
                presenter.setNetwork();
                break;
            case ROUTER_RESET:
                showResetDialog();
                break;
            case ADD_QUICK_TOOL:
                // Same jump as the edit label in onClick: it sends the presenter's quick-tool
                // string and its maximum count to the management page.
                Navigator.jump2QuickToolsManagement(TabToolFragment.this.getActivity(), presenter.getQuickToolStr(), presenter.getMaxCount());
                break;
            default:
                break;

        }

    }


    /**
     * Reruns only the data loading for the new router. View setup and listeners are not repeated.
     */
    @Override
    public void notifyCurrentRouterChanged() {
        initPresetData();
    }

    @Override
    public void notifyAllToolsLoaded(List<RouterTool> tools) {
        // A null list leaves the system-tool grid as it was. Otherwise the adapter's contents are
        // replaced.
        if (tools != null) {
            if (rtAdapter == null) {
                rtAdapter = new SystemToolAdapter(GeeApplication.getInstance(), R.layout.item_router_tool_fragment_routertool);
                rtAdapter.addAll(tools);
            } else {
                rtAdapter.replaceAll(tools);
            }
        }
    }

    @Override
    public void notifyQuickToolLoaded(List<RouterTool> quickTools) {
        // Null lists are ignored. A non-null list replaces the grid contents and then redraws the
        // cells.
        if (quickTools != null) {

            if (qpAdapter == null) {
                qpAdapter = new QuickPluginsAdapter(this.getActivity(), R.layout.item_router_tool_fragment_quicktool);
                qpAdapter.addAll(quickTools);
            } else {
                qpAdapter.replaceAll(quickTools);
            }

            //刷新
            refreshPluginsStatus();


        }
    }

    @Override
    public void loadNetWorkSetting() {
        WebLoader.loadNetworkSetting(TabToolFragment.this.getActivity());
    }

    /**
     * The LED flag is stored before the presenter refreshes the LED tool, and the grid is redrawn
     * after, so the cell shows the new state.
     */
    @Override
    public void updateRouterStatusInfo(RouterInfo status, boolean isFromCache) {
        if (status != null) {
            this.isLEDOpened = status.isLedStatus();
            presenter.refreshLedToolStatus(isLEDOpened);


            //根据返回状态，刷新当前Adapter中LED 的状态
            refreshPluginsStatus();
        }
    }

    @Override
    public void refreshWiFiInfo(List<WifiInfo> wiFiInfos) {
        if (wiFiInfos != null) {
            this.wiFiInfos = wiFiInfos;
            //1.先判断wifi状态开启
            isWiFiOpened = false;
            // Example: entries [disabled, enabled] give true. All disabled, or an empty list, give
            // false. The flag is reset just above, so an earlier true does not carry over.
            for (WifiInfo info : wiFiInfos) {
                if (!info.isDisabled()) {
                    isWiFiOpened = true;
                }
            }

            // The presenter is told the derived WiFi state before the grid redraws.
            presenter.refreshWifiQuickToolStatus(isWiFiOpened);

            refreshPluginsStatus();
        }

    }

    @Override
    public void refreshPluginsStatus() {
        // Redraws every quick-tool cell, and does nothing while qpAdapter is null.
        if (qpAdapter != null)
            qpAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyJump2WeelyReport(String mid) {
        WebLoader.loadWeeklyReport(TabToolFragment.this.getActivity(), mid);

    }

    @Override
    public void notifyJump2WeelyReportFail() {
        showErrorMsg(R.string.no_weekly_signal_report);
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first. Only the edit label is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_tab_tool_grag_quicktool_edit:
                Navigator.jump2QuickToolsManagement(TabToolFragment.this.getActivity(), presenter.getQuickToolStr(), presenter.getMaxCount());
                break;
            default:
                break;
        }

    }


    /**************************************************************** Dialog *****************************************************************************/

    @Override
    public void showRebootTipDialog() {
        // Targeting this fragment with the reboot code sends the confirm click to
        // onPositiveButtonClicked. Cancel leads to no action in this class.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.router_reboot_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_ROM_REBOOT)
                .show();
    }


    @Override
    public void showResetPartDialog() {
        // The confirm click returns with DIALOG_REQUEST_CODE_RESET_PART and runs resetRouterPart.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.rs_reset_part_router)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_RESET_PART)
                .show();
    }

    @Override
    public void showCloseWifiDialog() {
        // Shown only when isWiFiOpened is true. The confirm click returns with
        // DIALOG_REQUEST_CLOSE_WIFI.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.wifi_setting_wifi_close_notice)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CLOSE_WIFI)
                .show();

    }


    @Override
    public void notifyWifiOpened() {
        // These four callbacks only show a success message for the WiFi or LED change the
        // presenter reports.
        showSuccessMsg(R.string.wifi_opened);
    }

    @Override
    public void notifyWifiClosed() {
        showSuccessMsg(R.string.wifi_closed);
    }

    @Override
    public void notifyLedOpened() {
        showSuccessMsg(R.string.rs_light_on_tip);
    }

    @Override
    public void notifyLedClosed() {
        showSuccessMsg(R.string.rs_light_off_tip);
    }


    @Override
    public void showResetDialog() {
        // The confirm click returns with DIALOG_REQUEST_CODE_RESET and runs resetRouter.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.router_reset_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_RESET)
                .show();
    }


    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Runs the action confirmed in a dialog, matched by its request code. Closing WiFi uses
        // wiFiInfos as it stands when the user confirms, not when the tool was tapped.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_ROM_REBOOT:
                presenter.rebootRouter();
                break;
            case DIALOG_REQUEST_CODE_RESET_PART:
                presenter.resetRouterPart();
                break;
            case DIALOG_REQUEST_CODE_RESET:
                presenter.resetRouter();
                break;

            case DIALOG_REQUEST_CLOSE_WIFI:
                presenter.closeWifi(wiFiInfos);
                break;

            default:
                break;
        }
    }


}
