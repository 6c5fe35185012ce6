/*
 * Shows the WiFi channel list for one router band, lets the user pick a fixed channel, and toggles
 * automatic channel assignment. The factory packs the router id, band, WiFi type and description
 * flag into arguments, and initArgumentsData copies them into fields. initPresetData passes them
 * to the presenter, which loads WiFi info and reports back through notifyGettedWifiChannelData.
 * Clicking a list item opens a confirm dialog; the chosen channel is kept in mDialogChannel until
 * onPositiveButtonClicked applies it. Bridge mode and auto-assigned channels block manual
 * selection.
 */
package com.cynoto.gee.mvp.view.fragment.tool.wifi;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterWifiChannel;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.contract.WifiSetChannelFragContract;
import com.cynoto.gee.mvp.presenter.WifiSetChannelFragPresenter;
import com.cynoto.gee.mvp.view.adapter.WifiChannelFragAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.util.RefreshLayoutUtil;
import com.cynoto.gee.util.RouterWifiUtil;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

public class WifiSetChannelFragment extends BaseFragment<WifiSetChannelFragPresenter> implements WifiSetChannelFragContract.View, IPositiveButtonDialogListener {
    //数据参数
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_CURRENT_WIFI_TYPE = "PARAM_CURRENT_WIFI_TYPE";
    private static final String PARAM_IS_SHOW_WIFI_TYPE_DESC = "PARAM_IS_SHOW_WIFI_TYPE_DESC";
    private static final String PARAM_BAND_TYPE= "PARAM_BAND_TYPE";
    /**
     * Bundle key used to keep the pending dialog's channel across fragment recreation.
     */
    private static final String STATE_DIALOG_CHANNEL = "STATE_DIALOG_CHANNEL";

    //dialog请求码
    public static final int DIALOG_REQUEST_CODE_CHANGE_CHANNEL = 1;
    //ui组件
    @Bind(R.id.rl_wifi_type_desc_layout)
    RelativeLayout rlWifiTypeDescLayout;
    @Bind(R.id.tv_wifi_type_desc)
    TextView tvWifiTypeDesc;
    @Bind(R.id.lv_channel_list_view)
    ListView lvChannelListView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.sb_channel_auto_change_btn)
    SwitchButton sbChannelAutoChangeBtn;
    @Bind(R.id.rl_channel_auto_layout)
    RelativeLayout rlChannelAutoLayout;

    //数据
    private String rid;
    private RouterWifiType currentWifiType;
    private RouterBandType bandType;
    private boolean isShowWifiTypeDesc;
    private WifiChannelFragAdapter adapter;
    //临时保存信息
    private int mDialogChannel;

    /**
     * Band and WiFi type go in as Serializable values and are cast back to their types in
     * initArgumentsData.
     */
    public static WifiSetChannelFragment getCallingFragment(String rid, RouterBandType bandType, RouterWifiType wifiType, boolean isShowWifiTypeDesc) {
        WifiSetChannelFragment fragment = new WifiSetChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_RID, rid);
        bundle.putSerializable(PARAM_BAND_TYPE, bandType);
        bundle.putSerializable(PARAM_CURRENT_WIFI_TYPE, wifiType);
        bundle.putBoolean(PARAM_IS_SHOW_WIFI_TYPE_DESC, isShowWifiTypeDesc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the field's current value, 0 on a new instance, when the key is
            // absent.
            mDialogChannel = savedInstanceState.getInt(STATE_DIALOG_CHANNEL, mDialogChannel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A confirm dialog can outlive this instance, so the channel it refers to is saved for
        // onPositiveButtonClicked after restore.
        outState.putInt(STATE_DIALOG_CHANNEL, mDialogChannel);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // Without arguments the fields stay null or false, which hides the WiFi type description.
        if (getArguments() != null) {
            Bundle args = getArguments();
            rid = args.getString(PARAM_RID);
            bandType = (RouterBandType) args.getSerializable(PARAM_BAND_TYPE);
            currentWifiType = (RouterWifiType) args.getSerializable(PARAM_CURRENT_WIFI_TYPE);
            isShowWifiTypeDesc = args.getBoolean(PARAM_IS_SHOW_WIFI_TYPE_DESC);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_wifi_channel;
    }

    @Override
    protected void initViewData() {
        RefreshLayoutUtil.setColorScheme(refreshLayout);

        // The adapter is created here and used later by the click handler and
        // notifyGettedWifiChannelData, so those depend on this method running first.
        adapter = new WifiChannelFragAdapter(getActivity());
        lvChannelListView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        // The fragment itself is the click listener; onClick dispatches on the view id.
        rlChannelAutoLayout.setOnClickListener(this);
        sbChannelAutoChangeBtn.setListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // In bridge mode the toggle is refused and flipped back to its previous state, so
                // the switch keeps showing the unchanged setting.
                if (presenter.isWifiBridge()) {
                    showErrorMsg(R.string.wifi_channel_auto_not_spport_bridge_tip);
                    sbChannelAutoChangeBtn.setChecked(!checked);
                } else if (checked) {
                    // 信道0表示自动分配
                    presenter.changeWifiChannel(0, true);
                } else {
                    // Turning auto off fixes the channel to the presenter's current channel; the
                    // true flag marks changes made from the switch, while the dialog passes false.
                    presenter.changeWifiChannel(presenter.getCurrentChannel(), true);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                 // A pull-to-refresh reloads WiFi info; the spinner stops in
                 // notifyGettedWifiChannelData.
                 presenter.getWifiInfo();
            }
        });
        lvChannelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Checks run in order: bridge mode first, then auto assignment, and only then is
                // the item read.
                if (presenter.isWifiBridge()) {
                    showErrorMsg(R.string.wifi_channel_not_support_bridge);
                } else if (presenter.isCurrentChannelAutoAssigned()) {
                    showErrorMsg(R.string.wifi_channel_not_support_set_when_auto);
                } else {
                    RouterWifiChannel wifiChannel = (RouterWifiChannel) adapter.getItem(position);
                    // A null item or the channel that is already checked opens no dialog, so
                    // re-selecting the current channel does nothing.
                    if (wifiChannel != null && wifiChannel.getChannel() != adapter.getCheckedChannel()) {
                        showChangeWifiChannelDialog(wifiChannel.getChannel(), wifiChannel.getLevel());
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_channel_auto_layout://wifi自动信道
                showSetWifiChannelAutoTipDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // Order matters: the spinner starts, the presenter gets rid, band and type through
        // initData, and only then does getWifiInfo fetch with them.
        showRefreshLoading();
        initWifiTypeDescViewData();
        presenter.initData(rid, bandType, currentWifiType);
        presenter.getWifiInfo();
    }

    @Override
    public void initWifiTypeDescViewData() {
        // The description shows only when requested and a WiFi type is known; otherwise the whole
        // row is removed from layout.
        if (isShowWifiTypeDesc && currentWifiType != null) {
             tvWifiTypeDesc.setText(String.format(getString(R.string.wifi_channel_wifi_type_prefix), currentWifiType.getWifiName()));
             rlWifiTypeDescLayout.setVisibility(View.VISIBLE);
        } else {
            rlWifiTypeDescLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeWifiType(RouterWifiType wifiType) {
        currentWifiType = wifiType;
        // A new WiFi type reruns the full load, including the description and a fresh fetch.
        initPresetData();
    }

    @Override
    public void showRefreshLoading() {
        // Posting runs the change later on the view's UI thread, so it also works while the view
        // is still being set up.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void dismissRefreshLoading() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void notifyGettedWifiChannelData(RouterWifiInfo wifiInfo) {
        // A null result leaves the list unchanged and the spinner running.
        if (wifiInfo != null) {
            adapter.refreshData(wifiInfo.getCurrentChannel(), wifiInfo.getWifiChannelList());
            refreshChannelAutoSwitchBtn(wifiInfo);
            dismissRefreshLoading();
        }
    }

    @Override
    public void refreshChannelAutoSwitchBtn(RouterWifiInfo wifiInfo) {
        // The switch is checked only for non-null info reporting auto assignment; the row is shown
        // only outside bridge mode when the presenter reports auto assignment as supported.
        boolean checked = wifiInfo != null && wifiInfo.isChannelAutoAssigned();
        boolean showAutoSwitch = !presenter.isWifiBridge() && presenter.isSupportChannelAutoAssign();
        sbChannelAutoChangeBtn.setChecked(checked);
        rlChannelAutoLayout.setVisibility(showAutoSwitch ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChangeWifiChannelDialog(int channel, double channelLevel) {
        // Remembered so onPositiveButtonClicked knows which channel was confirmed.
        mDialogChannel = channel;
        // The dialog text compares the new channel's level with the level of the channel checked
        // in the adapter.
        String msg = RouterWifiUtil.getChangeChannelDesc(getActivity(), channel, channelLevel, adapter.getCheckedChannelLevel());
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(msg)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CHANGE_CHANNEL)
                .showAllowingStateLoss();
    }

    @Override
    public void showSetWifiChannelAutoTipDialog() {
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.wifi_channel_auto_tip)
                .setPositiveButtonText(R.string.i_know)
                .setTargetFragment(this, -1)
                .showAllowingStateLoss();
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
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CHANGE_CHANNEL:
                // Applies the channel stored when the dialog was opened, with false marking a
                // change confirmed in the dialog.
                presenter.changeWifiChannel(mDialogChannel, false);
                break;
            default:
                break;
        }
    }
}
