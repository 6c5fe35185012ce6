/*
 * Hosts the 2.4G and 5G channel screens as two WiFiChannelSupportRemoteFragment instances, swapped
 * in one container by a radio group, and relays presenter results to them. The starting tab comes
 * from an intent extra. The presenter then reports 5G support and channel data through the
 * WiFiChannelView callbacks. The last WiFiChannel received is cached in wiFiChannel; it decides
 * which fragment a result goes to and which way the auto button toggles. The fragments send
 * pull-refresh, channel choice and auto clicks back through OnFragmentAction callbacks, which call
 * the presenter.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.mvp.presenter.v1.tools.WiFiChannelSupportRemotePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WiFiChannelView;

/**
 * 路由信道优化
 */
@Deprecated
public class WiFiChannelSupportRemoteActivity extends BaseActivity<WiFiChannelSupportRemotePresenter> implements WiFiChannelView {

    /**
     * Intent extra naming the tab to open first; read in initView.
     */
    private static String PARAM_IS_WIFI_5G_FIRST = "PARAM_IS_WIFI_5G_FIRST";

    private RadioGroup mRadioGroup;
    private RadioButton mRbChannel24g;
    private RadioButton mRbChannel5g;

    private FragmentManager fragmentManager;
    private WiFiChannelSupportRemoteFragment fragment24g;
    private WiFiChannelSupportRemoteFragment fragment5g;

    /**
     * Defaults to 2.4G when the extra is absent.
     */
    private boolean isWiFi5GFirst = false;

    private final String TAG_FRAGMENT_24G = "TAG_FRAGMENT_24G";
    private final String TAG_FRAGMENT_5G = "TAG_FRAGMENT_5G";

    /**
     * Last channel data from the presenter. It is null until the first result, and while null the
     * auto buttons and the fail callback do nothing.
     */
    private WiFiChannel wiFiChannel;
    /**
     * Until the presenter reports support, a tap on the 5G tab is turned back to 2.4G.
     */
    private boolean mIsSupport5g;

    public static Intent getCallingIntent(Context context, String action, boolean isWiFi5GFirst) {
        Intent intent = new Intent(context, WiFiChannelSupportRemoteActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_IS_WIFI_5G_FIRST, isWiFi5GFirst);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_channel__;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sys_tool_wifi_channel);

        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRbChannel24g = (RadioButton) findViewById(R.id.rb_channel_24g);
        mRbChannel5g = (RadioButton) findViewById(R.id.rb_channel_5g);

        if (getIntent() != null) {
            isWiFi5GFirst = getIntent().getBooleanExtra(PARAM_IS_WIFI_5G_FIRST, false);
        }
        setCurrentItem(isWiFi5GFirst);
    }

    @Override
    protected void initPresenter() {
        presenter = new WiFiChannelSupportRemotePresenter(this);
        // The current router id is passed once, when the presenter is created.
        presenter.initData(RouterManager.getCurrentRouterId());
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initBaseProperty() {
        presenter.getWiFiInfo();
    }

    private void set24gFragment() {
        // Reuses the instance while it is still added; otherwise a new one is built. Because
        // replace() removes the old fragment, switching from 2.4G to 5G and back creates a fresh
        // 2.4G fragment with new callbacks.
        if (fragment24g == null || !fragment24g.isAdded()) {
            //实例化2.4G信道
            fragment24g = WiFiChannelSupportRemoteFragment.getCallingFragment(false, new WiFiChannelSupportRemoteFragment.OnFragmentAction() {
                @Override
                public void onPullRefresh() {
                    // A 2.4G refresh also reloads the supported channel list; the 5G refresh
                    // reloads only the ranking.
                    presenter.getSupportChannel();
                    presenter.getWiFiChannelRank(false);
                }

                @Override
                public void onSignalChanalSelected(int signalChanal) {
                    presenter.setWiFiChannel(signalChanal, false);
                }

                @Override
                public void onAutoButtonClicked() {
                    // Toggles from the cached state: when auto is on, it pins the current channel;
                    // otherwise channel 0 with true turns auto on.
                    if (wiFiChannel != null) {
                        if (wiFiChannel.isChannelAutoAssigned()) {
                            presenter.setWiFiChannel(wiFiChannel.getChannel(), true);
                        } else {
                            presenter.setWiFiChannel(0, true);
                        }
                    }
                }
            });
        }

        //切换到2.4g
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag identifies the fragment in the manager. commitAllowingStateLoss avoids an
        // exception if the swap runs after state has been saved.
        transaction.replace(R.id.rl_mid_fragment_container, fragment24g, TAG_FRAGMENT_24G);
        transaction.commitAllowingStateLoss();
    }


    private void set5gFragment() {
        if (fragment5g == null || !fragment5g.isAdded()) {
            //实例化5G信道
            fragment5g = WiFiChannelSupportRemoteFragment.getCallingFragment(true, new WiFiChannelSupportRemoteFragment.OnFragmentAction() {
                @Override
                public void onPullRefresh() {
                    // Only the 5G ranking is reloaded here.
                    presenter.getWiFiChannelRank(true);
                }

                @Override
                public void onSignalChanalSelected(int signalChanal) {
                    presenter.setWiFiChannel(signalChanal, false);
                }

                @Override
                public void onAutoButtonClicked() {
                    if (wiFiChannel != null) {
                        // Same toggle as on the 2.4G tab, driven by the same cached wiFiChannel.
                        if (wiFiChannel.isChannelAutoAssigned()) {
                            presenter.setWiFiChannel(wiFiChannel.getChannel(), true);
                        } else {
                            presenter.setWiFiChannel(0, true);
                        }
                    }
                }
            });
        }
        //切换到5g
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rl_mid_fragment_container, fragment5g, TAG_FRAGMENT_5G);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        initOnCheckedChangeListener();
    }

    private void initOnCheckedChangeListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_channel_24g:
                        setWiFiChannelTextColor(true);
                        set24gFragment();
                        break;
                    case R.id.rb_channel_5g:
                        //不支持5g时切回2.4g
                        if (mIsSupport5g) {
                            setWiFiChannelTextColor(false);
                            set5gFragment();
                        } else {
                            mRbChannel24g.setChecked(true);
                            showErrorTip(R.string.wifi_channel_not_support_5g_desc);
                        }
                        break;
                }
            }
        });
    }

    // 设置入口界面选中项
    private void setCurrentItem(boolean isWiFi5G) {
        // check() reaches the fragment swap only through the listener that initListener registers,
        // so the colors and the fragment are also set directly here.
        if (isWiFi5G) {
            mRadioGroup.check(R.id.rb_channel_5g);
            setWiFiChannelTextColor(false);
            set5gFragment();
        } else {
            mRadioGroup.check(R.id.rb_channel_24g);
            setWiFiChannelTextColor(true);
            set24gFragment();
        }
    }

    @SuppressWarnings("deprecation")
    // 更新中间tab颜色状态
    private void setWiFiChannelTextColor(boolean isChecked24g) {
        int channelColor24g = 0;
        int channelColor5g = 0;
        // The selected tab's text is blue and the other is gray.
        if (isChecked24g) {
            channelColor24g = getResources().getColor(R.color.text_color_blue);
            channelColor5g = getResources().getColor(R.color.text_color_gray);
        } else {
            channelColor24g = getResources().getColor(R.color.text_color_gray);
            channelColor5g = getResources().getColor(R.color.text_color_blue);
        }
        mRbChannel24g.setTextColor(channelColor24g);
        mRbChannel5g.setTextColor(channelColor5g);
    }

    public WiFiChannel getWiFiChannel() {
        return wiFiChannel;
    }

    @Override
    public void notifyGettedWiFiChannelData(WiFiChannel wiFiChannel) {
        this.wiFiChannel = wiFiChannel;

        if (this.wiFiChannel != null) {
            // Routes by the band flag on the data: 5G data goes to fragment5g when it exists, and
            // anything else goes to fragment24g if present.
            if (this.wiFiChannel.isWiFi5G && fragment5g != null) {
                fragment5g.notifyGettedWiFiChannelData(wiFiChannel);
            } else {
                if (fragment24g != null) {
                    fragment24g.notifyGettedWiFiChannelData(wiFiChannel);
                }
            }
        }
    }

    @Override
    public void notifyGettedIsSupport5g(boolean isSupport5g) {
        this.mIsSupport5g = isSupport5g;
        // Only the unsupported case changes the tab; a later true report does not restore its
        // background.
        if (!mIsSupport5g) {
            // 状态切换为未支持图标
            mRbChannel5g.setBackgroundResource(R.drawable.indicator_wifi_channel_not_enabled);
        }
    }
    @Override
    public void notifySetChannelAutoFail() {
        // Does nothing unless fragment24g and channel data both exist, even when the data is for
        // 5G.
        if (fragment24g != null && wiFiChannel != null) {
            if (wiFiChannel.isWiFi5G && fragment5g != null) {
                fragment5g.notifySetChannelAutoFail();
            } else {
                fragment24g.notifySetChannelAutoFail();
            }
        }
    }

    @Override
    public void notifyStopRefreshAnim() {
        // Stops both spinners, since either fragment may be the one showing.
        if (fragment24g != null) {
            fragment24g.notifyStopRefreshAnim();
        }
        if (fragment5g != null) {
            fragment5g.notifyStopRefreshAnim();
        }
    }

    @Override
    public void notifyAutoChannelStarted() {
        if (wiFiChannel != null) {
            // Updates the cached flag so the next auto-button click toggles the other way.
            wiFiChannel.setIsChannelAutoAssigned(true);
        }
    }

    @Override
    public void notifyAutoChannelStoped() {
        if (wiFiChannel != null) {
            // Clearing the flag makes the next auto click send channel 0 with true again.
            wiFiChannel.setIsChannelAutoAssigned(false);
        }
    }
}
