/*
 * Shows the router's shortcut tools as a four-column grid and turns taps on them into router
 * actions through the injected presenter. initViewData builds the adapter, initListener wires the
 * edit link and item taps, and the presenter fills the grid through notifyGettedToolList. Reboot,
 * closing Wi-Fi, network recovery and reset first open a confirm dialog tagged with a request
 * code, and onPositiveButtonClicked maps that code back to a presenter call. Results come back as
 * notify methods that show a success message or hide the whole panel.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.contract.TabToolShortcutFragContract;
import com.cynoto.gee.mvp.presenter.TabToolShortcutFragPresenter;
import com.cynoto.gee.mvp.view.adapter.TabToolShortcutAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.util.RouterToolType;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.widget.recycler.FullyGridLayoutManager;

import java.util.List;

public class TabToolShortcutFragment extends BaseFragment<TabToolShortcutFragPresenter> implements TabToolShortcutFragContract.View, OnItemClickListener, IPositiveButtonDialogListener {


    @Bind(R.id.tv_quick_tool_edit)
    TextView tvQuickToolEdit;
    @Bind(R.id.rv_tool_shortcut_list_view)
    RecyclerView rvToolShortcutListView;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    private TabToolShortcutAdapter adapter;
    /**
     * Request codes for the four confirm dialogs. Each show...Dialog passes one as its
     * target-fragment code and onPositiveButtonClicked switches on it, so the values must stay
     * distinct.
     */
    private final int DIALOG_REQUEST_CODE_REBOOT_ROUTER = 1;
    private final int DIALOG_REQUEST_CLOSE_WIFI = 2;
    private final int DIALOG_REQUEST_CODE_RECOVERY_NETWORK = 3;
    private final int DIALOG_REQUEST_CODE_RESET_ROUTER = 4;

    /**
     * Returns a new instance on each call and sets no arguments.
     */
    public static TabToolShortcutFragment getCallingFragment() {
        TabToolShortcutFragment fragment = new TabToolShortcutFragment();

        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);

    }

    @Override
    protected void initArgumentsData() {
        if (getArguments() == null) {
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tab_tool_shortcut;
    }

    @Override
    protected void initViewData() {
        // Four columns with vertical scrolling. The adapter is created here, so this must run
        // before initListener, which registers on it.
        GridLayoutManager glManager = new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rvToolShortcutListView.setLayoutManager(glManager);
        adapter = new TabToolShortcutAdapter(getActivity());
        rvToolShortcutListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // The edit link reports to this fragment's onClick, and item taps go to onItemClick.
        tvQuickToolEdit.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quick_tool_edit:
                // Opens tool management with the presenter's currently selected mark ids and a
                // fixed -1.
                Navigator.jump2QuickToolsManagement(this.getActivity(),  presenter.getSelectToolMarkIdList(),-1);
                break;
        }
    }


    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // Null items and items whose mark id maps to no RouterToolType are ignored. Each known
        // type either opens a confirm dialog or calls the presenter directly.
        RouterTool item = adapter.getItem(position);
        if (item != null) {
            RouterToolType type = RouterToolType.getRouteToolByMarkId(item.getMarkId());
            if (type != null) {
                switch (type) {
                    case REBOOT_ROUTER:
                        showRebootRouterDialog();
                        break;
                    case OPEN_CLOSE_WIFI:
                        // Closing Wi-Fi needs confirmation, but opening it does not: when Wi-Fi is
                        // off, true is sent at once and no dialog is shown.
                        if (presenter.isWifiOpened()) {
                            showCloseWifiDialog();
                        } else {
                            presenter.changeWifiSwitchState(true);
                        }
                        break;
                    case OPEN_CLOSE_LED:
                        // Toggles the LED without a dialog; no state is passed, so the direction
                        // is not chosen here.
                        presenter.changeLedSwitchState();
                        break;
                    case RESET_INTERNET_SET:
                        showRecoveryNetworkDialog();
                        break;
                    case INTERNET_SETTING:
                        presenter.setNetwork();
                        break;
                    case ROUTER_RESET:
                        showResetRouterDialog();
                        break;

                    default:
                        break;
                }

            }
        }

    }

    @Override
    protected void initPresetData() {
        presenter.initData();
    }


    @Override
    public void notifyCurrentRouterType(boolean isRpt) {
        // When isRpt is true the whole panel is set to GONE, so it takes no space; when it is
        // false the panel is shown again.
        rootLayout.setVisibility(isRpt ? View.GONE : View.VISIBLE);
    }

    @Override
    public void notifyOnPauseByParent() {
        // Pause and resume reach this fragment from the parent and are passed straight to the
        // presenter.
        presenter.onPause();
    }

    @Override
    public void notifyOnResumeByParent() {
        presenter.onResume();
    }

    @Override
    public void notifyGettedToolList(List<RouterTool> dataList) {
        // The adapter content is replaced wholesale, not merged. dataList must be non-null because
        // the next line calls toString on it.
        adapter.replaceAll(dataList);

        LogUtil.logNormalError("notifyGettedToolList =dataList=" + dataList.toString());
    }

    @Override
    public void showRebootRouterDialog() {
        // The request code given with setTargetFragment is the one onPositiveButtonClicked
        // switches on when the user confirms.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.router_reboot_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_REBOOT_ROUTER)
                .showAllowingStateLoss();
    }

    @Override
    public void showCloseWifiDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.wifi_setting_wifi_close_notice)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CLOSE_WIFI)
                .showAllowingStateLoss();

    }

    @Override
    public void showRecoveryNetworkDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.rs_reset_part_router)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_RECOVERY_NETWORK)
                .showAllowingStateLoss();
    }

    @Override
    public void showResetRouterDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.router_reset_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_RESET_ROUTER)
                .showAllowingStateLoss();
    }

    @Override
    public void loadNetWorkSetting() {
        // Opens the network settings page through WebLoader in the host activity.
        WebLoader.loadNetworkSetting(getActivity());
    }

    @Override
    public void notifyWifiOpened() {
        // This and the next three notify methods only show a success message, chosen by which
        // switch changed and to which state.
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
    public void onPositiveButtonClicked(int requestCode) {
        // Only positive clicks are handled here, so a cancelled dialog triggers nothing, and an
        // unknown code matches no case. For example, confirming the close-Wi-Fi dialog (code 2)
        // calls changeWifiSwitchState(false).
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_REBOOT_ROUTER:
                presenter.rebootRouter();
                break;
            case DIALOG_REQUEST_CLOSE_WIFI:
                presenter.changeWifiSwitchState(false);
                break;
            case DIALOG_REQUEST_CODE_RECOVERY_NETWORK:
                presenter.recoveryNetwork();
                break;
            case DIALOG_REQUEST_CODE_RESET_ROUTER:
                presenter.resetRouter();
                break;
        }
    }
}
