package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.WifiChannelContract;
import com.cynoto.gee.mvp.presenter.WifiChannelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.tool.wifi.WifiChannelFragment;

/**
 * WiFi信道页面: a 2.4G / 5G switch over one WifiChannelFragment for the chosen band. The 5G band
 * opens only once the presenter has reported that the router supports it.
 */
public class WifiChannelActivity extends BaseActivity<WifiChannelPresenter> implements WifiChannelContract.View {

    private RadioGroup mRadioGroup;
    private RadioButton mRbChannel24g;
    private RadioButton mRbChannel5g;

    /**
     * The fragment in the container and its band; null until the first band is shown.
     */
    private WifiChannelFragment currentFragment;
    private boolean isShowing5g;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, WifiChannelActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_channel;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.wifi_channel_title);

        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRbChannel24g = (RadioButton) findViewById(R.id.rb_channel_24g);
        mRbChannel5g = (RadioButton) findViewById(R.id.rb_channel_5g);

        initChannelItemTo24g();
    }

    @Override
    protected void initListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_channel_24g:
                        showChannelFragment(false);
                        break;
                    case R.id.rb_channel_5g:
                        checkIsSupport5gPage();
                        break;
                }
            }
        });
    }

    @Override
    protected void initPresetData() {
        presenter.getWifiInfo();
    }

    @Override
    public void checkIsSupport5gPage() {
        // Until the presenter's answer arrives 5G counts as unsupported, so choosing it goes back
        // to 2.4G.
        if (presenter.isSupportWifi5g()) {
            showChannelFragment(true);
        } else {
            initChannelItemTo24g();
            showErrorMsg(R.string.wifi_channel_not_support_5g_desc);
        }
    }

    @Override
    public void initChannelItemTo24g() {
        mRadioGroup.check(R.id.rb_channel_24g);
        showChannelFragment(false);
    }

    @Override
    public void notifyGettedIsSupport5g(boolean isSupport) {
        if (!isSupport) {
            mRbChannel5g.setBackgroundResource(R.drawable.indicator_wifi_channel_not_enabled);
        }
    }

    /**
     * Puts a new fragment for the band in the container, unless that band is already shown.
     */
    private void showChannelFragment(boolean isWifi5g) {
        if (currentFragment != null && isShowing5g == isWifi5g) {
            return;
        }
        WifiChannelFragment fragment = (WifiChannelFragment) WifiChannelFragment.getCallingFragment(isWifi5g);
        // A 5G fragment loads its channels at start only when it is told that 5G is supported.
        fragment.setSupport5g(presenter.isSupportWifi5g());
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_mid_fragment_container, fragment)
                .commitAllowingStateLoss();
        currentFragment = fragment;
        isShowing5g = isWifi5g;
        setWiFiChannelTextColor(!isWifi5g);
    }

    /**
     * The selected band is shown in blue and the other in gray.
     */
    private void setWiFiChannelTextColor(boolean is24gChannel) {
        int colorBlue = getResources().getColor(R.color.text_color_blue);
        int colorGray = getResources().getColor(R.color.text_color_gray);
        mRbChannel24g.setTextColor(is24gChannel ? colorBlue : colorGray);
        mRbChannel5g.setTextColor(is24gChannel ? colorGray : colorBlue);
    }
}
