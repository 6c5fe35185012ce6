/*
 * Shows the router's Wi-Fi channel list and its auto-assign switch, and turns the user's taps into
 * callbacks on an OnFragmentAction listener. Data comes in through the WiFiChannelView notify
 * methods, which fill the WiFiChannelAdapter and set up the auto row. Pull-to-refresh, a confirmed
 * channel choice and switch toggles go out through the listener. A chosen channel is held in
 * mDialogChannel from the moment the confirm dialog opens until its positive-button callback,
 * which matches the dialog by request code. The isWiFi5G flag comes from the fragment arguments
 * and decides which bridge restrictions apply.
 */
package com.cynoto.ui.tools;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.tools.WiFiChannelView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.ui.adapter.WiFiChannelAdapter;

public class WiFiChannelSupportRemoteFragment extends BaseFragment implements WiFiChannelView,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, IPositiveButtonDialogListener {

    /**
     * Request code tagged on the change-channel confirm dialog. onPositiveButtonClicked acts only
     * on this value, so confirming one of the info dialogs sent with -1 does nothing.
     */
    public static final int DIALOG_REQUEST_CODE_CHANGE_CHANNEL = 1;
    /**
     * Argument key under which getCallingFragment stores the band flag; initLocalData reads it
     * back and defaults to false when it is absent.
     */
    private static String PARAM_IS_WIFI_5G = "PARAM_IS_WIFI_5G";
    private SwipeRefreshLayout mRefreshLayout;
    private ListView mChannelListView;

    private WiFiChannelAdapter adapter;
    private RelativeLayout mRlChannelAutoLayout;
    private LinearLayout mLlChannelAutoChangeTitle;
    private SwitchButton mSbChannelAutoChangeBtn;
    private WiFiChannel wiFiChannel;
    /**
     * Holds the channel picked in onItemClick, because the dialog callback returns only the
     * request code. It is later passed to onSignalChanalSelected.
     */
    private int mDialogChannel;
    /**
     * May be null: when the system recreates the fragment it uses the no-argument constructor.
     * That is why every call on it is null-checked, and setOnFragmentAction can attach it again.
     */
    private OnFragmentAction listner;
    /**
     * When false, the auto row is hidden and the auto-assigned guard in onItemClick is skipped;
     * setIsSupportChannelAuto sets it to true.
     */
    private boolean isSupportChannelAuto;
    private boolean isWiFi5G = false;
    /**
     * Pull-to-refresh only asks the listener to reload. The spinner is stopped later by
     * notifyGettedWiFiChannelData or notifyStopRefreshAnim.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (listner != null) listner.onPullRefresh();
        }
    };

    public WiFiChannelSupportRemoteFragment() {

    }

    @SuppressLint("ValidFragment")
    public WiFiChannelSupportRemoteFragment(OnFragmentAction listner) {
        this.listner = listner;
    }

    /**
     * The band flag goes into the arguments bundle so it survives recreation, while the listener
     * is kept only in the field.
     */
    public static WiFiChannelSupportRemoteFragment getCallingFragment(boolean isWiFi5G, OnFragmentAction listener) {
        WiFiChannelSupportRemoteFragment mFragment = new WiFiChannelSupportRemoteFragment(listener);
        Bundle args = new Bundle();
        args.putBoolean(PARAM_IS_WIFI_5G, isWiFi5G);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_wifi_channel__;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SwipeRefreshLayout)mFragmentView.findViewById(R.id.refresh_layout);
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

    }

    @Override
    protected void initLocalData() {
        setIsSupportChannelAuto();

        if (getArguments() != null) {
            isWiFi5G = getArguments().getBoolean(PARAM_IS_WIFI_5G, false);
        }
    }

    /**
     * 设置是否支持自动分配信道
     */
    private void setIsSupportChannelAuto() {
        isSupportChannelAuto = true;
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
        // The posted runnable runs after the current UI-thread work, once the layout is attached,
        // so setRefreshing(true) takes effect; it also asks the listener for data.
        mRefreshLayout.post(new Runnable() {
            @Override public void run() {
                if (listner != null) listner.onPullRefresh();
                mRefreshLayout.setRefreshing(true);
            }
        });
        // Also fires the refresh request right away, so on startup the listener's onPullRefresh is
        // reached both here and from the posted runnable.
        refreshListener.onRefresh();
    }

    @Override
    public void notifyGettedWiFiChannelData(WiFiChannel wiFiChannel) {
        this.wiFiChannel = wiFiChannel;
        if (wiFiChannel != null && adapter != null) {
            adapter.refreshData(wiFiChannel);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            refreshChannelAutoSwitchBtn(wiFiChannel);
        }
    }

    @Override
    public void notifyGettedIsSupport5g(boolean is5G) {

    }

    @Override
    public void notifySetChannelAutoFail() {
        // Restores the switch from the activity's copy of the channel data. The host must be
        // WiFiChannelSupportRemoteActivity, or this cast throws ClassCastException.
        WiFiChannelSupportRemoteActivity activity = (WiFiChannelSupportRemoteActivity) getActivity();
        refreshChannelAutoSwitchBtn(activity.getWiFiChannel());
    }

    @Override
    public void notifyStopRefreshAnim() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void notifyAutoChannelStarted() {

    }

    @Override
    public void notifyAutoChannelStoped() {

    }

    /**
     * 刷新自动分配信道的按钮
     */
    private void refreshChannelAutoSwitchBtn(WiFiChannel wiFiChannel) {
        if (wiFiChannel != null) {
            if (isSupportChannelAuto) {
                // The condition reduces to "bridged and not 5G". A bridged 2.4G fragment hides the
                // row; a bridged 5G fragment or any non-bridged one shows it, with the switch set
                // from isChannelAutoAssigned.
                if (wiFiChannel.isBridge() && (!wiFiChannel.isBridge() || !isWiFi5G)) {
                    mRlChannelAutoLayout.setVisibility(View.GONE);
                } else {
                    mRlChannelAutoLayout.setVisibility(View.VISIBLE);
                    if (wiFiChannel != null && wiFiChannel.isChannelAutoAssigned()) {
                        mSbChannelAutoChangeBtn.setChecked(true, false);
                    } else {
                        mSbChannelAutoChangeBtn.setChecked(false, false);
                    }
                }
            } else { // 设备不支持自动分配信道
                mRlChannelAutoLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These guards read the adapter's current data and are skipped when it has none. Tapping
        // in bridge mode on 2.4G, or while auto assignment is on, only shows an error tip.
        if (adapter.getCurrentWiFiChannel() != null) {
            WiFiChannel wiFiChannel = adapter.getCurrentWiFiChannel();
            if (wiFiChannel.isBridge() && !isWiFi5G) {
                showErrorTip(R.string.wifi_channel_not_support_bridge);
                return;
            }
            if (wiFiChannel.isChannelAutoAssigned() && isSupportChannelAuto) {
                showErrorTip(R.string.wifi_channel_not_support_set_when_auto);
                return;
            }
        }

        WiFiChannelLevel channelLevel = adapter.getItem(position);
        // Tapping the channel already in use, or a position with no item, does nothing.
        if (channelLevel == null || channelLevel.getChannel() == adapter.getCheckedChannel()) {
            return;
        }

        showTipDialog(channelLevel.getChannel(), channelLevel.getLevel());
    }

    /**
     * Picks the confirm text by channel first, then by level. For example, channel 6 at level 0.8
     * against a current level of 0.5 gets the more-congestion tip, while a level of 0.5 or lower
     * gets the plain switch tip.
     */
    private void showTipDialog(int channel, double level) {
        this.mDialogChannel = channel;
        String tip;
        if (channel == 12 || channel == 13) { // 12、13信道是2.4G小卡不支持的
            tip = String.format(getString(R.string.wifi_channel_sub_conn_not_support_24g_tip), channel);
        } else if (channel == 36 || channel == 40 || channel == 44 || channel == 48) { // 36、40、44、48信道是5G小卡不支持的
            tip = String.format(getString(R.string.wifi_channel_sub_conn_not_support_5g_tip), channel);
        } else {
            if (level > adapter.getCheckedChannelLevel()) {
                tip = String.format(getString(R.string.wifi_channel_switch_more_congestion_channel_tip), channel);
            } else {
                tip = String.format(getString(R.string.wifi_channel_switch_channel_tip), channel);
            }
        }

        // Targeting this fragment with DIALOG_REQUEST_CODE_CHANGE_CHANNEL routes the confirm press
        // back to onPositiveButtonClicked.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_CHANGE_CHANNEL)
                .showAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_channel_auto_change_title:
                // Info-only dialog: request code -1 matches no case in onPositiveButtonClicked.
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
            case DIALOG_REQUEST_CODE_CHANGE_CHANNEL:
                if (listner != null) listner.onSignalChanalSelected(mDialogChannel);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The info dialog appears only when the switch is turned on. Both directions are reported
        // through onAutoButtonClicked, which does not carry the checked state.
        if (isChecked) {
            SimpleDialogFragment.createBuilder(getActivity())
                    .setTitle(R.string.wifi_channel_auto_tip)
                    .setPositiveButtonText(R.string.i_know)
                    .setTargetFragment(this, -1)
                    .showAllowingStateLoss();
        }
        if (listner != null) listner.onAutoButtonClicked();
    }

    public void setOnFragmentAction(OnFragmentAction listener) {
        this.listner = listener;
    }

    /**
     * Callbacks through which the fragment hands refresh requests, confirmed channel choices and
     * auto-switch toggles to its host.
     */
    public interface OnFragmentAction {
        public void onPullRefresh();
        public void onSignalChanalSelected(int channal);
        public void onAutoButtonClicked();
    }
}
