/*
 * Shows the router's Wi-Fi channel ranking for one band, 2.4G or 5G, chosen by a bundle argument,
 * and lets the user switch channels. On start it turns on the refresh spinner and asks
 * WiFiChannelPresenter for the ranking. The presenter answers through the WiFiChannelView
 * callbacks, which fill WiFiChannelAdapter and stop the spinner. Tapping a row opens a confirm
 * dialog, and the picked channel waits in mDialogChannel until the positive button sends it to the
 * presenter. The auto-channel row is shown only while isSupportChannelAuto is true, and its switch
 * also sends requests to the presenter.
 */
package com.cynoto.ui.tools;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;
import com.cynoto.mvp.presenter.v1.tools.WiFiChannelPresenter;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.tools.WiFiChannelView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.ui.adapter.WiFiChannelAdapter;

public class WiFiChannelFragment extends BaseFragment<WiFiChannelPresenter> implements WiFiChannelView,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, IPositiveButtonDialogListener {

    /**
     * Bundle key that getCallingFragment writes the band flag under and initLocalData reads it
     * back from.
     */
    private static String PARAM_IS_WIFI_5G = "PARAM_IS_WIFI_5G";
    /**
     * Request code the change-channel dialog is targeted with; onPositiveButtonClicked acts only
     * on this code.
     */
    public static final int DIALOG_REQUEST_CODE_CHANGE_CHANNEL = 1;

    private SwipeRefreshLayout mRefreshLayout;
    private ListView mChannelListView;
    private RelativeLayout mRlChannelAutoLayout;
    private LinearLayout mLlChannelAutoChangeTitle;
    private SwitchButton mSbChannelAutoChangeBtn;

    private WiFiChannelAdapter adapter;
    /** 是否是5G */
    private boolean isWiFi5G = false;
    /** 是否支持信道自动调节 */
    private boolean isSupportChannelAuto;

    /** 记录弹窗中待切换的channel值 */
    private int mDialogChannel;

    /**
     * One listener serves both the pull gesture and initBaseProperty, so a manual pull and the
     * first load send the same presenter request.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.getWiFiChannelRank();
        }
    };

    /** 实例化获取Fragment */
    public static WiFiChannelFragment getCallingFragment(boolean isWiFi5G) {
        // The band flag goes into the arguments bundle rather than a plain field, so it survives
        // the system recreating the fragment.
        WiFiChannelFragment fragment = new WiFiChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_IS_WIFI_5G, isWiFi5G);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_wifi_channel__;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.bg_nav_default, R.color.bg_nav_yellow, R.color.bg_default, R.color.text_color_pink);
        mChannelListView = (ListView) mFragmentView.findViewById(R.id.channel_list_view);

        adapter = new WiFiChannelAdapter(getActivity());
        mChannelListView.setAdapter(adapter);

        mRlChannelAutoLayout = (RelativeLayout) mFragmentView.findViewById(R.id.rl_channel_auto_layout);
        mLlChannelAutoChangeTitle = (LinearLayout) mFragmentView.findViewById(R.id.ll_channel_auto_change_title);
        mSbChannelAutoChangeBtn = (SwitchButton) mFragmentView.findViewById(R.id.sb_channel_auto_change_btn);
    }

    @Override
    protected void initPresenter() {
        presenter = new WiFiChannelPresenter(this);
    }

    @Override
    protected void initLocalData() {
        // Sets isSupportChannelAuto to false, which keeps the auto row hidden in
        // refreshChannelAutoSwitchBtn and skips the auto-assigned guard in onItemClick.
        setIsSupportChannelAuto();

        // Without arguments the band stays at its 2.4G default (false).
        if (getArguments() != null) {
            isWiFi5G = getArguments().getBoolean(PARAM_IS_WIFI_5G, false);
        }

        // Uses presenter, so initPresenter must already have run.
        presenter.initData(RouterManager.getCurrentRouterId(), isWiFi5G);
    }

    private void setIsSupportChannelAuto() {
        isSupportChannelAuto = false;
    }

    @Override
    protected void initListener() {
        mChannelListView.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(refreshListener);

        mLlChannelAutoChangeTitle.setOnClickListener(this);
        mSbChannelAutoChangeBtn.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initBaseProperty() {
        // Posted so the spinner turns on after the view is laid out. setRefreshing does not call
        // the refresh listener, so the load is started by hand below.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
        refreshListener.onRefresh();
    }

    @Override
    public void notifyGettedIsSupport5g(boolean isSupport5g) {

    }

    @Override
    public void notifyGettedWiFiChannelData(WiFiChannel wiFiChannel) {
        // A null result leaves the old list in place, but the spinner still stops.
        if (wiFiChannel != null) {
            adapter.refreshData(wiFiChannel);
        }
        // 刷新图标
        mRefreshLayout.setRefreshing(false);
        // With null data this leaves the auto row as it was.
        refreshChannelAutoSwitchBtn(wiFiChannel);
    }

    @Override
    public void notifySetChannelAutoFail() {
        // Re-reads the presenter's current channel state to put the switch back where the router
        // has it, which undoes the user's toggle.
        refreshChannelAutoSwitchBtn(presenter.getCurrentWiFiChannel());
    }

    @Override
    public void notifyStopRefreshAnim() {
        // 停止刷新动画
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void notifyAutoChannelStarted() {

    }

    @Override
    public void notifyAutoChannelStoped() {

    }

    private void refreshChannelAutoSwitchBtn(WiFiChannel wiFiChannel) {
        if (wiFiChannel != null) {
            if (isSupportChannelAuto) {
                mRlChannelAutoLayout.setVisibility(View.VISIBLE);
                // The switch mirrors isChannelAutoAssigned from the latest data.
                if (wiFiChannel != null && wiFiChannel.isChannelAutoAssigned()) {
                    mSbChannelAutoChangeBtn.setChecked(true, false);
                } else {
                    mSbChannelAutoChangeBtn.setChecked(false, false);
                }
            } else {
                mRlChannelAutoLayout.setVisibility(View.GONE);
            }
        }
    }

    // itemClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guards run only once the adapter holds channel data; before that a tap goes straight
        // to the row check below.
        if(adapter.getCurrentWiFiChannel() != null) {
            WiFiChannel wiFiChannel = adapter.getCurrentWiFiChannel();
            // 桥模式的设备只能切换5G信道
            if (wiFiChannel.isBridge() && !isWiFi5G) {
                showErrorTip(R.string.wifi_channel_not_support_bridge);
                return;
            }

            // 信道自动变更状态下输入信道值不允许切换信道
            if (wiFiChannel.isChannelAutoAssigned() && isSupportChannelAuto) {
                showErrorTip(R.string.wifi_channel_not_support_set_when_auto);
                return;
            }
        }

        WiFiChannelLevel item = adapter.getItem(position);
        // Tapping the channel already in use does nothing: tapping channel 6 when
        // getCheckedChannel() returns 6 opens no dialog.
        if (item != null && (item.getChannel() != adapter.getCheckedChannel())) {
            // 切入提示
            showTipDialog(item.getChannel(), item.getLevel());
        }
    }

    private void showTipDialog(int channel, double signalLevel) {
        String tips = "";
        // Kept for onPositiveButtonClicked, because the dialog hands back only its request code.
        mDialogChannel = channel;

        // Channels 12 and 13 get the 2.4G sub-connection tip, and 36, 40, 44 and 48 get the 5G
        // one, whatever their level. The level comparison applies only to other channels.
        if (channel == 12 || channel == 13) {
            tips = String.format(getString(R.string.wifi_channel_sub_conn_not_support_24g_tip), channel);

        } else if (channel == 36 || channel == 40 || channel == 44 || channel == 48) {
            tips = String.format(getString(R.string.wifi_channel_sub_conn_not_support_5g_tip), channel);

        } else {
            // Compares with the level of the channel now in use. Picking a row with level 0.8
            // while the current level is 0.5 gives the more-congestion tip; a level of 0.5 or
            // lower gives the plain switch tip.
            if (signalLevel > (adapter.getCheckedChannelLevel())) {
                tips = String.format(getString(R.string.wifi_channel_switch_more_congestion_channel_tip), channel);
            } else {
                tips = String.format(getString(R.string.wifi_channel_switch_channel_tip), channel);
            }
        }

        // Targeting this fragment with request code 1 routes the confirm back to
        // onPositiveButtonClicked. showAllowingStateLoss lets the dialog appear even after state
        // has been saved.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(tips)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CHANGE_CHANNEL)
                .showAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_channel_auto_change_title:
                // Information-only dialog with request code -1, which onPositiveButtonClicked
                // ignores.
                SimpleDialogFragment.createBuilder(getActivity())
                        .setTitle(R.string.wifi_channel_auto_tip)
                        .setPositiveButtonText(R.string.i_know)
                        .setTargetFragment(this, -1)
                        .showAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CHANGE_CHANNEL://切入信号通道
                // false marks a manual channel pick; the auto switch path passes true.
                presenter.setWiFiChannel(mDialogChannel, false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WiFiChannel wiFiChannel = presenter.getCurrentWiFiChannel();
        // 桥模式设备2.4G修改信道自动切信道状态需要提示不允许下发信号
        if (wiFiChannel != null && wiFiChannel.isBridge() && !isWiFi5G) {
            showErrorTip(R.string.wifi_channel_auto_not_spport_bridge_tip);
            // Flips the switch back to cancel the user's toggle.
            mSbChannelAutoChangeBtn.setChecked(!isChecked, false);
        } else {
            if (isChecked) {
                // Channel 0 with true turns automatic assignment on.
                presenter.setWiFiChannel(0, true);
            } else {
                if (wiFiChannel != null) {
                    // Turning auto off sends the current channel with true; without channel data
                    // nothing is sent.
                    presenter.setWiFiChannel(wiFiChannel.getChannel(), true);
                }
            }
        }
    }
}
