/*
 * Shows the Wi-Fi channel list for one band, chosen by a boolean argument, and lets the user pick
 * a channel or toggle automatic assignment. initViewData builds the adapter, initListener wires
 * the controls, and initPresetData asks the presenter to fetch channel data. The presenter answers
 * through the notify methods, which refresh the adapter and the auto-switch row. Picking a channel
 * stores it in mDialogChannel and opens a confirm dialog; its positive button is routed back by
 * request code and sends that channel to the presenter. Swipe-to-refresh repeats the fetch.
 */
package com.cynoto.gee.mvp.view.fragment.tool.wifi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.WifiChannelFragContract;
import com.cynoto.gee.mvp.presenter.WifiChannelFragPresenter;
import com.cynoto.gee.mvp.view.adapter.WiFiChannelAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

@Deprecated
public class WifiChannelFragment extends BaseFragment<WifiChannelFragPresenter> implements WifiChannelFragContract.View, IPositiveButtonDialogListener {

    /**
     * Request code that ties the change-channel dialog back to onPositiveButtonClicked.
     */
    public static final int DIALOG_REQUEST_CODE_CHANGE_CHANNEL = 1;

    private static final String PARAM_IS_WIFI_5G = "PARAM_IS_WIFI_5G";

    @Bind(R.id.lv_channel_list_view)                ListView lvChannelListView;
    @Bind(R.id.refresh_layout)                      SwipeRefreshLayout refreshLayout;
    @Bind(R.id.sb_channel_auto_change_btn)          SwitchButton sbChannelAutoChangeBtn;
    @Bind(R.id.rl_channel_auto_layout)              RelativeLayout rlChannelAutoLayout;

    /**
     * Band shown by this instance, false unless the arguments say otherwise; it also picks which
     * analytics event names are sent.
     */
    private boolean isWifi5g = false;
    /**
     * Must be set through setSupport5g before initPresetData runs, or a 5 GHz instance never
     * starts a fetch; defaults to false.
     */
    private boolean isSupport5g;
    private WiFiChannelAdapter adapter;
    /**
     * Channel offered in the last change dialog, read back when that dialog's positive button is
     * pressed.
     */
    private int mDialogChannel;

    /**
     * Puts the band flag in the arguments so initArgumentsData can read it back, e.g. true yields
     * an instance that shows the 5 GHz band.
     */
    public static Fragment getCallingFragment(boolean isWiFi5G) {
        Fragment fragment = new WifiChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_IS_WIFI_5G, isWiFi5G);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSupport5g(boolean isSupport5g) {
        this.isSupport5g = isSupport5g;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // Without arguments, such as when built through the bare constructor, isWifi5g stays
        // false.
        if (getArguments() != null) {
            isWifi5g = getArguments().getBoolean(PARAM_IS_WIFI_5G, false);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_wifi_channel;
    }

    @Override
    protected void initViewData() {
        refreshLayout.setColorSchemeResources(R.color.bg_nav_default, R.color.bg_nav_yellow, R.color.bg_default, R.color.text_color_pink);

        adapter = new WiFiChannelAdapter(getActivity());
        lvChannelListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        rlChannelAutoLayout.setOnClickListener(this);

        // Runs on each toggle; a null current channel from the presenter makes the toggle a no-op
        // and sends no request.
        sbChannelAutoChangeBtn.setListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                WiFiChannel wiFiChannel = presenter.getCurrentWiFiChannel();
                if (wiFiChannel != null) {
                    if (wiFiChannel.isBridge()) {
                        showErrorMsg(R.string.wifi_channel_auto_not_spport_bridge_tip);
                        // Reverts the switch to its previous position because the change was
                        // refused.
                        sbChannelAutoChangeBtn.setChecked(!isChecked);
                    } else {
                        if (isChecked) {
                            // Switching on sends channel 0 and switching off sends the currently
                            // reported channel, both with the second argument true, unlike the
                            // dialog path, which passes false.
                            presenter.setWifiChannel(0, true);
                        } else {
                            presenter.setWifiChannel(wiFiChannel.getChannel(), true);
                        }
                        AnalysisHelper.onEvent(isWifi5g ? "event_wifi_channel_5_auto_switch" : "event_wifi_channel_24_auto_switch", isChecked ? "open" : "close");
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getWifiChannel();
            }
        });

        lvChannelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checks apply only when the adapter already holds channel data; with none,
                // the tap goes straight to the item lookup.
                if (adapter.getCurrentWiFiChannel() != null) {
                    WiFiChannel wiFiChannel = adapter.getCurrentWiFiChannel();
                    if (wiFiChannel.isBridge()) {
                        showErrorMsg(R.string.wifi_channel_not_support_bridge);
                        return;
                    } else if (wiFiChannel.isChannelAutoAssigned() && presenter.isSupportWifiChannelAuto()) {
                        showErrorMsg(R.string.wifi_channel_not_support_set_when_auto);
                        return;
                    }
                }

                WiFiChannelLevel item = (WiFiChannelLevel) adapter.getItem(position);
                // Tapping the already checked channel opens nothing; any other channel opens the
                // confirm dialog with that channel's level.
                if (item != null && item.getChannel() != adapter.getCheckedChannel()) {
                    showChangeWifiChannelDialog(item.getChannel(), item.getLevel());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_channel_auto_layout:
                // This row only shows an informational dialog; the actual toggle goes through the
                // switch listener.
                showSetWifiChannelAutoDialog();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        presenter.setWifi5g(isWifi5g);
        // The 2.4 GHz band always fetches; the 5 GHz band fetches only when isSupport5g was set to
        // true, and otherwise no fetch is started.
        if (!isWifi5g) {
            presenter.getWifiChannel();
        } else {
            if (isSupport5g) {
                presenter.getWifiChannel();
            }
        }
    }

    @Override
    public void dismissRefreshLoading() {
        // Posted to the layout's queue instead of called directly, so the spinner stops on the UI
        // thread after pending view work.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void notifyGettedChannelData(WiFiChannel wifiChannel) {
        dismissRefreshLoading();
        // A null result leaves the previous list in the adapter but is still passed on, which
        // hides the auto row.
        if (wifiChannel != null) {
            adapter.refreshData(wifiChannel);
        }

        refreshChannelAutoSwitchBtn(wifiChannel);
    }

    @Override
    public void showChangeWifiChannelDialog(int newChannel, double channelLevel) {
        // Stored before the dialog is built so the positive callback knows which channel to apply.
        this.mDialogChannel = newChannel;

        String channelTip;

        // Channels 12 and 13 get one fixed tip, and 36, 40, 44 and 48 get another, whatever their
        // level. Any other channel compares its level with the checked one: e.g. level 3.0 against
        // a checked 1.5 takes the congestion tip, while 1.0 or an equal level takes the plain
        // switch tip.
        switch (newChannel) {
            case 12:
            case 13:
                channelTip = String.format(getString(R.string.wifi_channel_sub_conn_not_support_24g_tip), newChannel);
                break;
            case 36:
            case 40:
            case 44:
            case 48:
                channelTip = String.format(getString(R.string.wifi_channel_sub_conn_not_support_5g_tip), newChannel);
                break;
            default:
                if (channelLevel > adapter.getCheckedChannelLevel()) {
                    channelTip = String.format(getString(R.string.wifi_channel_switch_more_congestion_channel_tip), newChannel);
                } else {
                    channelTip = String.format(getString(R.string.wifi_channel_switch_channel_tip), newChannel);
                }
                break;
        }

        // showAllowingStateLoss lets the dialog appear even after the fragment's state has been
        // saved.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(channelTip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CHANGE_CHANNEL)
                .showAllowingStateLoss();
    }

    @Override
    public void showSetWifiChannelAutoDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.wifi_channel_auto_tip)
                .setPositiveButtonText(R.string.i_know)
                .setTargetFragment(this, -1)
                .showAllowingStateLoss();
    }

    @Override
    public void notifyChangeWifiChannelAutoFail() {
        // Re-syncs the switch with the presenter's last channel so a failed toggle shows as
        // undone.
        refreshChannelAutoSwitchBtn(presenter.getCurrentWiFiChannel());
    }

    @Override
    public void notifyStartWifiChannelAutoSuccess() {
        showSuccessMsg(R.string.wifi_channel_switch_auto_open);
    }

    @Override
    public void notifyStopWifiChannelAutoSuccess() {
        showSuccessMsg(R.string.wifi_channel_switch_auto_close);
    }

    @Override
    public void notifyChangeWifiChannelSuccess() {
        showSuccessMsg(R.string.wifi_channel_switch_success);
    }

    @Override
    public void refreshChannelAutoSwitchBtn(WiFiChannel wiFiChannel) {
        // The auto row is visible only when data exists, the presenter supports auto assignment
        // and the channel is not a bridge; in that case the switch mirrors isChannelAutoAssigned.
        if (wiFiChannel == null) {
            rlChannelAutoLayout.setVisibility(View.GONE);
        } else {
            if (presenter.isSupportWifiChannelAuto()) {
                if (wiFiChannel.isBridge()) {
                    rlChannelAutoLayout.setVisibility(View.GONE);
                } else {
                    if (wiFiChannel != null && wiFiChannel.isChannelAutoAssigned()) {
                        sbChannelAutoChangeBtn.setChecked(true);
                    } else {
                        sbChannelAutoChangeBtn.setChecked(false);
                    }
                    rlChannelAutoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                rlChannelAutoLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CHANGE_CHANNEL:
                // Sends the channel saved by showChangeWifiChannelDialog, with false as the second
                // argument.
                presenter.setWifiChannel(mDialogChannel, false);
                AnalysisHelper.onEvent(isWifi5g ? "event_wifi_channel_5_set_click" : "event_wifi_channel_24_set_click");
                break;
        }
    }

}
